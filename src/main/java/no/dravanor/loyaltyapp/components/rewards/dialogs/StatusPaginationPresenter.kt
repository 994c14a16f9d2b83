/*
 * Runs load-more paging of status pages in a RecyclerView through the Paginate library, which asks
 * isLoading and hasLoadedAllItems and calls onLoadMore as the list nears its end. setupPagination
 * must run first with page one: it resets the counters, binds a new paginator with a spinner row,
 * and leaves paging off. The adapter's tab listener then turns paging on only for tab 1 while
 * pages remain. Each onLoadMore asks the interactor for the next page, and a success is passed to
 * the repository.
 */
package no.dravanor.loyaltyapp.components.rewards.dialogs

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.paginate.Paginate
import com.paginate.recycler.LoadingListItemCreator
import no.dravanor.loyaltyapp.components.rewards.ColorResources
import no.dravanor.loyaltyapp.components.rewards.RewardsDrawables
import no.dravanor.loyaltyapp.components.rewards.RewardsLayouts
import no.dravanor.loyaltyapp.components.rewards.activities.ActivitiesAdapter
import no.dravanor.loyaltyapp.components.rewards.api.interactors.GetStatusCallback
import no.dravanor.loyaltyapp.components.rewards.api.interactors.GetStatusInteractor
import no.dravanor.loyaltyapp.components.rewards.api.rro.StatusRRO

internal class StatusPaginationPresenter (
    private val statusInteractor: GetStatusInteractor,
    private val repository: RewardsRepository
) : Paginate.Callbacks {

    private var paginator: Paginate? = null

    private var loading = false
    /**
     * Starts true so nothing loads before a tab switch enables paging.
     */
    private var allLoaded = true
    private var currentPage = 1
    private var totalPages = 1

    override fun isLoading(): Boolean {
        return loading
    }

    override fun hasLoadedAllItems(): Boolean {
        return allLoaded
    }

    override fun onLoadMore() {
        loading = true

        // The counter moves before the request, so from page 1 the call asks for page 2.
        val nextPage = ++currentPage

        statusInteractor.getStatus(nextPage, object : GetStatusCallback{
            override fun onFailure() {
                // Stepping back means the next onLoadMore asks for the same page again.
                currentPage--
                loading = false
            }

            override fun onSuccess(status: StatusRRO) {
                // With total_pages 3, the success for page 3 gives 3 <= 3, so paging stops for
                // good.
                if (status.pagination_info.total_pages <= currentPage) {
                    allLoaded = true
                    paginator?.setHasMoreDataToLoad(false)
                }

                // The page is stored even when it is the last one.
                repository.addStatus(status)

                loading = false
            }

            // An expired token is handled the same as a failure here.
            override fun onTokenExpired() {
                currentPage--
                loading = false
            }
        })
    }

    fun setupPagination(recyclerView: RecyclerView, status: StatusRRO, adapter: ActivitiesAdapter) {
        // Unbinding the old paginator first stops the previous list from still calling onLoadMore.
        cancelPaginator()
        adapter.setTabSelectedListener { tab ->
            allLoaded = tab == 0 || totalPages <= currentPage
            // Tab 0 never pages; tab 1 pages while pages remain, e.g. totalPages 4 and currentPage
            // 2 turns it on.
            paginator?.setHasMoreDataToLoad(tab == 1 && totalPages > currentPage)
        }

        // The status has a new value and so, start the paging over.
        currentPage = 1
        allLoaded = true
        totalPages = status.pagination_info.total_pages

        paginator = Paginate.with(recyclerView, this).run {
            addLoadingListItem(true)
            setLoadingListItemCreator(PageAdapter())
            // A threshold of 2 asks for more when two or fewer items remain below the last visible
            // one.
            setLoadingTriggerThreshold(2)
            build()
        }
        // Paging stays off until the tab listener turns it on.
        paginator?.setHasMoreDataToLoad(false)
    }

    private fun cancelPaginator() {
        paginator?.unbind()
        loading = false
    }

    /**
     * Builds the spinner row that Paginate adds at the end of the list while loading.
     */
    private inner class PageAdapter: LoadingListItemCreator {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ProgressViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(
                        RewardsLayouts.itemPaginationLoading, parent, false
                    )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ProgressViewHolder).bind()
        }
    }

    class ProgressViewHolder(
        itemView: View
    ): RecyclerView.ViewHolder(itemView) {
        fun bind(){
            val progressBar = itemView.findViewById<ProgressBar>(RewardsDrawables.progress)
            val unwrappedDrawable = progressBar.indeterminateDrawable
            // MULTIPLY blends the tint color into the spinner's own pixels.
            unwrappedDrawable.setColorFilter(
                ContextCompat.getColor(itemView.context, ColorResources.progressTint),
                PorterDuff.Mode.MULTIPLY
            )
        }
    }
}

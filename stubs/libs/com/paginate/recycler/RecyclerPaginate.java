/*
 * Stand-in for Paginate (com.paginate): pages a RecyclerView with a LinearLayoutManager. When the
 * last visible row comes within the threshold of the end, it calls onLoadMore unless a page is
 * loading or all are in; a loading row follows the list while more data is to come.
 */
package com.paginate.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paginate.Paginate;

public final class RecyclerPaginate extends Paginate {
    private static final int LOADING_ROW_TYPE = Integer.MAX_VALUE - 50;

    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    private final int threshold;
    private final RecyclerView.Adapter adapter;
    private final WrapperAdapter wrapper;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            checkEndOffset();
        }
    };

    /**
     * Only onChanged reaches the wrapper in this stub; the library's wrapper observer also
     * forwards item range inserts, changes, removals and moves, which here neither refresh the
     * wrapper nor run the end check.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
            checkEndOffset();
        }
    };

    RecyclerPaginate(RecyclerView recyclerView, Callbacks callbacks, int threshold, boolean addLoadingListItem,
                     LoadingListItemCreator creator) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        this.threshold = threshold;
        this.adapter = recyclerView.getAdapter();
        if (addLoadingListItem) {
            wrapper = new WrapperAdapter(creator);
            adapter.registerAdapterDataObserver(observer);
            recyclerView.setAdapter(wrapper);
        } else {
            wrapper = null;
        }
        recyclerView.addOnScrollListener(scrollListener);
        checkEndOffset();
    }

    @Override
    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
        if (wrapper != null && wrapper.displayLoadingRow != hasMoreDataToLoad) {
            wrapper.displayLoadingRow = hasMoreDataToLoad;
            wrapper.notifyDataSetChanged();
        }
        checkEndOffset();
    }

    @Override
    public void unbind() {
        recyclerView.removeOnScrollListener(scrollListener);
        if (wrapper != null) {
            adapter.unregisterAdapterDataObserver(observer);
            recyclerView.setAdapter(adapter);
        }
    }

    private void checkEndOffset() {
        // The cast takes LinearLayoutManager and its subclasses only, so a
        // StaggeredGridLayoutManager throws ClassCastException here, while the library also pages
        // staggered grids.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if ((total == 0 || lastVisible + threshold >= total - 1) && !callbacks.isLoading() && !callbacks.hasLoadedAllItems()) {
            callbacks.onLoadMore();
        }
    }

    /** The list's own rows, then the loading row while more data is to come. */
    private final class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final LoadingListItemCreator creator;
        boolean displayLoadingRow = true;

        WrapperAdapter(LoadingListItemCreator creator) {
            this.creator = creator;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (displayLoadingRow ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position == adapter.getItemCount() ? LOADING_ROW_TYPE : adapter.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == LOADING_ROW_TYPE ? creator.onCreateViewHolder(parent, viewType) : adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == adapter.getItemCount()) {
                creator.onBindViewHolder(holder, position);
            } else {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }

    /** Builds the paging of a list; the list must have its adapter. */
    public static final class Builder {
        private final RecyclerView recyclerView;
        private final Callbacks callbacks;
        private int threshold = 5;
        private boolean addLoadingListItem = true;
        private LoadingListItemCreator creator;

        public Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        public Builder setLoadingTriggerThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder addLoadingListItem(boolean addLoadingListItem) {
            this.addLoadingListItem = addLoadingListItem;
            return this;
        }

        public Builder setLoadingListItemCreator(LoadingListItemCreator creator) {
            this.creator = creator;
            return this;
        }

        /**
         * A creator left unset stays null, so creating the loading row throws NullPointerException
         * here; the library's builder falls back to its default loading row.
         */
        public Paginate build() {
            return new RecyclerPaginate(recyclerView, callbacks, threshold, addLoadingListItem, creator);
        }
    }
}

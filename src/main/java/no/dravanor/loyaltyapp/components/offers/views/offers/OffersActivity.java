/*
 * Shows the offer list. onCreate takes the repository and analytics from the module's
 * dependencies, sets up the layout and list, and starts one load. The load shows a spinner, then
 * fills the adapter and sets the empty-list label, or puts an error text in that label. A tap goes
 * through openOffer to the details screen with the offer's id, and onResume re-reads the
 * repository's kept offers so changes made there show up. onDestroy clears the subscription so no
 * callback reaches a destroyed screen.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import loyalty.app.sdk.components.offers.R;
import loyalty.app.sdk.components.offers.di.OffersModule;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.tools.OfferAnalyticsManager;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayResolver;
import no.dravanor.loyaltyapp.components.offers.tools.helpers.OfferImageBinder;
import no.dravanor.loyaltyapp.components.offers.tools.helpers.OfferTextFormatter;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;
import timber.log.Timber;

/**
 * The offer list, loaded from the back end; a tap opens the offer's details.
 */
public final class OffersActivity extends AppCompatActivity {
    /** The extra OfferDetailsActivity reads the offer's id from. */
    private static final String OFFER_ID = "OFFER_ID";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final OffersAdapter adapter = new OffersAdapter();
    private NavigationDelegate navigationDelegate;
    private OffersRepository repository;
    private OfferAnalyticsManager analyticsManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump take part in inflating this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The repository and analytics manager are set first, because the later steps of onCreate,
        // tracking and loading, use them.
        j.a.a.a.f.CoreFeatureConfig config = OffersModule.INSTANCE.provideDependencies(getApplication());
        repository = config.offersRepository();
        analyticsManager = new OfferAnalyticsManager(config.offerEvents());
        super.onCreate(savedInstanceState);
        navigationDelegate = new NavigationDelegate(this);
        navigationDelegate.setContentLayout(R.layout.activity_offers);
        navigationDelegate.setToolbarId(R.id.toolbar);
        RecyclerView list = findViewById(R.id.offers_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        analyticsManager.trackOffersOpened();
        loadOffers();
    }

    private void loadOffers() {
        findViewById(R.id.offers_progress).setVisibility(View.VISIBLE);
        // Results are observed on the main thread because both callbacks touch views, and the
        // disposable joins the set cleared in onDestroy.
        disposables.add(repository.fetchOffers().observeOn(AndroidSchedulers.mainThread()).subscribe(offers -> {
            findViewById(R.id.offers_progress).setVisibility(View.GONE);
            showOffers(offers);
        }, error -> {
            Timber.e(error, "Error while loading offers");
            findViewById(R.id.offers_progress).setVisibility(View.GONE);
            TextView empty = findViewById(R.id.offers_empty);
            empty.setText(R.string.offers_error);
            empty.setVisibility(View.VISIBLE);
        }));
    }

    private void showOffers(List<OfferRRO> offers) {
        adapter.setOffers(offers);
        TextView empty = findViewById(R.id.offers_empty);
        empty.setText(R.string.offers_empty);
        empty.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openOffer(OfferRRO offer) {
        analyticsManager.trackOfferClicked(offer.getId());
        startActivity(new Intent(this, OfferDetailsActivity.class).putExtra(OFFER_ID, offer.getId()));
    }

    /** Shows what the details screen changed (likes, uses) in the kept offers. */
    @Override
    protected void onResume() {
        super.onResume();
        navigationDelegate.onResume();
        // getOffers returns a new list of the kept offers, so the adapter gets its own copy. An
        // empty repository leaves the current rows as they are.
        if (!repository.getOffers().isEmpty()) {
            adapter.setOffers(repository.getOffers());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation delegate gets the first chance at a menu item, and only items it does not
        // handle reach the default handling.
        return navigationDelegate.handleOptionsItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private final class OffersAdapter extends RecyclerView.Adapter<OfferHolder> {
        private final OfferDisplayResolver displayResolver = new OfferDisplayResolver();
        /**
         * Starts empty, so the list draws nothing before the first load. setOffers replaces this
         * list rather than copying it.
         */
        private List<OfferRRO> offers = new ArrayList<>();

        void setOffers(List<OfferRRO> offers) {
            this.offers = offers;
            // Refreshes the whole list, since the new list may differ in any row.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public OfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OfferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OfferHolder holder, int position) {
            OfferRRO offer = offers.get(position);
            Context context = holder.itemView.getContext();
            holder.header.setText(displayResolver.resolve(offer).getHeader());
            holder.usage.setText(OfferTextFormatter.getUsageText(offer, context));
            // Holders are reused, so the grey filter and half alpha given to a used-up offer must
            // be undone before another offer is bound.
            holder.image.clearColorFilter();
            holder.image.setAlpha(1f);
            // Passing no large image makes the binder load only the thumbnail.
            OfferImageBinder.bind(holder.image, offer.getThumbnailImage(), null, context);
            if (offer.isUsedOrSoldOut()) {
                OfferImageBinder.showUnavailable(holder.image);
            }
            // The listener captures this row's offer, so a tap opens the offer that was bound at
            // that time.
            holder.itemView.setOnClickListener(view -> openOffer(offer));
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }
    }

    /**
     * Keeps the row's three views so that binding does not look them up again.
     */
    private static final class OfferHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView header;
        final TextView usage;

        OfferHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_offer_thumbnail);
            header = view.findViewById(R.id.tv_offer_header);
            usage = view.findViewById(R.id.tv_offer_usage);
        }
    }
}

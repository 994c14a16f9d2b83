/*
 * Shows one offer and acts as the view that the presenter drives. onCreate builds the dependency
 * component, which injects the presenter, config and navigation delegate. It then attaches to the
 * presenter and asks it to load the offer whose id came in the launch intent. The presenter calls
 * back into the view methods to render the offer, switch loading and progress states, show toasts
 * and dialogs, or finish the screen. Like, share, activate, dialog confirm and scanned codes all
 * go back to the presenter. showOffer builds the slide-up scanning panel and adds the scanning
 * fragment, and panel methods depend on it having run.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import android.app.Application;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import common.android.lib.core.view.util.NavigationHelper;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import loyalty.app.sdk.components.offers.AppConfig;
import loyalty.app.sdk.components.offers.R;
import loyalty.app.sdk.components.offers.di.OffersModule;
import loyalty.app.sdk.components.offers.di.component.DaggerOffersComponent;
import loyalty.app.sdk.components.offers.di.component.OffersComponent;
import loyalty.app.sdk.components.offers.di.module.OfferDetailsModule;
import loyalty.app.sdk.components.offers.scanning.view.ScanningFragment;
import loyalty.app.sdk.components.offers.scanning.view.ScanningManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferActivationTextsRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.tools.OfferActivationMode;
import no.dravanor.loyaltyapp.components.offers.tools.WebActivateActivity;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplay;
import no.dravanor.loyaltyapp.components.offers.tools.helpers.ErrorMessageFormatter;
import no.dravanor.loyaltyapp.components.offers.tools.helpers.OfferImageBinder;
import no.dravanor.loyaltyapp.components.offers.tools.helpers.OfferTextFormatter;
import no.dravanor.loyaltyapp.components.offers.tools.helpers.TextViewBinder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

/**
 * Offer details screen.
 */
public final class OfferDetailsActivity extends AppCompatActivity
        implements OfferDetailsView, ScanningFragment.Listener {
  /**
   * Lazily created map from view id to the View found for it, used only by findCachedView; it is a
   * raw map keyed by boxed ints.
   */
  private HashMap viewCache;

  /**
   * Filled by the members injector during initDependencies, before super.onCreate runs.
   */
  public OfferDetailsPresenter presenter;

  /**
   * Its activation mode decides whether QR scanning is on, both for the ScanningManager and for
   * the ScanningFragment.
   */
  public AppConfig config;
  public NavigationDelegate navigationDelegate;

  /**
   * Null until showOffer builds it, and rebuilt on each showOffer call.
   */
  public SlideUp slideUp;
  /**
   * Created in onCreate after injection, because it needs config.
   */
  public ScanningManager scanningManager;

  /**
   * Set from the intent extras in onCreate or from saved state; it is written to the bundle only
   * when non-null.
   */
  private Integer offerId;

  @Override
  protected void onSaveInstanceState(@Nullable Bundle outState) {
    if (outState != null && offerId != null) {
      Integer offerId = this.offerId;

      outState.putInt(OFFER_ID, offerId);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      // Bundle.getInt returns 0 when the key is absent, so this never yields null once a bundle is
      // present.
      offerId = savedInstanceState.getInt(OFFER_ID);
    }
    OfferDetailsPresenter offerDetailsPresenter = presenter;
    // Throws NullPointerException before any load when neither onCreate nor the bundle supplied an
    // id.
    if (offerId == null) throw new NullPointerException();
    // The offer is reloaded here because onCreate loads only when there is no saved state.
    offerDetailsPresenter.loadOffer(offerId);
  }

  @NotNull
  public final OfferDetailsPresenter getPresenter() {
    OfferDetailsPresenter offerDetailsPresenter = presenter;
    return offerDetailsPresenter;
  }

  @Override
  public void showOfferUsage(@NotNull OfferRRO offerRRO) {
    // Seconds become milliseconds, so 90 s gives a 90000 ms countdown; when it ends,
    // TimerFinishedReference calls onTimerFinished and the presenter refreshes the offer.
    int timeToLiveS = OfferTextFormatter.getTimeToLiveSeconds(offerRRO);
    ((OfferDetailsProgressView) findCachedView(R.id.progress_view))
            .startCountdown(
                    timeToLiveS * 1000,
                    new TimerFinishedReference(this));
  }

  @Override
  public void showError() {
    NavigationHelper.showMessage(this, R.string.offer_details_error, Toast.LENGTH_SHORT);
  }

  @Override
  public void closeScreen() {
    // The long toast is shown before finish so it stays visible after the screen closes.
    NavigationHelper.showMessage(this, R.string.offer_unavailable, Toast.LENGTH_LONG);
    finish();
  }

  @Override
  public void updateOffer(@NotNull OfferRRO offer, boolean showUnavailable) {
    // The unavailable overlay needs both the flag and a used or sold-out offer; otherwise the
    // image is left as it is, not reset.
    if (showUnavailable && offer.isUsedOrSoldOut()) {
      OfferImageBinder.showUnavailable((ImageView) findCachedView(R.id.iv_offer_image));
    }

    TextView usage = (TextView) findCachedView(R.id.tv_usage);
    // Usage text gets View.INVISIBLE as its third argument, while the other text fields in
    // showOffer get View.GONE.
    TextViewBinder.bindText(usage, OfferTextFormatter.getUsageText(offer, this), View.INVISIBLE);
  }

  @Override
  public void setProgressState(@NotNull OfferDetailsProgressView.ProgressViewState newState) {
    ((OfferDetailsProgressView)
            findCachedView(R.id.progress_view)).setViewState(newState);
  }

  @Override
  public void showRequestError() {
    NavigationHelper.showMessage(this, R.string.offer_use_error, Toast.LENGTH_LONG);
  }

  @Override
  public void onLogout() {
    // Finishing leads to onDestroy, which detaches the presenter.
    finish();
  }

  @Override
  public void setActivationLoading(boolean enabled) {
    // Scanning is paused in both branches before the panel changes; a shown panel scans again.
    scanningManager.pause();
    if (enabled) {
      // slideUp is only assigned in showOffer, so this and showActivation need that
      // method to have run first.
      slideUp.showImmediately();
      scanningManager.resume();
    } else {
      slideUp.hide();
    }
  }

  @Override
  public void showActivation() {
    // Unlike setActivationLoading(true), the panel animates in rather than appearing at once.
    slideUp.show();
    scanningManager.resume();
  }

  @Override
  public void showLoading(boolean enabled) {
    ((OfferDetailsProgressView) findCachedView(R.id.progress_view)).setLoadingInProgress(enabled);
  }

  @Override
  public void openExternalUrl(@NotNull String externalUrl) {
    // The URL is opened through WebActivateActivity's intent factory, not a plain browser intent.
    Intent intent = WebActivateActivity.INTENT_FACTORY.create(this, Uri.parse(externalUrl));
    startActivity(intent);
  }

  @Override
  public void setLiked(boolean enabled) {
    View favorite = findCachedView(R.id.ib_like);
    // The like listener in showOffer reads this selection to decide the next toggle value.
    favorite.setSelected(enabled);
  }

  public void retryLoading() {
    OfferDetailsPresenter offerDetailsPresenter = presenter;
    // loads the current offer again
    offerDetailsPresenter.loadOffer(offerId);
  }

  @Override
  public void openOfferLink(@NotNull String url) {
    // Builds a plain-text share chooser whose text is share_offer_text, a space, then the URL the
    // presenter returned for requestOfferLink.
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_offer_text) + " " + url);
    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_offer_title)));
  }

  @Override
  public void showDialogToActivate(int errorCode, boolean hasUsageLimit,
                                   @Nullable final String code,
                                   @Nullable String message,
                                   @Nullable String title,
                                   @Nullable Integer maxUses) {
    String messageText = message;
    // A caller-supplied message wins. Otherwise the error code is formatted, and resolveUsageText
    // may replace that text with a usage-limit text.
    if (message == null) {
      messageText = resolveUsageText(
              ErrorMessageFormatter.format(errorCode, this).toString(), hasUsageLimit, maxUses);
    }
    // The title falls back to the default activation title; ActivationDialogBuilder adds yes and
    // no buttons, and yes sends code to useOffer.
    AndroidDialogsKt.alert(
            this,
            messageText,
            title == null ? getString(R.string.offer_activation_dialog_title) : title,
            new ActivationDialogBuilder(code))
            .show();
  }

  @Override
  public void showDialogToActivateInWebView(boolean hasUsageLimit, @Nullable final String code,
                                            @Nullable String message, @Nullable String title,
                                            @Nullable Integer maxUses) {
    String messageText = message;
    if (message == null) {
      // Same flow as showDialogToActivate, but the default text is the in-web string; confirming
      // still calls useOffer with code.
      messageText = resolveUsageText(
              getString(R.string.offer_activation_in_web_dialog), hasUsageLimit, maxUses);
    }
    AndroidDialogsKt.alert(
            this,
            messageText,
            title == null ? getString(R.string.offer_activation_dialog_title) : title,
            new ActivationDialogBuilder(code))
            .show();
  }

  @NotNull
  private String resolveUsageText(@NotNull String message, boolean hasUsageLimit,
                                  @Nullable Integer maxUses) {
    String messageToReturn = message;
    if (hasUsageLimit) {
      // Only maxUses exactly 1 picks the single-usage text; null, 0 or 3 pick the many-usage text.
      // Without a usage limit, the incoming message is returned unchanged.
      messageToReturn = getString(maxUses == null || maxUses != 1
              ? R.string.offer_activation_many_usage
              : R.string.offer_activation_single_usage);
    }
    return messageToReturn;
  }

  /**
   * Runs when the countdown started in showOfferUsage ends.
   */
  private void onTimerFinished() {
    OfferDetailsPresenter offerDetailsPresenter = presenter;
    offerDetailsPresenter.refreshOffer();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Runs before super.onCreate so the injected fields exist before the layout, the presenter and
    // config are used below.
    initDependencies();

    super.onCreate(savedInstanceState);
    NavigationDelegate navigationDelegate = this.navigationDelegate;
    // The layout is set through the navigation delegate, and every findCachedView lookup depends
    // on it.
    navigationDelegate.setContentLayout(R.layout.activity_offer_details);

    OfferDetailsPresenter presenter = this.presenter;

    // Paired with detachView in onDestroy.
    presenter.attachView(this);

    setupBackButton();

    // QR scanning is enabled only in NFC_AND_QR_CODE mode. The same check picks the fragment
    // variant in showOffer.
    boolean enableQrCode = config.getOfferActivationMode() == OfferActivationMode.NFC_AND_QR_CODE;
    scanningManager = new ScanningManager(this, enableQrCode);

    if (savedInstanceState == null) {
      // getInt gives 0 when the extras lack the key; the value is null only when the intent or its
      // extras are missing.
      Integer offerIdFromIntent = getIntent() != null && getIntent().getExtras() != null
              ? getIntent().getExtras().getInt(OFFER_ID)
              : null;

      // Throws NullPointerException when the launch intent carries no extras.
      if (offerIdFromIntent == null) throw new NullPointerException();

      offerId = offerIdFromIntent;

      // With saved state, loading is left to onRestoreInstanceState.
      presenter.loadOffer(offerIdFromIntent);
    }
  }

  private void setupBackButton() {
    // The back button behaves like the system back action.
    findCachedView(R.id.ib_back).setOnClickListener(view -> onBackPressed());
  }

  @Override
  protected void onNewIntent(@NotNull Intent intent) {
    // Intents delivered to the running activity go to the scanning manager; a code read from one
    // reaches useOffer through ScanResultHandler.
    scanningManager.handleIntent(intent, new ScanResultHandler());
  }

  @Override
  protected void onResume() {
    super.onResume();
    NavigationDelegate navigationDelegate = this.navigationDelegate;
    // Forwarded only after super.onResume has run.
    navigationDelegate.onResume();
  }

  @Override
  public void showOffer(@NotNull OfferRRO offer, @NotNull OfferDisplay display,
                               int progressTimeoutS) {
    ImageView image = (ImageView) findCachedView(R.id.iv_offer_image);
    // The offer id as a string becomes the transition name, so a shared-element transition can
    // match the image by it.
    image.setTransitionName(String.valueOf(offer.getId()));
    OfferImageBinder.bind(image,
            offer.getThumbnailImage(), offer.getLargeImage(), this);

    // Unlike updateOffer, the overlay here depends only on the offer being used or sold out.
    if (offer.isUsedOrSoldOut()) {
      OfferImageBinder.showUnavailable(image);
    }

    TextView usage = (TextView) findCachedView(R.id.tv_usage);
    OfferActivationTextsRRO usageTexts = offer.getDisplay().getActivationTexts();
    String description;
    // Prefers the activation description; it falls back to the formatted usage text when the texts
    // or the description are null.
    if (usageTexts == null || (description = usageTexts.getDescription()) == null) {
      description = OfferTextFormatter.getUsageText(offer, this);
    }
    TextViewBinder.bindText(usage, description, View.INVISIBLE);

    TextView expiration = (TextView) findCachedView(R.id.tv_expiration);
    TextViewBinder.bindText(expiration, OfferTextFormatter.getExpirationText(offer, this), View.GONE);

    TextView caption = (TextView) findCachedView(R.id.tv_caption);
    TextViewBinder.bindText(caption, display.getCaption(), View.GONE);

    TextView header = (TextView) findCachedView(R.id.tv_header);
    TextViewBinder.bindText(header, display.getHeader(), View.GONE);

    TextView body = (TextView) findCachedView(R.id.tv_body);
    TextViewBinder.bindText(body, display.getBody(), View.GONE);

    View favorite = findCachedView(R.id.ib_like);
    // Sets the initial like state; later changes arrive through setLiked.
    favorite.setSelected(offer.getLiked());

    findCachedView(R.id.ib_like).setOnClickListener(
            view -> {
              OfferDetailsPresenter offerDetailsPresenter = getPresenter();
              int id = offer.getId();

              // Sends the inverted current state. The button's selection itself is updated later
              // through setLiked.
              boolean selected = !findCachedView(R.id.ib_like).isSelected();

              offerDetailsPresenter.toggleLike(id, selected);
            });

    // Asks the presenter for a link; the answer comes back through openOfferLink.
    findCachedView(R.id.ib_share).setOnClickListener(view -> getPresenter().requestOfferLink());

    OfferActivationTextsRRO activationTexts;
    // The button text changes only when both the activation texts and their button text are
    // non-null; otherwise the view keeps its current text.
    if ((activationTexts = offer.getDisplay().getActivationTexts()) != null) {
      String buttonText;
      if ((buttonText = activationTexts.getButton()) != null) {
        ((OfferDetailsProgressView) findCachedView(R.id.progress_view))
                .setButtonText(buttonText);
      }
    }

    ((OfferDetailsProgressView) findCachedView(R.id.progress_view))
            .startTimer(progressTimeoutS, TimeUnit.SECONDS);
    ((OfferDetailsProgressView) findCachedView(R.id.progress_view))
            .setClickListener(new ProgressTimeoutHandler());

    // The panel wraps scanning_container, starts hidden and slides in from the END edge.
    SlideUpBuilder slideUpBuilder = new SlideUpBuilder(findCachedView(
            R.id.scanning_container));

    slideUpBuilder.withStartState(SlideUp.State.HIDDEN);
    slideUpBuilder.withStartGravity(Gravity.END);
    slideUpBuilder.withGesturesEnabled(true);
    slideUpBuilder.withInterpolator(new FastOutSlowInInterpolator());
    slideUpBuilder.withGesturesEnabled(false);

    slideUp = slideUpBuilder.build();

    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    // replace, under the tag "ScanningFragment", keeps repeated showOffer calls from stacking
    // fragments in the container; it uses the platform FragmentManager.
    transaction.replace(
            R.id.scanning_container,
            ScanningFragment.newInstance(
                    config.getOfferActivationMode() == OfferActivationMode.NFC_AND_QR_CODE),
            "ScanningFragment")
            .commit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    OfferDetailsPresenter offerDetailsPresenter = presenter;
    // Detaches after super.onDestroy, closing the attach made in onCreate.
    offerDetailsPresenter.detachView();
  }

  private void stopScanning() {
    scanningManager.stop();
  }

  public OffersComponent component;

  /**
   * Builds the component from OffersModule's dependencies for the application plus an
   * OfferDetailsModule bound to this activity. It keeps the component in the public field, then
   * injects navigationDelegate, presenter and config.
   */
  private void initDependencies() {
    OffersComponent offersComponent;
    DaggerOffersComponent.Builder builder = DaggerOffersComponent.builder();
    OffersModule offersModule = OffersModule.INSTANCE;
    Application application = getApplication();
    builder.dependencies(offersModule.provideDependencies(application));
    builder.activityModule(new OfferDetailsModule(this));
    offersComponent = builder.build();
    component = offersComponent;
    offersComponent.inject(this);
  }

  @Override
  protected void attachBaseContext(@NotNull Context newBase) {
    // The base context is wrapped so layout inflation passes through ViewPump.
    super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
  }

  @Override
  public void onCodeScanned(@NotNull String code) {
    OfferDetailsPresenter offerDetailsPresenter = presenter;
    // A code from the scanning fragment goes straight to useOffer, the same as a confirmed dialog
    // or an intent scan.
    offerDetailsPresenter.useOffer(code);
  }

  @Override
  public void onScannerDismissed() {
    // Goes through setActivationLoading, so scanning is paused as well.
    setActivationLoading(false);
  }

  private static final String OFFER_ID = "OFFER_ID";

  /**
   * The first call for an id runs findViewById. A null result is stored but looks like a miss, so
   * missing views are searched again on each call, while found views stay cached as long as the
   * activity lives.
   */
  public View findCachedView(int id) {
    if (viewCache == null) viewCache = new HashMap();

    View view = (View) viewCache.get(id);

    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Adapts the Anko alert setup to a Kotlin one-argument function and keeps the code that the
   * confirm button sends.
   */
  private final class ActivationDialogBuilder extends Lambda<Unit>
          implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
    ActivationDialogBuilder(@Nullable String code) {
      // The value passed to the Lambda constructor is the function arity: 1 here, 0 for the
      // no-argument handlers.
      super(1);
      this.code = code;
    }

    /**
     * The confirm button forwards code to useOffer. The cancel button only returns Unit
     * and does nothing else.
     */
    public void configure(@NotNull AlertBuilder<? extends DialogInterface> builder) {
      builder.positiveButton(android.R.string.yes,
              new OfferDetailsActivity.ActivationDialogBuilder.ConfirmClickListener());
      builder.negativeButton(android.R.string.no,
              new OfferDetailsActivity.ActivationDialogBuilder.DismissClickListener());
    }

    @NotNull
    @Override
    public Unit invoke(AlertBuilder<? extends DialogInterface> alertBuilder) {
      // Anko calls this while building the alert to add its buttons.
      configure(alertBuilder);
      return Unit.INSTANCE;
    }

    private final class DismissClickListener
            extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
      DismissClickListener() {
        super(1);
      }

      @Override
      public Unit invoke(DialogInterface it) {
        // Returns without any action.
        return Unit.INSTANCE;
      }
    }

    private final class ConfirmClickListener extends Lambda<Unit>
            implements Function1<DialogInterface, Unit> {
      ConfirmClickListener() {
        super(1);
      }

      @NotNull
      @Override
      public Unit invoke(DialogInterface it) {
        // code may be null and is passed on as is.
        getPresenter().useOffer(code);
        return Unit.INSTANCE;
      }
    }

    private String code;
  }

  private final class ProgressTimeoutHandler extends Lambda<Unit>
          implements Function0<Unit> {
    ProgressTimeoutHandler() {
      super(0);
    }

    @Override
    public Unit invoke() {
      // Called when the progress view is clicked after showOffer set this handler.
      getPresenter().onActivateClicked();
      return Unit.INSTANCE;
    }
  }

  private final class TimerFinishedReference extends Lambda<Unit>
          implements Function0<Unit> {
    /**
     * The activity whose onTimerFinished runs, passed in showOfferUsage.
     */
    private final OfferDetailsActivity receiver;

    @Override
    public Unit invoke() {
      receiver.onTimerFinished();
      return Unit.INSTANCE;
    }

    TimerFinishedReference(OfferDetailsActivity offerDetailsActivity) {
      super(0);
      receiver = offerDetailsActivity;
    }
  }

  private final class ScanResultHandler extends Lambda<Unit>
          implements Function1<String, Unit> {
    ScanResultHandler() {
      super(1);
    }

    @NotNull
    @Override
    public Unit invoke(String it) {
      // A code read from an intent in onNewIntent is used the same way as a code from the
      // fragment.
      getPresenter().useOffer(it);
      return Unit.INSTANCE;
    }
  }
}

/*
 * Drives the consents screen. selectConsent or retry asks the ConsentLoader to load; the loaded
 * event optionally narrows the member schema to one consent and fetches the form; handleResult
 * validates a filled-in form and sends its payload to the ProfileUpdater. Load and update results
 * reach the presenter as event-bus events, and every handler runs on the main thread.
 * memberSchema, userConsents, details and selectedConsent are written by those handlers and read
 * by later calls, so submitDetails and a valid handleResult need a loaded event to have set
 * details first.
 */
package no.dravanor.loyaltyapp.components.identity.consents;

import app.tracking.events.AccountEvents;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.ConsentDetails;
import no.dravanor.loyaltyapp.components.identity.FieldView;
import no.dravanor.loyaltyapp.components.identity.FormSubmission;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserConsentsRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import no.dravanor.loyaltyapp.components.identity.errors.ApiError;
import no.dravanor.loyaltyapp.components.identity.errors.ErrorConverter;
import no.dravanor.loyaltyapp.components.identity.errors.ErrorMessage;
import no.dravanor.loyaltyapp.components.identity.forms.ConsentRepository;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileNavigator;
import no.dravanor.loyaltyapp.components.identity.profile.data.ConsentLoader;
import no.dravanor.loyaltyapp.components.identity.profile.data.ProfileUpdater;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Presenter for the consents screen. It listens on the event bus between attachView and detachView,
 * and the handlers touch getView() only when isViewAttached() returns true.
 */
public class ConsentsPresenter extends MvpBasePresenter<ConsentsView>
{

	/**
	 * Set by fetchConsents from the repository. submitDetails and buildPayload dereference it
	 * without a null check, so both need a completed fetch first.
	 */
	ConsentDetails<ProfilePersonalDetails> details;
	private AccountEvents analytics;
	private ConsentLoader consentLoader;
	private EventBus eventBus;
	private ProfileNavigator navigator;
	private Authenticator userStore;
	private ConsentRepository repository;
	private ProfileUpdater updater;
	private ErrorConverter errorConverter;
	/**
	 * Key chosen by selectConsent; while it is non-null, each loaded event narrows the schema to
	 * this one consent.
	 */
	private String selectedConsent;
	private MemberSchemaRRO memberSchema;
	private UserConsentsRRO userConsents;

	public ConsentsPresenter(
			AccountEvents analytics,
			ConsentLoader consentLoader,
			EventBus eventBus,
			ProfileNavigator navigator,
			Authenticator userStore,
			ConsentRepository repository,
			ProfileUpdater updater,
			ErrorConverter errorConverter
	) {
		this.analytics = analytics;
		this.consentLoader = consentLoader;
		this.eventBus = eventBus;
		this.navigator = navigator;
		this.userStore = userStore;
		this.repository = repository;
		this.updater = updater;
		this.errorConverter = errorConverter;
	}

	/**
	 * Fetches the form details for the given schema and hands them to the view. IOException and
	 * JSONException are printed and swallowed, leaving details at its previous value. showContent() runs
	 * whether or not the fetch succeeded.
	 */
	private void fetchConsents(MemberSchemaRRO schema)
	{
		repository.start();
		try {
			details = repository.fetch(schema);
			if (details != null) {
				getView().showDetails(details);
			}
		}
		catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		getView().showContent();
	}

	public void submitDetails(FormSubmission form)
	{
		// Passes the full user consents from the last loaded event along with the form.
		details.submit(form, userConsents);
	}

	private HashMap<String, Object> buildPayload(FormSubmission form)
	{
		return details.toPayload(form);
	}

	/**
	 * Scans linearly for an exact key match and returns a new one-entry map holding only that
	 * consent, or null when the key is absent. For example, consents {a: x, b: y} with key b give
	 * {b: y}.
	 */
	private LinkedHashMap<String, Object> findConsent(UserConsentsRRO consents, String consent)
	{
		LinkedHashMap<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : consents.getConsents().entrySet())
			if (entry.getKey().equals(consent)) {
				result.put(entry.getKey(), entry.getValue());
				return result;
			}
		return null;
	}

	/**
	 * A field error is shown on its field; any other message is shown as a general error by
	 * resource id. Nothing is shown when no view is attached.
	 */
	private void showErrors(Set<ApiError> errors)
	{
		if (isViewAttached()) {
			Iterable<ErrorMessage> msgs = errorConverter.convert(errors);
			for (ErrorMessage errorMsg : msgs) {
				if (errorMsg.type == ErrorMessage.ErrorType.FIELD_ERROR)
					getView().showFieldError(errorMsg.field, errorMsg.resId);
				else
					getView().showErrorResource(errorMsg.resId);
			}
		}
	}

	@Override
	public void attachView(ConsentsView view)
	{
		// super.attachView runs before registering, so events are only delivered after the base attach.
		super.attachView(view);
		eventBus.register(this);
	}

	/**
	 * With no user, calls navigateToLogin() and stops. Otherwise it remembers the consent so the loaded
	 * event can narrow the schema to it.
	 */
	public void selectConsent(String consent)
	{
		if (!isViewAttached())
			return;

		if (userStore.getUser() == null) {
			getView().navigateToLogin();
			return;
		}
		// showLoading(false) is the MvpLceView overload, where the flag means pull-to-refresh.
		getView().showLoading(false);
		// Stored before load() so that the loaded event sees the selection whenever it arrives.
		this.selectedConsent = consent;
		consentLoader.load();
	}

	public void retry()
	{
		getView().showLoading();
		// Keeps any earlier selectedConsent, so a retried load narrows the schema the same way.
		consentLoader.load();
	}

	public void handleResult(FormSubmission form)
	{
		// Validation runs before the branch. When the form is invalid, only the message of the
		// field returned by getErrorField is shown.
		form.validate();
		form.clearErrors();
		if (form.isValid()) {
			getView().showLoading(false);
			// The outcome is not returned here; it arrives through the ProfileUpdater events
			// handled below.
			updater.update(null, buildPayload(form));
		}
		else {
			if (isViewAttached()) {
				FieldView field = form.getErrorField();
				getView().showContent();
				getView().showErrorMessage(field.getMessage());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ConsentLoader.DetailsEvent event)
	{
		if (isViewAttached())
			getView().showData(event.details, false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ConsentLoader.ConsentsLoadedEvent event)
	{
		if (!isViewAttached())
			return;
		event.response.getProfile().getPersonalDetails();

		// When a consent was selected but is missing from the response, the screen says so and the
		// handler stops without fetching or changing shared state.
		if (selectedConsent != null) {
			final LinkedHashMap<String, Object> consent = findConsent(event.response.getConsents(), selectedConsent);
			if (consent == null) {
				getView().showConsentMissing();
				return;
			}
			// Replaces the schema's consents with the one-entry map, so the fetched form covers
			// only that consent.
			event.memberSchema.setConsents(consent);
		}

		memberSchema = event.memberSchema;
		// Stores the full response consents, not the narrowed map, for submitDetails.
		userConsents = event.response.getConsents();

		fetchConsents(memberSchema);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ConsentLoader.LoadFailedEvent event)
	{
		// goBack runs even when isViewAttached() is false.
		if (isViewAttached())
			getView().hideLoading();
		navigator.goBack();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileUpdater.ErrorsEvent event)
	{
		if (isViewAttached()) {
			getView().showContent();
			showErrors(event.errors);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileUpdater.ProgressEvent event)
	{
		if (isViewAttached())
			getView().showData(event.details, false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileUpdater.SuccessEvent event)
	{
		// Analytics are recorded only while a view is attached.
		if (isViewAttached()) {
			analytics.consentsSuccess();
			getView().showSaved();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileUpdater.CancelledEvent event)
	{
		// goBack runs even when isViewAttached() is false.
		if (isViewAttached())
			getView().hideLoading();
		navigator.goBack();
	}

	@Override
	public void detachView(boolean retainInstance)
	{
		// Unregisters to match the registration in attachView, so no handler fires after detach.
		super.detachView(retainInstance);
		eventBus.unregister(this);
	}
}

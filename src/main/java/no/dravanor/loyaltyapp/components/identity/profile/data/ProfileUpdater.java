/*
 * Sends a profile update through the account API and turns the outcome into one of three bus
 * events. A 401 becomes CancelledEvent. A 400 has its body parsed into field errors. Any other
 * failure becomes one ApiError named "network" for IO problems and "error" otherwise. A successful
 * answer is first passed to ConsentGate.onUserLoaded and then posted on the main thread as
 * SuccessEvent.
 */
package no.dravanor.loyaltyapp.components.identity.profile.data;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import no.dravanor.loyaltyapp.components.identity.ConsentDetails;
import no.dravanor.loyaltyapp.components.identity.ConsentGate;
import no.dravanor.loyaltyapp.components.identity.account.AccountRepository;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.errors.ApiError;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves the member's profile and consents; the outcome goes out on the event bus.
 */
public class ProfileUpdater {
    private final AccountRepository accountRepository;
    private final EventBus eventBus;

    public ProfileUpdater(AccountRepository accountRepository, EventBus eventBus) {
        this.accountRepository = accountRepository;
        this.eventBus = eventBus;
    }

    /**
     * Saves the payload, with the given personal details (if any) under "personalDetails". Posts
     * SuccessEvent, ErrorsEvent (refused fields, or a network error), or CancelledEvent when the
     * session has ended.
     */
    public void update(ProfilePersonalDetails details, HashMap<String, Object> payload) {
        // The caller's map is changed in place. For example, names Ann and Lee add
        // personalDetails={firstName=Ann, lastName=Lee}, and keys the caller already put in, such
        // as consents, stay as they are.
        if (details != null) {
            Map<String, Object> personal = new HashMap<>();
            personal.put("firstName", details.getFirstName());
            personal.put("lastName", details.getLastName());
            payload.put("personalDetails", personal);
        }
        // doOnNext comes before observeOn, so ConsentGate sees the updated member before the
        // switch to the main thread and before SuccessEvent is posted.
        accountRepository.getApi().updateProfile(payload)
                .doOnNext(ConsentGate::onUserLoaded)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> eventBus.post(new SuccessEvent(user)), this::onError);
    }

    private void onError(Throwable error) {
        // Checked first, so an expired session never turns into error messages.
        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
            eventBus.post(new CancelledEvent());
            return;
        }
        Set<ApiError> errors;
        if (error instanceof HttpException && ((HttpException) error).code() == 400) {
            try {
                // The body of the 400 answer lists the refused fields for ApiError.parse.
                errors = ApiError.parse(((HttpException) error).response().errorBody().string());
            } catch (IOException e) {
                // A body that cannot be read is reported as a network error.
                errors = Collections.singleton(new ApiError("network", null, null));
            }
        } else {
            // A timeout, which is an IOException, yields "network". An HTTP 500 yields "error",
            // because retrofit2's HttpException is not an IOException.
            errors = Collections.singleton(new ApiError(error instanceof IOException ? "network" : "error", null, null));
        }
        eventBus.post(new ErrorsEvent(errors));
    }

    public static final class ErrorsEvent {
        public final Set<ApiError> errors;

        public ErrorsEvent(Set<ApiError> errors) {
            this.errors = errors;
        }
    }

    /** Consent details being saved. */
    public static final class ProgressEvent {
        public final ConsentDetails<ProfilePersonalDetails> details;

        public ProgressEvent(ConsentDetails<ProfilePersonalDetails> details) {
            this.details = details;
        }
    }

    public static final class SuccessEvent {
        public final UserRRO user;

        public SuccessEvent(UserRRO user) {
            this.user = user;
        }
    }

    /**
     * Posted only for a 401. Listeners treat it as the end of the session.
     */
    public static final class CancelledEvent {
    }
}

/*
 * Fetches the member and the member schema together and reports the pair to whatever listens on
 * the bus. Observable.zip emits only when both sources have produced an item, so the success event
 * waits for both answers. An error in either source ends the stream and posts LoadFailedEvent
 * instead. Before posting success, it hands the member to ConsentRepository, so listeners can read
 * the member from there.
 */
package no.dravanor.loyaltyapp.components.identity.profile.data;

import no.dravanor.loyaltyapp.components.identity.ConsentDetails;
import no.dravanor.loyaltyapp.components.identity.account.AccountRepository;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import no.dravanor.loyaltyapp.components.identity.forms.ConsentRepository;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the member and the member schema for the consents screen; the outcome goes out on the
 * event bus.
 */
public class ConsentLoader {
    private final AccountRepository accountRepository;
    private final IdentityManager identityManager;
    private final ConsentRepository repository;
    private final EventBus eventBus;

    public ConsentLoader(AccountRepository accountRepository, IdentityManager identityManager,
                         ConsentRepository repository, EventBus eventBus) {
        this.accountRepository = accountRepository;
        this.identityManager = identityManager;
        this.repository = repository;
        this.eventBus = eventBus;
    }

    /** Posts ConsentsLoadedEvent, after handing the member to the repository, or LoadFailedEvent. */
    public void load() {
        // zip pairs the first item of each source as ConsentsLoadedEvent(user, schema).
        // Subscription happens on the IO scheduler, and the result is observed on the main thread.
        Observable.zip(accountRepository.getUser(), identityManager.getMemberSchema(), ConsentsLoadedEvent::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Set before posting, so any subscriber already finds the repository updated
                    // when the event arrives.
                    repository.setUser(event.response);
                    eventBus.post(event);
                }, error -> eventBus.post(new LoadFailedEvent()));
    }

    /** Consent details to show. */
    public static final class DetailsEvent {
        public final ConsentDetails<ProfilePersonalDetails> details;

        public DetailsEvent(ConsentDetails<ProfilePersonalDetails> details) {
            this.details = details;
        }
    }

    public static final class ConsentsLoadedEvent {
        /**
         * The member from the account repository, the same object passed to setUser.
         */
        public final UserRRO response;
        public final MemberSchemaRRO memberSchema;

        public ConsentsLoadedEvent(UserRRO response, MemberSchemaRRO memberSchema) {
            this.response = response;
            this.memberSchema = memberSchema;
        }
    }

    /**
     * Carries no cause, so listeners only learn that one of the two loads failed.
     */
    public static final class LoadFailedEvent {
    }
}

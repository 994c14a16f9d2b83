/*
 * Picks the first screen on app start and finishes once Home opens. A fresh start arms a one-shot
 * flag that onResume consumes to run routeToStart. That chain checks for a required update, then
 * consent acceptance, then the welcome screen, and otherwise runs the post-authentication step and
 * opens Home. Each gate is started for a result under a RequestCode. onActivityResult resumes the
 * chain after the gate that returned. A push extra with a uri skips all of this when a session
 * exists.
 */
package no.dravanor.loyaltyapp.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import no.dravanor.loyaltyapp.app.di.component.LauncherComponent
import no.dravanor.loyaltyapp.app.di.component.LauncherComponentHolder
import no.dravanor.loyaltyapp.app.di.ActivityModule
import no.dravanor.loyaltyapp.components.identity.ConsentGate
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsAcceptanceActivity
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity
import no.dravanor.loyaltyapp.components.identity.registration.RegistrationActivity
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider
import no.dravanor.loyaltyapp.components.pusher.PushHandlingActivity
import no.dravanor.loyaltyapp.components.vcs.VcsActivity
import no.dravanor.loyaltyapp.components.vcs.VcsChecker
import no.dravanor.loyaltyapp.components.welcome.WelcomeActivity
import org.jetbrains.anko.intentFor

class LauncherActivity : AppCompatActivity() {

    @Inject
    lateinit var analytics: AppTracker

    @Inject
    lateinit var sessionProvider: SessionProvider

    @Inject
    lateinit var postAuthenticationOperation: PostAuthenticationOperation

    private var launcherComponent: LauncherComponent? = null

    /**
     * Set only on a fresh start; a recreated instance with saved state does not route again, so a
     * configuration change does not restart the flow.
     */
    private var shouldRouteOnResume = false

    private fun initLauncherComponent() {
        launcherComponent = LauncherComponentHolder.builder().apply {
            appComponent((application as App).component)
            activityModule(ActivityModule(this@LauncherActivity))
        }.build().apply { inject(this@LauncherActivity) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initLauncherComponent()

        if (savedInstanceState == null) {
            shouldRouteOnResume = true
        }

        // Check if launched with pusher push link.
        (intent?.extras)?.let {
            // The uri is forwarded only if a session exists. Without one the extra is ignored and
            // normal routing runs in onResume.
            if (it.containsKey("uri")) {
                val session = sessionProvider.session
                if (session != null) {
                    val redirectionUri = it.getString("uri")
                    val redirectIntent = intentFor<PushHandlingActivity>(
                        "uri" to redirectionUri
                    ).also {
                        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }

                    startActivity(redirectIntent)
                    // Calling finish() inside onCreate skips onResume, so the armed routing flag
                    // never fires for this instance.
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        analytics.flush()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Counted on every resume, including each return from a screen started for a result.
        analytics.trackAppOpen()

        // onActivityResult arrives before onResume, so when a gate returns, the flag is already
        // false and only the result handler routes.
        if (shouldRouteOnResume) {
            routeToStart()

            shouldRouteOnResume = false
        }
    }

    private fun routeToStart() {
        // Order matters: an update outranks consents, which outrank welcome. With no update but
        // consents pending, welcome is only checked later in routeAfterConsents.
        when {
            VcsChecker.isUpdateRequired() -> openVcs()
            ConsentGate.isAcceptanceRequired() -> openConsents()
            WelcomeActivity.shouldShow(this) -> openWelcome()
            else -> {
                // The post-authentication step needs a session; Home opens either way.
                if (sessionProvider.session != null) {
                    postAuthenticationOperation.execute(sessionProvider.session)
                }
                openHome()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, leaving the launcher on screen.
        when(requestCode) {
            RequestCode.WELCOME -> onWelcomeResult(resultCode)
            RequestCode.VCS -> onVcsResult(resultCode)
            RequestCode.LOGIN -> onLoginResult(resultCode)
            RequestCode.CONSENTS -> routeAfterConsents()
        }
    }

    private fun onWelcomeResult(resultCode: Int) {
        when(resultCode) {
            // Cancelling Welcome closes the launcher; OK moves on to Login.
            Activity.RESULT_CANCELED -> finish()
            Activity.RESULT_OK -> openLogin()
        }
    }

    private fun onVcsResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_CANCELED -> finish()
            Activity.RESULT_OK -> {
                // Same chain as routeToStart, minus the update check that was just passed.
                when {
                    ConsentGate.isAcceptanceRequired() -> openConsents()
                    WelcomeActivity.shouldShow(this) -> openWelcome()
                    else -> {
                        if (sessionProvider.session != null) {
                            postAuthenticationOperation.execute(sessionProvider.session)
                        }
                        openHome()
                    }
                }
            }
        }
    }

    private fun onLoginResult(resultCode: Int) {
        when (resultCode) {
            // Cancel and registration go straight to Home; result code 2 first checks consents.
            // This path runs neither the welcome check nor the post-authentication step, and any
            // other result leaves the launcher open.
            Activity.RESULT_CANCELED, RegistrationActivity.RESULT_REGISTERED -> openHome()
            2 -> {
                if (ConsentGate.isAcceptanceRequired()) {
                    openConsents()
                } else {
                    openHome()
                }
            }
        }
    }

    private fun routeAfterConsents() {
        when {
            // Welcome is still checked after consents; otherwise post-authentication runs when a
            // session exists, then Home opens.
            WelcomeActivity.shouldShow(this) -> openWelcome()
            else -> {
                if (sessionProvider.session != null) {
                    postAuthenticationOperation.execute(sessionProvider.session)
                }
                openHome()
            }
        }
    }

    private fun openConsents() {
        startActivityForResult(
            intentFor<ConsentsAcceptanceActivity>(),
            RequestCode.CONSENTS
        )
    }

    private fun openLogin() {
        startActivityForResult(
            LoginActivity.createIntent(this, null),
            RequestCode.LOGIN
        )
    }

    private fun openHome() {
        startActivity(intentFor<HomeWebActivity>())
        // The launcher finishes so Back from Home does not return to it.
        finish()
    }

    private fun openVcs() {
        startActivityForResult(intentFor<VcsActivity>(), RequestCode.VCS)
    }

    private fun openWelcome() {
        startActivityForResult(intentFor<WelcomeActivity>(), RequestCode.WELCOME)
    }

    /**
     * Each value is distinct, so onActivityResult can tell which gate returned.
     */
    object RequestCode {
        const val WELCOME = 2
        const val VCS = 4
        const val LOGIN = 1
        const val CONSENTS = 5
    }
}

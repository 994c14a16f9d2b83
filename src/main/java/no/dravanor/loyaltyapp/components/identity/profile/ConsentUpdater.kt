/*
 * Reads the cookie_tracking consent from a user's consent map and uses it to switch Firebase
 * Analytics collection and Facebook automatic app-event logging on or off together. updateFromUser
 * unwraps the nested consents and hands them to updateConsents, which decides once and applies the
 * same flag to both trackers.
 */
package no.dravanor.loyaltyapp.components.identity.profile

import android.content.Context
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.internal.LinkedTreeMap
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO
import timber.log.Timber

class ConsentUpdater(private val context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    fun updateFromUser(user: UserRRO) {
        // If either consents level is null, nothing is called and both trackers keep their current
        // setting.
        user.consents?.consents?.let {
            updateConsents(it)
        }
    }

    fun updateConsents(consents: HashMap<String, Any?>) {
        try {
            val cookieTrackingConsent = isCookieTrackingEnabled(consents)
            Timber.d("Updating cookie consents: $cookieTrackingConsent")
            analytics.setAnalyticsCollectionEnabled(cookieTrackingConsent)
            FacebookSdk.setAutoLogAppEventsEnabled(cookieTrackingConsent)
        } catch (e: Exception) {
            // Failures while applying consents are ignored
        }
    }

    private fun isCookieTrackingEnabled(consents: HashMap<String, Any?>): Boolean {
        // Gson may deliver the nested object as a LinkedTreeMap, which is not a HashMap, so both
        // map types need their own branch. For example, cookie_tracking {status: true} gives true,
        // while a missing key or any other value type gives false. A missing or non-Boolean status
        // throws on the cast; updateConsents catches that, so neither tracker changes.
        return when (val cookieConsent = consents["cookie_tracking"]) {
            is LinkedTreeMap<*, *> -> (cookieConsent as LinkedTreeMap<String, Any?>)["status"] as Boolean
            is HashMap<*, *> -> (cookieConsent as HashMap<String, Any?>)["status"] as Boolean
            else -> false
        }
    }
}

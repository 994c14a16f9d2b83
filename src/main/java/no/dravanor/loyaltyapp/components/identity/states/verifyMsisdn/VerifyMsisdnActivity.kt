/*
 * Screen where the user enters a phone number and picks a country code, built on Mosby MVP.
 * onCreate injects through a Dagger component before super.onCreate, then sets the layout and
 * binds views. onResume asks the presenter to load, and the presenter drives the screen back
 * through the VerifyMsisdnView callbacks: view state, country formats, prefilled fields and error
 * messages. On submit, the selected country code and the typed digits are joined and sent to the
 * presenter. On abort, the activity starts the post-authentication intent carried in its extras,
 * or the launcher when it is the task root, and then finishes with a result.
 */
package no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import common.android.lib.core.view.util.NavigationHelper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate
import javax.inject.Inject
import no.dravanor.loyaltyapp.components.identity.IdentityClient
import no.dravanor.loyaltyapp.components.identity.LauncherNavigator
import no.dravanor.loyaltyapp.components.identity.LoginNavigator
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationIntentInterceptor
import no.dravanor.loyaltyapp.components.identity.R
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder
import no.dravanor.loyaltyapp.components.identity.di.component.SetPasswordComponent
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule
import no.dravanor.loyaltyapp.components.identity.login.InvalidMsisdnDialog
import no.dravanor.loyaltyapp.components.identity.login.BackgroundDrawableFactory
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryCodeSpinnerAdapter
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource
import no.dravanor.loyaltyapp.components.identity.msisdn.MsisdnFormat

open class VerifyMsisdnActivity : MvpActivity<VerifyMsisdnView, VerifyMsisdnPresenter>(), VerifyMsisdnView {
    /**
     * Cached so that the component is built at most once per activity instance; createPresenter
     * dereferences it with !!.
     */
    private var component: SetPasswordComponent? = null
    @Inject lateinit var navigationDelegate: NavigationDelegate
    @Inject lateinit var postAuthenticationIntentInterceptor: PostAuthenticationIntentInterceptor
    @Inject lateinit var config: IdentityClient
    @Inject lateinit var launcherNavigator: LauncherNavigator
    @Inject lateinit var countryCodeSpinnerAdapter: CountryCodeSpinnerAdapter
    lateinit var contentViewLayout: View
    lateinit var loadingViewLayout: View
    lateinit var errorViewLayout: View
    lateinit var errorRetryButton: Button
    lateinit var msisdnField: EditText
    lateinit var primaryButton: Button
    lateinit var countryCodeSpinner: Spinner

    /**
     * Throws NullPointerException if called before injectDependencies has set the component.
     */
    public override fun createPresenter(): VerifyMsisdnPresenter {
        return component!!.verifyMsisdnActivityPresenter()
    }

    protected fun injectDependencies() {
        if (component == null) {
            component = DaggerComponentBuilder.builder()
                .identityModules(IdentityModules.from(application))
                .setPasswordModule(SetPasswordModule(this))
                .build()
        }

        component!!.inject(this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * A bitmap background is rewrapped by BackgroundDrawableFactory with the given gravity string;
     * any other drawable type is used as loaded.
     */
    private fun applyBackground() {
        var drawable: Drawable? = null
        try {
            drawable = ContextCompat.getDrawable(this, R.drawable.background)
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                drawable = BackgroundDrawableFactory.create(resources, bitmap, "bottom|fill_horizontal|clip_vertical")
            }
        } catch (exception: Resources.NotFoundException) {
            exception.printStackTrace()
        } finally {
            // Runs even after NotFoundException, in which case the background is set to null.
            findViewById<View>(R.id.contentView).background = drawable
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so createPresenter() and the injected fields work if
        // super.onCreate uses them.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // The layout must be set before bindViews, because every findViewById there depends on it.
        navigationDelegate.setContentLayout(R.layout.activity_verify_msisdn)
        navigationDelegate.setToolbarId(R.id.toolbar)
        bindViews()
    }

    override fun onResume() {
        super.onResume()
        navigationDelegate.onResume()
        // The load runs on every resume, so the screen reloads after returning from another
        // activity.
        presenter.load()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return navigationDelegate.handleOptionsItem(item)
    }

    override fun onAbort() {
        finishAuthentication(2)
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private fun bindViews() {
        applyBackground()
        msisdnField = findViewById(R.id.msisdn)
        primaryButton = findViewById(R.id.primary)
        countryCodeSpinner = findViewById(R.id.country_code_spinner)
        contentViewLayout = findViewById(R.id.contentView)
        loadingViewLayout = findViewById(R.id.loadingView)
        errorViewLayout = findViewById(R.id.errorView)
        errorRetryButton = findViewById(R.id.errorRetry)
        // Retry triggers the same load that onResume does.
        errorRetryButton.setOnClickListener({ presenter.load() })
        primaryButton.setOnClickListener {
            // An empty number field produces an empty string rather than the country code alone.
            val msisdn = buildMsisdn()
            presenter.submitMsisdn(msisdn)
        }
    }

    /**
     * Returns the index of the first format whose country code matches, or 0 when none match, so
     * the first entry is selected. For example, formats [A, B] and code B give 1.
     */
    private fun findCountryIndex(countryCode: String): Int {
        var index = 0
        for ((i, msisdnFormat) in countryCodeSpinnerAdapter.supportedFormats.withIndex()) {
            if (countryCode == msisdnFormat.countryResource.countryCode) {
                index = i
                break
            }
        }
        return index
    }

    private fun shakeView(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.shake))
    }

    /**
     * The intercepted post-authentication intent wins; otherwise the launcher is opened only when
     * this activity is the task root, so the task is not left empty. In both cases the activity
     * then finishes.
     */
    private fun finishAuthentication(resultCode: Int) {
        val intent = postAuthenticationIntent

        if (intent != null) {
            startActivity(intent)
        } else if (isTaskRoot) {
            launcherNavigator.navigate()
        }

        finishWithResult(resultCode)
    }

    private val postAuthenticationIntent: Intent?
        get() {
            // The extra can be absent, in which case null is passed to the interceptor.
            val parcelableExtra = intent.getParcelableExtra<Intent>("no.dravanor.loyaltyapp.post_authentication_intent")
            return postAuthenticationIntentInterceptor.intercept(parcelableExtra)
        }

    override fun showMsisdnInput() {
        setViewState(ViewState.CONTENT)
        // The shake and the focus both draw attention to the number field.
        shakeView(msisdnField)
        msisdnField.requestFocus()
    }

    override fun fillFields(msisdn: String, countryCode: String) {
        msisdnField.setText(msisdn)
        countryCodeSpinner.setSelection(findCountryIndex(countryCode))
    }

    override fun showRetryDialog() {
        NavigationHelper.showMessage(this, R.string.retry_error, Toast.LENGTH_LONG)
    }

    override fun showNetworkError() {
        NavigationHelper.showMessage(this, R.string.network_error, Toast.LENGTH_LONG)
    }

    override fun showRateLimitError() {
        NavigationHelper.showMessage(this, R.string.rate_limit_error, Toast.LENGTH_LONG)
    }

    override fun showInvalidMsisdn() {
        setViewState(ViewState.CONTENT)
        // Each call adds another InvalidMsisdnDialog under the same tag, using the platform
        // fragment manager.
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(InvalidMsisdnDialog(), "invalid_msisdn").commit()
        msisdnField.requestFocus()
    }

    override fun showLoginScreen() {
        // Navigation to login happens only when the client config enables it; otherwise the user
        // gets a message.
        if (config.isLoginEnabled()) {
            LoginNavigator.navigate(this)
        } else {
            NavigationHelper.showMessage(this, R.string.login_unavailable, Toast.LENGTH_LONG)
        }
    }

    override fun setViewState(currentView: ViewState) {
        // Exactly one of the three layouts is visible for a given state, and the other two are
        // GONE.
        contentViewLayout.visibility = if (currentView == ViewState.CONTENT) View.VISIBLE else View.GONE
        loadingViewLayout.visibility = if (currentView == ViewState.LOADING) View.VISIBLE else View.GONE
        errorViewLayout.visibility = if (currentView == ViewState.ERROR) View.VISIBLE else View.GONE
    }

    override fun setCountryFormats(supportedFormats: List<MsisdnFormat>, defaultFormat: MsisdnFormat) {
        // The formats and the default must be stored before getDefaultPosition is read.
        // Reattaching the adapter makes the spinner rebuild its rows from the new list.
        countryCodeSpinnerAdapter.setSupportedFormats(supportedFormats)
        countryCodeSpinnerAdapter.setDefaultFormat(defaultFormat)
        countryCodeSpinnerAdapter.notifyDataSetChanged()
        countryCodeSpinner.setAdapter(countryCodeSpinnerAdapter)
        countryCodeSpinner.setSelection(countryCodeSpinnerAdapter.getDefaultPosition())
    }

    private fun buildMsisdn(): String {
        val msisdn = msisdnField.text.toString()
        // Throws if nothing is selected or if the selected item is not a CountryResource.
        val countryCode = (countryCodeSpinner.selectedItem as CountryResource).countryCode
        return if (msisdn.isEmpty()) {
            ""
        } else countryCode + msisdn
    }

    companion object {

        /**
         * loginIntent may be null. It is stored under the same key that postAuthenticationIntent
         * reads back.
         */
        fun buildIntent(context: Context, loginIntent: Intent?): Intent {
            val intent = Intent(context, VerifyMsisdnActivity::class.java)
            return intent.putExtra("no.dravanor.loyaltyapp.post_authentication_intent", loginIntent)
        }
    }
}

/*
 * Runs the login screen as the view side of a presenter. Before anything else it builds a
 * dependency component, which injects the public fields and supplies the presenter. Taps, editor
 * actions and spinner picks go to `LoginPresenter`, which calls back through the `LoginView`
 * methods to reveal fields, shake invalid inputs, show dialogs or leave the screen. Depending on
 * `config.loginMethod`, either the email field or the msisdn field is the active input, and the
 * password field appears only after the presenter asks for it. Registration results come back
 * through `onActivityResult`, and every path that leaves the screen goes through
 * `handleAuthenticationResult`, which may start a stored post-authentication intent or the
 * launcher before setting the result and finishing.
 */
package no.dravanor.loyaltyapp.components.identity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker
import common.android.lib.core.mvp.screen.BaseViewState
import common.android.lib.core.mvp.screen.JuteScreenBase
import common.android.lib.core.view.util.ButtonLoader
import common.android.lib.core.view.util.ErrorMessageFactory
import common.android.lib.core.view.util.KeyboardHelper
import common.android.lib.core.view.util.NavigationHelper

import no.dravanor.loyaltyapp.components.identity.CountrySource
import no.dravanor.loyaltyapp.components.identity.EditorActionManager
import no.dravanor.loyaltyapp.components.identity.IdentityClient
import no.dravanor.loyaltyapp.components.identity.LauncherNavigator
import no.dravanor.loyaltyapp.components.identity.LoginMethod
import no.dravanor.loyaltyapp.components.identity.LoginNavigator
import no.dravanor.loyaltyapp.components.identity.LoginScreenSetup
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationIntentInterceptor
import no.dravanor.loyaltyapp.components.identity.R
import no.dravanor.loyaltyapp.components.identity.RegistrationNavigator
import no.dravanor.loyaltyapp.components.identity.adapter.CountryResourceAdapter
import no.dravanor.loyaltyapp.components.identity.di.ComponentHost
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder
import no.dravanor.loyaltyapp.components.identity.di.component.SetPasswordComponent
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule
import no.dravanor.loyaltyapp.components.identity.login.link.MagicLinkRequester
import no.dravanor.loyaltyapp.components.identity.magicLink.MagicLinkActivity
import no.dravanor.loyaltyapp.components.identity.model.Msisdn
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryCodeSpinnerAdapter
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource
import no.dravanor.loyaltyapp.components.identity.msisdn.MsisdnFormat
import no.dravanor.loyaltyapp.components.identity.registration.RegistrationActivity
import no.dravanor.loyaltyapp.components.identity.registration.RegistrationLoginWithLinkActivity

/**
 * Acts as the `LoginView` for the presenter and as the magic-link listener for its own
 * `PasswordWatcher`, and exposes its `SetPasswordComponent` to other code through `ComponentHost`.
 */
class LoginActivity : JuteScreenBase<LoginView, LoginPresenter>(), LoginView,
    PasswordWatcher.MagicLinkListener,
    ComponentHost<SetPasswordComponent> {

    companion object {
        /**
         * Extra key in the launching intent; when it is true, `showThankYouDialogIfNeeded` shows
         * the sign-up thank-you dialog once setup is done.
         */
        private const val BUNDLE_SHOW_THANK_YOU_DIALOG = "BUNDLE_SHOW_THANK_YOU_DIALOG"

        @JvmStatic
        fun createIntent(context: Context?, postAuthenticationIntent: Intent?): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("no.dravanor.loyaltyapp.post_authentication_intent", postAuthenticationIntent)
            return intent
        }
    }

    /**
     * Filled by `component.inject(this)` in `initPresenterComponent`; reading any of these before
     * that call throws `UninitializedPropertyAccessException`.
     */
    lateinit var errorMessageFactory: ErrorMessageFactory
    lateinit var countryCodeSpinnerAdapter: CountryCodeSpinnerAdapter
    lateinit var postAuthenticationIntentInterceptor: PostAuthenticationIntentInterceptor
    lateinit var analytics: AnalyticsTracker
    lateinit var launcherNavigator: LauncherNavigator
    lateinit var registrationNavigator: RegistrationNavigator
    lateinit var config: IdentityClient

    /**
     * Created at most once by `initPresenterComponent`; `createPresenter` and `getComponent`
     * dereference it with `!!`, so they throw while it is still null.
     */
    private var component: SetPasswordComponent? = null
    /**
     * Bound to the active input field in `setupEditorActions`; `clearInputs` calls `clear()` on
     * it, so that method must not run before `onCreate` has finished.
     */
    private lateinit var fieldEditorActionManager: EditorActionManager
    /**
     * Constructed with this activity as its listener; it is attached to the active input only
     * while the password field is shown, and detached again in `clearInputs`.
     */
    private val passwordWatcher = PasswordWatcher(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before `super.onCreate` so that the component, `config` and the other injected
        // fields exist before the base screen or any later step uses them.
        initPresenterComponent()
        super.onCreate(savedInstanceState)
        LoginScreenSetup.setUp(this, config)
        setupStatusBar()
        // The layout must be set before the setup calls below, because each of them looks up views
        // with `findViewById`.
        setContentView(R.layout.loyalty_activity_login)
        setupClickListeners()
        setupEditorActions()
        updatePasswordHint()
        loadBackground()

        // Overrides the colour set by `setupStatusBar`: the layout flags let the content draw
        // behind the status bar, and the colour is then made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && config.isTransparentStatusBar) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.setStatusBarColor(Color.TRANSPARENT)
        }
        // Runs last, so the dialog opens on top of the fully set-up layout.
        showThankYouDialogIfNeeded()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so supported formats are reloaded and the spinners are rebuilt each
        // time the screen becomes visible again.
        updateCountrySpinner()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Handles only results for `RegistrationNavigator.REQUEST_CODE`; results for other request
     * codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RegistrationNavigator.REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    // A cancelled registration hides the keyboard and resets the form, so the user
                    // starts over from the identifier field.
                    KeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.msisdn))
                    clearInputs()
                }
                RegistrationActivity.RESULT_REGISTERED -> handleAuthenticationResult(resultCode)
                // For result code 4, the optional "email" extra pre-fills the email field, and the
                // code is then passed on; `handleAuthenticationResult` counts 4 as an application
                // result.
                4 -> {
                    var email: String? = null
                    if (data != null) {
                        email = data.getStringExtra("email")
                    }
                    if (email != null) {
                        findViewById<EditText>(R.id.email).setText(email)
                    }
                    handleAuthenticationResult(resultCode)
                }
                // Opens the link-login screen without finishing this one.
                RegistrationActivity.RESULT_LOGIN_WITH_LINK -> openRegistrationWithLink()
            }
        }
    }

    /**
     * Like the other focus methods, this stops the button spinner first, then shakes the field and
     * moves focus to it.
     */
    override fun focusMsisdnField() {
        hideLoading()
        val msisdnField = findViewById<EditText>(R.id.msisdn)

        shakeView(msisdnField)
        msisdnField.requestFocus()
    }

    override fun onAuthenticationSkipped() {
        // A skip callback while skipping is disabled is treated as a programming error and crashes
        // rather than closing the screen.
        if (!config.isSkipEnabled) {
            throw RuntimeException("Presenter should never be able to skip authentication if it's disabled.")
        }
        handleAuthenticationResult(Activity.RESULT_CANCELED)
    }

    override fun showNetworkError() {
        NavigationHelper.showMessage(
            this,
            R.string.loyalty_network_error,
            Toast.LENGTH_SHORT
        )
    }

    /**
     * A missing format container is ignored; `notifyDataSetChanged` makes the spinner redraw with
     * the new formats and default.
     */
    override fun showSupportedFormats(formats: List<MsisdnFormat>, selected: MsisdnFormat) {
        findViewById<LinearLayout>(R.id.loyalty_msisdn_format_container)?.visibility = View.VISIBLE
        countryCodeSpinnerAdapter.setSupportedFormats(formats)
        countryCodeSpinnerAdapter.setDefaultFormat(selected)
        countryCodeSpinnerAdapter.notifyDataSetChanged()
    }

    override fun showRegistrationMsisdn(msisdn: Msisdn) {
        hideLoading()
        registrationNavigator.openMsisdnRegistration(msisdn)
    }

    override fun showEmailField() {
        findViewById<EditText>(R.id.email)?.visibility = View.VISIBLE

        // The magic-link entry appears together with the email field unless
        // `config.isMagicLinkHidden` is set.
        findViewById<TextView>(R.id.loyalty_magic_link)?.visibility =
            if (config.isMagicLinkHidden) View.GONE else View.VISIBLE
    }

    /**
     * The message is built from a context carrying the target locale, so the dialog text is
     * already in the offered language while the app keeps its current one. The dialog cannot be
     * dismissed, and confirming calls `presenter.onLanguageSelected`. The local `config` here
     * shadows the injected field.
     */
    override fun showLanguageChangeDialog(languageCode: String) {
        val targetLocale = Locale(languageCode)

        val config = Configuration(resources.configuration)
        config.setLocale(targetLocale)
        val localizedContext = createConfigurationContext(config)

        val alertDialog = AlertDialog.Builder(this).run {
            setMessage(localizedContext.getText(R.string.loyalty_language_change_message))
            setPositiveButton(localizedContext.getText(R.string.loyalty_language_change_confirm)) { _, _ ->
                presenter.onLanguageSelected(languageCode)
            }
            setCancelable(false)
            create()
        }

        alertDialog.show()
    }

    /**
     * With navigation enabled, the user is handed to `LoginNavigator`; otherwise only a short
     * toast is shown.
     */
    override fun showMagicLinkUnsupported() {
        if (config.isNavigationEnabled) {
            LoginNavigator.navigate(this)
        } else {
            NavigationHelper.showMessage(
                this,
                R.string.loyalty_magic_link_unsupported,
                Toast.LENGTH_SHORT
            )
        }
    }

    override fun showLoading() {
        ButtonLoader.show(findViewById<Button>(R.id.loyalty_continue_button))
    }

    /**
     * Wraps the base context with ViewPump, so layout inflation for this screen passes through
     * ViewPump's interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * After focus moves to the password field, the watcher is attached to the identifier field, so
     * edits made while the password is shown reach `PasswordWatcher`. The view state is told
     * through `onPasswordShown`.
     */
    override fun showPasswordField() {
        hideLoading()
        fieldEditorActionManager.focusOn(R.id.password)
        getActiveInputField()?.addTextChangedListener(passwordWatcher)
        findViewById<TextInputLayout>(R.id.password_container).visibility = View.VISIBLE
        findViewById<TextInputLayout>(R.id.password_container).requestFocus()
        getPresenterView()?.onPasswordShown()
    }

    override fun showError(error: Throwable) {
        NavigationHelper.showMessage(
            this,
            errorMessageFactory.messageFor(error),
            Toast.LENGTH_SHORT
        )
    }

    override fun focusPasswordField() {
        hideLoading()
        val passwordField = findViewById<TextInputLayout>(R.id.password_container)
        shakeView(passwordField)
        passwordField.requestFocus()
    }

    override fun hideLoading() {
        ButtonLoader.hide(findViewById<Button>(R.id.loyalty_continue_button))
    }

    /**
     * Both this callback and `onAuthenticated` finish with code 2, which
     * `handleAuthenticationResult` treats as an application result.
     */
    override fun onRegistrationRequested() {
        handleAuthenticationResult(2)
    }

    override fun onAuthenticated() {
        handleAuthenticationResult(2)
    }

    /**
     * Throws `NullPointerException` if it is called before `initPresenterComponent` has built the
     * component.
     */
    override fun createPresenter(): LoginPresenter {
        return component!!.presenter()
    }

    override fun focusEmailField() {
        hideLoading()
        val emailField = findViewById<EditText>(R.id.email)
        shakeView(emailField)
        emailField.requestFocus()
    }

    override fun createPresenterFactory(): BaseViewState<LoginView> {
        return LoginPresenterFactory()
    }

    override fun getComponent(): SetPasswordComponent {
        return component!!
    }

    override fun clearErrors() {}

    override fun showRegistrationEmail(email: String) {
        hideLoading()
        registrationNavigator.openEmailRegistration(email)
    }

    /**
     * The watcher is removed before any text is cleared, so the reset does not reach
     * `PasswordWatcher`. The identifier field is cleared and focused only when it does not already
     * have focus. The password is then emptied and hidden, and the view state is told through
     * `onPasswordCleared`.
     */
    override fun clearInputs() {
        getActiveInputField()?.removeTextChangedListener(passwordWatcher)
        fieldEditorActionManager.clear()
        getActiveInputField()?.takeUnless { it.hasFocus() }?.let {
            it.setText(null)
            it.requestFocus()
        }
        findViewById<TextInputEditText>(R.id.password).setText(null)
        findViewById<TextInputLayout>(R.id.password_container).visibility = View.GONE
        getPresenterView()?.onPasswordCleared()
    }

    /**
     * The safe cast returns null when the base view state is of another type, which is why callers
     * use `?.`.
     */
    override fun getPresenterView(): LoginPresenterFactory? {
        return super.getPresenterView() as? LoginPresenterFactory
    }

    override fun showInvalidMsisdnDialog() {
        hideLoading()
        // Adds the dialog through the framework fragment manager under a fixed tag.
        fragmentManager.beginTransaction().add(InvalidMsisdnDialog(), "invalid_msisdn").commit()
    }

    override fun openTermsAndConditions() {
        startActivity(Intent(this, TermsAndConditionsActivity::class.java))
    }

    override fun showRegistrationUnsupported() {
        if (config.isNavigationEnabled) {
            LoginNavigator.navigate(this)
        } else {
            NavigationHelper.showMessage(
                this,
                R.string.loyalty_registration_unsupported,
                Toast.LENGTH_SHORT
            )
        }
    }

    override fun showInvalidEmailDialog() {
        hideLoading()
        fragmentManager.beginTransaction().add(InvalidEmailDialog(), "invalid_email").commit()
    }

    override fun onMagicLinkRequested(email: String, linkAlreadySent: Boolean) {
        openMagicLinkScreen(email, linkAlreadySent)
    }

    /**
     * Changes the locale of the current resources in place. The launching intent is captured
     * before `finishAffinity`, so the restarted screen keeps its extras, such as the
     * post-authentication intent, under the new language.
     */
    override fun changeLanguage(languageCode: String) {
        val res = resources
        val conf = res.configuration
        val loc = Locale(languageCode)
        conf.setLocale(loc)
        res.updateConfiguration(conf, res.displayMetrics)
        val intent = intent
        finishAffinity()
        startActivity(intent)
    }

    /**
     * Passes the email and the already-sent flag to `MagicLinkActivity` as intent extras; this
     * screen stays open.
     */
    fun openMagicLinkScreen(email: String, linkAlreadySent: Boolean) {
        val intent = Intent(this, MagicLinkActivity::class.java)
        intent.putExtra("EMAIL_ADDRESS", email)
        intent.putExtra("LINK_ALREADY_SENT", linkAlreadySent)
        startActivity(intent)
    }

    private fun openRegistrationWithLink() {
        startActivity(Intent(this, RegistrationLoginWithLinkActivity::class.java))
    }

    private fun onSkip() {
        presenter.onSkipRequested()
    }

    private fun onMagicLink() {
        // Builds a requester from the email field's current text and attaches it to this activity.
        MagicLinkRequester.create(email).attachTo(this)
    }

    /**
     * In the registration flow, the identifier and country code go to `submitRegistration`
     * separately. For login they are joined into one string: a dial code of "+47" and an msisdn of
     * "12345678" give "+4712345678". For email login, `countryCode` is null, so the email is sent
     * as typed.
     */
    private fun onContinue() {
        val viewState = getPresenterView()
        if (viewState != null && viewState.isRegistrationFlow) {
            val phoneOrEmail = accountIdentifier
            val countryCode = countryCode
            presenter.submitRegistration(phoneOrEmail, countryCode, registrationNavigator != null)
        } else {
            presenter.submitLogin(
                (countryCode ?: "") + accountIdentifier,
                findViewById<TextInputEditText>(R.id.password).text.toString()
            )
        }
    }

    private fun onForgotPassword() {
        presenter.onForgotPasswordRequested()
    }

    /**
     * A null view is ignored; the shake animation is loaded through the application context.
     */
    private fun shakeView(view: View?) {
        if (view == null) {
            return
        }

        view.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.shake))
    }

    private fun showThankYouDialogIfNeeded() {
        if (isFinishing) {
            return
        }

        val intent = intent
        // With no intent, or with the extra absent or false, no dialog is shown; otherwise the
        // dialog has a single button with no listener, which only dismisses it.
        if (intent == null || intent.getBooleanExtra(BUNDLE_SHOW_THANK_YOU_DIALOG, false).not()) {
            return
        }
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setMessage(R.string.loyalty_sign_up_successful_thank_you)
        alertBuilder.setPositiveButton(R.string.loyalty_ok, null)
        alertBuilder.show()
    }

    private fun setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window

            // `FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS` must be set for `statusBarColor` to take effect;
            // both APIs exist only from Lollipop on.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.loyalty_status_bar)
        }
    }

    private fun setupClickListeners() {
        findViewById<Button>(R.id.loyalty_continue_button).setOnClickListener { onContinue() }

        findViewById<TextView>(R.id.loyalty_magic_link)
            .setOnClickListener { onMagicLink() }

        val forgotPasswordButton = findViewById<TextView>(R.id.loyalty_forgot_password)
        // The forgot-password link is shown only when `config.isSkipEnabled` is true, but its
        // click listener is set either way.
        forgotPasswordButton.visibility =
            if (config.isSkipEnabled) View.VISIBLE else View.GONE

        forgotPasswordButton.setOnClickListener { onForgotPassword() }

        findViewById<TextView>(R.id.loyalty_terms).setOnClickListener { openTermsAndConditions() }

        findViewById<TextView>(R.id.loyalty_skip).run {
            visibility = if (config.isSkipButtonVisible) View.VISIBLE else View.GONE
            setOnClickListener { onSkip() }
        }
    }

    /**
     * The active field gets a "next" label whose action triggers the continue button, and it also
     * gets a focus action toward the password field. The password field's own action triggers the
     * continue button.
     */
    private fun setupEditorActions() {
        val actionName = getString(R.string.loyalty_next_action_label)
        fieldEditorActionManager = EditorActionManager(getActiveInputField())
            .setEditorAction(actionName, R.id.loyalty_continue_button)
            .setFocusAction(actionName, R.id.password)
            .init()

        val passwordEditorActionManager =
            EditorActionManager(findViewById<TextInputEditText>(R.id.password))
        passwordEditorActionManager.setEditorAction(
            getString(R.string.loyalty_continue_action_label),
            R.id.loyalty_continue_button
        ).init()
    }

    private fun updatePasswordHint() {
        val passwordInput = findViewById<EditText>(R.id.password)

        // Msisdn and email logins get their own hint text; any other login method gets no hint
        // text.
        val passwordHint = when (config.loginMethod) {
            LoginMethod.Msisdn -> getString(R.string.loyalty_password_hint_msisdn)
            LoginMethod.Email -> getString(R.string.loyalty_password_hint_email)
            else -> ""
        }
        passwordInput.hint = passwordHint
    }

    private fun updateCountrySpinner() {
        // The presenter answers through `showSupportedFormats`, which fills the adapter that the
        // dial-code spinner uses below.
        presenter.loadSupportedFormats()

        findViewById<Spinner?>(R.id.country_code_spinner)?.apply {
            // Only msisdn login attaches the dial-code adapter; the selection is restored from the
            // adapter's `selectedPosition`.
            if (config.loginMethod == LoginMethod.Msisdn) {
                adapter = countryCodeSpinnerAdapter
                setSelection(countryCodeSpinnerAdapter.selectedPosition)
            }
        }

        (config.countrySource as? CountrySource.CountryList)?.countries?.let { countries ->

            findViewById<Spinner>(R.id.loyalty_country_spinner).apply {
                // This block runs only when `config.countrySource` is a `CountryList`. The spinner
                // is made visible and bound to those countries.
                visibility = View.VISIBLE
                adapter = CountryResourceAdapter(
                    this@LoginActivity,
                    countries,
                    R.layout.loyalty_spinner_item,
                    R.layout.loyalty_spinner_dropdown_item
                )
                // `indexOf` finds `config.defaultCountryCode` in the list; passing false selects
                // it without animation.
                setSelection(CountryResource.indexOf(config.defaultCountryCode, countries), false)
                // The listener is created with the same list the adapter shows, so a spinner
                // position maps directly to a country.
                onItemSelectedListener = ItemSelectedListener(countries, this@LoginActivity)
            } ?: findViewById<Spinner?>(R.id.loyalty_country_spinner)?.run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Bitmap backgrounds are rebuilt by `BackgroundDrawableFactory` with bottom, horizontal-fill
     * and vertical-clip gravity; any other drawable is used as it is.
     */
    private fun loadBackground() {
        var background: Drawable? = null
        try {
            background = ContextCompat.getDrawable(this, R.drawable.loyalty_login_background)
            if (background is BitmapDrawable) {
                val bitmap = background.bitmap
                background =
                    BackgroundDrawableFactory.create(resources, bitmap, "bottom|fill_horizontal|clip_vertical")
            }
        } catch (exception: Resources.NotFoundException) {
            // if the resource is not found just use null drawable (background not set)
            exception.printStackTrace()
        } finally {
            // Runs even after a missing resource, in which case the content view's background is
            // set to null.
            findViewById<View>(R.id.contentView).background = background
        }
    }

    /**
     * Email login uses the email field; every other method, including `Msisdn`, uses the msisdn
     * field.
     */
    private fun getActiveInputField(): EditText? {
        return when (config.loginMethod) {
            LoginMethod.Email -> findViewById(R.id.email)
            else -> findViewById<EditText>(R.id.msisdn)
        }
    }

    /**
     * Codes 2, 3 and 4 count as application results and start the post-authentication intent if
     * there is one. Any other code, or a missing intent, opens the launcher, but only when this is
     * the task root, so the user is not left with an empty task. For example, a skip passes
     * `RESULT_CANCELED`, which is not in the list, so it can only lead to the launcher. The result
     * is then set and the screen finishes in every case.
     */
    private fun handleAuthenticationResult(resultCode: Int) {
        val applicationResult = listOf(2, 3, 4).contains(resultCode)

        if (applicationResult && postAuthenticationIntent != null) {
            this.startActivity(postAuthenticationIntent)
        } else if (isTaskRoot) {
            launcherNavigator.openLauncher()
        }
        setResultAndFinish(resultCode)
    }

    private fun setResultAndFinish(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /**
     * Re-read from the launching intent on each access and passed through the interceptor, whose
     * return value may be null.
     */
    private val postAuthenticationIntent: Intent?
        get() = postAuthenticationIntentInterceptor.intercept(
            intent.getParcelableExtra<Intent>("no.dravanor.loyaltyapp.post_authentication_intent")
        )

    private val accountIdentifier: String
        get() = when (config.loginMethod) {
            LoginMethod.Email -> email
            else -> msisdn
        }

    /**
     * Null for email login; otherwise the dial code of the item selected in the country-code
     * spinner.
     */
    private val countryCode: String?
        get() {
            var countryCode: String? = null
            when (config.loginMethod) {
                LoginMethod.Email -> countryCode = null
                else -> countryCode =
                    (findViewById<Spinner>(R.id.country_code_spinner).selectedItem as CountryResource).dialCode
            }
            return countryCode
        }

    /**
     * `!!` throws if the current layout has no email field; `msisdn` below behaves the same way.
     */
    private val email: String
        get() = findViewById<EditText?>(R.id.email)!!.text.toString()

    private val msisdn: String
        get() = findViewById<EditText?>(R.id.msisdn)!!.text.toString()

    /**
     * Builds the component only once but injects the fields on every call.
     */
    protected fun initPresenterComponent() {
        if (component == null) component =
            DaggerComponentBuilder.builder()
                .identityModules(IdentityModules.create(application))
                .setPasswordModule(SetPasswordModule(this))
                .build()
        component?.inject(this)
    }

    /**
     * Forwards the ISO code of the picked country to the presenter; `position` indexes the list
     * that backs the adapter.
     */
    private class ItemSelectedListener(
        private val countries: List<CountryResource>,
        private val activity: LoginActivity
    ) :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            activity.presenter.onCountrySelected(countries[position].isoCode)
        }

        /**
         * Clearing the selection does not notify the presenter.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}

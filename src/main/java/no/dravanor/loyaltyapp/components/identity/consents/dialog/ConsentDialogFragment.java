/*
 * Shows a dialog for one consent, named by a key and a page index passed in the arguments.
 * newInstance stores both in the arguments, makes the dialog non-cancelable and keeps the listener
 * on the instance. onCreate builds the component, injects the presenter and attaches the dialog to
 * it. A tap on save goes to the presenter, which answers through the ConsentDialogView methods;
 * these notify the listener and dismiss. Views are looked up through an id-keyed cache that is
 * cleared when the view hierarchy is destroyed.
 */
package no.dravanor.loyaltyapp.components.identity.consents.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import org.jetbrains.anko.BundleKt;

import no.dravanor.loyaltyapp.components.identity.IdentityLayouts;
import no.dravanor.loyaltyapp.components.identity.IdentityStrings;
import no.dravanor.loyaltyapp.components.identity.IdentityStyles;
import no.dravanor.loyaltyapp.components.identity.IdentityViewIds;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder;
import no.dravanor.loyaltyapp.components.identity.di.component.IdentityComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;

public final class ConsentDialogFragment extends DialogFragment implements ConsentDialogView {

    public static final ConsentDialogCompanion companion = new ConsentDialogCompanion(null);
    /**
     * Read from the arguments on first access and then reused, so later changes to the arguments
     * are not seen.
     */
    private final Lazy consentKey;
    private final Lazy pageIndex;
    /**
     * Public so the members injector can assign it; it must be set before onCreate reaches attach.
     */
    public ConsentDialogPresenter presenter;
    /**
     * Held only on this instance, not in the arguments, and cleared in onDestroy, so every
     * callback checks it for null before use.
     */
    private ConsentDialogListener listener;
    private IdentityComponent component;
    /**
     * Raw map from view id to View, created on the first lookup.
     */
    private HashMap viewCache;

    public ConsentDialogFragment() {
        consentKey = LazyKt.lazy(new ConsentKeyProvider());
        pageIndex = LazyKt.lazy(new PageIndexProvider());
    }

    // Reads the consent key from the arguments, empty when missing
    private final class ConsentKeyProvider extends Lambda<String> implements Function0<String> {
        ConsentKeyProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            Bundle arguments = getArguments();
            String string;
            if (arguments == null || (string = arguments.getString("CONSENT")) == null) {
                string = "";
            }
            return string;
        }
    }

    // Reads the page index from the arguments, -1 when missing
    private final class PageIndexProvider extends Lambda<Integer> implements Function0<Integer> {
        PageIndexProvider() {
            super(0);
        }

        @Override
        public Integer invoke() {
            return readPageIndex();
        }

        public final int readPageIndex() {
            Bundle arguments = getArguments();
            // Only a missing bundle gives -1; a bundle without a "PAGE" entry gives
            // Bundle.getInt's default of 0.
            return arguments != null ? arguments.getInt("PAGE") : -1;
        }
    }

    public static final ConsentDialogFragment newInstance(String consent, int page, ConsentDialogListener listener) {
        return companion.create(consent, page, listener);
    }

    private final String getConsentKey() {
        return (String) consentKey.getValue();
    }

    private final int getPageIndex() {
        return ((Number) pageIndex.getValue()).intValue();
    }

    private final void setupComponent() {
        // Builds the component once from the hosting activity, which must be non-null here;
        // injection then runs on every call.
        if (component == null) {
            DaggerComponentBuilder.ComponentBuilder builder = DaggerComponentBuilder.builder();
            Activity activity = getActivity();
            builder.identityModules(IdentityModules.create(activity.getApplication()));
            builder.setPasswordModule(new SetPasswordModule(getActivity()));

            component = builder.build();
        }
        IdentityComponent identityComponent = component;
        if (identityComponent != null)
            identityComponent.inject(this);
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null)
            hashMap.clear();
    }

    /**
     * Returns the cached view for the id, or finds it under the fragment's root and caches it.
     * With no root view yet, it returns null without caching. A lookup that finds nothing stores
     * null, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null)
                return null;
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final ConsentDialogPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        // Shows the progress bar and hides the grouped content views together.
        ProgressBar progressBar = (ProgressBar) findCachedView(IdentityViewIds.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        Group group = (Group) findCachedView(IdentityViewIds.loadingViewsGroup);
        group.setVisibility(View.GONE);
    }

    @Override
    public int getTheme() {
        return IdentityStyles.ConsentDialogTheme;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        ConsentDialogListener consentDialogListener = listener;
        if (consentDialogListener != null)
            consentDialogListener.onCancelled();

        super.onCancel(dialogInterface);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection must come before presenter.attach, which uses the injected field; the
        // component is set up before the base onCreate runs.
        setupComponent();
        super.onCreate(bundle);

        presenter.attach(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(IdentityLayouts.dialog_consent, viewGroup);
    }

    @Override
    public void onDestroy() {
        // Clears the listener first, so the null checks in the callbacks skip any later
        // notification.
        listener = null;

        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed, so a recreated view is not given views from the old
        // hierarchy.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView titleView = (TextView) findCachedView(IdentityViewIds.titleTV);

        String text;
        // Each case confirms the key with equals. Any other key, including the empty key from
        // missing arguments, leaves the title empty; for example, "sms_marketing" picks the SMS
        // title.
        switch (getConsentKey().hashCode()) {
            case -1110153536:
                if (getConsentKey().equals("sms_marketing")) {
                    text = getString(IdentityStrings.sms_marketing_title);
                    break;
                } else
                    text = "";

                break;
            case 1721122115:
                if (getConsentKey().equals("email_marketing")) {
                    text = getString(IdentityStrings.email_marketing_title);
                    break;
                } else
                    text = "";
                break;

            default:
                text = "";
                break;
        }
        titleView.setText(text);

        TextView subtitleView = (TextView) findCachedView(IdentityViewIds.subtitleTV);

        // Same key mapping as the title, choosing the subtitle string instead.
        switch (getConsentKey().hashCode()) {
            case -1110153536:
                if (getConsentKey().equals("sms_marketing")) {
                    text = getString(IdentityStrings.sms_marketing_subtitle);
                    break;
                } else
                    text = "";
                break;
            case 1721122115:
                if (getConsentKey().equals("email_marketing"))
                    text = getString(IdentityStrings.email_marketing_subtitle);
                else
                    text = "";
                break;

            default:
                text = "";
                break;
        }
        subtitleView.setText(text);
        ((Button) findCachedView(IdentityViewIds.saveButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConsentDialogPresenter presenter = getPresenter();
                String consentKey = getConsentKey();
                // Sends the text typed in the property field as entered, with no trimming or
                // validation here.
                EditText editText = (EditText) findCachedView(IdentityViewIds.propertyET);

                presenter.saveConsent(consentKey, editText.getText().toString());
            }
        });

        ((Button) findCachedView(IdentityViewIds.cancelButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The cancel button reports onCancelled itself, because a dismiss() call does not
                // go through onCancel.
                ConsentDialogListener consentDialogListener = listener;
                if (consentDialogListener != null)
                    consentDialogListener.onCancelled();

                dismiss();
            }
        });
    }

    @Override
    public void dismissAndNotify() {
        // Called through ConsentDialogView after a save. It reports onSaved, whereas
        // confirmAndDismiss reports the key and page.
        ConsentDialogListener consentDialogListener = listener;
        if (consentDialogListener != null)
            consentDialogListener.onSaved();

        dismiss();
    }

    @Override
    public void confirmAndDismiss() {
        ConsentDialogListener consentDialogListener = listener;
        // Hands back the same key and page index that were read from the arguments.
        if (consentDialogListener != null)
            consentDialogListener.onConsentConfirmed(getConsentKey(), getPageIndex());

        dismiss();
    }

    public static final class ConsentDialogCompanion {
        public ConsentDialogCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private ConsentDialogCompanion() {
        }

        public final ConsentDialogFragment create(String consent, int page, ConsentDialogListener listener) {
            ConsentDialogFragment consentDialogFragment = new ConsentDialogFragment();
            consentDialogFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("CONSENT", consent), TuplesKt.to("PAGE", page)));
            // Non-cancelable, so back presses and outside taps do not close the dialog; only the
            // buttons and the view callbacks do.
            consentDialogFragment.setCancelable(false);
            consentDialogFragment.listener = listener;
            return consentDialogFragment;
        }
    }
}

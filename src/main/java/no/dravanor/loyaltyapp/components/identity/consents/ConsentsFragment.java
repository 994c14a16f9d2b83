/*
 * Shows the consents screen, builds its own dependency component on creation and turns a submit
 * tap into a SubmitClickedEvent posted on the event bus. onCreate builds or reuses the component
 * and injects the fragment before the base onCreate runs. onCreateView then inflates the layout
 * and binds the submit button and two tinted icons. The event bus must be injected before the
 * first tap, because onSubmitClicked uses it without a check.
 */
package no.dravanor.loyaltyapp.components.identity.consents;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.core.content.ContextCompat;

import no.dravanor.loyaltyapp.components.identity.IdentityColors;
import no.dravanor.loyaltyapp.components.identity.IdentityLayouts;
import no.dravanor.loyaltyapp.components.identity.IdentityViewIds;
import no.dravanor.loyaltyapp.components.identity.di.ComponentHost;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder;
import no.dravanor.loyaltyapp.components.identity.di.component.IdentityComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;

import org.greenrobot.eventbus.EventBus;

public class ConsentsFragment extends Fragment implements ComponentHost<IdentityComponent>
{
	/**
	 * Package-private so that ConsentsFragmentMembersInjector, in the same package, can assign it.
	 */
	EventBus eventBus;
	private Button submitButton;
	private IdentityComponent component;

	public static ConsentsFragment newInstance()
	{
		return new ConsentsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(IdentityLayouts.fragment_consents, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		initComponent();
		super.onCreate(savedInstanceState);
	}

	@Override
	public IdentityComponent getComponent()
	{
		return component;
	}

	/**
	 * Builds the component only the first time, from the hosting activity and its application, so
	 * getActivity() must be non-null here. inject runs on every call, including when the component
	 * already exists.
	 */
	protected void initComponent()
	{
		if (component == null) {
			DaggerComponentBuilder.ComponentBuilder builder = DaggerComponentBuilder.builder();
			builder.identityModules(IdentityModules.create(getActivity().getApplication()));
			builder.setPasswordModule(new SetPasswordModule(getActivity()));
			component = builder.build();
		}
		component.inject(this);
	}

	private void bindViews(View view)
	{
		submitButton = view.findViewById(IdentityViewIds.submitButton);
		submitButton.setOnClickListener(this::onSubmitClicked);

		ImageView iconFirst = view.findViewById(IdentityViewIds.firstIcon);
		ImageView iconSecond = view.findViewById(IdentityViewIds.secondIcon);

		// Each icon's own drawable is tinted in place with its own colour resource, resolved
		// through the activity.
		DrawableCompat.setTint(iconFirst.getDrawable(), ContextCompat.getColor(getActivity(), IdentityColors.firstIconTint));
		DrawableCompat.setTint(iconSecond.getDrawable(), ContextCompat.getColor(getActivity(), IdentityColors.secondIconTint));
	}

	private void onSubmitClicked(View v)
	{
		eventBus.post(new SubmitClickedEvent());
	}
}

/*
 * Shows the text of one terms-and-conditions item. The item arrives as an ordinal in the
 * arguments, and a presenter built in onCreate parses it and supplies both the title and the text.
 * onViewCreated binds the state root, sets the header and starts the first load. Each language
 * change reloads through the same path. Results come back through a FragmentTaskHandler that calls
 * either showContent or showError.
 */
package com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsdetails;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.about.infoterms.shared.InfoTermsAndConditionsItem;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import util.registration.RegistrationService;
import util.error.RetryErrorDialog;
import util.tracker.StateTracker;
import util.itemcache.ItemStoreView;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.locale.LocaleSettings;
import util.creditcards.view.CreditCardsView;
import util.idin.IdinService;

public class InfoTermsDetailsFragment extends ContentStateFragment implements DualLanguageSwitch.LanguageListener {
	private InfoTermsDetailsPresenter presenter;
	@ViewId(value = R.id.info_terms_and_conditions_header_bar)
	private HeaderBarDetailed headerBar;
	@ViewId(value = R.id.terms_agreement_text)
	private TextView termsText;
	private InfoTermsAndConditionsItem item;

	public static InfoTermsDetailsFragment newInstance(final Bundle args) {
		final InfoTermsDetailsFragment fragment = new InfoTermsDetailsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static Bundle createArguments(final Bundle baseBundle, final InfoTermsAndConditionsItem item) {
		// A given baseBundle is filled in place and returned rather than replaced.
		final Bundle args = baseBundle != null ? baseBundle : new Bundle();
		// Only the enum ordinal is stored, so the item is identified by its position in the
		// constant order.
		args.putInt("extra_param_item", item.ordinal());

		return args;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Dependencies come from the Koin container. The presenter must exist before parseItem
		// below and before any view callback uses it.
		presenter = new InfoTermsDetailsPresenter(
				KoinJavaComponent.get(LocaleSettings.class), KoinJavaComponent.get(RegistrationService.class),
				KoinJavaComponent.get(CreditCardsView.class), KoinJavaComponent.get(ItemStoreView.class),
				KoinJavaComponent.get(IdinService.class), KoinJavaComponent.get(StateTracker.class));

		// item is kept as a field because the title, the first load and every reload all read it.
		item = presenter.parseItem(getArguments());
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The root is bound before loadContent, which uses the loading and error states.
		useStateView(R.id.terms_conditions_root);

		// This needs an attached activity and relies on item having been set in onCreate.
		headerBar.setTitle(getActivity().getString(presenter.getTitleResId(item)));
		headerBar.configureLanguageSwitch(true, this);
		// LinkMovementMethod makes links inside the HTML text clickable.
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
		loadContent();
	}

	@Override
	protected void loadContent() {
		super.loadContent();

		// A new handler is created for each load and bound to this fragment.
		final FragmentTaskHandler<String> handler = new FragmentTaskHandler<>(this, new TaskCallback<String>() {
			@Override
			public void onResult(final String textData) {
				showContent();

				// A null result clears the text instead of passing null to Html.fromHtml.
				termsText.setText(textData == null ? null : Html.fromHtml(textData));
			}

			@Override
			public void onError(final ServerDataException ex) {
				// The retry dialog is built from the exception that caused the failure.
				showError(new RetryErrorDialog(getActivity(), ex));
			}
		});

		presenter.loadTermsText(item, handler);
	}

	@Override
	public void onLanguageChanged(final Language selectedLanguage) {
		// The whole text is reloaded so it follows the newly selected language, using the same
		// path as the first display.
		loadContent();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.info_terms_and_conditions_fragment;
	}
}

/*
 * Shows the multibanking management screen and decides what the add-account button does from the
 * opt-in flag. The flag is fetched through MultiBankingConsentRepository and saved across
 * recreation. When not opted in, the button starts the terms flow with request 200. When opted in,
 * it goes straight to bank selection. The revoke row starts the opt-out flow with request 201.
 * onActivityResult reacts to accepted terms or a confirmed revocation by updating the flag and
 * views. On revocation it also calls revokeConsent.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.overview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.revoke.MultiBankingOptOutFlowActivity;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.revoke.MultiBankingRevokeConsentActivity;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank.MultiBankingSelectBankFlowActivity;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank.SelectBankActivity;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.terms.MultiBankingAcceptTermsFlowActivity;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.terms.MultiBankingTermsActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.appdynamics.eumagent.runtime.c_2;
import com.airbnb.lottie.LottieAnimationView;
import com.eldevex.framework.error.exception.ServerDataException;

import util.inject.ViewId;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;

public class MultiBankingOverviewFragment extends ContentStateFragment
		implements View.OnClickListener {

	@ViewId(id = R.id.multibanking_consent_confirm_header)
	private HeaderBarDetailed header;
	@ViewId(id = R.id.multibanking_revoke_consent_layout)
	private LinearLayout revokeLayout;
	@ViewId(id = R.id.multibanking_add_account)
	private TextView addAccountButton;
	@ViewId(id = R.id.empty_view_label)
	private TextView emptyLabel;
	@ViewId(id = R.id.multibanking_overview_empty_state_animation)
	private LottieAnimationView emptyAnimation;

	/**
	 * Chooses the button's target flow, the revoke row's visibility and the empty-state label; it
	 * is set by the fetch, by activity results and by saved state.
	 */
	private boolean optedIn;
	/**
	 * Starts at 0, which differs from RESULT_OK (-1). It is set only after the terms flow returns
	 * RESULT_OK, and from then on onResumed stops tracking for this instance.
	 */
	private int activityResultCode;

	/**
	 * The repository holding the multibanking opt-in status.
	 */
	private MultiBankingConsentRepository repository;

	/**
	 * Creates a new instance of the class.
	 *
	 * @param params params for this fragment
	 * @return multibanking overview fragment.
	 */
	public static MultiBankingOverviewFragment newInstance(final Bundle params) {
		final MultiBankingOverviewFragment instance = new MultiBankingOverviewFragment();
		instance.setArguments(params);
		return instance;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Creates the repository only when none is set, so one already assigned is kept.
		if (this.repository == null) {
			this.repository = new MultiBankingConsentRepositoryImpl();
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		useStateView(R.id.external_accounts_content_state);

		bindHeader();

		c_2.a(this.addAccountButton, this);
		c_2.a(this.revokeLayout, this);

		// The saved flag is applied before any load, so a recreated screen shows the right row and
		// label without fetching.
		if (savedInstanceState != null) {
			this.optedIn = savedInstanceState.getBoolean("out_state_opt_in");
			updateOptInViews();
		}

		// A recreated fragment skips the fetch and relies on the saved flag, so only the animation
		// restarts.
		if (!isRecreated()) {
			loadContent();
		} else {
			showEmptyAnimation();
		}
	}

	@Override
	protected void loadContent() {
		super.loadContent();

		this.repository.fetchOptInStatus(new FragmentTaskHandler<Boolean>(this,
				new TaskCallback<Boolean>() {
					@Override
					public void onResult(Boolean optedIn) {
						showContent();

						// The Boolean result is unboxed into the field, so the fetch must deliver
						// a non-null value.
						MultiBankingOverviewFragment.this.optedIn = optedIn;
						showEmptyAnimation();
						MultiBankingOverviewFragment.this.updateOptInViews();
					}

					@Override
					public void onError(ServerDataException error) {
						showError(new ErrorData(getActivity(), error));
					}
				}));
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.multibanking_add_account:
			if (this.optedIn) {
				openSelectBankFlow();
			} else {
				openTermsFlow();
			}
			break;
		case R.id.multibanking_revoke_consent_layout:
			openRevokeConsentFlow();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResumed() {
		// Example: after the terms flow returns RESULT_OK, activityResultCode is -1, so resuming
		// skips the manage state and event.
		if (this.activityResultCode != android.app.Activity.RESULT_OK) {
			trackState(AnalyticsStateCase.MULTIBANKING_MANAGE);
			trackEvent(new AnalyticsEvents.SettingsEvents.SettingsViewGroup.MulbManageEvent());
		}
	}

	private void showEmptyAnimation() {
		this.emptyAnimation.setVisibility(View.VISIBLE);
		this.emptyAnimation.playAnimation();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 200:
			// Accepting the terms marks the user opted in and moves straight on to bank selection;
			// a cancelled flow changes nothing.
			if (resultCode == android.app.Activity.RESULT_OK) {
				this.activityResultCode = resultCode;
				this.optedIn = true;
				openSelectBankFlow();
				updateOptInViews();
			}
			break;
		case 201:
			if (resultCode == android.app.Activity.RESULT_OK) {
				// The flag and views change before revokeConsent runs. The content view returns as
				// soon as that void call does.
				showLoading();

				this.optedIn = false;
				updateOptInViews();

				this.repository.revokeConsent();

				showContent();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isActive() {
		// When the arguments carry a finish intent, each call starts that intent and reports
		// active. Otherwise the superclass decides.
		if (getArguments() != null) {
			Intent finishIntent = getArguments().getParcelable("extra_finish_intent");
			if (finishIntent != null) {
				startActivity(finishIntent);
				return true;
			} else {
				return super.isActive();
			}
		} else {
			return super.isActive();
		}
	}

	private void updateOptInViews() {
		// The revoke row appears only when opted in. The label either explains the empty state or
		// asks the user to opt in.
		this.revokeLayout.setVisibility(this.optedIn ? View.VISIBLE : View.GONE);

		if (this.optedIn) {
			this.emptyLabel.setText(R.string.multiBanking_content_manageEmptyState);
		} else {
			this.emptyLabel.setText(R.string.multiBanking_content_optIn);
		}
	}

	private void openSelectBankFlow() {
		Intent selectBankActivity = SelectBankActivity.getStartIntent(getActivity());

		// Started without a result, so returning from bank selection does not change the opt-in
		// flag.
		startActivity(MultiBankingSelectBankFlowActivity.getStartIntent(getActivity(), selectBankActivity));
	}

	private void openTermsFlow() {
		Intent termsActivity = MultiBankingTermsActivity.getStartIntent(getActivity());

		startActivityForResult(MultiBankingAcceptTermsFlowActivity.getStartIntent(getActivity(), termsActivity),
				200);
	}

	private void openRevokeConsentFlow() {
		trackAction(AnalyticsActionCase.MULTIBANKING_OPTOUT);
		trackEvent(new AnalyticsEvents.SettingsEvents.SettingsActions.MulbOptOutEvent());
		Intent confirmActivity = MultiBankingRevokeConsentActivity.getStartIntent(getActivity());
		// Analytics are tracked before the flow starts. A RESULT_OK answer to request 201 revokes
		// the consent in onActivityResult.
		startActivityForResult(MultiBankingOptOutFlowActivity.getStartIntent(getActivity(), confirmActivity),
				201);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key matches the one read in onViewCreated.
		outState.putBoolean("out_state_opt_in", this.optedIn);
	}

	private void bindHeader() {
		this.header.setSuperTitle(getString(R.string.profileDetails_title));
		this.header.setTitle(getString(R.string.profileDetail_multibanking_title));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.multibanking_accounts_fragment;
	}
}

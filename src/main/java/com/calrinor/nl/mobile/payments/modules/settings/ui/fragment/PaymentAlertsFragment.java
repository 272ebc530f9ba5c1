/*
 * Settings screen for push payment alerts, made up of a master switch, one alert row per account
 * and an optional SDM notification card. onViewCreated builds a NotificationSettingsPresenter, and
 * the fragment forwards user actions to it. Results come back through FragmentTaskHandler-wrapped
 * TaskCallbacks, mostly AccountsCallback, which renders the account rows. onResume reloads
 * accounts each time the screen shows. Tapping a row opens PaymentAlertsSettingsActivity for a
 * result; RESULT_OK updates that row and shows a saved toast. switchOffToastShown and
 * fetchErrorShown survive recreation through the saved state.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.PaymentAlertsSettingsActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.PaymentAlertSettingsAccountRow;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.viewinterface.AlertSettingsAccountsContract;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.SwitchRow;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage;
import com.eldevex.framework.error.exception.ServerDataException;
import kotlin.Unit;
import util.push.PushMessageApi;
import util.alertsettings.PaymentAlertSettingRepository;
import util.analytics4.AnalyticsTracker;
import util.handler.FragmentTaskHandler;
import util.callback7.TaskCallback;
import util.inject.ViewId;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import org.koin.java.KoinJavaComponent;
import util.manager.AccountStore;
import util.error.ErrorDialog;
import util.error.RetryErrorDialog;
import util.notification.SdmNotificationBuilder;
import util.parcel.ContextUtils;
import util.paymentalerts.NotificationSettingsPresenter;

import java.util.List;

public class PaymentAlertsFragment extends ContentStateFragment
		implements View.OnClickListener, PaymentAlertSettingsAccountRow.Listener, AlertSettingsAccountsContract.AlertSettingsAccountsPresenter, SwitchRow.SwitchRowListener
{
	/**
	 * Matched in onActivityResult to recognize the per-account settings screen returning.
	 */
	private static final int REQUEST_CODE_ALERT_SETTINGS = 110;
	private static final String IS_SWITCH_OFF_TOAST_SHOWN_EXTRA = "is_switch_off_toast_shown_extra";
	private static final String IS_FETCH_PAYMENT_DATA_ERROR_SHOWN = "is_fetch_payment_data_error_shown";

	@ViewId (id = R.id.manage_header)
	protected HeaderBarDetailed manageHeader;
	@ViewId (id = R.id.header_bar_detailed_title) private View titleView;
	@ViewId (id = R.id.header_bar_detailed_super_title) private View superTitleView;
	@ViewId (id = R.id.header_bar_detailed_right_container) private View rightContainer;
	@ViewId (id = R.id.content_root) private LinearLayout contentRoot;
	@ViewId (id = R.id.notifications_switch) private SwitchRow notificationsSwitch;
	@ViewId (id = R.id.notifications_disabled_root) private View notificationsDisabledRoot;
	@ViewId (id = R.id.notifications_enable_button) private TextView notificationsEnableButton;
	@ViewId (id = R.id.payment_accounts_layout) private ViewGroup paymentAccountsLayout;
	@ViewId (id = R.id.payment_accounts_container) private LinearLayout paymentAccountsContainer;
	@ViewId (id = R.id.top_toast_view) private ToastMessage topToast;
	@ViewId (id = R.id.payment_alert_sdm_placeholder) private View sdmPlaceholder;

	/**
	 * Holds the NotificationSettingsPresenter created in onViewCreated; every presenter call below
	 * goes through this field.
	 */
	private AlertSettingsAccountsContract.AlertSettingsAccountsView presenter;

	/**
	 * True after a failed account load, so the next successful load in AccountsCallback leaves the
	 * loading state and clears it.
	 */
	private boolean fetchErrorShown;
	/**
	 * Mirrors the last argument passed to showSwitchOffToast, so the toast can be shown again
	 * after recreation.
	 */
	private boolean switchOffToastShown;

	private SdmScreenViewModel sdmViewModel;

	public static PaymentAlertsFragment newInstance(final Bundle arguments)
	{
		final PaymentAlertsFragment fragment = new PaymentAlertsFragment();
		fragment.setArguments(arguments);

		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		bindHeader();

		// On first creation the header fades in. The else branch reads savedInstanceState
		// directly, so it relies on isRecreated() being true only when a saved state exists.
		if (!isRecreated())
		{
			animateHeaderIn(view);
		}
		else
		{
			final boolean shown = savedInstanceState.getBoolean(IS_SWITCH_OFF_TOAST_SHOWN_EXTRA);
			switchOffToastShown = shown;
			showSwitchOffToast(shown);
			fetchErrorShown = savedInstanceState.getBoolean(IS_FETCH_PAYMENT_DATA_ERROR_SHOWN);
		}

		// The presenter must exist before onResume calls loadAccounts. Once onRefresh nulls
		// it, any presenter call in this class throws NullPointerException.
		presenter = new NotificationSettingsPresenter(this,
				KoinJavaComponent.get(PushMessageApi.class),
				KoinJavaComponent.get(PaymentAlertSettingRepository.class),
				KoinJavaComponent.get(AccountStore.class),
				NotificationManagerCompat.from(requireActivity()),
				KoinJavaComponent.get(AnalyticsTracker.class));
		// Relies on sdmViewModel, which onAttach sets before the view is created.
		setupNotificationCard();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// Obtained in onAttach so it exists before onViewCreated calls setupNotificationCard;
		// createSdmScreenParams supplies the PAYMENT_ALERTS screen code.
		sdmViewModel = ViewModelStoreOwnerExtKt.getViewModel(this,
				JvmClassMappingKt.getKotlinClass(SdmScreenViewModel.class),
				null,
				PaymentAlertsFragment::createSdmScreenParams);
	}

	private static DefinitionParameters createSdmScreenParams()
	{
		return DefinitionParametersKt.parametersOf(SdmScreenCode.PAYMENT_ALERTS);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A new handler and AccountsCallback is made on every resume, so returning from system
		// settings or the alert settings screen reloads the rows.
		presenter.loadAccounts(new FragmentTaskHandler(this, new AccountsCallback()));
	}

	@Override
	public void onRefresh()
	{
		presenter = null;
	}

	/**
	 * When areLocal is true, the switch is shown with the given state and the enable button is
	 * disarmed. When it is false, the disabled panel is shown, the switch listener is removed and
	 * the enable button is wired to onClick.
	 */
	@Override
	public void onAccountsToggled(boolean areLocal, boolean switchState)
	{
		if (areLocal)
		{
			notificationsDisabledRoot.setVisibility(View.GONE);
			notificationsSwitch.setVisibility(View.VISIBLE);
			setNotificationsChecked(switchState);
			notificationsEnableButton.setOnClickListener(null);
		}
		else
		{
			notificationsDisabledRoot.setVisibility(View.VISIBLE);
			notificationsSwitch.setVisibility(View.GONE);
			notificationsSwitch.setListener(null);
			notificationsEnableButton.setOnClickListener(this);
		}
	}

	/**
	 * The listener is detached around setChecked so a programmatic change does not call
	 * onRowCheckedChanged and send another confirmAccountSelection.
	 */
	public void setNotificationsChecked(boolean checked)
	{
		notificationsSwitch.setListener(null);
		notificationsSwitch.setChecked(checked);
		notificationsSwitch.setListener(this);
	}

	/**
	 * Passing false only clears the flag; it does not hide a toast already on screen.
	 */
	public void showSwitchOffToast(boolean show)
	{
		switchOffToastShown = show;
		if (show)
		{
			topToast.setToastType(ToastMessage.ToastType.SUCCESS);
			topToast.showMessageText(getString(R.string.paymentAlerts_label_confirmationOff));
		}
	}

	@Override
	public void onClick(View v)
	{
		// Opens the system notification settings for this app's context, then asks the presenter
		// to refresh the accounts.
		if (v.getId() == R.id.notifications_enable_button)
		{
			final Activity activity = getActivity();
			final Intent intent = ContextUtils.notificationSettingsIntent(activity);
			startActivity(intent);

			onNotificationSettingsOpened();
		}
	}

	/**
	 * The switch change is sent to the presenter, and the switch is then synced to the result it
	 * reports. Example: the user turns it on but the result is false, so the accounts are hidden,
	 * the switch returns to off and the confirmation-off toast shows.
	 */
	@Override
	public void onRowCheckedChanged(View view, boolean checked)
	{
		setPushNotificationsEnabled(checked);
		presenter.confirmAccountSelection(checked, new FragmentTaskHandler(this, new TaskCallback<Boolean>()
		{
			@Override
			public void onResult(Boolean result)
			{
				if (result)
				{
					presenter.loadAccountOptions(new FragmentTaskHandler(PaymentAlertsFragment.this, new AccountsCallback()));
				}
				else
				{
					setAccountsVisible(false);
					onAccountsUpdated();
				}
				setNotificationsChecked(result);
				showSwitchOffToast(!result);
			}

			@Override
			public void onError(ServerDataException e)
			{
				// At this point isChecked is still the user's new value, so negating it restores
				// the state from before the tap.
				setNotificationsChecked(!notificationsSwitch.isChecked());
				showError(e);
			}
		}));
	}

	@Override
	public void onContractClicked(Contract contract)
	{
		// The outcome arrives in onActivityResult under REQUEST_CODE_ALERT_SETTINGS.
		startActivityForResult(PaymentAlertsSettingsActivity.getStartIntent(getActivity(), contract), REQUEST_CODE_ALERT_SETTINGS);
		onAlertSettingsStarted();
	}

	/**
	 * Rebuilds every row from scratch in list order. setAccountChecked depends on this order,
	 * since it finds a row by its child index.
	 */
	public void showAccounts(List<ContractSelection> accounts)
	{
		paymentAccountsContainer.removeAllViews();
		for (ContractSelection account : accounts)
		{
			PaymentAlertSettingsAccountRow row = presenter.createAccountRow(paymentAccountsContainer, account.getContract());
			row.setListener(this);
			row.setAlertActive(account.isSelected());
			paymentAccountsContainer.addView(row);
		}
	}

	@Override
	public void onFiltersSet()
	{
		hideLoading();
		showContent();
	}

	public void onAccountsUpdated()
	{
		showContent();
	}

	public void showError(ServerDataException e)
	{
		showError(new ErrorDialog(getActivity(), e));
	}

	/**
	 * Leaves the loading state and shows the content beneath the retry dialog.
	 */
	public void showLoadError(ServerDataException e)
	{
		hideLoading();
		showContent();
		showError(new RetryErrorDialog(getActivity(), e));
	}

	/**
	 * Retrying after a load error calls loadAccountOptions, not the loadAccounts used in onResume.
	 */
	@Override
	public void onRetry()
	{
		presenter.loadAccountOptions(new FragmentTaskHandler(this, new AccountsCallback()));
	}

	public void setAccountsVisible(boolean visible)
	{
		paymentAccountsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_ALERT_SETTINGS)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				topToast.setToastType(ToastMessage.ToastType.SUCCESS);
				topToast.showMessageText(getString(R.string.profile_dialog_profileChangesSaved));

				// The row index comes from the presenter using the returned contract. The row is
				// active unless the all-settings-off indicator is set; for example, a true
				// indicator gives active false.
				final int position = presenter.getAccountRowPosition(PaymentAlertSettingsFragment.getContract(data));
				final boolean active = !PaymentAlertSettingsFragment.getAllSettingsOffIndicator(data);
				setAccountChecked(position, active);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(IS_FETCH_PAYMENT_DATA_ERROR_SHOWN, fetchErrorShown);
		outState.putBoolean(IS_SWITCH_OFF_TOAST_SHOWN_EXTRA, switchOffToastShown);
	}

	/** Initialize the SDM notification view */
	private void setupNotificationCard()
	{
		// Without a UI model the placeholder is left as it is and no card is built.
		final SdmUiModel uiModel = sdmViewModel.getUiModel();
		if (uiModel == null)
		{
			return;
		}

		final SdmNotificationBuilder builder = new SdmNotificationBuilder(uiModel);
		// Placement reports the message as shown, and a click reports it as opened; both return
		// Unit for the Kotlin callback types.
		builder.setOnPlaced(this::onSdmExpanded);
		builder.setOnClick(this::onSdmCollapsed);

		final EmeraldExpandableNotification emeraldNotification = builder.replacePlaceholder(sdmPlaceholder);
		// The margin is set only when the builder returned the card that replaced the placeholder.
		if (emeraldNotification != null)
		{
			setBottomMargin(emeraldNotification, getResources().getDimension(R.dimen.space_1));
		}
	}

	private Unit onSdmExpanded()
	{
		sdmViewModel.onMessageShown();
		return Unit.INSTANCE;
	}

	private Unit onSdmCollapsed()
	{
		sdmViewModel.onMessageOpened();
		return Unit.INSTANCE;
	}

	/**
	 * The float dimension is truncated by intValue, so 8.75 becomes 8. The margin applies only to
	 * MarginLayoutParams, and setLayoutParams is called again so the change takes effect.
	 */
	private void setBottomMargin(View notification, Number dimension)
	{
		final ViewGroup.LayoutParams layoutParam = notification.getLayoutParams();
		if (layoutParam instanceof ViewGroup.MarginLayoutParams)
		{
			((ViewGroup.MarginLayoutParams) layoutParam).bottomMargin = dimension.intValue();
		}
		notification.setLayoutParams(layoutParam);
	}

	/**
	 * Waits for the first pre-draw so the views are laid out. The listener removes itself so the
	 * fade runs once, and returning true lets that frame draw. Title, super title, right container
	 * and content fade from 0 to 1 alpha together over 300 ms.
	 */
	private void animateHeaderIn(final View root)
	{
		ViewTreeObserver observer = root.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				root.getViewTreeObserver().removeOnPreDrawListener(this);
				ObjectAnimator titleViewAnimator = ObjectAnimator.ofFloat(titleView, View.ALPHA, 0.0F, 1.0F);
				ObjectAnimator superTitleViewAnimator = ObjectAnimator.ofFloat(superTitleView, View.ALPHA, 0.0F, 1.0F);
				ObjectAnimator rightViewAnimator = ObjectAnimator.ofFloat(rightContainer, View.ALPHA, 0.0F, 1.0F);
				ObjectAnimator rootAnimator = ObjectAnimator.ofFloat(contentRoot, View.ALPHA, 0.0F, 1.0F);

				AnimatorSet set = new AnimatorSet();
				set.playTogether(titleViewAnimator, superTitleViewAnimator, rightViewAnimator, rootAnimator);
				set.setDuration(300);
				set.start();
				return true;
			}
		});
	}

	private void setAccountChecked(final int position, final boolean active)
	{
		// getChildAt returns null for an index outside the children, so an unknown position leaves
		// every row unchanged.
		PaymentAlertSettingsAccountRow rowView = (PaymentAlertSettingsAccountRow) paymentAccountsContainer.getChildAt(position);
		if (rowView != null)
		{
			rowView.setAlertActive(active);
		}
	}

	@Override
	protected void onResumed()
	{
		presenter.hideEmptyState();
	}

	private void setPushNotificationsEnabled(boolean enabled)
	{
		presenter.setLoading(enabled);
	}

	private void onNotificationSettingsOpened()
	{
		presenter.refreshAccounts();
	}

	private void onAlertSettingsStarted()
	{
		presenter.showEmptyState();
	}

	private void bindHeader()
	{
		manageHeader.setSuperTitle(getString(R.string.profileDetails_title));
		manageHeader.setTitle(getString(R.string.profileDetail_pushMessages_title));
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.settings_notifications_fragment;
	}

	/**
	 * On success it shows and fills the accounts and, if the previous load failed, leaves the
	 * loading state before clearing fetchErrorShown. On failure it shows a retry dialog over the
	 * content and sets that flag.
	 */
	private class AccountsCallback implements TaskCallback<List<ContractSelection>>
	{
		@Override
		public void onResult(List<ContractSelection> accounts)
		{
			setAccountsVisible(true);
			showAccounts(accounts);

			if (fetchErrorShown)
			{
				hideLoading();
				showContent();
				fetchErrorShown = false;
			}

			onAccountsUpdated();
		}

		@Override
		public void onError(ServerDataException e)
		{
			showLoadError(e);
			fetchErrorShown = true;
		}
	}
}

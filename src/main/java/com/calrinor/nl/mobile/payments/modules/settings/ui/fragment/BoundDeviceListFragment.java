/*
 * Shows the selected account's registered devices in an active section and a blocked section, and
 * removes one through a signing flow. onViewCreated sets loadingState to FETCH_DEVICES, and
 * loadContent then dispatches on that state. For FETCH_DEVICES it fetches the list and binds it to
 * DeviceAdapter, which puts a section header before each section. A tap on a row's delete icon
 * stores the device from the icon's tag. It may show a confirmation dialog, then sets
 * GET_SIGNING_METHODS and calls loadContent again, which loads the signing methods and starts
 * SigningUserTokenFlowActivity for a result. onActivityResult either reloads the list or logs the
 * user out. devicesInfo and selectedDevice survive recreation through the saved-instance bundle.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.RegisteredDeviceDeleteEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.RegisteredDevicesDeleteNoEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.RegisteredDevicesDeleteYesEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsViewGroup.RegisteredDevicesDeleteConfirmationLogoutEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsViewGroup.RegisteredDevicesDeleteSuccessEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsViewGroup.RegisteredDevicesEvent;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevice;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDeviceList;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage;
import com.eldevex.framework.error.exception.ServerDataException;

import util.manager.AccountStore;
import util.adapter2.BaseListAdapter;
import util.bounddevice.BoundDeviceValidator;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.network.AuthService;
import util.network.BoundDeviceService;
import util.parcel.ThemeUtils;
import util.device6.DeviceRegistration;
import util.signing.SigningService;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;

import java.util.Date;

/**
 * This fragment shows the list of active and blocked
 * devices for the user.
 */
public class BoundDeviceListFragment extends ContentStateFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback
{
    /**
     * Each constant's ordinal is an adapter view type: getItemViewType returns ordinals, getView
     * and both row builders map them back with values()[...], and getViewTypeCount returns
     * values().length, so adding or reordering constants changes the view types the ListView
     * recycles by.
     */
    public enum BoundDeviceRowType
    {
        SECTION_HEADER,
        FIRST_ITEM_TYPE,
        MIDDLE_ITEM_TYPE,
        LAST_ITEM_TYPE;
    }

    /**
     * Set to FETCH_DEVICES by onViewCreated and after a signing flow starts, IDLE after a
     * successful fetch, and GET_SIGNING_METHODS by onClick and onButtonClicked; it is not written
     * to the saved-instance bundle.
     */
    private enum LoadingState
    {
        IDLE,
        FETCH_DEVICES,
        GET_SIGNING_METHODS
    }

    @ViewId(R.id.manage_header)
    protected HeaderBarDetailed headerBar;
    @ViewId(R.id.device_list)
    private ListView deviceList;
    /**
     * The title, super title and list root are the three views faded in together by
     * animateHeaderOnPreDraw.
     */
    @ViewId(R.id.header_bar_detailed_title)
    private View headerTitle;
    @ViewId(R.id.header_bar_detailed_super_title)
    private View headerSuperTitle;
    @ViewId(R.id.device_list_root)
    private View deviceListRoot;
    /**
     * Shows the success message after a device other than this one has been deleted.
     */
    @ViewId(R.id.top_toast_view)
    private ToastMessage toastMessage;

    /**
     * Keys under which onSaveInstanceState stores, and onCreate restores, the fetched list and the
     * device chosen for deletion.
     */
    private static final String BUNDLE_SAVE_DEVICES_INFO = "BUNDLE_SAVE_DEVICES_INFO";
    private static final String BUNDLE_SAVE_SELECTED_DEVICE = "BUNDLE_SAVE_SELECTED_DEVICE";

    /**
     * Identifies the confirmation message box in onButtonClicked; it is never passed to
     * startActivityForResult.
     */
    private static final int REQUEST_CODE_DIALOG = 200;
    /**
     * The two signing-flow request codes must differ so onActivityResult can tell a plain deletion
     * (100) from deleting this device, which ends in logout (101).
     */
    private static final int REQUEST_DELETE_DEVICE = 100;
    private static final int REQUEST_DELETE_DEVICE_LOGOUT = 101;

    /**
     * Null until a fetch succeeds or the bundle restores it; showDeviceList dereferences it, and
     * onButtonClicked reads its first device.
     */
    private BoundDeviceList devicesInfo;
    /**
     * The device the signing flow removes, taken from the delete icon's tag in onClick or replaced
     * in onButtonClicked; startSigningFlow starts nothing while it is null.
     */
    private BoundDevice selectedDevice;
    /**
     * Drives loadContent: FETCH_DEVICES loads the list, GET_SIGNING_METHODS starts a
     * device removal, and IDLE does nothing.
     */
    private LoadingState loadingState;


    // region basic functionality

    public static BoundDeviceListFragment newInstance(Bundle parameters)
    {
        BoundDeviceListFragment instance = new BoundDeviceListFragment();
        // The caller's bundle is stored as the fragment arguments unchanged.
        instance.setArguments(parameters);
        return instance;
    }

    // endregion

    // region lifecycle

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // After recreation both values come from the bundle written by onSaveInstanceState, either
        // of which may be null.
        if (savedInstanceState != null)
        {
            devicesInfo = savedInstanceState.getParcelable(BUNDLE_SAVE_DEVICES_INFO);
            selectedDevice = savedInstanceState.getParcelable(BUNDLE_SAVE_SELECTED_DEVICE);
        }
        else
        {
            // A fresh instance starts with no list and no selection, so the first load always
            // fetches.
            devicesInfo = null;
            selectedDevice = null;
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Every view creation starts from FETCH_DEVICES, because the state is not part of the
        // saved bundle.
        loadingState = LoadingState.FETCH_DEVICES;
        // Sets the header titles right away, before the fade-in starts.
        onMessageHidden();
        // On first creation the fetch waits until the fade-in ends. After recreation with a
        // restored list, the list is shown from the bundle without a network call.
        if (!isRecreated())
        {
            animateHeaderOnPreDraw(view);
        }
        else if (devicesInfo != null)
        {
            showDeviceList();
        }
    }

    /**
     * Fades in the header and the content before the first draw, then processes the loading state.
     */
    protected void animateHeaderOnPreDraw(final View view)
    {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Removing the listener first makes this body run once; left registered, every
                // pre-draw pass would restart the animation and trigger another load.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                final ObjectAnimator headerTitleDetailsAnimator = ObjectAnimator.ofFloat(headerTitle, View.ALPHA, 0.0f, 1.0f);
                final ObjectAnimator headerTitleAnimator = ObjectAnimator.ofFloat(headerSuperTitle, View.ALPHA, 0.0f, 1.0f);
                final ObjectAnimator pageContentAnimator = ObjectAnimator.ofFloat(deviceListRoot, View.ALPHA, 0.0f, 1.0f);
                final AnimatorSet animatorSet = new AnimatorSet();
                // The three fades run in parallel and share one 300 ms duration, so a single end
                // callback covers all of them.
                animatorSet.playTogether(headerTitleDetailsAnimator, headerTitleAnimator, pageContentAnimator);
                animatorSet.setDuration(300);
                animatorSet.addListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(final Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(final Animator animation)
                    {
                        // getActivity() is null once the fragment has been detached, which can
                        // happen during the 300 ms fade; loading is skipped then.
                        if (getActivity() != null)
                        {
                            loadContent();
                        }
                    }


                    @Override
                    public void onAnimationCancel(final Animator animation)
                    {

                    }
                });
                animatorSet.start();

                // Returning true lets the pending frame draw instead of cancelling it.
                return true;
            }
        });

    }


    @Override
    protected void loadContent()
    {
        // IDLE falls through to default, so calling loadContent after a successful fetch neither
        // refetches nor starts a flow.
        switch (loadingState)
        {
            case FETCH_DEVICES:
                loadDevices();
                break;
            case GET_SIGNING_METHODS:
                onFiltersSet();
                break;
            default:
                break;
        }
    }

    /**
     * Loads devices from service
     */
    private void loadDevices()
    {
        useStateView(R.id.device_list_root);

        showLoading();
        // FragmentTaskHandler ties the callback to this fragment; the result either shows the list
        // or switches to the empty state.
        final FragmentTaskHandler<BoundDeviceList> taskHandler = new FragmentTaskHandler<>(this,
                new TaskCallback<BoundDeviceList>()
                {
                    @Override
                    public void onResult(final BoundDeviceList boundDeviceList)
                    {
                        devicesInfo = boundDeviceList;
                        // IDLE keeps a later loadContent call from fetching again.
                        loadingState = LoadingState.IDLE;
                        // A null list and an empty list are treated alike, so both show the empty
                        // layout with the animated icon and the "no registered devices" text.
                        if (devicesInfo != null && !devicesInfo.getDevices().isEmpty())
                        {
                            showContent();
                            showDeviceList();
                        }
                        else
                        {
                            setEmptyLayout(R.layout.device_binding_content_state_empty_view);
                            showEmpty(R.drawable.devicebinding_icon_emptystate_anim,
                                    R.string.profile_content_registeredDevicesEmpty, true);
                        }
                    }

                    @Override
                    public void onError(final ServerDataException exception)
                    {
                        // The state stays FETCH_DEVICES on failure, so a later loadContent call
                        // repeats the device fetch.
                        showError(new ErrorData(getActivity(), exception));
                    }
                }
        );

        // The list is always fetched for the account AccountStore currently has selected.
        final UserProfile userProfile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        KoinJavaComponent.get(BoundDeviceService.class).fetchDeviceList(userProfile, taskHandler);
    }

    /**
     * Fetches the signing methods and starts the signing flow.
     */
    private void onFiltersSet()
    {
        final UserProfile userProfile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        // The same hidden-flag instance goes both to loadSigningMethods and to the signing
        // activity, so both calls use the same flags.
        final SessionFlags sessionFlags = new SessionFlags.Builder()
                .withHidden().build();

        // resetState and showLoading run before the request, so the loading view covers the list
        // while signing methods load.
        resetState();
        showLoading();

        final FragmentTaskHandler<DeviceRegistration> taskHandler = new FragmentTaskHandler<>(this, new TaskCallback<DeviceRegistration>()
        {
            @Override
            public void onResult(final DeviceRegistration result)
            {
                showContent();
                startSigningFlow(userProfile, sessionFlags, result);
                // Reset after the flow starts, so the loadContent call in onActivityResult
                // reloads the list once a device has been deleted.
                loadingState = LoadingState.FETCH_DEVICES;
            }

            @Override
            public void onError(final ServerDataException exception)
            {
                // On error the state stays GET_SIGNING_METHODS, so the next loadContent
                // call repeats the signing-methods fetch and not the device fetch.
                showError(new ErrorData(getActivity(), exception));
            }
        });

        // The result arrives through taskHandler; onResult starts the flow and only then sets
        // FETCH_DEVICES.
        KoinJavaComponent.get(SigningService.class).loadSigningMethods(userProfile, sessionFlags, taskHandler);
    }

    /**
     * Starts the signing flow to remove the selected device.
     *
     * @param userProfile user
     * @param registration signing methods result
     * @param sessionFlags filters
     */
    private void startSigningFlow(final UserProfile userProfile, final SessionFlags sessionFlags, final DeviceRegistration registration)
    {
        // With no selected device no activity starts, yet onResult still sets FETCH_DEVICES
        // afterwards.
        if (selectedDevice != null)
        {
            // Success maps to the primary intent, and cancel maps to both the secondary and the
            // tertiary intents.
            final SigningFlowState signingFlowState = new SigningFlowState.Builder()
                    .withPrimaryIntent(SigningUserTokenFlowActivity.getFinishSuccessIntent(getActivity()))
                    .withTertiaryIntent(SigningUserTokenFlowActivity.getCancelSigningIntent(getActivity()))
                    .withSecondaryIntent(SigningUserTokenFlowActivity.getCancelSigningIntent(getActivity()))
                    .withHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
                    .withTitle(getString(R.string.profile_title_removeRegisteredDevice))
                    .build();

            // The device id is passed so the flow targets the selected device; the null argument
            // is passed through to getStartIntent unchanged.
            final Intent intent = SigningUserTokenFlowActivity
                    .getStartIntent(getActivity(), registration, signingFlowState, null, userProfile, sessionFlags, selectedDevice.getDeviceId());

            // The request code is decided here, not in onClick. A bound device therefore gets code
            // 101 and a logout on success, even when onClick skipped the confirmation dialog
            // because biometrics were unavailable.
            final int requestCode = BoundDeviceValidator.isBoundDevice(selectedDevice, userProfile, getActivity()) ?
                                    REQUEST_DELETE_DEVICE_LOGOUT : REQUEST_DELETE_DEVICE;

            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Shows the device list.
     */
    private void showDeviceList()
    {
        final UserProfile userProfile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        // Requires devicesInfo to be non-null. The two counts decide where the section headers go,
        // and the highlight flag comes from AuthService.canUseBiometrics.
        final DeviceAdapter adapter = new DeviceAdapter(devicesInfo.getCurrentIndex(), devicesInfo.getTotalCount(),
                KoinJavaComponent.get(AuthService.class).canUseBiometrics(userProfile));

        // Row positions in the adapter include the headers, while this list holds only the
        // devices; DeviceAdapter.toDataPosition converts between the two.
        adapter.setItems2(devicesInfo.getDevices());
        deviceList.setAdapter(adapter);
    }

    /**
     * Handles click on Delete Icon in the list.
     *
     * @param view {@link View} instance
     */
    @Override
    public void onClick(final View view)
    {
        // The delete event is tracked on every tap, before either branch runs.
        trackEvent(new RegisteredDeviceDeleteEvent());
        // The tag is the BoundDevice that bindDeviceRow stored on this icon.
        selectedDevice = (BoundDevice) view.getTag();
        final UserProfile userProfile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        // The confirmation dialog appears only when the tapped device is this device's binding and
        // biometrics are usable. In every other case the signing flow starts at once.
        if (BoundDeviceValidator.isBoundDevice(selectedDevice, KoinJavaComponent.get(AccountStore.class).getSelectedAccount(), getActivity()) &&
                KoinJavaComponent.get(AuthService.class).canUseBiometrics(userProfile))
        {
            trackEvent(new RegisteredDevicesDeleteConfirmationLogoutEvent());

            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.YES_NO).setMessage(getResources().getString(R.string.profile_dialog_warningDeleteCurrentDevice))
                    .setCancelable(true).setTitle(getResources().getString(R.string.core_dialog_titleWarning))
                    .show(this, REQUEST_CODE_DIALOG, this);
        }
        else
        {
            loadingState = LoadingState.GET_SIGNING_METHODS;
            loadContent();
        }
    }

    /**
     * Handles the dialog callback on confirmation to delete the current bound device.
     *
     * @param requestCode the request code which is specified when in {@link com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.BoundDeviceListFragment#onClick(android.view.View)}
     * @param button The data of triggered button.
     * @param data The input bundle data.
     */
    @Override
    public void onButtonClicked(final int requestCode, final DialogButton button, final Bundle data)
    {
        // Only the deletion confirmation dialog is handled; other request codes are ignored.
        if (requestCode == REQUEST_CODE_DIALOG)
        {
            if (button.equals(DialogButton.YES))
            {
                trackEvent(new RegisteredDevicesDeleteYesEvent());
                // The selection becomes the first device of the fetched list, replacing the tapped
                // device, before the signing methods are loaded.
                selectedDevice = devicesInfo.getDevices().get(0);
                loadingState = LoadingState.GET_SIGNING_METHODS;
                loadContent();
            }
            else if (button.equals(DialogButton.NO))
            {
                trackEvent(new RegisteredDevicesDeleteNoEvent());
            }
        }
    }

    /**
     * Handles the result from signing flow.
     *
     * @param requestCode request code data
     * @param resultCode result code that flow has finished with
     * @param data result data
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        switch (requestCode)
        {
            // A cancelled or failed flow leaves the list as it is; only RESULT_OK shows the toast
            // and reloads.
            case REQUEST_DELETE_DEVICE:
                if (resultCode == Activity.RESULT_OK)
                {
                    toastMessage.setToastType(ToastMessage.ToastType.SUCCESS);
                    toastMessage.showMessageText(getString(R.string.profile_dialog_deviceDeleted));
                    trackEvent(new RegisteredDevicesDeleteSuccessEvent());
                    // onFiltersSet's result set the state back to FETCH_DEVICES, so this call
                    // fetches the list again.
                    loadContent();
                }
                break;

            case REQUEST_DELETE_DEVICE_LOGOUT:
                // This action is tracked for every result code, cancels included; only RESULT_OK
                // logs the user out.
                trackAction(AnalyticsActionCase.DEVICE_BINDING_REGISTERED_DEVICES_DELETE_CONFIRMATION_LOGOUT);
                if (resultCode == Activity.RESULT_OK)
                {
                    logoutAfterDeletion();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs the user out after deleting the currently bounded device.
     */
    private void logoutAfterDeletion()
    {
        final UserProfile userProfile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        // Revokes for the selected account, then opens the launcher with a cleared task and login
        // arguments carrying the deletion logout reason.
        KoinJavaComponent.get(AuthService.class).revoke(userProfile);
        final Bundle logoutBundle = LoginFragment.createArguments(LogoutReason.LOGOUT_DELETE_DEVICE_BINDING);
        final Intent intent = SaldoLauncherActivity.getStartIntentClearTask(getActivity(), logoutBundle);
        startActivity(intent);
    }

    // endregion

    // region Activity lifecycle

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only the list and the selection are saved; the loading state restarts at FETCH_DEVICES
        // in onViewCreated.
        outState.putParcelable(BUNDLE_SAVE_DEVICES_INFO, devicesInfo);
        outState.putParcelable(BUNDLE_SAVE_SELECTED_DEVICE, selectedDevice);
    }

    @Override
    protected void onResumed()
    {
        // Tracks the page event on every resume, not only on first display.
        trackEvent(new RegisteredDevicesEvent());
    }

    // endregion

    // region internal helpers

    /**
     * Sets the header bar title and details without splash animation.
     */
    private void onMessageHidden()
    {
        // Sets both header titles directly, with no splash animation; the pre-draw fade in
        // onViewCreated animates the header views.
        headerBar.setSuperTitle(getString(R.string.profileDetails_title));
        headerBar.setTitle(getString(R.string.profileDetail_deviceRegistrations_title));
    }

    // endregion

    // region layout

    @Override
    protected int getLayoutId()
    {
        // The inflated layout must contain every view id injected above.
        return R.layout.settings_bound_device_list_fragment;
    }

    // endregion

    @Override
    public void onCancelled(final int requestCode)
    {
        // Nothing to do when the dialog is cancelled.
    }

    // region Adapter for the {@link #deviceList}

    private static class DeviceRowHolder
    {
        /**
         * Cached child views of one device row, stored as the row's tag so recycled rows skip
         * findViewById.
         */
        public View rowRoot;
        public TextView lastLogin;
        public TextView deviceName;
        public ImageView deleteIcon;
        public ImageView brandIcon;
    }

    private static class SectionHeaderHolder
    {
        /**
         * Stored as a header row's tag, just as DeviceRowHolder is for device rows.
         */
        public TextView sectionTitle;
    }

    /**
     * A list adapter for the bound devices.
     */
    private class DeviceAdapter extends BaseListAdapter<BoundDevice>
    {
        /**
         * Counts of active and blocked devices; they decide where the headers sit and how list
         * positions map to data indexes.
         */
        private final int activeCount;
        private final int blockedCount;
        /**
         * When false, no row gets the "now active" highlight.
         */
        private final boolean showActiveHighlight;


        /**
         * Constructor
         *
         * @param activeDevices number of active devices
         * @param blockedDevices number of blocked devices
         * @param isAuthorized whether the current device may be highlighted
         */
         public DeviceAdapter(final int activeDevices, final int blockedDevices, final boolean isAuthorized)
        {
            activeCount = activeDevices;
            blockedCount = blockedDevices;
            showActiveHighlight = isAuthorized;
        }

        @Override
        public View getView(final int position, final View view, final ViewGroup parent)
        {
            // Headers and device rows use different holders, so the view type decides which
            // builder gets the recycled view.
            switch (BoundDeviceRowType.values()[getItemViewType(position)])
            {
                case SECTION_HEADER:
                    return getSectionHeaderView(position, view, parent);
                default:
                    return getDeviceRowView(position, view, parent);
            }
        }

         /**
         * Gets the view for a specific row
         *
         * @param position position for the row
         * @param view view for reuse
         * @param parent parent for the list
         * @return a row view
         */
        private View getDeviceRowView(int position, View view, final ViewGroup parent)
        {
            final Context context = parent.getContext();
            DeviceRowHolder holder;

            // ListView only hands back a recycled view of the same view type. FIRST and LAST rows
            // both build a DeviceRowHolder, so the tag cast matches.
            if (view != null)
            {
                holder = (DeviceRowHolder) view.getTag();
            }
            else
            {
                final BoundDeviceRowType type = BoundDeviceRowType.values()[getItemViewType(position)];
                // The row's type picks the top or bottom row layout.
                view = inflateRowLayout(type, parent);
                holder = new DeviceRowHolder();
                holder.rowRoot = view.findViewById(R.id.bound_device_row_root);
                holder.brandIcon = (ImageView) view.findViewById(R.id.device_brand_icon);
                holder.lastLogin = (TextView) view.findViewById(R.id.device_last_login);
                holder.deviceName = (TextView) view.findViewById(R.id.device_name);
                holder.deleteIcon = (ImageView) view.findViewById(R.id.bound_device_delete_icon);
                com.appdynamics.eumagent.runtime.c_2.a(holder.deleteIcon, BoundDeviceListFragment.this);
                // The holder is attached so the next reuse of this row finds its views through
                // getTag.
                view.setTag(holder);
            }

            // Binding runs for both new and recycled rows, so every field a row shows must be set
            // again here.
            bindDeviceRow(position, context, holder, view);

            return view;
        }

        /**
         * Binds the row data for specific view
         */
        private void bindDeviceRow(final int position, final Context context, final DeviceRowHolder holder, final View view)
        {
            // Converts the list position to a data index. With 2 active and 3 blocked devices,
            // positions 1, 2, 4, 5 and 6 map to indexes 0 to 4.
            final BoundDevice boundDevice = getItem(toDataPosition(position));
            // Android and unknown devices show the registration value as the name, and iOS devices
            // show their label; an unknown OS clears the brand icon.
            switch (boundDevice.getOs())
            {
                case ANDROID:
                    holder.brandIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.core_icon_android);
                    holder.deviceName.setText(boundDevice.getRegisteredAt());
                    break;
                case IOS:
                    holder.brandIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.core_icon_apple);
                    holder.deviceName.setText(boundDevice.getLabel());
                    break;
                case UNKNOWN:
                    holder.brandIcon.setImageDrawable(null);
                    holder.deviceName.setText(boundDevice.getRegisteredAt());
                    break;
                default:
                    break;
            }

            // Only position 1, the first row of the first section, can be highlighted, and only
            // when highlighting is on and the device is this device's binding.
            if (showActiveHighlight && position == 1 && BoundDeviceValidator.isBoundDevice(boundDevice, KoinJavaComponent.get(AccountStore.class).getSelectedAccount(), context))
            {
                holder.rowRoot.setBackgroundResource(
                        ThemeUtils.resolveResourceId(context, R.attr.settings_bound_device_highlighted_row));
                holder.lastLogin.setText(context.getString(R.string.profile_label_registeredDeviceNowActive));
            }
            else
            {
                holder.rowRoot.setBackgroundResource(R.drawable.core_list_item_non_clickable_background);
                // A non-null note is parsed as a decimal long of epoch milliseconds for
                // java.util.Date. Otherwise lastUsedAt is parsed as a long. Long.valueOf throws
                // NumberFormatException for text that is not a number.
                if (boundDevice.getNote() != null)
                {
                    holder.lastLogin.setText(String.format(context.getString(R.string.profile_label_registeredDevicesLastLogin),
                            DateUtils2.formatDateTime(new Date(Long.valueOf(boundDevice.getNote())))));
                }
                else
                {
                    holder.lastLogin.setText(String.format(context.getString(R.string.profile_label_registeredDevicesLastLogin),
                            DateUtils2.formatShortDate(Long.valueOf(boundDevice.getLastUsedAt()))));
                }
            }

            // onClick reads the device to delete from this tag.
            holder.deleteIcon.setTag(boundDevice);
        }

        /**
         * Given the position of the view in the complete list adapter returns the position
         * for that view taking in account that some items are header views
         *
         * @param position position for the view in complete list
         * @return position for the item in the bound device data list
         */
        private int toDataPosition(final int position)
        {
            // active devices, or all devices when there are only blocked ones, follow one header. Subtract 1
            if (position > 0 && position <= activeCount || activeCount == 0 && blockedCount > 0)
            {
                // Because && binds tighter than ||, the test is (position in 1..activeCount) or
                // (no active devices but some blocked ones). For example, with 0 active and 3
                // blocked, positions 1 to 3 map to 0 to 2.
                return position - 1;
            }

            // blocked devices after the active section follow two headers. Subtract 2
            if (position > activeCount + 1 && blockedCount > 0)
            {
                // For example, with 2 active and 3 blocked, the blocked header sits at position 3,
                // and positions 4 to 6 map to 2 to 4.
                return position - 2;
            }

            // Reached for position 0 and when both counts are zero; header positions never reach
            // bindDeviceRow.
            return position;
        }

        /**
         * Inflates a layout for a row view
         *
         * @param type {@link BoundDeviceRowType}s
         * @param parent context
         * @return a provided layout View instance
         */
        private View inflateRowLayout(final BoundDeviceRowType type, final ViewGroup parent)
        {
            // FIRST and MIDDLE rows share the top layout, LAST rows use the bottom layout, and
            // headers use their own layout.
            switch (type)
            {
                case SECTION_HEADER:
                    return LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.settings_device_header_list_row, parent, false);
                case LAST_ITEM_TYPE:
                    return LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.settings_bound_device_list_row_bottom, parent, false);
                default:
                    return LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.settings_bound_device_list_row_top, parent, false);
            }
        }

        /**
         * Creates or re-binds the section header element.
         *
         * @param position position
         * @param view view for reuse
         * @param parent parent view
         * @return the section header view
         */
        private View getSectionHeaderView(final int position, View view, final ViewGroup parent)
        {
            final Context context = parent.getContext();
            SectionHeaderHolder holder;

            if (view != null)
            {
                holder = (SectionHeaderHolder) view.getTag();
            }
            else
            {
                final BoundDeviceRowType type = BoundDeviceRowType.values()[getItemViewType(position)];
                view = inflateRowLayout(type, parent);
                holder = new SectionHeaderHolder();
                holder.sectionTitle = (TextView) view.findViewById(R.id.device_section_title);
                view.setTag(holder);
            }

            // Position 0 gets the active title only when active devices exist. With 0 active
            // devices the single header introduces the blocked section and shows blockedCount.
            if (0 == position && activeCount > 0)
            {
                holder.sectionTitle.setText(String.format(context.getString(R.string.profile_label_registeredDevicesActive),
                                                          activeCount));
            }
            else
            {
                holder.sectionTitle.setText(String.format(context.getString(R.string.profile_label_registeredDevicesBlocked),
                                                          blockedCount));
            }

            return view;
        }


        /**
         * Returns the whole list count. It is the number of devices plus one section header
         * for each of the active and blocked sections that has items.
         *
         * @return the number of items
         */
        @Override
        public int getCount()
        {
            // For example, 2 active and 3 blocked with 5 devices gives 5 + 2 = 7 rows; 0 active
            // and 3 blocked gives 3 + 1 = 4 rows.
            int headers = activeCount > 0 ? 1 : 0;
            headers = blockedCount > 0 ? headers + 1 : headers;

            return super.getCount() + headers;
        }

        /**
         * There are as many types of views as the row types
         *
         * @return number of row types
         */
        @Override
        public int getViewTypeCount()
        {
            return BoundDeviceRowType.values().length;
        }

        /**
         * The view type of the views in the list
         *
         * @param position position for the view in the list
         * @return a row type
         */
        @Override
        public int getItemViewType(final int position)
        {
            // For 2 active and 3 blocked, positions 0 to 6 give header, first, last, header,
            // first, last, last. MIDDLE_ITEM_TYPE is never returned.
            if ((0 == position && (activeCount > 0 || blockedCount > 0)))
            {
                return BoundDeviceRowType.SECTION_HEADER.ordinal();
            }

            if (1 == position && (activeCount > 0 || blockedCount > 0))
            {
                return BoundDeviceRowType.FIRST_ITEM_TYPE.ordinal();
            }

            // This second header exists only when an active section precedes it. With 0 active
            // devices, the only header is caught at position 0.
            if (activeCount > 0 && position == activeCount + 1)
            {
                return BoundDeviceRowType.SECTION_HEADER.ordinal();
            }

            if (activeCount > 0 && position == activeCount + 2)
            {
                return BoundDeviceRowType.FIRST_ITEM_TYPE.ordinal();
            }

            return BoundDeviceRowType.LAST_ITEM_TYPE.ordinal();
        }
    }
    // endregion
}

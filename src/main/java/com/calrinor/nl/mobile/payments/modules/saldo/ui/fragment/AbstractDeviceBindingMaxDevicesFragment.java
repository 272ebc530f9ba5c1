/*
 * Shows one device bound to a user profile and lets the user either remove it or continue into a
 * signing flow. On view creation, the device is fetched through BoundDeviceService. The next
 * button switches loadingState to FETCH_SIGNING_METHODS and loads the device registration through
 * SigningService, which then starts SigningUserTokenFlowActivity under REQUEST_SIGNING. A
 * successful signing result is forwarded to the finish intent from the arguments, and the host
 * activity closes. Subclasses supply the dialog texts and the confirm intent; both the remove
 * dialog and the signing flow state use them. The bound device survives recreation through the
 * saved instance state.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenFlowActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevice;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.component.BoxedAlertView;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Date;

import util.device6.DeviceRegistration;
import org.koin.java.KoinJavaComponent;
import util.network.BoundDeviceService;
import util.signing.SigningService;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;

public abstract class AbstractDeviceBindingMaxDevicesFragment extends ContentStateFragment implements View.OnClickListener,
        ButtonDialogFragment.DialogCallback {
    /**
     * Keys for the arguments bundle filled by createArguments. The exception is
     * EXTRA_PARAMS_BOUND_DEVICE, which is used only in the saved instance state.
     */
    private static final String EXTRA_PARAMS_SHOW_CLOSE = "extra_params_show_close";

    private static final String EXTRA_PARAMS_FINISH_INTENT = "extra_params_finish_intent";

    private static final String EXTRA_PARAMS_PROFILE = "extra_params_profile";

    private static final String EXTRA_PARAMS_BOUND_DEVICE = "extra_params_bound_device";

    private static final String EXTRA_PARAMS_WARNING_RES_ID = "extra_params_warning_resid";

    /**
     * REQUEST_DELETE_DEVICE is matched in onButtonClicked and REQUEST_SIGNING in onActivityResult.
     */
    private static final int REQUEST_DELETE_DEVICE = 201;

    private static final int REQUEST_SIGNING = 101;

    @ViewId(value = R.id.devicebinding_max_devices_header_bar)
    private HeaderBarDetailed header;

    @ViewId(value = R.id.bound_device_delete_icon)
    private ImageView deleteIcon;

    @ViewId(value = R.id.device_name)
    private TextView deviceName;

    @ViewId(value = R.id.devicebinding_max_devices_warning)
    private BoxedAlertView warningView;

    @ViewId(value = R.id.device_last_login)
    private TextView lastLoginText;

    @ViewId(value = R.id.device_brand_icon)
    private ImageView brandIcon;

    /**
     * The device shown on screen. It is set by the fetch result or restored in onCreate, and its
     * device id becomes the binding id of the signing flow.
     */
    private BoundDevice boundDevice;

    @ViewId(value = R.id.device_binding_max_devices_button_next)
    private View nextButton;

    /**
     * Decides which request loadContent() runs. Each error handler sets it to the step that
     * failed, so a later loadContent() repeats that step and not the other.
     */
    private LoadingState loadingState;

    /**
     * Adds this fragment's entries to args, or to a new bundle when args is null, so they can sit
     * beside other arguments. warning is a string resource id. A negative value such as -1 hides
     * the warning box in onViewCreated; zero or above is looked up and shown.
     */
    public static Bundle createArguments(Bundle args, final Intent finishIntent, UserProfile profile,
            final boolean showClose, final int warning) {
        if (args == null) {
            args = new Bundle();
        }

        args.putBoolean(EXTRA_PARAMS_SHOW_CLOSE, showClose);
        args.putParcelable(EXTRA_PARAMS_FINISH_INTENT, finishIntent);
        args.putParcelable(EXTRA_PARAMS_PROFILE, profile);
        args.putInt(EXTRA_PARAMS_WARNING_RES_ID, warning);
        return args;
    }

    private void setBoundDevice(BoundDevice boundDevice) {
        this.boundDevice = boundDevice;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved device is present only after a recreation. On a first creation, boundDevice
        // stays null until the fetch returns.
        if (savedInstanceState != null) {
            this.boundDevice = (BoundDevice)savedInstanceState.getParcelable(EXTRA_PARAMS_BOUND_DEVICE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.appdynamics.eumagent.runtime.c_2.a(this.nextButton, this);
        useStateView(R.id.devicebinding_max_devices_root);
        // Each new view starts at the fetch step, so an earlier press of the next button does not
        // carry over into the load below.
        loadingState = LoadingState.FETCH_BOUND_DEVICE;

        // With showClose false, both the header button and its listener are removed. onClick then
        // never receives the header button id, so the remove dialog cannot open.
        if (getArguments().getBoolean(EXTRA_PARAMS_SHOW_CLOSE)) {
            header.setPrimaryActionButtonListener(this);
        } else {
            header.setPrimaryActionButton(null);
            header.setPrimaryActionButtonListener(null);
        }

        int warningResId = getArguments().getInt(EXTRA_PARAMS_WARNING_RES_ID);
        if (warningResId >= 0) {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(getResources().getString(warningResId));
        } else {
            warningView.setVisibility(View.GONE);
        }

        // After recreation, the restored device is shown without a new request. If none was saved,
        // the device is fetched again.
        if (isRecreated() && boundDevice != null) {
            bindDeviceDetails();
        } else {
            loadContent();
        }
    }

    private void bindDeviceDetails() {
        // Does nothing while no device is known, for example before the fetch has returned.
        if (boundDevice != null) {
            deviceName.setText(boundDevice.getLabel());

            // If a note is present, it is parsed as a millisecond timestamp and shown as a date
            // and time. Otherwise lastUsedAt is parsed and shown as a short date. Both fill the
            // same last-login label.
            if (boundDevice.getNote() != null) {
                lastLoginText.setText(String.format(getString(R.string.profile_label_registeredDevicesLastLogin),
                        DateUtils2.formatDateTime(new Date(Long.valueOf(boundDevice.getNote()))))
                );
            } else {
                lastLoginText.setText(String.format(getString(R.string.profile_label_registeredDevicesLastLogin),
                        DateUtils2.formatShortDate(Long.valueOf(boundDevice.getLastUsedAt())))
                );
            }

            // Only ANDROID and IOS set a brand icon. Any other value leaves the image from the
            // layout unchanged.
            switch (boundDevice.getOs()) {
            case ANDROID:
                brandIcon.setImageResource(R.drawable.core_icon_android);
                break;
            case IOS:
                brandIcon.setImageResource(R.drawable.core_icon_apple);
                break;
            }
            // On this screen, removal is reached only through the header button.
            deleteIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the content that belongs to the current loading state: the bound device or the signing methods.
     */
    @Override
    protected void loadContent() {
        switch (loadingState) {
        case FETCH_BOUND_DEVICE:
            onMessageHidden();
            break;
        case FETCH_SIGNING_METHODS:
            fetchSigningMethods();
            break;
        }
    }

    /**
     * Fetches the bound device for the profile in the arguments and shows it once the result
     * arrives. Loading stays visible until then.
     */
    private void onMessageHidden() {
        showLoading();

        final FragmentTaskHandler<BoundDevice> task =
                new FragmentTaskHandler<BoundDevice>(this, new TaskCallback<BoundDevice>() {
                    @Override
                    public void onResult(final BoundDevice result) {

                        // The result is stored before binding because bindDeviceDetails reads the
                        // field. The same field is later saved and supplies the binding id.
                        setBoundDevice(result);
                        bindDeviceDetails();
                        hideLoading();
                    }

                    @Override
                    public void onError(final ServerDataException _exception) {

                        // Keeping FETCH_BOUND_DEVICE here means a retry through loadContent()
                        // fetches the device again.
                        loadingState = LoadingState.FETCH_BOUND_DEVICE;
                        showError(new ErrorData(getActivity(), _exception));
                    }
                });

        // load the bound device for the profile
        final UserProfile profile = getArguments().getParcelable(EXTRA_PARAMS_PROFILE);
        KoinJavaComponent.get(BoundDeviceService.class).fetchBoundDevice(profile, task);
    }

    @Override
    public void onIgnore(final int _requestCode) {
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    /**
     * Loads the device registration for the profile, using session flags built with withHidden().
     * The same flags object is then passed to the signing flow.
     */
    private void fetchSigningMethods() {
        final UserProfile profile = getArguments().getParcelable(EXTRA_PARAMS_PROFILE);
        SessionFlags sessionFlags = new SessionFlags.Builder().withHidden().build();

        // hide currently visible content and show progress

        resetState();
        showLoading();

        // create fragment task handler and fetch the signing methods

        final FragmentTaskHandler<DeviceRegistration> task =
                new FragmentTaskHandler<DeviceRegistration>(this, new TaskCallback<DeviceRegistration>() {
                    @Override
                    public void onResult(final DeviceRegistration deviceRegistration) {

                        hideLoading();
                        // Loading is hidden before the flow starts. The registration just loaded
                        // decides which first signing screen SigningUserTokenFlowActivity opens.
                        startSigningFlow(profile, sessionFlags, deviceRegistration);
                    }

                    @Override
                    public void onError(final ServerDataException _exception) {

                        loadingState = LoadingState.FETCH_SIGNING_METHODS;
                        showError(new ErrorData(getActivity(), _exception));
                    }
                });

        KoinJavaComponent.get(SigningService.class).loadSigningMethods(profile, sessionFlags, task);
    }

    /**
     * Success and cancel route back to SigningUserTokenFlowActivity, and the secondary action
     * opens the subclass's confirm intent. The title and subtitle reuse the strings of the remove
     * dialog. No signable is passed. The bound device's id is the binding id, so boundDevice must
     * be set before the next button is used.
     */
    private void startSigningFlow(final UserProfile profile,
                                  final SessionFlags sessionFlags,
                                  final DeviceRegistration deviceRegistration) {
        final SigningFlowState state = new SigningFlowState.Builder()
                .withPrimaryIntent(SigningUserTokenFlowActivity.getFinishSuccessIntent(getActivity()))
                .withTertiaryIntent(SigningUserTokenFlowActivity.getCancelSigningIntent(getActivity()))
                .withSecondaryIntent(getConfirmIntent())
                .withHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
                .withFooterText(getString(R.string.profile_title_removeRegisteredDevice))
                .withReadOnly(true)
                .withTitle(onFiltersSet())
                .withSubtitle(getDialogTitle())
                .withCancellable(false)
                .withConfirmationRequired(true)
                .withSkippable(true)
                .build();

        Intent signingIntent =
                SigningUserTokenFlowActivity.getStartIntent(getActivity(), deviceRegistration, state, null,
                        profile, sessionFlags, boundDevice.getDeviceId());
        // The result comes back in onActivityResult under REQUEST_SIGNING.
        startActivityForResult(signingIntent, REQUEST_SIGNING);
    }

    @Override
    public void onClick(View v) {
        // The header button id arrives only when showClose registered this fragment as its
        // listener. The next button switches to the signing step and loads it at once.
        switch (v.getId()) {
        case R.id.header_bar_detailed_primary_button:
            showRemoveDeviceDialog();
            break;
        case R.id.device_binding_max_devices_button_next:
            loadingState = LoadingState.FETCH_SIGNING_METHODS;
            loadContent();
            break;
        default:
            break;

        }
    }

    /**
     * A yes/no dialog using the subclass title and message. The answer arrives in onButtonClicked
     * under REQUEST_DELETE_DEVICE.
     */
    private void showRemoveDeviceDialog() {
        final MessageBoxBuilder builder = new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO).setTitle(onFiltersSet());
        builder.setMessage(getDialogTitle());

        builder.show(this, REQUEST_DELETE_DEVICE, this);

    }

    @Override
    public void onActivityResult(final int _requestCode, final int _resultCode, final Intent _data) {

        super.onActivityResult(_requestCode, _resultCode, _data);

        // evaluate the request code & result code
        switch (_requestCode) {
        case REQUEST_SIGNING:
            switch (_resultCode) {
            case Activity.RESULT_OK:
                // signing was successful, forward the OK result code to the finish intent
                Intent resultValue = getArguments().getParcelable(EXTRA_PARAMS_FINISH_INTENT);
                resultValue.putExtra("extra_result", _resultCode);
                startActivity(resultValue);
                getActivity().finish();
                break;
            case Activity.RESULT_CANCELED:
                // nothing to do
                break;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Finishes the host activity whenever the fragment is attached, and returns false in every
     * case.
     */
    @Override
    public boolean isActive() {
        if (isAdded()) {
            getActivity().finish();
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the device and onViewCreated can skip the fetch.
        outState.putParcelable(EXTRA_PARAMS_BOUND_DEVICE, this.boundDevice);
    }

    @Override
    public void onButtonClicked(int _requestCode, DialogButton _btn, Bundle _data) {
        // Only YES on the remove dialog does anything, by starting the subclass's confirm intent.
        // NO and all other request codes are ignored.
        if (_requestCode == REQUEST_DELETE_DEVICE) {
            switch (_btn) {
            case YES:
                startActivity(getConfirmIntent());
                break;
            default:
                break;

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.devicebinding_max_devices_fragment;
    }

    /**
     * getDialogTitle() supplies the remove dialog's message and the signing subtitle.
     * onFiltersSet() supplies the title for both.
     */
    protected abstract String getDialogTitle();

    protected abstract String onFiltersSet();

    /**
     * Started when the user answers YES to the remove dialog, and also set as the secondary intent
     * of the signing flow state.
     */
    protected abstract Intent getConfirmIntent();

    enum LoadingState {
        FETCH_BOUND_DEVICE,
        FETCH_SIGNING_METHODS;
    }

    @Override
    public void onCancelled(int _requestCode) {
    }
}

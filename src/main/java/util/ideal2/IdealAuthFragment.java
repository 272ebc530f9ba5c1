/*
 * Drives the iDEAL signing screen. When the view is created it either loads a transaction through
 * the presenter, from the activity's intent URI or from the entry arguments, or binds the profile
 * and transaction already in the flow model. A completed passcode, or a biometric success that
 * first sets the fingerprint device type, is stored as a secret buffer. On bound device types
 * running Android 9 or lower, phone-state permission may be requested first; then the input is
 * locked and the auth view model is triggered. The observed outcome either shows a rejection
 * dialog and unlocks input, or starts payment signing, whose result opens the summary screen.
 * flowModel, deviceType, authCallback and passcodeLocked are shared across all these callbacks.
 */
package util.ideal2;

import static android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.modules.appcompat.analytics.AppCompatEventPage;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealEntryData;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealErrorType;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealStatus;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionBundle;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealSelectProfileActivity;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.component.IdealTransactionCompactView;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealFingerprintPresenter;
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricModel;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricPromptFragment;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeSupportInput;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.eldevex.framework.error.exception.ServerDataException;

import kotlin.Unit;
import util.manager.AccountStore;
import util.manager.LogoManager;
import util.appcompat.state.AppCompatNavigation;
import util.appcompat.state.AppCompatOutcome;
import util.appcompat.state.StatusContent;
import util.appcompat2.AppCompatFragment;
import util.appcompat2.AppCompatNavigationViewModel;
import util.appcompat2.SilentAppCompatViewModel;
import util.network.AuthService;
import util.network.DeviceSessionService;
import util.device5.DigitFormatter;
import util.store.ExternalIntentHelper;
import util.handler.FragmentTaskHandler;
import util.idealbase.IdealFlowFragment;
import util.idealflow.IdealFlowView;
import util.ideal.service.IdealTransactionService;
import util.analytics17.IdealTracker;
import util.image.ImageLoader;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import util.password.SecureCharBuffer;
import org.koin.core.qualifier.QualifierKt;
import kotlin.jvm.JvmClassMappingKt;
import util.scroll.PermissionGateway;
import util.snackbar.SnackbarHelper;
import util.callback7.TaskCallback;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

/**
 * Lets the user authenticate with a passcode or biometrics to sign an iDEAL transaction.
 */
public class IdealAuthFragment extends IdealFlowFragment implements View.OnClickListener, PasscodeSupportInput.PasscodeInputListener {

    /**
     * Used to find and dismiss a dialog the fragment manager restored after the fragment was
     * recreated.
     */
    private static final String FINGERPRINT_DIALOG_FRAGMENT_TAG = "FINGERPRINT_DIALOG_FRAGMENT_TAG";

    @ViewId(id = R.id.auth_transaction_view)
    private IdealTransactionCompactView transactionView;

    @ViewId(id = R.id.profile_name)
    private TextView profileName;

    @ViewId(id = R.id.profile_name_divider)
    private View profileNameDivider;

    @ViewId(id = R.id.profile_name_extra)
    private TextView profileNameExtra;

    @ViewId(id = R.id.profile_logo)
    private LogoView profileLogo;

    @ViewId(id = R.id.profile_change_button)
    private View changeButton;

    @ViewId(id = R.id.passcode_input)
    private PasscodeSupportInput passcodeInput;

    @ViewId(id = R.id.core_software_keyboard)
    private KeyboardView keyboard;

    @ViewId(id = R.id.ideal_content_state_container)
    private LinearLayout contentStateContainer;

    @ViewId(id = R.id.ideal_loader_anim_container)
    private FrameLayout loaderAnimContainer;

    @ViewId(id = R.id.laser_line)
    private View laserLine;

    @ViewId(id = R.id.ideal_sdm_placeholder)
    private View sdmPlaceholder;

    /**
     * Holds the buffer from the last onPasscodeComplete. It is passed to startPayment and cleared
     * after a rejected outcome or a signing error.
     */
    private SecureCharBuffer authCallback;

    /**
     * Null until the first completed passcode picks user PIN or soft token; biometric success sets
     * it to fingerprint. onPasscodeComplete never overwrites a value that is already set, so later
     * passcodes reuse it.
     */
    private DeviceType deviceType;

    /**
     * Only ever set to false, in onBiometricError; bindContent reads it to choose between a plain
     * reset and a reset with feedback.
     */
    private boolean useBiometric;

    /**
     * Only the repeating translation animator is kept, because it runs without end and has to be
     * cancelled; the scale animator stops on its own.
     */
    private ObjectAnimator laserAnimator;

    /**
     * Built once in initPresenter from injected services; every load, selection and signing call
     * goes through it.
     */
    private IdealFlowView idealPresenter;

    private SilentAppCompatViewModel authViewModel;

    private SdmScreenViewModel sdmViewModel;

    /**
     * Locks the keyboard and the profile change button while the entered passcode is being processed.
     */
    private boolean passcodeLocked = false;

    /**
     * Use with createArguments so the entry data sits under the key that showTimeoutError reads.
     */
    public static IdealAuthFragment newInstance(Bundle args) {
        IdealAuthFragment fragment = new IdealAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle createArguments(IdealEntryData flowModel) {
        // The key "IDEAL_ENTRY_DATA" must match the one read back in showTimeoutError.
        Bundle args = new Bundle();
        args.putParcelable("IDEAL_ENTRY_DATA", flowModel);
        return args;
    }

    /**
     * Replaces the flow model and loads the transaction. An intent data URI takes priority;
     * otherwise the entry arguments need both a transaction id and a randomized string. With
     * neither, no request is made and the fresh model stays empty. The shared callback routes on
     * flowModel.confirmed: only the argument path sets it to true, so only that path goes through
     * the status check and loader teardown, while URI results go straight to onSessionLoaded.
     */
    private void showTimeoutError() {
        Uri data = null;
        FragmentActivity idealActivity = getActivity();
        if (idealActivity != null && idealActivity.getIntent() != null) {
            Intent intent = idealActivity.getIntent();
            data = intent.getData();
        }
        flowModel = new IdealFlowModel();
        IdealEntryData entry = null;
        // getArguments is checked first because requireArguments throws when no bundle was set.
        if (getArguments() != null) {
            entry = requireArguments().getParcelable("IDEAL_ENTRY_DATA");
        }
        final TaskCallback<IdealTransaction> callback = new TaskCallback<IdealTransaction>() {
            @Override
            public void onResult(IdealTransaction result2) {
                if (flowModel.confirmed) {
                    handleSessionStatus(result2);
                } else {
                    onSessionLoaded(result2);
                }
            }

            @Override
            public void onError(ServerDataException e) {
                // The same callback serves both paths, so the confirmed flag set below decides
                // which error handling applies.
                if (flowModel.confirmed) {
                    handleSessionError(e);
                } else {
                    // For URI loads, an error sets the cannot-proceed reference with errorType OK
                    // before the server error is shown.
                    flowModel.reference = getString(R.string.ideal_label_errorCannotProceed);
                    flowModel.errorType = IdealErrorType.OK;
                    showError(e.serverError);
                }
            }
        };
        // Wraps the callback with this fragment, so results are delivered through the fragment's
        // own handler.
        final FragmentTaskHandler<IdealTransaction> handler = new FragmentTaskHandler<>(this, callback);
        // Computed before either request: MB_SESSION when the presenter reports finished,
        // NO_SESSION otherwise.
        flowModel.sessionType = idealPresenter.isFinished() ? IdealFlowModel.SessionType.MB_SESSION : IdealFlowModel.SessionType.NO_SESSION;
        if (data != null) {
            flowModel.confirmed = false;
            flowModel.pending = true;
            idealPresenter.loadFromUri(data, handler);
        } else if (entry != null && entry.getTransactionId() != null && entry.getRandomizedString() != null) {
            // Content is hidden and the loader shown until handleSessionStatus or
            // handleSessionError swaps them back.
            contentStateContainer.setVisibility(View.INVISIBLE);
            loaderAnimContainer.setVisibility(View.VISIBLE);
            startLoaderAnimation();
            flowModel.confirmed = true;
            // For argument loads, pending comes from the entry's shouldFinishInWeb instead of
            // being forced to true as on the URI path.
            flowModel.pending = entry.getShouldFinishInWeb();
            idealPresenter.requestPayment(entry.getTransactionId(), entry.getRandomizedString(), entry.isSigningCloud(), handler);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach so it exists before onViewCreated reads its UI model. The IDEAL
        // screen code is supplied as a definition parameter through sdmScreenData.
        sdmViewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(SdmScreenViewModel.class), null, () -> sdmScreenData());
    }

    private static DefinitionParameters sdmScreenData() {
        return DefinitionParametersKt.parametersOf(SdmScreenCode.IDEAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before onViewCreated, which calls isFinished on it.
        initPresenter();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Dismiss a fingerprint dialog that was restored together with the fragment
        if (savedInstanceState != null) {
            androidx.fragment.app.DialogFragment fingerprintDialog = (androidx.fragment.app.DialogFragment) getParentFragmentManager().findFragmentByTag(FINGERPRINT_DIALOG_FRAGMENT_TAG);
            if (fingerprintDialog != null) {
                fingerprintDialog.dismiss();
            }
        }

        // With no flow model the transaction is loaded first; with one, the screen binds what it
        // already holds.
        if (flowModel == null) {
            showTimeoutError();
        } else {
            checkProfiles();
        }
        // Hides the change button whenever the presenter reports finished, in addition to the step
        // check in bindContent.
        if (idealPresenter.isFinished()) {
            changeButton.setVisibility(View.GONE);
        }
        // Registers the outcome and navigation observers after the content is set up.
        onMessageHidden();
        SdmNotificationHelper.showSdmNotification(sdmViewModel.getUiModel(), sdmPlaceholder, sdmViewModel);
    }

    private void onMessageHidden() {
        // authViewModel is assigned only here. startAuthentication uses it, so authentication must
        // not start before onViewCreated has run.
        authViewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(SilentAppCompatViewModel.class), null, null);
        // Observers are tied to the view lifecycle owner, so they stop with the view and are
        // registered again for each new view.
        authViewModel.getState().observe(getViewLifecycleOwner(), state -> {
            handleOutcome(state);

        });
        ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(AppCompatNavigationViewModel.class), null, null)
                .getNavigation().observe(getViewLifecycleOwner(), navigation -> {
                    handleNavigation(navigation);

        });
    }

    private void initPresenter() {
        // The presenter is built only once per instance but cancel runs on every call.
        if (idealPresenter == null) {
            idealPresenter = new IdealFingerprintPresenter(KoinJavaComponent.get(IdealTransactionService.class), KoinJavaComponent.get(AccountStore.class),
                            KoinJavaComponent.get(LogoManager.class, QualifierKt.named("ideal_logo_manager")),
                            KoinJavaComponent.get(AuthService.class), KoinJavaComponent.get(DeviceSessionService.class), KoinJavaComponent.get(IdealTracker.class));
        }
        idealPresenter.cancel();
    }

    /**
     * Only an OPEN transaction continues. Any other status shows the cannot-proceed error with no
     * server error attached.
     */
    private void handleSessionStatus(IdealTransaction transaction) {
        stopLoaderAnimation();
        loaderAnimContainer.setVisibility(View.GONE);
        contentStateContainer.setVisibility(View.VISIBLE);
        if (transaction.status != IdealStatus.OPEN) {
            flowModel.reference = getString(R.string.ideal_label_errorCannotProceed);
            flowModel.errorType = IdealErrorType.OK;
            showError((AbnServerError) null);
        } else {
            onSessionLoaded(transaction);
        }
    }

    /**
     * A server error present on the exception is shown with errorType OK; anything else goes to
     * handleServerError.
     */
    private void handleSessionError(ServerDataException exception) {
        stopLoaderAnimation();
        contentStateContainer.setVisibility(View.VISIBLE);
        loaderAnimContainer.setVisibility(View.GONE);
        if (exception.serverError != null) {
            flowModel.errorType = IdealErrorType.OK;
            showError(exception.serverError);
        } else {
            handleServerError(exception);
        }
    }

    private void onSessionLoaded(IdealTransaction transaction) {
        flowModel.transaction = transaction;
        checkProfiles();
    }

    /**
     * When isBusy is true, the presenter's selected account fills userProfile only if none is set
     * yet, so a profile chosen earlier is kept, and the content is bound. Otherwise a no-profiles
     * error with errorType ISSUER is shown. In both cases focus then moves to the header bar when
     * one exists.
     */
    private void checkProfiles() {
        if (idealPresenter.isBusy()) {
            if (flowModel.userProfile == null) {
                flowModel.userProfile = idealPresenter.getSelectedAccount();
            }
            bindContent();
        } else {
            flowModel.reference = getString(R.string.ideal_label_errorNoProfiles);
            flowModel.errorType = IdealErrorType.ISSUER;
            showError((AbnServerError) null);
        }
        if (headerBar != null) {
            headerBar.requestFocus();
            headerBar.requestFocusFromTouch();
        }
    }

    private void bindContent() {
        transactionView.bind(flowModel.transaction);
        bindProfile(flowModel.userProfile);
        profileLogo.loadLogo(ImageLoader.currentLogoKey(), true, flowModel.userProfile, idealPresenter.getState());
        // When getStep() is 1 or less, the profile change button is hidden.
        if (idealPresenter.getStep() > 1) {
            com.appdynamics.eumagent.runtime.c_2.a(changeButton, this);
        } else {
            changeButton.setVisibility(View.GONE);
        }
        // Wired both ways: keyboard key presses go to the passcode input, and the input holds the
        // keyboard.
        keyboard.setOnKeyDownListener(passcodeInput);
        passcodeInput.setKeyboard(keyboard);
        passcodeInput.setPasscodeInputListener(this);
        boolean canUseFingerprint = FingerprintValidationHelper.validateFingerprint(flowModel.userProfile);
        // The fingerprint key is offered only when the profile passes fingerprint validation.
        keyboard.setCustomKeyAvailability(canUseFingerprint);
        // While a passcode is being processed the input is left as it is, so binding again does
        // not disturb the pending entry.
        if (!passcodeLocked) {
            if (useBiometric) {
                passcodeInput.reset();
            } else {
                passcodeInput.resetWithFeedback();
            }
        }
    }

    /**
     * Covers the change button and the passcode input only; the keyboard is not touched here.
     */
    private void setInputsEnabled(boolean enabled) {
        changeButton.setEnabled(enabled);
        passcodeInput.setEnabled(enabled);
    }

    private void startLoaderAnimation() {
        // Stopping first keeps repeated calls from leaving an earlier endless animator running.
        stopLoaderAnimation();
        // Timeline: the container fades in after 1000 ms, and the laser fades to 0.7 after 1200
        // ms. The laser then widens from 0.3 to full scale between 1300 and 1700 ms. At 1700 ms
        // the vertical sweep starts, 0 to 120 px and back over 900 ms, and repeats in reverse
        // without end.
        loaderAnimContainer.animate().setStartDelay(1000).alpha(1.0f);

        ObjectAnimator laserScaleX = ObjectAnimator.ofFloat(laserLine, "scaleX", 0.3f, 1.0f);
        laserLine.animate().setStartDelay(1200).alpha(0.7f);
        laserScaleX.setDuration(400);
        laserScaleX.setStartDelay(1300);
        laserScaleX.setInterpolator(new AccelerateInterpolator());
        laserScaleX.start();

        ObjectAnimator laserTranslationY = ObjectAnimator.ofFloat(laserLine, "translationY", 0.0f, 120.0f, 0.0f);
        laserTranslationY.setDuration(900);
        laserTranslationY.setStartDelay(1700);
        laserTranslationY.setInterpolator(new LinearInterpolator());
        laserTranslationY.setRepeatCount(Animation.INFINITE);
        laserTranslationY.setRepeatMode(Animation.REVERSE);
        laserTranslationY.start();
        laserAnimator = laserTranslationY;
    }

    private void stopLoaderAnimation() {
        // Clearing the field to null makes a second call do nothing.
        if (laserAnimator != null) {
            laserAnimator.cancel();
            laserAnimator = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the endless animator before the view goes away, so it does not keep animating a
        // detached view.
        stopLoaderAnimation();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes fingerprint availability, calls onTimeout on the input, then re-enables inputs
        // unless a passcode is still locked.
        updateKeyAvailability();
        passcodeInput.onTimeout();
        setInputsEnabled(!passcodeLocked);
    }

    private void bindProfile(UserProfile profile) {
        // Uses the same rule as the profile list rows: the name if present, otherwise the masked
        // base number with the padded sequence number.
        if (!TextUtils.isEmpty(profile.name)) {
            profileName.setText(profile.name);
            profileNameExtra.setVisibility(View.GONE);
            profileNameDivider.setVisibility(View.GONE);
        } else {
            profileName.setText(DigitFormatter.maskNumber(profile.baseNumber));
            profileNameExtra.setVisibility(View.VISIBLE);
            profileNameDivider.setVisibility(View.VISIBLE);
            profileNameExtra.setText(DigitFormatter.padToNineDigits(profile.sequenceNumber));
        }
    }

    /**
     * With a loaded transaction the authentication is retried; otherwise the transaction is loaded
     * again.
     */
    @Override
    public void onRetry() {
        if (flowModel != null && flowModel.transaction != null) {
            startAuthentication();
        } else {
            showTimeoutError();
        }
    }

    /**
     * Input is locked before the trigger; the outcome comes back through the state observer to
     * handleOutcome.
     */
    protected void startAuthentication() {
        passcodeInput.disable();
        passcodeLocked = true;
        setInputsEnabled(false);
        authViewModel.triggerAppCompatState();
    }

    /**
     * A Rejected outcome unlocks input and shows the dialog with the rejected state on the
     * IDEAL_LOGIN page. Every other outcome proceeds straight to signing.
     */
    private void handleOutcome(AppCompatOutcome outcome) {
        if (outcome instanceof AppCompatOutcome.Rejected) {
            AppCompatOutcome.Rejected rejected = (AppCompatOutcome.Rejected) outcome;
            resetAfterAuthSuccess();
            AppCompatFragment.show(getParentFragmentManager(), rejected.getState(), AppCompatEventPage.IDEAL_LOGIN);
        } else {
            signIdealTransaction();
        }
    }

    /**
     * Unlocks input and clears the stored buffer from onPasscodeComplete; the same steps open the
     * signing onError path.
     */
    private void resetAfterAuthSuccess() {
        passcodeInput.enable();
        passcodeLocked = false;
        setInputsEnabled(true);
        passcodeInput.onTimeout();
        authCallback.clear();
    }

    /**
     * Dismiss closes the dialog only when the state is Rejected. Proceed closes it and opens the
     * app store; Cancel closes it and opens system settings. An info target opens web content for
     * its id and leaves the dialog open, and any other combination is ignored.
     */
    private void handleNavigation(AppCompatNavigation navigation) {
        AppCompatNavigation.AppCompatTarget target = navigation.getTarget();
        if (navigation.getState() instanceof StatusContent.Rejected && target instanceof AppCompatNavigation.AppCompatTarget.Dismiss) {
            dismissAuthDialog();
        } else if (target instanceof AppCompatNavigation.AppCompatTarget.Proceed) {
            dismissAuthDialog();
            ExternalIntentHelper.openAppStore(requireContext());
        } else if (target instanceof AppCompatNavigation.AppCompatTarget.Cancel) {
            dismissAuthDialog();
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else if (target instanceof AppCompatNavigation.AppCompatTarget.InfoPageTarget) {
            AppCompatNavigation.AppCompatTarget.InfoPageTarget infoTarget = (AppCompatNavigation.AppCompatTarget.InfoPageTarget) target;
            startActivity(RelevantWebContentActivity.createIntent(requireContext(), infoTarget.getTcmId()));
        }
    }

    private void dismissAuthDialog() {
        AppCompatFragment appCompat = AppCompatFragment.find(getParentFragmentManager());
        if (appCompat != null) {
            appCompat.dismiss();
        }
    }

    private void signIdealTransaction() {
        final FragmentTaskHandler<IdealTransactionBundle> callback = new FragmentTaskHandler<IdealTransactionBundle>(this, new TaskCallback<IdealTransactionBundle>() {
            @Override
            public void onResult(final IdealTransactionBundle result) {
                hideLoading();
                // On success the presenter is told which device type signed, and the flow and
                // input are reset before the model is updated.
                idealPresenter.onDeviceSelected(deviceType);
                idealPresenter.resetFlow();
                passcodeInput.reset();
                flowModel.transaction = result.transaction;
                flowModel.selectedContractIndex = result.selectedContractIndex;
                flowModel.contracts = result.contracts;
                // The result replaces the transaction, selected contract index and contracts, and marks the
                // session as an iDEAL session before the summary opens with this model.
                flowModel.sessionType = IdealFlowModel.SessionType.IDEAL_SESSION;
                passcodeLocked = false;
                // passcodeLocked is already false here, so the call after openSummary enables the
                // inputs again.
                openSummary();
                setInputsEnabled(!passcodeLocked);
            }

            @Override
            public void onError(ServerDataException e) {
                // Every error first unlocks input and clears the buffer, then branches on the
                // server error code.
                passcodeInput.enable();
                passcodeLocked = false;
                setInputsEnabled(true);
                passcodeInput.onTimeout();
                authCallback.clear();

                // Code 562 shows an ErrorData dialog. Code 561 reselects the account only for
                // fingerprint signing; for example, 561 with a user PIN falls through to
                // handleServerError.
                if (e.serverError != null && e.serverError.code == 562) {
                    showError(new ErrorData(getActivity(), e));
                } else if (e.serverError != null && e.serverError.code == 561 && deviceType == DeviceType.BOUNDDEVICE_FINGERPRINT) {
                    idealPresenter.onAccountSelected(flowModel.userProfile);
                } else {
                    handleServerError(e);
                }
            }
        });
        loadSession(callback);
    }

    /**
     * The presenter is rebuilt if it is null. Without a model or transaction, a breadcrumb is
     * logged and a fresh model is built with errorType OK and loggedIn set to the opposite of
     * isFinished, then a generic error is shown. Otherwise payment starts with the transaction
     * ref, profile, buffer and device type.
     */
    private void loadSession(FragmentTaskHandler<IdealTransactionBundle> callback) {
        if (idealPresenter == null) {
            initPresenter();
        }
        if (flowModel == null || flowModel.transaction == null) {
            FirebaseCrashlytics.getInstance().log("NoIdealFlowModelInIdealFlow");
            flowModel = new IdealFlowModel();
            flowModel.errorType = IdealErrorType.OK;
            flowModel.loggedIn = !idealPresenter.isFinished();
            showError((AbnServerError) null);
        } else {
            idealPresenter.startPayment(flowModel.transaction.transactionRef, flowModel.userProfile, authCallback, deviceType, callback);
        }
    }

    @Override
    public void onPasscodeComplete(final SecureCharBuffer passcode) {
        authCallback = passcode;
        if (deviceType == null) {
            if (idealPresenter.canSelectAccount(flowModel.userProfile)) {
                deviceType = DeviceType.BOUNDDEVICE_USERPIN;
            } else {
                deviceType = DeviceType.SOFTTOKEN;
            }
        }
        if (DeviceType.isBoundDeviceType(deviceType)) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // The host activity must implement PermissionGateway; otherwise this cast throws
                // ClassCastException.
                final PermissionGateway gateway = (PermissionGateway) requireActivity();
                if (!gateway.checkPermission(requireActivity(), PermissionCode.PHONE_STATE)) {
                    gateway.requestPermission(requireActivity(), PermissionCode.PHONE_STATE, (final PermissionCode code, final boolean result) -> {
                        if (result) {
                            startAuthentication();
                        } else {
                            passcode.clear();
                            passcodeInput.onTimeout();
                            SnackbarHelper.showSnackbar(requireActivity(), R.string.core_dialog_permissionsPhoneState);
                        }
                    });
                } else {
                    startAuthentication();
                }
            } else {
                startAuthentication();
            }

        } else {
            startAuthentication();
        }
    }

    @Override
    public void onCancelRequested() {
        showFingerprintPrompt();
    }

    /**
     * The prompt is placed in the biometric container. Success goes to onFingerprintSuccess, and
     * errors arrive as a number cast to int for onBiometricError.
     */
    private void showFingerprintPrompt() {
        BiometricModel model = new BiometricModel(getString(R.string.fingerprint_dialog_signIdealTitle),
                getString(R.string.fingerprint_dialog_signIdealSubTitle), getString(R.string.core_button_cancel));
        BiometricPromptFragment.show(model, this, R.id.biometric_container, this::onFingerprintSuccess, i -> onBiometricError((int) i));
    }

    private void updateKeyAvailability() {
        // Skipped while no flow model exists, since validation needs its profile.
        if (flowModel != null) {
            boolean canUseFingerprint = FingerprintValidationHelper.validateFingerprint(flowModel.userProfile);
            keyboard.setCustomKeyAvailability(canUseFingerprint);
        }
    }

    private void resetKeyboard() {
        updateKeyAvailability();
        keyboard.show();
    }

    private void openSummary() {
        // The summary receives the current flow model, including the bundle data copied in on
        // signing success.
        Intent intent = IdealSummaryActivity.getStartIntent(requireContext(), IdealFlowFragment.createArguments(flowModel));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The parent handles the click first; this fragment only handles the profile change
        // button.
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.profile_change_button) {
            openProfileSelection();
        }
    }

    private void openProfileSelection() {
        Intent intent = IdealSelectProfileActivity.getStartIntent(requireContext(), IdealFlowFragment.createArguments(flowModel));
        startActivity(intent);
    }

    /**
     * Always shows the cancel dialog and reports true.
     */
    @Override
    public boolean isActive() {
        showCancelDialog();
        return true;
    }

    @Override
    protected void onResumed() {
        idealPresenter.finishFlow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ideal_authentication_fragment;
    }

    /**
     * The fingerprint type is set before delegating so onPasscodeComplete keeps it instead of
     * picking PIN or soft token. Returning null satisfies the Kotlin Unit callback type.
     */
    private Unit onFingerprintSuccess(SecureCharBuffer secureCharBuffer) {
        deviceType = DeviceType.BOUNDDEVICE_FINGERPRINT;
        onPasscodeComplete(secureCharBuffer);
        return null;
    }

    /**
     * Falls back to the keyboard with fingerprint availability refreshed. A permanent lockout also
     * shows a warning dialog with request code 204 and this fragment as its listener.
     */
    private Unit onBiometricError(int errorCode) {
        useBiometric = false;
        resetKeyboard();

        if (errorCode == BIOMETRIC_ERROR_LOCKOUT_PERMANENT) {
            new MessageBoxBuilder().setButtons(DialogButtonType.OK)
                    .setMessage(getString(R.string.fingerprint_dialog_blockedBiometricFailure_v2)).setCancelable(true).setTitle(getString(R.string.core_dialog_titleWarning))
                    .show(this, 204, this);
        }

        return null;
    }
}

/*
 * Runs the passcode step of a payment: loads the transaction, shows merchant, amount and the
 * chosen profile, takes a passcode or biometric secret, signs the payment and opens a summary
 * screen. onCreate builds the presenter. onViewCreated then either starts loading, from the
 * launching intent's URI or from IdealEntryData in the arguments, or, when flowModel already
 * exists, only checks profiles. A completed passcode picks a deviceType, may ask for the
 * phone-state permission, and calls onAuthRequested. That triggers a silent check whose observed
 * outcome either shows a rejection dialog or calls requestSigning, which hands the transaction,
 * profile, passcode and device type to presenter.startPayment. State shared across these steps
 * lives in flowModel, the loading flag that gates inputs and the CTA, the stored passcode buffer
 * and deviceType.
 */
package util.ideal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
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
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealFingerprintPresenter;
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricModel;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricPromptFragment;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2;
import com.calrinor.nl.mobile.payments.shared.ui.component.pin5.PinViewModelImpl;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.eldevex.framework.error.exception.ServerDataException;

import kotlin.Unit;

import util.theme.ViewGroupExtensionsKt;
import util.ideal2.IdealSelectProfileFragment;
import util.ideal2.SdmNotificationHelper;
import util.scroll.PermissionGateway;
import util.snackbar.SnackbarHelper;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.password.SecureCharBuffer;
import util.inject.ViewId;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.state2.ColorSpec;
import util.state2.ImageSpec;
import util.state2.UiText;
import util.manager.AccountStore;
import util.manager.LogoManager;
import util.image.ImageLoader;
import util.accessibility3.AccessibilityUtils;
import util.store.ExternalIntentHelper;
import util.device5.DigitFormatter;
import util.network.AuthService;
import util.network.DeviceSessionService;
import util.accountcard.AmountSpanFormatter;
import util.appcompat.state.AppCompatNavigation;
import util.appcompat.state.AppCompatOutcome;
import util.appcompat.state.StatusContent;
import util.appcompat2.AppCompatFragment;
import util.appcompat2.AppCompatNavigationViewModel;
import util.appcompat2.SilentAppCompatViewModel;
import util.ideal.service.IdealTransactionService;
import util.analytics17.IdealTracker;
import util.accessibility6.AccessibilityKt;
import util.idealbase.IdealFlowFragment;
import util.idealflow.IdealFlowView;

public class IdealPasscodeFragment extends IdealFlowFragment implements View.OnClickListener, PasscodeInputV2.PasscodeListener {

    // region Fields
    @ViewId(id = R.id.profile_name)
    private TextView profileName;

    @ViewId(id = R.id.profile_name_divider)
    private View profileNameDivider;

    @ViewId(id = R.id.profile_name_extra)
    private TextView profileNameExtra;


    @ViewId(id = R.id.profile_logo)
    private LogoView profileLogo;


    @ViewId(id = R.id.profile_change_button)
    private View profileChangeButton;


    @ViewId(id = R.id.profile_container)
    private View profileContainer;

    @ViewId(id = R.id.passcode_input)
    private PasscodeInputV2 passcodeInput;

    @ViewId(id = R.id.core_software_keyboard)
    private KeyboardView keyboard;

    @ViewId(id = R.id.ideal_content_state_container)
    private EmeraldContentStateLayout contentStateContainer;

    @ViewId(id = R.id.ideal_content_container)
    private ConstraintLayout contentContainer;

    @ViewId(id = R.id.ideal_authentication_scroll_view)
    private ScrollView scrollView;

    @ViewId(id = R.id.ideal_sdm_placeholder)
    private View sdmPlaceholder;


    @ViewId(id = R.id.ideal_toolbar)
    private MaterialToolbar toolbar;

    @ViewId(id = R.id.merchant_container)
    private LinearLayout merchantContainer;

    @ViewId(id = R.id.merchant_legal_name)
    private TextView merchantLegalName;

    @ViewId(id = R.id.merchant_trade_name)
    private TextView merchantTradeName;

    @ViewId(id = R.id.amount)
    private TextView amountView;

    @ViewId(id = R.id.ideal_cta_button)
    private MaterialButton ctaButton;

    @ViewId(id = R.id.ideal_profile_name_container)
    private View profileNameContainer;

    // endregion


    private SdmScreenViewModel sdmViewModel;
    /**
     * Holds the buffer from the last completed entry; it is cleared after a failed signing, a
     * rejected check or a denied permission.
     */
    private SecureCharBuffer passcode;
    /**
     * Null until the first completed entry or biometric success; once set, onPasscodeComplete
     * keeps it, so later entries reuse the same type.
     */
    private DeviceType deviceType;
    /**
     * True while a transaction loads or signing runs; onResume and the CTA click both read it to
     * keep input blocked.
     */
    private boolean loading = false;
    /**
     * Selects which second argument bindContent passes to passcodeInput.unlock; onBiometricError
     * sets it to false.
     */
    private boolean useBiometric;

    /**
     * Built lazily by ensurePresenter, which onCreate calls, so it exists before onViewCreated
     * reads isFinished.
     */
    private IdealFlowView presenter;

    // region Lifecycle
    @Override
    protected int getLayoutId() {
        return R.layout.ideal_authentication_fragment_v2;
    }

    @Override
    protected int getThemeResId() {
        return R.style.Theme_Emerald;

    }

    /**
     * Assigned in bindViewModels during onViewCreated; onAuthRequested depends on it being set.
     */
    private SilentAppCompatViewModel silentViewModel;


    public static IdealPasscodeFragment newInstance(final Bundle arguments) {
        IdealPasscodeFragment fragment = new IdealPasscodeFragment();
        fragment.setArguments(arguments);
        return fragment;

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The view model is keyed to SdmScreenCode.IDEAL through sdmScreenParams, which Koin calls
        // when it creates the instance.
        sdmViewModel =
                ViewModelStoreOwnerExtKt.getViewModel(
                        this, JvmClassMappingKt.getKotlinClass(SdmScreenViewModel.class), null, IdealPasscodeFragment::sdmScreenParams);
    }

    private static DefinitionParameters sdmScreenParams() {
        return DefinitionParametersKt.parametersOf(SdmScreenCode.IDEAL);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensurePresenter();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After state restoration, a dialog left in the parent manager under this tag is dismissed
        // instead of reused; onCancel can show the biometric prompt again.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getParentFragmentManager();
            DialogFragment fingerprintDialog = (DialogFragment) fragmentManager.findFragmentByTag("FINGERPRINT_DIALOG_FRAGMENT_TAG");

            if (fingerprintDialog != null) {
                fingerprintDialog.dismiss();
            }
        }
        ViewGroupExtensionsKt.enableLayoutTransitions(contentContainer, false);
        // Keyboard and input are wired both ways, and this fragment becomes the listener that
        // receives onPasscodeComplete and onCancel.
        keyboard.setOnKeyDownListener(passcodeInput);
        passcodeInput.setKeyboard(keyboard);
        // ViewModelProvider scopes the PIN view model to this fragment, so it outlives a
        // configuration change of the view.
        passcodeInput.bindViewModel(new ViewModelProvider(this).get(PinViewModelImpl.class));
        passcodeInput.setMListener(this);

        // A null flowModel means a fresh start that must load a transaction; an existing one
        // already holds data, so only profiles are checked again.
        if (flowModel == null) {
            initiateFlow();

        } else {
            checkProfiles();
        }
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        com.appdynamics.eumagent.runtime.c_2.a(ctaButton, this);
        // When the presenter reports finished, the change-profile button starts hidden;
        // bindContent sets it again once content is bound.
        if (presenter.isFinished()) {
            profileChangeButton.setVisibility(View.GONE);
        }
        // Must run before any auth request, since onAuthRequested uses silentViewModel.
        bindViewModels();

        SdmNotificationHelper.showSdmNotification(
                sdmViewModel.getUiModel(),
                sdmPlaceholder,
                sdmViewModel);
    }

    private void onBackClicked(View v) {
        showCancelDialog();
    }
    // endregion

    private void bindViewModels() {
        // Both view models come from Koin with no qualifier or parameters and are scoped to this
        // fragment.
        silentViewModel = ViewModelStoreOwnerExtKt.getViewModel(
                this,
                JvmClassMappingKt.getKotlinClass(SilentAppCompatViewModel.class),
                null,
                null
        );

        // Observers use the view lifecycle owner, so updates stop when the view is destroyed and
        // resume with a new one.
        silentViewModel.getState().observe(getViewLifecycleOwner(), this::handleOutcome);

        AppCompatNavigationViewModel appCompatNavigationViewModel = ViewModelStoreOwnerExtKt.getViewModel(
                this,
                JvmClassMappingKt.getKotlinClass(AppCompatNavigationViewModel.class),
                null,
                null
        );

        appCompatNavigationViewModel.getNavigation().observe(getViewLifecycleOwner(), this::handleNavigation);

    }

    private void initiateFlow() {
        FragmentActivity activity = getActivity();
        // A URI on the launching intent takes precedence over entry data from the arguments.
        Uri data = activity != null && activity.getIntent() != null ? activity.getIntent().getData() : null;
        flowModel = new IdealFlowModel();
        IdealEntryData entryData = getArguments() != null ? requireArguments().getParcelable("IDEAL_ENTRY_DATA") : null;

        TaskCallback<IdealTransaction> transactionTaskCallback = new TaskCallback<IdealTransaction>() {
            @Override
            public void onResult(@NonNull IdealTransaction idealTransaction) {

                // The confirmed flag picks the route: the entry-data path checks the status in
                // handleTransactionLoaded, while the URI path applies the transaction without a
                // status check.
                if (flowModel.confirmed) {
                    handleTransactionLoaded(idealTransaction);
                } else {
                    applyTransaction(idealTransaction);
                }
            }

            @Override
            public void onError(@NonNull ServerDataException exception) {
                // On a URI load error the reference becomes the cannot-proceed label with type OK;
                // the confirmed path defers to handleLoadError instead.
                stopLoading();
                if (flowModel.confirmed) {
                    handleLoadError(exception);
                } else {
                    flowModel.reference = getString(R.string.ideal_label_errorCannotProceed);
                    flowModel.errorType = IdealErrorType.OK;
                    showError(exception.serverError);
                }
            }
        };
        FragmentTaskHandler<IdealTransaction> taskHandler = new FragmentTaskHandler<>(this, transactionTaskCallback);
        // Set from the presenter's finished state at start; a successful signing later replaces it
        // with IDEAL_SESSION.
        flowModel.sessionType = presenter.isFinished() ? IdealFlowModel.SessionType.MB_SESSION : IdealFlowModel.SessionType.NO_SESSION;
        // The URI path shows content at once without a loading indicator and marks the flow
        // pending; the entry-data path shows loading and takes pending from getShouldFinishInWeb.
        if (data != null) {
            scrollView.setVisibility(View.VISIBLE);
            ctaButton.setVisibility(View.VISIBLE);
            flowModel.confirmed = false;
            flowModel.pending = true;
            presenter.loadFromUri(data, taskHandler);
        } else if (entryData != null && entryData.getTransactionId() != null && entryData.getRandomizedString() != null) {
            startLoading();
            flowModel.confirmed = true;
            flowModel.pending = entryData.getShouldFinishInWeb();
            presenter.requestPayment(entryData.getTransactionId(), entryData.getRandomizedString(), entryData.isSigningCloud(), taskHandler);

        }
    }

    /**
     * Builds the presenter once from Koin dependencies, the logo manager by the named qualifier;
     * cancel runs on every call, including right after creation.
     */
    private void ensurePresenter() {
        if (this.presenter == null) {
            this.presenter = new IdealFingerprintPresenter(
                    KoinJavaComponent.get(IdealTransactionService.class),
                    KoinJavaComponent.get(AccountStore.class),
                    KoinJavaComponent.get(LogoManager.class, QualifierKt.named("ideal_logo_manager")),
                    KoinJavaComponent.get(AuthService.class),
                    KoinJavaComponent.get(DeviceSessionService.class),
                    KoinJavaComponent.get(IdealTracker.class));
        }
        presenter.cancel();
    }

    // region Callback handlers
    private void handleTransactionLoaded(@NonNull IdealTransaction transaction) {
        stopLoading();
        scrollView.setVisibility(View.VISIBLE);
        // Any status other than OPEN becomes an OK-type error with no server error attached.
        if (transaction.status != IdealStatus.OPEN) {
            flowModel.reference = getString(R.string.ideal_label_errorCannotProceed);
            flowModel.errorType = IdealErrorType.OK;
            showError((AbnServerError) null);
        } else {
            applyTransaction(transaction);
        }
    }

    private void handleLoadError(ServerDataException e) {
        stopLoading();
        // An exception carrying a server error is shown as an OK-type error; one without goes to
        // handleServerError.
        if (e.serverError != null) {
            flowModel.errorType = IdealErrorType.OK;
            showError(e.serverError);
        } else {
            handleServerError(e);
        }
    }

    private void applyTransaction(IdealTransaction transaction) {
        flowModel.transaction = transaction;
        checkProfiles();
    }

    // endregion

    // region Transaction logic
    private void checkProfiles() {
        // When isBusy reports true, an existing profile is kept or the presenter's selected
        // account fills it; when false, the no-profiles label is shown with type ISSUER.
        if (this.presenter.isBusy()) {
            if (flowModel.userProfile == null) {
                flowModel.userProfile = presenter.getSelectedAccount();
            }
            bindContent();
        } else {
            flowModel.reference = getString(R.string.ideal_label_errorNoProfiles);
            flowModel.errorType = IdealErrorType.ISSUER;
            showError((AbnServerError) null);
        }
        // Both calls are made because requestFocus alone is refused in touch mode for views not
        // focusable in touch mode, while requestFocusFromTouch leaves touch mode first.
        toolbar.requestFocus();
        toolbar.requestFocusFromTouch();
    }

    private void bindContent() {
        ctaButton.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        bindTransaction(flowModel.transaction);
        bindProfile(flowModel.userProfile);
        bindProfileLogo();
        // Profile switching is possible only past step 1 and before the presenter finishes; for
        // example step 2 unfinished makes the container clickable, while step 1 or a finished
        // presenter hides the button.
        if (presenter.getStep() > 1 && !this.presenter.isFinished()) {
            com.appdynamics.eumagent.runtime.c_2.a(this.profileContainer, this);
            profileContainer.setClickable(true);
            profileChangeButton.setVisibility(View.VISIBLE);
        } else {
            profileChangeButton.setVisibility(View.GONE);
            profileContainer.setClickable(false);
        }
        // The keyboard's custom key is offered only when FingerprintValidationHelper validates the
        // current profile.
        boolean hasCustomKey = FingerprintValidationHelper.validateFingerprint(flowModel.userProfile);
        keyboard.setCustomKeyAvailability(hasCustomKey);

        // While loading, input stays locked here; stopLoading unlocks it later.
        if (!this.loading) {
            if (useBiometric) {
                passcodeInput.unlock(true, false);
                passcodeInput.onTimeout();
            } else {
                passcodeInput.unlock(true, true);
                passcodeInput.onTimeout();
            }
        }
    }

    /**
     * A null transaction leaves the merchant and amount views as they are.
     */
    public void bindTransaction(IdealTransaction transaction) {
        if (transaction != null) {
            merchantLegalName.setText(transaction.name);
            // The trade-name line is filled from transaction.merchantTradeName. TextUtils.isEmpty also treats
            // null as empty, which hides the line.
            if (TextUtils.isEmpty(transaction.merchantTradeName)) {
                merchantTradeName.setVisibility(View.GONE);
            } else {
                merchantTradeName.setVisibility(View.VISIBLE);
                String tradeName = getContext().getString(R.string.ideal_label_merchantTradeNamePrefix_format, transaction.merchantTradeName);
                merchantTradeName.setText(tradeName);
            }
            amountView.setText(transaction.amount.toString());
            amountView.setText(AmountSpanFormatter.boldAmountWithSymbol(transaction.amount));
            // The container gets one description joining the spoken amount and merchant name, so
            // screen readers announce them together.
            merchantContainer.setContentDescription(
                    getString(
                            R.string.ideal_label_paymentMainInfoAmount_format,
                            AccessibilityUtils.formatAmountDescription(
                                    getResources(),
                                    transaction.amount,
                                    false
                            ),
                            transaction.name
                    )
            );

        }
    }

    private void bindProfileLogo() {
        // The large logo variant is always requested.
        boolean largeLogo = true;
        profileLogo.loadLogo(
                ImageLoader.currentLogoKey(),
                largeLogo,
                flowModel.userProfile,
                presenter.getState());
    }

    private void setInputsEnabled(boolean enabled) {
        profileChangeButton.setEnabled(enabled);
        passcodeInput.setEnabled(enabled);
    }

    /**
     * Hides the keyboard and overlays a loading state, then sets loading, which keeps inputs
     * disabled in onResume.
     */
    private void startLoading() {
        passcodeInput.onTimeout();
        keyboard.hide();
        contentStateContainer.showLoading(
                new ColorSpec.ThemeAttribute(R.attr.colorSurface),
                new ImageSpec.LottieAnimation(R.raw.feedback_loadingindicator),
                new UiText.StringResourceText(R.string.core_label_loading),
                UiText.EmptyText.INSTANCE,
                4000L);
        loading = true;
    }

    /**
     * Reverses startLoading: inputs enabled, content state reset, scroll view and CTA shown, flag
     * cleared.
     */
    private void stopLoading() {
        setInputsEnabled(true);
        scrollView.setVisibility(View.VISIBLE);
        contentStateContainer.reset();
        ctaButton.setVisibility(View.VISIBLE);
        passcodeInput.unlock(false, false);
        loading = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshKeyAvailability();
        passcodeInput.onTimeout();
        // Inputs come back on resume only when nothing is loading.
        setInputsEnabled(!loading);
    }

    // endregion

    // region UI
    private void bindProfile(@NonNull UserProfile profile) {
        // A named profile shows just its name; an unnamed one shows digits of baseNumber plus
        // digits of sequenceNumber in the extra field, with the divider visible.
        if (!TextUtils.isEmpty(profile.name)) {
            this.profileName.setText(profile.name);
            this.profileNameExtra.setVisibility(View.GONE);
            this.profileNameDivider.setVisibility(View.GONE);
        } else {
            this.profileName.setText(DigitFormatter.lastFourDigits(String.valueOf(profile.baseNumber)));
            this.profileNameExtra.setVisibility(View.VISIBLE);
            this.profileNameDivider.setVisibility(View.VISIBLE);
            this.profileNameExtra.setText(DigitFormatter.extractMiddleDigits(String.valueOf(profile.sequenceNumber)));
        }
        profileNameContainer.setContentDescription(
                AccessibilityKt.getIdealProfileAccessibilityDescription(
                        getResources(),
                        R.string.idealPayment_unifiedSigning_profile_currentField_acc,
                        profile
                )
        );
    }

    /**
     * With a loaded transaction, a retry repeats the auth request; without one it restarts
     * loading.
     */
    @Override
    public void onRetry() {
        if (flowModel != null && flowModel.transaction != null) {
            onAuthRequested();
        } else {
            initiateFlow();
        }
    }

    /**
     * Locks input and marks loading, then triggers the silent check; its result arrives through
     * the handleOutcome observer, not as a return value.
     */
    protected void onAuthRequested() {
        passcodeInput.lock();
        loading = true;
        setInputsEnabled(false);
        silentViewModel.triggerAppCompatState();
    }

    private void handleOutcome(AppCompatOutcome appCompatOutcome) {
        // Only a Rejected outcome stops here, with input reset and the rejection dialog shown;
        // every other outcome proceeds to signing.
        if (appCompatOutcome instanceof AppCompatOutcome.Rejected) {
            AppCompatOutcome.Rejected rejected = (AppCompatOutcome.Rejected) appCompatOutcome;

            resetAuthState();
            AppCompatFragment.show(
                    getParentFragmentManager(),
                    rejected.getState(),
                    AppCompatEventPage.IDEAL_LOGIN
            );
        } else {
            requestSigning();
        }
    }

    /**
     * Clears the stored passcode buffer so a rejected attempt's secret is not reused, and unlocks
     * input for a new entry.
     */
    private void resetAuthState() {
        passcodeInput.unlock(true, true);
        loading = false;
        setInputsEnabled(true);
        passcodeInput.onTimeout();
        passcode.clear();
    }

    private void handleNavigation(AppCompatNavigation appCompatNavigation) {
        AppCompatNavigation.AppCompatTarget target = appCompatNavigation.getTarget();

        // Dismiss is acted on only for a Rejected state; Proceed opens the app store, Cancel opens
        // system settings, and an info page opens web content by its id without dismissing the
        // dialog.
        if (appCompatNavigation.getState() instanceof StatusContent.Rejected
                && target instanceof AppCompatNavigation.AppCompatTarget.Dismiss) {
            dismissDialog();

        } else if (target instanceof AppCompatNavigation.AppCompatTarget.Proceed) {
            dismissDialog();
            ExternalIntentHelper.openAppStore(requireContext());

        } else if (target instanceof AppCompatNavigation.AppCompatTarget.Cancel) {
            dismissDialog();
            startActivity(new Intent(Settings.ACTION_SETTINGS));

        } else if (target instanceof AppCompatNavigation.AppCompatTarget.InfoPageTarget) {
            AppCompatNavigation.AppCompatTarget.InfoPageTarget infoTarget = (AppCompatNavigation.AppCompatTarget.InfoPageTarget) target;

            startActivity(RelevantWebContentActivity.createIntent(
                    requireContext(),
                    infoTarget.getTcmId()
            ));
        }
    }

    private void dismissDialog() {
        AppCompatFragment dialog = AppCompatFragment.find(getParentFragmentManager());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // endregion

    // region Auth validation


    private void requestSigning() {
        FragmentTaskHandler<IdealTransactionBundle> taskHandler = new FragmentTaskHandler<>(this,
                new TaskCallback<IdealTransactionBundle>() {
                    @Override
                    public void onResult(@NonNull IdealTransactionBundle idealTransactionBundle) {
                        // The order matters: flowModel is filled from the bundle and switched to
                        // IDEAL_SESSION before openSummary, because createArguments reads
                        // flowModel.
                        hideLoading();
                        presenter.onDeviceSelected(deviceType);
                        presenter.resetFlow();
                        passcodeInput.unlock(false, false);
                        flowModel.transaction = idealTransactionBundle.transaction;
                        flowModel.contracts = idealTransactionBundle.contracts;
                        flowModel.selectedContractIndex = idealTransactionBundle.selectedContractIndex;
                        flowModel.sessionType = IdealFlowModel.SessionType.IDEAL_SESSION;
                        loading = false;
                        openSummary();
                        setInputsEnabled(!loading);
                    }

                    @Override
                    public void onError(@NonNull ServerDataException exception) {
                        // Input is reset and the passcode cleared before branching on the server
                        // code: 562 shows ErrorData, 561 with a fingerprint device goes back to
                        // presenter.onAccountSelected, and anything else goes to
                        // handleServerError.
                        passcodeInput.unlock(true, true);
                        loading = false;
                        setInputsEnabled(true);
                        passcodeInput.onTimeout();
                        passcode.clear();
                        if (exception.serverError != null && exception.serverError.code == 562) {
                            showError(new ErrorData(getActivity(), exception));
                        } else if (exception.serverError != null && exception.serverError.code == 561
                                && deviceType == DeviceType.BOUNDDEVICE_FINGERPRINT) {
                            presenter.onAccountSelected(flowModel.userProfile);
                        } else {
                            handleServerError(exception);
                        }
                    }
                });
        dispatchSigningRequest(taskHandler);

    }

    private void dispatchSigningRequest(final FragmentTaskHandler<IdealTransactionBundle> taskHandler) {


        // Rebuilds the presenter if it is missing when signing is dispatched.
        if (presenter == null) {
            ensurePresenter();
        }

        // Without a transaction, a log line is recorded and flowModel is replaced by an OK-type
        // error model whose loggedIn mirrors the presenter's unfinished state.
        if (flowModel != null && flowModel.transaction != null) {
            presenter.startPayment(flowModel.transaction.transactionRef, flowModel.userProfile, this.passcode, deviceType, taskHandler);
        } else {
            FirebaseCrashlytics.getInstance().log("NoIdealFlowModelInIdealFlow");
            flowModel = new IdealFlowModel();
            flowModel.errorType = IdealErrorType.OK;
            flowModel.loggedIn = !presenter.isFinished();
            this.showError((AbnServerError) null);

        }
    }

    @Override
    public void onPasscodeComplete(SecureCharBuffer passcode) {
        // The device type is chosen only on the first entry: BOUNDDEVICE_USERPIN when the
        // presenter can select the profile, otherwise SOFTTOKEN; the biometric path sets it
        // beforehand, so it is kept.
        this.passcode = passcode;
        if (this.deviceType == null) {
            if (presenter.canSelectAccount(flowModel.userProfile)) {
                this.deviceType = DeviceType.BOUNDDEVICE_USERPIN;
            } else {
                this.deviceType = DeviceType.SOFTTOKEN;
            }
        }
        // Bound devices need the phone state permission up to Android 9
        if (DeviceType.isBoundDeviceType(this.deviceType) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // The cast requires the host activity to implement PermissionGateway.
            PermissionGateway permissionGateway = (PermissionGateway) requireActivity();
            if (permissionGateway.checkPermission(requireActivity(), PermissionCode.PHONE_STATE)) {
                this.onAuthRequested();
            } else {
                // The lambda captures this passcode so the permission result can clear it or
                // continue the request.
                permissionGateway.requestPermission(requireActivity(), PermissionCode.PHONE_STATE, (requestCode, granted) -> onPhoneStatePermissionResult(passcode, requestCode, granted));
            }
        } else {
            this.onAuthRequested();
        }
    }

    /**
     * Denial clears the passcode, resets input and shows a snackbar; a grant continues with the
     * auth request.
     */
    private void onPhoneStatePermissionResult(SecureCharBuffer passcode, PermissionCode requestCode, boolean granted) {
        if (granted) {
            this.onAuthRequested();
        } else {
            passcode.clear();
            passcodeInput.onTimeout();
            SnackbarHelper.showSnackbar(requireActivity(), R.string.core_dialog_permissionsPhoneState);
        }
    }

    /**
     * Cancel from the passcode input opens the biometric prompt instead.
     */
    @Override
    public void onCancel() {
        this.showFingerprintPrompt();
    }

    private void showFingerprintPrompt() {
        // The prompt is hosted in the biometric container; success goes to onFingerprintSuccess
        // and the error code is cast to int for onBiometricError.
        BiometricPromptFragment.show(
                new BiometricModel(
                        getString(R.string.fingerprint_dialog_signIdealTitle),
                        getString(R.string.fingerprint_dialog_signIdealSubTitle),
                        getString(R.string.core_button_cancel)
                ),
                this,
                R.id.biometric_container,
                this::onFingerprintSuccess,
                (code) -> this.onBiometricError((int) code)
        );
    }

    private void refreshKeyAvailability() {
        if (flowModel != null) {
            boolean hasCustomKey = FingerprintValidationHelper.validateFingerprint(flowModel.userProfile);
            keyboard.setCustomKeyAvailability(hasCustomKey);
        }
    }

    /**
     * Key availability is refreshed before the keyboard is shown, so the custom key matches the
     * current profile.
     */
    private void onCtaClicked() {
        refreshKeyAvailability();
        keyboard.show();
    }

    private void openSummary() {
        Context activity = requireContext();
        Intent intent = IdealSummaryActivity.getStartIntent(
                activity,
                createArguments(flowModel));
        startActivity(intent);
    }


    // endregion

    // region View.OnClickListener impl
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Profile container clicks reach here only when bindContent registered them; CTA clicks
        // are ignored while loading.
        if (view.getId() == R.id.profile_container) {
            this.openProfileSelector();
        } else if (view.getId() == R.id.ideal_cta_button && !loading) {
            onCtaClicked();
        }
    }

    /**
     * The selector opens as a bottom sheet in the child fragment manager, with arguments built
     * from flowModel.
     */
    private void openProfileSelector() {
        IdealSelectProfileFragment.Companion.newInstance(createArguments(flowModel))
                .show(this.getChildFragmentManager(), "CUSTOM_BOTTOM_SHEET_DIALOG");
    }

    /**
     * Shows the cancel dialog and always reports true.
     */
    @Override
    public boolean isActive() {

        showCancelDialog();
        return true;
    }

    /**
     * The base class's resume hook tells the presenter to finish its flow.
     */
    @Override
    protected void onResumed() {
        this.presenter.finishFlow();
    }

// endregion


    private Unit onFingerprintSuccess(SecureCharBuffer signedSecret) {
        passcodeInput.showLoadingAnimation();
        loading = true;
        this.deviceType = DeviceType.BOUNDDEVICE_FINGERPRINT;
        this.onPasscodeComplete(signedSecret);
        return null;
    }

    /**
     * Any biometric error falls back to the keyboard; a lockout also shows a warning dialog with
     * this fragment as its listener.
     */
    private Unit onBiometricError(int code) {
        useBiometric = false;
        onCtaClicked();

        if (code == BiometricPrompt.ERROR_LOCKOUT) {
            MessageBoxBuilder messageBoxBuilder = new MessageBoxBuilder();
            messageBoxBuilder.setButtons(DialogButtonType.OK)
                    .setMessage(getString(R.string.fingerprint_dialog_blockedBiometricFailure_v2))
                    .setCancelable(true)
                    .setTitle(getString(R.string.core_dialog_titleWarning))
                    .show(this, 204, this);
        }
        return null;
    }
}

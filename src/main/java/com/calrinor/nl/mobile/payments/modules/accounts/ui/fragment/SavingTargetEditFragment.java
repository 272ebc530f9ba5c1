/*
 * Lets the user create or edit a saving target (a name and an amount) for a contract, and delete
 * it when editing. onCreate reads the arguments and builds two MutationAmountInfo objects:
 * savingTarget holds the starting values and editedSavingTarget is refilled from the inputs by
 * readInputs. hasChanges compares the two to decide whether a save call is needed and whether
 * leaving should first be confirmed. Every modal outcome goes through MessageBoxBuilder dialogs
 * whose request codes are routed back through onButtonClicked. Every path out ends in finishFlow,
 * finishWithResult or finishing the activity with a result code.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetFinishActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.EuroEditView;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent;
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarListener;
import com.eldevex.framework.error.exception.ServerDataException;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.accountcard.AmountSpanFormatter;
import util.contract.ContractLimitService;
import util.parcel.ContextUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

public class SavingTargetEditFragment extends ContentStateFragment implements View.OnClickListener,
        ButtonDialogFragment.DialogCallback, HeaderBarListener {

    //static fields
    private static final String KEY_CONTRACT = "contract_key";
    /**
     * The argument keys are used only inside this class, so createArguments and onCreate must stay
     * in step on these names.
     */
    private static final String KEY_SAVING_TARGET = "saving_target_key";
    private static final String EXTRA_FINISH_INTENT = "finish_intent";
    private static final String KEY_SHOULD_OVERRIDE = "should_override_key";
    private static final String EXTRA_RESULT = "extra_result";

    /**
     * Result codes put on the finish intent (or set on the activity) under EXTRA_RESULT so the
     * caller can tell a cancel, a save and a delete apart.
     */
    private static final int SAVING_TARGET_RESULT_CANCELLED = 100;
    private static final int SAVING_TARGET_RESULT_FINISHED = 102;
    private static final int SAVING_TARGET_RESULT_DELETED = 103;

    /**
     * Request codes for the dialogs; onButtonClicked switches on them. Both amount failures share
     * code 2 so that either one refocuses the amount field.
     */
    private static final int DIALOG_REQUEST_NAME_ERROR = 1;
    private static final int DIALOG_REQUEST_AMOUNT_ERROR = 2;
    private static final int DIALOG_REQUEST_QUIT = 3;
    private static final int DIALOG_REQUEST_BACK = 4;
    private static final int DIALOG_REQUEST_DELETE = 5;

    /**
     * Whole-string match: one or more ASCII letters, digits, spaces or the listed punctuation,
     * including the typographic quotes. Because of the '+', an empty string never matches.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[a-zA-Z`~0-9!@#$%\\^&*()_+}{|”:?><,./;’\\[\\]\\\\=\\- ]+$");
    // Rejects any edit that would leave the name with characters outside NAME_PATTERN
    private static final InputFilter NAME_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text the field would hold after this edit: the kept prefix, the inserted
            // text, then the kept suffix. For example, typing "b" between "a" and "c" gives "abc".
            StringBuilder buffer = new StringBuilder()
                    .append(dest.subSequence(0, dstart))
                    .append(source.subSequence(start, end))
                    .append(dest.subSequence(dend, dest.length()));
            if (!NAME_PATTERN.matcher(buffer.toString()).matches()) {
                // Returning an empty replacement drops the whole insertion, so a paste such as
                // "ab€" is rejected in full rather than trimmed. For a pure deletion the source is
                // already empty, so clearing the field still works even though an empty result
                // fails the pattern.
                return "";
            }
            // null tells the framework to accept the edit unchanged.
            return null;
        }
    };

    //view injection
    @ViewId(id = R.id.saving_target_edit_header_bar_container)
    private ViewGroup headerContainer;
    @ViewId(id = R.id.saving_target_edit_save_button)
    private TextView saveButton;
    @ViewId(id = R.id.profile_update_picture)
    private View pictureView;
    @ViewId(id = R.id.profile_name_input)
    private EditText nameInput;
    @ViewId(id = R.id.saving_target_amount)
    private EuroEditView amountInput;
    @ViewId(id = R.id.saving_target_warning_container)
    private View warningContainer;
    @ViewId(id = R.id.saving_target_warning_label)
    private TextView warningLabel;

    //private fields
    private Contract contract;
    /**
     * Filled from the inputs by readInputs before each validation, save or cancel check.
     */
    private MutationAmountInfo editedSavingTarget;
    /**
     * Baseline values from the arguments, shown in the inputs at start. The delete call also sends
     * this object.
     */
    private MutationAmountInfo savingTarget;
    /**
     * True when a saving target was passed in, which means an existing target is being edited
     * rather than created.
     */
    private boolean isEditing;
    /**
     * Passed through to the save call. When creating, it also shows the replacement warning.
     */
    private boolean shouldOverride;

    public static SavingTargetEditFragment newInstance(Bundle args) {
        SavingTargetEditFragment fragment = new SavingTargetEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null bundle is replaced by a new one. Otherwise the entries are added to the caller's
     * bundle and that same bundle is returned.
     */
    public static Bundle createArguments(Bundle bundle, Contract contract, MutationAmountInfo savingTarget, boolean shouldOverride, Intent finishIntent) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable(KEY_CONTRACT, contract);
        bundle.putParcelable(KEY_SAVING_TARGET, savingTarget);
        bundle.putParcelable(EXTRA_FINISH_INTENT, finishIntent);
        bundle.putBoolean(KEY_SHOULD_OVERRIDE, shouldOverride);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contract = getArguments().getParcelable(KEY_CONTRACT);

        MutationAmountInfo temp = getArguments().getParcelable(KEY_SAVING_TARGET);
        // A missing target argument means creation mode. Both MutationAmountInfo objects are still
        // built so the rest of the class can read label and amount without branching.
        isEditing = temp != null;
        savingTarget = new MutationAmountInfo(temp);
        // A separate object from savingTarget, so readInputs can overwrite its fields while
        // savingTarget keeps the baseline used by hasChanges.
        editedSavingTarget = new MutationAmountInfo(savingTarget);
        shouldOverride = getArguments().getBoolean(KEY_SHOULD_OVERRIDE, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The two modes inflate different header classes. The edit header routes its primary
        // button to onClick, which triggers delete. The create header reports through the
        // HeaderBarListener callbacks at the end of the class.
        if (isEditing) {
            HeaderBarDetailed headerBarDetailed = (HeaderBarDetailed) LayoutInflater.from(
                    getActivity()).inflate(R.layout.saving_target_edit_header_bar_view, headerContainer, false);
            headerBarDetailed.setPrimaryActionButtonListener(this);
            headerContainer.addView(headerBarDetailed);
        } else {
            HeaderBarDetailedComponent headerBarView = (HeaderBarDetailedComponent) LayoutInflater.from(
                    getActivity()).inflate(R.layout.saving_target_create_header_bar_view, headerContainer, false);
            headerBarView.setListener(this);
            headerContainer.addView(headerBarView);
        }

        // Three cases. Editing shows the standing-order warning with a Save button. Creating with
        // shouldOverride shows the "target replaced" warning with a Save button. Plain creation
        // hides the warning and labels the button as adding a target.
        if (isEditing) {
            warningContainer.setVisibility(View.VISIBLE);
            warningLabel.setText(R.string.savingTargets_content_warningEditStandingOrder);
            saveButton.setText(R.string.core_button_save);
        } else if (shouldOverride) {
            warningContainer.setVisibility(View.VISIBLE);
            warningLabel.setText(R.string.savingTargets_content_savingTargetReplaced);
            saveButton.setText(R.string.core_button_save);
        } else {
            warningContainer.setVisibility(View.GONE);
            saveButton.setText(R.string.savingTargets_button_addTarget);
        }

        nameInput.setText(savingTarget.label);
        amountInput.setAmount(savingTarget.amount);
        saveButton.setOnClickListener(this);

        //Name hint and input filter
        nameInput.setHint(R.string.savingTargets_hint_targetName);
        // Appends NAME_FILTER to whatever filters the EditText already has instead of replacing
        // them, so any filters set in the layout remain active.
        InputFilter[] filters = nameInput.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = NAME_FILTER;
        nameInput.setFilters(newFilters);

        //Disable picture upload
        pictureView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_detailed_primary_button:
                // The same header button means delete when editing and cancel when creating. Both
                // first log analytics.
                if (isEditing) {
                    trackDelete();
                    showDeleteDialog();
                } else {
                    trackCancel();
                    handleCancel(true);
                }
                break;
            case R.id.saving_target_edit_save_button:
                onSaveClicked();
                break;
        }
    }

    private void showDeleteDialog() {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(getString(R.string.savingTargets_dialog_confirmDeleteSavingTarget))
                .setCancelable(true)
                .setTitle(getString(R.string.core_dialog_titleWarning))
                .show(this, DIALOG_REQUEST_DELETE, this);
    }

    /**
     * Analytics run only after validation passes. If nothing changed, the flow finishes as a
     * successful save without calling the server.
     */
    private void onSaveClicked() {
        readInputs();
        if (isInputValid()) {
            trackNameAction();
            if (hasChanges()) {
                loadContent();
            } else {
                finishFlow(false);
            }
        }
    }

    private boolean isInputValid() {
        // Short-circuits, so at most one error dialog appears: name first, then amount.
        return validateName(editedSavingTarget.label) && validateAmount(editedSavingTarget.amount);
    }

    private boolean validateName(String name) {
        // readInputs turns an empty field into a null label, so both empty and null are caught
        // here.
        if (TextUtils.isEmpty(name)) {
            String errorMessage = getString(R.string.savingTargets_dialog_noNameText);
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(errorMessage)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(SavingTargetEditFragment.this, DIALOG_REQUEST_NAME_ERROR, this);
            return false;
        }
        return true;
    }

    private boolean validateAmount(Amount amount) {
        // Compared by value only, for the "must be positive" check.
        Amount zero = new Amount(0L, "EUR");
        if (amount == null) {
            String message = getString(R.string.profile_dialog_emptyAmount);
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(message)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(SavingTargetEditFragment.this, DIALOG_REQUEST_AMOUNT_ERROR, this);
            return false;
        } else {
            if (amount.compareValue(zero) <= 0) {
                String message = getString(R.string.savingTargets_dialog_noAmountText);
                new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(message)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(SavingTargetEditFragment.this, DIALOG_REQUEST_AMOUNT_ERROR, this);
                return false;
            }

            // The target must be strictly above the contract's current balance. With a balance of
            // 300.00, a target of 300.00 is rejected and 300.01 passes.
            if (amount.compareValue(contract.balanceAmount) <= 0) {
                trackTooLow();
                String message = getString(R.string.savingTargets_dialog_amountTooLowText_format,
                        AmountSpanFormatter.amountText(contract.balanceAmount));
                new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(message)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(SavingTargetEditFragment.this, DIALOG_REQUEST_AMOUNT_ERROR, this);
                return false;
            }
        }
        return true;
    }

    private boolean hasChanges() {
        // Relies on MutationAmountInfo.equals comparing label and amount.
        return !editedSavingTarget.equals(savingTarget);
    }

    private void readInputs() {
        // Overwrites editedSavingTarget each call, so every caller that compares or validates must
        // call this first.
        editedSavingTarget.amount = amountInput.getAmount();
        String name = nameInput.getText().toString();
        if (name.equals("")) {
            editedSavingTarget.label = null;
        } else {
            editedSavingTarget.label = name;
        }
    }

    @Override
    protected void loadContent() {
        // The superclass call runs before the request is started. On error, showError is called
        // and finishFlow is not reached.
        super.loadContent();
        FragmentTaskHandler<Void> handler = new FragmentTaskHandler<Void>(this, new TaskCallback<Void>() {
            @Override
            public void onResult(Void result) {
                hideLoading();
                finishFlow(false);
            }

            @Override
            public void onError(ServerDataException exception) {
                showError(new ErrorData(getActivity(), exception));
            }
        });
        // Sends the edited values together with shouldOverride. On success the flow finishes as a
        // save or a creation, depending on isEditing.
        KoinJavaComponent.get(ContractLimitService.class).saveSavingTargetWithFlag(contract, editedSavingTarget, shouldOverride, handler);
    }

    private void startFinishActivity() {
        Intent finishIntent = getArguments().getParcelable(EXTRA_FINISH_INTENT);
        // Creation path: passes the contract, the new target and the original finish intent on to
        // the finish screen.
        startActivity(SavingTargetFinishActivity.getStartIntent(getActivity(), null, contract, editedSavingTarget, finishIntent));
    }

    /**
     * Back handling: always returns true after routing into handleCancel(false), which either asks
     * for confirmation or finishes the activity.
     */
    @Override
    public boolean isActive() {
        handleCancel(false);
        return true;
    }

    /**
     * The cancel button (true) and back (false) differ only in how they leave. Cancel starts the
     * finish intent with a cancelled result, while back sets the activity result and finishes.
     * Unsaved edits first show the quit dialog, using a request code that keeps that difference.
     */
    private void handleCancel(boolean triggeredByCancel) {
        readInputs();
        if (hasChanges()) {
            showQuitDialog(triggeredByCancel ? DIALOG_REQUEST_QUIT : DIALOG_REQUEST_BACK);
        } else {
            if (triggeredByCancel) {
                finishWithResult();
            } else {
                getActivity().setResult(SAVING_TARGET_RESULT_CANCELLED);
                getActivity().finish();
            }
        }
    }

    private void showQuitDialog(int dialogRequestQuit) {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(getString(R.string.register_dialog_verifyQuitText))
                .setCancelable(true)
                .setTitle(getString(R.string.payment_dialog_titleQuitWarning))
                .show(this, dialogRequestQuit, this);
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton whichButton, Bundle extras) {
        switch (requestCode) {
            case DIALOG_REQUEST_NAME_ERROR:
                nameInput.requestFocus();
                ContextUtils.showKeyboard(nameInput);
                break;
            case DIALOG_REQUEST_AMOUNT_ERROR:
                amountInput.requestInputFocus();
                break;
            case DIALOG_REQUEST_QUIT:
                if (DialogButton.YES.equals(whichButton)) {
                    finishWithResult();
                }
                break;
            case DIALOG_REQUEST_BACK:
                if (DialogButton.YES.equals(whichButton)) {
                    getActivity().setResult(SAVING_TARGET_RESULT_CANCELLED);
                    getActivity().finish();
                }
                break;
            case DIALOG_REQUEST_DELETE:
                // Only a YES confirmation deletes. Any other button, or dismissing the dialog,
                // leaves everything unchanged.
                if (DialogButton.YES.equals(whichButton)) {
                    trackApproveDelete();
                    deleteSavingTarget();
                }
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    /**
     * Shows the loading state, then sends the unedited savingTarget rather than the edited values.
     * On success the flow finishes with the deleted result.
     */
    private void deleteSavingTarget() {
        showLoading();
        FragmentTaskHandler<Void> handler = new FragmentTaskHandler<Void>(this, new TaskCallback<Void>() {
            @Override
            public void onResult(Void result) {
                hideLoading();
                finishFlow(true);
            }

            @Override
            public void onError(ServerDataException exception) {
                showError(new ErrorData(getActivity(), exception));
            }
        });
        KoinJavaComponent.get(ContractLimitService.class).saveSavingTarget(contract, savingTarget, handler);
    }

    /**
     * Starts the finish intent from the arguments with a cancelled result, whatever the unsaved
     * state. Callers check for changes before reaching this.
     */
    private void finishWithResult() {
        Intent finishIntent = getArguments().getParcelable(EXTRA_FINISH_INTENT);
        finishIntent.putExtra(EXTRA_RESULT, SAVING_TARGET_RESULT_CANCELLED);
        startActivity(finishIntent);
    }

    /**
     * Chooses the exit: delete gives result 103, a saved edit gives 102, and a creation opens the
     * finish activity instead.
     */
    private void finishFlow(boolean delete) {
        if (delete) {
            Intent finishIntent = getArguments().getParcelable(EXTRA_FINISH_INTENT);
            finishIntent.putExtra(EXTRA_RESULT, SAVING_TARGET_RESULT_DELETED);
            startActivity(finishIntent);
        } else if (isEditing) {
            Intent finishIntent = getArguments().getParcelable(EXTRA_FINISH_INTENT);
            finishIntent.putExtra(EXTRA_RESULT, SAVING_TARGET_RESULT_FINISHED);
            startActivity(finishIntent);
        } else {
            startFinishActivity();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saving_target_edit_fragment;
    }

    /**
     * Screen-view analytics are sent each time the fragment resumes, labelled for edit or create
     * mode.
     */
    @Override
    protected void onResumed() {
        if (isEditing) {
            trackState(AnalyticsStateCase.SAVING_TARGET_EDIT);
            trackEvent(new AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingTargetsEditScreenViewEvent());
        } else {
            trackState(AnalyticsStateCase.SAVING_TARGET_SET);
            trackEvent(new AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingTargetsSetViewEvent());
        }
    }

    /**
     * Editing sends both an action and an event. Creating sends only the action.
     */
    private void trackNameAction() {
        if (isEditing) {
            trackAction(AnalyticsActionCase.SAVING_TARGET_HINT_EDIT_TARGET_NAME, buildTargetParams());
            trackEvent(new AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingTargetsEditScreenSaveEvent(), buildTargetParams());
        } else {
            trackAction(AnalyticsActionCase.SAVING_TARGET_HINT_TARGET_NAME, buildTargetParams());
        }
    }

    /**
     * The label is always put, even if null. The amount is added only when present.
     */
    private HashMap<String, Object> buildTargetParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("target.name", editedSavingTarget.label);
        if (editedSavingTarget.amount != null) {
            params.put("target.amount", editedSavingTarget.amount.toString());
        }
        return params;
    }

    private void trackCancel() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_BUTTON_CANCEL, buildPageParams());
    }

    /**
     * The page name reflects the mode, so cancel and delete actions are attributed to the right
     * screen.
     */
    private HashMap<String, Object> buildPageParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (isEditing) {
            params.put("page.name", AnalyticsStateCase.SAVING_TARGET_EDIT.getKey());
        } else {
            params.put("page.name", AnalyticsStateCase.SAVING_TARGET_SET.getKey());
        }
        return params;
    }

    private void trackTooLow() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_DIALOG_TOO_LOW);
    }

    private void trackDelete() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_DELETE, buildPageParams());
        trackEvent(new AnalyticsEvents.SavingsEvents.SavingsActionEvents.DeleteSavingTargetsEvent(), buildPageParams());
    }

    private void trackApproveDelete() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_APPROVE_DELETE, buildPageParams());
        trackEvent(new AnalyticsEvents.SavingsEvents.SavingsActionEvents.ApproveDeleteSavingTargetsEvent(), buildPageParams());
    }

    @Override
    public void onRightButtonClick() {
        finishWithResult();
    }

    @Override
    public void onLeftButtonClick() {
        // The left header button behaves like back, including the quit confirmation when there are
        // changes.
        isActive();
    }
}

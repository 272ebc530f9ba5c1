/*
 * Lets the user pick which contracts are selected, drag selected ones into order, toggle the
 * total-amount switch, and start credit-card approve or revoke flows. loadContent dispatches on
 * loadingState: FETCH loads a ContractsSelection through the presenter and wraps it in
 * ContractsListDragContent for the adapter, while SAVE stores the selected contracts and then, if
 * it changed, the switch state. When a save ends, finishPendingAction reads pendingApproval to
 * either start an approve or revoke flow or close the activity with RESULT_OK. Unsaved-change
 * dialogs report back through onButtonClicked, keyed by their request codes. The selection, the
 * switch and the credit-card flag survive recreation through onSaveInstanceState and onCreate.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractsListDragContent;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractsSelection;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeActivity;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeFlowActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsEditAccountActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.ManageCreditCardsView;
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.TotalAmountSwitchView;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.ContractSelectionView;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.view.BrightListDragView;
import util.adapter.ContractListAdapter;
import util.agreement.MortgageBannerStore;
import util.callback7.TaskCallback;
import util.contract.ContractLoadingListener;
import util.contract.ContractManager;
import util.paymentalerts.SettingsPresenter;
import org.koin.java.KoinJavaComponent;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;

/**
 * Registers itself as the listener for the list, its clicks, drag events, row actions, the
 * credit-card header and every dialog it opens, so all user input arrives through the methods
 * below.
 */
public class SettingsAccountsFragment extends ContentStateFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ManageCreditCardsView.Listener, ButtonDialogFragment.DialogCallback, BrightListDragView.DragListener, ContractListAdapter.OnContractActionListener {
    /**
     * Argument key holding a string resource id, which onViewCreated shows as the header's super
     * title.
     */
    private static final String EXTRA_SUPER_TITLE_ID = "extra_param_super_title_id";
    /**
     * Dialog request codes passed to MessageBoxBuilder.show and matched in onButtonClicked to tell
     * which question was answered.
     */
    private static final int MESSAGE_BOX_IS_ACTIVE = 101;
    private static final int CONTINUE_MESSAGE_BOX = 102;
    private static final int REVOKE_CONTINUE_MESSAGE_BOX = 103;
    private static final int REVOKE_NOT_REVOKED_MESSAGE_BOX = 104;
    /**
     * Activity request codes matched in onActivityResult: 1 for the credit-card flow, 2 for
     * editing one account.
     */
    private static final int REQUEST_CODE_START_CREDITCARD_FLOW = 1;
    private static final int REQUEST_CODE_START_EDIT_ACCOUNT = 2;
    /**
     * Saved-state keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_CREDITCARD_DATA = "bundle_param_creditcard_data";
    private static final String STATE_CHECKED_STATE = "bundle_param_checked_state";
    private static final String STATE_CONTRACTS_LIST = "bundle_param_contracts_list";
    private static final String STATE_HAS_CREDIT_CARDS = "bundle_param_has_credit_cards";

    @ViewId(id = R.id.manage_header)
    private HeaderBarDetailed header;
    @ViewId(id = R.id.manage_contracts_list)
    private BrightListDragView contractsList;
    @ViewId(id = R.id.manage_contracts_save_button)
    private View saveButton;
    @ViewId(id = R.id.manage_contracts_root)
    private View rootView;
    // For animation
    @ViewId(id = R.id.header_bar_detailed_title)
    private View titleView;
    @ViewId(id = R.id.header_bar_detailed_super_title)
    private View superTitleView;
    @ViewId(id = R.id.header_bar_detailed_right_container)
    private View rightContainer;
    @ViewId(id = R.id.top_toast_view)
    private ToastMessage toastView;

    /**
     * List header with the credit-card approve and revoke actions; fetchContracts removes it from
     * the list when there is no active card.
     */
    private ManageCreditCardsView creditCardsView;
    private TotalAmountSwitchView selectAllView;
    /**
     * Chooses the branch that loadContent takes; it is set just before each loadContent call.
     */
    private LoadingState loadingState;
    /**
     * Raw selection from the presenter; applyEditedContract edits its contracts in place and
     * rebuilds contractsContent from it.
     */
    private ContractsSelection creditCardData;
    /**
     * Editable selection and order shown in the list; null until the first fetch finishes or a
     * saved copy is restored.
     */
    private ContractsListDragContent contractsContent;
    private ContractListAdapter contractsAdapter;
    private boolean hasCreditCards;
    /**
     * Follow-up that finishPendingAction runs after a successful save; it is reset to NONE after
     * that, and also on a save error.
     */
    private PendingApproval pendingApproval = PendingApproval.NONE;
    private ContractSelectionView presenter;

    public static Fragment newInstance(Bundle arguments) {
        final SettingsAccountsFragment result = new SettingsAccountsFragment();
        result.setArguments(arguments);
        return result;
    }

    /**
     * Reuses the given bundle or, when it is null, creates one, so callers can pass the result
     * straight to newInstance.
     */
    public static Bundle putSuperTitle(Bundle bundle, int superTitleId) {
        final Bundle result = (bundle != null) ? bundle : new Bundle();
        result.putInt(EXTRA_SUPER_TITLE_ID, superTitleId);
        return result;
    }

    /**
     * Builds the non-view parts before onViewCreated adds them as list headers, then restores
     * saved state or reads the switch default from the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lazy load presenter
        if (this.presenter == null) {
            this.presenter = new SettingsPresenter(new MortgageBannerStore(PreferenceManager.getDefaultSharedPreferences(getActivity())),
                    KoinJavaComponent.get(ContractManager.class), KoinJavaComponent.get(ContractLoadingListener.class));
        }

        // Starts true so the credit-card header is added on first creation; a restored value
        // replaces it below.
        hasCreditCards = true;
        creditCardsView = new ManageCreditCardsView(getActivity());
        creditCardsView.setManageCreditCardsListener(this);

        selectAllView = new TotalAmountSwitchView(getActivity());
        contractsAdapter = new ContractListAdapter();
        contractsAdapter.setListener(this);

        if (savedInstanceState != null) {
            hasCreditCards = savedInstanceState.getBoolean(STATE_HAS_CREDIT_CARDS);
            creditCardData = savedInstanceState.getParcelable(STATE_CREDITCARD_DATA);
            boolean state = savedInstanceState.getBoolean(STATE_CHECKED_STATE);
            selectAllView.setChecked(state);
            // creditCardData can be null if the state was saved before the first fetch finished,
            // so the header is updated only when data exists.
            if (creditCardData != null) {
                creditCardsView.updateState(creditCardData.creditCard);
            }
            contractsContent = savedInstanceState.getParcelable(STATE_CONTRACTS_LIST);
        } else {
            // Without saved state the switch shows the stored total-amount preference.
            selectAllView.setChecked(this.presenter.isShowTotalAmount());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        com.appdynamics.eumagent.runtime.c_2.a(saveButton, this);

        setupHeader();
        header.setPrimaryActionButtonListener(this);
        // Runs after setupHeader, so the super title from the arguments replaces the one
        // setupHeader set.
        header.setSuperTitle(getString(getArguments().getInt(EXTRA_SUPER_TITLE_ID)));

        View selectAccountsHeaderView = inflateView(R.layout.settings_select_accounts_header, contractsList, false);
        View manageAccountsHeaderView = inflateView(R.layout.settings_manage_account_header, contractsList, false);

        // Header order is switch, credit-card view (when present), manage header, select header;
        // onItemClick subtracts getHeaderViewsCount, so the number of headers shifts every row
        // position.
        contractsList.addHeaderView(selectAllView, null, false);
        // hasCreditCards starts true in onCreate, so on first creation the credit-card header is
        // always added and fetchContracts removes it if the card is unavailable. After recreation
        // the restored flag decides directly, and a fetch runs only if no content was saved.
        if (hasCreditCards) {
            contractsList.addHeaderView(creditCardsView, null, false);
        }
        contractsList.addHeaderView(manageAccountsHeaderView, null, false);
        contractsList.addHeaderView(selectAccountsHeaderView, null, false);
        contractsList.setAddDraggingBorders(false);
        contractsList.setDragViewResourceId(R.id.contract_manage_draggable_container);
        contractsList.setDraggableRowBackgroundResource(R.color.core_dragging_background);
        contractsList.setOnScrollListener(scrollListener);
        contractsList.setDraggingInterface(this);
        // Item clicks on the list are delivered to onItemClick.
        com.appdynamics.eumagent.runtime.c_2.a((AdapterView) contractsList, (AdapterView.OnItemClickListener) this);

        // On recreation a restored contractsContent is shown without refetching. Otherwise the
        // views fade in and a FETCH load starts.
        if (!isRecreated() || contractsContent == null) {
            fadeInViews(view);
            loadingState = LoadingState.FETCH;
            loadContent();
        } else {
            contractsAdapter.setContracts(contractsContent);
            contractsList.setAdapter(contractsAdapter);
        }
    }

    /**
     * Fades the header title, super title, right container and content from alpha 0 to 1 over 300
     * ms, starting just before the first draw. The listener removes itself first, so the animation
     * runs only once even though pre-draw fires on every frame; returning true lets that frame
     * draw.
     */
    private void fadeInViews(View root) {
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                ObjectAnimator topHeaderTitleFade = ObjectAnimator.ofFloat(titleView, View.ALPHA, 0, 1);
                ObjectAnimator topHeaderSubtitleFade = ObjectAnimator.ofFloat(superTitleView, View.ALPHA, 0, 1);
                ObjectAnimator topHeaderRightFade = ObjectAnimator.ofFloat(rightContainer, View.ALPHA, 0, 1);
                ObjectAnimator contentFade = ObjectAnimator.ofFloat(rootView, View.ALPHA, 0, 1);
                AnimatorSet inAnimation = new AnimatorSet();
                inAnimation.playTogether(
                        topHeaderTitleFade,
                        topHeaderSubtitleFade,
                        topHeaderRightFade,
                        contentFade
                );
                inAnimation.setDuration(300);
                inAnimation.start();
                return true;
            }
        });
    }

    /**
     * Only rows wrapping a selected contract can be dragged, so unselected rows keep their place.
     */
    @Override
    public boolean canDragItem(int position) {
        return contractsAdapter.getItem(position).getType() == ContractsListDragContent.ContractWrapper.ContactWrapperType.SELECTED;
    }

    /**
     * Reorders inside contractsContent first and then pushes the full wrapper list to the adapter,
     * so the model and the list stay in the same order.
     */
    @Override
    public void onItemMoved(int from, int to) {
        contractsContent.reorderSelected(from, to);
        contractsAdapter.setItems2(contractsContent.getContractWrappers());
    }

    /**
     * ListView positions count header views, so they are shifted to adapter indexes: with four
     * headers, position 4 is adapter item 0; without the credit-card header, position 3 is item 0.
     * Only selected or unselected contract rows open the edit screen, and other wrapper types are
     * ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pos = position - contractsList.getHeaderViewsCount();
        ContractsListDragContent.ContractWrapper item = contractsAdapter.getItem(pos);
        if (item.getType() == ContractsListDragContent.ContractWrapper.ContactWrapperType.SELECTED ||
                item.getType() == ContractsListDragContent.ContractWrapper.ContactWrapperType.UNSELECTED) {
            Intent intent = SettingsEditAccountActivity.getStartIntent(getActivity(), null, item.getContract());
            startActivityForResult(intent, REQUEST_CODE_START_EDIT_ACCOUNT);
        }
    }

    /**
     * Toggles the tapped contract between selected and unselected and refreshes the adapter from
     * the model; position is used directly as an adapter index, with no header shift as in
     * onItemClick.
     */
    @Override
    public void onContractAction(int position) {
        ContractsListDragContent.ContractWrapper item = contractsAdapter.getItem(position);
        if (item.getType() == ContractsListDragContent.ContractWrapper.ContactWrapperType.SELECTED) {
            Contract contract = item.getContract();
            contractsContent.setContractSelected(contract, false);
            contractsAdapter.setItems2(contractsContent.getContractWrappers());
        } else if (item.getType() == ContractsListDragContent.ContractWrapper.ContactWrapperType.UNSELECTED) {
            Contract contract = item.getContract();
            contractsContent.setContractSelected(contract, true);
            contractsAdapter.setItems2(contractsContent.getContractWrappers());
        }
    }

    /**
     * Called from the credit-card header; both actions first check for unsaved changes.
     */
    @Override
    public void onApproveClicked() {
        onFiltersSet();
    }

    @Override
    public void onRevokeClicked() {
        onRevokeRequested();
    }

    /**
     * Answering OK leads to a SAVE load in onButtonClicked, so the save still goes ahead after the
     * notice.
     */
    private void showNotRevokedDialog() {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.OK)
                .setMessage(getString(R.string.profile_creditcard_dialog_notRevoked_v3))
                .show(this, REVOKE_NOT_REVOKED_MESSAGE_BOX, this);
    }

    // approve
    private void onFiltersSet() {
        if (contractsContent.hasSelectionChanged() || selectAllView.hasChangedFromDefault()) {
            // continue: 102
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.SAVE_NOT_SAVE)
                    .setMessage(getString(R.string.core_dialog_continueWithoutSaving))
                    .setCancelable(true)
                    .show(this, CONTINUE_MESSAGE_BOX, this);
        } else {
            startCreditCardApprove(false);
        }
    }

    // revoked
    private void onRevokeRequested() {
        if (contractsContent.hasSelectionChanged() || selectAllView.hasChangedFromDefault()) {
            // continue: 103
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.SAVE_NOT_SAVE)
                    .setMessage(getString(R.string.core_dialog_continueWithoutSaving))
                    .setCancelable(true)
                    .show(this, REVOKE_CONTINUE_MESSAGE_BOX, this);
        } else {
            startCreditCardRevoke(false);
        }
    }

    /**
     * Wraps the authorize intent inside the flow activity's intent; saveFirst is true only when
     * reached from finishPendingAction after a save. Any return from the flow refetches in
     * onActivityResult.
     */
    private void startCreditCardApprove(boolean saveFirst) {
        Intent intent = CreditCardsAuthorizeActivity.getStartIntent(getActivity(), null, CreditCardAuthorizeType.APPROVE, saveFirst);
        intent = CreditCardsAuthorizeFlowActivity.getStartIntent(getActivity(), intent);
        startActivityForResult(intent, REQUEST_CODE_START_CREDITCARD_FLOW);
    }

    private void startCreditCardRevoke(boolean saveFirst) {
        Intent intent = CreditCardsAuthorizeActivity.getStartIntent(getActivity(), null, CreditCardAuthorizeType.REVOKE, saveFirst);
        intent = CreditCardsAuthorizeFlowActivity.getStartIntent(getActivity(), intent);
        startActivityForResult(intent, REQUEST_CODE_START_CREDITCARD_FLOW);
    }

    /**
     * Stores only the switch state. showLoading true means the loading view is already on screen
     * (the call from onMessageHidden's callback), so the reset is skipped; false comes from
     * onClick, where nothing is showing yet. Success goes on to finishPendingAction.
     */
    private void saveContracts(boolean showLoading) {
        if (!showLoading) {
            resetState();
            showLoading();
        }
        FragmentTaskHandler<Void> handler = new FragmentTaskHandler<>(this, new TaskCallback<Void>() {
            @Override
            public void onResult(Void result) {
                finishPendingAction();
            }

            @Override
            public void onError(ServerDataException exception) {
                showError(exception);
            }
        });
        presenter.setShowTotalAmount(selectAllView.isChecked(), handler);
    }

    /**
     * Each successful fetch replaces both the raw data and the editable content, so unsaved edits
     * are dropped. The credit-card header is kept only when a card exists and is active; otherwise
     * it is removed and hasCreditCards is cleared, so a recreated view does not add it back.
     */
    private void fetchContracts() {
        useStateView(R.id.manage_contracts_root);
        showLoading();
        presenter.showAccounts(new FragmentTaskHandler<>(this, new TaskCallback<ContractsSelection>() {
            @Override
            public void onResult(ContractsSelection data) {
                hideLoading();
                creditCardData = data;
                contractsContent = new ContractsListDragContent(data);
                if (creditCardData.creditCard != null && creditCardData.creditCard.active) {
                    creditCardsView.updateState(creditCardData.creditCard);
                    hasCreditCards = true;
                } else {
                    contractsList.removeHeaderView(creditCardsView);
                    hasCreditCards = false;
                }
                contractsAdapter.setContracts(contractsContent);
                // The adapter is set again after every fetch so the list rebuilds from the new
                // content.
                contractsList.setAdapter(contractsAdapter);
            }

            @Override
            public void onError(ServerDataException exception) {
                showError(new ErrorData(getActivity(), exception));
            }
        }));
    }

    /**
     * Runs the SAVE load: stores the selected contracts, and only after that succeeds stores the
     * switch when it differs from its default. Chaining the two calls means finishPendingAction
     * runs once, after both, and a failure at either step stops the chain.
     */
    private void onMessageHidden() {
        resetState();
        showLoading();
        FragmentTaskHandler<Void> handler = new FragmentTaskHandler<>(this, new TaskCallback<Void>() {
            @Override
            public void onResult(Void result) {
                if (selectAllView.hasChangedFromDefault()) {
                    saveContracts(true);
                } else {
                    finishPendingAction();
                }
            }

            @Override
            public void onError(ServerDataException exception) {
                showError(exception);
            }
        });
        presenter.saveContracts(contractsContent.getSelectedContracts(), handler);
    }

    /**
     * Clears pendingApproval so a failed save does not later open an approve or revoke flow.
     */
    private void showError(ServerDataException error) {
        pendingApproval = PendingApproval.NONE;
        showError(new ErrorData(getActivity(), error));
    }

    /**
     * APPROVE and REVOKE start their flow with saveFirst true; NONE marks the result OK and closes
     * the activity. pendingApproval is always reset, so the next save begins with no follow-up.
     */
    private void finishPendingAction() {
        switch (pendingApproval) {
            case APPROVE:
                hideLoading();
                startCreditCardApprove(true);
                break;
            case REVOKE:
                hideLoading();
                startCreditCardRevoke(true);
                break;
            case NONE:
                hideLoading();
                setResultOk();
                getActivity().finish();
                break;
            default:
                break;
        }
        pendingApproval = PendingApproval.NONE;
    }

    private void setResultOk() {
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Dismissing a cancellable dialog does nothing, leaving the screen and pendingApproval as they
     * were.
     */
    @Override
    public void onCancelled(int requestCode) {
    }

    /**
     * MESSAGE_BOX_IS_ACTIVE comes from isActive: EXIT closes without saving, and SAVE saves unless
     * a flagged contract was removed, in which case the notice appears first. The continue dialogs
     * set the follow-up and then save, or start the flow without saving.
     * REVOKE_NOT_REVOKED_MESSAGE_BOX saves without changing pendingApproval, so
     * finishPendingAction follows whatever value it holds.
     */
    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data) {
        switch (requestCode) {
            case MESSAGE_BOX_IS_ACTIVE:
                if (button.equals(DialogButton.EXIT)) {
                    getActivity().finish();
                } else if (button.equals(DialogButton.SAVE)) {
                    if (contractsContent.isFlaggedContractRemoved()) {
                        showNotRevokedDialog();
                    } else {
                        onMessageHidden();
                    }
                }
                break;
            case CONTINUE_MESSAGE_BOX:
                if (button.equals(DialogButton.SAVE)) {
                    pendingApproval = PendingApproval.APPROVE;
                    loadingState = LoadingState.SAVE;
                    loadContent();
                } else if (button.equals(DialogButton.NOT_SAVE)) {
                    startCreditCardApprove(false);
                }
                break;
            case REVOKE_CONTINUE_MESSAGE_BOX:
                if (button.equals(DialogButton.SAVE)) {
                    pendingApproval = PendingApproval.REVOKE;
                    loadingState = LoadingState.SAVE;
                    loadContent();
                } else if (button.equals(DialogButton.NOT_SAVE)) {
                    startCreditCardRevoke(false);
                }
                break;
            case REVOKE_NOT_REVOKED_MESSAGE_BOX:
                if (button.equals(DialogButton.OK)) {
                    loadingState = LoadingState.SAVE;
                    loadContent();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returning from the credit-card flow always refetches, whatever the resultCode. An edited
     * account is applied, and the toast shown, only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_START_CREDITCARD_FLOW:
                loadingState = LoadingState.FETCH;
                loadContent();
                break;
            case REQUEST_CODE_START_EDIT_ACCOUNT:
                if (resultCode == Activity.RESULT_OK) {
                    applyEditedContract(data);
                    showChangesSavedToast();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true after opening the save-or-exit dialog when the selection or switch has unsaved
     * changes, false when there is nothing to save. contractsContent is null-checked because this
     * can run before the first fetch finishes.
     */
    @Override
    public boolean isActive() {
        if ((contractsContent != null && contractsContent.hasSelectionChanged()) || selectAllView.hasChangedFromDefault()) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.SAVE_EXIT)
                    .setMessage(getString(R.string.profile_dialog_saveText))
                    .setCancelable(true)
                    .setTitle(getString(R.string.profile_dialog_saveTitle))
                    .show(this, MESSAGE_BOX_IS_ACTIVE, this);
            return true;
        }
        return false;
    }

    /**
     * Save button priority: a changed selection saves contracts and, through onMessageHidden, the
     * switch too; a changed switch alone saves just the switch; with no changes the activity
     * closes without setting a result. A removed flagged contract first shows the notice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manage_contracts_save_button:
                if (contractsContent.hasSelectionChanged()) {
                    if (contractsContent.isFlaggedContractRemoved()) {
                        showNotRevokedDialog();
                    } else {
                        loadingState = LoadingState.SAVE;
                        loadContent();
                    }
                } else if (selectAllView.hasChangedFromDefault()) {
                    saveContracts(false);
                } else {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_accounts_fragment;
    }

    /**
     * Entry point for both loads; any other loadingState does nothing.
     */
    @Override
    protected void loadContent() {
        switch (loadingState) {
            case FETCH:
                fetchContracts();
                break;
            case SAVE:
                onMessageHidden();
                break;
            default:
                break;
        }
    }

    /**
     * creditCardData and contractsContent may still be null if no fetch has finished; onCreate and
     * onViewCreated handle those nulls by fetching again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CREDITCARD_DATA, creditCardData);
        outState.putBoolean(STATE_CHECKED_STATE, selectAllView.isChecked());
        outState.putParcelable(STATE_CONTRACTS_LIST, contractsContent);
        outState.putBoolean(STATE_HAS_CREDIT_CARDS, hasCreditCards);
    }

    /**
     * Copies the edited productNumber onto the first matching contract in the unselected list and
     * the first in the selected list, then rebuilds the content and adapter from creditCardData. A
     * null intent or a missing result contract leaves everything unchanged.
     */
    private void applyEditedContract(Intent data) {
        Contract newContract = SettingsEditAccountFragment.getResultContract(data);
        if (data != null && SettingsEditAccountFragment.getResultContract(data) != null) {

            for (Contract item : creditCardData.unselectedContracts) {
                if (Contract.isSameContract(item, newContract)) {
                    item.productNumber = newContract.productNumber;
                    break;
                }
            }

            for (Contract item : creditCardData.selectedContracts) {
                if (Contract.isSameContract(item, newContract)) {
                    item.productNumber = newContract.productNumber;
                    break;
                }
            }

            contractsContent = new ContractsListDragContent(creditCardData);
            contractsAdapter.setContracts(contractsContent);
            contractsList.setAdapter(contractsAdapter);
        }
    }

    /**
     * Shows the success toast in the fragment's own toast view.
     */
    private void showChangesSavedToast() {
        toastView.setToastType(ToastMessage.ToastType.SUCCESS);
        toastView.showMessageText(getString(R.string.profile_dialog_changesSaved));
    }

    /**
     * Enables dragging as soon as the user starts a touch scroll; nothing here turns it off again.
     */
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                contractsList.setDraggingEnabled(true);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Sets the default titles; onViewCreated then replaces the super title with the one from the
     * arguments.
     */
    private void setupHeader() {
        header.setSuperTitle(getString(R.string.profileDetails_title));
        header.setTitle(getString(R.string.profileDetail_customizeOverview_title));
    }

    /**
     * Drag start needs no action; the new order is applied in onItemMoved.
     */
    public void onDragStarted(int position) {
    }

    /**
     * The load that loadContent performs.
     */
    private enum LoadingState {
        /**
         * FETCH runs fetchContracts, and SAVE runs onMessageHidden.
         */
        FETCH,
        SAVE
    }

    /**
     * Follow-up read by finishPendingAction: APPROVE or REVOKE starts that credit-card flow after
     * saving, and NONE closes the activity with RESULT_OK.
     */
    private enum PendingApproval {
        APPROVE, REVOKE, NONE
    }

}

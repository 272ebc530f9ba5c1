/*
 * A multi-select list of debit-card contracts for choosing the origin account, with the currently
 * selected contract moved to the top. Tapping that same contract cancels. Tapping a savings
 * contract while savings are disabled shows a warning and keeps the screen open. Any other tap
 * returns the contract as an OK result under "new_selected_contract", which getSelectedContract
 * reads back. A payment progress presenter is started in onCreate and is stopped or reset when a
 * tap closes the screen.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentProgressListener;
import util.paymentdetails.PaymentAnalyticsPresenter;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

public class SelectOriginAccountFragment extends ContractSelectionFragment implements ButtonDialogFragment.DialogCallback {

    /**
     * The current origin contract from the arguments, compared against taps and moved to the top
     * of the list.
     */
    private Contract contract;
    /**
     * When true, savings contracts cannot be chosen in this flow.
     */
    private boolean savingsDisabled;
    private PaymentProgressListener presenter;

    public static SelectOriginAccountFragment newInstance(final Bundle arguments) {
        final SelectOriginAccountFragment fragment = new SelectOriginAccountFragment();

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Fills the given bundle, or a new one when null, with the keys that onCreate reads.
     */
    public static Bundle buildArguments(Bundle b, Contract selectedContract, boolean isSavingsDisabled) {
        if(b == null) {
            b = new Bundle();
        }

        b.putParcelable("extra_param_selectedContract", selectedContract);
        b.putBoolean("extra_param_isSavingsDisabled", isSavingsDisabled);

        return b;
    }

    public static Contract getSelectedContract(Intent data) {
        return data.getParcelableExtra("new_selected_contract");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        contract = args.getParcelable("extra_param_selectedContract");
        savingsDisabled = args.getBoolean("extra_param_isSavingsDisabled", false);

        // The presenter is created once per instance, but onStart is called on every onCreate.
        if (presenter == null) {
            presenter = new PaymentAnalyticsPresenter(KoinJavaComponent.get(Analytics.class));
        }
        presenter.onStart();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a current contract the activity is finished, although the view has already been
        // created.
        if (contract == null){
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_select_origin_account_fragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean isMultiSelect() {
        return true;
    }


    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final Contract selectedContract = adapter.getItem(position);

        // Choosing the already selected contract stops the presenter and cancels with no result
        // data.
        if (Contract.isSameContract(selectedContract, contract)) {
            presenter.onStop();
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
        // Savings account selected while savings accounts are not allowed in this flow
        else if (savingsDisabled && selectedContract.isSavings()) {
            // Request code 401. onButtonClicked ignores it, so the dialog only informs the user
            // and the list stays open.
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(R.string.payment_dialog_textNoStandingOrderFromSavingsAccount)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, 401, this);
        } else {
            // The presenter is reset before a different contract is returned.
            presenter.onReset();
            final Intent data = new Intent();
            data.putExtra("new_selected_contract", adapter.getItem(position));

            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    protected List<Contract> getContracts() {
        // Finds the current contract and moves it to the front in place. For example, [A, B, C]
        // with B current becomes [B, A, C].
        int indexToRemove = -1;
        Contract originContract = null;
        ArrayList<Contract> contracts = contractPresenter.getDebitCards();
        // move the currently selected contract to the top of the list
        if (contract != null && contracts != null) {
            for (int i = 0; i < contracts.size(); i++) {
                if (Contract.isSameContract(contract, contracts.get(i))) {
                    indexToRemove = i;
                    originContract = contracts.get(i);
                    break;
                }
            }
        }

        // If the contract is not found, or the list is null, the list is returned unchanged.
        if (contracts != null && indexToRemove >= 0) {
            contracts.remove(indexToRemove);
            contracts.add(0, originContract);
        }
        return contracts;
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle bundle) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }
}

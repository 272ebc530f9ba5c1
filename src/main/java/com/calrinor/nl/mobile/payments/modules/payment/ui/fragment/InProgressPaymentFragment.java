/*
 * Sets up a MutationsListFragment for in-progress payments. The factory packs a contract, a pager
 * position and a tag into the arguments. The list gets its data from a PaymentRepository resolved
 * from Koin under a fixed qualifier name, and its empty state shows a fixed icon with the
 * in-progress empty text.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.R;

import org.koin.java.KoinJavaComponent;
import util.paymentservice2.PaymentRepository;
import org.koin.core.qualifier.QualifierKt;

public class InProgressPaymentFragment extends MutationsListFragment {

    private static final String PARAM_EXTRA_CONTRACT = "param_extra_contract";
    private static final String PARAM_PAGER_POSITION = "param_pager_position";
    private static final String PARAM_PAGER_TAG = "param_pager_tag";

    private static final int ERROR_ICON = R.drawable.accounts_icon_emptystate;

    public static InProgressPaymentFragment newInstance(Bundle extraParams, Contract contract, int viewPosition, String tag) {
        InProgressPaymentFragment fragment = new InProgressPaymentFragment();
        // A bundle passed in by the caller is written into directly, not copied, so its own
        // entries travel with the fragment. Any entries under the three keys below are
        // overwritten.
        Bundle args = extraParams != null ? extraParams : new Bundle();
        args.putParcelable(PARAM_EXTRA_CONTRACT, contract);
        args.putInt(PARAM_PAGER_POSITION, viewPosition);
        args.putString(PARAM_PAGER_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PaymentRepository onLoadMore() {
        String managerName = "RejectedAndInProgressPaymentsManagerImpl";
        // The repository is looked up again on each call by its named qualifier. A Koin module
        // must register a PaymentRepository under exactly this name, or Koin throws at runtime.
        return KoinJavaComponent.get(PaymentRepository.class, QualifierKt.named(managerName));
    }

    @Override
    protected void updateAccruedInterest() {
        super.showEmpty(ERROR_ICON, com.calrinor.nl.mobile.payments.R.string.accounts_content_emptyInProgress);
    }
}

package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.R;

import org.koin.java.KoinJavaComponent;
import util.paymentservice2.PaymentRepository;
import org.koin.core.qualifier.QualifierKt;

/**
 * Mutations list whose items come from the repository registered under the
 * "ScheduledPaymentsManagerImpl" qualifier, with its own empty-state icon and text.
 */
public class ScheduledPaymentsFragment extends MutationsListFragment
{

    /**
     * Creates a new ScheduledPaymentsFragment instance.
     *
     * @param args - arguments for the fragment
     * @param contract - the contract to show transactions for
     * @param position - the pager position of the fragment
     * @param pageTag - the pager tag of the fragment
     * @return - a new ScheduledPaymentsFragment instance
     */
    public static ScheduledPaymentsFragment newInstance( Bundle args, Contract contract, int position, String pageTag ) {
        ScheduledPaymentsFragment fragment = new ScheduledPaymentsFragment();
        // A null bundle is replaced by a new one. A passed bundle is filled in place, so any
        // existing contract, position or tag entry in it is overwritten.
        if (args == null)
            args = new Bundle();
        args.putParcelable("param_extra_contract", contract );
        args.putInt("param_pager_position", position );
        args.putString("param_pager_tag", pageTag );
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PaymentRepository onLoadMore() {
        // The repository is looked up again on every call; nothing is cached here.
        return KoinJavaComponent.get( PaymentRepository.class, QualifierKt.named( "ScheduledPaymentsManagerImpl" ) );
    }

    @Override
    protected void updateAccruedInterest() {
        showEmpty(R.drawable.accounts_icon_emptystate, com.calrinor.nl.mobile.payments.R.string.accounts_content_emptyScheduled );
    }
}

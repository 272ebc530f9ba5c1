/*
 * Shows a help screen for accepting giro payments; clicking its root view closes the hosting
 * activity, newInstance attaches any arguments given, and the layout comes from getLayoutId.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import util.inject.ViewId;

public class PaymentAcceptGiroHelpFragment extends BaseFragment implements View.OnClickListener {

    @ViewId(value = R.id.payment_accept_giro_help_view_root)
    private View giroHelpRoot;

    /**
     * A null bundle is skipped, so the fragment then has no arguments at all rather than an empty
     * bundle.
     */
    public static PaymentAcceptGiroHelpFragment newInstance(Bundle arguments) {
        PaymentAcceptGiroHelpFragment fragment = new PaymentAcceptGiroHelpFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        com.appdynamics.eumagent.runtime.c_2.a(giroHelpRoot, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_accept_giro_help_view;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the root view are handled, and finishing the activity closes the whole
        // screen, not just this fragment.
        if (v.getId() == R.id.payment_accept_giro_help_view_root) {
            getActivity().finish();
        }
    }
}

/*
 * Shows the iban_explanation_fragment layout and closes its hosting activity when the root view is
 * clicked. It is created through newInstance, which stores the given bundle as its arguments.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.appdynamics.eumagent.runtime.c_2;
import util.inject.ViewId;

public class IbanExplanationFragment extends BaseFragment implements View.OnClickListener {

    @ViewId(R.id.iban_explanation_root)
    private View explanationRoot;

    public static IbanExplanationFragment newInstance(final Bundle extras) {
        final IbanExplanationFragment fragment = new IbanExplanationFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.iban_explanation_fragment;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        c_2.a(explanationRoot, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a click on the root view's id finishes the activity, and no result is set
            // beforehand.
            case R.id.iban_explanation_root:
                getActivity().finish();
                break;
        }

    }
}

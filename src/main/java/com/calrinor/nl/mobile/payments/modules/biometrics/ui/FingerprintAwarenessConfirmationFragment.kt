/*
 * Shows the fingerprint awareness confirmation screen from the layout given by getLayoutId. Once
 * the view exists, it resolves the view model, clears the header's primary action and makes the
 * confirmation button start the flow activity's finish intent.
 */
package com.calrinor.nl.mobile.payments.modules.biometrics.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import androidx.core.os.bundleOf
import util.extensions.withArguments
import util.viewmodel4.FingerprintConfirmationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * This fragment shows the fingerprint awareness confirmation view.
 */
class FingerprintAwarenessConfirmationFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fingerprint_awareness_confirmation_fragment

    companion object Factory {
        /**
         * A null bundle is replaced with an empty one, so withArguments always receives a non-null
         * bundle.
         */
        fun newInstance(bundle: Bundle?) = FingerprintAwarenessConfirmationFragment().withArguments(bundle ?: bundleOf())

        fun createDefaultArguments() = bundleOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolves the view model for this fragment; the instance itself is not used here.
        getViewModel(FingerprintConfirmationViewModel::class, null, null)

        // requireView() cannot fail here because onViewCreated runs after the view has been
        // created.
        requireView().findViewById<FlowHeaderBarView>(ViewIds.confirmationHeader).setPrimaryActionButton(null)

        requireView().findViewById<TextView>(ViewIds.confirmationButton).setOnClickListener {
            // The finish intent is built from the hosting activity and started as a new activity;
            // this fragment does not finish itself.
            startActivity(FingerprintAwarenessFlowActivity.getFinishIntent(requireActivity()))
        }
    }
}

/*
 * Shows a mortgage proposal screen inflated from a layout, and sends the user back when the
 * toolbar's navigation control is tapped.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.widget.AbnStyledContainer

class MortgageProposalFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mortgage_proposal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView returns the same view passed in here, because onCreateView has already
        // returned it.
        val toolbar = requireView().findViewById<AbnStyledContainer>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onDestroyView() {
        // Only delegates, since no view references are kept.
        super.onDestroyView()
    }

}

/*
 * The concrete contact list screen. On top of the base fragment's setup it wires the toolbar's
 * navigation button, starts view-state observing and attaches a back-press session guard. The
 * navigation button either goes back normally or, when the launch arguments ask for it, opens the
 * dashboard with the SELECT_HELP_TAB action. createArguments builds the bundle whose keys are read
 * here and in the base fragment.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.list.screen

import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.View
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.calrinor.nl.mobile.payments.shared.session.util.BackPressSessionGuard
import com.google.android.material.appbar.MaterialToolbar
import java.util.EnumSet

class MoccaListFragment : MoccaBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialToolbar>(ViewIds.toolbar).setNavigationOnClickListener { onBackClick() }
        // Without this call the base fragment never shows a list, a loading view or an error view.
        observeDialogEvents()
        BackPressSessionGuard(this)
    }

    private fun onBackClick() {
        when {
            isNavigateUpToHelp() -> navigateToHelp()
            else -> requireActivity().onBackPressed()
        }
    }

    private fun navigateToHelp() {
        startActivity(
            DashboardMainActivity.getClearStackOrStartIntent(
                requireContext(),
                null,
                EnumSet.of(AfterLoginAction.SELECT_HELP_TAB),
            )
        )
    }

    private fun isNavigateUpToHelp(): Boolean {
        // Missing arguments and a missing key both read as false, so by default the button does a
        // plain back press.
        return arguments?.getBoolean("navigateUpToHelp") ?: false
    }

    override fun getLayoutId(): Int = R.layout.mocca_list_fragment

    override fun onResumed() {
        // The presenter is notified again each time BaseFragment reports a resume.
        presenter.onHelpClicked()
    }

    companion object {

        fun newInstance(arguments: Bundle?): MoccaListFragment {
            return MoccaListFragment().apply { this.arguments = arguments }
        }

        /**
         * These keys must match the ones read by handleIvrKey and isNavigateUpToHelp; a null
         * ivrKey is stored as null.
         */
        fun createArguments(ivrKey: String?, isNavigationUpToHelp: Boolean): Bundle = bundleOf(
            "IVR_KEY" to ivrKey,
            "navigateUpToHelp" to isNavigationUpToHelp,
        )
    }
}

/*
 * Shows the confirmation screen at the end of signing, built from a SigningScreenConfig that
 * createArguments stores under the CONFIRMATION_DATA key and newInstance attaches as the fragment
 * arguments. onViewCreated wraps that config in a ConfirmationViewAdapter, which serves as the
 * screen's ConfirmationViewModel, and then binds the header and the confirmation view. Afterwards
 * the button click starts the model's primary intent, and isActive starts its secondary intent.
 */
package util.signing3

import android.os.Bundle
import android.view.View

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningScreenConfig
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.confirmationview.ConfirmationView
import com.calrinor.nl.mobile.precious.confirmationview.ConfirmationViewModel
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import util.signing.header.ConfirmationViewAdapter

class SignConfirmationFragment : BaseFragment(), View.OnClickListener {

    private lateinit var viewModel: ConfirmationViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is lateinit, so onClick and isActive must not run before this assignment,
        // because reading it earlier throws UninitializedPropertyAccessException.
        viewModel = ConfirmationViewAdapter(requireArguments().getParcelable("CONFIRMATION_DATA"))
        bindConfirmationView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirmation_button -> startActivity(viewModel.primaryIntent)
            else -> { /* Do nothing. */ }
        }
    }

    override fun getLayoutId() = R.layout.sign_confirmation_design_fragment

    private fun bindConfirmationView() {
        // The config is read a second time here only for its title resource; when it is missing,
        // setTitle is skipped.
        requireArguments().getParcelable<SigningScreenConfig>("CONFIRMATION_DATA")?.let {
            requireView().findViewById<HeaderBarDetailedComponent>(R.id.sigma_description_header).setTitle(it.titleResId)
        }
        requireView().findViewById<ConfirmationView>(R.id.sigma_confirmation_view).setConfirmationViewModel(viewModel)
        requireView().findViewById<ConfirmationView>(R.id.sigma_confirmation_view).setOnButtonClickListener(this)
    }

    override fun isActive(): Boolean {
        // When the model has a secondary intent, it is launched and true is returned in place of
        // the base result; without one, the base class decides.
        val secondaryIntent = viewModel.secondaryIntent ?: return super.isActive()
        startActivity(secondaryIntent)
        return true
    }

    override fun onResumed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(arguments: Bundle?): SignConfirmationFragment {
            return SignConfirmationFragment().apply { setArguments(arguments) }
        }

        /**
         * The key must match the one read in onViewCreated and bindConfirmationView; a null config
         * is stored as null.
         */
        fun createArguments(confirmationData: SigningScreenConfig?) = Bundle().apply {
            putParcelable("CONFIRMATION_DATA", confirmationData)
        }
    }

}

/*
 * Shows a full-screen error for a failed consent step, built from the consent, status and error
 * code kept in its arguments. createArguments fills the bundle and newInstance attaches it.
 * onViewCreated passes the same three values to ConsentErrorViewModel and renders each Shown state
 * it emits. The button opens the state's consent address in an external viewer, and the title and
 * body are announced for accessibility.
 */
package util.consent.error

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.accessibility3.announceAccessibilityFeedback
import util.binding4.GiveConsentErrorBinding
import util.extensions.exhaustive
import util.extensions.isNotNullOrBlank

class ConsentErrorFragment : Fragment() {

    private val binding by viewBinding { GiveConsentErrorBinding.inflate(LayoutInflater.from(requireActivity())) }

    /**
     * The arguments are read through requireArguments, so the fragment must be created with a
     * bundle, such as the one from newInstance with createArguments, or this throws.
     */
    private val viewModel: ConsentErrorViewModel by viewModel {
        parametersOf(
            requireArguments().getParcelable<Consent>("EXTRA_CONSENT_DATA"),
            requireArguments().getInt("EXTRA_ERROR_STATUS"),
            requireArguments().getString("EXTRA_ERROR_CODE"),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar listener is set in onCreate, before onCreateView runs, so the binding is
        // already in use here; onCreateView later returns the same binding's root.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is tied to viewLifecycleOwner, so it stops with the view and a recreated
        // view registers a new one.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is ConsentErrorState.Shown -> showError(it)
            }.exhaustive
        }

        // This runs on every view creation, so a recreated view asks for the state again; if the
        // bundle holds no consent, the view model posts nothing and the screen stays empty.
        viewModel.showConsentError(
            requireArguments().getParcelable<Consent>("EXTRA_CONSENT_DATA"),
            requireArguments().getInt("EXTRA_ERROR_STATUS"),
            requireArguments().getString("EXTRA_ERROR_CODE"),
        )
    }

    private fun showError(state: ConsentErrorState.Shown) {
        binding.giveConsentErrorTitle.text = getString(state.titleResId)
        binding.lottie.setAnimation(state.lottieRawId)
        // A non-blank subtitleString wins over subtitleResId; when both are missing, the generic
        // core_error_title string becomes the body.
        binding.giveConsentErrorBody.text = when {
            state.subtitleString.isNotNullOrBlank() -> {
                state.subtitleString
            }
            state.subtitleResId != null -> {
                getString(state.subtitleResId)
            }
            else -> getString(R.string.core_error_title)
        }

        // The listener reads redirectionURL from the state it was set with, so a later state
        // replaces it with that state's address.
        binding.button.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(state.redirectionURL),
            )
            // FLAG_ACTIVITY_NEW_TASK is added so the viewer starts in its own task.
            intent.flags = intent.flags + Intent.FLAG_ACTIVITY_NEW_TASK
            requireActivity().startActivity(intent)
        }

        // This runs after both texts are set, so the announcement carries the final title and
        // body.
        val errorText = binding.giveConsentErrorTitle.text.toString() + "" + binding.giveConsentErrorBody.text.toString()
        errorText.announceAccessibilityFeedback(requireContext())
    }

    companion object {

        fun newInstance(args: Bundle?) = ConsentErrorFragment().apply { arguments = args }

        /**
         * These keys must match the ones read in the viewModel delegate and in onViewCreated.
         */
        fun createArguments(
            consent: Consent,
            status: Int,
            errorCode: String,
        ): Bundle {
            return Bundle().apply {
                putParcelable("EXTRA_CONSENT_DATA", consent)
                putInt("EXTRA_ERROR_STATUS", status)
                putString("EXTRA_ERROR_CODE", errorCode)
            }
        }
    }
}

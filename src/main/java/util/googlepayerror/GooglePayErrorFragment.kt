/*
 * Shows a Google Pay error screen. The error type comes from the fragment arguments and is handed
 * to a Koin-resolved view model. The fragment observes that view model's uiState and fills in the
 * title, body and link from each InitScreen state. Link taps go to OpenLinkClickListener, and the
 * toolbar's navigation button closes the host activity. The view model is created lazily on its
 * first read in onViewCreated, and creating it reads the arguments, so a missing payload fails at
 * that point.
 */
package util.googlepayerror

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorUIModel
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorViewState
import util.binding4.GooglePayErrorBinding
import util.extensions.identity
import util.gpayerror.GooglePayErrorViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class GooglePayErrorFragment() : Fragment() {

    /**
     * The binding is inflated from the activity's LayoutInflater rather than the inflater passed
     * to onCreateView.
     */
    private val binding by viewBinding { GooglePayErrorBinding.inflate(LayoutInflater.from(requireActivity())) }

    /**
     * The lazy is not synchronized and is first read while the view model is being built. It
     * throws IllegalArgumentException if there are no arguments or no "navigation_payload" entry.
     */
    private val errorType by lazy(LazyThreadSafetyMode.NONE) {
        val arguments = requireNotNull(arguments) { "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided" }
        requireNotNull(
            arguments.getParcelable<GooglePayErrorUIModel.ErrorType>("navigation_payload")
        ) { "Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided" }
    }

    internal val viewModel: GooglePayErrorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(GooglePayErrorViewModel::class, null) {
            org.koin.core.parameter.parametersOf(errorType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = this.createView(inflater, container, savedInstanceState)

    /**
     * Returns the binding's root, so inflater, container and savedInstanceState go unused.
     */
    fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so bindModel only
        // touches a live binding.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is GooglePayErrorViewState.InitScreen -> bindModel(state.uiData)
            }.identity()
        }
    }

    private fun bindModel(model: GooglePayErrorUIModel) {
        binding.googlePayErrorTitle.text = model.getTitle(requireContext())
        binding.googlePayErrorBody.text = model.getBody(requireContext())
        // Screen readers hear the link title, then ". ", then the leaving-app notice.
        binding.googlePayErrorLink.contentDescription = binding.googlePayErrorLink.title.toString() + ". " + requireContext().getString(
            R.string.core_dialog_leavingApp_browser_acc
        )
        binding.googlePayErrorLink.setOnClickListener(OpenLinkClickListener(model, this, model))
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            // Finishes the whole host activity rather than popping this fragment.
            activity?.finish()
        }
    }
}

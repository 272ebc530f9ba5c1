package com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import util.binding4.CustomerOnboardingUnavailableBinding
import util.extensions.identity
import util.onboardingscope.OnboardingScopeManager
import org.koin.android.ext.android.get

/**
 * Displays the unavailable screen.
 */
internal class UnavailableFragment : Fragment() {

    /**
     * Companion object.
     */
    companion object {

        /**
         * Creates a new instance.
         *
         * @param arguments The arguments to set
         * @return The fragment instance
         */
        fun newInstance(arguments: Bundle?): UnavailableFragment {
            return UnavailableFragment().apply {
                this.arguments = arguments
            }
        }
    }

    /**
     * Inflated lazily from the fragment's own layoutInflater on first access, so inflateLayout
     * ignores its inflater and container parameters.
     */
    private val binding: CustomerOnboardingUnavailableBinding by viewBinding {
        CustomerOnboardingUnavailableBinding.inflate(layoutInflater)
    }
    private lateinit var viewModel: UnavailableViewModel

    /**
     * On create view.
     *
     * @param inflater The layout inflater
     * @param container The parent container
     * @param savedInstanceState The saved instance if present
     * @return The inflated view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached to the container here; the fragment manager adds the returned
        // view.
        return inflateLayout(inflater, container, savedInstanceState)
    }

    /**
     * Inflate layout.
     *
     * @param inflater The layout inflater
     * @param container The parent container
     * @param savedInstanceState The saved instance if present
     * @return The layout
     */
    internal fun inflateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        return binding.root
    }

    /**
     * On view created.
     *
     * @param view The inflated view
     * @param savedInstanceState The saved instance state if present
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is resolved from the onboarding flow scope, not created per fragment.
        // UnavailableActivity sets that scope in its onCreate.
        val onboardingScopeManager =
            get<OnboardingScopeManager>()
        viewModel =
            onboardingScopeManager.flow.get<UnavailableViewModel>() {
                org.koin.core.parameter.parametersOf(this)
            }

        // Listeners and the observer are in place before onScreenShown tracks the opened event.
        bindClickListeners()
        observeState()
        viewModel.onScreenShown()
    }

    /**
     * Bind on view click listeners.
     */
    private fun bindClickListeners() {
        binding.customeronboardingUnavailableClose.setOnClickListener {
            viewModel.onCloseClicked()
        }

        binding.customeronboardingUnavailableCancelButton.setOnClickListener {
            // Emits Finished, so cancel closes the activity like the close button, but without
            // tracking a close event.
            viewModel.resetState()
        }
    }

    /**
     * Observe the live state.
     */
    private fun observeState() {
        // Bound to viewLifecycleOwner, so updates stop with the view. A Finished value already
        // held is delivered again to a newly created view.
        viewModel.getState().observe(
            viewLifecycleOwner,
            {
                // Calling identity on the when makes it an expression, so it must cover every
                // UnavailableState subtype. A new state will not compile until it is handled here.
                when (it) {
                    is UnavailableState.Finished -> requireActivity().finish()
                }.identity()
            }
        )
    }

    /**
     * On destroy view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

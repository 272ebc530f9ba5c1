/*
 * Drives the address step from three inputs. Every edit to the post code, house number or house
 * number extra sends all three current texts to the view model's validateAndSearch. The view model
 * answers through zipCodeValidation, addressState and navigation LiveData, which switch the post
 * code error, the progress indicator, the result texts and the continue button. Routes go out
 * through a named NavigationSource: the fragment both dispatches into it and observes its intents,
 * which then navigate from this fragment. The onboarding data must be in the arguments before the
 * view is created, because the view model is built with it.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import util.binding4.AddressFragmentBinding
import util.error2.populateErrorInfo
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.NavigationSource

/**
 * Looks the address up from post code and house number while they are typed; a found address
 * can be confirmed and leads on to the tax entry.
 */
class DataEntryAddressFragment : Fragment() {

    private val binding by viewBinding { AddressFragmentBinding.inflate(layoutInflater) }

    private lateinit var viewModel: EnterAddressViewModel

    /**
     * Resolved from Koin by the "addressInputRoute" qualifier on first use.
     * LazyThreadSafetyMode.NONE leaves the lazy unsynchronised, so it is only read from the main
     * thread, in lifecycle callbacks and listeners.
     */
    private val router: NavigationSource<EnterAddressRoute> by lazy(LazyThreadSafetyMode.NONE) {
        get<NavigationSource<EnterAddressRoute>>(named("addressInputRoute"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.rootView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws IllegalArgumentException when the "ONBOARDING_DATA_DOMAIN" entry
        // is absent, so newInstance has to be given a bundle that holds it.
        val onboardingData = requireNotNull(requireArguments().getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN"))
        viewModel = getViewModel(EnterAddressViewModel::class, null) { parametersOf(onboardingData) }
        // Bound to viewLifecycleOwner, so route intents are navigated only while the view is
        // active, and the observer goes away with the view.
        router.intents().asLiveData().observe(viewLifecycleOwner) { it.navigateFrom(this) }

        with(binding) {
            // Stays disabled until addressState reports AddressFound.
            continueButton.isEnabled = false
            // Each field gets the same listener, and that listener reads all three fields. A
            // change to any one of them reruns the lookup with the other two as they stand.
            listOf(postCodeInputText, houseNumberInputText, houseNumberExtraInputText).forEach { input ->
                input.doAfterTextChanged {
                    viewModel.validateAndSearch(
                        postCodeInputText.text.toString(),
                        houseNumberInputText.text.toString(),
                        houseNumberExtraInputText.text.toString()
                    )
                }
            }
            continueButton.setOnClickListener { viewModel.onNextClicked() }
            toolbarBackButton.setOnClickListener { viewModel.onBackPressed() }
            toolbarCancelButton.setOnClickListener {
                LogoutDialogFragment.newInstance().show(parentFragmentManager, "onBackPressed")
            }
        }

        viewModel.zipCodeValidation.observe(viewLifecycleOwner) {
            // The post code layout shows its error only for Invalid or TooLong; any other result
            // clears it.
            binding.postCodeInputLayout.isErrorEnabled = it == ZipCodeValidation.Invalid || it == ZipCodeValidation.TooLong
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { binding.progressIndicator.isVisible = false }
        viewModel.addressState.observe(viewLifecycleOwner) { state ->
            with(binding) {
                // For example, Initial shows only the progress indicator and NoAddressFound shows
                // only the error text. Only AddressFound shows the result and enables continue.
                progressIndicator.isVisible = state == AddressState.Initial
                resultTextView.isVisible = state is AddressState.AddressFound
                resultErrorTextView.isVisible = state == AddressState.NoAddressFound
                continueButton.isEnabled = state is AddressState.AddressFound
                // Only two states need more than visibility. AddressFound writes its address text,
                // and AddressRetrievalFailure fills the content state with the error, whose
                // callback just resets it without searching again.
                when (state) {
                    is AddressState.AddressFound -> resultTextView.text = state.address
                    is AddressState.AddressRetrievalFailure ->
                        contentState.populateErrorInfo(ErrorData(requireActivity(), state.exception)) { contentState.reset() }
                    else -> Unit
                }
            }
        }
        // Idle leads nowhere. GoToTaxEntry routes with the onboarding data carried by the event.
        viewModel.navigation.observe(viewLifecycleOwner) { event ->
            when (event) {
                is AddressScreenEvent.GoToTaxEntry -> router.dispatch(EnterAddressRoute.TaxEntryRoute(event.onboardingDataDomain))
                AddressScreenEvent.Back -> router.dispatch(EnterAddressRoute.CloseRoute)
                AddressScreenEvent.Idle -> Unit
            }
        }
    }

    companion object {
        fun newInstance(args: Bundle) = DataEntryAddressFragment().apply { arguments = args }
    }
}

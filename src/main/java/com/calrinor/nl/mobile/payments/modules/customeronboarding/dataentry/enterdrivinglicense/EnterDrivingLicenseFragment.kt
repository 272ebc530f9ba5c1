/*
 * Holds the nationality step. The onboarding data is read from an inner bundle under
 * "navigation_payload", using the same key that toPayload writes. The view model and the router
 * come from the onboarding flow scope. The nationality buttons call selectNationality, and the
 * view model reports through two streams: progress through state, shown on the content state view,
 * and outcomes through events, each mapped to one OnboardingAction dispatch. Back and cancel from
 * the toolbar dispatch their actions directly, using the data from the arguments.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import util.binding4.DriverLicenseExtraNationalityBinding
import util.error2.populateErrorInfo
import util.errorstate.populateDomainError
import util.navigation6.NavigationSource
import util.onboardingroute.OnboardingAction
import util.onboardingscope.OnboardingScopeManager

/**
 * Second driving licence step: the nationality choice. Dutch sends the licence details and moves
 * on to the scan; any other nationality ends in a domain error that resets the process.
 */
class EnterDrivingLicenseFragment : Fragment() {

    private val binding by viewBinding { DriverLicenseExtraNationalityBinding.inflate(layoutInflater) }

    private lateinit var viewModel: DriverLicenseExtraDataNationalityViewModel
    private lateinit var router: NavigationSource<OnboardingAction>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalArgumentException when the payload bundle or its onboarding data is
        // missing.
        val onboardingData = requireNotNull(
            requireArguments().getParcelable<Bundle>("navigation_payload")
                ?.getParcelable<OnboardingDataDomain>(ONBOARDING_DATA_DOMAIN)
        )
        val flow = get<OnboardingScopeManager>().flow
        viewModel = flow.get { parametersOf(onboardingData) }
        router = flow.get(named("driverLicenseExtraDataNationalityRouterName"))
        // Route intents are navigated from this fragment only while its view is active.
        router.intents().asLiveData().observe(viewLifecycleOwner) { it.navigateFrom(this) }

        with(binding) {
            dutchNationalityButton.setOnClickListener { viewModel.selectNationality(DriverLicenseExtraDataNationality.DUTCH) }
            otherNationalityButton.setOnClickListener { viewModel.selectNationality(DriverLicenseExtraDataNationality.OTHER) }
            // Unlike the gender step, back here goes through the router, with the current data.
            toolbar.setNavigationOnClickListener { router.dispatch(OnboardingAction.Back(onboardingData)) }
            toolbarCancelButton.setOnClickListener { router.dispatch(OnboardingAction.Cancel(onboardingData)) }
        }

        // Loading and Idle show or clear the spinner. For a domain error, the first callback only
        // resets the content state, and the second hands the same error back to
        // continueWithDomainError. For a failure, the callback only resets and does not repeat the
        // request.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                NationalityState.NationalityLoading -> binding.contentState.showLoading()
                NationalityState.NationalityIdle -> binding.contentState.reset()
                is NationalityState.Error -> binding.contentState.populateDomainError(
                    state.error,
                    { binding.contentState.reset() },
                    { viewModel.continueWithDomainError(state.error) }
                )
                is NationalityState.Failure ->
                    binding.contentState.populateErrorInfo(ErrorData(requireActivity(), state.cafException)) {
                        binding.contentState.reset()
                    }
            }
        }

        // CancelAfterReset leads back to document selection. Cancel and GoBack fall back to the
        // argument data when the event carries none.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is NationalityEvent.Continue -> router.dispatch(OnboardingAction.Next(event.onboardingDataDomain))
                is NationalityEvent.CancelAfterReset ->
                    router.dispatch(OnboardingAction.BackToDocumentSelection(event.onboardingDataDomain))
                is NationalityEvent.Cancel -> router.dispatch(OnboardingAction.Cancel(event.onboardingDataDomain ?: onboardingData))
                is NationalityEvent.GoBack -> router.dispatch(OnboardingAction.Back(event.onboardingDataDomain ?: onboardingData))
            }
        }
    }

    companion object {
        /**
         * Shared by the read in onViewCreated and by toPayload, so both use the same key.
         */
        private const val ONBOARDING_DATA_DOMAIN = "ONBOARDING_DATA_DOMAIN"

        /**
         * Builds the inner bundle that onViewCreated expects to find under "navigation_payload".
         */
        fun toPayload(onboardingDataDomain: OnboardingDataDomain): Bundle =
            bundleOf(ONBOARDING_DATA_DOMAIN to onboardingDataDomain)
    }
}

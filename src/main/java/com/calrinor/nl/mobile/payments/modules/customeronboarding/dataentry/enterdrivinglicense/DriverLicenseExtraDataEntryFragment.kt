/*
 * Holds the gender step of the driving licence flow. The onboarding data is read from an inner
 * bundle stored under "navigation_payload". Both the view model and the router come from the
 * onboarding flow scope rather than from this fragment. The gender buttons hand their choice to
 * the view model, whose GenderEvent stream turns into OnboardingRoute dispatches. The router's
 * intents then navigate from this fragment into the activity's content container.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataGenderViewModel.DriverLicenseExtraDataGender
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import util.binding4.DriverLicenseExtraGenderBinding
import util.navigation6.NavigationSource
import util.onboardingroute.OnboardingRoute
import util.onboardingscope.OnboardingScopeManager

/**
 * First driving licence step: the gender choice, which moves on to the nationality step.
 */
class DriverLicenseExtraDataEntryFragment : Fragment() {

    private val binding by viewBinding { DriverLicenseExtraGenderBinding.inflate(layoutInflater) }

    private lateinit var viewModel: DriverLicenseExtraDataGenderViewModel
    private lateinit var router: NavigationSource<OnboardingRoute>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireNotNull throws IllegalArgumentException when either the payload bundle or the
        // onboarding data inside it is missing.
        super.onViewCreated(view, savedInstanceState)
        // The activity hands its payload bundle on, which holds the onboarding data.
        val onboardingData = requireNotNull(
            requireArguments().getParcelable<Bundle>("navigation_payload")
                ?.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")
        )
        val flow = get<OnboardingScopeManager>().flow
        // The onboarding data is passed as the Koin parameter of the view model definition.
        viewModel = flow.get { parametersOf(onboardingData) }
        // The qualifier must match the name the router is registered under in the flow scope, or
        // Koin cannot resolve it.
        router = flow.get(named("driverLicenseExtraDataGenderRouterName"))
        router.intents().asLiveData().observe(viewLifecycleOwner) {
            it.navigateFrom(this, false, android.R.id.content)
        }

        with(binding) {
            maleButton.setOnClickListener { viewModel.selectGender(DriverLicenseExtraDataGender.MALE) }
            femaleButton.setOnClickListener { viewModel.selectGender(DriverLicenseExtraDataGender.FEMALE) }
            // The back arrow finishes the host activity directly instead of dispatching a route.
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
            toolbarCancelButton.setOnClickListener { router.dispatch(OnboardingRoute.Cancel(onboardingData)) }
        }

        // A Cancel event without data falls back to the onboarding data from the arguments.
        // Continue uses the data carried by the event.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is GenderEvent.Continue -> router.dispatch(OnboardingRoute.Next(event.onboardingDataDomain))
                is GenderEvent.Cancel -> router.dispatch(OnboardingRoute.Cancel(event.onboardingDataDomain ?: onboardingData))
            }
        }
    }
}

/*
 * Holds the tax question step. The onboarding data from the "navigation_payload" bundle is given
 * to the view model, and each button calls one view model method. The view model's TaxEntryStep
 * state is turned into one TaxEntryRoute dispatch per step. The router's intents are collected in
 * a coroutine that starts in onStart and is cancelled in onStop, and each intent navigates into
 * this screen's bottom sheet container.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import util.binding4.TaxBinding
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.NavigationSource

/**
 * Asks whether the customer pays tax in the Netherlands only, and routes each step the view model
 * publishes to its screen.
 */
class DataEntryTaxFragment : Fragment() {

    private val binding by viewBinding { TaxBinding.inflate(layoutInflater) }

    /**
     * Looked up by the "taxQuestionRouterName" qualifier on first use. NONE leaves the lazy
     * unsynchronised, so it is read only from the main thread here.
     */
    private val router: NavigationSource<TaxEntryRoute> by lazy(LazyThreadSafetyMode.NONE) {
        get<NavigationSource<TaxEntryRoute>>(named("taxQuestionRouterName"))
    }

    private lateinit var viewModel: DataEntryTaxViewModel
    /**
     * Replaced by a new job in each onStart and cancelled in onStop.
     */
    private lateinit var routerJob: Job

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity hands its payload bundle on, which holds the onboarding data.
        val onboardingData = requireNotNull(
            requireArguments().getParcelable<Bundle>("navigation_payload")
                ?.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")
        )
        // The onboarding data is passed as the Koin parameter of the view model definition.
        viewModel = getViewModel(DataEntryTaxViewModel::class, null) { parametersOf(onboardingData) }

        with(binding) {
            yesButton.setOnClickListener { viewModel.onNext() }
            noButton.setOnClickListener { viewModel.onConfirm() }
            moreInfoTitle.setOnClickListener { viewModel.onCancel() }
            // The back arrow dispatches CloseRoute, while cancel first asks for confirmation
            // through the logout dialog.
            toolbar.setNavigationOnClickListener { router.dispatch(TaxEntryRoute.CloseRoute) }
            toolbarCancelButton.setOnClickListener {
                LogoutDialogFragment.newInstance().show(parentFragmentManager, "onBackPressed")
            }
        }

        // InitialStep dispatches nothing. BsnRequired also carries the country data that AskBsn
        // needs.
        viewModel.getState().observe(viewLifecycleOwner) { step ->
            when (step) {
                is TaxEntryStep.DutchTax -> router.dispatch(TaxEntryRoute.ContinueWithNetherlandsTax(step.onboardingDataDomain))
                is TaxEntryStep.ForeignTax -> router.dispatch(TaxEntryRoute.ContinueWithForeignTax(step.onboardingDataDomain))
                is TaxEntryStep.BsnRequired -> router.dispatch(TaxEntryRoute.AskBsn(step.onboardingDataDomain, step.countryDataDomain))
                is TaxEntryStep.MoreInformation -> router.dispatch(TaxEntryRoute.MoreInfo(step.onboardingDataDomain))
                TaxEntryStep.InitialStep -> Unit
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // More information opens as a sheet in this screen's bottom sheet container.
        routerJob = CoroutineScope(Dispatchers.Main).launch {
            // This scope is not tied to the lifecycle, so the cancel in onStop is what ends the
            // collection. Without that cancel, each restart would add another collector.
            router.intents().collect {
                it.navigateFrom(this@DataEntryTaxFragment, false, binding.bottomSheetContainer.id)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        routerJob.cancel()
    }
}

/*
 * Holds the place of birth step. The onboarding data comes from the arguments, and the continue
 * button is enabled only while the input is not blank. A click records the continue in the view
 * model, writes the entered place into that same onboarding data object and dispatches AmlQuestion
 * with it. The router is resolved from Koin, and its intents are collected in a coroutine launched
 * in onStart and cancelled in onStop.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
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
import util.binding4.PlaceOfBirthBinding
import util.logoutdialog.LogoutDialogFragment

/**
 * The redesigned place of birth entry. Continue stores the entered place and moves on to the AML
 * questions; it is enabled only while the input is not blank.
 */
class DataEntryPlaceOfBirthFragment : Fragment() {

    private val binding by viewBinding { PlaceOfBirthBinding.inflate(layoutInflater) }

    // Tracks the screen as shown when it is first created.
    private val viewModel: PlaceOfBirthScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(PlaceOfBirthScreenViewModel::class, null, null)
    }

    /**
     * Resolved from Koin on first use, without synchronisation, so it is only read from the main
     * thread.
     */
    private val router: DataEntryPlaceOfBirthRouter by lazy(LazyThreadSafetyMode.NONE) { get<DataEntryPlaceOfBirthRouter>() }

    /**
     * Replaced in each onStart and cancelled in onStop.
     */
    private lateinit var routerJob: Job

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalArgumentException when the arguments lack the onboarding data.
        val onboardingData = requireNotNull(requireArguments().getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN"))
        // Reading the lazy property here creates the view model when the view is created, instead
        // of at the first click.
        val screenViewModel = viewModel

        with(binding) {
            // Set from the current text before the watcher is attached; after that, each edit
            // updates it. For example, "  " disables continue, while " a" enables it.
            continueButton.isEnabled = !placeOfBirthInput.text.isNullOrBlank()
            placeOfBirthInput.doAfterTextChanged { continueButton.isEnabled = !it.isNullOrBlank() }
            continueButton.setOnClickListener {
                screenViewModel.onContinue()
                // The place is written onto the data object before the dispatch, so AmlQuestion
                // carries it. The text is stored as typed, surrounding spaces included.
                onboardingData.placeOfBirth = placeOfBirthInput.text.toString()
                router.dispatch(PlaceOfBirthEvent.AmlQuestion(onboardingData))
            }
            // The back arrow finishes the host activity rather than dispatching a route.
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
            toolbarCancelButton.setOnClickListener {
                LogoutDialogFragment.newInstance().show(parentFragmentManager, "onBackPressed")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This scope is not bound to the lifecycle, so the cancel in onStop is what stops the
        // collection.
        routerJob = CoroutineScope(Dispatchers.Main).launch {
            router.intents().collect { it.navigateFrom(this@DataEntryPlaceOfBirthFragment) }
        }
    }

    override fun onStop() {
        super.onStop()
        routerJob.cancel()
    }

    companion object {
        fun newInstance(args: Bundle) = DataEntryPlaceOfBirthFragment().apply { arguments = args }

        fun createArguments(onboardingDataDomain: OnboardingDataDomain) = Bundle().apply {
            // Uses the key that onViewCreated reads, so a fragment created through newInstance
            // with this bundle finds its data.
            putParcelable("ONBOARDING_DATA_DOMAIN", onboardingDataDomain)
        }
    }
}

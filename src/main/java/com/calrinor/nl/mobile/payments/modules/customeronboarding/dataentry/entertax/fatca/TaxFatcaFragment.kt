/*
 * Shows a yes/no tax question during onboarding and routes the answer: yes fills the content-state
 * layout with a fixed domain error, and any other choice records tracking and asks for country
 * selection. The onboarding data is read from the fragment arguments in onViewCreated and passed
 * into each navigation request. Navigation intents come from FatcaNavigator's observeNavigation
 * stream, which is collected between onResume and onPause and carried out against the hosting
 * activity. A back-press callback is enabled only while the error state is shown, and it restores
 * the success content instead of leaving the screen.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.binding4.TaxFatcaBinding
import util.on.ErrorCode
import util.errorstate.populateDomainError
import util.event.Event
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class TaxFatcaFragment : Fragment() {

    // View model kept in this fragment's view model store
    private val viewModelLazy: Lazy<FatcaViewModel> =
        lazy(LazyThreadSafetyMode.NONE) { getViewModel(FatcaViewModel::class, null, null) }

    // Resolved from the dependency container
    private val fatcaViewModelLazy: Lazy<FatcaNavigator> =
        lazy(LazyThreadSafetyMode.NONE) { get<FatcaNavigator>() }

    /**
     * onCreateView returns this binding's root, so every view used below belongs to the same
     * inflated layout.
     */
    private val binding: TaxFatcaBinding by viewBinding {
        TaxFatcaBinding.inflate(layoutInflater)
    }

    private val stateViewModel: FatcaViewModel
        get() = viewModelLazy.value

    private val fatcaViewModel: FatcaNavigator
        get() = fatcaViewModelLazy.value

    /**
     * Starts disabled. Once enabled, a back press returns the layout to its success content and
     * disables the callback, so the next press goes to the activity's normal back handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            binding.contentState.showState(ContentState.Success())
            isEnabled = false
        }
    }

    /**
     * Assigned in onViewCreated before any listener that reads it is installed.
     */
    private lateinit var onboardingData: OnboardingDataDomain

    /**
     * Assigned in onResume and cancelled in onPause; the lifecycle order makes sure it is set
     * before onPause reads it.
     */
    private lateinit var routerJob: Job

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(inflater, container, savedInstanceState)
    }

    /**
     * Ignores its parameters and returns the binding root.
     */
    fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): EmeraldContentStateLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws IllegalArgumentException if the bundle or the
        // ONBOARDING_DATA_DOMAIN entry is missing, so this screen has to be started with that
        // parcelable.
        onboardingData = requireNotNull(arguments?.getParcelable<OnboardingDataDomain>(ONBOARDING_DATA_DOMAIN))

        with(binding) {
            customeronboardingDataEntryTaxFatcaMoreInfo.visibility = View.VISIBLE
            customeronboardingDataEntryCancelButton.setOnClickListener { fatcaViewModel.navigateToOnboardingData(onboardingData) }
            customeronboardingDataEntryBackButton.setOnClickListener { requireActivity().finish() }
            customeronboardingDataEntryTaxFatcaMoreInfo.setOnClickListener { fatcaViewModel.navigateToFatcaMoreInfo() }
            continueButton.setOnClickListener {
                // Any id other than radio_button_yes, including -1 when nothing is checked, takes
                // the submit path.
                if (radioGroup.checkedRadioButtonId == R.id.radio_button_yes) {
                    loadOnboardingState()
                } else {
                    submitFatcaData()
                }
            }

            // Both radio buttons get the same tint, built from the white colour, so only the text
            // colour shows which option is selected.
            val colorCheckedText = ContextCompat.getColor(requireContext(), R.color.white)
            val colorUncheckedText = ContextCompat.getColor(requireActivity(), R.color.muted_green_100)
            val colorUncheckedRadio = ColorStateList.valueOf(colorCheckedText)
            radioButtonYes.buttonTintList = colorUncheckedRadio
            radioButtonNo.buttonTintList = colorUncheckedRadio

            // While the continue row is not visible, a change reveals it with an animation. Each
            // change also swaps the text colours: picking yes makes the yes label white and the no
            // label muted green.
            radioGroup.setOnCheckedChangeListener { _, i ->
                if (llButtonContinue.visibility != View.VISIBLE) {
                    animateContinueButton()
                }

                if (i == R.id.radio_button_yes) {
                    radioButtonYes.setTextColor(colorCheckedText)
                    radioButtonNo.setTextColor(colorUncheckedText)
                } else if (i == R.id.radio_button_no) {
                    radioButtonYes.setTextColor(colorUncheckedText)
                    radioButtonNo.setTextColor(colorCheckedText)
                }
            }
        }
        val activity = requireActivity()
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onResume() {
        super.onResume()
        // Collecting on the main dispatcher lets navigateFrom work with the activity directly.
        // Each emitted intent is wrapped in a new Event and consumed.
        routerJob = CoroutineScope(Dispatchers.Main).launch {
            fatcaViewModel.observeNavigation().collect { intent ->
                Event(intent).consume { navigationIntent ->
                    navigationIntent.navigateFrom(requireActivity())
                }
            }
        }
    }

    override fun onPause() {
        // Stops handling navigation intents while the fragment is not resumed; the next onResume
        // starts a new collector.
        routerJob.cancel()
        super.onPause()
    }

    private fun animateContinueButton() {
        binding.customeronboardingDataEntryCancelButton.isClickable = false
        binding.customeronboardingDataEntryBackButton.isClickable = false
        binding.llButtonContinue.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        binding.llButtonContinue.startAnimation(animation)
        binding.customeronboardingDataEntryCancelButton.isClickable = true
        binding.customeronboardingDataEntryBackButton.isClickable = true
    }

    private fun loadOnboardingState() {
        // The yes answer always leads to this fixed error code. The view model is told about it
        // before the layout shows the error.
        val errorCode = ErrorCode.MessageErrorCode.MessageBpmcob0004
        stateViewModel.handleError(errorCode)

        // Closing from the toolbar restores the success content. The primary action reports the
        // error, opens the error dialog with the onboarding data, and turns back handling off in
        // both cases.
        binding.contentState.populateDomainError(
            error = errorCode,
            toolbarClosingAction = {
                binding.contentState.showState(ContentState.Success())
                backPressedCallback.isEnabled = false
            },
            onPrimaryClick = {
                stateViewModel.handleDomainError(errorCode)
                fatcaViewModel.navigateToErrorDialog(requireActivity(), errorCode, onboardingData)
                backPressedCallback.isEnabled = false
            }
        )
        // Enabled after the error state is filled in, so a back press dismisses the error instead
        // of leaving the screen.
        backPressedCallback.isEnabled = true
    }

    private fun submitFatcaData() {
        // Tracking is recorded first, then the navigator is asked for country selection with the
        // same onboarding data.
        stateViewModel.trackScreenShown()
        fatcaViewModel.navigateToSelectedCountry(onboardingData)
    }

    private companion object {
        /**
         * Argument key read in onViewCreated; whoever starts this fragment must store the
         * OnboardingDataDomain under it.
         */
        const val ONBOARDING_DATA_DOMAIN = "ONBOARDING_DATA_DOMAIN"
    }
}

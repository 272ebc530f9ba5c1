/*
 * Shows the name and date of birth read from an identity scan and lets the user continue, cancel
 * or edit them. The two parcelables in the arguments are passed to
 * ValidateScanInfoViewModel.validate. Its state LiveData sets the text, the icon and the continue
 * button, and its events navigate inside the fragment container. The router and the view model are
 * both resolved from the onboarding Koin scope in onViewCreated, and the router's navigation
 * stream is collected only between onStart and onStop. An OK activity result runs validation again
 * with the returned extras.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import com.calrinor.nl.mobile.payments.R
import util.binding4.VerifyIdentificationBinding
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import util.accessibility3.isTouchExplorationActive
import util.accessibility3.requestAccessibilityFocus
import util.onboardingscope.OnboardingScopeManager

internal class VerifyIdentificationFragment : Fragment() {
    private val binding by viewBinding { VerifyIdentificationBinding.inflate(layoutInflater) }
    /**
     * A getter, not a stored value: each read asks Koin for OnboardingScopeManager and returns its
     * current flow scope.
     */
    private val scope: Scope get() = getKoin().get<OnboardingScopeManager>().flow
    private lateinit var router: VerifyIdentificationRouter
    private lateinit var viewModel: ValidateScanInfoViewModel
    /**
     * Created in each onStart and cancelled in onStop, so the lifecycle order means it is set
     * before onStop runs.
     */
    private lateinit var routerJob: Job

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createLayout(inflater, container, savedInstanceState)

    // region Layout

    fun createLayout(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout = binding.root

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed. The
        // lambda reads viewModel only on a later back press, after it has been assigned below.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.navigateBack()
        }
        // Router and view model both come from the onboarding scope
        val onboardingScope = scope
        router = onboardingScope.get()
        viewModel = onboardingScope.getViewModel(this) { parametersOf(onboardingScope) }
        // Must come after the viewModel assignment because it calls validate. requireNotNull
        // throws IllegalArgumentException when the fragment has no arguments.
        readArguments(requireNotNull(arguments))

        // distinctUntilChanged skips a state equal to the previous one, so the views are not set
        // again for a repeated state. Any state other than the two branches below leaves the views
        // unchanged.
        viewModel.state.distinctUntilChanged().observe(viewLifecycleOwner) {
            when (it) {
                is ValidateScanInfoState.ShowUserData -> {
                    binding.verifyIdentificationFullName.text = it.officialName
                    binding.verifyIdentificationDateOfBirth.text = it.dateOfBirth
                    binding.verifyIdentificationContinueButton.visibility = View.VISIBLE
                    binding.image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.core_view_successmessage
                        )
                    )
                    binding.verifyIdentificationTitle.text = getString(R.string.customeronboarding_label_checkScanDetailsHeader)
                }
                is ValidateScanInfoState.ShowDateError -> {
                    binding.verifyIdentificationFullName.text = it.officialName
                    binding.verifyIdentificationDateOfBirth.text = it.dateOfBirth
                    // INVISIBLE, unlike GONE, hides the button but keeps its space in the layout.
                    binding.verifyIdentificationContinueButton.visibility = View.INVISIBLE
                    binding.image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.registration_view_alertmessage
                        )
                    )
                    binding.verifyIdentificationTitle.text = getString(R.string.customeronboarding_label_checkScanDetailsMissingDateOfBirthHeader)
                }
            }
        }

        viewModel.events.observe(viewLifecycleOwner) {
            // Event navigation targets simple_fragment_container, while the router intents
            // collected in onStart navigate without a container id.
            it.handle { navigationIntent ->
                navigationIntent.navigateFrom(
                    this@VerifyIdentificationFragment,
                    containerId = R.id.simple_fragment_container
                )
            }
        }
        binding.verifyIdentificationContinueButton.setOnClickListener { viewModel.trackAndProceed() }
        binding.cancelButton.setOnClickListener { viewModel.navigateToCorrection() }
        binding.identityEditButton.setOnClickListener { viewModel.proceedToNext() }
        // Runs on every onViewCreated, so it runs again whenever the view is recreated.
        viewModel.trackContinue()

        if (isTouchExplorationActive(requireContext())) {
            with(binding.verifyIdentificationTitle) {
                // If the title is already laid out and no layout is pending, focus moves now;
                // otherwise the request waits for the next layout pass.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    binding.verifyIdentificationTitle.requestAccessibilityFocus()
                }
                else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                        override fun onLayoutChange (
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // Removing the listener first means focus is requested only once, not
                            // on every later layout change.
                            view.removeOnLayoutChangeListener(this)
                            binding.verifyIdentificationTitle.requestAccessibilityFocus()
                        }
                    })
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is a standalone main-thread scope that is not tied to the lifecycle, which is why
        // onStop cancels it explicitly. A null from get() is skipped by the safe call.
        routerJob = CoroutineScope(Dispatchers.Main).launch {
            router.navigationEvents.asFlow().collect { it.get()?.navigateFrom(this@VerifyIdentificationFragment) }
        }
    }

    override fun onStop() {
        super.onStop()
        routerJob.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result that carries data is handled, and the request code is not checked. Any
        // such result with extras runs readArguments again, and extras that lack either parcelable
        // make it throw.
        if (Activity.RESULT_OK == resultCode && data != null) {
            data.extras?.let { readArguments(it) }
        }
    }

    private fun readArguments(arguments: Bundle) {
        val onboardingDataDomain: OnboardingDataDomain? = arguments.getParcelable("ONBOARDING_DATA_DOMAIN")
        val onboardingRequestDomain: OnboardingData? = arguments.getParcelable("onboarding_request_domain")
        // kotlin.error throws IllegalStateException and returns Nothing, so after this check both
        // values are smart-cast to non-null for validate.
        if (onboardingDataDomain == null || onboardingRequestDomain == null) {
            kotlin.error(
                "Developer Error: This screen needs an OnboardingDataDomain and OnboardingData in a Bundle. " +
                    "One or both were null."
            )
        }

        viewModel.validate(onboardingDataDomain, onboardingRequestDomain)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The bundle must hold both parcelables under the keys that readArguments reads, or
         * onViewCreated throws.
         */
        fun newInstance(arguments: Bundle) = VerifyIdentificationFragment().also {
            it.arguments = arguments
        }
    }
}

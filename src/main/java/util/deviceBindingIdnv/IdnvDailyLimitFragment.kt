/*
 * Shows the daily-limit picker in the IDNV flow and passes the user's choices to a
 * SessionLimitsViewModel. The view model comes lazily from Koin through a provider object. The
 * payload is read lazily from the fragment's arguments. onViewCreated adjusts the title margins,
 * starts observing registration state, and attaches the click and back handlers. Only after that
 * does it send InitNavigation with the payload. The next button, the limit-info view and back
 * presses each become an event on the view model.
 */
package util.deviceBindingIdnv

import org.koin.core.parameter.DefinitionParameters
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.appbar.MaterialToolbar
import kotlin.LazyThreadSafetyMode
import util.accessibility3.isFontScaledUp
import util.accessibility3.isScreenLarge
import util.binding4.IdnvDailyLimitBinding
import util.extensions.setMargins
import util.action3.NavigationEvent
import util.binding6.HasScanViewModel
import util.binding6.IdnvScreen
import util.binding6.ScreenEvent
import util.state2.UiText
import util.ui2.SessionLimitsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class IdnvDailyLimitFragment : Fragment(), IdnvScreen {

    /**
     * Resolves the view model through Koin's getViewModel against the given owner, so the instance
     * is scoped to that owner's ViewModelStore.
     */
    class DailyLimitViewModelProvider(
        private val owner: ViewModelStoreOwner,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: (() -> DefinitionParameters)?,
    ) : () -> SessionLimitsViewModel {
        override fun invoke(): SessionLimitsViewModel =
            owner.getViewModel(SessionLimitsViewModel::class, qualifier, parameters)
    }

    /**
     * holder and viewModel are the same lazily created instance, so reading either one first
     * creates it.
     */
    override val holder: HasScanViewModel get() = viewModel
    /**
     * NONE mode skips locking, so the first access must come from a single thread.
     */
    val viewModel: SessionLimitsViewModel by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = DailyLimitViewModelProvider(this, null, null),
    )

    /**
     * Reads the Parcelable under "navigation_payload" from the arguments. It throws
     * IllegalArgumentException when the arguments are absent or the key holds nothing.
     */
    class PayloadArgumentProvider(
        private val fragment: Fragment,
    ) : () -> Parcelable {
        override fun invoke(): Parcelable {
            val arguments = fragment.arguments
                ?: throw IllegalArgumentException("Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided")

            return arguments.getParcelable<Parcelable>("navigation_payload")
                ?: throw IllegalArgumentException("Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided")
        }
    }

    /**
     * Resolved on first read in onViewCreated, so a missing payload fails there, not when the
     * fragment is constructed.
     */
    private val payload by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = PayloadArgumentProvider(this),
    )

    private val binding by viewBinding { IdnvDailyLimitBinding.inflate(idnVInflater()) }

    override val toolbar: MaterialToolbar
        get() = binding.toolbar

    override val rootView: ImageButton
        get() = binding.closeButton

    /**
     * The inflater and container are ignored; the binding inflates itself through idnVInflater and
     * its root layout is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout = binding.rootLayout

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        onIdnVFragmentViewCreated(view)
        adjustTitlePadding()
        observeState()
        setupClickListeners()
        // The cast throws ClassCastException if the argument is a different Parcelable type.
        viewModel.handleEvent(NavigationEvent.InitNavigation(payload as RegistrationValue))
    }

    private fun setupClickListeners() {
        binding.nextButton.setOnClickListener { submitSelection() }
        binding.limitInfo.setOnClickListener {
            viewModel.handleEvent(NavigationEvent.Start)
        }
        setupBackPress()
    }

    private fun setupBackPress() {
        // The callback is bound to viewLifecycleOwner, so it is removed with the view. With no
        // activity attached, nothing is registered and back is not intercepted.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back goes through the nested viewModel.viewModel as a SecondaryClick, not
                // through handleEvent.
                viewModel.viewModel.onEvent(ScreenEvent.SecondaryClick)
            }
        })
    }

    private fun submitSelection() {
        // The picker's position is sent, not the limit value; the view model must map it back to
        // the list passed to setValueList.
        val currentIndex = binding.dailyLimitPicker.currentIndex
        viewModel.handleEvent(NavigationEvent.NextButtonClick(currentIndex))
    }

    private fun observeState() {
        viewModel.getRegistrationState()
            .observe(viewLifecycleOwner, Observer { state ->
                state.dailyLimitInfo?.let {
                    viewModel.getLimits()?.let {
                        binding.dailyLimitPicker.setValueList(it.values, it.count)
                    } ?: binding.contentState.showLoading(title = UiText.StringResourceText(R.string.core_announcement_loadingData))
                }
            })
    }

    // With a scaled-up font on a screen that is not large, the title's top and bottom margins are removed
    private fun adjustTitlePadding() {
        // If either check fails, the layout's own margins stay untouched.
        if (resources.isFontScaledUp().not()) return
        if (resources.isScreenLarge()) return

        binding.limitTitle.setMargins(top = 0, bottom = 0)
    }
}

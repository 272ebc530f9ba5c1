/*
 * Drives the IDNV PIN entry screen and forwards what the user types to a CookieViewModel exposed
 * as holder. The view model and the payload are created lazily, as on the daily-limit screen. A
 * cached entry is closed in onCreate. onViewCreated links a PinStepViewModel, the PIN input view
 * and the on-screen keyboard, then sends the Init action. Each emission of the step LiveData
 * pushes the input's current password to holder as PasscodeInput2. onTimeout is called on every
 * resume, and large font scales trigger a deferred scroll.
 */
package util.deviceBindingIdnv

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin.COBPasscodeInputV2
import com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin.PinStepViewModel
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.google.android.material.appbar.MaterialToolbar
import kotlin.LazyThreadSafetyMode
import util.binding4.EnterPinFragmentBinding
import util.action3.PasscodeAction
import util.binding6.IdnvScreen
import util.registry3.TypedCacheAccess
import util.scope.deviceBindingIdnvScope
import util.ui2.CookieViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class IdnvEnterPinFragment : Fragment(), COBPasscodeInputV2.PasscodeListener, IdnvScreen {

    /**
     * Same Koin lookup as the daily-limit provider, but here the parameters are typed as a
     * ParametersDefinition.
     */
    class EnterPinViewModelProvider(
        private val owner: ViewModelStoreOwner,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : () -> CookieViewModel {
        override fun invoke(): CookieViewModel =
            owner.getViewModel(CookieViewModel::class, qualifier, parameters)
    }

    /**
     * NONE lazy: created on first access in onViewCreated, on the main thread.
     */
    override val holder: CookieViewModel by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = EnterPinViewModelProvider(this, null, null),
    )

    /**
     * Same rule: it throws IllegalArgumentException when the arguments or the "navigation_payload"
     * entry are missing.
     */
    class EnterPinPayloadProvider(
        private val fragment: Fragment,
    ) : () -> Parcelable {
        override fun invoke(): Parcelable {
            val arguments = fragment.arguments
                ?: throw IllegalArgumentException("Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided")

            return arguments.getParcelable<Parcelable>("navigation_payload")
                ?: throw IllegalArgumentException("Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided")
        }
    }

    private val payload by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = EnterPinPayloadProvider(this),
    )

    private val binding by viewBinding { EnterPinFragmentBinding.inflate(idnVInflater()) }

    override val toolbar: MaterialToolbar
        get() = binding.toolbar

    override val rootView: ImageButton
        get() = binding.close

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The entry is obtained and closed at once on every creation, including re-creation after
        // a configuration change.
        TypedCacheAccess.getOrCreateCachedEntry().close()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        onIdnVFragmentViewCreated(view)
        setupPinInput()
        scrollForLargeFont()
        // Sent only after the input is wired; the cast throws if the payload is not a
        // RegistrationValue.
        holder.handleEvent(PasscodeAction.Init(payload as RegistrationValue))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the background, not only on first display.
        binding.pinInput.onTimeout()
    }

    private fun setupPinInput() {
        // ViewModelProviders.of(this) scopes this to the fragment, so the lookup in bindViewModel
        // returns the same instance that is observed here.
        val pinStepViewModel =
            ViewModelProviders.of(this).get(PinStepViewModel::class.java)
        pinStepViewModel.stepLiveData.observe(this.viewLifecycleOwner, Observer {
            // The emitted value is ignored; each emission sends whatever mPassword holds at that
            // moment.
            holder.handleEvent(PasscodeAction.PasscodeInput2(binding.pinInput.mPassword))
        })
        binding.pinInput.bindViewModel(ViewModelProviders.of(this).get(pinStepViewModel::class.java))
        // The keyboard sends key presses to pinInput, and pinInput keeps a reference to the
        // keyboard, linking them both ways.
        binding.keyboard.setOnKeyDownListener(binding.pinInput)
        binding.keyboard.setCustomKeyAvailability(false)
        binding.pinInput.keyboard = binding.keyboard
        // onPasscodeCleared is empty, so a cleared passcode causes no action here.
        binding.pinInput.mListener = this@IdnvEnterPinFragment
    }

    // With a scaled-up font the content is scrolled down once it is laid out
    private fun scrollForLargeFont() {
        // The check is strict: a scale of exactly 1.0 does not scroll.
        if (resources.configuration.fontScale > 1.0f) {
            // Posting queues the scroll behind the current work, so the scroll view's bottom
            // coordinate is set when it runs.
            binding.scrollView.post(
                ScrollToMiddleRunnable(binding),
            )
        }
    }

    override fun onPasscodeCleared() {
    }

    private class ScrollToMiddleRunnable(
        private val binding: EnterPinFragmentBinding,
    ) : Runnable {
        override fun run() {
            // The target is a quarter of the view's bottom edge within its parent, not of its
            // content height. For example, bottom 1600 px scrolls to y 400.
            binding.scrollView.scrollTo(0, binding.scrollView.bottom / 4)
        }
    }
}

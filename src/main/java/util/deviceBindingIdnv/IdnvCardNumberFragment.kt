/*
 * Runs the card number step of a device binding flow, with CardNumberViewModel holding the data
 * and this fragment only sending events and drawing state. onViewCreated wires the on-screen
 * keyboard, input, next button and back handling, starts observing, and then sends InitWithData
 * with the navigation payload and any saved bundle. Each text change goes back to the view model
 * as NewCardNumberInput. The returned state picks between the input form, a loading overlay and a
 * full error screen. One-off events open the multiple-profiles or maximum-users dialog or show an
 * inline error, and dialog answers return through onButtonClicked.
 */
package util.deviceBindingIdnv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.EditTextKeyboard
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.google.android.material.appbar.MaterialToolbar
import kotlin.LazyThreadSafetyMode
import util.accessibility3.isFontScaledUp
import util.accessibility3.isScreenLarge
import util.action3.IdnVEvent
import util.binding4.IdnvCardNumberBinding
import util.binding6.HasScanViewModel
import util.binding6.IdnvScreen
import util.binding6.IDnVVerifyAccountErrorResources
import util.binding6.getErrorResources
import util.event.Event
import util.extensions.addTextChangeListener
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.observe
import util.extensions.setMargins
import util.navigation15.ResultAction
import util.result2.ActivationResult
import util.result2.CardNumberState
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.ui2.CardNumberViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class IdnvCardNumberFragment : Fragment(), EditTextKeyboard,
    ButtonDialogFragment.DialogCallback, IdnvScreen {

    private val binding by viewBinding { IdnvCardNumberBinding.inflate(idnVInflater()) }
    /**
     * Read once, on first access from onViewCreated; throws with a different message when the
     * arguments bundle is absent than when it lacks the "navigation_payload" parcelable.
     */
    private val registrationData: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(arguments) { "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided" }
            .getParcelable<RegistrationValue>("navigation_payload")
            ?: throw IllegalArgumentException("Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided")
    }
    /**
     * Created disabled so the system back action works as usual; populateUi enables it whenever
     * the state sets customHardwareBackBehavior, and back then sends Cancel instead.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.handleEvent(IdnVEvent.Cancel)
        }
    }
    /**
     * Resolved through Koin on first use; the NONE mode skips locking, so first access must come
     * from the main thread, as the lifecycle callbacks here do.
     */
    private val viewModel: CardNumberViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(CardNumberViewModel::class, null, null)
    }

    override val toolbar: MaterialToolbar get() = binding.toolbar
    override val holder: HasScanViewModel get() = viewModel
    override val rootView: View get() = closeButton
    val closeButton: ImageButton get() = binding.closeButton
    override val editText: EditText? get() = binding.input.editText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EmeraldContentStateLayout = binding.rootLayout

    /**
     * Init is sent last, once listeners and observers are attached, so the view model gets the
     * payload and any restored state after the screen is ready to react.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onIdnVFragmentViewCreated(view)
        setupListeners()
        adjustTitleMargin()
        observeViewModel()
        viewModel.handleEvent(IdnVEvent.InitWithData(registrationData, savedInstanceState))
    }

    /**
     * The view model writes its view state into the same bundle, which comes back as
     * savedInstanceState in the InitWithData event after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.handleEvent(IdnVEvent.SaveViewStateEvent(outState))
    }

    override fun onCancelled(requestCode: Int) = Unit

    /**
     * Only YES on the multiple-profiles dialog does anything (it sends Back); NO there, OK on the
     * maximum-users dialog and unknown codes are ignored.
     */
    override fun onButtonClicked(requestCode: Int, button: DialogButton?, data: Bundle?) {
        when (requestCode) {
            DIALOG_MAX_USERS -> doNothing()
            DIALOG_MULTIPLE_PROFILES_FOUND -> {
                if (button == DialogButton.YES) viewModel.handleEvent(IdnVEvent.Back)
            }

            else -> doNothing()
        }
    }

    private fun observeViewModel() {
        observe(viewModel.events, ::consumeEffect)
        observe(viewModel.state, ::populateUi)
    }

    /**
     * A null content means the event was already handled, so it is skipped rather than showing the
     * same dialog again.
     */
    private fun consumeEffect(event: Event<ResultAction>) {
        when (event.contentIfNotHandled) {
            null -> doNothing()
            ResultAction.Dismiss -> showMultipleProfilesDialog()
            ResultAction.Confirm -> showMaxUsersDialog()
            ResultAction.Retry -> showIncorrectNumberError()
        }.exhaustive
    }

    /**
     * Shown on the input layout and cleared by the text change listener on the next edit.
     */
    private fun showIncorrectNumberError() {
        binding.input.error = getString(R.string.deviceBinding_pasNumber_textHintError_incorrect)
    }

    /**
     * The answer is routed to onButtonClicked with DIALOG_MULTIPLE_PROFILES_FOUND as the request
     * code.
     */
    private fun showMultipleProfilesDialog() {
        MessageBoxBuilder()
            .setTitle(R.string.core_dialog_titleWarning)
            .setMessage(R.string.fingerprint_dialog_confirmMultipleProfiles)
            .setCancelable(true)
            .setButtons(DialogButtonType.YES_NO)
            .show(this, DIALOG_MULTIPLE_PROFILES_FOUND, this)
    }

    private fun showMaxUsersDialog() {
        MessageBoxBuilder()
            .setTitle(R.string.core_dialog_titleMaximumAmountOfUsers)
            .setMessage(R.string.core_dialog_textMaximumAmountOfUsers)
            .setCancelable(true)
            .setButtons(DialogButtonType.OK)
            .show(this, DIALOG_MAX_USERS, this)
    }

    /**
     * The back callback is updated on every state, before the network state chooses the view:
     * Accepted shows the form, Declined the loading overlay, and the other three results the error
     * screen.
     */
    private fun populateUi(state: CardNumberState) {
        backPressedCallback.isEnabled = state.customHardwareBackBehavior
        with(binding) {
            when (state.verifyAccountNetworkState) {
                ActivationResult.Accepted -> fillCardInput(state)
                ActivationResult.Declined ->
                    contentState.showState(
                        ContentState.Loading(
                            background = ColorSpec.ThemeAttribute(R.attr.emeraldBackground),
                            image = ImageSpec.LottieAnimation(R.raw.feedback_loadingindicator_loading),
                            titleSpec = EmeraldTextViewSpec(
                                text = UiText.StringResourceText(R.string.core_label_loading),
                                textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
                            )
                        )
                    )

                ActivationResult.Dismissed,
                ActivationResult.Retry,
                ActivationResult.Skipped -> showError(state.verifyAccountNetworkState.getErrorResources())
            }.exhaustive
        }
    }

    /**
     * Text is replaced only when it differs from the field, so echoing the view model's own value
     * back does not fire the text listener again. For example, state "1234" against field "123"
     * sets "1234" and puts the caret at 4.
     */
    private fun fillCardInput(state: CardNumberState) {
        with(binding) {
            contentState.showState(ContentState.Success())

            if (state.cardNumberInput != input.editText?.text.toString()) {
                input.editText?.setText(state.cardNumberInput)
                input.editText?.setSelection(state.cardNumberInput.length)
            }
            nextButton.isEnabled = state.isNextButtonEnabled
        }
    }

    /**
     * The back callback is tied to viewLifecycleOwner, so it is removed with the view. The system
     * soft keyboard is kept from opening on focus and the custom key is turned off, so input comes
     * only from the in-screen keyboard.
     */
    private fun setupListeners() {
        with(binding) {
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner, backPressedCallback
            )
            keyboard.setOnKeyDownListener(this@IdnvCardNumberFragment)
            keyboard.setCustomKeyAvailability(false)
            input.editText?.showSoftInputOnFocus = false
            input.editText?.addTextChangeListener {
                // Any edit clears an earlier "incorrect number" error before the new value is
                // sent.
                input.error = null
                viewModel.handleEvent(IdnVEvent.NewCardNumberInput(it))
            }
            input.requestFocus()
            nextButton.setOnClickListener { viewModel.handleEvent(IdnVEvent.Start) }
        }
    }

    /**
     * With no error resources nothing is shown and the current content state stays. The primary
     * button sends whatever event the resources name, and closing from the toolbar sends Submit.
     */
    private fun showError(errorResources: IDnVVerifyAccountErrorResources?) {
        errorResources ?: return
        binding.contentState.showState(
            ContentState.Error(
                image = ImageSpec.LottieAnimation(R.raw.feedback_error),
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(errorResources.errorTitle),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
                ),
                subtitleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(errorResources.errorSubtitle)
                ),
                buttonSpecPrimary = EmeraldButtonSpec(
                    text = UiText.StringResourceText(errorResources.errorButton),
                    onClickAction = { viewModel.handleEvent(errorResources.buttonDispatchedEvent) }
                ),
                toolbarClosingAction = { viewModel.handleEvent(IdnVEvent.Submit) }
            )
        )
    }

    /**
     * Removes the title's top and bottom margins only when the font is scaled up on a screen that
     * is not large.
     */
    private fun adjustTitleMargin() {
        if (resources.isFontScaledUp() && !resources.isScreenLarge())
            binding.inputTitle.setMargins(top = 0, bottom = 0)
    }

    /**
     * Request codes tell the two dialogs apart in onButtonClicked.
     */
    companion object {
        private const val DIALOG_MULTIPLE_PROFILES_FOUND = 102
        private const val DIALOG_MAX_USERS = 101
    }
}

/*
 * Drives the QR payment amount screen by turning presenter states into UI and navigation. The
 * fragment renders each QrUiState it observes: the input screen with details, an amount message
 * and a styled amount, or a loading view, an API error view, or a hand-off to the iDEAL flow. User
 * input goes the other way, with amount edits going to presenter.showMessage and the continue
 * button going to presenter.showWarning. The header bar, the retry action and error actions all
 * branch on the presenter's current state value, so their effect depends on the last state
 * emitted.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrError
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrInformationModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiErrorModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiTextModel
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import kotlin.LazyThreadSafetyMode
import util.extensions.doNothing
import util.extensions.hideKeyboard
import util.extensions.observeAndLaunch
import util.extensions.showKeyboard
import org.koin.android.ext.android.get

/**
 * Fragment converts user state button enable, show error message or result after success and handle navigation of payment flow.
 */
class QrPaymentFragment : BaseFragment(), View.OnClickListener, ContentStateListener {
    /**
     * Each getter looks the view up again on every access through requireView(), so it throws if
     * used before onViewCreated or after the view is destroyed.
     */
    private val qr_header_bar: HeaderBarDetailedComponent get() = requireView().findViewById(R.id.qr_header_bar)
    private val qr_content_state_view: ContentStateView get() = requireView().findViewById(R.id.qr_content_state_view)
    private val qr_details_tv: TextView get() = requireView().findViewById(R.id.qr_details_tv)
    private val editable_amount: EditText get() = requireView().findViewById(R.id.editable_amount)
    private val editable_amount_error_tv: TextView get() = requireView().findViewById(R.id.editable_amount_error_tv)
    private val editable_amount_continue_btn: Button get() = requireView().findViewById(R.id.editable_amount_continue_btn)

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the first access must come from a
     * single thread; the presenter is resolved with the hosting activity as its parameter.
     */
    private val presenter: QrPaymentView by lazy(LazyThreadSafetyMode.NONE) {
        get<QrPaymentView>(null, { org.koin.core.parameter.parametersOf(requireActivity()) })
    }
    private val navigator: QrPaymentRouter by lazy(LazyThreadSafetyMode.NONE) {
        get<QrPaymentRouter>()
    }

    override fun getLayoutId() = R.layout.qr_process_payment_fragment
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter gets the arguments and the saved state before observeState and setupViews
        // run, so it has them before any state is rendered or any text watcher fires.
        presenter.restoreState(arguments)
        presenter.saveState(savedInstanceState)

        observeState()
        setupViews()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.editable_amount_continue_btn -> {
                val amount = editable_amount.text.toString()
                presenter.showWarning(amount)
            }
        }
    }

    /**
     * Only a ShowApiError state reacts to retry; its actionType chooses between rescanning and
     * resetting the presenter.
     */
    override fun onRetry() {
        when (val state = presenter.uiState.value) {
            is QrUiState.ShowApiError -> handleErrorAction(state.uiErrorModel.actionType)
            else -> doNothing()
        }
    }

    /**
     * The header bar's callback is resolved against the state current at tap time: cancel with the
     * current model on the input screen, restart the reader after an API error, and otherwise
     * nothing.
     */
    private fun handleNavigation() = when (val state = presenter.uiState.value) {
        is QrUiState.UpdateInputScreen -> navigator.onChangeableAmountCancel(requireActivity(), state.uiModel)
        is QrUiState.ShowApiError -> navigator.restartQrReader(requireActivity())
        else -> doNothing()
    }

    /**
     * Calls restartQrReader as a side effect, then returns the base class's isActive result.
     */
    override fun isActive() = navigator.restartQrReader(requireActivity()).run { super.isActive() }

    private fun setupViews() {
        qr_header_bar.setDefaultCallbacks { handleNavigation() }
        com.appdynamics.eumagent.runtime.c_2.a(editable_amount_continue_btn, this)
        editable_amount.let { et ->
            et.addTextChangedListener(amountWatcher)
            // setup hint
            val hint = getString(R.string.core_input_amount_hint)
            // The presenter sees the hint and a fresh model before the span is built, so
            // buildHintSpan reads whatever span indices the model holds after that call.
            val hintUiModel = QrUiTextModel()
            presenter.showPaymentResult(hint, hintUiModel)
            et.hint = buildHintSpan(hint, hintUiModel)
        }
        qr_content_state_view.setListener(this)
    }

    private fun observeState() {
        presenter.uiState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is QrUiState.UpdateInputScreen -> showResult(state.uiModel)
                is QrUiState.StartIdealFlow -> navigator.openIdealEntry(requireActivity(), state.uiIdealModel)
                is QrUiState.ShowLoading -> if (state.isLoading) showLoading()
                is QrUiState.ShowApiError -> showError(state.uiErrorModel)
            }
        })

        navigator.navigationEvents.observeAndLaunch(this)

    }

    /**
     * A null action type yields null and does nothing, and so does any type other than the two
     * handled.
     */
    private fun handleErrorAction(type: QrUiErrorModel.ErrorActionType?) = type?.let {
        when (it) {
            QrUiErrorModel.ErrorActionType.QR_SCAN_AGAIN -> navigator.restartQrReader(requireActivity())
            QrUiErrorModel.ErrorActionType.QR_RETRY_CALL -> presenter.reset()
            else -> {
            }
        }
    }

    private fun showLoading() {
        qr_content_state_view.showLoading(getString(R.string.loading), null)
        editable_amount.hideKeyboard()
    }

    private fun showError(uiErrorModel: QrUiErrorModel) {
        // The error's analyticsAction goes to the navigator before the error view is shown, so it
        // is passed each time an error state arrives.
        navigator.onChangeableAmountProceed(uiErrorModel.analyticsAction)
        qr_header_bar.setRightIconResource(R.drawable.payment_icon_close)
        qr_content_state_view.showError(
            uiErrorModel.infoText,
            null,
            uiErrorModel.lottieResName,
            null,
            getString(uiErrorModel.buttonTextRes)
        )
    }


    private fun showResult(uiModel: QrUiModel) {
        qr_header_bar.setRightIconResource(R.drawable.payment_icon_close)
        showAmountMessage(uiModel)
        // Resetting the content state view clears any loading or error overlay, so the input
        // screen shows again.
        qr_content_state_view.reset()
        showDetails(uiModel)
        refocusAmount()
    }


    private fun showDetails(uiModel: QrUiModel) {
        qr_details_tv.let {
            it.text = presenter.formatChangeableAmount(uiModel, requireActivity())
            it.contentDescription = presenter.formatDescription(uiModel, requireContext())
        }
        editable_amount.let {
            // The watcher is taken off while the text is set from code; otherwise setText would
            // fire afterTextChanged and send the formatted amount back to presenter.showMessage.
            it.removeTextChangedListener(amountWatcher)
            it.setText(
                buildHintSpan(
                    uiModel.qrUiInputModel.uiAmount,
                    uiModel.qrUiInputModel
                )
            )
            it.addTextChangedListener(amountWatcher)
            // This puts the caret after the last character, so typing continues at the end of the
            // amount.
            it.setSelection(it.text.length)
        }
    }

    private fun buildHintSpan(hint: String, uiHintModel: QrUiTextModel): SpannableString {
        val span = SpannableString(hint)
        // Styling applies only when both indices are present; otherwise the text stays plain. For
        // example, "12.50" with start 3 and end 5 shows "50" smaller by superScriptProportion and
        // raised.
        if (uiHintModel.startSpanIndex != null && uiHintModel.endSpanIndex != null) {
            span.setSpan(
                RelativeSizeSpan(uiHintModel.superScriptProportion),
                uiHintModel.startSpanIndex!!, uiHintModel.endSpanIndex!!, uiHintModel.spanFlag
            )
            span.setSpan(
                SuperscriptSpan(),
                uiHintModel.startSpanIndex!!, uiHintModel.endSpanIndex!!, uiHintModel.spanFlag
            )
        } else span.doNothing()
        return span
    }

    private fun showAmountMessage(uiModel: QrUiModel) {
        when (val validationType = uiModel.validationType) {
            is QrError.NoError -> {
                updateAmountState(uiModel.qrUiInputModel.buttonEnabled, null)
            }
            is QrError.GeneralError -> updateAmountState(false, getString(validationType.textRes))
            is QrError.AmountError -> {
                // The error text resource is filled with the error's suffix, and the presenter
                // then sets span data on qrInputErrorModel before the message is styled.
                val info = String.format(getString(validationType.textRes), validationType.suffix)
                presenter.showPaymentResult(info, uiModel.qrInputErrorModel)
                updateAmountState(false, buildHintSpan(info, uiModel.qrInputErrorModel))
            }
        }
    }

    private fun updateAmountState(proceedEnabled: Boolean?, errorMessage: CharSequence?) {
        // Any non-null message counts as an error: the details text is hidden, the error line is
        // shown, and its accessibility text wraps the message.
        val error = errorMessage != null

        qr_details_tv.visibility = if (error) View.GONE else View.VISIBLE

        // An explicit flag wins; null falls back to the error state. For example, NoError with a
        // null buttonEnabled enables the button, while GeneralError always passes false.
        editable_amount_continue_btn.isEnabled = proceedEnabled ?: !error

        editable_amount_error_tv.apply {
            visibility = if (error) View.VISIBLE else View.GONE
            text = errorMessage
            contentDescription = if (error) context.getString(R.string.currenceQR_error_amountInvalidReason, errorMessage) else null
        }

        refocusAmount()
    }

    private fun refocusAmount() {
        // This overrides the activity's ADJUST_NOTHING, so the layout resizes around the keyboard
        // while the amount is being edited.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        editable_amount.showKeyboard()
    }


    // Forwards amount input changes to the presenter
    private val amountWatcher = object : TextWatcher {
        // Every edit, including clearing the field, goes to the presenter as a string; a null
        // Editable becomes "null" through toString.
        override fun afterTextChanged(input: Editable?) = presenter.showMessage(input.toString())

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = doNothing()

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = doNothing()
    }


    /**
     * Creates instances of this fragment and their argument bundles.
     */
    companion object Factory {
        /**
         * The bundle becomes the fragment's arguments, which onViewCreated passes to
         * presenter.restoreState.
         */
        fun newInstance(bundle: Bundle) = QrPaymentFragment().also {
            it.arguments = bundle
        }

        /**
         * The QR model is stored under "EXTRA_QR_MODEL", so whatever reads these arguments must
         * use that key.
         */
        fun createArguments(model: QrInformationModel) = Bundle().apply {
            putParcelable("EXTRA_QR_MODEL", model)
        }
    }
}

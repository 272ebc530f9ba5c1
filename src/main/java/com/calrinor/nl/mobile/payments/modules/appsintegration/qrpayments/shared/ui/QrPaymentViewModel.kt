/*
 * Drives a QR payment screen from scanned QR data through to starting an iDEAL payment. The saved
 * QR model is restored first, then loadQrInfo fetches the transaction details. A fixed amount goes
 * straight to createIdealPayment. A changeable amount first shows an input screen, where typed
 * text is converted, validated and echoed back before showWarning starts the payment. Every
 * outcome is published as a QrUiState through one MediatorLiveData, and the QR model type picks
 * the texts, error converters and analytics events for both QR kinds.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnServerErrorMapping
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrError
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrInformationModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrInformationModel.QrModelType
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrTransactionInfo
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiErrorModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiIdealModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiInputModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiTextModel
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealEntryData
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.models.SignTrxResult
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.extensions.doNothing
import util.extensions.listenTo
import util.qrmapping.QrAmountResolver
import util.qrmapping.QrAnalyticsTracker
import util.qrrepository.QrRepository
import util.reload.Resource

/**
 * Holds two pieces of mutable state, qrModel and qrInfo, which most private methods read, so
 * restoreState must run before any load or formatting call gives a non-null result.
 */
class QrPaymentViewModel constructor(
        private val qrPaymentManager: QrRepository,
        private val idealDetailsTransformer: Converter<IdealEntryData, SignTrxResult>,
        private val currenceErrorTransformer: Converter<ServerDataException?, QrUiErrorModel>,
        private val tikkieErrorTransformer: Converter<ServerDataException?, QrUiErrorModel>,
        private val amountUiTransformer: Converter<String, String>,
        private val amountTransformer: Converter<String, Long>,
        private val amountValidator: QrAmountResolver,
        private val analyticsUseCase: QrAnalyticsTracker
) : ViewModel(), QrPaymentView {

    /**
     * Restored from the bundle and only read afterwards; when it is null, every type-dependent
     * branch yields null or falls back to the currence error converter.
     */
    private var qrModel: QrInformationModel? = null
    /**
     * Set only through setQrInfo, which handleError calls once a changeable amount passes
     * validation; submitAmount and proceedAnalyticsAction do nothing or return null until then.
     */
    private var qrInfo: QrTransactionInfo? = null
    /**
     * Every state change goes through this mediator, and loaded repository results are attached to
     * it as sources with listenTo.
     */
    private val state = MediatorLiveData<QrUiState>()
    override val uiState: LiveData<QrUiState> get() = state


    /**
     * A null bundle or a missing key leaves qrModel null.
     */
    override fun restoreState(savedInstance: Bundle?) {
        qrModel = savedInstance?.getParcelable("EXTRA_QR_MODEL")
    }

    /**
     * Starts a details load only when outState is null; a non-null bundle is left untouched.
     */
    override fun saveState(outState: Bundle?) {
        outState ?: loadQrInfo()
    }

    override fun reset() {
        loadQrInfo()
    }

    /**
     * Runs submitAmount on the text only if it is non-null and the current state is not an API
     * error; a null state counts as no error.
     */
    override fun showMessage(message: String?) {
        message?.let { if (hasNoError) with(it) { submitAmount() } } ?: doNothing()
    }

    /**
     * Text the converter cannot turn into a Long is dropped; otherwise the value is wrapped as a
     * euro Amount and sent to createIdealPayment.
     */
    override fun showWarning(inputString: String?) {
        amountTransformer.convert(inputString)?.let {
            fetchAmountDetails(Amount(it, Currency.EURO.code))
        }
    }

    fun setQrInfo(info: QrTransactionInfo) {
        qrInfo = info
    }

    /**
     * Marks the characters after the first comma as a span, at most two of them. For "12,50" the
     * comma is at index 2, so the span runs from 3 to clampIndex(3, 5) = 5. For "1234,567" it runs
     * from 5 to 7. For "12," the comma is the last character, so both indices are cleared. A null
     * result changes nothing.
     */
    override fun showPaymentResult(result: String?, qrUiInputModel: QrUiTextModel) {
        result?.apply {
            val nextBetweenCommas = contains(",") && indexOf(",") < this.length - 1
            when {
                nextBetweenCommas -> {
                    qrUiInputModel.startSpanIndex = indexOf(",") + 1
                    qrUiInputModel.endSpanIndex = clampIndex(indexOf(",") + 1, length)
                }

                nextBetweenCommas.not() -> {
                    qrUiInputModel.startSpanIndex = null
                    qrUiInputModel.endSpanIndex = null
                }
            }
        }
    }

    /**
     * Returns null when no QR model is set; for a Tikkie code it fills the description resource
     * with beneficiary and description.
     */
    override fun formatChangeableAmount(qrUiModel: QrUiModel, context: Context): String? {
        return qrModel?.let {
            when (it.qrModelType) {
                QrModelType.CURRENCE_QR -> {
                    qrUiModel.beneficiary
                }
                QrModelType.TIKKIE_QR -> {
                    context
                            .getString(R.string.qr_payment_label_tikkie_description)
                            .format(qrUiModel.beneficiary, qrUiModel.description)
                }
            }
        }
    }

    override fun formatDescription(qrUiModel: QrUiModel, context: Context): String? {
        return qrModel?.let {
            when (it.qrModelType) {
                QrModelType.CURRENCE_QR -> {
                    context.getString(R.string.currenceQR_label_beneficiaryName, qrUiModel.beneficiary)
                }
                QrModelType.TIKKIE_QR -> {
                    context
                            .getString(R.string.qr_payment_label_tikkie_description)
                            .format(qrUiModel.beneficiary, qrUiModel.description)
                }
            }
        }
    }

    /**
     * A null state value also counts as no error.
     */
    private val hasNoError: Boolean
        get() = state.getValue() !is QrUiState.ShowApiError

    /**
     * Converts the typed text into a display string and then into a Long, validates it against
     * qrInfo, sets the comma span on the input model and publishes the refreshed input screen; it
     * does nothing before qrInfo is set.
     */
    private fun String.submitAmount() {
        qrInfo?.also { info ->
            val eurAmount = amountUiTransformer.convert(this)
            val amount = amountTransformer.convert(eurAmount)
            val qrUiModel = QrUiModel(
                    beneficiary = info.beneficiary,
                    qrUiInputModel = QrUiInputModel(uiAmount = eurAmount),
                    validationType = formatAmount(amount, info),
                    description = info.description
            )
            showPaymentResult(eurAmount, qrUiModel.qrUiInputModel)
            state.setValue(QrUiState.UpdateInputScreen(qrUiModel))
        }
    }

    //region Private methods
    private fun clampIndex(nextIndex: Int, length: Int): Int = when (length < nextIndex + 2) {
        true -> length
        false -> nextIndex + 2
    }

    /**
     * Loading states become ShowLoading, success goes to processQrInfo and failure goes to
     * onLoadError.
     */
    private fun loadQrInfo() {
        val request = qrPaymentManager.fetchQrDetails(qrModel)
        state.listenTo(request) {
            when (it) {
                is Resource.Success -> processQrInfo(it.data)
                is Resource.Error -> onLoadError(it.exception)
                is Resource.Loading -> state.setValue(QrUiState.ShowLoading(it.isLoading))
            }
        }
    }

    /**
     * Unlike loadQrInfo, a failure here goes to onAnalyticsError, so the error state carries the
     * proceed analytics action.
     */
    private fun fetchAmountDetails(amount: Amount?) {
        val request = qrPaymentManager.createIdealPayment(qrModel, amount)
        state.listenTo(request) {
            when (it) {
                is Resource.Success -> processIdealDetails(it.data)
                is Resource.Error -> onAnalyticsError(it.exception)
                is Resource.Loading -> state.setValue(QrUiState.ShowLoading(it.isLoading))
            }
        }
    }

    /**
     * A null payload is ignored. Changeable amounts go through validation and the input screen;
     * fixed amounts skip the screen and create the payment at once, passing a null Amount when the
     * info has no amount.
     */
    private fun processQrInfo(data: QrTransactionInfo?) = data?.apply {
        when {
            amountChangeable -> handleError(this)
            amountChangeable.not() -> {
                fetchAmountDetails(amount?.let { Amount(it, currency) })
            }
        }
    }

    /**
     * If the converter returns null, no state is published; the signing cloud flag defaults to
     * false when details are null.
     */
    private fun processIdealDetails(details: IdealEntryData?) {
        idealDetailsTransformer.convert(details)?.let {
            state.setValue(QrUiState.StartIdealFlow(
                    QrUiIdealModel(it, null, details?.idealSigningCloud ?: false)
                            .apply { analyticsAction = proceedAnalyticsAction }))
        }
    }

    /**
     * Non-null only for changeable-amount flows where both qrInfo and qrModel are set, so
     * fixed-amount payments carry no proceed action.
     */
    private val proceedAnalyticsAction: AnalyticsActionCase?
        get() = qrInfo?.let {
            if (it.amountChangeable) {
                qrModel?.let {model ->
                    when (model.qrModelType) {
                        QrModelType.TIKKIE_QR -> AnalyticsActionCase.QR_TIKKIE_CHANGEABLE_AMOUNT_PROCEED
                        QrModelType.CURRENCE_QR -> AnalyticsActionCase.QR_CURRENCE_CHANGEABLE_AMOUNT_PROCEED
                    }
                }
            } else {
                null
            }
        }

    /**
     * Stores info only when the amount check passes, which in turn enables submitAmount. A failed
     * check shows an error built without an exception. A null qrModel publishes a null state.
     */
    private fun handleError(info: QrTransactionInfo) {
        val uiState: QrUiState? = if (amountValidator.isAmountValid(info)) {
            setQrInfo(info)
            qrModel?.let {
                when (it.qrModelType) {
                    QrModelType.TIKKIE_QR -> buildTikkieState(info)
                    QrModelType.CURRENCE_QR -> buildCurrenceState(info)
                }
            }
        } else {
            QrUiState.ShowApiError(toErrorUiModel(null))
        }
        state.setValue(uiState)
    }

    /**
     * Tikkie codes open with an empty amount field for the user to fill in.
     */
    private fun buildTikkieState(info: QrTransactionInfo): QrUiState {
        analyticsUseCase.trackTikkieChangeableAmount()
        return QrUiState.UpdateInputScreen(
                QrUiModel(
                        beneficiary = info.beneficiary,
                        description = info.description,
                        qrUiInputModel = QrUiInputModel("", false)
                )
        )
    }

    /**
     * Prefills the field with the code's amount, formatted with a comma delimiter, and sets its
     * span; with no amount it returns null and tracks nothing.
     */
    private fun buildCurrenceState(info: QrTransactionInfo): QrUiState? {
        info.amount?.let { amount ->
            val shownAmount = Amount(amount, info.currency).format(Amount.Delimiter.COMMA)
            val qrUiModel = QrUiModel(
                    beneficiary = info.beneficiary,
                    qrUiInputModel = QrUiInputModel(uiAmount = shownAmount),
                    description = info.description
            )
            showPaymentResult(shownAmount, qrUiModel.qrUiInputModel)
            analyticsUseCase.trackCurrenceChangeableAmount()
            return QrUiState.UpdateInputScreen(qrUiModel)
        }
        return null
    }

    /**
     * Publishes the error state before recording analytics, so the screen updates even when
     * tracking branches on the error code.
     */
    private fun onLoadError(ex: ServerDataException) {
        state.setValue(QrUiState.ShowApiError(toErrorUiModel(ex)))
        handleServerError(ex)
    }

    /**
     * Tracks a general error for either QR type, then shows the error with the proceed action
     * attached for changeable amounts.
     */
    private fun onAnalyticsError(ex: ServerDataException) {
        qrModel?.let {
            when (it.qrModelType) {
                QrModelType.TIKKIE_QR -> analyticsUseCase.trackTikkieCodeGeneralError()
                QrModelType.CURRENCE_QR -> analyticsUseCase.trackCurrenceCodeGeneralError()
            }
        }
        state.setValue(QrUiState.ShowApiError(toErrorUiModel(ex, proceedAnalyticsAction)))
    }

    /**
     * Tikkie errors are always tracked as general, while currence errors are split by code.
     */
    private fun handleServerError(ex: ServerDataException) {
        qrModel?.let {
            when (it.qrModelType) {
                QrModelType.TIKKIE_QR -> analyticsUseCase.trackTikkieCodeGeneralError()
                QrModelType.CURRENCE_QR -> handleErrorCode(ex)
            }
        }
    }

    /**
     * An exception code of 1 is tracked as general; otherwise the code parsed from the message
     * picks the tracker, with 600 and 601 going to the expired and invalid trackers and anything
     * else to general.
     */
    private fun handleErrorCode(ex: ServerDataException) {
        when {
            ex.code == 1 -> analyticsUseCase.trackCurrenceCodeGeneralError()
            else -> {
               when (AbnServerErrorMapping.parseCode(ex.localizedMessage)) {
                   600 -> analyticsUseCase.trackCurrenceCodeExpiredError()
                   601 -> analyticsUseCase.trackCurrenceCodeInvalidError()
                   else -> analyticsUseCase.trackCurrenceCodeGeneralError()
               }
            }
        }
    }

    /**
     * Picks the converter by QR type and attaches aac; without a QR model it falls back to the
     * currence converter with a null exception and no analytics action.
     */
    private fun toErrorUiModel(ex: ServerDataException?,
                               aac: AnalyticsActionCase? = null): QrUiErrorModel {
        return (qrModel?.let {
            when (it.qrModelType) {
                QrModelType.CURRENCE_QR -> {
                    currenceErrorTransformer.convert(ex).apply { analyticsAction = aac }
                }
                QrModelType.TIKKIE_QR -> {
                    tikkieErrorTransformer.convert(ex).apply { analyticsAction = aac }
                }
            }
        } ?: currenceErrorTransformer.convert(null))
    }

    /**
     * Returns the resolver's error object itself; for a max or min violation it first sets a
     * suffix of the euro symbol plus the limit formatted with a comma, whatever currency the info
     * holds.
     */
    private fun formatAmount(amount: Long, info: QrTransactionInfo): QrError {
        val error = amountValidator.resolveQr(amount, info)
        val currency = Currency.EURO.symbol
        when (error) {
            is QrError.AmountError.MaxAmountError -> {
                error.apply {
                    suffix = currency + amountUiTransformer.convert(Amount(info.maxAllowedAmount!!, info.currency)
                            .format(Amount.Delimiter.COMMA))
                }

            }
            is QrError.AmountError.MinAmountError -> {
                error.apply {
                    suffix = currency + amountUiTransformer.convert(Amount(info.minAllowedAmount, info.currency)
                            .format(Amount.Delimiter.COMMA))
                }

            }
            else -> doNothing()
        }
        return error
    }
    //endregion

    companion object
}

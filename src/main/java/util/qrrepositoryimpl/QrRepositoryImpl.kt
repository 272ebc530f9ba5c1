/*
 * Fetches QR transaction details and creates payments for two kinds of QR code, choosing the
 * endpoint from QrInformationModel.qrModelType. Each public call builds a fresh MutableLiveData,
 * sets it to Loading, hands an ExceptionlessTask and a result handler to fetchInstructionAsync
 * from ThreadManager, and returns the LiveData at once. The handler later overwrites that LiveData
 * with Success, after passing the response through one of the injected Converter instances, or
 * with Error. Calls share only the injected DAOs and converters, so every request gets its own
 * LiveData.
 */
package util.qrrepositoryimpl

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrInformationModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrTransactionInfo
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealEntryData
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.threading.ThreadManager
import util.task2.ExceptionlessTask
import util.handler.StandardResultHandler
import util.qr3.IdealQrRepository
import util.qrlink.QrBankToken
import util.qrpayment.api.QrTikkieApi
import util.qrpayment.request.QrTikkieModel
import util.qrpayment.response.QrBusinessTikkieTransactionInfoResponse
import util.qrpayment.response.QrTikkieSubmitResponse
import util.qrpayment.response.QrTikkieTransactionInfoResponse
import util.qrrepository.QrRepository
import util.reload.Resource
import util.txn.IssuerAuthResponse
import util.txn.TransactionInfo

/**
 * There is one converter per response type: currenceQrTransformer and the two tikkie converters
 * produce QrTransactionInfo for fetchQrDetails, while idealTransformer turns a payment URL Uri
 * into IdealEntryData for both createIdealPayment branches.
 */
class QrRepositoryImpl(
    private val currenceQrDao: IdealQrRepository,
    private val currenceQrTransformer: Converter<TransactionInfo, QrTransactionInfo>,
    private val tikkieQrDao: QrTikkieApi,
    private val tikkieQrInfoTransformer: Converter<QrTikkieTransactionInfoResponse, QrTransactionInfo>,
    private val tikkieQrBusinessInfoTransformer: Converter<QrBusinessTikkieTransactionInfoResponse, QrTransactionInfo>,
    private val idealTransformer: Converter<Uri, IdealEntryData>
) : ThreadManager(), QrRepository {


    override fun fetchQrDetails(qrModel: QrInformationModel?): LiveData<Resource<QrTransactionInfo>> {
        // A null qrModel makes qrModelType null, so it falls into the else branch just like an
        // unknown type. For example, fetchQrDetails(null) returns a LiveData already holding
        // Resource.Error with GENERIC, and no task is started.
        return when (qrModel?.qrModelType) {
            QrInformationModel.QrModelType.CURRENCE_QR -> {
                loadCurrenceQr(qrModel.currenceQrModel)
            }
            QrInformationModel.QrModelType.TIKKIE_QR -> {
                loadTikkieQr(qrModel.qrTikkieModel)
            }
            else -> {
                // The error is set synchronously, so observers get it as their first value, with
                // no Loading state before it.
                MutableLiveData<Resource<QrTransactionInfo>>().apply {
                    value = Resource.Error(ServerDataException(IceException.IceExceptionType.GENERIC))
                }
            }
        }
    }

    override fun createIdealPayment(
        qrModel: QrInformationModel?,
        amount: Amount?
    ): LiveData<Resource<IdealEntryData>> {
        // Dispatch mirrors fetchQrDetails: CURRENCE_QR goes to currenceQrDao, TIKKIE_QR goes to
        // the tikkie submit endpoint, and anything else, including null, yields an immediate
        // GENERIC error.
        return when (qrModel?.qrModelType) {
            QrInformationModel.QrModelType.CURRENCE_QR -> {
                loadCurrenceQrWithAmount(qrModel.currenceQrModel, amount)
            }
            QrInformationModel.QrModelType.TIKKIE_QR -> {
                loadTikkieQrWithAmount(qrModel.qrTikkieModel, amount)
            }
            else -> {
                MutableLiveData<Resource<IdealEntryData>>().apply {
                    value = Resource.Error(ServerDataException(IceException.IceExceptionType.GENERIC))
                }
            }
        }
    }

    /**
     * Tikkie QR has two different flows, business and private.
     * Business Tikkie QR details are fetched separately from the private ones.
     */
    private fun loadTikkieQr(model: QrTikkieModel?): LiveData<Resource<QrTransactionInfo>> {
        // A null model cannot be checked for isBusinessTikkieQR, so it takes the private path and
        // is passed on as null to fetchPaymentEvent.
        return if (model != null && model.isBusinessTikkieQR) {
            loadTikkieQrBusinessInfo(model)
        } else {
            loadTikkieQrInfo(model)
        }
    }

    private fun loadTikkieQrInfo(model: QrTikkieModel?): LiveData<Resource<QrTransactionInfo>> {
        val result = MutableLiveData<Resource<QrTransactionInfo>>()
        // Loading is set before the task is queued. LiveData.setValue must run on the main thread,
        // so these load methods have to be called from it.
        result.value = Resource.Loading(true)
        // The task only performs the fetch. Converting and publishing the response is left to the
        // handler, so both the success path and the ServerDataException path end by writing the
        // same result LiveData.
        fetchInstructionAsync(object : ExceptionlessTask<QrTikkieTransactionInfoResponse> {
            override fun execute(): QrTikkieTransactionInfoResponse {
                return tikkieQrDao.fetchPaymentEvent(model)
            }
        }, TikkieQrInfoCallback(result, this, model))
        return result
    }

    private fun loadTikkieQrBusinessInfo(model: QrTikkieModel): LiveData<Resource<QrTransactionInfo>> {
        val result = MutableLiveData<Resource<QrTransactionInfo>>()
        result.value = Resource.Loading(true)
        // This follows the same Loading-then-async pattern as loadTikkieQrInfo, but it calls
        // fetchPaymentRequest with a non-null model and converts the response through
        // tikkieQrBusinessInfoTransformer.
        fetchInstructionAsync(object : ExceptionlessTask<QrBusinessTikkieTransactionInfoResponse> {
            override fun execute(): QrBusinessTikkieTransactionInfoResponse {
                return tikkieQrDao.fetchPaymentRequest(model)
            }
        }, TikkieBusinessInfoCallback(result, this, model))
        return result
    }


    /**
     * Fetches all details about the Currence Qr Code.
     */
    private fun loadCurrenceQr(model: QrBankToken?): MutableLiveData<Resource<QrTransactionInfo>> {
        val result = MutableLiveData<Resource<QrTransactionInfo>>()
        result.value = Resource.Loading(true)

        // CurrenceQrCallback maps the TransactionInfo from getQrCode into QrTransactionInfo, so
        // fetchQrDetails returns one type for both kinds of code.
        fetchInstructionAsync(object : ExceptionlessTask<TransactionInfo> {
            override fun execute(): TransactionInfo {
                return currenceQrDao.getQrCode(model)
            }
        }, CurrenceQrCallback(result, this, model))
        return result
    }

    /**
     * Calls Tikkie End Point to create iDeal payment with the amount in cents.
     */
    private fun loadTikkieQrWithAmount(qrModel: QrTikkieModel?, amount: Amount?): LiveData<Resource<IdealEntryData>> {
        val result = MutableLiveData<Resource<IdealEntryData>>()
        result.value = Resource.Loading(true)

        fetchInstructionAsync(object : ExceptionlessTask<QrTikkieSubmitResponse> {
            override fun execute(): QrTikkieSubmitResponse {
                // This endpoint takes the amount in cents; a null amount passes null cents.
                return tikkieQrDao.submitIdeal(amount?.cents, qrModel)
            }

        }, IdealPaymentCallback(result, this, amount, qrModel))
        return result
    }


    /**
     * Calls End Point to create iDeal payment for the Currence Qr Code with the given amount.
     * OnSuccess: Returns the issuer authentication Uri
     */
    private fun loadCurrenceQrWithAmount(model: QrBankToken?,
                                         amount: Amount?)
            : MutableLiveData<Resource<IdealEntryData>> {
        val result = MutableLiveData<Resource<IdealEntryData>>()
        result.value = Resource.Loading(true)

        this.fetchInstructionAsync(object : ExceptionlessTask<IssuerAuthResponse> {
            override fun execute(): IssuerAuthResponse {
                // This endpoint takes a Double made by parsing the text from amount's toString,
                // not the cents used in the TIKKIE_QR branch; a null amount passes null.
                return currenceQrDao.createTransaction(model, amount?.toString()?.toDouble())
            }
        }, CurrenceIssuerUrlCallback(result, this, model, amount))
        return result
    }


    /**
     * Listens TikkieQrBusinessInfo endpoint once the Tikkie Info has fetched.
     * On Resource.Success sends the response to transformer to map the data
     * On Resource.Error returns error to UI
     */
    class TikkieBusinessInfoCallback(
        private val result: MutableLiveData<Resource<QrTransactionInfo>>,
        private val repository: QrRepositoryImpl,
        private val model: QrTikkieModel
    ) : StandardResultHandler<QrBusinessTikkieTransactionInfoResponse> {
        /**
         * Wraps the business response, converted to QrTransactionInfo, in Success. onError
         * forwards the ServerDataException unchanged inside Resource.Error.
         */
        override fun onResult(response: QrBusinessTikkieTransactionInfoResponse) {
            result.value = Resource.Success(repository.tikkieQrBusinessInfoTransformer.convert(response))
        }

        override fun onError(exception: ServerDataException) {
            result.value = Resource.Error(exception)
        }
    }

    /**
     * Listens Ideal endpoint once the url fetch request completed
     * On Resource.Success sends the response uri to transformer to map the data
     * On Resource.Error returns error to UI
     */
    class CurrenceIssuerUrlCallback(
        private val result: MutableLiveData<Resource<IdealEntryData>>,
        private val repository: QrRepositoryImpl,
        private val model: QrBankToken?,
        private val amount: Amount?
    ) : StandardResultHandler<IssuerAuthResponse> {
        override fun onResult(response: IssuerAuthResponse?) {
            // The issuer authentication URL is parsed into a Uri and mapped to IdealEntryData by
            // idealTransformer. IdealPaymentCallback uses the same converter, so both payment
            // branches emit the same type.
            result.value =
                Resource.Success(repository.idealTransformer.convert(Uri.parse(response?.issuerAuthenticationUrl)))
        }

        override fun onError(ex: ServerDataException) {
            result.value = Resource.Error(ex)
        }
    }

    /**
     * Listens Currence Qr endpoint once the transaction info has fetched.
     * On Resource.Success sends the response to transformer to map the data
     * On Resource.Error returns error to UI
     */
    class CurrenceQrCallback(
        private val result: MutableLiveData<Resource<QrTransactionInfo>>,
        private val repository: QrRepositoryImpl,
        private val model: QrBankToken?
    ) : StandardResultHandler<TransactionInfo> {
        override fun onResult(response: TransactionInfo) {
            result.value = Resource.Success(repository.currenceQrTransformer.convert(response))
        }

        override fun onError(ex: ServerDataException) {
            result.value = Resource.Error(ex)
        }
    }

    /**
     * Listens TikkieQrInfo Callback once the Tikkie Info has fetched.
     * On Resource.Success sends the response to transformer to map the data
     * On Resource.Error returns error to UI
     */
    class TikkieQrInfoCallback(
        private val result: MutableLiveData<Resource<QrTransactionInfo>>,
        private val repository: QrRepositoryImpl,
        private val model: QrTikkieModel?
    ) : StandardResultHandler<QrTikkieTransactionInfoResponse> {
        override fun onResult(response: QrTikkieTransactionInfoResponse) {
            result.value = Resource.Success(repository.tikkieQrInfoTransformer.convert(response))
        }

        override fun onError(exception: ServerDataException) {
            result.value = Resource.Error(exception)
        }
    }

    /**
     * Listens Ideal Callback once the url request completed
     * On Resource.Success sends the response uri to transformer to map the data
     * On Resource.Error returns error to UI
     */
    class IdealPaymentCallback(
        private val result: MutableLiveData<Resource<IdealEntryData>>,
        private val repository: QrRepositoryImpl,
        private val amount: Amount?,
        private val model: QrTikkieModel?
    ) : StandardResultHandler<QrTikkieSubmitResponse> {

        override fun onResult(response: QrTikkieSubmitResponse?) {
            val paymentUrl = response?.idealPaymentUrl
            // A missing response or a missing idealPaymentUrl is reported as an Error carrying a
            // GENERIC ServerDataException. The return keeps that Error from being overwritten by
            // the Success below.
            if (paymentUrl == null) {
                result.value = Resource.Error(ServerDataException(IceException.IceExceptionType.GENERIC))
                return
            }
            result.value =
                Resource.Success(repository.idealTransformer
                    .convert(Uri.parse(paymentUrl)))
        }

        override fun onError(ex: ServerDataException) {
            result.value = Resource.Error(ex)
        }
    }

}

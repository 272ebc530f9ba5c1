/*
 * Declares the two QR data calls: fetchQrDetails loads the transaction info for a scanned code,
 * and createIdealPayment starts a payment for it. Both return LiveData wrapped in Resource, so
 * callers observe the results instead of receiving them directly.
 */
package util.qrrepository

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrInformationModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrTransactionInfo
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealEntryData
import util.reload.Resource

interface QrRepository {
    fun fetchQrDetails(qrModel: QrInformationModel?): LiveData<Resource<QrTransactionInfo>>
    fun createIdealPayment(qrModel: QrInformationModel?, amount: Amount?): LiveData<Resource<IdealEntryData>>
}

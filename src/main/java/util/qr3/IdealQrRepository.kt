package util.qr3

import util.qrlink.QrBankToken
import util.txn.IssuerAuthResponse
import util.txn.TransactionInfo

/**
 * Interface for networking operations for iDeal.
 */
interface IdealQrRepository {
    /**
     * Get QR code by calling API.
     *
     * @param bankToken QR token
     * @return QR code details response
     */
    fun getQrCode(bankToken: QrBankToken?): TransactionInfo

    /**
     * Apply transaction to be signed.
     *
     * @param bankToken QR token
     * @return sign and iDeal details
     */
    fun createTransaction(bankToken: QrBankToken?, amount: Double?): IssuerAuthResponse
}

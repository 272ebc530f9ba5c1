/*
 * Maps the scanned QR code's type to the title, label, button and icon resources of a feedback
 * screen. Every getter reads the same nullable model, so a null model behaves exactly like a null
 * type. Each when is used as an expression over the enum plus null, so adding a QrCodeType value
 * forces all four getters to be updated. Text getters always return an id, falling back to the
 * Ideal strings, and only the icon getter can return null.
 */
package util.qrscan.feedback

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel.QrCodeType
import util.extensions.identity

class FeedbackResources(private val model: QrCodeScannedModel?) {

    /**
     * Example: OOB_LOGIN gives qr_title_feedbackLoginQR, while OTHER, a null type or a null model
     * all give qr_title_feedbackIdeal.
     */
    fun getTitleResId(): Int = with(model?.qrCodeType) {
        when (this) {
            QrCodeType.OOB_LOGIN -> R.string.qr_title_feedbackLoginQR
            QrCodeType.OOB_SIGNING -> R.string.qr_title_feedbackSigningQR
            QrCodeType.IDV_HERCULES_QR -> R.string.idv_qr_feedback_header
            QrCodeType.GELDMAAT -> R.string.qr_title_feedbackCardlessCashQR
            QrCodeType.IDEAL_SIGNING_CLOUD,
            QrCodeType.IDEAL_SIGNING,
            QrCodeType.CURRENCE_QR,
            QrCodeType.TIKKIE_QR -> R.string.qr_title_feedbackIdeal
            QrCodeType.DEEPLINK_MOCCA -> R.string.loginReason_mocca_title
            QrCodeType.DEEPLINK -> R.string.qr_title_feedbackDeeplink
            QrCodeType.OTHER -> R.string.qr_title_feedbackIdeal
            null -> R.string.qr_title_feedbackIdeal
        }
    }

    /**
     * Branches line up with getTitleResId case for case, so a type's title and label stay paired.
     */
    fun getLabelResId(): Int = with(model?.qrCodeType) {
        when (this) {
            QrCodeType.OOB_LOGIN -> R.string.qr_label_feedbackLoginQR
            QrCodeType.OOB_SIGNING -> R.string.qr_label_feedbackSigningQR
            QrCodeType.IDV_HERCULES_QR -> R.string.idv_qr_feedback_body
            QrCodeType.GELDMAAT -> R.string.qr_label_feedbackCardlessCashQR
            QrCodeType.IDEAL_SIGNING_CLOUD,
            QrCodeType.IDEAL_SIGNING,
            QrCodeType.CURRENCE_QR,
            QrCodeType.TIKKIE_QR -> R.string.qr_label_feedbackIdeal
            QrCodeType.DEEPLINK_MOCCA -> R.string.signingQr_feedback_mocca_subtitle
            QrCodeType.DEEPLINK -> R.string.qr_subtitle_feedbackDeeplink
            QrCodeType.OTHER -> R.string.qr_label_feedbackIdeal
            null -> R.string.qr_label_feedbackIdeal
        }
    }

    /**
     * Only OOB_LOGIN and GELDMAAT have their own button text; every other type and null share
     * qr_button_feedbackIdeal.
     */
    fun getButtonResId(): Int = with(model?.qrCodeType) {
        when (this) {
            QrCodeType.OOB_LOGIN -> R.string.qr_button_feedbackLoginQR
            QrCodeType.GELDMAAT -> R.string.qr_button_feedbackCardlessCashQR
            QrCodeType.OOB_SIGNING,
            QrCodeType.IDEAL_SIGNING_CLOUD,
            QrCodeType.IDEAL_SIGNING,
            QrCodeType.IDV_HERCULES_QR,
            QrCodeType.CURRENCE_QR,
            QrCodeType.TIKKIE_QR,
            QrCodeType.DEEPLINK_MOCCA,
            QrCodeType.DEEPLINK,
            QrCodeType.OTHER -> R.string.qr_button_feedbackIdeal
            null -> R.string.qr_button_feedbackIdeal
        }
    }

    // Either a raw (animation) or a drawable resource id
    fun getIconResId(): Int? = with(model?.qrCodeType) {
        when (this) {
            QrCodeType.OOB_LOGIN -> R.raw.feedback_loginqr
            QrCodeType.OOB_SIGNING -> R.raw.feedback_signingqr
            QrCodeType.IDV_HERCULES_QR -> R.raw.feedback_success
            QrCodeType.IDEAL_SIGNING,
            QrCodeType.IDEAL_SIGNING_CLOUD,
            QrCodeType.CURRENCE_QR,
            QrCodeType.TIKKIE_QR -> R.raw.feedback_idealqr
            // GELDMAAT and DEEPLINK_MOCCA use drawables; the other non-null cases that give an
            // icon use raw resources.
            QrCodeType.GELDMAAT -> R.drawable.pr_money_pin
            QrCodeType.DEEPLINK_MOCCA -> R.drawable.pr_callcenter_female
            QrCodeType.DEEPLINK -> R.raw.feedback_success
            QrCodeType.OTHER -> null
            // A null type returns null from the whole function before identity() runs, whereas
            // OTHER passes its null through identity().
            null -> return null
        }.identity()
    }
}

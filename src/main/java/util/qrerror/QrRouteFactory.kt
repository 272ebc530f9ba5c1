/*
 * Maps a scanned QR model to where the app goes next. Each public route method pairs one activity
 * with an argument bundle from a private helper, and every helper, like deeplinkUri, casts
 * qrResult to the detail type of one kind of code. The caller must pick the route that matches the
 * payload, because a mismatched or null payload makes the cast throw instead of falling back. The
 * LocaleSettings instance is the only state held, and only the secondary-login bundle reads it.
 */
package util.qrerror

import android.os.Bundle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrInformationModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui.QrPaymentActivity
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui.QrPaymentFragment
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionFragment
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealEntryData
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealEntryActivity
import com.calrinor.nl.mobile.payments.modules.outofband.signing.OobSummaryActivity
import com.calrinor.nl.mobile.payments.modules.outofband.signing.OobSummaryFragment
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrLogonSigningActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.fragment.QrSigningFragment
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.calrinor.nl.mobile.payments.shared.models.SignTrxResult
import util.locale.LocaleSettings
import util.ideal2.IdealAuthFragment
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.qr.OobLoginData
import util.qr.QrDeeplinkDetails
import util.qr.QrGeldmaatDetails
import util.qr.QrSigningDetails
import util.qridv.QrIdvModel
import util.qridv.QrIdvUriModel
import util.qrlink.QrBankToken
import util.qrlink.UriHostPath
import util.qrpayment.request.QrTikkieModel
import util.qrpayment.request.TikkieQrUri
import util.secondarylogin2.SecondaryLoginEntryFragment

/**
 * QrRouteFactory builds the NavigationIntent and its arguments for each kind of scanned QR code.
 */
class QrRouteFactory(
    private val languageManager: LocaleSettings,
) {
    /**
     * Every route method passes the same trailing constructor values (null, bundle, 0, false), so
     * only the activity class and the bundle helper differ between routes.
     */
    fun logonSigningRoute(qrCodeScannedModel: QrCodeScannedModel): NavigationIntent<QrLogonSigningActivity> =
        ActivityNavigationIntent(QrLogonSigningActivity::class, null, logonBundle(qrCodeScannedModel), 0, false)

    fun oobSigningRoute(qrCodeScannedModel: QrCodeScannedModel): NavigationIntent<OobSummaryActivity> =
        ActivityNavigationIntent(OobSummaryActivity::class, null, oobBundle(qrCodeScannedModel), 0, false)

    fun idealEntryRoute(qrCodeScannedModel: QrCodeScannedModel): NavigationIntent<IdealEntryActivity> =
        ActivityNavigationIntent(IdealEntryActivity::class, null, idealBundle(qrCodeScannedModel), 0, false)

    fun cobIntroductionRoute(qrCodeScannedModel: QrCodeScannedModel): NavigationIntent<COBIntroductionActivity> =
        ActivityNavigationIntent(COBIntroductionActivity::class, null, cobBundle(qrCodeScannedModel), 0, false)

    /**
     * Currency and Tikkie codes both open QrPaymentActivity. They are told apart only by the
     * qrModelType stored in the bundle, CURRENCE_QR here and TIKKIE_QR in tikkiePaymentRoute.
     */
    fun currencyPaymentRoute(qrCodeScannedModel: QrCodeScannedModel): NavigationIntent<QrPaymentActivity> =
        ActivityNavigationIntent(QrPaymentActivity::class, null, currencyBundle(qrCodeScannedModel), 0, false)

    fun tikkiePaymentRoute(qrCodeScannedModel: QrCodeScannedModel): NavigationIntent<QrPaymentActivity> =
        ActivityNavigationIntent(QrPaymentActivity::class, null, tikkieBundle(qrCodeScannedModel), 0, false)

    fun secondaryLoginRoute(qrCodeScannedModel: QrCodeScannedModel): NavigationIntent<SecondaryLoginEntryActivity> =
        ActivityNavigationIntent(SecondaryLoginEntryActivity::class, null, secondaryLoginBundle(qrCodeScannedModel), 0, false)

    /**
     * Unlike the other public methods this returns no intent, only the string form of the deeplink
     * Uri, so the caller decides how to open it.
     */
    fun deeplinkUri(qrCodeScannedModel: QrCodeScannedModel): String =
        (qrCodeScannedModel.qrResult as QrDeeplinkDetails).deeplinkUri.toString()

    private fun currencyBundle(data: QrCodeScannedModel): Bundle {
        // The host part and the last path segment of the scanned Uri become the QrBankToken. The
        // Tikkie field stays null because this is a currency payload.
        val uri = data.qrResult as UriHostPath
        val information = QrInformationModel(
            currenceQrModel = QrBankToken(uri.hostPart, uri.lastPathSegment),
            qrTikkieModel = null,
            qrModelType = QrInformationModel.QrModelType.CURRENCE_QR
        )
        return QrPaymentFragment.createArguments(information)
    }

    private fun tikkieBundle(data: QrCodeScannedModel): Bundle {
        val tikkie = data.qrResult as TikkieQrUri
        // Without a last segment no Tikkie model is built, but the bundle is still created as
        // TIKKIE_QR with null Tikkie data. hasLongPath sets isBusinessTikkieQR.
        val model: QrTikkieModel? = tikkie.lastSegment?.let {
            QrTikkieModel(tikkieId = it, isBusinessTikkieQR = tikkie.hasLongPath)
        }
        return QrPaymentFragment.createArguments(
            QrInformationModel(currenceQrModel = null, qrTikkieModel = model, qrModelType = QrInformationModel.QrModelType.TIKKIE_QR),
        )
    }

    private fun idealBundle(data: QrCodeScannedModel): Bundle {
        // The nullable cast lets a null qrResult through, so IdealAuthFragment then receives null
        // entry data. A non-null result of another type still throws. isScanned is copied from the
        // model, and the third argument is always false.
        val idealData = (data.qrResult as SignTrxResult?)?.let {
            IdealEntryData(it.trxId, it.randomizedString, false, data.isScanned)
        }
        return IdealAuthFragment.createArguments(idealData)
    }

    private fun logonBundle(data: QrCodeScannedModel): Bundle {
        // The model is cast twice, once per field. Both casts read the same object, so they either
        // both succeed or the first one throws.
        val challenge = (data.qrResult as OobLoginData).challenge
        val challengeHandle = (data.qrResult as OobLoginData).challengeHandle
        return QrSigningFragment.buildChallengeArgs(challenge, challengeHandle)
    }

    /**
     * toolID!! throws when the signing details carry no tool ID. No bundle is built without it.
     */
    private fun oobBundle(data: QrCodeScannedModel) =
        OobSummaryFragment.buildArgs((data.qrResult as QrSigningDetails).toolID!!)

    private fun cobBundle(data: QrCodeScannedModel): Bundle {
        // Only the transaction ID is carried into QrIdvModel, and its second field is always null.
        // The IDV scope is fixed for every code on this route.
        val qrCobData = QrIdvModel((data.qrResult as QrIdvUriModel).transactionId, null)
        return IntroductionFragment.createArguments(qrCobData, CustomerOnboardingScope.IDV)
    }

    private fun secondaryLoginBundle(data: QrCodeScannedModel): Bundle {
        val qrGeldmaatDetails = data.qrResult as QrGeldmaatDetails
        val flowType = SecondaryLoginFlowType.GELDMAAT
        // isCustomized selects the mijn-calrinor path, otherwise the my-calrinor one. These paths
        // equal the ones in GeldmaatAppToWebUseCase, so change both together.
        val destinationUrl = when {
            languageManager.isCustomized() -> "/portal/mijn-calrinor/betalen/cardlessatm/index.html"
            else -> "/portal/my-calrinor/payments/cardlessatm/index.html"
        }
        // The scanned value is passed as a map entry under the same transactionId key that
        // GeldmaatAppToWebUseCase appends to its query. A value of "abc" therefore gives
        // mapOf("transactionId" to "abc").
        val queryParameters = mapOf("transactionId" to qrGeldmaatDetails.value)
        // The first argument to createArguments is null. The entry data fixes the cardless-cash
        // title, subtitle and icon, and sets shouldLogoutOnFinish to false for every Geldmaat
        // code.
        return SecondaryLoginEntryFragment.Factory.createArguments(
            null,
            SecondaryLoginEntryData(
                destination = destinationUrl,
                titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_cardlessCash_title),
                descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_cardlessCash_subtitle),
                iconResources = R.drawable.pr_money_pin,
                flowType = flowType,
                queryParameters = queryParameters,
                shouldLogoutOnFinish = false
            )
        )
    }

    companion object
}

/*
 * A closed hierarchy of data-class payloads, each carrying what one screen situation needs, such
 * as a document URI, signing metadata, a dialog builder or an analytics map; because it is sealed,
 * a when over ScreenEvent can be exhaustive without an else branch.
 */
package util.directsigning5

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.DirectSignCosignerData
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import util.device6.DeviceRegistration
import util.enrollment.DocumentUri
import util.enrollment.SigningMetadata
import util.signing2.SigningFlowHeader

/**
 * Represents the events that are exchanged between the View and the ViewModel
 */
sealed class ScreenEvent {
    /**
     * isTransparent defaults to false, so OnLoading() with no argument is the non-transparent
     * variant.
     */
    data class OnLoading(val isTransparent: Boolean = false) : ScreenEvent()
    /**
     * documentUri is nullable, so receivers must handle a result with no URI; buttonTextId must be
     * a string resource id.
     */
    data class OnDocumentDownloaded(
        val documentUri: DocumentUri?,
        val isItemSigningAllowed: Boolean,
        @StringRes val buttonTextId: Int
    ) : ScreenEvent()

    data class OnCosignersClick(val cosigners: List<DirectSignCosignerData>) : ScreenEvent()
    data class OnExitDialogButtonYesClick(
        val inAppSigningData: SigningMetadata?,
        val analyticsData: Map<String, String>
    ) : ScreenEvent()

    data class OnExitButtonClickShowDialog(val messageBoxSupportFragmentBuilder: MessageBoxBuilder) : ScreenEvent()
    data class OnNextButtonClick(
        val signingMethod: DeviceRegistration,
        val signingBasketFlowData: SigningFlowHeader,
        val analyticsData: Map<String, String>
    ) : ScreenEvent()
    /**
     * mErrorModel defaults to null, so OnError() can be sent without any error details.
     */
    data class OnError(val mErrorModel: DirectSigningOverviewUiErrorModel? = null) : ScreenEvent()
    data class OnRentryPopulateUi(val uiModel: DirectSigningOverviewUiModel) : ScreenEvent()
    data class OnItemDetailsFetch(val uiModel: DirectSigningOverviewUiModel) : ScreenEvent()
}

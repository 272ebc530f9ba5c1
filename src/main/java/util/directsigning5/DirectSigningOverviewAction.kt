/*
 * Defines the inputs the direct signing overview handles as a closed hierarchy, with one
 * screen-start group and one document group, so a when over either group can be exhaustive without
 * an else branch.
 */
package util.directsigning5

import android.content.Context
import android.os.Bundle

/**
 * Actions handled by the direct signing overview.
 */
sealed class DirectSigningOverviewAction {

    sealed class ScreenAction : DirectSigningOverviewAction() {

        data class StartScreen(val args: Bundle?) : ScreenAction()
    }

    sealed class DocumentAction : DirectSigningOverviewAction() {

        data class DownloadDocument(val docId: String?) : DocumentAction()

        object ConfirmAction : DocumentAction()

        object RetryAction: DocumentAction()

        object CancelAction: DocumentAction()

        /**
         * This action carries a Context, so keeping the action keeps that Context reachable.
         */
        data class NextButtonClick(val context: Context): DocumentAction()

        object DismissAction : DocumentAction()

        data class CosignersLayoutInteraction(
            val isToExpand: Boolean
        ) : DocumentAction()
    }
}

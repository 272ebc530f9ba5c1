/*
 * Turns a StatusContent into the AppCompatUiModel the dialog shows, with text resolved through
 * Translations.
 */
package util.dialog3

import util.appcompat.state.AppCompatUiModel
import util.appcompat.state.StatusContent
import util.text2.Translations

class DialogStateMapper(private val remoteFuncManager: Translations) {

    /**
     * Only title, body and infoPageTcmId go through getString, so each call makes three lookups.
     * The illustration and the four action text and content-description keys are copied as they
     * are into the ResId fields.
     */
    fun toUiState(state: StatusContent): AppCompatUiModel = AppCompatUiModel(
        illustrationResId = state.illustrationResId,
        title = remoteFuncManager.getString(state.titleKey),
        body = remoteFuncManager.getString(state.bodyKey),
        primaryActionResId = state.primaryActionTextKey,
        primaryActionContentDescriptionResId = state.primaryButtonContentDescriptionKey,
        secondaryActionResId = state.secondaryActionTextKey,
        secondaryActionContentDescriptionResId = state.secondaryButtonContentDescriptionKey,
        infoPageTcmId = remoteFuncManager.getString(state.tcmIdKey)
    )
}

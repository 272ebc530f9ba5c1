/*
 * Chain step that answers at once, without loading anything, from the selected account held in
 * AccountStore.
 */
package util.alertsteps

import android.content.res.Resources
import util.alert.AlertPresenter
import util.alert.PromoCallbacks
import util.alertitem.PrivacyStatementPromo
import util.chain.ChainStep
import util.handler.StandardResultHandler
import util.manager.AccountStore
import util.text2.Translations

/**
 * Shows the privacy statement banner until the selected account has seen it.
 */
class PrivacyStatementStep(
    private val resources: Resources,
    private val translations: Translations,
    private val accountStore: AccountStore,
    private val privacyPolicyAction: PromoCallbacks,
) : ChainStep<AlertPresenter> {

    /**
     * Comparing with false means that with no selected account the result is null, not the banner.
     */
    override fun run(handler: StandardResultHandler<AlertPresenter>) = handler.onResult(
        if (accountStore.selectedAccount?.privacyStatementSeen == false) {
            PrivacyStatementPromo(resources, privacyPolicyAction, accountStore)
        } else null
    )
}

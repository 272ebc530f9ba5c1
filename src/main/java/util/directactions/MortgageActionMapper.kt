/*
 * Turns a mortgage result into the ordered list of direct actions offered to the user. Fixed
 * service actions come first, each gated by a nullable flag, followed by actions derived from the
 * loan parts' possible mutations. The combined list is then reduced to actions whose type the web
 * bridge can name.
 */
package util.directactions

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.DirectAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.LoanAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.serviceaction.ClaimBuildingFundAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.serviceaction.MortgageCheckAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.serviceaction.MyMessagesAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageComponentObject
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult
import util.extensions.MaskFormatter
import util.network.AppWebBridge

class MortgageActionMapper(val appToWebManager: AppWebBridge) {

    /**
     * Order is fixed: mortgage check, messages, building fund, then loan-part actions in loan-part
     * order. Duplicates coming from several loan parts are kept.
     */
    fun buildActions(mortgageResult: MortgageResult): List<DirectAction> {
        val actions = mutableListOf<DirectAction>()
        if (mortgageResult.hasMortgageCheck()) actions.add(MortgageCheckAction)
        if (mortgageResult.hasMyMessages()) actions.add(MyMessagesAction)
        if (mortgageResult.hasConstructionDeposit()) actions.add(ClaimBuildingFundAction)
        actions.addAll(mortgageResult.data.loanParts.collectMutationActions())

        return actions.toList().filterAvailable()
    }

    /**
     * A missing flag or a missing constructionDeposit counts as false.
     */
    private fun MortgageResult.hasConstructionDeposit() = data.constructionDeposit?.bouwdepotDeclarationsPossible ?: false
    private fun MortgageResult.hasMortgageCheck() = data.mortgageCheckPossible ?: false
    private fun MortgageResult.hasMyMessages() = data.myMessagesPossible ?: false

    /**
     * Example: parts A and B, where A has mutation m1 possible and m2 not, and B has null
     * mutationPossibilities, yield at most one action, from m1. They yield none if fromMutation
     * returns null for m1.
     */
    private fun List<MortgageComponentObject>.collectMutationActions(): List<DirectAction> = asSequence()
        .flatMap { it.mutationPossibilities?.asSequence() ?: emptySequence() }
        .filter { it.isPossible }
        .mapNotNull { LoanAction.fromMutation(it.mutation) }
        .toList()

    // Keeps only the actions for which an app-to-web item is available
    private fun List<DirectAction>.filterAvailable(): List<DirectAction> = asSequence()
        .filter { action ->
            val type = action.type
            // The action is dropped when the bridge returns null for its type.
            appToWebManager.getItemName(type) != null
        }
        .toList()

    companion object {
        // Formats the contract id with the fixed mask pattern through MaskFormatter.
        fun maskContractId(contractId: String): String {
            val stringFormatter = MaskFormatter()
            return stringFormatter.mask(contractId, "xx.xx.xx.xxx")
        }
    }
}

package util.directactions

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.MortgageAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.MortgageServiceAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.MutationAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageComponentObject
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult
import util.extensions.StringFormatter
import util.network.AppWebBridge

class MortgageActionMapper(val appToWebManager: AppWebBridge) {

    /**
     * Service actions come first in this fixed order, then mutation actions in loan part order.
     * Any action without a web item is then dropped.
     */
    fun buildActions(mortgageResult: MortgageResult): List<MortgageAction> {
        val actions = mutableListOf<MortgageAction>()
        if (mortgageResult.hasMortgageCheck()) actions.add(MortgageServiceAction.MortgageCheck)
        if (mortgageResult.hasMyMessages()) actions.add(MortgageServiceAction.MyMessages)
        if (mortgageResult.hasConstructionDeposit()) actions.add(MortgageServiceAction.ConstructionDeposit)
        actions.addAll(mortgageResult.data.loanParts.collectMutationActions())

        return actions.toList().filterAvailable()
    }

    /**
     * A missing flag, or a missing construction deposit, counts as not possible.
     */
    private fun MortgageResult.hasConstructionDeposit() = data.constructionDeposit?.bouwdepotDeclarationsPossible ?: false
    private fun MortgageResult.hasMortgageCheck() = data.mortgageCheckPossible ?: false
    private fun MortgageResult.hasMyMessages() = data.myMessagesPossible ?: false

    /**
     * A part with no mutation list adds nothing. The same mutation on several parts yields several
     * actions.
     */
    private fun List<MortgageComponentObject>.collectMutationActions(): List<MortgageAction> = asSequence()
        .flatMap { it.mutationPossibilities?.asSequence() ?: emptySequence() }
        .filter { it.isPossible }
        .map { MutationAction.fromMutation(it.mutation) }
        .toList()

    // Keeps only the actions for which an app-to-web item is available
    private fun List<MortgageAction>.filterAvailable(): List<MortgageAction> = asSequence()
        .filter { action ->
            val type = action.type
            // A null item name means the action has no web destination, so it is hidden even when
            // the backend allows it.
            appToWebManager.getItemName(type) != null
        }
        .toList()

    companion object {
        fun maskContractId(contractId: String): String {
            val stringFormatter = StringFormatter()
            return stringFormatter.mask(contractId, "xx.xx.xx.xxx")
        }
    }
}

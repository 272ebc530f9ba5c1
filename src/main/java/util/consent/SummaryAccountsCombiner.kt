/*
 * Packs the latest consent summary and account list into a Pair so the overview interactor can
 * destructure both in its flatMap. apply only delegates to combine, which passes both arguments
 * through unchanged and does no checking.
 */
package util.consent

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.ConsentSummary
import util.consentrepository.SelectablePermissibleAccount
import io.reactivex.functions.BiFunction

internal object SummaryAccountsCombiner : BiFunction<ConsentSummary, List<SelectablePermissibleAccount>, Pair<ConsentSummary, List<SelectablePermissibleAccount>>> {
    override fun apply(
        summary: ConsentSummary,
        accounts: List<SelectablePermissibleAccount>
    ): Pair<ConsentSummary, List<SelectablePermissibleAccount>> =
        combine(summary, accounts)

    private fun combine(
        summary: ConsentSummary,
        accounts: List<SelectablePermissibleAccount>
    ): Pair<ConsentSummary, List<SelectablePermissibleAccount>> =
        Pair(summary, accounts)
}

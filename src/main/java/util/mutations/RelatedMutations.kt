/*
 * Collects the items of a mutation list that share a non-null collector IBAN or a positive
 * collector account number with a given mutation, then drops that mutation itself from the result.
 * isRelated combines the two private checks for each pair.
 */
package util.mutations

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem

/**
 * Finds mutations related to the given mutation.
 */
class RelatedMutations {
    fun findRelated(
        mutations: List<MutationItem>?,
        mutation: MutationItem
    ): List<MutationItem> {
        val related = ArrayList<MutationItem>()

        mutations?.takeIf { it.isNotEmpty() }?.forEach {
            if (isRelated(it, mutation)) {
                related.add(it)
            }
        }
        // The given mutation matches itself whenever it has an IBAN or a positive number, so it is
        // taken out here; only the first equal element is removed, and a null or empty list gives
        // an empty result.
        related.remove(mutation)
        return related
    }

    private fun isRelated(m1: MutationItem, m2: MutationItem): Boolean {
        return matchesByReference(m1, m2)
            .or(matchesByNumericId(m1, m2))
    }

    private fun matchesByReference(m1: MutationItem, m2: MutationItem): Boolean {
        val result =
            m1.ibanNumberCollector != null &&
                m2.ibanNumberCollector != null

        return result && m1.ibanNumberCollector == m2.ibanNumberCollector
    }

    /**
     * Zero or negative account numbers never match, so two items that both hold 0 are not related.
     */
    private fun matchesByNumericId(m1: MutationItem, m2: MutationItem): Boolean {
        val result =
            m1.accountNumberCollector > 0L &&
                m2.accountNumberCollector > 0L

        return result && m1.accountNumberCollector == m2.accountNumberCollector
    }
}

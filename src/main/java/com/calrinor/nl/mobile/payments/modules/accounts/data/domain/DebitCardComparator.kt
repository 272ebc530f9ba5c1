package com.calrinor.nl.mobile.payments.modules.accounts.data.domain

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.DebitCardViewType
import java.util.Comparator
import java.util.HashMap

class DebitCardComparator(preferredContracts: List<Contract>, nonPreferredContracts: List<Contract>) :
        Comparator<Any?> {

    private val contractOrder: MutableMap<Contract, Int> = HashMap()

    init {
        // Preferred contracts get lower indexes than non-preferred ones. A contract listed twice
        // keeps its last index, because later entries overwrite the map.
        val allContracts = preferredContracts + nonPreferredContracts
        for (i in allContracts.indices) {
            contractOrder[allContracts[i]] = i
        }
    }

    override fun compare(cardOne: Any?, cardTwo: Any?): Int {
        // Throws ClassCastException if an element is not a DebitCard or null.
        return compareCards(cardOne as DebitCard?, cardTwo as DebitCard?)
    }

    /**
     * Compares cards first on blocked status, then contract rank, then limit rank, then arbitrarily.
     *
     * @return -1 if `lhs` is less than `rhs`, 0 if both are equal or 1 if `lhs` is greater than `rhs`
     */
    fun compareCards(lhs: DebitCard?, rhs: DebitCard?): Int {
        // A null card, or one without a contract, sorts after every card that has one. Two such
        // cards compare as equal.
        if (lhs?.contract == null && rhs?.contract == null) {
            return 0
        }
        if (lhs?.contract == null) {
            return 1
        }
        if (rhs?.contract == null) {
            return -1
        }

        // First check if blocked status is equal
        val blockedRankComparison = getBlockedRank(lhs).compareTo(getBlockedRank(rhs))
        if (blockedRankComparison != 0) {
            // Blocked cards are ordered after unblocked cards.
            return blockedRankComparison
        }

        // Then check if contract rank is equal
        val contractRankComparison = getContractRank(lhs.contract).compareTo(getContractRank(rhs.contract))
        if (contractRankComparison != 0) {
            // First order by priority contract. Contracts not in this pre-filtered list are ordered last.
            return contractRankComparison
        }
        val limitRank = getLimitRank(lhs)
        val otherLimitRank = getLimitRank(rhs)
        return when {
            limitRank < otherLimitRank -> {
                -1
            }

            limitRank > otherLimitRank -> {
                1
            }

            else -> {
                0
            }
        }
    }

    private fun getBlockedRank(card: DebitCard): Int {
        // Ranking blocked cards as 1 places them after unblocked cards in ascending order.
        return if (card.cardStatus == DebitCard.CardStatus.BLOCKED) 1 else 0
    }

    /**
     * Limit rank
     *
     * @return 0 when any limit is configurable, 1 when none are configurable
     */
    private fun getLimitRank(cardOne: DebitCard): Int {
        // Rank 1 applies only when the ATM limit, the POS limit and the geo profile are all
        // unchangeable.
        return if (!cardOne.isChangeAllowed(DebitCardViewType.ATM_LIMIT) && !cardOne.isChangeAllowed(
                        DebitCardViewType.POS_LIMIT
                ) && !cardOne.isChangeAllowed(
                        DebitCardViewType.GEO_PROFILE
                )
        ) 1 else 0
    }

    /**
     * Contract rank
     *
     * @return Index of the contract in the combined contract list, or [Int.MAX_VALUE] if it is not listed
     */
    private fun getContractRank(contract: Contract): Int {
        // Unlisted contracts get Int.MAX_VALUE. Ranks are compared with compareTo, so this cannot
        // overflow the way subtracting ranks could.
        return contractOrder[contract] ?: Int.MAX_VALUE
    }
}

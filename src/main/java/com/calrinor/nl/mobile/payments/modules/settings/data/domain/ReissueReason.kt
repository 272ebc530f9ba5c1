/*
 * Pairs each reissue reason with a numeric code and a string resource; NONE uses code 0 and
 * resource -1.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import com.calrinor.nl.mobile.payments.R

enum class ReissueReason(val value: Int, val resourceValue: Int) {
    LOST(11, R.string.profile_label_debitCardsReissueLoss),
    DAMAGED(1, R.string.profile_label_debitCardsReissueBroken),
    EATEN(2, R.string.profile_label_debitCardsReissueEaten),
    NONE(0, -1)
}

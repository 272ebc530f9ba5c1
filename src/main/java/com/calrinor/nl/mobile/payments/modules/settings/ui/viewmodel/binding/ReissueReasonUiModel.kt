/*
 * Wraps the list of reissue reasons with value equality, so two models are equal only when their
 * lists hold equal reasons in the same order, and two empty lists count as equal.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ReissueReason

class ReissueReasonUiModel(
        val reissueReasons: List<ReissueReason>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReissueReasonUiModel) return false

        if (reissueReasons != other.reissueReasons) return false

        return true
    }

    override fun hashCode(): Int {
        return reissueReasons.hashCode()
    }

    override fun toString(): String {
        return "ReissueReasonUiModel(reissueReasons=$reissueReasons)"
    }
}

package util.tooltip.repository

import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget

interface TooltipRepository {
    // True until the tooltip has been marked as shown.
    suspend fun shouldShow(target: TooltipTarget): Boolean

    /**
     * Afterwards shouldShow returns false for the same target.
     */
    suspend fun markAsShown(target: TooltipTarget)
}

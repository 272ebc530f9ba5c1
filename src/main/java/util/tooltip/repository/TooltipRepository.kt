package util.tooltip.repository

import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget

interface TooltipRepository {
    // True until the tooltip has been marked as shown.
    suspend fun isShown(target: TooltipTarget): Boolean

    /**
     * Afterwards isShown returns false for the same target.
     */
    suspend fun markAsShown(target: TooltipTarget)
}

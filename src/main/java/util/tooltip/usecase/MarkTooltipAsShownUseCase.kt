/*
 * Records a target's tooltip as shown, running the repository write on DispatcherProvider.io;
 * execute suspends until that write returns.
 */
package util.tooltip.usecase

import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.tooltip.repository.TooltipRepository

class MarkTooltipAsShownUseCase(private val repository: TooltipRepository) {
    suspend fun execute(target: TooltipTarget) {
        withContext(DispatcherProvider.io) {
            repository.markAsShown(target)
        }
    }
}

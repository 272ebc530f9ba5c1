package util.tooltip.usecase

import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipModel
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import util.converter.Converter
import util.dispatchers.DispatcherProvider
import util.tooltip.repository.TooltipRepository

class ShowTooltipUseCase(
    private val repository: TooltipRepository,
    private val transformer: Converter<TooltipTarget, TooltipModel>
) {
    /**
     * Candidate order sets priority: the first target for which shouldShow is true wins, and later
     * targets are never queried. An empty list, or all targets marked, completes without emitting.
     */
    fun execute(tooltipCandidates: List<TooltipTarget>): Flow<TooltipModel> {
        return tooltipCandidates
            .asFlow()
            .filter { repository.shouldShow(it) }
            .take(1)
            .map { transformer.convert(it) }
            .flowOn(DispatcherProvider.io)
    }
}

/*
 * Wires the tooltip feature into Koin. It provides a repository backed by a private
 * SharedPreferences file, the show and mark-as-shown use cases built on that repository, a Factory
 * holding both use cases, and a viewModel definition that passes its candidate list to that
 * Factory. The repository, use cases and Factory are declared with factory, so each get() builds a
 * new instance, and separate repository instances only share what is stored in the same
 * preferences file.
 */
package util.tooltip2

import android.content.Context
import android.content.SharedPreferences
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipModel
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import util.converter.Converter
import util.tooltip.repository.SharedPreferencesTooltipRepository
import util.tooltip.repository.TooltipRepository
import util.tooltip.repository.TooltipTargetMapper
import util.tooltip.usecase.MarkTooltipAsShownUseCase
import util.tooltip.usecase.ShowTooltipUseCase

object TooltipModule {

    val modules = listOf(
        module {
            factory<TooltipRepository> {
                // Every repository instance opens this same named file, so renaming it cuts the
                // use cases off from values already stored under the old name.
                val sharedPreferences: SharedPreferences = androidContext().getSharedPreferences(
                    "DASHBOARD_TOOLTIP_PREFERENCE",
                    Context.MODE_PRIVATE,
                )
                SharedPreferencesTooltipRepository(sharedPreferences)
            }
            factory<ShowTooltipUseCase> {
                val repository: TooltipRepository = get()
                // The mapper is built directly rather than resolved with get(), so another module
                // cannot replace it.
                val mapper: Converter<TooltipTarget, TooltipModel> = TooltipTargetMapper()
                ShowTooltipUseCase(repository, mapper)
            }
            factory<MarkTooltipAsShownUseCase> {
                val repository: TooltipRepository = get()
                MarkTooltipAsShownUseCase(repository)
            }
            factory {
                TooltipViewModel.Factory(
                    markTooltipAsShownUseCase = get(),
                    showTooltipUseCase = get(),
                )
            }
            // The candidate list has no default and must be supplied as a definition parameter
            // when the view model is requested.
            viewModel { (tooltipCandidates: List<TooltipTarget>) ->
                get<TooltipViewModel.Factory>().create(tooltipCandidates)
            }
        }
    )
}

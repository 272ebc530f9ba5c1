/*
 * Koin wiring for the banner: a new PdrAnalyticsImpl on each request, plus the banner view model.
 * Both take their Analytics from the graph.
 */
package util.di4

import org.koin.androidx.viewmodel.dsl.viewModel
import util.approval.ApprovalInfoProvider
import util.banner.PeriodicDataReviewViewModel
import util.pdranalytics.PdrAnalyticsImpl
import util.pdranalytics.PeriodicDataReviewAnalytics

object PersonalDetailsModule {

    val module = org.koin.dsl.module {

        factory<PeriodicDataReviewAnalytics> {
            PdrAnalyticsImpl(
                analytics = get()
            )
        }

        // ApprovalInfoProvider is built directly here rather than resolved, while its own argument
        // comes from the graph.
        viewModel {
            PeriodicDataReviewViewModel(
                analytics = get(),
                getTcmIdUseCase = ApprovalInfoProvider(get())
            )
        }
    }
}

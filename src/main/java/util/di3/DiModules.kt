/*
 * Builds the Koin module for the personal details summary. It defines an analytics tracker, a
 * summary mapper assembled from six section use cases, and the summary view model. getModule
 * returns the one Module instance that this object holds.
 */
package util.di3

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import util.address2.AddressFormatter
import util.analytics2.AnalyticsTracker
import util.analytics2.AnalyticsTrackerImpl
import util.summary.SummaryViewModel
import util.approvalsummary.AddressSummaryUseCase
import util.approvalsummary.EmailSummaryUseCase
import util.approvalsummary.PersonalDataSummaryUseCase
import util.approvalsummary.PersonalDetailsSummaryMapper
import util.approvalsummary.PhoneNumberSummaryUseCase
import util.approvalsummary.PreferredNameSummaryUseCase
import util.approvalsummary.TaxDataSummaryUseCase
import util.personaldata.GetTaxNumberLabelTitleUseCase

object DiModules {

    /**
     * Each get() is resolved when the object is created, so its type must be defined in this
     * module or in another loaded module.
     */
    private val module: Module = module {

        // Analytics
        factory<AnalyticsTracker> { AnalyticsTrackerImpl(get()) }

        // Personal details summary
        factory {
            // As a factory, every lookup builds a new mapper. Only the address and tax use cases
            // take injected dependencies.
            PersonalDetailsSummaryMapper(
                PersonalDataSummaryUseCase(),
                PreferredNameSummaryUseCase(),
                PhoneNumberSummaryUseCase(),
                EmailSummaryUseCase(),
                AddressSummaryUseCase(
                    addressContentDescriptionFactory = get<AddressFormatter>()
                ),
                TaxDataSummaryUseCase(
                    getTaxNumberLabelTitleUseCase = get<GetTaxNumberLabelTitleUseCase>()
                )
            )
        }

        // View model's
        viewModel { SummaryViewModel(get()) }
    }

    fun getModule() = module
}

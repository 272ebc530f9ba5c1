package util.appointment2

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview.AppointmentOverviewPresenter
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview.AppointmentOverviewViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.daotransformer.OaaAppointmentDaoTransformer
import util.questionnaire.OamAppointmentDaoTransformer
import util.me.BoldSuffixFormatter
import util.ibrepository.AppointmentIbRepositoryImpl
import util.appointmentapi.OaaAppointmentApi
import util.appointmentrepo.OaaAppointmentRepositoryImpl
import util.oamapi.OamAppointmentApi
import util.oam.OamAppointmentRepositoryImpl
import util.repository.AppointmentIbRepository
import util.repository4.AppointmentOverviewAnalyticsTracker
import util.repository.AppointmentRepository
import util.tracking2.AnalyticsErrorTracker
import util.transformer.AppointmentNotesTransformer
import util.transformer.AppointmentTitleTransformer
import util.transformer.AppointmentUiTransformer
import util.usecase.GetAddToCalendarIntentUseCase
import util.usecase.GetAppointmentOverviewUrlUseCase
import util.usecase.GetCreateAppointmentIntentUseCase
import util.usecase.GetCreateAppointmentUrlUseCase
import util.usecase.GetDirectionsIntentUseCase
import util.usecase.GetGetPreparedUrlUseCase
import util.usecase.IsAddToCalendarAvailableUseCase
import util.calendar.ListAppointmentsUseCase

internal object AppointmentModule {

    val module = module {

        // Firebase must be initialised before this factory first resolves.
        factory<AppointmentOverviewAnalyticsTracker> { AnalyticsErrorTracker(get<Analytics>(), FirebaseCrashlytics.getInstance()) }
        // Both APIs come from the same named Retrofit, and each resolution builds a new proxy.
        // Only the one matching the toggle is ever requested.
        factory { get<Retrofit>(named("ABN_RETROFIT")).create(OaaAppointmentApi::class.java) }
        factory { OaaAppointmentDaoTransformer() }

        factory { get<Retrofit>(named("ABN_RETROFIT")).create(OamAppointmentApi::class.java) }
        factory { OamAppointmentDaoTransformer() }



        // The feature toggle picks the OAM or the OAA backed repository
        factory<AppointmentRepository> {
            // Every registration here is a factory, so this toggle is read again on each
            // resolution. Flipping it changes only instances built afterwards, never ones already
            // handed out.
            if (get<FeatureToggleChecker>().isAppointmentApiUseOam()) {
                OamAppointmentRepositoryImpl(
                    api = get(),
                    daoTransformer = get(),
                )
            } else {
                OaaAppointmentRepositoryImpl(
                    api = get(),
                    transformer = get(),
                )
            }
        }
        factory<AppointmentIbRepository> { AppointmentIbRepositoryImpl(appToWebManager = get()) }
        factory { ListAppointmentsUseCase(appointmentRepository = get<AppointmentRepository>()) }
        factory { GetCreateAppointmentUrlUseCase(appointmentIbRepository = get<AppointmentIbRepository>()) }
        factory { GetCreateAppointmentIntentUseCase(context = androidContext()) }
        factory { GetAppointmentOverviewUrlUseCase(appointmentIbRepository = get<AppointmentIbRepository>()) }
        factory { GetGetPreparedUrlUseCase(appointmentIbRepository = get<AppointmentIbRepository>()) }
        factory { GetDirectionsIntentUseCase() }
        factory {
            GetAddToCalendarIntentUseCase(
                titleTransformer = get(),
                notesTransformer = get(),
            )
        }
        factory {
            IsAddToCalendarAvailableUseCase(
                getAddToCalendarIntentUseCase = get(),
                packageManager = androidContext().packageManager,
            )
        }
        factory {
            AppointmentUiTransformer(
                isAddToCalendarAvailableUseCase = get(),
            )
        }
        // This get() is resolved by the constructor's parameter type; whatever it needs must be
        // registered in this module or another loaded one.
        factory { AppointmentTitleTransformer(get()) }
        factory { AppointmentNotesTransformer(get()) }
        factory { BoldSuffixFormatter() }
        factory {
            // Arguments are positional, so their order must follow the presenter's constructor.
            AppointmentOverviewPresenter(
                get<FeatureToggleChecker>(),
                get<GetCreateAppointmentUrlUseCase>(),
                get<GetCreateAppointmentIntentUseCase>(),
                get<GetAppointmentOverviewUrlUseCase>(),
                get<GetGetPreparedUrlUseCase>(),
                get<GetAddToCalendarIntentUseCase>(),
                get<GetDirectionsIntentUseCase>(),
                get<AppointmentOverviewAnalyticsTracker>(),
            )
        }

        //  ========================================== VIEW MODEL SECTION ===========================================

        viewModel {
            // The ViewModel keeps its repository, tracker and mapper for its whole lifetime. The
            // OAM/OAA choice stays fixed until it is recreated, even across configuration changes.
            AppointmentOverviewViewModel(
                listAppointments = get<ListAppointmentsUseCase>(),
                featureToggles = get<FeatureToggleChecker>(),
                appointmentUiModelMapper = get<AppointmentUiTransformer>(),
                analyticsTracker = get<AppointmentOverviewAnalyticsTracker>(),
            )
        }
        //  ========================================== VIEW MODEL SECTION ===========================================
    }
}

/*
 * Registers the appointment feature's dependencies in Koin so the overview screen can be built
 * from its parts. Retrofit produces the OAM and OAA API clients, a feature toggle picks which one
 * backs the list source, and that source feeds ListAppointmentsUseCase and then
 * AppointmentOverviewViewModel. A separate AppointmentService backs the calendar, notes and title
 * use cases, which the navigator combines with the intent factories and the analytics tracker.
 * Every entry except the view model is a factory, so each lookup builds a new instance, and
 * dependencies are resolved when they are requested, not in the order they are declared.
 */
package util.appointment2

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview.AppointmentOverviewNavigator
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview.AppointmentOverviewViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.questionnaire.IbAppointmentTransformer
import util.questionnaire.OamAppointmentDaoTransformer
import util.me.BoldSuffixFormatter
import util.ibrepository.AppointmentIbRepositoryImpl
import util.appointmentapi.OaaAppointmentApi
import util.appointmentrepo.OaaAppointmentRepositoryImpl
import util.oamapi.OamAppointmentApi
import util.oam.OamAppointmentRepositoryImpl
import util.repository4.AppointmentService
import util.repository4.AppointmentOverviewAnalyticsTracker
import util.repository4.AppointmentListSource
import util.tracking2.AnalyticsErrorTracker
import util.appointment4.AppointmentSubtitleMapper
import util.appointment4.AppointmentTitleMapper
import util.appointment4.AppointmentUiModelMapper
import util.calendar.GetAddToCalendarIntent
import util.calendar.GetAppointmentNotes
import util.calendar.PathfinderIntentFactory
import util.calendar.GetAppointments
import util.calendar.GetDirectionsIntent
import util.calendar.GetAppointmentTitle
import util.calendar.CalendarAvailabilityChecker
import util.calendar.ListAppointmentsUseCase

internal object AppointmentModule {

    /**
     * Holds the Koin module definition, which has to be loaded into Koin before any of these types
     * can be injected.
     */
    val module = module {

        // Binds the tracker interface to AnalyticsErrorTracker, which reports through both the
        // injected Analytics and the Crashlytics singleton.
        factory<AppointmentOverviewAnalyticsTracker> { AnalyticsErrorTracker(get<Analytics>(), FirebaseCrashlytics.getInstance()) }
        // Takes the Retrofit instance registered under this qualifier, so it fails if that
        // qualifier was never registered; the OAM client below uses the same one.
        factory { get<Retrofit>(named("ABN_RETROFIT")).create(OaaAppointmentApi::class.java) }
        factory { IbAppointmentTransformer() }

        factory { get<Retrofit>(named("ABN_RETROFIT")).create(OamAppointmentApi::class.java) }
        factory { OamAppointmentDaoTransformer() }



        // The feature toggle picks the OAM or the OAA backed repository
        factory<AppointmentListSource> {
            // Because this is a factory, the toggle is read each time the list source is resolved,
            // so a toggle change affects only instances created after it.
            if (get<FeatureToggleChecker>().isAppointmentApiUseOam()) {
                OamAppointmentRepositoryImpl(
                    oamAppointmentApi = get(),
                    oamAppointmentDaoTransformer = get(),
                )
            } else {
                OaaAppointmentRepositoryImpl(
                    oaaAppointmentApi = get(),
                    oaaAppointmentDaoTransformer = get(),
                )
            }
        }
        // This source is separate from the list source above and is unaffected by the toggle; the
        // three use cases below read from it.
        factory<AppointmentService> { AppointmentIbRepositoryImpl(appToWebManager = get()) }
        // Asks explicitly for the interface type, so the use case gets whichever implementation
        // the toggle chose.
        factory { ListAppointmentsUseCase(appointmentRepository = get<AppointmentListSource>()) }
        factory { GetAppointments(repository = get<AppointmentService>()) }
        factory { PathfinderIntentFactory(context = androidContext()) }
        factory { GetAppointmentNotes(repository = get<AppointmentService>()) }
        factory { GetAppointmentTitle(repository = get<AppointmentService>()) }
        factory { GetDirectionsIntent() }
        factory {
            // Both transformers are resolved by the parameter types of the constructor, from the
            // registrations in this module.
            GetAddToCalendarIntent(
                titleTransformer = get(),
                notesTransformer = get(),
            )
        }
        factory {
            CalendarAvailabilityChecker(
                getAddToCalendarIntent = get(),
                packageManager = androidContext().packageManager,
            )
        }
        factory {
            AppointmentUiModelMapper(
                isAddToCalendarAvailable = get(),
            )
        }
        factory { AppointmentTitleMapper(get()) }
        factory { AppointmentSubtitleMapper(get()) }
        factory { BoldSuffixFormatter() }
        factory {
            // The arguments are passed by position, so they must stay in the order of the
            // navigator's constructor.
            AppointmentOverviewNavigator(
                get<FeatureToggleChecker>(),
                get<GetAppointments>(),
                get<PathfinderIntentFactory>(),
                get<GetAppointmentNotes>(),
                get<GetAppointmentTitle>(),
                get<GetAddToCalendarIntent>(),
                get<GetDirectionsIntent>(),
                get<AppointmentOverviewAnalyticsTracker>(),
            )
        }

        //  ========================================== VIEW MODEL SECTION ===========================================

        viewModel {
            // Koin's viewModel scope ties this instance to the Android view-model lifecycle,
            // unlike the other factories, which build a new instance on every lookup.
            AppointmentOverviewViewModel(
                listAppointments = get<ListAppointmentsUseCase>(),
                toggleConfig = get<FeatureToggleChecker>(),
                uiTransformer = get<AppointmentUiModelMapper>(),
                analyticsTracker = get<AppointmentOverviewAnalyticsTracker>(),
            )
        }
        //  ========================================== VIEW MODEL SECTION ===========================================
    }
}

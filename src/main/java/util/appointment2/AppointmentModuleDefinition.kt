/*
 * Registers the appointment flow's dependencies in a Koin module, with data sources, mappers and
 * helpers as factories followed by the screen view models. Each factory entry builds a fresh
 * instance on every injection, so none of these objects keep state between consumers.
 * CreateAppointmentViewModel is built from a questionnaire id, and the screen view models that
 * take one receive it as a runtime parameter instead of from the container. Callers must therefore
 * create it first and pass it in. Each bare get() resolves by the type the constructor expects at
 * that position.
 */
package util.appointment2

import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.BranchViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.search.BranchSearchViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.AppointmentFormViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.personal.PersonalConfirmationViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import util.tracking2.QuestionnaireTracker
import util.appointment.AppointmentApi
import util.repository3.PersonalInfoRepository
import util.repository3.QuestionnaireRepository
import util.repository3.TimeSlotsRepository
import util.repository4.QuestionnaireView
import util.repository4.ProfileSource
import util.repository4.QuestionnaireSource
import util.repository4.AvailableSlotSource
import util.questionnaire.QuestionnaireMapper
import util.questionnaire.TimeSlotMapper
import util.calendar.ObservePathfinderResult
import util.calendar.ObserveAppointmentGroups
import util.calendar2.CalendarViewModel
import util.ma.EndFlowViewModel
import util.appointment.intro.IntroductionViewModel
import util.lv.PersonalInfoUseCase
import util.lv.DefaultPhoneCountryProvider
import util.appointment.question.QuestionViewModel
import util.timeslots.TimeSlotGrouper
import util.parcel.PatternValidator
import util.calendar3.WeekBuilder
import util.calendar3.WeekSelector

object AppointmentModuleDefinition {
    /**
     * Koin calls this with the module being built. It only records definitions, so nothing is
     * created until a consumer requests one of these types.
     */
    @Suppress("LongMethod")
    fun defineModule(module: Module) {
        // Consumers ask for the QuestionnaireView interface and receive a
        // QuestionnaireTracker.
        module.factory<QuestionnaireView> {
            QuestionnaireTracker(
                get<Analytics>()
            )
        }

        // The BFF API is created from the Retrofit instance registered under "ABN_RETROFIT"
        module.factory<AppointmentApi> {
            // Retrofit.create builds a new proxy implementing AppointmentApi on each injection.
            // Resolution fails if no Retrofit is registered under that qualifier.
            get<Retrofit>(named("ABN_RETROFIT")).create(AppointmentApi::class.java)
        }

        module.factory<QuestionnaireMapper> {
            // androidContext() only works when the Koin application was started with an Android
            // context; otherwise resolving this mapper throws.
            QuestionnaireMapper(
                androidContext(),
                get()
            )
        }

        // The repository is bound under the interface type given here, so consumers must ask for
        // QuestionnaireSource, not the concrete class; the same holds for the slot and profile
        // sources below.
        module.factory<QuestionnaireSource> {
            QuestionnaireRepository(
                get(),
                get()
            )
        }

        module.factory<TimeSlotMapper> {
            TimeSlotMapper()
        }

        module.factory<AvailableSlotSource> {
            TimeSlotsRepository(
                get(),
                get()
            )
        }

        module.factory<ProfileSource> {
            PersonalInfoRepository(
                get()
            )
        }

        module.factory<ObservePathfinderResult> {
            ObservePathfinderResult(
                get()
            )
        }

        module.factory<ObserveAppointmentGroups> {
            ObserveAppointmentGroups(
                get()
            )
        }

        module.factory<DefaultPhoneCountryProvider> {
            DefaultPhoneCountryProvider()
        }

        module.factory<PersonalInfoUseCase> {
            PersonalInfoUseCase(
                get(),
                get(),
                get()
            )
        }

        module.factory<WeekBuilder> {
            WeekBuilder()
        }

        module.factory<TimeSlotGrouper> {
            TimeSlotGrouper()
        }

        module.factory<WeekSelector> {
            WeekSelector()
        }

        // override = true lets this definition replace a PatternValidator definition loaded by
        // another module, which the module-level override = false would otherwise reject as a
        // duplicate.
        module.factory<PatternValidator>(override = true) {
            PatternValidator()
        }

        // The questionnaire id is the first value the caller passes in parametersOf; if it is
        // missing or not a String, creation fails.
        module.viewModel<CreateAppointmentViewModel> { (questionnaireId: String) ->
            CreateAppointmentViewModel(
                questionnaireId,
                get()
            )
        }

        // The screen view models below share the CreateAppointmentViewModel passed in as a parameter
        module.viewModel<IntroductionViewModel> { (createViewModel: CreateAppointmentViewModel) ->
            IntroductionViewModel(
                createViewModel,
                get()
            )
        }

        module.viewModel<AppointmentFormViewModel> { (createViewModel: CreateAppointmentViewModel) ->
            AppointmentFormViewModel(
                createViewModel
            )
        }

        // Parameters are read by position, so the caller must pass the question id first and the
        // CreateAppointmentViewModel second.
        module.viewModel<QuestionViewModel> { (questionId: String, createViewModel: CreateAppointmentViewModel) ->
            QuestionViewModel(
                questionId,
                createViewModel,
                get()
            )
        }

        // The caller must pass the title, the message and then the shared view model, in that
        // order; two Strings swapped by mistake would still be accepted.
        module.viewModel<EndFlowViewModel> { (title: String, message: String, createViewModel: CreateAppointmentViewModel) ->
            EndFlowViewModel(
                title,
                message,
                createViewModel,
                get()
            )
        }

        module.viewModel<BranchViewModel> { (createViewModel: CreateAppointmentViewModel) ->
            BranchViewModel(
                createViewModel
            )
        }

        // Takes no parameters and no injected dependencies, so it is not tied to the shared flow
        // view model.
        module.viewModel<BranchSearchViewModel> {
            BranchSearchViewModel()
        }

        // Besides the shared flow view model, it pulls four dependencies from the container, each
        // matched by its constructor parameter type.
        module.viewModel<CalendarViewModel> { (createViewModel: CreateAppointmentViewModel) ->
            CalendarViewModel(
                createViewModel,
                get(),
                get(),
                get(),
                get()
            )
        }

        module.viewModel<PersonalConfirmationViewModel> { (createViewModel: CreateAppointmentViewModel) ->
            PersonalConfirmationViewModel(
                createViewModel,
                get(),
                get(),
                get()
            )
        }
    }
}

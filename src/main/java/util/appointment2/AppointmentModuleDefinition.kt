package util.appointment2

import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.BranchViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.search.BranchSearchViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.FormViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.personal.PersonalConfirmationViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import util.tracking2.QuestionnaireTracker
import util.appointmentapi.AppointmentsBffApi
import util.appointmentdata.BffPersonalInfoRepository
import util.appointmentdata.BffQuestionnaireRepository
import util.appointmentdata.BffTimeSlotsRepository
import util.appointmentrepository.CreateAppointmentAnalyticsTracker
import util.repository3.PersonalInfoRepository
import util.repository3.QuestionnaireRepository
import util.repository3.TimeSlotsRepository
import util.appointmenttransformer.QuestionnaireDaoTransformer
import util.appointmenttransformer.TimeSlotsDaoTransformer
import util.appointmentusecase.GetQuestionnaireUseCase
import util.appointmentusecase.GetTimeSlotsUseCase
import util.calendar2.CalendarViewModel
import util.ma.EndFlowViewModel
import util.appointment.intro.IntroductionViewModel
import util.personalinfo.GetPersonalInfoUseCase
import util.personalinfo.ProvideDefaultPhoneCountryUseCase
import util.appointment.question.QuestionViewModel
import util.timeslot.GroupPerDayUseCase
import util.validation.EmailValidator
import util.week.GroupPerWeekUseCase
import util.week.UpdateSelectedDayUseCase

object AppointmentModuleDefinition {
    @Suppress("LongMethod")
    fun defineModule(module: Module) {
        // Consumers ask for the CreateAppointmentAnalyticsTracker interface and receive a
        // QuestionnaireTracker.
        module.factory<CreateAppointmentAnalyticsTracker> {
            QuestionnaireTracker(
                get<Analytics>()
            )
        }

        // The BFF API is created from the Retrofit instance registered under "ABN_RETROFIT"
        module.factory<AppointmentsBffApi> {
            get<Retrofit>(named("ABN_RETROFIT")).create(AppointmentsBffApi::class.java)
        }

        module.factory<QuestionnaireDaoTransformer> {
            // androidContext() works only if Koin was started with an Android context; otherwise
            // resolving this fails.
            QuestionnaireDaoTransformer(
                androidContext(),
                get()
            )
        }

        module.factory<QuestionnaireRepository> {
            // Bare get() arguments resolve by the constructor's parameter types, so each type
            // needs a binding in a loaded module.
            BffQuestionnaireRepository(
                get(),
                get()
            )
        }

        module.factory<TimeSlotsDaoTransformer> {
            TimeSlotsDaoTransformer()
        }

        module.factory<TimeSlotsRepository> {
            BffTimeSlotsRepository(
                get(),
                get()
            )
        }

        module.factory<PersonalInfoRepository> {
            BffPersonalInfoRepository(
                get()
            )
        }

        module.factory<GetQuestionnaireUseCase> {
            GetQuestionnaireUseCase(
                get()
            )
        }

        module.factory<GetTimeSlotsUseCase> {
            GetTimeSlotsUseCase(
                get()
            )
        }

        module.factory<ProvideDefaultPhoneCountryUseCase> {
            ProvideDefaultPhoneCountryUseCase()
        }

        module.factory<GetPersonalInfoUseCase> {
            GetPersonalInfoUseCase(
                get(),
                get(),
                get()
            )
        }

        module.factory<GroupPerWeekUseCase> {
            GroupPerWeekUseCase()
        }

        module.factory<GroupPerDayUseCase> {
            GroupPerDayUseCase()
        }

        module.factory<UpdateSelectedDayUseCase> {
            UpdateSelectedDayUseCase()
        }

        module.factory<EmailValidator> {
            EmailValidator()
        }

        // questionnaireId must be passed through parametersOf when this view model is requested;
        // resolution fails if it is missing.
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

        module.viewModel<FormViewModel> { (createViewModel: CreateAppointmentViewModel) ->
            FormViewModel(
                createViewModel
            )
        }

        // Parameters are matched by position, so callers pass the question id first and the create
        // view model second.
        module.viewModel<QuestionViewModel> { (questionId: String, createViewModel: CreateAppointmentViewModel) ->
            QuestionViewModel(
                questionId,
                createViewModel,
                get()
            )
        }

        // Title and message are both Strings, so swapping them still compiles but shows the text
        // in the wrong places.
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

        // Takes no parameters, so unlike its siblings it is not tied to the shared create view
        // model.
        module.viewModel<BranchSearchViewModel> {
            BranchSearchViewModel()
        }

        // Each get() here resolves to a new factory instance, so no state is shared through these
        // use cases.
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

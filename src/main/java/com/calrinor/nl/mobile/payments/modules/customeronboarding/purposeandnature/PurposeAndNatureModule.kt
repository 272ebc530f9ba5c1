/*
 * Builds the Koin definitions for the purpose and nature questions and registers the same set in
 * two onboarding scopes. Question texts come from app assets parsed with Moshi, answers go to a
 * private SharedPreferences file, and PurposeAndNatureRepository joins the two. The repository,
 * the resource resolver and the sequencer are scoped, so each scope instance holds one of each.
 * The use cases are factories: every lookup builds new objects around those shared scoped
 * instances. The shared view model and the answer selection presenter sit at the top of this graph
 * and pull in the use cases.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature

import android.content.Context
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection.AnswerSelectionPresenter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.AMLResourcesResolver
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.ExpatQuestionNeededUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.GetAnswersUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.GetFirstQuestionUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.GetQuestionModelUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.GetQuestionsUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.HandleAbortUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.HandleAnswerUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.HandleDoneUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.HandleMultipleAnswersUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.HandleProceedUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.QuestionsModelConverter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.RemoveAnswerUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.StoreMultipleAnswersUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.StoreSingleAnswerUseCase
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.squareup.moshi.Moshi
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import util.navigation6.NavigationSource
import util.onboardingscope.OnboardingScopeManager
import util.purposeandnature.PurposeAnswersRepository
import util.purposeandnature.PurposeAndNatureRepository
import util.purposeandnature.QuestionsParser
import util.purposeandnature.QuestionsRepository
import util.questions.AnalyticsQuestionTracker
import util.questions.EventResolver
import util.questions.QuestionTracker
import util.navigation13.DomainErrorNavigator
import util.scope.openScope
import util.errortracking.DomainErrorTracker

/**
 * Koin modules for the purpose and nature questions of the Customer Onboarding flow,
 * one for the joint scope and one for the COB scope.
 */
object PurposeAndNatureModule {

    /**
     * Qualifier for the router factory below. Code that resolves the router must pass this exact
     * string to named(), or Koin will not match the definition.
     */
    const val INTERNAL_PURPOSE_AND_NATURE_ROUTER_NAME = "purposeAndNatureRouterName"

    /**
     * Both scopes open the preferences under this one name, and Android returns the same file for
     * the same name. Answers stored from the JOINT scope and from the COB scope therefore share
     * storage.
     */
    private const val AML_SHARED_PREFS_NAME = "com.calrinor.nl.mobile.payments_AML_QUESTIONS"

    /**
     * Runs declareDefinitions for CustomerOnboardingScope.JOINT, so any change to that function
     * applies to both modules.
     */
    val jointModule: Module = openScope(CustomerOnboardingScope.JOINT) { declareDefinitions() }

    /**
     * Uses the same definitions as jointModule, but for CustomerOnboardingScope.COB. Scoped
     * singletons are separate from the JOINT ones, even though both use the same preferences file.
     */
    val cobModule: Module = openScope(CustomerOnboardingScope.COB) { declareDefinitions() }

    /**
     * Written as a ScopeDSL extension so the same declarations can be placed inside each scope
     * block above.
     */
    fun ScopeDSL.declareDefinitions() {
        // Every lookup creates a new tracker. The EventResolver comes from the flow held by
        // OnboardingScopeManager, not from this scope, and is read again each time a tracker is
        // built.
        factory<QuestionTracker> {
            AnalyticsQuestionTracker(
                analytics = get<Analytics>(),
                resolver = get<OnboardingScopeManager>().flow.get<EventResolver>()
            )
        }

        // The feature toggle is read once, when this scoped instance is first created, so switching it
        // later does not change the branch list this repository already loaded.
        scoped {
            // MODE_PRIVATE keeps the file readable only by this app.
            val preferences = androidContext().getSharedPreferences(
                AML_SHARED_PREFS_NAME,
                Context.MODE_PRIVATE
            )
            // Creates one repository per scope instance. It reads questions from assets and stores
            // answers in the preferences above, and every use case in the scope works against this
            // same object.
            PurposeAndNatureRepository(
                QuestionsRepository(
                    androidContext().assets,
                    QuestionsParser(get<Moshi>()),
                    get<FeatureToggleChecker>().isNewListOfBranchesEnabled()
                ),
                PurposeAnswersRepository(preferences)
            )
        }

        scoped {
            // Scoped, so GetQuestionModelUseCase instances in one scope share this resolver.
            AMLResourcesResolver()
        }

        // Router of the purpose and nature screens, looked up by name
        factory<NavigationSource<ViewEvent>>(named(INTERNAL_PURPOSE_AND_NATURE_ROUTER_NAME)) {
            // As a factory, each lookup calls createViewEventFlow again, so two lookups get
            // different router instances.
            createViewEventFlow(get<DomainErrorNavigator>())
        }

        factory {
            // Combines stored answers, the question list, per-question models and the converter to
            // complete the flow.
            HandleDoneUseCase(
                get<GetAnswersUseCase>(),
                get<GetQuestionsUseCase>(),
                get<GetQuestionModelUseCase>(),
                get<QuestionsModelConverter>()
            )
        }

        factory {
            // Its abort, proceed and done steps are new factory instances each time. Data stays
            // shared only through the scoped repository it receives.
            HandleAnswerUseCase(
                get<StoreSingleAnswerUseCase>(),
                get<GetQuestionModelUseCase>(),
                get<HandleAbortUseCase>(),
                get<HandleProceedUseCase>(),
                get<HandleDoneUseCase>(),
                get<PurposeAndNatureRepository>()
            )
        }

        // Looks up the question model as well as the repository, while StoreMultipleAnswersUseCase
        // needs only the repository.
        factory {
            StoreSingleAnswerUseCase(
                get<GetQuestionModelUseCase>(),
                get<PurposeAndNatureRepository>()
            )
        }

        factory {
            StoreMultipleAnswersUseCase(
                get<PurposeAndNatureRepository>()
            )
        }

        factory {
            GetQuestionModelUseCase(
                get<PurposeAndNatureRepository>(),
                get<AMLResourcesResolver>()
            )
        }

        factory {
            HandleProceedUseCase()
        }

        factory {
            HandleAbortUseCase()
        }

        factory {
            QuestionsModelConverter()
        }

        factory {
            GetAnswersUseCase(
                get<PurposeAndNatureRepository>()
            )
        }

        factory {
            GetQuestionsUseCase(
                get<PurposeAndNatureRepository>()
            )
        }

        factory {
            RemoveAnswerUseCase(
                get<PurposeAndNatureRepository>()
            )
        }

        factory {
            GetFirstQuestionUseCase(
                get<PurposeAndNatureRepository>()
            )
        }

        factory {
            ExpatQuestionNeededUseCase()
        }

        // The caller must supply OnboardingDataDomain as a parameter when resolving this view
        // model; only the other dependencies come from Koin.
        viewModel { (onboardingDataDomain: OnboardingDataDomain) ->
            PurposeAndNatureSharedViewModel(
                onboardingDataDomain = onboardingDataDomain,
                analyticsTracker = get<QuestionTracker>(),
                domainErrorTracker = get<DomainErrorTracker>(),
                getFirstQuestionUseCase = get<GetFirstQuestionUseCase>(),
                expatQuestionNeededUseCase = get<ExpatQuestionNeededUseCase>(),
                getQuestionModelUseCase = get<GetQuestionModelUseCase>(),
                removeAnswerUseCase = get<RemoveAnswerUseCase>(),
                handleAnswerUseCase = get<HandleAnswerUseCase>(),
                handleMultipleAnswersUseCase = get<HandleMultipleAnswersUseCase>(),
                questionSequencer = get<PurposeAndNatureQuestionSequencer>()
            )
        }

        viewModel {
            // Declared with viewModel, so its lifetime follows the owner that requests it rather
            // than this scope.
            AnswerSelectionPresenter(
                getQuestionModelUseCase = get<GetQuestionModelUseCase>()
            )
        }

        // Unlike the use cases, this is declared scoped, so every PurposeAndNatureViewModel
        // resolved here gets the same sequencer instance.
        scoped {
            PurposeAndNatureQuestionSequencer()
        }

        factory {
            // Declared after the view model that needs it. Koin resolves definitions only when
            // they are requested, so the order of declarations does not matter. It has the same
            // structure as HandleAnswerUseCase but stores answers through
            // StoreMultipleAnswersUseCase.
            HandleMultipleAnswersUseCase(
                get<StoreMultipleAnswersUseCase>(),
                get<GetQuestionModelUseCase>(),
                get<HandleAbortUseCase>(),
                get<HandleProceedUseCase>(),
                get<HandleDoneUseCase>(),
                get<PurposeAndNatureRepository>()
            )
        }
    }
}

/*
 * Registers the email feature's dependencies with Koin, chaining a Retrofit instance qualified
 * "ABN_RETROFIT" to EmailApi, EmailRepository, the two use cases and the view model. Every binding
 * except the view model is a factory, so each get() builds a new instance. The module resolves
 * only if the Koin graph also provides that qualified Retrofit and an Analytics.
 */
package util.emaildi

import com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui.ChangeEmailIntentBuilder
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui.ChangeEmailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.email.EmailRepository
import util.email2.RequestSaveEmailUseCase
import util.email2.ValidateEmailUseCase
import util.emailanalytics.ChangeEmailAnalyticsTracker
import util.emailanalytics.ChangeEmailAnalyticsTrackerImpl
import util.emailapi.EmailApi
import util.parcel.PatternValidator

/**
 * Koin module that wires the email feature graph.
 */
object EmailModule {
    /**
     * Koin fills each bare get() by the type of the constructor parameter it sits in. A missing
     * type therefore fails when the object is first resolved, not when the module is loaded.
     */
    val emailModule = module {
        // ── Validators ─────────────────────────────────────────────────────────
        factory { PatternValidator() }

        // ── Data layer ─────────────────────────────────────────────────────────
        factory<EmailApi> { get<Retrofit>(named("ABN_RETROFIT")).create(EmailApi::class.java) }
        // Because EmailApi is a factory, each new repository triggers a fresh Retrofit create call
        // for its proxy.
        factory { EmailRepository(get()) }

        // ── Use cases ───────────────────────────────────────────────────────
        factory { ValidateEmailUseCase(get(), get()) }
        // Each use case is rebuilt on every injection, so no state is shared between view model
        // instances.
        factory { RequestSaveEmailUseCase(get(), get()) }
        // ── Analytics ────────────────────────────────────────────────────────---
        factory<ChangeEmailAnalyticsTracker> { ChangeEmailAnalyticsTrackerImpl(get()) }

        // ── UI ──────────────────────────────────────────────────────────────---
        factory<ChangeEmailIntentBuilder> { ChangeEmailIntentBuilder() }

        // The view model receives organizationUnitId, userId and userIdType as definition parameters.
        viewModel { (organizationUnitId: Int, userId: String, userIdType: String) ->
            ChangeEmailViewModel(organizationUnitId, userId, userIdType, get(), get(), get(), get())
        }
    }
}

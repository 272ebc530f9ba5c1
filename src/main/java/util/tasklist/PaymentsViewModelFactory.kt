/*
 * Builds the TaskListDetailsViewModel3 for the fragment passed as the first Koin parameter, with
 * most dependencies resolved from the Koin scope. If that fragment already holds an instance, the
 * provider returns it and drops the one built here.
 */
package util.tasklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import util.taskdetails.TaskListDetailsViewModel3
import util.payment2.PaymentDescriptionBuilder
import util.viewmodel3.ViewModelFactory

internal object PaymentsViewModelFactory {

    fun create(scope: Scope, parameters: DefinitionParameters): TaskListDetailsViewModel3 =
            parameters.component1<Fragment>().run {
                ViewModelProviders.of(this, ViewModelFactory(TaskListDetailsViewModel3(
                        taskListDetailsOnActionDelegate = scope.get(),
                        signItemGetTitleUseCase = scope.get(),
                        issuedPaymentsManager = scope.get(named("ScheduledPaymentsManagerImpl")),
                        accountsManager = scope.get(),
                        paymentDisabledPresenter = scope.get(),
                        checkedCosignersTransformer = scope.get(),
                        taskListDetailsPaymentDescriptionUseCase = PaymentDescriptionBuilder()
                )))[TaskListDetailsViewModel3::class.java]
            }
}

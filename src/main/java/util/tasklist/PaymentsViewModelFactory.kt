package util.tasklist

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import util.tasklistdetails.TaskListPaymentDetailsViewModel
import util.payment2.PaymentDescriptionBuilder
import util.viewmodel3.ViewModelFactory

internal object PaymentsViewModelFactory {

    fun create(scope: Scope, parameters: DefinitionParameters): TaskListPaymentDetailsViewModel =
            parameters.component1<FragmentActivity>().run {
                // issuedPaymentsManager needs the binding registered under the name
                // ScheduledPaymentsManagerImpl; renaming that registration breaks resolution at
                // runtime, not compile time. PaymentDescriptionBuilder is created here rather than
                // taken from the scope.
                ViewModelProviders.of(this, ViewModelFactory(TaskListPaymentDetailsViewModel(
                        actionDelegate = scope.get(),
                        getTitleUseCase = scope.get(),
                        issuedPaymentsManager = scope.get(named("ScheduledPaymentsManagerImpl")),
                        accountsManager = scope.get(),
                        paymentDisabledPresenter = scope.get(),
                        checkedCosignersTransformer = scope.get(),
                        paymentDescriptionBuilder = PaymentDescriptionBuilder()
                )))[TaskListPaymentDetailsViewModel::class.java]
            }
}

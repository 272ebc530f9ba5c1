/*
 * Builds the request entity that creates an onboarding process by wrapping the given process type
 * in process data, then in a customer request, then in an onboarding request.
 */
package util.createprocess

import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessEntityUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.data.request.CreateProcessRequestEntity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.data.dao.result.CustomerOnboardingRequest
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.data.dao.result.CustomerProcessData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.data.dao.result.CustomerRequest

internal object CreateProcessEntityUseCaseImpl : CreateProcessEntityUseCase {

    override fun createEntity(processType: String): CreateProcessRequestEntity {
        return CreateProcessRequestEntity(
            CustomerOnboardingRequest(
                CustomerRequest(CustomerProcessData(processType, null))
            )
        )
    }
}

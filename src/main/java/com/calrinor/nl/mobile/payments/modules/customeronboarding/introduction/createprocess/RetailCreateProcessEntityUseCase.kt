/*
 * Supplies the retail request builder as a stateless singleton, visible only inside the module.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess

import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.data.request.CreateProcessRequestEntity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.data.dao.result.CustomerOnboardingRequest
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.data.dao.result.CustomerProcessData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.data.dao.result.CustomerRequest

internal object RetailCreateProcessEntityUseCase : CreateProcessEntityUseCase {

    /**
     * Ignores processType: each call returns a new entity whose process data is fixed to
     * "RETAILCOB" with null as the second value, whatever the repository passes in.
     */
    override fun createEntity(processType: String): CreateProcessRequestEntity {
        return CreateProcessRequestEntity(
            CustomerOnboardingRequest(
                CustomerRequest(CustomerProcessData("RETAILCOB", null))
            )
        )
    }
}

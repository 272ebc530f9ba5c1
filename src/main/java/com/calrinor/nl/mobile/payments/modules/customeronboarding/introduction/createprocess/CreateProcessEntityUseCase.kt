/*
 * Builds the request body for a process type before CreateProcessRepository posts it.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess

import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.data.request.CreateProcessRequestEntity

interface CreateProcessEntityUseCase {

    fun createEntity(processType: String): CreateProcessRequestEntity
}

/*
 * Single-method predicate over OnboardingRequest; because it is a fun interface, a lambda can
 * implement it.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequest

fun interface OnboardingRequestFilter {
    fun matches(onboardingRequest: OnboardingRequest): Boolean
}

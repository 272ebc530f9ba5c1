/*
 * Builds an onboarding status code from the first message key of either response type, and falls
 * back to the unknown-error code when the message list is empty.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import util.onboarding5.OnboardingStatusCode

val OnboardingRequestsMessageResponse.statusCode: OnboardingStatusCode
    get() = OnboardingStatusCode(messages.firstOrNull()?.messageKey ?: OnboardingStatusCode.unknownError.code)

val OnboardingRequestsResponse.statusCode: OnboardingStatusCode
    get() = OnboardingStatusCode(messages.firstOrNull()?.messageKey ?: OnboardingStatusCode.unknownError.code)

package util.onboardingstatus

import util.errorcode.ErrorCodeMapper
import util.onboarding5.OnboardingStatusCode

/**
 * An updated onboarding process counts as completed when its status is a success status, the same
 * test the get and confirm calls make with [ErrorCodeMapper.isSuccess].
 */
fun OnboardingStatusCode.isCompleted(): Boolean = ErrorCodeMapper.isSuccess(this)

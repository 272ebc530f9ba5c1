/*
 * Supplies one shared ProgressMessages built from the onboarding progress string resources; every
 * call returns that same instance.
 */
package util.progresslabels

import com.calrinor.nl.mobile.payments.R
import util.onboarding4.ProgressMessages

fun getProgressLabels(): ProgressMessages {
    return PROGRESS_LABELS
}

/**
 * The resources are passed by position, so their order must match the ProgressMessages
 * constructor.
 */
private val PROGRESS_LABELS = ProgressMessages(
    R.string.dkwonboarding_label_progressHeader,
    R.string.dkwonboarding_label_progressSubHeader,
    R.string.dkwonboarding_label_progressItem1,
    R.string.dkwonboarding_label_progressItem2,
    R.string.dkwonboarding_label_progressItem3,
    R.string.dkwonboarding_label_progressEdentifierReceived,
    R.string.dkwonboarding_label_progressLogin,
    R.string.dkwonboarding_label_progressCloseButton,
    R.string.dkwonboarding_label_progressLoginButton,
)

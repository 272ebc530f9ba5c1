/*
 * Turns an ErrorData into text, image and button specs and shows them on an
 * EmeraldContentStateLayout as an Error state.
 */
package util.error2

import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import com.calrinor.nl.mobile.payments.R.attr as Attrs

/**
 * Both callbacks default to null. Closing a handled error switches the layout to Success before
 * calling onDismiss, so the error view is cleared even when there is no callback.
 */
internal fun EmeraldContentStateLayout.populateErrorInfo(
    errorInfo: ErrorData,
    onDismiss: (() -> Unit)? = null,
    onPositiveClick: (() -> Unit)? = null
) {
    val titleSpec =
        EmeraldTextViewSpec(text = UiText.PlainText((errorInfo.title)), textColor = ColorChoice.ThemeAttribute(Attrs.titleColor))
    val subtitleSpec = EmeraldTextViewSpec(text = UiText.PlainText((errorInfo.message)))
    // The error's category is used as the raw resource id of a looping Lottie animation.
    val image = ImageSpec.LottieAnimation(rawResId = errorInfo.category, loop = true)
    val buttonSpecPrimary =
        EmeraldButtonSpec(text = UiText.PlainText(errorInfo.actionText), onClickAction = onPositiveClick)

    // Show close button only for handled errors
    val closeAction: (() -> Unit)? = if (errorInfo.handled) {
        { showState(ContentState.Success()); onDismiss?.invoke() }
    } else null

    showState(
        ContentState.Error(
            image = image,
            titleSpec = titleSpec,
            subtitleSpec = subtitleSpec,
            buttonSpecPrimary = buttonSpecPrimary,
            toolbarClosingAction = closeAction
        )
    )
}

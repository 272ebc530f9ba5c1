/*
 * Extension that turns an ErrorCode into a ContentState.Error and shows it on an
 * EmeraldContentStateLayout. The error's UI state supplies the title, linked subtitle, visual
 * content and optional continue text. Each of these is mapped to a widget spec, and the caller's
 * callbacks are wired to the primary button and the toolbar close.
 */
package util.errorstate

import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import util.on.ErrorCode
import util.on.toUiState
import util.on.VisualContent
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText

/**
 * String resources are resolved through the layout's own context. The subtitle goes through
 * buildLinkedText so its links survive. Visual content that is neither Lottie nor drawable falls
 * back to the feedback_error animation. With no continueText the button gets UiText.EmptyText, and
 * onPrimaryClick is passed through even when null.
 */
fun EmeraldContentStateLayout.populateDomainError(
    error: ErrorCode,
    toolbarClosingAction: () -> Unit,
    onPrimaryClick: (() -> Unit)?
) {
    // 1. Map the error to its UI state
    val errorScreenState = error.toUiState()

    // 2. Map Title to EmeraldTextViewSpec
    val titleSpec = EmeraldTextViewSpec(
        text = UiText.PlainText(context.getString(errorScreenState.errorText.title)),
        textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
    )

    // 3. Map Subtitle to EmeraldTextViewSpec
    val subtitleSpec = EmeraldTextViewSpec(
        text = UiText.PlainWithLinksText(

            errorScreenState.errorText.buildLinkedText(context)
        )
    )

    // 4. Map Image to ImageSpec
    val imageAsset = when (val content = errorScreenState.visualContent) {
        is VisualContent.LottieAnimation -> ImageSpec.LottieAnimation(content.resId)
        is VisualContent.DrawableImage -> ImageSpec.DrawableResource(content.resId)
        else -> ImageSpec.LottieAnimation(R.raw.feedback_error)
    }

    // 5. Configure Button Spec
    val buttonSpec = EmeraldButtonSpec(
        text = errorScreenState.errorText.continueText
            ?.let { UiText.PlainText(context.getString(it)) }
            ?: UiText.EmptyText,
        onClickAction = onPrimaryClick
    )

    // 6. Show the State
    showState(
        ContentState.Error(
            // Primary image configuration
            image = imageAsset,

            // Text parameters
            titleSpec = titleSpec,
            subtitleSpec = subtitleSpec,

            // Primary action configuration
            buttonSpecPrimary = buttonSpec,

            // Toolbar parameters
            toolbarClosingAction = toolbarClosingAction
        )
    )
}

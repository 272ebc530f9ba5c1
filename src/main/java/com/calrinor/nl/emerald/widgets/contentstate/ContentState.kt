/*
 * Models which content a screen shows: a loading, error or empty placeholder, or one of three
 * success variants. The placeholder states carry background, image, title and subtitle specs whose
 * defaults come from theme attributes, so callers override only what differs. Every state carries
 * an announcement text. In Loading, Error and Empty it defaults to the title text, and in the
 * success variants it defaults to empty text.
 */
package com.calrinor.nl.emerald.widgets.contentstate

import android.view.View
import com.calrinor.nl.mobile.payments.R.attr as Attrs
import com.calrinor.nl.mobile.payments.R.raw as Raw
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText

sealed class ContentState {

    /**
     * The title starts as EmptyText and the loading animation autoplays. Because a default
     * parameter may read an earlier one, announcement follows whatever titleSpec the caller
     * passes.
     */
    data class Loading(
        val background: ColorSpec = ColorSpec.ThemeAttribute(Attrs.backgroundColor),
        val image: ImageSpec = ImageSpec.LottieAnimation(Raw.loadingAnimation, autoPlay = true),
        val titleSpec: EmeraldTextViewSpec = EmeraldTextViewSpec(
            UiText.EmptyText, ColorChoice.ThemeAttribute(
                Attrs.titleTextColor
            )
        ),
        val announcement: UiText = titleSpec.text,
        val titleAnimationDelay: Long = 5000
    ) : ContentState()

    /**
     * Unlike Loading, the error animation is built without autoPlay. Both buttons default to empty
     * labels, and toolbarClosingAction stays null unless given.
     */
    data class Error(
        val background: ColorSpec = ColorSpec.ThemeAttribute(Attrs.backgroundColor),
        val image: ImageSpec = ImageSpec.LottieAnimation(Raw.errorAnimation),
        val titleSpec: EmeraldTextViewSpec = EmeraldTextViewSpec(
            UiText.EmptyText, ColorChoice.ThemeAttribute(
                Attrs.titleTextColor
            )
        ),
        val subtitleSpec: EmeraldTextViewSpec = EmeraldTextViewSpec(
            UiText.EmptyText, ColorChoice.ThemeAttribute(
                Attrs.subtitleTextColor
            )
        ),
        val announcement: UiText = titleSpec.text,
        val buttonSpecPrimary: EmeraldButtonSpec = EmeraldButtonSpec(UiText.EmptyText),
        val buttonSpecSecondary: EmeraldButtonSpec = EmeraldButtonSpec(UiText.EmptyText),
        val toolbarClosingAction: (() -> Unit)? = null
    ) : ContentState()

    /**
     * ImageSpec.Empty is the default image here, and the renderer hides the image view for it.
     */
    data class Empty(
        val background: ColorSpec = ColorSpec.ThemeAttribute(Attrs.backgroundColor),
        val image: ImageSpec = ImageSpec.Empty,
        val titleSpec: EmeraldTextViewSpec = EmeraldTextViewSpec(
            UiText.EmptyText, ColorChoice.ThemeAttribute(
                Attrs.titleTextColor
            )
        ),
        val subtitleSpec: EmeraldTextViewSpec = EmeraldTextViewSpec(
            UiText.EmptyText, ColorChoice.ThemeAttribute(
                Attrs.subtitleTextColor
            )
        ),
        val announcement: UiText = titleSpec.text
    ) : ContentState()

    /**
     * The success variants carry no visual specs, only the announcement.
     */
    data class Success(val announcement: UiText = UiText.EmptyText) : ContentState()

    /**
     * This variant names the content as a layout resource id.
     */
    data class SuccessWithLayoutId(
        val layoutResId: Int,
        val announcement: UiText = UiText.EmptyText
    ) : ContentState()

    /**
     * This variant holds an already built View instance, so the state keeps a reference to that
     * view.
     */
    data class SuccessWithView(
        val view: View,
        val announcement: UiText = UiText.EmptyText
    ) : ContentState()
}

/*
 * Loading state view that reads the LoadingState XML attributes once at construction, turning them
 * into an image spec and a title spec. It then announces the announce text, or the title when that
 * text is absent, for accessibility. The image goes through applyImage, which hides the Lottie
 * view for ImageSpec.Empty. The title's text and color are written immediately, while its
 * visibility is set from a posted, optionally delayed, runnable.
 */
package com.calrinor.nl.emerald.widgets.contentstate.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import util.binding3.EmeraldContentStateLoadingBinding
import com.calrinor.nl.mobile.payments.R.attr as Attrs
import com.calrinor.nl.mobile.payments.R.styleable as Styleable
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.announceForAccessibility
import util.theme.getThemeAttributeValue
import util.theme.hide
import util.theme.requireEmeraldTheme
import util.theme.setImage
import util.theme.setText
import util.theme.setTextColor
import util.extensions.show
import util.theme.showUnless

class EmeraldLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = EmeraldContentStateLoadingBinding.inflate(
        LayoutInflater.from(context.requireEmeraldTheme()), this
    )

    init {
        // No default style is applied, so values come only from the view's own attributes; the
        // TypedArray is recycled once apply returns it.
        context.requireEmeraldTheme().theme.obtainStyledAttributes(
            attrs, Styleable.LoadingState, 0, 0
        ).apply {
            // If either drawable or animation value is set, update the image
            val imageResId = getResourceId(Styleable.LoadingState_logo_res, NO_ID)
            if (imageResId != NO_ID) {
                // A resource that resolves to a drawable becomes DrawableResource; any other id is
                // treated as a Lottie animation.
                val image = if (getDrawable(Styleable.LoadingState_logo_res) != null) {
                    ImageSpec.DrawableResource(imageResId)
                } else {
                    ImageSpec.LottieAnimation(imageResId)
                }
                setImage(image)
            }

            // Patch title, color
            val title = getString(Styleable.LoadingState_title)?.let { UiText.PlainText(it) } ?: UiText.EmptyText
            // Falls back to the theme's colorOnSurface when the title color attribute is unset.
            val subtitleColor = getColor(
                Styleable.LoadingState_title_color, context.theme.getThemeAttributeValue(Attrs.colorOnSurface)
            )
            showTitle(
                titleSpec = EmeraldTextViewSpec(title, ColorChoice.Color(subtitleColor))
            )

            // With neither announcement nor title set, UiText.EmptyText is announced.
            val announcement = getString(Styleable.LoadingState_announce_text)?.let { UiText.PlainText(it) } ?: title
            announceForAccessibility(announcement)
        }.recycle()
    }

    fun setImage(image: ImageSpec) {
        applyImage(binding.imgEmeraldContentStateLoaderAnimation, image)
    }

    /**
     * Text and color change at once, but visibility is set inside a posted runnable. Even with
     * delay 0, the visibility update happens only after the current message finishes. With delay
     * 300, the view keeps its previous visibility for 300 ms.
     */
    fun showTitle(titleSpec: EmeraldTextViewSpec, delay: Long = 0) {
        binding.messageText.run {
            setText(titleSpec.text)
            setTextColor(titleSpec.textColor)
            postDelayed({ showUnless { titleSpec.text is UiText.EmptyText } }, delay)
        }
    }

    /**
     * ImageSpec.Empty hides the Lottie view; any other spec shows it after it has been applied.
     */
    private fun applyImage(view: LottieAnimationView, image: ImageSpec) {
        view.setImage(image)
        if (image is ImageSpec.Empty) view.hide() else view.show()
    }
}

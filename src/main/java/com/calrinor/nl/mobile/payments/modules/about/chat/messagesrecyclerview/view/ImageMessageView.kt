/*
 * Shows an image chat message. bind loads the image source with Coil into a custom target and
 * plays a Lottie loading animation until the drawable arrives. It then swaps in the image and
 * sizes the card to the image's aspect ratio. The last bound model and the pending request are
 * kept, so rebinding an equal model does nothing and binding a different one disposes the earlier
 * load first. A tap on the image reports the bound image to the listener.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import util.extensions.hide
import util.extensions.show
import coil.ImageLoader

class ImageMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Last model passed to bind; data-class equality against it decides whether a bind is skipped.
     */
    private var boundModel: ImageBindingModel? = null
    /**
     * Handle of the current load. It is disposed before a new request so a slower earlier load
     * does not replace the newer image.
     */
    private var imageRequest: Disposable? = null
    var listener: ImageClickListener? = null

    init {
        inflate(context, R.layout.chat_message_image_view, this)
    }

    fun bind(bindingModel: ImageBindingModel) {
        // avoid binding the same model again
        if (bindingModel == boundModel) return
        boundModel = bindingModel

        // A new ImageLoader with crossfade turned off is built on each bind that is not skipped.
        val coiImageLoader = ImageLoader.Builder(context)
            .crossfade(false)
            .build()

        imageRequest?.dispose()
        imageRequest = coiImageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(bindingModel.image.source)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) {
                        // Show animation while the image loads
                        showAnimation()
                    }

                    override fun onSuccess(result: Drawable) {
                        // Hide animation and show image
                        showImage(result)
                    }

                    // Errors change nothing, so the view keeps whatever onStart last showed.
                    override fun onError(error: Drawable?) = Unit
                })
                .build()
        )

        findViewById<AppCompatImageView>(R.id.chat_image_message_image_view)
            .setOnClickListener { listener?.onImageClick(bindingModel.image) }
    }

    private fun showImage(drawable: Drawable) {
        findViewById<LottieAnimationView>(R.id.chat_image_message_animation)
            .hide()

        findViewById<AppCompatImageView>(R.id.chat_image_message_image_view)
            .show()

        // Set the card height to 0 so that the dimension ratio defines it
        findViewById<MaterialCardView>(R.id.chat_message_image_view_card).apply {
            // Get the current layout parameters
            val layoutParam = layoutParams

            // Modify the layout parameters (set the height)
            layoutParam.height = 0

            // Apply the modified layout parameters back to the view
            layoutParams = layoutParam
        }

        // For example, an 800 by 600 drawable gives "800:600". With the card's height set to 0
        // above, ConstraintLayout derives the card height from its width using this ratio.
        val ratio: String = "${drawable.intrinsicWidth}:${drawable.intrinsicHeight}"
        val set = ConstraintSet()
        val constraintLayout = this
        set.clone(constraintLayout)
        set.setDimensionRatio(R.id.chat_message_image_view_card, ratio)
        set.applyTo(constraintLayout)

        findViewById<AppCompatImageView>(R.id.chat_image_message_image_view)
            .setImageDrawable(drawable)
    }

    /**
     * Puts the card back to WRAP_CONTENT, undoing the zero height that showImage sets, so the card
     * wraps its content while the animation plays.
     */
    private fun showAnimation() {
        findViewById<LottieAnimationView>(R.id.chat_image_message_animation)
            .playAnimation()

        findViewById<LottieAnimationView>(R.id.chat_image_message_animation)
            .show()

        findViewById<AppCompatImageView>(R.id.chat_image_message_image_view)
            .hide()

        // Reset the card height
        findViewById<MaterialCardView>(R.id.chat_message_image_view_card).apply {
            // Get the current layout parameters
            val layoutParam = layoutParams

            // Modify the layout parameters (set the height)
            layoutParam.height = LayoutParams.WRAP_CONTENT

            // Apply the modified layout parameters back to the view
            layoutParams = layoutParam
        }
    }

    data class ImageBindingModel(
        val image: ChatEvent.Message.Image
    )

    fun interface ImageClickListener {
        fun onImageClick(image: ChatEvent.Message.Image)
    }
}

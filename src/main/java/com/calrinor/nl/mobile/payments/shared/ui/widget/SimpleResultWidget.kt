package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.appdynamics.eumagent.runtime.c_2
import com.calrinor.nl.mobile.payments.R as AppResourceIds
import util.viewbinding.bindView

/**
 * A result view with an animation, a label, a content text and an optional action button.
 */
class SimpleResultWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ScrollView(context, attrs, defStyle) {
    /**
     * Placed before the bound views so the layout is inflated before any of them can be resolved.
     */
    init {
        View.inflate(context, AppResourceIds.layout.view_simple_result, this)
    }

    private val labelView: TextView by bindView(AppResourceIds.id.result_label)
    private val contentView: TextView by bindView(AppResourceIds.id.result_content)
    private val buttonView: TextView by bindView(AppResourceIds.id.result_button)
    private val buttonDivider: View by bindView(AppResourceIds.id.result_button_divider)
    private val animationView: LottieAnimationView by bindView(AppResourceIds.id.result_animation)

    /**
     * Shows the result according to the passed parameters.
     * @param assetFileId The animation resource that will be shown.
     * @param label The main label.
     * @param content The secondary label.
     * @param buttonText The text for the action button. Pass `null` if there is no action button.
     * @param finishAnimation If true the action button is hidden and [onActionFinish] runs when the animation ends.
     * @param onActionFinish Invoked when the action button is clicked or, with [finishAnimation], when the animation ends.
     */
    fun showResult(
        @RawRes assetFileId: Int?,
        label: String?,
        content: String?,
        buttonText: String?,
        finishAnimation: Boolean?,
        onActionFinish: () -> Unit
    ) {
        if (assetFileId != null) {
            animationView.setAnimation(assetFileId)
            animationView.resumeAnimation()
        } else {
            setupButton(buttonText, onActionFinish)
        }

        labelView.text = label
        contentView.text = content

        // Only an explicit true hides the button and waits for the animation to end; false and
        // null both set up the button.
        if (finishAnimation == true && assetFileId != null) {
            playAnimationThen(onActionFinish)
        } else {
            setupButton(buttonText, onActionFinish)
        }
    }

    /**
     * Button and divider are hidden, so the caller's callback is reached only through the end of
     * the animation.
     */
    private fun playAnimationThen(actionButtonClicked: () -> Unit) {
        buttonView.visibility = View.GONE
        buttonDivider.visibility = View.GONE

        animationView.removeAllAnimatorListeners()
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                actionButtonClicked()
            }
        })
    }

    private fun setupButton(buttonText: String?, actionButtonClicked: () -> Unit) {
        // A null text hides both button and divider; an empty string still shows an empty button.
        if (buttonText == null) {
            buttonView.visibility = View.GONE
            buttonDivider.visibility = View.GONE
        } else {
            buttonDivider.visibility = View.VISIBLE
            buttonView.visibility = View.VISIBLE

            buttonView.text = buttonText
            // The click runs the same callback that the animation path uses, so callers handle
            // both endings in one place.
            c_2.a(buttonView, View.OnClickListener {
                actionButtonClicked()
            })
        }
    }
}

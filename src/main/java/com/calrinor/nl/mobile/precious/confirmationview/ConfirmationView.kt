/*
 * A vertical confirmation screen holding a Lottie animation, a main text, a secondary text and a
 * button, all inflated from one layout into this LinearLayout. The first content comes from XML
 * attributes in init. setConfirmationViewModel later replaces all four from resource ids, and the
 * getters read back whatever the text views currently hold. Every member looks its child up by id
 * on each call, so the layout must be inflated first, which init does before anything else.
 */
package com.calrinor.nl.mobile.precious.confirmationview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.airbnb.lottie.LottieAnimationView
import com.calrinor.nl.mobile.payments.R

class ConfirmationView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.confirmation_view, this)
        orientation = VERTICAL
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ConfirmationView, 0, 0)
        // Defaults to 0 when the attribute is absent, and setAnimationFromFileName treats 0 as no
        // animation, leaving whatever the layout declares.
        val animationFile = attributes.getInt(R.styleable.ConfirmationView_confirmation_animation, 0)
        val text = attributes.getText(R.styleable.ConfirmationView_confirmation_text)
        val secondaryText = attributes.getText(R.styleable.ConfirmationView_confirmation_secondary_text)
        val buttonText = attributes.getText(R.styleable.ConfirmationView_confirmation_button_text)
        // All four values are read out before recycling, because the TypedArray must not be used
        // after recycle.
        attributes.recycle()

        // Runs after inflation, since every setter here finds its target child by id.
        setAnimationFromFileName(animationFile)
        findViewById<TextView>(R.id.text_view).text = text
        findViewById<TextView>(R.id.secondary_text_view).text = secondaryText
        findViewById<TextView>(R.id.confirmation_button).text = buttonText
    }

    fun setConfirmationViewModel(viewModel: ConfirmationViewModel) {
        setAnimationFromFileName(viewModel.animationRes)
        findViewById<TextView>(R.id.text_view).text = resolveString(viewModel.textRes)
        findViewById<TextView>(R.id.secondary_text_view).text = resolveString(viewModel.secondaryTextRes)
        findViewById<TextView>(R.id.confirmation_button).text = resolveString(viewModel.buttonTextRes)
    }

    fun setOnButtonClickListener(listener: View.OnClickListener) {
        findViewById<TextView>(R.id.confirmation_button).setOnClickListener(listener)
    }

    fun getText(): CharSequence? {
        return findViewById<TextView>(R.id.text_view).text
    }

    fun getSecondaryText(): CharSequence? {
        return findViewById<TextView>(R.id.secondary_text_view).text
    }

    fun getButtonText(): CharSequence? {
        return findViewById<TextView>(R.id.confirmation_button).text
    }

    private fun setAnimationFromFileName(fileName: Int) {
        // Only positive ids are applied; 0 or a negative id leaves the current animation
        // untouched.
        if (fileName > 0) {
            findViewById<LottieAnimationView>(R.id.confirmationLottie).setAnimation(fileName)
        }
    }

    private fun resolveString(@StringRes stringRes: Int): String {
        // -1 stands for no string: for example, secondaryTextRes = -1 sets the secondary text to
        // "" instead of calling getString, which would fail on that id.
        return if (stringRes != -1) context.getString(stringRes) else ""
    }
}

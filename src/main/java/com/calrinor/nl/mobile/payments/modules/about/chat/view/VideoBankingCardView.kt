/*
 * Card view with a title and a join-call button, inflated from its layout at construction. The
 * background color follows night mode, all four sides get the same padding, and button clicks are
 * forwarded to buttonClickListener. title and button read and write the layout's views directly
 * and hold no state of their own.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.button.MaterialButton
import util.theme.isNightModeOn

class VideoBankingCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * Read at click time, so it can be set or replaced after construction; when null, clicks do
     * nothing.
     */
    var buttonClickListener: OnClickListener? = null

    /**
     * The non-null assertion throws if the inflated layout lacks the title view.
     */
    var title: CharSequence?
        get() = findViewById<TextView>(ViewIds.video_banking_card_title)!!.text
        set(value) {
            findViewById<TextView>(ViewIds.video_banking_card_title)!!.text = value
        }

    var button: CharSequence?
        get() = findViewById<MaterialButton>(ViewIds.video_banking_card_join_call_button)
            .text
        set(value) {
            (findViewById<MaterialButton>(ViewIds.video_banking_card_join_call_button))
                .text = value
        }


    init {
        inflate(context, R.layout.video_banking_card_view, this)

        applyBackground()
        applyPadding()
        bindButtonClick()
    }

    private fun applyBackground() {
        // Picks dark_400 when night mode is on and muted_green_50 otherwise, applied as a
        // background resource.
        setBackgroundResource(
            if (context.isNightModeOn()) {
                R.color.dark_400
            } else {
                R.color.muted_green_50
            }
        )
    }

    private fun applyPadding() {
        // One space_2 pixel size is used for left, top, right and bottom.
        val basePadding = resources.getDimensionPixelSize(R.dimen.space_2)
        setPadding(basePadding, basePadding, basePadding, basePadding)
    }

    private fun bindButtonClick() {
        // Registers, through InstrumentationCallbacks, a listener that looks up
        // buttonClickListener on each click and passes the clicked view on.
        InstrumentationCallbacks.setOnClickListenerCalled(
            findViewById<MaterialButton>(ViewIds.video_banking_card_join_call_button),
            object : OnClickListener {
                override fun onClick(view: View?) {
                    buttonClickListener?.onClick(view)
                }
            }
        )
    }

}

/*
 * Builds a dismissible feedback banner. The constructor inflates the layout and reads a type,
 * title and text from XML attributes. The type sets the background color and icon together through
 * applyType, which setType also uses at runtime. Clicks on the close image go to the listener
 * stored at click time.
 */
package com.calrinor.nl.mobile.precious.feedbacktoast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R

class FeedbackToast(
    context: Context,
    attrs: AttributeSet
) :
    FrameLayout(context, attrs) {

    /**
     * Stays null until setListener is called. The close click reads it when the click happens, so
     * a listener set after construction still receives clicks.
     */
    private var listener: FeedbackToastListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.feedback_toast, this)

        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.FeedbackToast, 0, 0)

        val type = styledAttributes.getInt(
            R.styleable.FeedbackToast_type,
            TYPE_SUCCESS
        )

        // An attribute value other than 0 or 1 matches neither branch, so the background and icon
        // keep whatever the inflated layout defines.
        when (type) {
            TYPE_SUCCESS -> applyType(
                FeedbackToastType.SUCCESS
            )
            TYPE_ERROR -> applyType(
                FeedbackToastType.ERROR
            )
        }

        // An absent title or text attribute yields null here, which leaves that view without text.
        findViewById<TextView>(R.id.feedbacktoast_title).text =
            styledAttributes.getText(
                R.styleable.FeedbackToast_title
            )

        findViewById<TextView>(R.id.feedbacktoast_text).text =
            styledAttributes.getText(
                R.styleable.FeedbackToast_text
            )

        // Every attribute read happens above this call, because a recycled array must not be read
        // again.
        styledAttributes.recycle()

        findViewById<ImageView>(R.id.feedbacktoast_close).setOnClickListener {
            listener?.onFiltersSet()
        }
    }

    fun setType(
        type: FeedbackToastType
    ) {
        applyType(type)
    }

    private fun applyType(
        type: FeedbackToastType
    ) {
        when (type) {
            FeedbackToastType.SUCCESS -> {
                setBackgroundResource(R.color.feedbacktoast_success_background)
                findViewById<ImageView>(R.id.feedbacktoast_icon).setImageResource(
                    R.drawable.feedbacktoast_success_icon
                )
            }
            FeedbackToastType.ERROR -> {
                setBackgroundResource(R.color.feedbacktoast_error_background)
                findViewById<ImageView>(R.id.feedbacktoast_icon).setImageResource(
                    R.drawable.feedbacktoast_error_icon
                )
            }
        }
    }

    // region setters
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.feedbacktoast_title).text = title
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.feedbacktoast_text).text = text
    }

    // endregion

    // region listener

    fun setListener(listener: FeedbackToastListener) {
        this.listener = listener
    }
    // endregion

    companion object {
        private const val TYPE_SUCCESS = 0
        private const val TYPE_ERROR = 1
    }
}

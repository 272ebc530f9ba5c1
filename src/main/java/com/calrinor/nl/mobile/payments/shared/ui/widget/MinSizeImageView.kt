package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.calrinor.nl.mobile.payments.R

/**
 * Image view that checks if the final height after measuring is greater or equal to the minHeight passed
 * as a parameter. If it is, set the VISIBILITY to VISIBLE else, set it to INVISIBLE.
 */
class MinSizeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val minHeight: Int

    init {
        minHeight = context.theme.obtainStyledAttributes(attrs, R.styleable.MinSizeImageViewStyle, defStyle, 0)
            .run {
                // -1 marks "no minimum", which disables the height check.
                val size = getDimensionPixelSize(R.styleable.MinSizeImageViewStyle_myMinHeight, -1)
                recycle()
                size
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // INVISIBLE keeps the view's space and lets later measures show it again. With minHeight
        // 48px, a 40px measure hides it and a 60px measure shows it.
        visibility = if (minHeight != -1 && measuredHeight < minHeight) View.INVISIBLE else View.VISIBLE
    }
}

/*
 * Header bar view that inflates login_header_bar into itself, forwards clicks on its two image
 * buttons to an optional listener, and reads its XML attributes once at construction. Public
 * setters can later change each button's visibility, icon and content description, and the
 * background colour. The icon and description setters ignore -1, which is the default used when an
 * attribute is absent.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import util.extensions.setVisibleOrGone

class LoginHeaderBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnLoginHeaderBarListener {
        fun onLeftButtonClick()
        fun onFiltersSet()
    }

    /**
     * Read at click time, so it can be set after construction; while it is null, taps on either
     * button do nothing.
     */
    var onLoginHeaderBarListener: OnLoginHeaderBarListener? = null

    init {
        // defStyle is always passed as 0 here, so only whether attrs is null decides if styled
        // attributes are read.
        initViews(context, attrs, 0)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyle: Int?) {
        LayoutInflater.from(context).inflate(R.layout.login_header_bar, this)
        // The right button reports onFiltersSet, not a right-button click.
        findViewById<ImageView>(R.id.right_button).setOnClickListener({ onLoginHeaderBarListener?.onFiltersSet() })
        findViewById<ImageView>(R.id.left_button).setOnClickListener({ onLoginHeaderBarListener?.onLeftButtonClick() })
        applyStyledAttributes(attrs, defStyle, context)
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyle: Int?, context: Context) {
        if (attrs != null && defStyle != null) {
            // Attribute indices within R.styleable.LoginHeaderBarView
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginHeaderBarView)
            // Boolean defaults are false, so a button whose visibility attribute is absent gets
            // setVisibleOrGone(false).
            setLeftButtonVisibility(typedArray.getBoolean(3, false))
            // A missing resource attribute yields -1, which the setters treat as no change, so the
            // layout's own icon and description are kept.
            setLeftButtonSrc(typedArray.getResourceId(2, -1))
            setLeftButtonAccessibility(typedArray.getResourceId(1, -1))
            setRightButtonVisibility(typedArray.getBoolean(6, false))
            setRightButtonSrc(typedArray.getResourceId(5, -1))
            setRightButtonAccessibility(typedArray.getResourceId(4, -1))
            // The colour default of -1 is opaque white, so without this check an absent attribute
            // would turn the header white.
            if (typedArray.hasValue(0)) {
                setCustomHeaderColor(typedArray.getColor(0, -1))
            }
            typedArray.recycle()
        }
    }

    fun fadeInLeftButton() {
        // Animates alpha to fully opaque over 200 ms; visibility is not changed, so a gone button
        // stays gone.
        findViewById<ImageView>(R.id.left_button).animate().alpha(1f).setDuration(200).start()
    }

    fun setCustomHeaderColor(color: Int) {
        // Every Int is a valid colour, including opaque white (-1).
        // The drawable background is cleared first so the plain colour replaces it.
        findViewById<ConstraintLayout>(R.id.root_header_bar_master).background = null
        findViewById<ConstraintLayout>(R.id.root_header_bar_master).setBackgroundColor(color)
    }

    fun setRightButtonVisibility(visible: Boolean) {
        findViewById<ImageView>(R.id.right_button).setVisibleOrGone(visible)
    }

    fun setLeftButtonVisibility(visible: Boolean) {
        findViewById<ImageView>(R.id.left_button).setVisibleOrGone(visible)
    }

    fun setRightButtonSrc(resourceId: Int) {
        if (resourceId != -1) {
            findViewById<ImageView>(R.id.right_button).setImageResource(resourceId)
        }
    }

    fun setLeftButtonSrc(resourceId: Int) {
        if (resourceId != -1) {
            findViewById<ImageView>(R.id.left_button).setImageResource(resourceId)
        }
    }

    fun setRightButtonAccessibility(resourceId: Int) {
        if (resourceId != -1) {
            findViewById<ImageView>(R.id.right_button).contentDescription = context.getString(resourceId)
        }
    }

    fun setLeftButtonAccessibility(resourceId: Int) {
        if (resourceId != -1) {
            findViewById<ImageView>(R.id.left_button).contentDescription = context.getString(resourceId)
        }
    }

}

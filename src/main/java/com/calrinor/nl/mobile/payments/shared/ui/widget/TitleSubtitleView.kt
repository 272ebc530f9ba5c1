/*
 * A LinearLayout that inflates view_title_subtitle and sets its two text views. Each has a String
 * overload for literal text and an Int overload that is resolved as a string resource id.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R as AppResourceIds
import util.viewbinding.bindView

class TitleSubtitleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * This init block is declared above the bound fields, so inflation runs before their delegates
     * are created.
     */
    init {
        View.inflate(context, AppResourceIds.layout.view_title_subtitle, this)
    }

    private val title: TextView by bindView(AppResourceIds.id.txt_title)
    private val subtitle: TextView by bindView(AppResourceIds.id.txt_subtitle)

    fun setTitle(titleText: String) {
        title.text = titleText
    }

    /**
     * An Int is treated as a string resource id; passing a number meant as text throws
     * Resources.NotFoundException.
     */
    fun setTitle(titleRes: Int) {
        title.setText(titleRes)
    }

    fun setSubtitle(subtitleText: String) {
        subtitle.text = subtitleText
    }

    fun setSubtitle(subtitleRes: Int) {
        subtitle.setText(subtitleRes)
    }
}

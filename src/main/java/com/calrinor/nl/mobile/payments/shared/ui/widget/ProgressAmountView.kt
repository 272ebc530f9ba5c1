/*
 * A ConstraintLayout row that shows a label, an amount, an optional amount description, a progress
 * bar with its description, and an optional chevron. The constructor inflates view_progress_amount
 * and then reads the ProgressAmountView styleable, routing each XML attribute through the same
 * public setters that callers use later. Every setter reaches its child through
 * findCachedViewById, so each child view is looked up once and reused.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import util.extensions.showIf
import util.extensions.showUnless
import com.calrinor.nl.mobile.payments.R as AppResourceIds

class ProgressAmountView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Created lazily on the first lookup; maps child ids to their views.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        View.inflate(context, AppResourceIds.layout.view_progress_amount, this)
        // defStyle is passed as the default style attribute. The TypedArray is recycled right
        // after applyAttributes, so it must not be used beyond this block.
        context.theme.obtainStyledAttributes(attrs, AppResourceIds.styleable.ProgressAmountView, defStyle, 0).apply {
            applyAttributes(this)
            recycle()
        }
    }

    fun setLabel(label: CharSequence?) {
        (findCachedViewById(AppResourceIds.id.txt_label) as TextView).text = label
    }

    fun setLabel(@StringRes labelRes: Int) {
        (findCachedViewById(AppResourceIds.id.txt_label) as TextView).setText(labelRes)
    }

    fun setAmount(amount: CharSequence?) {
        (findCachedViewById(AppResourceIds.id.txt_amount) as TextView).text = amount
    }

    /**
     * The description is hidden when null or blank, so an absent amountDescription attribute
     * (getString returns null) leaves it invisible.
     */
    fun setAmountDescription(amountDescription: CharSequence?) {
        (findCachedViewById(AppResourceIds.id.txt_amount_description) as TextView).showUnless { amountDescription.isNullOrBlank() }
        (findCachedViewById(AppResourceIds.id.txt_amount_description) as TextView).text = amountDescription
    }

    /**
     * Unlike the CharSequence overload, this one sets text without changing visibility.
     */
    fun setAmountDescription(@StringRes amountDescriptionRes: Int) {
        (findCachedViewById(AppResourceIds.id.txt_amount_description) as TextView).setText(amountDescriptionRes)
    }

    /**
     * The progress bar and its description are shown or hidden together by the same flag.
     */
    fun setEnableProgress(flag: Boolean) {
        (findCachedViewById(AppResourceIds.id.progress_bar) as ProgressBar).showIf { flag }
        (findCachedViewById(AppResourceIds.id.txt_progress_description) as TextView).showIf { flag }
    }

    fun setProgress(progress: Int) {
        (findCachedViewById(AppResourceIds.id.progress_bar) as ProgressBar).progress = progress
    }

    fun setProgressDescription(progressDescription: CharSequence?) {
        (findCachedViewById(AppResourceIds.id.txt_progress_description) as TextView).text = progressDescription
    }

    fun setProgressDescription(@StringRes progressDescriptionRes: Int) {
        (findCachedViewById(AppResourceIds.id.txt_progress_description) as TextView).setText(progressDescriptionRes)
    }

    fun setEnableChevron(flag: Boolean) {
        (findCachedViewById(AppResourceIds.id.img_chevron) as ImageView).showIf { flag }
    }

    /**
     * Defaults when an attribute is absent: chevron hidden, progress shown, progress 0, and null
     * for every text.
     */
    private fun applyAttributes(attrs: TypedArray) {
        setEnableChevron(attrs.getBoolean(AppResourceIds.styleable.ProgressAmountView_enableChevron, false))
        setEnableProgress(attrs.getBoolean(AppResourceIds.styleable.ProgressAmountView_enableProgress, true))
        setProgress(attrs.getInteger(AppResourceIds.styleable.ProgressAmountView_progress, 0))
        setLabel(attrs.getString(AppResourceIds.styleable.ProgressAmountView_label))
        setAmount(attrs.getString(AppResourceIds.styleable.ProgressAmountView_amount))
        setAmountDescription(attrs.getString(AppResourceIds.styleable.ProgressAmountView_amountDescription))
        setProgressDescription(attrs.getString(AppResourceIds.styleable.ProgressAmountView_progressDescription))
    }

    /** Looks up a child view by id and caches the result. */
    fun findCachedViewById(id: Int): View? {
        // The map is created on first use and stored in viewCache for later calls.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        // A cached null looks the same as a miss, so ids that are not found are searched again on
        // every call.
        if (view == null) {
            // Every id used by the setters must exist in the inflated layout; a null result fails
            // their non-null casts.
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }
}

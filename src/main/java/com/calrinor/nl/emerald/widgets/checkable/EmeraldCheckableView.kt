package com.calrinor.nl.emerald.widgets.checkable

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import util.binding3.EmeraldCheckableContractViewBinding
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.theme.enableLayoutTransitions
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates
import util.extensions.showIf

/**
 * A view with a image, title, description and a checkbox.
 *
 * # Attributes
 *
 * - **app:title**: A [CharSequence] that is the title of the view.
 * - **app:subtitle**: A [CharSequence] that is the subtitle of the view.
 * - **app:icon**: A [Drawable] that shows next to the title/description of the view.
 *
 * # Adding with XML
 *
 * ```xml
 * <com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableView
 *     android:layout_height="wrap_content"
 *     android:layout_width="match_parent"
 *     app:title="@string/checkable_title"
 *     app:subtitle="@string/checkable_subtitle"
 *     app:icon="@drawable/checkable_icon"/>
 *  ```
 *
 * # Adding with code
 *
 * ```
 * EmeraldCheckableView(context).apply {
 *     title = context.getString(R.string.checkbox_title)
 *     subtitle = context.getString(R.string.checkbox_details)
 *     icon = context.getDrawable(R.drawable.icon)
 *     isChecked = false
 * }
 * ```
 *
 * # Listening for events
 * ```
 * view.setOnCheckedChangeListener(object : EmeraldCheckableView.OnCheckedChangeListener {
 *     override fun onCheckedChanged(view: EmeraldCheckableView, isChecked: Boolean) {}
 * })
 * ```
 */
class EmeraldCheckableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private val binding =
        EmeraldCheckableContractViewBinding.inflate(LayoutInflater.from(context.requireEmeraldTheme()), this)

    /**
     * The given callback is called when the view is checked or unchecked.
     */
    interface OnCheckedChangeListener {

        /**
         * @param view   The view whose state has changed.
         * @param isChecked The new checked state of the view.
         */
        fun onCheckedChanged(view: EmeraldCheckableView, isChecked: Boolean)
    }

    /** The title for the view. */
    var title: CharSequence
        get() = binding.emeraldCheckableContractViewTitle.text
        set(value) {
            binding.emeraldCheckableContractViewTitle.text = value
        }

    /** The description that gives the user more details. */
    var subtitle: CharSequence
        get() = binding.emeraldCheckableContractViewSubtitle.text
        set(value) {
            binding.emeraldCheckableContractViewSubtitle.apply {
                text = value
                showIf { value.isNotEmpty() }
            }
        }

    /** The icon that shows next to the title / description. */
    var icon: Drawable?
        get() = binding.emeraldCheckableContractViewImage.drawable
        set(value) {
            binding.emeraldCheckableContractViewImage.setImageDrawable(value)
        }

    /** The state of the view. */
    private var checked: Boolean = false

    /** The listener notified when the checked state changes. */
    private var listener: OnCheckedChangeListener? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.EmeraldCheckableView).also {
            applyAttributes(it)
            it.recycle()
        }

        resources.getDimensionPixelSize(R.dimen.padding).let {
            setPadding(it, it, it, it)
        }

        setBackgroundResource(R.drawable.background)
        enableLayoutTransitions(false)
        setOnClickListener {
            toggle()
        }

        minimumHeight = resources.getDimensionPixelSize(R.dimen.minHeight)
    }

    private fun applyAttributes(attributes: TypedArray) {
        attributes.getString(R.styleable.EmeraldCheckableView_title)?.let { value ->
            title = value
        }

        attributes.getString(R.styleable.EmeraldCheckableView_subtitle)?.let { value ->
            subtitle = value
        }

        attributes.getDrawable(R.styleable.EmeraldCheckableView_icon)?.let { value ->
            icon = value
        }
    }

    fun setTitle(@StringRes resId: Int) {
        binding.emeraldCheckableContractViewTitle.setText(resId)
    }

    fun setSubtitle(@StringRes resId: Int) {
        binding.emeraldCheckableContractViewSubtitle.apply {
            setText(resId)
            showIf { context.getString(resId).isNotEmpty() }
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.emeraldCheckableContractViewImage.setImageResource(resId)
    }

    /**
     * Register a callback to be invoked when the checked state of this button
     * changes.
     *
     * @param listener the callback to call on checked state change
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    override fun setChecked(checked: Boolean) {
        if (checked == isChecked) {
            return
        }

        this.checked = checked
        refreshDrawableState()
        binding.emeraldCheckableContractViewCheckbox.isChecked = checked

        listener?.onCheckedChanged(this, isChecked)
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        setChecked(!isChecked)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable? = ViewSavedState(super.onSaveInstanceState()).also {
        it.viewStates = saveChildViewStates()
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state is ViewSavedState) {
            true -> {
                super.onRestoreInstanceState(state.superState)
                state.viewStates?.let { restoreChildViewStates(it) }
            }

            false -> {
                super.onRestoreInstanceState(state)
            }
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray = super.onCreateDrawableState(extraSpace + 1).also {
        if (isChecked) {
            mergeStates(it, intArrayOf(android.R.attr.state_checked))
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.isCheckable = true
        info.isChecked = isChecked
    }

    companion object {
        @JvmStatic
        fun mergeStates(stateSetA: IntArray, stateSetB: IntArray): IntArray {
            return View.mergeDrawableStates(stateSetA, stateSetB)
        }
    }
}

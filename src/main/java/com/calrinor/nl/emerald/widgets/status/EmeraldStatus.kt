/*
 * Shows a single status text on a ConstraintLayout, taken from the title XML attribute or set in
 * code through the title property or a string resource id. Construction inflates the layout into
 * this view, applies the styled attributes and then sets the status view's background. Saving and
 * restoring bypass the usual per-child container. Only this view's own state passes through that
 * container, while the children's states travel inside the ViewSavedState returned from
 * onSaveInstanceState.
 */
package com.calrinor.nl.emerald.widgets.status

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import util.binding3.EmeraldStatusBinding
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates

class EmeraldStatus(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Declared before init so the binding exists when applyAttributes writes the title, because
     * Kotlin runs property initializers and init blocks in source order.
     */
    private val binding: EmeraldStatusBinding = EmeraldStatusBinding
            .inflate(LayoutInflater.from(context.requireEmeraldTheme()), this, true)

    init {
        // Attribute values must be read before recycle, since the TypedArray may not be used after
        // it.
        with(context.obtainStyledAttributes(attrs, R.styleable.EmeraldStatus)) {
            applyAttributes(this)
            recycle()
        }
        binding.emeraldStatus.background = ContextCompat.getDrawable(context, R.drawable.emeraldStatusBackground)
    }

    var title: CharSequence
        get() = binding.emeraldStatus.text ?: ""
        set(value) {
            binding.emeraldStatus.text = value
        }

    fun setTitle(titleResId : Int) {
        binding.emeraldStatus.setText(titleResId)
    }

    // Child view states are kept in ViewSavedState instead of the shared container.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable? = ViewSavedState(super.onSaveInstanceState()).apply {
        viewStates = this@EmeraldStatus.saveChildViewStates()
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchThawSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ViewSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.viewStates?.let { restoreChildViewStates(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private fun applyAttributes(a: TypedArray) = a.run {
        // An absent title attribute leaves the layout's own text untouched.
        getString(R.styleable.EmeraldStatus_title)?.let { title = it }
    }
}

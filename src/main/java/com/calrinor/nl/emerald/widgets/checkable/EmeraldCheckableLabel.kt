/*
 * Implements a checkable label: a themed row with text and a check icon that toggles on click and
 * implements Checkable. Changes are reported to one listener, as an accessibility announcement and
 * as the android checked drawable state. The init block applies an overlay theme taken from a
 * theme attribute, inflates the binding into this LinearLayout and reads XML attributes, then sets
 * padding, background, gravity and the click handler. setChecked is the only method that writes
 * mChecked; it refreshes the drawable state, updates the icon and notifies. Saved state wraps the
 * child views' states in ViewSavedState.
 */
package com.calrinor.nl.emerald.widgets.checkable

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import util.binding.EmeraldCheckableLabelBinding
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.theme.enableLayoutTransitions
import util.theme.getThemeAttributeValue
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates
import util.extensions.showIf
import util.theme.usingTheme

class EmeraldCheckableLabel @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr), Checkable {

  private val binding: EmeraldCheckableLabelBinding

  init {
    context.requireEmeraldTheme()

    // The children and the background are built from this overlay-themed context, while the
    // attributes are read from the original context.
    val themedContext = context.usingTheme(
      context.theme.getThemeAttributeValue(R.attr.checkableLabelOverlayTheme))

    binding = EmeraldCheckableLabelBinding.inflate(LayoutInflater.from(themedContext), this)

    val attributes = context.obtainStyledAttributes(attrs, R.styleable.EmeraldCheckableLabel)

    applyAttributes(attributes)
    // The attributes are recycled by hand once they are applied, and nothing reads them
    // afterwards.
    attributes.recycle()

    val padding = resources.getDimensionPixelSize(R.dimen.checkableLabelPadding)

    setPadding(padding, padding, padding, padding)

    background = themedContext.theme.getDrawable(themedContext.theme.getThemeAttributeValue(R.attr.checkableLabelBackground, false))

    gravity = Gravity.CENTER_VERTICAL

    enableLayoutTransitions(false)

    // Every click goes through toggle, and so through setChecked.
    setOnClickListener { toggle() }

    minimumHeight = resources.getDimensionPixelSize(R.dimen.checkableLabelMinHeight)
  }

  private var mChecked: Boolean = false

  private var checkedChangeListener: OnCheckedChangeListener? = null

  override fun isChecked(): Boolean = mChecked

  override fun setChecked(checked: Boolean) {
    // This early exit means the listener and the announcement fire only on a real change, never
    // for a repeated value.
    if (checked == mChecked) return

    mChecked = checked
    // This makes the view rebuild its drawable state, which calls onCreateDrawableState and adds
    // state_checked when the label is checked.
    refreshDrawableState()

    binding.emeraldCheckableLabelIcon.showIf(true) { checked }

    checkedChangeListener?.onCheckedChanged(this, isChecked)

    // This announces the description for the new state; for example, a change from false to true
    // announces checkedDescription.
    announceForAccessibility(if (checked) checkedDescription else uncheckedDescription)
  }

  override fun toggle() {
    // Assigning isChecked calls setChecked, so toggling also notifies the listener and makes the
    // announcement.
    isChecked = !isChecked
  }

  var text: CharSequence
    get() = binding.emeraldCheckableLabelText.text
    set(value) {
      binding.emeraldCheckableLabelText.text = value
    }

  fun setText(@StringRes text: Int) {
    binding.emeraldCheckableLabelText.setText(text)
  }

  var checkedDescription: CharSequence? = null

  var uncheckedDescription: CharSequence? = null

  /**
   * The view holds a single listener, and a later call replaces the earlier one.
   */
  fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
    checkedChangeListener = listener
  }

  /**
   * Only this view is frozen, because children's ids repeat across labels; their states are saved
   * inside ViewSavedState rather than in the shared container.
   */
  override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
    dispatchFreezeSelfOnly(container)
  }

  override fun onSaveInstanceState(): Parcelable = ViewSavedState(super.onSaveInstanceState()).apply {
    // Save the state of child views explicitly, as dispatchSaveInstanceState only freezes this view itself.
    viewStates = this@EmeraldCheckableLabel.saveChildViewStates()
  }

  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
    dispatchThawSelfOnly(container)
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    if (state is ViewSavedState) {
      super.onRestoreInstanceState(state.superState)

      state.viewStates?.let { viewStates ->
        this@EmeraldCheckableLabel.restoreChildViewStates(viewStates)
      }
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  @CallSuper
  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // One extra slot is requested so that state_checked can be merged in without growing the
    // array.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)
    if (isChecked) {
      // mergeDrawableStates writes into drawableState in place, so the return value of mergeStates
      // is not needed.
      mergeStates(drawableState, intArrayOf(android.R.attr.state_checked))
    }
    return drawableState
  }

  @CallSuper
  override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
    super.onInitializeAccessibilityNodeInfo(info)

    val checkedDescription = checkedDescription
    val uncheckedDescription = uncheckedDescription

    // Both descriptions must be non-empty; otherwise no action is added here.
    if (checkedDescription != null && checkedDescription.isNotEmpty() && uncheckedDescription != null && uncheckedDescription.isNotEmpty()) {
      // The click is labelled with the state it leads to: when the label is checked, a click
      // unchecks it, so uncheckedDescription is used, and the reverse when it is unchecked.
      val action = if (isChecked) uncheckedDescription else checkedDescription

      info.addAction(AccessibilityNodeInfo.AccessibilityAction(
        AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.id,
        action)
      )
    }
  }

  /**
   * Applies attributes from the attribute set to this view.
   */
  private fun applyAttributes(attributes: TypedArray) {
    // Only attributes that are present are applied, and absent ones leave the existing values.
    attributes.getString(R.styleable.EmeraldCheckableLabel_checkableLabelText)?.let { text ->
      this.text = text
    }

    attributes.getString(R.styleable.EmeraldCheckableLabel_checkableLabelCheckedDescription)?.let { checkedDescription ->
      this.checkedDescription = checkedDescription
    }

    attributes.getString(R.styleable.EmeraldCheckableLabel_checkableLabelUncheckedDescription)?.let { uncheckedDescription ->
      this.uncheckedDescription = uncheckedDescription
    }
  }

  /**
   * Interface definition for a callback to be invoked when the checked state of a [EmeraldCheckableLabel] changed.
   */
  interface OnCheckedChangeListener {
    /**
     * Called when the checked state of a checkable label has changed.
     *
     * @param checkableLabel The checkable label view whose state has changed.
     * @param isChecked      The new checked state
     */
    fun onCheckedChanged(checkableLabel: EmeraldCheckableLabel, isChecked: Boolean)
  }

  companion object {
    /**
     * Convenience wrapper for [View.mergeDrawableStates].
     */
    private fun mergeStates(baseState: IntArray?, additionalState: IntArray?): IntArray? = mergeDrawableStates(baseState, additionalState)
  }
}

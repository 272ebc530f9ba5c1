/*
 * Wraps a PaymentRow with a selection checkbox and reports taps and selection changes to a
 * TaskListCallback. Because itemCallback is lateinit, setItemCallback must run before any tap
 * reaches onClick or the checkbox listener. bind fills the inner row, sets up the checkbox for the
 * given position and wires the taps. The checkbox frame forwards its tap to the checkbox, and the
 * item container reports onItemView.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.payment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.calrinor.nl.mobile.payments.R
import util.accessibility3.announceResourceFeedback
import util.tasklist.callback.TaskListCallback
import util.tasklist.item.AmountRowData
import util.tasklist.item.TaskWrapperData

class SelectablePaymentRow(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs), View.OnClickListener {

  private lateinit var checkBoxFrame: FrameLayout
  private lateinit var checkBox: CheckBox
  private lateinit var itemFrame: FrameLayout
  private lateinit var itemRow: PaymentRow
  private lateinit var itemCallback: TaskListCallback
  /**
   * Stays -1 until bind runs; every callback reports the position stored by the latest bind.
   */
  private var position: Int = -1

  override fun onFinishInflate() {
    super.onFinishInflate()
    checkBoxFrame = findViewById(R.id.task_checkmark_frame)
    checkBox = findViewById(R.id.task_selected_checkmark)
    itemFrame = findViewById(R.id.task_container)
    itemRow = findViewById(R.id.tasklist_item_payment_wrapper)
  }

  override fun onClick(view: View) {
    when (view.id) {
      // performClick toggles the checkbox, which fires the checked-change listener installed in
      // bind.
      R.id.task_checkmark_frame -> checkBox.performClick()
      R.id.task_container -> itemCallback.onItemView(position, this)
    }
  }

  fun setItemCallback(callback: TaskListCallback) {
    itemCallback = callback
  }

  fun bind(uiModelGeneric: TaskWrapperData, uiModel: AmountRowData, position: Int) {
    this.position = position

    itemRow.setContent(uiModel)
    checkBoxFrame.visibility = if (uiModelGeneric.isActionable) View.VISIBLE else View.GONE
    // A non-actionable item hides the frame and drops its click listener, so the frame cannot
    // toggle the checkbox.
    checkBoxFrame.setOnClickListener(if (uiModelGeneric.isActionable) this else null)
    // The old listener is detached before isChecked is set. Otherwise, restoring the saved state
    // on a reused row would fire the previous item's listener, updating its wrapper and calling
    // onItemToggled for a change the user never made.
    checkBox.setOnCheckedChangeListener(null)
    checkBox.isEnabled = uiModelGeneric.isActionable
    checkBox.isChecked = uiModelGeneric.isSelected
    checkBox.setOnCheckedChangeListener(if (uiModelGeneric.isActionable) {
      object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
          when {
            isChecked -> announceResourceFeedback(R.string.tasklist_button_item_selected, checkBox.context)
            !isChecked -> announceResourceFeedback(R.string.tasklist_button_item_unselected, checkBox.context)
          }
          // The new state is written to the wrapper before the callback is told. The position is
          // read from the row at the moment of the change.
          uiModelGeneric.itemWrapper.isSelected = isChecked
          itemCallback.onItemToggled(this@SelectablePaymentRow.position, isChecked)
        }
      }
    } else null)
    // The frame's content description reflects the checked state as of this bind.
    when {
      checkBox.isChecked -> checkBoxFrame.contentDescription = context.getString(R.string.tasklist_label_item_checkLayout_stateChecked)
      !checkBox.isChecked -> checkBoxFrame.contentDescription = context.getString(R.string.tasklist_label_item_checkLayout_stateUnchecked)
    }
    // This listener is set regardless of isActionable, so items without a checkbox can still be
    // opened.
    itemFrame.setOnClickListener(this)
  }
}

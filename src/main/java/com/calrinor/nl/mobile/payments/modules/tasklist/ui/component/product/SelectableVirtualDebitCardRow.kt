/*
 * Puts a selection checkbox around a VirtualDebitCardRow, with the same binding flow as the
 * payment variant but as a FrameLayout. setItemCallback has to be called before the first tap,
 * since itemCallback is lateinit. bind stores the position, fills the inner row and configures the
 * checkbox from the wrapper's actionable and selected flags. Taps on the frame toggle the
 * checkbox, and taps on the container go to onItemView.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.product

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.calrinor.nl.mobile.payments.R
import util.accessibility3.announceResourceFeedback
import util.tasklist.callback.TaskListCallback
import util.tasklist.item.AmountDetailRowData
import util.tasklist.item.TaskWrapperData

class SelectableVirtualDebitCardRow(ctx: Context, attrs: AttributeSet?) : FrameLayout(ctx, attrs), View.OnClickListener {

  private lateinit var checkBoxFrame: FrameLayout
  private lateinit var checkBox: CheckBox
  private lateinit var itemFrame: FrameLayout
  private lateinit var itemRow: VirtualDebitCardRow
  private lateinit var itemCallback: TaskListCallback
  /**
   * Holds -1 until the first bind; later binds overwrite it when the row is reused.
   */
  private var position: Int = -1

  override fun onFinishInflate() {
    super.onFinishInflate()
    checkBoxFrame = findViewById(R.id.task_checkmark_frame)
    checkBox = findViewById(R.id.task_selected_checkmark)
    itemFrame = findViewById(R.id.task_container)
    itemRow = findViewById(R.id.debitcard_request_root)
  }

  override fun onClick(view: View) {
    when (view.id) {
      // Clicking the checkbox flips it and triggers the listener from bind, which does the
      // reporting.
      R.id.task_checkmark_frame -> checkBox.performClick()
      R.id.task_container -> itemCallback.onItemView(position, this)
    }
  }

  fun setItemCallback(callback: TaskListCallback) {
    itemCallback = callback
  }

  fun bind(uiModelGeneric: TaskWrapperData, uiModel: AmountDetailRowData, position: Int) {
    this.position = position
    itemRow.setContent(uiModel)
    checkBoxFrame.visibility = if (uiModelGeneric.isActionable) View.VISIBLE else View.GONE
    // Non-actionable items get a hidden frame with no click listener and a disabled checkbox.
    checkBoxFrame.setOnClickListener(if (uiModelGeneric.isActionable) this else null)
    // Clearing the listener first keeps the isChecked assignment below from reporting a toggle for
    // the restored state of a recycled row.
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
          // Updates the wrapper's selection, then passes this row's current position and the new
          // state to onItemToggled.
          uiModelGeneric.itemWrapper.isSelected = isChecked
          itemCallback.onItemToggled(this@SelectableVirtualDebitCardRow.position, isChecked)
        }
      }
    } else null)
    // The accessibility description is chosen once, from the checked state right after binding.
    when {
      checkBox.isChecked -> checkBoxFrame.contentDescription = context.getString(R.string.tasklist_label_item_checkLayout_stateChecked)
      !checkBox.isChecked -> checkBoxFrame.contentDescription = context.getString(R.string.tasklist_label_item_checkLayout_stateUnchecked)
    }
    // Registered whether or not the item is actionable.
    itemFrame.setOnClickListener(this)
  }
}

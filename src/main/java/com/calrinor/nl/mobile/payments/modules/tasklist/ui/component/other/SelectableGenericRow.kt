package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.other

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.calrinor.nl.mobile.payments.R
import util.accessibility3.announceResourceFeedback
import org.koin.java.KoinJavaComponent
import util.tasklist.binding.SignItemRowFactory
import util.tasklist.callback.TaskListCallback
import util.tasklist.item.TaskWrapperData

/**
 * Row that wraps any task list item, that will express actions that can be taken on a task item.
 *  A container that will hold the actual content views of a task given its type.
 * `ctx [Context]` [android.content.Context] application context.
 * `attrs [AttributeSet]` [android.util.AttributeSet] xml attributes assigned in a layout file.
 */

class SelectableGenericRow(ctx: Context, attrs: AttributeSet?) : FrameLayout(ctx, attrs), View.OnClickListener {

	private val genericRowProvider: SignItemRowFactory by KoinJavaComponent.inject(SignItemRowFactory::class.java)

	private lateinit var checkFrame: FrameLayout
	private lateinit var checkView: CheckBox
	private lateinit var container: FrameLayout

    /**
     * The callback for task item tapped or selected.
     */
    private lateinit var itemCallback: TaskListCallback

    /**
     * Position of this task item row in the list.
     */
    private var position: Int = -1

    /**
     * Called once every child of this view has been inflated.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Cache references
        checkFrame = findViewById(R.id.task_checkmark_frame)
        checkView = findViewById(R.id.task_selected_checkmark)
        container = findViewById(R.id.task_container)
    }

    /**
     * Listener that manages taps or selection of a task item
     * between `checkFrame` & `container`
     */
    override fun onClick(view: View) {
        when (view.id) {
            // If checkFrame selected triggers that tap to check view
            R.id.task_checkmark_frame -> {
                // performClick toggles the checkbox and fires CheckedChangeListener just as a
                // direct tap would. For a non-actionable item this branch is never reached,
                // because the frame then has no listener.
                this.checkView.performClick()
            }
            // Container is tapped passes position and row to callback
            R.id.task_container -> {
                // itemCallback is lateinit, so a container tap before setItemCallback throws
                // UninitializedPropertyAccessException. position is the one from the latest bind,
                // or -1 if bind never ran.
                itemCallback.onItemView(position, this)
            }
        }
    }

    /**
     * Sets callback of task item view tapped or selected.
     */
    fun setItemCallback(callback: TaskListCallback) {
        this.itemCallback = callback
    }
    /**
     * Binds this UI provider to the generic wrapper of a task item.
     * `uiModel [TaskWrapperData]` UI representation of task item.
     * `position [Int]` the position of row in the larger list.
     */
    fun bind(uiModel: TaskWrapperData, position: Int) {

        // Stored before any listener is attached, so clicks and toggles report the row's current
        // position.
        this.position = position

        // Render visual of task item row
        val dvr = this.genericRowProvider.createRow(this.container, uiModel.taskObject)

        // When createRow returns null, the container keeps whatever views it held before.
        if (dvr != null) {
            this.container.removeAllViews()
            this.container.addView(dvr as View)
        }

        // Configure checkFrame
        this.checkFrame.visibility = if (uiModel.isActionable) View.VISIBLE else View.GONE
        // A non-actionable item gets no frame listener, so the frame cannot forward taps to
        // checkView.
        this.checkFrame.setOnClickListener(if (uiModel.isActionable) this else null)

        // Setup checkView
        setUpCheckView(uiModel)

        // Description content for accessibility for checkFrame
        if (this.checkView.isChecked) {
            // The description reflects the checked state at bind time only. Toggling the checkbox
            // does not update it here.
            this.checkFrame.contentDescription =
				this.container.context.getString(R.string.tasklist_label_item_checkLayout_stateChecked)
        } else if (!this.checkView.isChecked) {
            this.checkFrame.contentDescription =
				this.container.context.getString(R.string.tasklist_label_item_checkLayout_stateUnchecked)
        }

        // Configure container
        this.container.setOnClickListener(this)
    }

    /**
     * Setup checkView based on checked state of this task item.
     */
    private fun setUpCheckView(uiModel: TaskWrapperData) {

        //unset check listener before setting new state
        this.checkView.setOnCheckedChangeListener(null)
        //set value of checked internally
        this.checkView.isEnabled = uiModel.isActionable
        // isChecked is set while the listener is removed, so binding a model never reports a
        // toggle to itemCallback.
        this.checkView.isChecked = uiModel.isSelected
        // setup checked listener
        this.checkView.setOnCheckedChangeListener(if (uiModel.isActionable) CheckedChangeListener(
            checkView, this, uiModel) else null)
    }

    /**
     * Announces the new checked state and reports the toggle to the item callback.
     */
    private class CheckedChangeListener(
        private val checkView: CheckBox,
        private val row: SelectableGenericRow,
        private val uiModel: TaskWrapperData
    ) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

            if (isChecked) {
                announceResourceFeedback(R.string.tasklist_button_item_selected, this.checkView.context)
            } else if (!isChecked) {
                announceResourceFeedback(R.string.tasklist_button_item_unselected, this.checkView.context)
            }

            this.uiModel.itemWrapper.isSelected = isChecked
            // row.position is read when the toggle happens, so it is the position from the bind
            // that created this listener.
            row.itemCallback.onItemToggled(row.position, isChecked)
        }
    }
}

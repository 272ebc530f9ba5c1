/*
 * Turns a task entry into a list row that can be selected, with the inner row built at bind time
 * instead of being fixed in the layout. After XML inflation, onFinishInflate finds the checkmark
 * frame, the checkbox and the container. bind asks TaskRowFactory for a row matching the item,
 * puts it into the container, and then sets up the checkmark and the checked state. A checkbox
 * change or a container tap is passed to the SelectionListener with the bound position, so
 * setCallback has to run first. The position is kept across view state save and restore.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.SelectableTask;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.factory.TaskRowFactory;

public class SelectableInquiriesAndOrdersSignItemRow extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Position of the bound entry; every callback sends it.
     */
    private int position;
    public FrameLayout checkmarkFrame;
    public CheckBox checkBox;
    public FrameLayout container;
    private SelectionListener callback;

    public SelectableInquiriesAndOrdersSignItemRow(Context pContext) {
        super(pContext);
    }

    public SelectableInquiriesAndOrdersSignItemRow(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public SelectableInquiriesAndOrdersSignItemRow(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Looks up the child views once the XML children exist; bind depends on these fields.
        super.onFinishInflate();
        checkmarkFrame = (FrameLayout) findViewById(R.id.task_checkmark_frame);
        checkBox = (CheckBox) findViewById(R.id.task_selected_checkmark);
        container = (FrameLayout) findViewById(R.id.task_container);
    }

    public void bind(SelectableTask pRow, int pPosition) {

        // The item is cast to TaskItem, so entries bound here must carry one.
        TaskItem item = (TaskItem) pRow.getTaskEntry().getItem();
        position = pPosition;

        // The factory picks and builds the inner row for the item. The container's old children
        // are replaced only when it returns a row, so a null result leaves whatever the container
        // already showed.
        TaskRowBase row = TaskRowFactory.createRow(container, item);
        if (row != null) {
            container.removeAllViews();
            container.addView(row);
        }
        final boolean selectable = item.isSelectable();
        // Only an item that is not expired and is selectable gets a visible, enabled checkmark;
        // every other case hides it and detaches both listeners.
        if (!item.expired && selectable) {
            checkmarkFrame.setVisibility(View.VISIBLE);
            checkmarkFrame.setOnClickListener(this);
            checkBox.setEnabled(true);
            checkBox.setOnCheckedChangeListener(this);
        } else {
            checkmarkFrame.setVisibility(View.GONE);
            checkmarkFrame.setOnClickListener(null);
            checkBox.setEnabled(false);
            checkBox.setOnCheckedChangeListener(null);
        }

        // Runs after the listener choice, so for a selectable item any change of state made here
        // is also reported through onSelectionChanged.
        checkBox.setChecked(pRow.isSelected());
        container.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton pButtonView, boolean pIsChecked) {
        callback.onSelectionChanged(position, pIsChecked);
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {

            case R.id.task_checkmark_frame:
                // The checkbox toggle fires onCheckedChanged, which carries the selection to the
                // callback.
                checkBox.performClick();
                break;

            case R.id.task_container:
                // A tap on the container passes this view along with the position.
                callback.onItemClicked(position, this);
                break;

            default:
                break;
        }
    }

    public void setCallback(SelectionListener pCallback) {
        this.callback = pCallback;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Stores the position next to the parent's saved state.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.position = position;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState returned by onSaveInstanceState; the parent part is
        // restored before the position.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.position = ss.position;
    }

    /**
     * The parent state is written first and the position after it, and the constructors read them
     * back in the same order.
     */
    public static class SavedState extends BaseSavedState {
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        /**
         * Lets the framework recreate SavedState from a Parcel and size arrays of it.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public String toString() {
            String str = "TaskListRow.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + position;
            return str + "}";
        }
    }
}

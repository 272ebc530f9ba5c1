/*
 * Places a virtual debit card request row inside a list entry that can be selected.
 * onFinishInflate finds the checkmark frame, the checkbox, the container and the inner
 * VirtualDebitCardRequestRow after XML inflation. bind fills the inner row from the TaskItem,
 * enables the checkmark only for an item that is selectable and not expired, and sets the checked
 * state. Checkbox changes and container taps are reported to the SelectionListener with the bound
 * position. The callback must be set before any tap, and the position is saved and restored with
 * the view state.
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

public class SelectableVirtualDebitCardRequestRow extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
      /**
       * Position of the bound entry, reported with each selection or click.
       */
      private int position;
      public FrameLayout checkmarkFrame;
      public CheckBox checkBox;
      public FrameLayout container;
      /**
       * The inner row is looked up by the id debitcard_request_root and cast to
       * VirtualDebitCardRequestRow.
       */
      public VirtualDebitCardRequestRow virtualDebitCardRow;
      private SelectionListener callback;

      public SelectableVirtualDebitCardRequestRow(Context pContext) {
            super(pContext);
      }

      public SelectableVirtualDebitCardRequestRow(Context pContext, AttributeSet pAttrs) {
            super(pContext, pAttrs);
      }

      public SelectableVirtualDebitCardRequestRow(Context pContext, AttributeSet pAttrs, int pDefStyle) {
            super(pContext, pAttrs, pDefStyle);
      }

      @Override
      protected void onFinishInflate() {
            // The fields are assigned only after inflation completes, so bind requires an inflated
            // instance.
            super.onFinishInflate();
            checkmarkFrame = (FrameLayout) findViewById(R.id.task_checkmark_frame);
            checkBox = (CheckBox) findViewById(R.id.task_selected_checkmark);
            container = (FrameLayout) findViewById(R.id.task_container);
            virtualDebitCardRow = (VirtualDebitCardRequestRow) findViewById(R.id.debitcard_request_root);

      }

      public void bind(SelectableTask pRow, int pPosition) {

            // Assumes the entry holds a TaskItem; the position is stored before any listener can
            // use it.
            TaskItem item = (TaskItem) pRow.getTaskEntry().getItem();
            position = pPosition;

            // The inner row builds its own text lines from the item.
            virtualDebitCardRow.setContentData(item);

            final boolean selectable = item.isSelectable();
            // The checkmark is active only when both checks pass; for instance, a selectable item
            // marked expired is treated as not selectable here.
            if (!item.expired && selectable) {
                  checkmarkFrame.setVisibility(View.VISIBLE);
                  checkmarkFrame.setOnClickListener(this);
                  checkBox.setEnabled(true);
                  checkBox.setOnCheckedChangeListener(this);
            } else {
                  checkmarkFrame.setVisibility(View.GONE);
                  checkmarkFrame.setOnClickListener(null);
                  // With the change listener detached, toggling the box by code cannot reach the
                  // callback.
                  checkBox.setEnabled(false);
                  checkBox.setOnCheckedChangeListener(null);
            }

            // Applies the stored selection; for a selectable item the listener is already
            // attached, so a change of state here is also reported.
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
                  // The click toggles the checkbox, and onCheckedChanged then reports the new
                  // state with the position.
                  checkBox.performClick();
                  break;

                  case R.id.task_container:
                  // The container tap goes to the listener with this row and its position.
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
            // The parent state is wrapped and the position is added.
            Parcelable superState = super.onSaveInstanceState();
            SavedState ss = new SavedState(superState);
            ss.position = position;
            return ss;
      }

      @Override
      protected void onRestoreInstanceState(Parcelable state) {
            // Expects its own SavedState; the parent's part is handed back first, then the
            // position is restored.
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            this.position = ss.position;
      }

      /**
       * Keeps the position in a Parcel after the parent state, in the order the Parcel constructor
       * reads it.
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
             * The framework uses this to rebuild SavedState from a Parcel.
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

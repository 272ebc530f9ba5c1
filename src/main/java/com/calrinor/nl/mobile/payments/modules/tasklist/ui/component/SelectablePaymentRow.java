/*
 * Shows a payment task as a list row that can be selected, with a checkbox beside a
 * PaymentRowOverview. After XML inflation, onFinishInflate looks up the views. bind fills the
 * payment row and decides whether the checkmark is shown and wired, then restores the checked
 * state. Checkbox changes and container taps both go to the SelectionListener with the bound
 * position, so setCallback must come before user input. SavedState carries the position through a
 * view state save and restore.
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
import android.widget.LinearLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.SelectableTask;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;

public class SelectablePaymentRow extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

      /**
       * Position set by bind and sent with each callback.
       */
      private int position;
      public FrameLayout checkmarkFrame;
      public CheckBox checkBox;
      public FrameLayout container;
      public PaymentRowOverview paymentRow;

      private SelectionListener callback;

      public SelectablePaymentRow(Context pContext) {
            // Chains to the three-argument constructor with null attributes and a default style of
            // 0.
            this(pContext, null);
      }

      public SelectablePaymentRow(Context pContext, AttributeSet pAttrs) {
            this(pContext, pAttrs, 0);
      }

      public SelectablePaymentRow(Context pContext, AttributeSet pAttrs, int pDefStyle) {
            super(pContext, pAttrs, pDefStyle);
      }

      @Override
      protected void onFinishInflate() {
            // The views are found here because they exist only once inflation has finished; bind
            // needs every one of them.
            super.onFinishInflate();
            checkmarkFrame = (FrameLayout) findViewById(R.id.task_checkmark_frame);
            checkBox = (CheckBox) findViewById(R.id.task_selected_checkmark);
            container = (FrameLayout) findViewById(R.id.task_container);
            paymentRow = (PaymentRowOverview) findViewById(R.id.tasklist_item_payment_wrapper);
      }

      public void bind(SelectableTask pRow, int pPosition) {
            // The task entry's item has to be a TaskItem, because the cast throws otherwise.
            TaskItem item = (TaskItem) pRow.getTaskEntry().getItem();

            position = pPosition;

            // The inner payment row renders the item's content itself.
            paymentRow.setContent(item);

            final boolean selectable = item.isSelectable();
            // The checkbox is active only for an item that is not expired and is selectable. An
            // item that is selectable but expired, or not selectable, has the frame hidden, the
            // box disabled and both listeners removed.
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

            // The listener is set or cleared before this line, so a change of state here notifies
            // the callback only when the item is selectable.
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
                  // Forwards the frame tap as a checkbox click; the toggle then reaches
                  // onCheckedChanged.
                  checkBox.performClick();
                  break;

                  case R.id.task_container:
                  // Reports the tap with this row as the clicked view.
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
            // Adds the position to the parent's saved state.
            Parcelable superState = super.onSaveInstanceState();
            SavedState ss = new SavedState(superState);
            ss.position = position;
            return ss;
      }

      @Override
      protected void onRestoreInstanceState(Parcelable state) {
            // Reads back the SavedState made by onSaveInstanceState; the parent is restored from
            // its wrapped state and then the position is set.
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            this.position = ss.position;
      }

      /**
       * Writes the parent state and then the position; reading follows the same order.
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
             * Needed by Parcelable so that SavedState can be recreated from a Parcel.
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

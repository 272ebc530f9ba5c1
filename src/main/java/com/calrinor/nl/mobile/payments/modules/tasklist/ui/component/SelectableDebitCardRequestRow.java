/*
 * Wraps a debit card request row in a list entry that can be selected with a checkbox. Once the
 * layout is inflated from XML, onFinishInflate looks up the child views. bind then fills the inner
 * row, shows or hides the checkmark, and sets the checked state for one list position. Taps on the
 * checkmark frame are forwarded to the checkbox, and its change is reported to the
 * SelectionListener with the bound position, as is a tap on the container. setCallback must run
 * before any tap, and the position survives a view state save and restore through SavedState.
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

public class SelectableDebitCardRequestRow extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
      /**
       * Position of the entry now bound, sent with every callback; bind sets it and so does a
       * state restore.
       */
      private int position;
      public FrameLayout checkmarkFrame;
      public CheckBox checkBox;
      public FrameLayout container;
      public DebitCardRequestRow debitCardRow;
      private SelectionListener callback;

      public SelectableDebitCardRequestRow(Context pContext) {
            super(pContext);
      }

      public SelectableDebitCardRequestRow(Context pContext, AttributeSet pAttrs) {
            super(pContext, pAttrs);
      }

      public SelectableDebitCardRequestRow(Context pContext, AttributeSet pAttrs, int pDefStyle) {
            super(pContext, pAttrs, pDefStyle);
      }

      @Override
      protected void onFinishInflate() {
            // The child views exist only after XML inflation, so these fields stay null until here
            // and bind must only be called on an inflated instance.
            super.onFinishInflate();
            checkmarkFrame = (FrameLayout) findViewById(R.id.task_checkmark_frame);
            checkBox = (CheckBox) findViewById(R.id.task_selected_checkmark);
            container = (FrameLayout) findViewById(R.id.task_container);
            debitCardRow = (DebitCardRequestRow) findViewById(R.id.debitcard_request_root);

      }

      /**
       * The entry's item must be a TaskItem, since it is cast directly; the row is rebound every
       * time a list position is shown in it.
       */
      public void bind(SelectableTask pRow, int pPosition) {

            TaskItem item = (TaskItem) pRow.getTaskEntry().getItem();
            position = pPosition;

            debitCardRow.setContentData(item);

            final boolean selectable = item.isSelectable();
            // The checkmark is active only if the item is both not expired and selectable; for
            // example, an expired but selectable item takes the else branch and its checkbox is
            // hidden and disabled.
            if (!item.expired && selectable) {
                  checkmarkFrame.setVisibility(View.VISIBLE);
                  checkmarkFrame.setOnClickListener(this);
                  checkBox.setEnabled(true);
                  checkBox.setOnCheckedChangeListener(this);
            } else {
                  checkmarkFrame.setVisibility(View.GONE);
                  // Both listeners are cleared so a reused row cannot report taps for an entry
                  // that cannot be selected.
                  checkmarkFrame.setOnClickListener(null);
                  checkBox.setEnabled(false);
                  checkBox.setOnCheckedChangeListener(null);
            }

            // The change listener was set or cleared just above, so for a selectable item a change
            // of checked state here also reaches onSelectionChanged; for other items it is silent.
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
                  // performClick toggles the checkbox, which then calls onCheckedChanged, so a
                  // frame tap reports the same way as a tap on the box itself.
                  checkBox.performClick();
                  break;

                  case R.id.task_container:
                  // The row view itself is handed over with its position.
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
            // The parent's state is wrapped so that only the position is added on top of it.
            Parcelable superState = super.onSaveInstanceState();
            SavedState ss = new SavedState(superState);
            ss.position = position;
            return ss;
      }

      @Override
      protected void onRestoreInstanceState(Parcelable state) {
            // Expects the SavedState built by onSaveInstanceState; the parent part is unwrapped
            // first, then the position is read.
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            this.position = ss.position;
      }

      /**
       * Holds the saved position; writeToParcel writes the parent state and then the int, and the
       * Parcel constructor reads them back in that order.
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
             * The framework uses this creator to rebuild SavedState objects from a Parcel.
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

/*
 * LinearLayout whose direct children act as tabs: a click on a child selects it by its child
 * index, and the selected child is shown disabled. selectedIndex holds the current tab, with -1
 * meaning none, and only selectTabAndNotify, used by clicks and state restore, reports the change
 * to the TabsLayoutChangeListener. The index is saved and restored through TabsLayoutSavedState.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.c_2;

public class TabsLayout extends LinearLayout implements View.OnClickListener
{
	private int selectedIndex = -1;
	private TabsLayoutChangeListener changeListener;

	public TabsLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// ViewGroup's other addView overloads, including the one used by layout inflation, all end
		// in this one, so every child passes through here.
		super.addView(child, index, params);
		c_2.a(child, this);
	}

	@Override
	public void onClick(View v)
	{
		// indexOfChild returns -1 for a view that is not a child, which isValidIndex rejects, so
		// nothing changes.
		int childIndex = indexOfChild(v);
		selectTabAndNotify(childIndex);
	}

	public int getCount()
	{
		return getChildCount();
	}

	public void setTabsLayoutChangeListener(TabsLayoutChangeListener listener)
	{
		changeListener = listener;
	}

	public int getSelectedTabIndex()
	{
		return selectedIndex;
	}

	public boolean selectTab(int index)
	{
		// Example with three tabs and tab 0 selected: selectTab(2) re-enables child 0, disables
		// child 2 and returns true; selectTab(3) returns false and changes nothing. Selecting the
		// current tab again leaves it disabled but still notifies through selectTabAndNotify.
		if (isValidIndex(index)) {
			if (isValidIndex(selectedIndex)) {
				setChildEnabled(selectedIndex, false);
			}
			setChildEnabled(index, true);
			selectedIndex = index;
			return true;
		}
		return false;
	}

	public boolean selectTabAndNotify(int index)
	{
		boolean selected = selectTab(index);
		if (selected) {
			notifyListener();
		}
		return selected;
	}

	private boolean isValidIndex(int index)
	{
		return index < getCount() && index >= 0;
	}

	// The selected tab is shown disabled, the others enabled.
	private void setChildEnabled(int index, boolean enabled)
	{
		getChildAt(index).setEnabled(!enabled);
	}

	private void notifyListener()
	{
		if (changeListener != null) {
			changeListener.onTabSelected(selectedIndex);
		}
	}

	@Override protected Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		TabsLayoutSavedState savedState = new TabsLayoutSavedState(superState);
		savedState.selectedTabIndex = getSelectedTabIndex();
		return savedState;
	}

	@Override protected void onRestoreInstanceState(Parcelable state)
	{
		TabsLayoutSavedState savedState = (TabsLayoutSavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// Restoring notifies the listener when the saved index is valid; a saved -1 or an index
		// beyond the current children is ignored.
		selectTabAndNotify(savedState.selectedTabIndex);
	}

	public static class TabsLayoutSavedState extends BaseSavedState
	{
		public static final Creator<TabsLayoutSavedState> CREATOR = new Creator<TabsLayoutSavedState>()
		{
			public TabsLayoutSavedState readSavedState(Parcel in)
			{
				return new TabsLayoutSavedState(in);
			}

			public TabsLayoutSavedState[] newSavedStateArray(int size)
			{
				return new TabsLayoutSavedState[size];
			}

			public TabsLayoutSavedState createFromParcel(Parcel in)
			{
				return this.readSavedState(in);
			}

			public TabsLayoutSavedState[] newArray(int size)
			{
				return this.newSavedStateArray(size);
			}
		};

		private int selectedTabIndex;

		TabsLayoutSavedState(Parcelable superState)
		{
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeInt(selectedTabIndex);
		}

		@Override
		public String toString()
		{
			String str = "TabsLayout.SavedState{"
					+ Integer.toHexString(System.identityHashCode(this))
					+ " selectedTabIndex=" + selectedTabIndex;
			return str + "}";
		}

		private TabsLayoutSavedState(Parcel in)
		{
			super(in);
			selectedTabIndex = in.readInt();
		}
	}
}

package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Layout which displays tabular navigation controls. Each child is a tab;
 * clicking a child selects it and notifies the listener.
 */

public class TabsLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Used to keep track of the currently selected element.
	 * It is not always equal (and cannot be from the beginning) to any specific tab, until one is explicitly selected.
	 */
	private int selectedTab = -1;
	private TabsLayoutChangeListener tabsListener;

	public TabsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Notify the listener of tab selection
	 */
	private void notifyTabSelected() {
		if(tabsListener != null) {
			tabsListener.onTabSelected(selectedTab);
		}
	}
	
	/**
	 * Enable or disable a specific tab
	 * 
	 * @param tabIndex
	 * @param disable
	 */
	private void setTabEnabled(int tabIndex, boolean disable) {
		// True disables the tab; false enables it.
		getChildAt(tabIndex).setEnabled(!disable);
	}
	
	/**
	 * Notify the listener of tab clicked
	 */
	private void notifyTabClicked() {
		if(tabsListener != null) {
			tabsListener.onTabClicked(selectedTab);
		}
	}

	/**
	 * A tab is valid if and only if it is a valid child index.
	 * @param tab
	 * @return true if valid, false otherwise
	 */
	private boolean isValidTab(int tab) {
		// -1, the initial selectedTab, is always invalid.
		return tab < getCount() && tab >= 0;
	}

	/**
	 * Select a new tab. The new one is disabled and the old one enabled again. Does NOT notify the listener, if any.
	 * @param newTab
	 * @return true if valid, false otherwise
	 */
	public boolean selectTab(int newTab) {
		boolean validIndex = isValidTab(newTab);

		if (validIndex) {
			// -1 or an index beyond the current children is skipped. The old tab is enabled before
			// the new one is disabled, so reselecting the current tab leaves it disabled.
			if(isValidTab(selectedTab)) {
				setTabEnabled(selectedTab, false);
			}
			// The selected tab is disabled, so it takes no clicks until another tab is selected.
			setTabEnabled(newTab, true);
			selectedTab = newTab;
		}

		return validIndex;
	}
	
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Every ViewGroup addView overload, including inflation from XML, ends here, so every
		// child becomes a clickable tab.
		super.addView(child, index, params);
		child.setOnClickListener(this);
	}

	/**
	 * Select a new tab. The new one is disabled and the old one enabled again. Notifies the listener.
	 * @param newTab
	 * @return true if valid, false otherwise
	 */
	public boolean selectTabAndNotify(int newTab) {
		boolean validIndex = selectTab(newTab);

		if (validIndex) {
			notifyTabSelected();
		}

		return validIndex;
	}
	
	/**
	 * Click a new tab. The new one is disabled and the old one enabled again. Notifies the listener.
	 * @param newTab
	 * @return true if valid, false otherwise
	 */
	public boolean clickTab(int newTab) {
		boolean validIndex = selectTab(newTab);

		if (validIndex) {
			notifyTabClicked();
		}

		return validIndex;
	}

	/**
	 * A convenience method to get how many tabs are there. 
	 * @return The total number of tabs.
	 */
	public int getCount() {
		return getChildCount();
	}

	/**
	 * 
	 * @return Selected tab or -1 if no tab has been selected.
	 */
	public int getSelectedTabIndex() {
		return selectedTab;
	}

	/**
	 * The index of the clicked tab is notified. Do not override this without calling super.
	 */
	@Override
	public void onClick(View v) {
		// A view that is not a child gives -1, which clickTab rejects without notifying.
		int tabIndex = indexOfChild(v);
		clickTab(tabIndex);
	}

	// ==================================================================================
	// Savable State
	// ==================================================================================

	/**
	 * State class which contains information about the layout.
	 */
	public static class TabsLayoutSavedState extends View.BaseSavedState {

		/**
		 * Selected tab index.
		 */
		int selectedTabIndex;

		/**
		 * Constructor called from onSaveInstanceState()
		 */
		TabsLayoutSavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public String toString() {
			StringBuilder str = new StringBuilder("TabsLayout.SavedState{");
			str.append(Integer.toHexString(System.identityHashCode(this)));
			str.append(" selectedTabIndex=").append(selectedTabIndex).append("}");
			return str.toString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(selectedTabIndex);
		}

		public static final Parcelable.Creator<TabsLayoutSavedState> CREATOR = new Parcelable.Creator<TabsLayoutSavedState>() {
			public TabsLayoutSavedState createFromParcel(Parcel in) {
				return new TabsLayoutSavedState(in);
			}

			public TabsLayoutSavedState[] newArray(int size) {
				return new TabsLayoutSavedState[size];
			}
		};

		/**
		 * Must read in the order writeToParcel writes: super state, then the index.
		 */
		private TabsLayoutSavedState(Parcel in) {
			super(in);
			selectedTabIndex = in.readInt();
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// state must be the object built by onSaveInstanceState, or the cast throws.
		TabsLayoutSavedState ss = (TabsLayoutSavedState) state;

		super.onRestoreInstanceState(ss.getSuperState());

		// Restoring fires onTabClicked, not onTabSelected. A saved -1, or an index at or past the
		// current child count, selects nothing and notifies no one.
		clickTab(ss.selectedTabIndex);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();

		TabsLayoutSavedState ss = new TabsLayoutSavedState(superState);

		ss.selectedTabIndex = getSelectedTabIndex();

		return ss;
	}
	
	/**
	 * Set listener to notify on tab select & click
	 * 
	 * @param listener
	 */
	public void setTabsLayoutChangeListener(TabsLayoutChangeListener listener) {
		tabsListener = listener;
	}
}

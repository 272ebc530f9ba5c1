/*
 * Receives the index of the tab TabsLayout has just selected.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

public interface TabsLayoutChangeListener
{
	void onTabSelected(int selectedTabIndex);
}

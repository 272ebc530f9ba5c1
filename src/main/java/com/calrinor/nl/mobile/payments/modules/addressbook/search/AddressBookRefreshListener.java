/*
 * Declares a single no-argument onRefresh callback.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.search;

public interface AddressBookRefreshListener {

	void onRefresh();
}

/*
 * Abstracts matching contacts against a query; the results or errors go to the handler instead of
 * being returned.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.search;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import java.util.List;

import util.handler.StandardResultHandler;

public interface AddressBookSearcher {

	void search(List<AddressBookContact> contacts, String query, StandardResultHandler<List<AddressBookContact>> callback);
}

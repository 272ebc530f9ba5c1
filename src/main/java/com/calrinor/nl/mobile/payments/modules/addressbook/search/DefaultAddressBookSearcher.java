/*
 * Looks up AddressBookService from Koin on each search call and passes the contacts, the query and
 * the callback unchanged to its searchAddressBooks.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.search;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import java.util.List;

import util.addressbook.service.AddressBookService;
import org.koin.java.KoinJavaComponent;
import util.handler.StandardResultHandler;

public class DefaultAddressBookSearcher implements AddressBookSearcher {

	@Override
	public void search(List<AddressBookContact> contacts, String query, StandardResultHandler<List<AddressBookContact>> callback) {
		AddressBookService addressBookService = KoinJavaComponent.get(AddressBookService.class);
		addressBookService.searchAddressBooks(contacts, query, callback);
	}
}

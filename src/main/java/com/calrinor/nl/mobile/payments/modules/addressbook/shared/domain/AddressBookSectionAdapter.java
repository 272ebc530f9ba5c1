/*
 * Groups address-book contacts into list sections by their sortKey. It supplies the two hooks
 * SectionGrouper calls: one builds a contact's section key, the other tells whether two contacts
 * share a section.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain;

import com.eldevex.icelibs.ui.adapter.section.SectionGrouper;

import util.parcel.CollectionUtils;

public class AddressBookSectionAdapter extends SectionGrouper<ContactKey, AddressBookContact> {

    @Override
    protected ContactKey getSection(AddressBookContact addressBookContact) {
        if (addressBookContact == null) {
            return null;
        }
        return new ContactKey(addressBookContact.sortKey);
    }

    @Override
    protected boolean isSameSection(AddressBookContact newAccount, AddressBookContact existingAccount) {
        // Two null contacts share a section; a null and a non-null one never do.
        if (newAccount == null) {
            return existingAccount == null;
        }

        if (existingAccount == null) {
            return false;
        }

        return CollectionUtils.areEqual(newAccount.sortKey, existingAccount.sortKey);
    }

}

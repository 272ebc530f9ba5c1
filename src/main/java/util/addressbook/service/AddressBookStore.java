/*
 * Declares a store of address book contacts that can be read, appended to, replaced wholesale,
 * pruned by one contact, or emptied.
 */
package util.addressbook.service;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import java.util.List;

public interface AddressBookStore
{
    public List<AddressBookContact> getAddressBooks();

    void addAddressBook(AddressBookContact contact);
    
    void replaceAddressBooks(List<AddressBookContact> contacts);

    void removeAddressBook(AddressBookContact contact);

    void clearAddressBooks();
}

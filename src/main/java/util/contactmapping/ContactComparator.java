/*
 * Orders contacts by sortKey, then alias, then name, each compared ignoring case with null fields
 * treated as empty strings, and puts null contacts after all others. Because it implements the raw
 * Comparator, compare casts both arguments and throws ClassCastException for anything else.
 */
package util.contactmapping;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import java.util.Comparator;

/**
 * Comparator for the ordering of contacts.
 */
public class ContactComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        AddressBookContact addressBookContact1 = (AddressBookContact) o1;
        AddressBookContact addressBookContact2 = (AddressBookContact) o2;
        return compareContacts(addressBookContact1, addressBookContact2);
    }

    public int compareContacts(AddressBookContact contact1, AddressBookContact contact2) {
        if (contact1 == null && contact2 == null) {
            return 0;
        }
        if (contact1 == null) {
            return 1;
        }
        if (contact2 == null) {
            return -1;
        }
        // Since '#' comes before letters, "#" contacts sort ahead of "A", and an empty key, from a
        // leading space, sorts ahead of both.
        String sortKey1 = contact1.sortKey == null ? "" : contact1.sortKey;
        String sortKey2 = contact2.sortKey == null ? "" : contact2.sortKey;
        int cmp = sortKey1.compareToIgnoreCase(sortKey2);
        if (cmp != 0) {
            return cmp;
        }
        String alias1 = contact1.alias == null ? "" : contact1.alias;
        String alias2 = contact2.alias == null ? "" : contact2.alias;
        cmp = alias1.compareToIgnoreCase(alias2);
        if (cmp != 0) {
            return cmp;
        }
        String name1 = contact1.name == null ? "" : contact1.name;
        String name2 = contact2.name == null ? "" : contact2.name;
        cmp = name1.compareToIgnoreCase(name2);
        return cmp;
    }

}

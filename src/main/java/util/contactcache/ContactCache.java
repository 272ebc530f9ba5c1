package util.contactcache;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import java.util.List;

import util.addressbook.service.AddressBookStore;

/**
 * Implementation of the {@link AddressBookStore} interface using only a class attribute. Only to be used during  the
 * lifespan of the application.
 */
public class ContactCache implements AddressBookStore {
    // contacts list
    private List<AddressBookContact> contacts;

    /**
     * A null list means not loaded. Callers use that to decide whether to fetch again.
     */
    @Override
    public synchronized void clearAddressBooks() {
        contacts = null;
    }

    @Override
    public synchronized List<AddressBookContact> getAddressBooks() {
        return contacts;
    }

    @Override
    public synchronized void replaceAddressBooks(List<AddressBookContact> accounts) {
        // The list reference is kept as given, so later adds and removes change the caller's list
        // too.
        contacts = accounts;
    }

    @Override
    public synchronized void addAddressBook(AddressBookContact contact) {
        // This only replaces an entry with the same id. When nothing matches, or nothing is
        // loaded, the contact is not added.
        if (contacts != null) {
            int i = 0;
            for (AddressBookContact existing : contacts) {
                if (existing.id == contact.id) {
                    // replace the existing entry with the same id
                    contacts.remove(i);
                    contacts.add(i, contact);
                    // The loop must stop right after the list changes, or the for-each iterator
                    // would fail on the next step.
                    break;
                }
                i++;
            }
        }
    }

    @Override
    public synchronized void removeAddressBook(AddressBookContact contact) {
        if (contacts != null) {
            int i = 0;
            for (AddressBookContact existing : contacts) {
                if (existing.id == contact.id) {
                    // The loop stops after the first match, so only one entry per id is removed.
                    contacts.remove(i);
                    break;
                }
                i++;
            }
        }
    }

}

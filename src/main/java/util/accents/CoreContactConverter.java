package util.accents;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import util.masking.AccountKeys;

/**
 * Utility class that provides static methods to convert different addressbook contact entries to core contacts.
 */
public final class CoreContactConverter {

    /***
     * Converts addressbook contact to Core contact object;
     * @param contact the addressbook contact to convert, may be null
     * @return the core contact, or null if the contact is null
     */
    public static LogoKey toCoreContact(AddressBookContact contact) {
        // A null contact gives a null key rather than throwing.
        if (contact == null) {
            return null;
        }
        // The key depends only on the IBAN, so contacts with the same account share one logo.
        return AccountKeys.ofIban(contact.accountNumber);
    }

}

package util.addressbook.ui;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import java.util.List;

import util.handler.StandardResultHandler;

/**
 * Loads the address book for the address book screens.
 */
public interface AddressBookInteractor
{
    void loadAddressBooks(StandardResultHandler<List<AddressBookContact>> callback);

    void stop();

    void reset();
}

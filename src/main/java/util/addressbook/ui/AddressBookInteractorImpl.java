package util.addressbook.ui;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;

import java.util.List;

import util.addressbook.service.AddressBookService;
import util.handler.StandardResultHandler;

/**
 * Loads through the address book service. It holds no load of its own, so stop and reset have
 * nothing to end or clear.
 */
public class AddressBookInteractorImpl implements AddressBookInteractor
{
    private final AddressBookService service;
    private final Analytics analytics;

    public AddressBookInteractorImpl(AddressBookService service, Analytics analytics)
    {
        this.service = service;
        this.analytics = analytics;
    }

    @Override
    public void loadAddressBooks(StandardResultHandler<List<AddressBookContact>> callback)
    {
        service.loadAddressBooks(callback);
    }

    @Override
    public void stop()
    {
    }

    @Override
    public void reset()
    {
    }
}

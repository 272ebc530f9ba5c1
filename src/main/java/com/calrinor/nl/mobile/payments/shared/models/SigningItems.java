package com.calrinor.nl.mobile.payments.shared.models;

import util.device6.DeviceRegistration;

/**
 * Holds an array of {@link SigningKeyValue} items together with a {@link DeviceRegistration}.
 */
public class SigningItems
{
    /**
     * Both references are stored as given. getItems returns the same array, so edits to it or to
     * its values show through.
     */
    private final DeviceRegistration callback;
    private final SigningKeyValue[] items;

    public SigningItems(SigningKeyValue[] items, DeviceRegistration callback)
    {
        this.items = items;
        this.callback = callback;
    }

    public SigningKeyValue[] getItems()
    {
        return items;
    }

    public DeviceRegistration getCallback()
    {
        return callback;
    }
}

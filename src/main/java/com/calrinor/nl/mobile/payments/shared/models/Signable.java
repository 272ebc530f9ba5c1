package com.calrinor.nl.mobile.payments.shared.models;

import android.os.Parcelable;

/**
 * A Parcelable that is also a {@link SigningCallback}.
 * @see SigningCallback
 */
public interface Signable extends Parcelable, SigningCallback
{
}

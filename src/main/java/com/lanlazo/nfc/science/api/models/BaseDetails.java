/*
 * Abstract Parcelable base holding one mutable, nullable string value for the detail models.
 * Subclasses reach it only through the package-visible constructor, which routes to the private
 * one.
 */
package com.lanlazo.nfc.science.api.models;

import android.os.Parcelable;

public abstract class BaseDetails implements Parcelable {
    private String value;

    private BaseDetails(String value) {
        this.value = value;
    }

    // Default-argument constructor: bit 0 of mask selects the default null value.
    BaseDetails(String value, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : value);
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}

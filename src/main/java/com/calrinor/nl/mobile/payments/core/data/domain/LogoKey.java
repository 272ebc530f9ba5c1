/*
 * Identifies a logo by type and id, compared without regard to case. The @Expose marks let the
 * metadata request serialise only these two fields.
 */
package com.calrinor.nl.mobile.payments.core.data.domain;

import java.util.Locale;

import com.google.gson.annotations.Expose;

/**
 * Meta information about a logo used for retrieving and identifying logos.
 *
 */
public class LogoKey {

    @Expose
    public final String type;
    @Expose
    public final String id;

    public LogoKey(final String type, final String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 1;
        // Lowercasing with Locale.US matches equalsIgnoreCase in equals, so keys like
        // ("Bank","A1") and ("BANK","a1") are equal and share a hash. A fixed locale keeps the
        // result the same whatever the device language.
        hash = prime * hash + (id == null ? 0 : id.toLowerCase(Locale.US).hashCode());
        hash = prime * hash + (type == null ? 0 : type.toLowerCase(Locale.US).hashCode());
        return hash;
    }

    @Override
    public boolean equals(final Object other) {

        if (this == other)
            return true;

        if (other == null)
            return false;

        if (getClass() != other.getClass())
            return false;

        final LogoKey otherLogo = (LogoKey) other;
        if (id == null) {
            if (otherLogo.id != null)
                return false;
        } else if (!id.equalsIgnoreCase(otherLogo.id))
            return false;

        if (type == null) {
            if (otherLogo.type != null)
                return false;
        } else if (!type.equalsIgnoreCase(otherLogo.type))
            return false;

        return true;
    }

    @Override
    public String toString() {
        return "LogoKey [type=" + type + ", id=" + id + "]";
    }
}

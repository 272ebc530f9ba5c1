package com.calrinor.nl.mobile.payments.core.data.domain;

import java.net.URI;

import util.imageerror.ImageRuntimeException;
import util.imageview.ImageSpec;
import util.imageview.Size;

/**
 * Compound case class for a LogoKey, UserProfile and the raw URL retrieved from the API.
 * Extends {@link ImageSpec} to allow to be handled by the image view, provides only service and
 * not image dimensions/keys.
 *
 */
public class LogoKeyWrapper implements ImageSpec {

    private final LogoKey logoKey;
    // profile may be null; equality tests between wrappers handle a null profile explicitly
    private final UserProfile profile;
    // transposed URI for image
    private URI imageUri;

    /**
     * Constructor to simply wrap the logo and related user profile.
     *
     * @param logoKey the logo key
     * @param profile the related user profile to a logo
     */
    public LogoKeyWrapper(final LogoKey logoKey, final UserProfile profile) {
        this.logoKey = logoKey;
        this.profile = profile;
    }

    /**
     * Get the logo key.
     */
    public LogoKey getLogoKey() {
        return logoKey;
    }

    /**
     * Returns the user profile related to the logo key.
     */
    public UserProfile getProfile() {
        return profile;
    }

    @Override
    public URI getUri() {
        return imageUri;
    }

    /**
     * Set the image URL as received from the API.
     *
     * @param imageUrl the image URL string.
     * @throws ImageRuntimeException if invalid URL parameter is passed
     */
    public void setImageUrl(final String imageUrl) throws ImageRuntimeException {
        if (imageUrl == null) {
            throw new ImageRuntimeException("Invalid image URL (null)");
        }
        try {
            imageUri = URI.create(imageUrl);
        } catch (final IllegalArgumentException error) {
            throw new ImageRuntimeException("Invalid image URL: " + imageUrl);
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (logoKey == null ? 0 : logoKey.hashCode());
        result = prime * result + (profile == null ? 0 : String.valueOf(profile.baseNumber).hashCode());

        // Note: using the string representation of the money account to partly ensure collisions
        // for profiles when doing lookups. However, this still needs to be complemented with 'equals'
        // given to determine an exact match
        result = prime * result + (profile == null ? 0 : profile.getTwoDigitSuffix().hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object other) {

        if (this == other)
            return true;

        if (other == null)
            return false;

        if (getClass() != other.getClass())
            return false;

        final LogoKeyWrapper otherLogo = (LogoKeyWrapper) other;
        if (logoKey == null) {
            if (otherLogo.logoKey != null)
                return false;
        } else if (!logoKey.equals(otherLogo.logoKey))
            return false;

        // compare profiles, deals with null profiles if applicable
        if (!UserProfile.isSameAccount(profile, otherLogo.profile)) {
            return false;
        }

        // seems to be a match
        return true;
    }

    @Override
    public String toString() {
        return "LogoInfoWrapper [logoKey=" + logoKey + ", profile =" //
                + (profile == null ? "empty" : profile.baseNumber) + "]";
    }

    @Override
    public Size getSource() {
        // none other than the ones retrieved from the API
        return null;
    }
}

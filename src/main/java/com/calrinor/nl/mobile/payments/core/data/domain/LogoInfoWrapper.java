/*
 * Pairs a LogoInformation with a UserProfile so that the pair can act as a map key or set member.
 * Equality compares the logo information and uses UserProfile.isSameAccount for the profiles.
 */
package com.calrinor.nl.mobile.payments.core.data.domain;

/**
 * Compound case class for a LogoInformation and the corresponding UserProfile.
 *
 */
public class LogoInfoWrapper {

    private final LogoInformation logoInformation;
    private final UserProfile profile;

    public LogoInfoWrapper(final LogoInformation logoInformation, final UserProfile profile) {
        this.logoInformation = logoInformation;
        this.profile = profile;
    }

    public LogoInformation getLogoInformation() {
        return logoInformation;
    }

    public UserProfile getProfile() {
        return profile;
    }

    /**
     * Mixes the logo information hash with the profile's baseNumber string and two-digit suffix,
     * so equal accounts land in the same bucket; a null profile adds 0 for both parts.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (logoInformation == null ? 0 : logoInformation.hashCode());
        result = prime * result + (profile == null ? 0 : String.valueOf(profile.baseNumber).hashCode());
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

        final LogoInfoWrapper otherLogo = (LogoInfoWrapper) other;
        if (logoInformation == null) {
            if (otherLogo.logoInformation != null)
                return false;
        } else if (!logoInformation.equals(otherLogo.logoInformation))
            return false;

        // delegate to profile to account matching
        if (!UserProfile.isSameAccount(profile, otherLogo.profile)) {
            return false;
        }

        // seems to be a match
        return true;
    }

    @Override
    public String toString() {
        return "LogoInfoWrapper [logoInformation=" + logoInformation + ", profile =" //
                + (profile == null ? "empty" : profile.baseNumber) + "]";
    }
}

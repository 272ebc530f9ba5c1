/*
 * Request body for changing a card's geo profile. A wrapper field holds newSettings, which pairs
 * the GeoProfileType with a duration from DebitCardListResult.
 */
package util.request;

import com.calrinor.nl.mobile.payments.shared.models.DebitCard;

import util.debitcard.DebitCardListResult;

public class GeoProfileSettingsUpdate {
    public GeoProfileUpdateBody geoprofilesettingsupdaterequest;

    public static class GeoProfileUpdateBody {
        public GeoProfileSettingsBody newSettings;
    }

    public static class GeoProfileSettingsBody {
        public DebitCard.GeoProfileType geoProfile;
        public DebitCardListResult.SectionDuration duration;
    }
}

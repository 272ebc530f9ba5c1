/*
 * Turns debit card responses into DebitCard models and builds the JSON bodies that change a geo
 * profile, update a limit or cancel a limit. Reading starts in toDebitCards or toDebitCard.
 * toLimit, toGeoProfile and toDuration then map the nested sections, and toLimitInfo maps the
 * allowed ranges. Writing goes the other way: the three JSON methods rebuild SectionDuration and
 * LimitObject from the model and serialize request wrappers with Gson. Dates travel as strings of
 * milliseconds, and on both paths a model value of 0 stands for an absent date.
 */
package util.mapper5;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard.GeoProfileType;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard.LimitType;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.ServerDataException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import util.debitcard.DebitCardListResult;
import util.debitcard.DebitCardListResult.DebitCardObject;
import util.debitcard.DebitCardListResult.LimitObject;
import util.debitcard.DebitCardListResult.SectionDebitCard;
import util.debitcard.DebitCardListResult.SectionDuration;
import util.debitcard.DebitCardListResult.SectionGeoProfile;
import util.debitcard.DebitCardListResult.SectionLimit;
import util.debitcard.DebitCardListResult.SectionValidationData;
import util.device5.DigitFormatter;
import util.request.GeoProfileSettingsUpdate;
import util.request.LimitCancellation;
import util.request.LimitSettingsUpdate;

public final class DebitCardMapper {

    /**
     * Each list entry is mapped in summary form, with isDetail false, so limits, geo profiles and
     * validation data stay unset.
     */
    public static List<DebitCard> toDebitCards(DebitCardListResult result) throws ServerDataException {
        ArrayList<DebitCard> debitcards = new ArrayList<>();
        for (DebitCardObject debitcard : result.getDebitcardList().getDebitcards()) {
            debitcards.add(toDebitCard(debitcard, false));
        }

        return debitcards;
    }

    /**
     * Identity fields and status are always filled, and the remaining fields only when isDetail is
     * true. The card number string is parsed as an int before formatting, so leading zeros are
     * dropped and non-numeric input throws NumberFormatException.
     */
    public static DebitCard toDebitCard(DebitCardObject debitcardObject, boolean isDetail) throws ServerDataException {
        SectionDebitCard debitcardSection = debitcardObject.getDebitcard();

        DebitCard debitcard = new DebitCard();
        debitcard.accountNumber = debitcardSection.getId().getAccountNumber();
        debitcard.ibanNumber = debitcardSection.getId().getIbanNumber();
        debitcard.cardNumber = DigitFormatter.padToThreeDigits(Integer.valueOf(debitcardSection.getId().getCardNumber()));
        debitcard.cardStatus = debitcardSection.getCardStatus();

        if (isDetail) {
            debitcard.productCode = debitcardSection.getProductCode();
            debitcard.cardOwnerName = debitcardSection.getCardOwnerName();
            debitcard.atmLimitChangeAllowed = debitcardSection.isATMLimitChangeAllowed();
            debitcard.geoProfileChangeAllowed = debitcardSection.isGeoProfileChangeAllowed();
            debitcard.posLimitChangeAllowed = debitcardSection.isPOSLimitChangeAllowed();
            debitcard.manageLimitAuthorised = debitcardSection.isManageLimitAuthorised();
            debitcard.manageGeoProfileAuthorised = debitcardSection.isManageGeoProfileAuthorised();
            debitcard.productName = debitcardSection.getProductName();
            debitcard.atmLimit = toLimit(debitcardSection.getAtmLimit());
            debitcard.posLimit = toLimit(debitcardSection.getPosLimit());
            debitcard.geoProfile = toGeoProfile(debitcardSection.getGeoProfile());
            // Unlike the reissue and block dates, which stay strings, lastMutationDate is parsed
            // to a long, so it must be present and numeric.
            debitcard.lastMutationDate = Long.parseLong(debitcardSection.getLastMutationDate());
            debitcard.lastReissueDate = debitcardSection.getLastReissueDate();
            debitcard.lastBlockDate = debitcardSection.getLastBlockDate();
            debitcard.futureAtmLimit = toLimit(debitcardSection.getFutureAtmLimit());
            debitcard.futurePosLimit = toLimit(debitcardSection.getFuturePosLimit());
            debitcard.futureGeoProfile = toGeoProfile(debitcardSection.getFutureGeoProfile());
            // The whole card section is passed so toLimitInfo can check which current limits
            // exist.
            debitcard.validationData = toLimitInfo(debitcardSection.getValidationData(), debitcardSection);
        }

        return debitcard;
    }

    /**
     * Returns null when the server sent no validation data. The ATM range fills firstAmount
     * (maximum) and thirdAmount (minimum), and the POS range fills secondAmount and fourthAmount.
     * Each pair is filled only when the card's current limit of that type has an amount, so the
     * card's ATM and POS limit sections must be non-null. geoProfileTypes is never null; it is
     * empty when no types were given.
     */
    public static DebitCard.ValidationData toLimitInfo(SectionValidationData validationData, SectionDebitCard debitCard) throws ServerDataException {
        if (validationData == null) return null;
        DebitCard.ValidationData limitInfo = new DebitCard.ValidationData();

        if (debitCard.getAtmLimit().getLimit() != null) {
            limitInfo.firstAmount = toAmount(validationData.getMaximumATMLimit());
            limitInfo.thirdAmount = toAmount(validationData.getMinimumATMLimit());
        }
        if (debitCard.getPosLimit().getLimit() != null) {
            limitInfo.secondAmount = toAmount(validationData.getMaximumPOSLimit());
            limitInfo.fourthAmount = toAmount(validationData.getMinimumPOSLimit());
        }
        limitInfo.geoProfileTypes = new ArrayList<GeoProfileType>();
        if (validationData.getValidGeoProfileTypes() != null) {
            for (GeoProfileType type : validationData.getValidGeoProfileTypes()) {
                limitInfo.geoProfileTypes.add(type);
            }
        }

        return limitInfo;
    }

    /**
     * A missing duration gives a profile whose validity is null.
     */
    public static DebitCard.GeoProfile toGeoProfile(SectionGeoProfile geoProfile) {
        if (geoProfile == null) return null;
        DebitCard.GeoProfile profile = new DebitCard.GeoProfile();
        profile.validity = toDuration(geoProfile.getDuration());
        profile.geoProfileType = geoProfile.getGeoProfile();
        return profile;
    }

    public static DebitCard.DateRange toDuration(SectionDuration duration) {
        if (duration == null) return null;
        DebitCard.DateRange validity = new DebitCard.DateRange();
        validity.durationType = duration.getType();
        // A missing start or end date becomes 0; the JSON builders below turn 0 back into null.
        validity.startMillis = duration.getStartDate() == null ? 0 : Long.parseLong(duration.getStartDate());
        validity.endMillis = duration.getEndDate() == null ? 0 : Long.parseLong(duration.getEndDate());
        return validity;
    }

    public static DebitCard.Limit toLimit(SectionLimit limit) throws ServerDataException {
        if (limit == null) return null;
        DebitCard.Limit l = new DebitCard.Limit();
        l.validity = toDuration(limit.getDuration());
        l.amount = toAmount(limit.getLimit());
        return l;
    }

    /**
     * Requires geoProfile and its validity to be set. A start or end of 0 is written as null, and
     * Gson leaves null fields out by default, so the request then carries no such date. Example:
     * start 0 and end 5000 give a duration holding only the end date "5000".
     */
    public static String toGeoProfileUpdateJson(DebitCard debitCard) {
        GeoProfileSettingsUpdate geoProfileUpdate = new GeoProfileSettingsUpdate();
        geoProfileUpdate.geoprofilesettingsupdaterequest = new GeoProfileSettingsUpdate.GeoProfileUpdateBody();
        geoProfileUpdate.geoprofilesettingsupdaterequest.newSettings = new GeoProfileSettingsUpdate.GeoProfileSettingsBody();

        String startDateString = null;
        String endDateString = null;
        long startDate = debitCard.geoProfile.validity.startMillis;
        if (startDate != 0) {
            startDateString = String.valueOf(debitCard.geoProfile.validity.startMillis);
        }
        long endDate = debitCard.geoProfile.validity.endMillis;
        if (endDate != 0) {
            endDateString = String.valueOf(debitCard.geoProfile.validity.endMillis);
        }
        geoProfileUpdate.geoprofilesettingsupdaterequest.newSettings.duration = new SectionDuration(startDateString, endDateString, debitCard.geoProfile.validity.durationType);
        geoProfileUpdate.geoprofilesettingsupdaterequest.newSettings.geoProfile = debitCard.geoProfile.geoProfileType;

        return new GsonBuilder().create().toJson(geoProfileUpdate);
    }

    /**
     * Sends only the whole units of the amount, wrapped in a BigDecimal with the currency code,
     * and names the limit type by its enum constant name. Example: whole units 250 in EUR give a
     * limit of 250 EUR. Dates follow the same rule as the geo profile body, where 0 becomes null.
     */
    public static String toLimitUpdateJson(DebitCard.Limit limit, LimitType limitType) {
        LimitSettingsUpdate limitUpdate = new LimitSettingsUpdate();
        limitUpdate.limitsettingsupdaterequest = new LimitSettingsUpdate.LimitSettingsUpdateBody();
        limitUpdate.limitsettingsupdaterequest.newLimit = new LimitSettingsUpdate.NewLimit();

        String startDateString = null;
        String endDateString = null;
        long startDate = limit.validity.startMillis;
        if (startDate != 0) {
            startDateString = String.valueOf(limit.validity.startMillis);
        }
        long endDate = limit.validity.endMillis;
        if (endDate != 0) {
            endDateString = String.valueOf(limit.validity.endMillis);
        }
        limitUpdate.limitsettingsupdaterequest.newLimit.duration = new SectionDuration(startDateString, endDateString, limit.validity.durationType);
        limitUpdate.limitsettingsupdaterequest.newLimit.limit = new DebitCardListResult.LimitObject(new BigDecimal(limit.amount.getWholeUnits()), limit.amount.getCurrencyCode());
        limitUpdate.limitsettingsupdaterequest.limitType = limitType.name();

        return new GsonBuilder().create().toJson(limitUpdate);
    }

    /**
     * Builds the same duration and whole-unit limit as toLimitUpdateJson, but places them under
     * oldLimit of a cancellation request, so the body describes the limit being cancelled.
     */
    public static String toLimitCancellationJson(DebitCard.Limit limit, LimitType limitType) {
        LimitCancellation limitCancellation = new LimitCancellation();
        limitCancellation.limitsettingscancellationrequest = new LimitCancellation.LimitCancellationBody();
        limitCancellation.limitsettingscancellationrequest.oldLimit = new LimitCancellation.OldLimitInfo();

        String startDateString = null;
        String endDateString = null;
        long startDate = limit.validity.startMillis;
        if (startDate != 0) {
            startDateString = String.valueOf(limit.validity.startMillis);
        }
        long endDate = limit.validity.endMillis;
        if (endDate != 0) {
            endDateString = String.valueOf(limit.validity.endMillis);
        }
        limitCancellation.limitsettingscancellationrequest.oldLimit.duration = new SectionDuration(startDateString, endDateString, limit.validity.durationType);
        limitCancellation.limitsettingscancellationrequest.oldLimit.limit = new DebitCardListResult.LimitObject(new BigDecimal(limit.amount.getWholeUnits()), limit.amount.getCurrencyCode());
        limitCancellation.limitsettingscancellationrequest.limitType = limitType.name();

        return new GsonBuilder().create().toJson(limitCancellation);
    }

    /**
     * The amount is turned into its string form with String.valueOf before Amount.parse reads it;
     * a null section gives null.
     */
    private static Amount toAmount(LimitObject limitObject) throws ServerDataException {
        if (limitObject == null) return null;
        return Amount.parse(String.valueOf(limitObject.getAmount()), limitObject.getCurrencyCode());
    }
}

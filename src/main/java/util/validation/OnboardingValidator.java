/*
 * Null-checks the nested objects of onboarding responses and onboarding data before the formatters
 * read them. Most response checks build on each other: customer request, then business contact,
 * then address, communication or personal data, so each one returns false at the first missing
 * level. The data checks start from the OnboardingData itself and also require a non-empty name.
 * Two further checks cover an address request and a 23:15 to 23:44 time window.
 */
package util.validation;

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.AddressRequest;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress.AddressValidation;

import util.iban.PostalCodeValidator;

import java.util.Calendar;

/**
 * Checks whether the parts of the onboarding responses and data that are read later on are present.
 */
@Deprecated
public class OnboardingValidator {

    /**
     * Null-safe for onboardingData; returns false when the official name is missing or the given
     * name is null or "".
     */
    public static boolean isGivenNameValid(OnboardingData onboardingData) {
        if (!isCustomerDataValid(onboardingData)) {
            return false;
        }

        return ValidationUtils.isNotNull(onboardingData.getCustomerData().getBusinessContact().getOfficialName()) && ValidationUtils.isNotEmpty(onboardingData.getCustomerData().getBusinessContact().getOfficialName().getGivenName());
    }

    /**
     * Assumes the response and its onboarding request are non-null; only the customer request is
     * checked.
     */
    private static boolean isCustomerRequestValid(OnboardingRequestsResponse onboardingRequestsResponse) {
        return ValidationUtils.isNotNull(onboardingRequestsResponse.getOnboardingRequest().getCustomerRequest());
    }

    public static boolean isBusinessContactValid(OnboardingRequestsResponse onboardingRequestsResponse) {
        if (!isCustomerRequestValid(onboardingRequestsResponse)) {
            return false;
        }
        return ValidationUtils.isNotNull(onboardingRequestsResponse.getOnboardingRequest().getCustomerRequest()
                .getBusinessContact());
    }

    public static boolean isOfficialAddressValid(OnboardingRequestsResponse onboardingRequestsResponse) {
        if (!isBusinessContactValid(onboardingRequestsResponse)) {
            return false;
        }
        return ValidationUtils.isNotNull(onboardingRequestsResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact()
                .getOfficialAddress());
    }

    /**
     * Package-private. Short-circuits, so a null at any level yields false without dereferencing
     * further.
     */
    static boolean isCustomerDataValid(OnboardingData onboardingData) {
        return ValidationUtils.isNotNull(onboardingData) && ValidationUtils.isNotNull(onboardingData.getCustomerData())
                && ValidationUtils.isNotNull(onboardingData.getCustomerData().getBusinessContact());
    }

    public static boolean isCommunicationDataValid(OnboardingRequestsResponse logonResponse) {
        if (!isBusinessContactValid(logonResponse)) {
            return false;
        }

        return ValidationUtils.isNotNull(logonResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact()
                .getCommunicationData());
    }

    public static boolean isPersonalDataValid(OnboardingRequestsResponse logonResponse) {
        if (!isBusinessContactValid(logonResponse)) {
            return false;
        }

        return ValidationUtils.isNotNull(logonResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact().getPersonalData());
    }

    public static boolean isSurnameValid(OnboardingData onboardingData) {
        if (!isCustomerDataValid(onboardingData)) {
            return false;
        }

        return ValidationUtils.isNotNull(onboardingData.getCustomerData().getBusinessContact().getOfficialName()) && ValidationUtils.isNotEmpty(onboardingData.getCustomerData().getBusinessContact().getOfficialName().getSurname());
    }

    /**
     * Checks the same path as isBusinessContactValid plus the official name. The response and its
     * onboarding request must likewise be non-null.
     */
    public static boolean isOfficialNameValid(OnboardingRequestsResponse response) {
        return ValidationUtils.isNotNull(response.getOnboardingRequest().getCustomerRequest())
                && ValidationUtils.isNotNull(response.getOnboardingRequest().getCustomerRequest().getBusinessContact())
                && ValidationUtils.isNotNull(response.getOnboardingRequest().getCustomerRequest().getBusinessContact().getOfficialName());
    }

    /**
     * An instance method, unlike the others. A null request fails, and the zip code must pass
     * PostalCodeValidator before AddressValidation checks the street number.
     */
    public boolean isAddressRequestValid(AddressRequest addressRequest) {
        // Validate Zipcode
        if (addressRequest == null || !new PostalCodeValidator().isValidPostalCode(addressRequest.getZipCode())) {
            return false;
        }
        // Validate Streetnumber
        return AddressValidation.INSTANCE.isHouseNumberValid(addressRequest.getStreetNumber());
    }

    /**
     * False only when the hour is 23 and the minute is 15 to 44 inclusive. So 23:30 gives false,
     * while 23:14, 23:45 and 22:30 give true. The fields are read in the calendar's own time zone.
     */
    public static boolean isOutsideMaintenanceWindow(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) != 23 || calendar.get(Calendar.MINUTE) < 15 || calendar.get(Calendar.MINUTE) > 44;
    }

}

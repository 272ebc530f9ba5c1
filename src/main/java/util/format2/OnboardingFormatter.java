/*
 * Turns onboarding responses and onboarding domain data into display strings: names, a reformatted
 * date of birth, address lines, contact details and a string resource id for a taxation label. The
 * methods that take a response first ask OnboardingValidator whether the nested objects on the
 * path to the field are non-null. When they are not, they return "" (or null for the resource id),
 * so callers get a displayable value instead of an exception. The date helpers rewrite yyyy-MM-dd
 * text as d MMM yyyy in the default locale, and all members are static with no shared state.
 */
package util.format2;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequest;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import util.log.Logger;
import util.validation.OnboardingValidator;
import util.validation.ValidationUtils;

final public class OnboardingFormatter {

    /**
     * Returns "" when the customer request, business contact or official name is missing, or when
     * the name is null or "". The response and its onboarding request must be non-null, because
     * the validator dereferences them without checking.
     */
    public static String getGivenName2(OnboardingRequestsResponse onboardingRequestsResponse) {
        if (!OnboardingValidator.isOfficialNameValid(onboardingRequestsResponse)) {
            return "";
        }
        String firstname = onboardingRequestsResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact().getOfficialName().getGivenName();
        if (ValidationUtils.isNotEmpty(firstname)) {
            return firstname;
        }
        return "";
    }

    public static String getSurname2(OnboardingRequestsResponse onboardingRequestsResponse) {
        if (!OnboardingValidator.isOfficialNameValid(onboardingRequestsResponse)) {
            return "";
        }
        String lastname = onboardingRequestsResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact().getOfficialName().getSurname();
        if (ValidationUtils.isNotEmpty(lastname)) {
            return lastname;
        }
        return "";
    }

    /**
     * Converts the date of birth from yyyy-MM-dd to d MMM yyyy.
     *
     * @return The date, or an empty string when it is missing or can't be parsed
     */

    public static String formatDateOfBirth(OnboardingRequestsResponse onboardingRequestsResponse) {
        if (!OnboardingValidator.isBusinessContactValid(onboardingRequestsResponse)) {
            return "";
        }

        final String dateOfBirth = onboardingRequestsResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact()
                .getDateOfBirth();
        // Both patterns use the default locale, so with an English locale "1990-04-07" gives "7
        // Apr 1990". A ParseException yields "" rather than the raw text, unlike formatDate.
        if (ValidationUtils.isNotEmpty(dateOfBirth)) {
            SimpleDateFormat newformat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
            SimpleDateFormat oldformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                return newformat.format(oldformat.parse(dateOfBirth));
            } catch (ParseException e) {
                return "";
            }
        }
        return "";
    }

    public static String formatPostCodeCity(OnboardingRequestsResponse onboardingRequestsResponse) {
        if (!OnboardingValidator.isOfficialAddressValid(onboardingRequestsResponse)) {
            return "";
        }

        String postCodeCity = "";
        OnboardingRequest.CustomerRequest.BusinessContact.OfficialAddress officialAddress = onboardingRequestsResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact()
                .getOfficialAddress();
        if (officialAddress == null) {
            return postCodeCity;
        }
        // The post code is upper-cased and followed by a space only when present. So "1234ab" with
        // "Town" gives "1234AB Town", a city alone gives "Town", and a post code alone gives
        // "1234AB " with its trailing space.
        if (ValidationUtils.isNotEmpty(officialAddress.getPostCode())) {
            postCodeCity += officialAddress.getPostCode().toUpperCase() + " ";
        }
        if (ValidationUtils.isNotEmpty(officialAddress.getCity())) {
            postCodeCity += officialAddress.getCity();
        }
        return postCodeCity;
    }

    public static String getContactNumber(OnboardingRequestsResponse logonResponse) {
        if (!OnboardingValidator.isCommunicationDataValid(logonResponse)) {
            return "";
        }

        OnboardingRequest.CustomerRequest.BusinessContact.CommunicationData communicationData = logonResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact()
                .getCommunicationData();
        if (communicationData == null) {
            return "";
        }
        // Unlike the name getters, the stored value is returned as is, with no mapping of empty
        // values to "".
        return communicationData.getContactNumber();
    }

    public static String getEmail(OnboardingRequestsResponse logonResponse) {
        if (!OnboardingValidator.isCommunicationDataValid(logonResponse)) {
            return "";
        }

        OnboardingRequest.CustomerRequest.BusinessContact.CommunicationData communicationData = logonResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact()
                .getCommunicationData();
        if (communicationData == null) {
            return "";
        }
        return communicationData.getEmail();
    }

    /**
     * Returns "" unless customer data, business contact and official name exist and the given name is
     * non-empty.
     */
    public static String getGivenName(OnboardingData onboardingData) {
        if (OnboardingValidator.isGivenNameValid(onboardingData)) {
            return onboardingData.getCustomerData().getBusinessContact().getOfficialName().getGivenName();
        }
        return "";
    }

    /**
     * Null-safe from onboardingData down, because the validator checks every level and also
     * requires a non-empty surname.
     */
    public static String getSurname(OnboardingData onboardingData) {
        if (OnboardingValidator.isSurnameValid(onboardingData)) {
            return onboardingData.getCustomerData().getBusinessContact().getOfficialName().getSurname();
        }
        return "";
    }

    /**
     * On a ParseException the message is logged and the input comes back unchanged, so
     * "07-04-1990" is returned as "07-04-1990". Null or "" gives "".
     */
    public static String formatDate(String dateOfBirth) {
        if (ValidationUtils.isNotEmpty(dateOfBirth)) {
            SimpleDateFormat newformat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
            SimpleDateFormat oldformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                return newformat.format(oldformat.parse(dateOfBirth));
            } catch (ParseException e) {
                Logger.error("getDateofBirth", e.getLocalizedMessage());
            }
            return dateOfBirth;
        }

        return "";
    }

    /**
     * Parses with dateFormat1 and formats with dateFormat2; any null argument or parse failure
     * gives null. With yyyy-MM-dd and d MMM yyyy in an English locale, "2020-01-05" becomes "5 Jan
     * 2020".
     */
    public static String convertDate(DateFormat dateFormat1, DateFormat dateFormat2, String dateString) {
        if (dateFormat1 == null || dateFormat2 == null || dateString == null) {
            return null;
        }

        try {
            return dateFormat2.format(dateFormat1.parse(dateString));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The month is zero-based, as Calendar.MONTH expects, so (2020, 0, 5) gives "5 Jan 2020" in an
     * English locale. The calendar is lenient by default, so day 32 of January rolls over to "1
     * Feb 2020". The time fields keep the current time, which the pattern does not show.
     */
    public static String formatDateFromParts(int year, int month, int day) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        final Date date = calendar.getTime();
        final SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy", java.util.Locale.getDefault());
        return format.format(date);
    }

    public static String formatStreetAddress(OnboardingRequestsResponse onboardingRequestsResponse) {
        if (!OnboardingValidator.isOfficialAddressValid(onboardingRequestsResponse)) {
            return "";
        }

        OnboardingRequest.CustomerRequest.BusinessContact.OfficialAddress officialAddress = onboardingRequestsResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact()
                .getOfficialAddress();
        return joinAddressLines(officialAddress.getStreetName(), officialAddress.getHouseNumber(),
                officialAddress.getAdditionalHouseNumber());
    }

    /**
     * Joins the parts as "street number - addition", skipping null or "" parts and trimming the
     * leading space left by a missing first part. ("Main", "12", "A") gives "Main 12 - A", (null,
     * "12", null) gives "12" and ("Main", null, "A") gives "Main - A".
     */
    public static String joinAddressLines(String strPart1, String strPart2, String strPart3) {
        boolean isPart1AvailablePart1 = ValidationUtils.isNotEmpty(strPart1);
        boolean isPart2Available = ValidationUtils.isNotEmpty(strPart2);
        boolean isPart3Available = ValidationUtils.isNotEmpty(strPart3);

        String formattedStr = "";
        if (isPart1AvailablePart1) {
            formattedStr = strPart1;
        }
        if (isPart2Available) {
            formattedStr += " " + strPart2;
        }
        if (isPart3Available) {
            formattedStr += " - " + strPart3;
        }
        return formattedStr.trim();
    }

    /**
     * Returns null when the business contact or its personal data is missing.
     */
    public static Integer getTaxationLabelResId(OnboardingRequestsResponse logonResponse) {
        if (!OnboardingValidator.isBusinessContactValid(logonResponse)) {
            return null;
        }

        OnboardingRequest.CustomerRequest.BusinessContact.PersonalData personalData = logonResponse.getOnboardingRequest().getCustomerRequest().getBusinessContact().getPersonalData();
        if (personalData == null) {
            return null;
        }

        return taxationLabelResId(personalData.getLiableForTaxationInTheNetherlands(), personalData.getLiableForTaxationElsewhere());
    }

    /**
     * Chooses customeronboarding_label_confirmationNlTaxNo only for (true, false); the other three
     * combinations give customeronboarding_label_confirmationNlTaxYes.
     */
    private static int taxationLabelResId(boolean inNL, boolean inOtherCountry) {
        return (inNL) && !inOtherCountry ? R.string.customeronboarding_label_confirmationNlTaxNo : R.string.customeronboarding_label_confirmationNlTaxYes;
    }

}

/*
 * Produces single-sign-on web URLs: a web item type is mapped to a configured URL string read for
 * the current language, and when that string passes URLUtil.isValidUrl the login challenge fields
 * are appended as query parameters. The builder is then handed to AppViUriResolver, and any caller
 * parameters are appended last. buildUrlWithChallenge skips the type lookup and extra parameters
 * and takes a ready URL instead. Both paths return null rather than throwing when the URL is not
 * valid, and both log the result with its query stripped. The three collaborators are set once in
 * the constructor, and no other state is kept.
 */
package util.sso;

import android.net.Uri;
import android.webkit.URLUtil;

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AppViUriResolver;
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallenge;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallengeResult;

import java.util.Map;

import util.manager.AccountStore;
import util.text2.Translations;
import util.log.Logger;

public class UrlBuilder {
    /**
     * Log tag passed to Logger.debug for both built-URL messages.
     */
    private static final String TAG = "a";
    /**
     * Source of every configured URL, looked up by key for the current language.
     */
    private Translations configStore;
    /**
     * Read only for MCD, MANAGE_WEARABLES and STOP_PAPER_STATEMENTS, whose keys come from fields
     * of the selected account.
     */
    private AccountStore appSettings;
    /**
     * Receives the challenge builder before caller parameters are added; the builder it returns is
     * the one used from then on.
     */
    private AppViUriResolver analyticsTracker;

    public UrlBuilder(Translations c, AccountStore settings, AppViUriResolver vi) {
        configStore = c;
        appSettings = settings;
        analyticsTracker = vi;
    }

    /**
     * builds an sso url with LoginChallengeResult
     *
     * @param loginChallengeResult LoginChallengeResult instance
     * @return String built url
     */
    public String buildUrl(AppToWebItemType webItemType, LoginChallengeResult loginChallengeResult, Map<String, String> parameters) {
        // getConfigUrl returns null for unmapped types, and URLUtil.isValidUrl rejects null and
        // empty strings, so those types end in the null branch below.
        String questionableUrl = getConfigUrl(webItemType);
        if (URLUtil.isValidUrl(questionableUrl)) {
            // Challenge parameters and the resolver run before the caller's map, so caller
            // parameters come after the challenge ones in the query. appendQueryParameter adds
            // rather than replaces, so a caller key equal to an existing one yields two values.
            Uri.Builder builder = appendLoginChallenge(loginChallengeResult, questionableUrl);
            return appendParamsAndBuild(builder, parameters);
        } else {
            return null;
        }
    }

    /**
     * Returns the configured string for the type, or null for any type without a case. Switching
     * on a null enum throws NullPointerException, so webItemType must be non-null.
     */
    public String getConfigUrl(AppToWebItemType webItemType) {
        switch (webItemType) {
            case MCD:
                // The key is built at runtime from the selected account's address followed by
                // "_URL", so an address of "X" looks up "X_URL".
                return configStore.getCurrentLanguageString(appSettings.getSelectedAccount().address + "_URL");

            case OVERDRAFT:
                return configStore.getCurrentLanguageString("SSO_OVERDRAFT_URL");

            case CHANGE_OVERDRAFT:
                return configStore.getCurrentLanguageString("SSO_OVERDRAFT_CHANGE_URL");

            case UPDATE_ADDRESS:
                return configStore.getCurrentLanguageString("SSO_MCD_URL");

            case CHANGE_ADDRESS:
                return configStore.getCurrentLanguageString("SSO_CHANGE_ADDRESS_URL");

            case BLOCK_REISSUE_DEBIT_CARD:
                return configStore.getCurrentLanguageString("SSO_BLOCK_REISSUE_DEBIT_CARD_URL");

            case DIGITAL_BANKING_CHILD_SETTINGS:
                return configStore.getCurrentLanguageString("SSO_DIGITAL_BANKING_CHILDREN_URL");

            case MORTGAGE_CHANGE_CONDITIONS_AT_END_DATE:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_CHANGE_CONDITIONS_AT_END_DATE_URL");

            case MORTGAGE_CHANGE_CONDITIONS_AT_BEFORE_END_DATE:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_CHANGE_CONDITIONS_AT_BEFORE_END_DATE_URL");

            case MORTGAGE_CHANGE_REPAYMENT_METHOD:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_CHANGE_MORTGAGE_TYPE_URL");

            case MORTGAGE_CLAIM_CREDIT:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_CLAIM_CREDIT_URL");

            case MORTGAGE_CLAIM_BUILDING_FUND:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_CLAIM_BUILDING_FUND_URL");

            case MORTGAGE_MY_MESSAGES:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_MY_MESSAGES_URL");

            case MORTGAGE_EXTRA_REDEMPTION:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_EXTRA_REDEMPTION_URL");

            case MORTGAGE_CHECK:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_MORTGAGECHECK_URL");

            case MORTGAGE_CONSIDERATION_INTEREST_PERIOD:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_CONSIDERATION_INTEREST_PERIOD_URL");
            case RECURRING_REDEMPTION:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_RECURRING_REDEMPTION_URL");

            case TRAVEL_INSURANCE_LONG:
                return configStore.getCurrentLanguageString("SSO_INS_TRAVEL_URL");

            case LIABILITY_INSURANCE_CHANGE:
                return configStore.getCurrentLanguageString("SSO_LIABILITY_INSURANCE_CHANGE_URL");

            case LIABILITY_INSURANCE_VIEW:
                return configStore.getCurrentLanguageString("SSO_LIABILITY_INSURANCE_VIEW_URL");

            case LIABILITY_INSURANCE_REPORT_DAMAGE:
                return configStore.getCurrentLanguageString("SSO_LIABILITY_INSURANCE_REPORT_DAMAGE_URL");

            case LIABILITY_INSURANCE_CLOSE:
                return configStore.getCurrentLanguageString("SSO_LIABILITY_INSURANCE_CLOSE_URL");

            case REQUEST_STUDENT_LIMIT:
                return configStore.getCurrentLanguageString("SSO_OVERDRAFT_STUDENT_URL");

            case CLOSE_PAYMENT_ACCOUNT:
                return configStore.getCurrentLanguageString("SSO_CLOSE_PAYMENT_ACCOUNT_URL");

            case CLOSE_SAVINGS_ACCOUNT:
                return configStore.getCurrentLanguageString("SSO_CLOSE_SAVINGS_ACCOUNT_URL");

            case GUIDED_INVESTMENTS_NEWUSER:
                return configStore.getCurrentLanguageString("SSO_GUIDED_INVESTMENTS_NEWUSER_URL");

            case GUIDED_INVESTMENTS_REACTIVATE_USER:
                return configStore.getCurrentLanguageString("SSO_GUIDED_INVESTMENTS_REACTIVATEUSER_URL");
            case GUIDED_INVESTMENTS_ACTIVE_USER_DEPOSIT:
                return configStore.getCurrentLanguageString("SSO_GUIDED_INVESTMENTS_ACTIVEUSER_DEPOSIT_URL");
            case GUIDED_INVESTMENTS_ACTIVE_USER_WITHDRAW:
                return configStore.getCurrentLanguageString("SSO_GUIDED_INVESTMENTS_ACTIVEUSER_WITHDRAW_URL");
            case GUIDED_INVESTMENTS_ACTIVE_USER_OVERVIEW:
                return configStore.getCurrentLanguageString("SSO_GUIDED_INVESTMENTS_ACTIVEUSER_OVERVIEW_WEB_URL");

            case GUIDED_INVESTMENTS_ACTIVE_USER_INVESTMENT_GOAL_SETTINGS:
                return configStore.getCurrentLanguageString("SSO_GUIDED_INVESTMENTS_ACTIVEUSER_GOAL_URL");

            case GUIDED_INVESTMENTS_ACTIVE_USER_PERIODIC_SETTINGS:
                return configStore.getCurrentLanguageString("SSO_GUIDED_INVESTMENTS_ACTIVEUSER_DEPOSIT_RECUR_URL");

            case GUIDED_INVESTMENTS_ACTIVE_USER_PORTFOLIO_FUND_SETTINGS:
                return configStore.getCurrentLanguageString("SSO_GUIDED_INVESTMENTS_ACTIVEUSER_FUND_URL");

            case CONDITIONAL_PAYMENT:
                return configStore.getCurrentLanguageString("SSO_CONDITIONAL_PAYMENTS_URL");

            case SELF_DIRECTED_INVESTMENT_VMC_SSO_DASHBOARD:
                return configStore.getCurrentLanguageString("SSO_INVESTMENTS_WEALTH_DASHBOARD_URL");

            case SELF_DIRECTED_INVESTMENT_SELF_SERVICE_KNOWLEDGE_AND_EXPERIENCE:
                return configStore.getCurrentLanguageString("SSO_INVESTMENTS_KNOWLEDGE_TEST_URL");

            case SELF_DIRECTED_INVESTMENT_POSITION_DETAILS:
                return configStore.getCurrentLanguageString("SSO_INVESTMENTS_POSITION_DETAILS_URL");

            case SELF_DIRECTED_INVESTMENT_OPTION_OTHER_DETAILS_URL:
                return configStore.getCurrentLanguageString("SSO_INVESTMENTS_OPTION_OTHER_DETAILS_URL");

            case DOWNLOAD_STATEMENTS:
                return configStore.getCurrentLanguageString("SSO_DOWNLOAD_STATEMENTS_URL");

            case SELF_DIRECTED_INVESTMENT_SEARCH:
                return configStore.getCurrentLanguageString("SSO_INVESTMENTS_SEARCH_URL");

            case PERSONAL_LOAN_REDEMPTION:
                return configStore.getCurrentLanguageString("SSO_PERSONAL_LOAN_REDEMPTION_URL");

            case PERSONAL_LOAN_PAYMENT_PROBLEMS:
                return configStore.getCurrentLanguageString("SSO_PERSONAL_LOAN_PAYMENT_PROBLEMS_URL");

            case SELF_DIRECTED_INVESTMENT_MISSING_PASSPORT_DETAILS:
                return configStore.getCurrentLanguageString("SSO_MISSING_PASSPORT_DETAILS_INVESTMENTS_URL");

            case MANAGE_WEARABLES:
                // Like MCD, the key is derived from the selected account, here from its city;
                // STOP_PAPER_STATEMENTS below uses its postal code the same way.
                return configStore.getCurrentLanguageString(appSettings.getSelectedAccount().city + "_URL");

            case STOP_PAPER_STATEMENTS:
                return configStore.getCurrentLanguageString(appSettings.getSelectedAccount().postalCode + "_URL");

            case MORTGAGE_PAUSE:
                return configStore.getCurrentLanguageString("SSO_MORTGAGE_CORONA_URL");
            case COMMUNICATION_PREFERENCES:
                return configStore.getCurrentLanguageString("SSO_COMMUNICATION_PREFERENCES_URL");
            case ONLINE_APPOINTMENT_MAKING_OVERVIEW:
                return configStore.getCurrentLanguageString("SSO_ONLINE_APPOINTMENT_MAKING_OVERVIEW_URL");
            case ONLINE_APPOINTMENT_MAKING_CREATE:
                return configStore.getCurrentLanguageString("SSO_ONLINE_APPOINTMENT_MAKING_CREATE_URL");
            case ONLINE_APPOINTMENT_MAKING_GET_PREPARED:
                return configStore.getCurrentLanguageString("SSO_ONLINE_APPOINTMENT_MAKING_GET_PREPARED_URL");
            case APP_PUBLIC_BETA_PROGRAM:
                // This is the only key in the switch without the SSO_ prefix.
                return configStore.getCurrentLanguageString("AA_APP_PUBLIC_BETA_ANDROID_URL");

            // Unmatched types fall through to the null return below.
            default:
                break;

        }

        return null;
    }

    /**
     * builds an sso url with LoginChallengeResult
     *
     * @param questionableUrl      the encoded url to build
     * @param loginChallengeResult LoginChallengeResult instance
     * @return String built url
     */
    public String buildUrlWithChallenge(String questionableUrl, LoginChallengeResult loginChallengeResult) {
        // Unlike buildUrl, there is no type lookup and there are no caller parameters. The given
        // string must already be a full URL, and an invalid, empty or null input returns null.
        if (URLUtil.isValidUrl(questionableUrl)) {
            Uri.Builder builder = appendLoginChallenge(loginChallengeResult, questionableUrl);
            // The returned string includes the challenge query and whatever the resolver added.
            Uri uri = builder.build();
            String url = uri.toString();
            // the query carries the login challenge, so it is left out of the log
            Logger.debug(TAG, "Url built = " + uri.buildUpon().clearQuery().build());
            return url;
        } else {
            return null;
        }
    }

    private Uri.Builder appendLoginChallenge(LoginChallengeResult loginChallengeResult, String questionableUrl) {
        // All four stay null unless a challenge is present, so a null result, or a result without
        // a challenge, adds no parameters but still goes through the resolver.
        String userId = null;
        String challenge = null;
        String challengeHandle = null;
        String challengeDeviceDetails = null;
        LoginChallenge loginChallenge = null;

        if (loginChallengeResult != null) {
            loginChallenge = loginChallengeResult.getLoginChallenge();
        }

        // Uri.parse does not validate; both callers check the string with URLUtil.isValidUrl
        // before this runs.
        Uri uri = Uri.parse(questionableUrl);
        Uri.Builder builder = uri.buildUpon();

        if (loginChallenge != null) {
            userId = loginChallenge.getUserId();
            challenge = loginChallenge.getChallenge();
            challengeHandle = loginChallenge.getChallengeHandle();
            challengeDeviceDetails = loginChallenge.getChallengeDeviceDetails();

            // Each field is appended only when non-null, in the fixed order a, b, c, d, after any
            // query already in the configured URL. For example, a challenge with only userId and
            // challenge set adds just a and b.
            if (userId != null) {
                builder.appendQueryParameter("a", userId);
            }

            if (challenge != null) {
                builder.appendQueryParameter("b", challenge);
            }

            if (challengeHandle != null) {
                builder.appendQueryParameter("c", challengeHandle);
            }

            if (challengeDeviceDetails != null) {
                builder.appendQueryParameter("d", challengeDeviceDetails);
            }
        }

        // The resolver's builder replaces the local one, so anything it appends lands after the
        // challenge parameters.
        return analyticsTracker.resolveBuilder(builder);
    }

    private String appendParamsAndBuild(Uri.Builder builder, Map<String, String> params) {
        // A null or empty map adds nothing. Entries are appended in the map's iteration order, and
        // appendQueryParameter encodes each key and value.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Uri uri = builder.build();
        String url = uri.toString();
        // clearQuery removes every query parameter, challenge and caller values alike, only from
        // the logged copy; the returned url keeps them.
        Logger.debug(TAG, uri.buildUpon().clearQuery().build().toString());
        return url;
    }
}

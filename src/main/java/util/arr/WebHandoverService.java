package util.arr;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AppViUriResolver;
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallengeResult;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Map;

import util.manager.AccountStore;
import util.sso.UrlBuilder;
import util.text2.Translations;
import util.handler.StandardResultHandler;
import util.reload.Resource;
import util.network.AppWebBridge;
import util.network.AuthService;
import util.sessionapi.SessionApi;
import util.task2.ExceptionlessTask;
import util.threading.ThreadManager;

/**
 * Builds the urls for app-to-web items, adding a session handover challenge when one may be
 * requested, and tells which app-to-web items are enabled by configuration.
 */
public class WebHandoverService extends ThreadManager implements AppWebBridge {

    private final AuthService handoverGate;

    private final SessionApi sessionProvider;

    private final Translations configReader;

    private final AccountStore userContext;

    private final UrlBuilder urlBuilder;

    private MutableLiveData<Resource<String>> liveResult;

    /**
     * Create a new WebHandoverService with the given fields.
     *
     * @param user
     *            Provides the selected account
     * @param handoverGate
     *            Decides whether a handover challenge may be requested
     * @param sessionProvider
     *            Requests the session handover challenge
     * @param configReader
     *            Configuration holding the feature flags
     * @param webWrapper
     *            Passed on to the url builder
     */
    public WebHandoverService(final AccountStore user,
            final AuthService handoverGate,
            final SessionApi sessionProvider,
            final Translations configReader,
            final AppViUriResolver webWrapper) {
        this.handoverGate = handoverGate;
        this.sessionProvider = sessionProvider;
        this.configReader = configReader;
        this.userContext = user;
        // The url builder reads the same configuration and account store as this service.
        this.urlBuilder = new UrlBuilder(configReader, user, webWrapper);
    }

    @Override
    public boolean isSupported(final AppToWebItemType objectType) {
        // Every lookup defaults to false, so a missing config key disables the item. Types not
        // listed also return false.
        switch (objectType) {
            case BLOCK_REISSUE_DEBIT_CARD:
                return configReader.getBoolean("SSO_BLOCK_REISSUE_DEBIT_CARD_ENABLED", false);
            case MCD:
                // The key comes from the selected account, e.g. an mcd prefix (address) of "ABC" is looked
                // up as "ABC_ENABLED". The account is read on every call, so the answer follows
                // the current selection.
                return configReader.getBoolean(userContext.getSelectedAccount().address + "_ENABLED", false);
            case OVERDRAFT:
                return configReader.getBoolean("SSO_OVERDRAFT_ENABLED", false);
            case CHANGE_OVERDRAFT:
                return configReader.getBoolean("SSO_OVERDRAFT_CHANGE_ENABLED", false);
            case DIGITAL_BANKING_CHILD_SETTINGS:
                return configReader.getBoolean("SSO_DIGITAL_BANKING_CHILDREN_ENABLED", false);
            case MORTGAGE_EXTRA_REDEMPTION:
                return configReader.getBoolean("SSO_MORTGAGE_ENABLED", false);
            case TRAVEL_INSURANCE_LONG:
                return configReader.getBoolean("SSO_INS_TRAVEL_ENABLED", false);
            case LIABILITY_INSURANCE_CHANGE:
                return configReader.getBoolean("SSO_LIABILITY_INSURANCE_CHANGE_ENABLED", false);
            case LIABILITY_INSURANCE_VIEW:
                return configReader.getBoolean("SSO_LIABILITY_INSURANCE_VIEW_ENABLED", false);
            case LIABILITY_INSURANCE_REPORT_DAMAGE:
                return configReader.getBoolean("SSO_LIABILITY_INSURANCE_REPORT_DAMAGE_ENABLED", false);
            case LIABILITY_INSURANCE_CLOSE:
                return configReader.getBoolean("SSO_LIABILITY_INSURANCE_CLOSE_ENABLED", false);
            case REQUEST_STUDENT_LIMIT:
                return configReader.getBoolean("SSO_OVERDRAFT_STUDENT_ENABLED", false);
            // These four guided-investment types share one flag, so they are enabled or disabled
            // together.
            case GUIDED_INVESTMENTS_REACTIVATE_USER:
            case GUIDED_INVESTMENTS_NEWUSER:
            case GUIDED_INVESTMENTS_ACTIVE_USER_DEPOSIT:
            case GUIDED_INVESTMENTS_ACTIVE_USER_WITHDRAW:
                return configReader.getBoolean("GUIDED_INVESTMENTS_ENABLED", false);
            case MANAGE_WEARABLES:
                return configReader.getBoolean(userContext.getSelectedAccount().city +
                        "_ENABLED", false);
            case CLOSE_PAYMENT_ACCOUNT:
                return configReader.getBoolean("SSO_CLOSE_PAYMENT_ACCOUNT_ENABLED", false);
            case CLOSE_SAVINGS_ACCOUNT:
                return configReader.getBoolean("SSO_CLOSE_SAVINGS_ACCOUNT_ENABLED", false);
            case DOWNLOAD_STATEMENTS:
                return configReader.getBoolean("SSO_DOWNLOAD_STATEMENTS_ENABLED", false);
            case COMMUNICATION_PREFERENCES:
                return configReader.getBoolean("SSO_COMMUNICATION_PREFERENCES_ENABLED", false);
            case PERSONAL_LOAN_REDEMPTION:
                return configReader.getBoolean("SSO_PERSONAL_LOAN_REDEMPTION_ENABLED", false);
            case PERSONAL_LOAN_PAYMENT_PROBLEMS:
                return configReader.getBoolean("SSO_PERSONAL_LOAN_PAYMENT_PROBLEMS_ENABLED", false);
            case SELF_DIRECTED_INVESTMENT_MISSING_PASSPORT_DETAILS:
                return configReader.getBoolean("DISABLE_SELF_DIRECTED_MISSING_DATA_MESSAGE", false);
            case APP_PUBLIC_BETA_PROGRAM:
                return configReader.getBoolean("AA_APP_PUBLIC_BETA_ANDROID_VISIBLE", false);
            case CONDITIONAL_PAYMENT:
                return configReader.getBoolean("SSO_CONDITIONAL_PAYMENTS_ENABLED", false);
            default:
                return false;
        }
    }

    @Override
    public void sendItem(final AppToWebItemType type, final StandardResultHandler<String> dataHandler) {
        // The challenge request and the url building both happen inside the task given to
        // fetchInstructionAsync. The url or the error is delivered to dataHandler.
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return resolveUrl();
            }

            public String resolveUrl() throws ServerDataException {
                // No extra parameters are passed here; sendItemWithParams is the variant that
                // takes them.
                return buildUrlWithSession(type, isAvailable(), null);
            }
        }, dataHandler);
    }

    @Override
    public String getItemValue(final AppToWebItemType objectType) throws ServerDataException {
        // This variant requests the challenge on the calling thread. A ServerDataException with
        // error code 2 reaches the caller.
        return buildUrlWithSession(objectType, isAvailable(), null);
    }

    @Override
    public void sendItemWithParams(final AppToWebItemType type, final Map<String, String> parameters,
            final StandardResultHandler<String> dataHandler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return resolveUrl();
            }

            public String resolveUrl() throws ServerDataException {
                return buildUrlWithSession(type, isAvailable(), parameters);
            }
        }, dataHandler);
    }

    @Override
    public void sendMessage(final String fullPath, final StandardResultHandler<String> dataHandler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return resolveText();
            }

            public String resolveText() throws ServerDataException {
                return translate(fullPath);
            }
        }, dataHandler);
    }

    @Override
    public String translate(String fullPath) throws ServerDataException {
        // The raw path goes through the same challenge rules as the typed items.
        return buildRawUrlWithSession(fullPath, isAvailable());
    }

    @Override
    public LiveData<Resource<String>> observeValue(String fullPath) {
        final MutableLiveData<Resource<String>> result = new MutableLiveData<Resource<String>>();
        liveResult = result;

        // Both outcomes are wrapped in a Resource, so observers receive a failure as a value
        // instead of an exception.
        sendMessage(fullPath, new StandardResultHandler<String>() {

            @Override
            public void onError(ServerDataException dataException) {
                result.postValue(new Resource.Error(dataException));
            }

            @Override
            public void onResult(String resultData) {
                result.postValue(new Resource.Success(resultData));
            }
        });

        return result;
    }

    /**
     * Requests a session handover challenge when the handover gate allows it for the
     * selected account.
     *
     * @return the challenge, or null if it may not be requested or the request failed
     *         with an error code other than 2
     * @throws ServerDataException
     *             if the request failed with error code 2
     */
    private LoginChallengeResult isAvailable() throws ServerDataException {
        LoginChallengeResult challenge = null;
        // A challenge is requested only when the gate allows it for the selected account.
        // Otherwise the url is built with a null challenge.
        if (handoverGate.canUseBiometrics(userContext.getSelectedAccount())) {
            try {
                challenge = requestHandoverChallenge();
            } catch (final ServerDataException e) {
                // Only error code 2 aborts the operation. Any other failure is swallowed, and the
                // url is then built without a challenge.
                if (e.code == 2) {
                    throw e;
                }
            }
        }
        return challenge;
    }

    @Override
    public String getItemName(final AppToWebItemType type) {
        return urlBuilder.getConfigUrl(type);
    }

    @Override
    public String getValueKey(final String fullPath) {
        // A challenge is never requested here; null is passed in its place.
        return buildPathNoSession(fullPath);
    }

    /**
     * Request a session handover challenge.
     *
     * @return the session handover challenge
     * @throws ServerDataException
     *             if the request failed
     */
    private LoginChallengeResult requestHandoverChallenge() throws ServerDataException {
        return sessionProvider.requestSessionHandoverChallenge(DeviceType.SESSIONHANDOVER);
    }

    /**
     * Builds a url for a given fullPath of content without challenge.
     *
     * @param fullPath
     *            the full path of the URL
     * @return String containing url
     */
    private String buildPathNoSession(final String fullPath) {
        return urlBuilder.buildUrlWithChallenge(fullPath, null);
    }

    /**
     * Build url to open items.
     *
     * @param objectType
     *            Object Type which represents the item to open
     * @param session
     *            the session challenge to be used to construct the url
     * @param parameters
     *            Map with all the parameters you want to add to the url
     * @return final url
     */
    protected String buildUrlWithSession(final AppToWebItemType objectType, final LoginChallengeResult session,
            final Map<String, String> parameters) {
        return urlBuilder.buildUrl(objectType, session, parameters);
    }

    /**
     * Build url to open items.
     *
     * @param fullPath
     *            the full path of the URL
     * @param session
     *            the session challenge to be used to construct the url
     * @return final url
     */
    protected String buildRawUrlWithSession(final String fullPath, final LoginChallengeResult session) {
        return urlBuilder.buildUrlWithChallenge(fullPath, session);
    }

}

/*
 * Loads a fixed set of configuration keys through the injected translation client and copies each
 * returned value onto a field of a new UserSessionInfo. isAvailable does this on the caller's
 * thread, while loadSettings passes any key list to the inherited fetchInstructionAsync together
 * with the caller's handler. The only shared state is the client and the static key list.
 */
package util.arr;

import com.calrinor.nl.mobile.payments.core.data.domain.UserLevel;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.UserSessionInfo;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import util.handler.StandardResultHandler;
import util.network.UserDataService;
import util.task2.ExceptionlessTask;
import util.service2.TranslationService;
import util.threading.ThreadManager;

public class AppConfigRepository extends ThreadManager implements UserDataService {

    // Keys loaded by isAvailable()
    private static final List<String> configKeys;

    /**
     * Used by parseUserLevel when the contact info value maps to no known level.
     */
    private static final UserLevel defaultUserLevel;

    static {
        defaultUserLevel = UserLevel.RETAIL;
        configKeys = Arrays
                .asList("mobileAppsConfig_segment", "mobileAppsConfig_contactInfo", "mobileAppsConfig_investments",
                        "mobileAppsConfig_ivr", "mobileAppsConfig_mcd", "mobileAppsConfig_manageWearables",
                        "mobileAppsConfig_managePaperStatements");
    }

    private final TranslationService configClient;

    /**
     * @param configRequester
     *            This client will be used to load the configuration.
     */
    public AppConfigRepository(TranslationService configRequester) {
        this.configClient = configRequester;
    }

    @Override
    public UserSessionInfo isAvailable() throws ServerDataException {
        // The second argument is the fresh flag, so this always bypasses cached values.
        Map<String, String> loadTextsDefault = configClient.loadTextsDefault(configKeys, true);

        UserSessionInfo userSessionInfo = new UserSessionInfo();
        // The loop reads values by key, so the order of the key list does not matter. A key
        // missing from the map leaves its field as the new UserSessionInfo holds it, and a key
        // outside the switch is ignored.
        for (Map.Entry<String, String> entry : loadTextsDefault.entrySet()) {
            String configKey = entry.getKey();
            String configValue = entry.getValue();
            switch (configKey) {
                case "mobileAppsConfig_segment":
                    userSessionInfo.setEnabled(isPrivateBanking(configValue));
                    break;
                case "mobileAppsConfig_contactInfo":
                    userSessionInfo.setUserLevel(parseUserLevel(configValue));
                    break;
                case "mobileAppsConfig_investments":
                    userSessionInfo.setUserId(configValue);
                    break;
                case "mobileAppsConfig_ivr":
                    userSessionInfo.setSessionToken(configValue);
                    break;
                case "mobileAppsConfig_mcd":
                    userSessionInfo.setRefreshToken(configValue);
                    break;
                case "mobileAppsConfig_manageWearables":
                    userSessionInfo.setLanguage(configValue);
                    break;
                case "mobileAppsConfig_managePaperStatements":
                    userSessionInfo.setLocale(configValue);
                    break;
            }
        }
        return userSessionInfo;
    }

    private boolean isPrivateBanking(String customerSegment) {
        // Exact, case-sensitive match with the literal first, so "PRIVATE_BANKING" gives true,
        // while "private_banking" or null gives false.
        return "PRIVATE_BANKING".equals(customerSegment);
    }

    private UserLevel parseUserLevel(String userLevelValue) {
        UserLevel userLevel = UserLevel.fromApiValue(userLevelValue);
        // For example, a value that fromApiValue maps to UNKOWN is replaced with RETAIL, so the
        // session never carries UNKOWN.
        if (userLevel == UserLevel.UNKOWN) {
            userLevel = defaultUserLevel;
        }
        return userLevel;
    }

    @Override
    public void loadSettings(List<String> keys, boolean bypassCache, StandardResultHandler<Map<String, String>> listener) {
        // A null language makes the task load with the default language.
        fetchConfigsForLanguage(keys, bypassCache, null, listener);
    }

    private void fetchConfigsForLanguage(final List<String> keys, final boolean fresh, final Language language,
            StandardResultHandler<Map<String, String>> dataHandler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                // The result is returned as Object; the handler expects it to be the Map built by
                // loadConfigs.
                return loadConfigs();
            }

            public Map<String, String> loadConfigs() throws ServerDataException {
                // Null picks loadTextsDefault; any other language is passed to loadTexts, with the
                // same keys and fresh flag in both branches.
                if (language == null) {
                    return configClient.loadTextsDefault(keys, fresh);
                } else {
                    return configClient.loadTexts(keys, language, fresh);
                }
            }
        }, dataHandler);
    }
}

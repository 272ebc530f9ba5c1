/*
 * Turns the server's preferences JSON into a SessionData through Gson with a custom deserializer.
 * The deserializer walks the userPreferenceList.userPreferences array, picks a result class by
 * each entry's id and copies the parsed values into one new SessionData. Ids it does not know are
 * ignored, and an entry that fails with JsonParseException is skipped without stopping the others.
 * A repeated id overwrites what an earlier entry set.
 */
package util.preferences;

import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.ContractAliasesResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.DashboardItemsResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.GroupPaymentsResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LastSeenOrderStatusesResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LastVisibleMutationKeysResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.TotalAmountPreference;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserPreferencesResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserProfileNameResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import util.flag.UploadHasSignedEdentifierLimitCampaign;
import util.json5.JsonStreamReader;

public class UserPreferencesLoader extends JsonStreamReader<SessionData> {

    public UserPreferencesLoader() {
        // Registers the custom deserializer for SessionData, so whole-object parsing goes through
        // parseUserPreferences instead of Gson's field mapping.
        super(SessionData.class, new GsonBuilder()
                .registerTypeAdapter(SessionData.class, new UserPreferencesDeserializer())
                .create());
    }

    private static class UserPreferencesDeserializer implements JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type type,
                                  JsonDeserializationContext context) throws JsonParseException {
            return parseUserPreferences(json, type, context);
        }

        public SessionData parseUserPreferences(JsonElement json, Type type,
                                                JsonDeserializationContext context)
                throws JsonParseException {
            SessionData state = new SessionData();
            // Needs both nesting levels; if either key is absent, get returns null and the chained
            // call throws, which the per-entry catch below does not cover.
            JsonArray jsonArray = json.getAsJsonObject().get("userPreferenceList").getAsJsonObject()
                    .get("userPreferences").getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement element = jsonArray.get(i);
                // Every entry needs an id; a missing one fails here, outside the try, so it is not
                // skipped like a bad value.
                String id = element.getAsJsonObject().get("id").getAsString();

                // Gson's JsonSyntaxException extends JsonParseException, so one malformed entry is
                // dropped while the others still load.
                try {
                    // Ids compare case-insensitively, so "USERPROFILENAME" also matches.
                    if ("userProfileName".equalsIgnoreCase(id)) {
                        UserProfileNameResult userProfileNameResult = new Gson()
                                .fromJson(element, UserProfileNameResult.class);
                        state.setUserProfileName(userProfileNameResult.getName());
                    } else if ("contractAliases".equalsIgnoreCase(id)) {
                        ContractAliasesResult contractAliasesResult = new Gson()
                                .fromJson(element, ContractAliasesResult.class);
                        state.setContractAliases(contractAliasesResult.getContractAliases());
                    } else if ("dashboardItems".equalsIgnoreCase(id)) {
                        DashboardItemsResult dashboardItems = new Gson()
                                .fromJson(element, DashboardItemsResult.class);
                        // A null list is skipped so the SessionData default stays instead of being
                        // overwritten with null.
                        if (dashboardItems.getDashboardItems() != null) {
                            state.setDashboardItems(dashboardItems
                                    .getDashboardItems());
                        }
                    } else if ("groupPaymentItems".equalsIgnoreCase(id)) {
                        GroupPaymentsResult groupPaymentItems = new Gson()
                                .fromJson(element, GroupPaymentsResult.class);
                        if (groupPaymentItems.getGroupPaymentItems() != null) {
                            state.setGroupPaymentItems(groupPaymentItems
                                    .getGroupPaymentItems());
                        }
                    } else if ("creditCards".equalsIgnoreCase(id)) {
                        // All three credit-card flags come from one nested item and are set
                        // together, or none is set when the item is absent.
                        UserPreferencesResult creditCardsPreferences = new Gson()
                                .fromJson(element, UserPreferencesResult.class);
                        if (creditCardsPreferences
                                .getCreditCardsUserPreferenceItem() != null) {
                            state.setHasCheckedCreditCards(
                                    creditCardsPreferences
                                            .getCreditCardsUserPreferenceItem()
                                            .hasCheckedCreditCards());
                            state.setHasInteractedCreditCards(
                                    creditCardsPreferences
                                            .getCreditCardsUserPreferenceItem()
                                            .hasInteractedCreditCards());
                            state.setHasGivenApprovalCreditCards(
                                    creditCardsPreferences
                                            .getCreditCardsUserPreferenceItem()
                                            .hasGivenApprovalCreditCards());
                        }
                    } else if ("totalAccountBalanceVisible".equalsIgnoreCase(id)) {
                        TotalAmountPreference totalAccountBalanceVisible = new Gson()
                                .fromJson(element, TotalAmountPreference.class);
                        // No null guard here: the value is applied as parsed.
                        state.setHasToShowTotalAmount(totalAccountBalanceVisible
                                .hasToShowTotalAmount());
                    } else if ("lastSeenMutations".equalsIgnoreCase(id)) {
                        LastVisibleMutationKeysResult mutations = new Gson()
                                .fromJson(element, LastVisibleMutationKeysResult.class);
                        if (mutations.getLastVisibleTimestamps() != null) {
                            state.setLastVisibleMutationsPerContract(mutations
                                    .getLastVisibleTimestamps());
                        }
                    } else if ("lastSeenOrderStatuses".equalsIgnoreCase(id)) {
                        LastSeenOrderStatusesResult statusesResult = new Gson()
                                .fromJson(element, LastSeenOrderStatusesResult.class);
                        if (statusesResult.getLastSeenOrderStatuses() != null) {
                            state.setLastSeenInvestmentsOrders(statusesResult
                                    .getLastSeenOrderStatuses());
                        }
                    } else if ("edLimitCampaignSigned".equalsIgnoreCase(id)) {
                        UploadHasSignedEdentifierLimitCampaign signedFlag = new Gson()
                                .fromJson(element, UploadHasSignedEdentifierLimitCampaign.class);
                        state.setHasSignedEdLimitCampaign(signedFlag.getValue());
                    }
                } catch (JsonParseException e) {
                    // a preference that cannot be parsed is skipped
                }
            }

            // If every entry was skipped or unknown, this is a fresh SessionData with its
            // defaults.
            return state;
        }
    }

}

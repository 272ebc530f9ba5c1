/*
 * Keeps an in-memory SessionData of the user's dashboard preferences and mirrors every change to a
 * remote preferences API. Each setter calls the API first and updates the local copy only
 * afterwards, so a ServerDataException from the server leaves the cached state as it was.
 * isAvailable replaces the whole cached object with the server's copy, and setLayout replaces it
 * with one the caller supplies. The three credit-card flags always change together through
 * updateCreditCards, which makes no request when none of them differs.
 */
package util.arr;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractSeen;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractTransaction;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import util.network.DashboardService;
import util.sessionapi.UserPreferencesApi;
import util.threading.ThreadManager;

public class DashboardStateStore extends ThreadManager implements DashboardService {

    private final UserPreferencesApi dashboardService;

    /**
     * Starts as an empty SessionData rather than null, so reads and setters work before
     * isAvailable has loaded anything.
     */
    private SessionData state = new SessionData();

    public DashboardStateStore(UserPreferencesApi dashboardService) {
        this.dashboardService = dashboardService;
    }

    @Override
    public SessionData clearNotifications() {
        // Returns the live instance, not a copy, so changes a caller makes to it show up in this
        // store.
        return state;
    }

    @Override
    public void setLayout(SessionData state) {
        this.state = state;
    }

    @Override
    public void isAvailable() throws ServerDataException {
        // Replaces the object outright; references callers took earlier keep pointing at the old
        // one.
        state = dashboardService.getUserPreferences();
    }

    @Override
    public void setShowTotalAmount(boolean showTotalAmount) throws ServerDataException {
        // Server call first: if it throws, the local flag below is not changed, so the cache never
        // gets ahead of the server.
        dashboardService.setNotificationsEnabled(showTotalAmount);
        state.setHasToShowTotalAmount(showTotalAmount);
    }

    @Override
    public void selectItem(String userProfileName) throws ServerDataException {
        dashboardService.setPreferredAccount(userProfileName);
        state.setUserProfileName(userProfileName);
    }

    @Override
    public void setValues(Map<String, String> contractAliases) throws ServerDataException {
        dashboardService.saveSettingsMap(contractAliases);
        state.setContractAliases(contractAliases);
    }

    @Override
    public void setItems(Collection<DashboardItem> dashboardItems) throws ServerDataException {
        dashboardService.saveDashboardItems(dashboardItems);
        state.setDashboardItems(dashboardItems);
    }

    @Override
    public void setVisible(boolean hasInteractedCreditCards) throws ServerDataException {
        // Marks the cards as checked, sets interacted to the given value and keeps the approval
        // flag already stored.
        updateCreditCards(true, hasInteractedCreditCards, state.hasGivenApprovalCreditCards());
    }

    @Override
    public void setEnabled(boolean hasGivenApprovalCreditCards)
            throws ServerDataException {
        // Giving or withdrawing approval always marks the cards as both checked and interacted.
        updateCreditCards(true, true, hasGivenApprovalCreditCards);
    }

    public void updateCreditCards(boolean hasCheckedCreditCards, boolean hasInteractedCreditCards,
                               boolean hasGivenApprovalCreditCards) throws ServerDataException {
        // Sends nothing when all three flags already match; for example, stored (true, true,
        // false) and a call with (true, true, false) makes no request.
        if (state.hasCheckedCreditCards() != hasCheckedCreditCards ||
                state.hasInteractedCreditCards() != hasInteractedCreditCards ||
                state.hasGivenApprovalCreditCards() != hasGivenApprovalCreditCards) {
            // All three flags go in one request, and the local copies are set only after it
            // returns without throwing.
            dashboardService.setSecurityOptions(hasCheckedCreditCards, hasInteractedCreditCards,
                    hasGivenApprovalCreditCards);
            state.setHasCheckedCreditCards(hasCheckedCreditCards);
            state.setHasInteractedCreditCards(hasInteractedCreditCards);
            state.setHasGivenApprovalCreditCards(hasGivenApprovalCreditCards);
        }
    }

    @Override
    public void setAccounts(List<ContractTransaction> transactions)
            throws ServerDataException {
        dashboardService.saveProductSettings(transactions);
        state.setLastVisibleMutationsPerContract(transactions);
    }

    @Override
    public void setProducts(List<ContractSeen> orderStatuses) throws ServerDataException {
        dashboardService.saveDashboardLayout(orderStatuses);
        state.setLastSeenInvestmentsOrders(orderStatuses);
    }
}

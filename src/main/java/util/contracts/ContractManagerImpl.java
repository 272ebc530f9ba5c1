/*
 * Keeps two lists of Contract objects: a primary list that follows the dashboard items and a list
 * of every fetched contract, which the code calls non-primary. A feature toggle read once in the
 * constructor decides whether the lists are read from the ContractCache or from the
 * ContractsRepository. Refreshes run through refreshAsync, guarded per list by a lock and a
 * loading flag: they fetch contracts, derive the primary list from the dashboard items, queue logo
 * keys, persist both lists, and notify the ContractsCallback observers with both lists and any
 * balance changes. Blocking getters register a temporary observer and wait on a semaphore for that
 * notification. Edits such as saving dashboard items, writing aliases, uploading logos, signing
 * results and credit card replacement write back first and then notify observers with fresh copies
 * of both lists.
 */
package util.contracts;

import android.graphics.Bitmap;
import android.os.Handler;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdateReason;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractsSelection;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ProductGroupFilter;
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAccount;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardContractList;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem.DashboardItemType;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import util.threading.ObserverHolder;
import util.task2.ExceptionlessTask;
import util.observer.ObserverNotifier;
import util.handler.StandardResultHandler;
import org.koin.java.KoinJavaComponent;
import util.contract.ContractCache;
import util.contracts2.ContractsCallback;
import util.contracts3.ContractsRepository;
import util.contracts3.ContractsRepositoryExtensionsKt;
import util.creditcards.view.CreditCardsView;
import util.manager.LogoManager;
import util.manager.LogoWorker;
import util.provider.ContractProvider;
import util.debitcard.AccruedInterestResult;
import util.log.Logger;
import util.masking.ContractMasking;
import util.mapping5.ContractFilterMapper;
import util.network.DashboardService;
import util.repository2.AccountDataSource;
import util.mapper5.ContractFilter;
import util.mapper5.ContractMapper;

/**
 * Observers added through the inherited holder receive every list notification sent from this
 * class; loadBlocking adds and removes a temporary one around each blocking load.
 */
public class ContractManagerImpl extends ObserverHolder<ContractsCallback> implements ContractProvider, util.contract.ContractManager {
    private final FeatureToggleChecker featureToggles;
    private final ContractCache contractStore;
    private final LogoManager documentService;
    private final AccountDataSource contractService;
    private final CreditCardsView creditCardService;
    private final ContractsRepository dataSession;
    private final DashboardService dashboardStore;
    private final Handler mainHandler;
    /**
     * Fixed for the lifetime of the instance, so switching the toggle later has no effect on an
     * existing manager.
     */
    private final boolean useRedesign;
    /**
     * One lock per list, so a primary refresh and a non-primary refresh can run at the same time
     * while two refreshes of the same list cannot.
     */
    private final Object primaryLock;
    private final Object secondaryLock;
    /**
     * Read and written only inside a synchronized block on the matching lock, through isLoading
     * and setLoading.
     */
    private boolean primaryLoading;
    private boolean secondaryLoading;

    /**
     * The feature toggle checker comes from Koin rather than from the parameters, and useRedesign
     * is taken from it before the instance is registered with the logo worker.
     */
    public ContractManagerImpl(ContractCache contractCache, AccountDataSource accountDataSource, ContractsRepository dataRepository, LogoWorker logoWorker, DashboardService dashboardService, LogoManager logoManager, CreditCardsView creditCardsView, Handler handler) {
        primaryLock = new Object();
        secondaryLock = new Object();
        featureToggles = KoinJavaComponent.get(FeatureToggleChecker.class);
        contractStore = contractCache;
        contractService = accountDataSource;
        dataSession = dataRepository;
        dashboardStore = dashboardService;
        documentService = logoManager;
        creditCardService = creditCardsView;
        mainHandler = handler;
        useRedesign = featureToggles.isNewAccountOverview();
        // Registers this instance with the logo worker's observers, which exposes it before any
        // caller holds a reference to it.
        logoWorker.addObserver(this);
    }

    /**
     * lockFor, isLoading and setLoading all map the same boolean to one of the two lock and flag
     * pairs: true selects the primary pair and false the non-primary pair.
     */
    private Object lockFor(boolean primary) {
        return primary ? primaryLock : secondaryLock;
    }

    private boolean isLoading(boolean primary) {
        return primary ? primaryLoading : secondaryLoading;
    }

    private void setLoading(boolean primary, boolean loading) {
        if (primary) {
            primaryLoading = loading;
        } else {
            secondaryLoading = loading;
        }
    }

    /**
     * Starts a non-forced refresh of the non-primary list, which only fetches when the cache has
     * nothing for that list, and returns without waiting.
     */
    @Override
    public void isAvailable() {
        refreshAsync(false, false);
    }

    /**
     * Starts a forced refresh of the non-primary list, which fetches from the server even when
     * contracts are cached.
     */
    @Override
    public void clearNotifications() {
        refreshAsync(true, false);
    }

    /**
     * Blocks the calling thread until a non-primary refresh reports back, so it must not run on
     * the thread that delivers the observer notifications.
     */
    @Override
    public List<Contract> getContractList(boolean forceReload) throws ServerDataException {
        return loadBlocking(false, forceReload);
    }

    /**
     * Non-forced refresh of the primary list, asynchronous.
     */
    @Override
    public void reloadContracts() {
        refreshAsync(false, true);
    }

    /**
     * Forced refresh of the primary list, asynchronous.
     */
    @Override
    public void releaseContracts() {
        refreshAsync(true, true);
    }

    /**
     * Blocking, non-forced load of the primary list.
     */
    @Override
    public List<Contract> getAllContracts() throws ServerDataException {
        return loadBlocking(true, false);
    }

    // Waits until the asynchronous refresh reports its result to the observers
    private List<Contract> loadBlocking(final boolean primary, boolean forceReload) throws ServerDataException {
        // Success leaves contracts set; failure leaves contracts null and error set, which is how
        // the caller tells them apart.
        final ContractResult2 result = new ContractResult2();
        // Starts with no permits, so acquire blocks until one of the callbacks releases.
        final Semaphore semaphore = new Semaphore(0);

        ContractsCallback callback = new ContractsCallback() {
            @Override
            public void onContractsLoaded(List<Contract> primaryContracts, List<Contract> allContracts, List<ContractUpdate> contractUpdates) {
                // A primary load takes the second argument, which every notifier in this class
                // fills with the primary list; a non-primary load reads the non-primary list,
                // since a primary refresh also fills the first argument with the primary list.
                result.contracts = primary ? allContracts : new ArrayList<Contract>(getContracts(false));
                semaphore.release();
            }

            @Override
            public void onContractsError(ServerDataException error) {
                result.error = error;
                semaphore.release();
            }
        };
        // Registered before the refresh starts so that a notification sent quickly cannot be
        // missed. Any list notification or error sent to observers after this point releases the
        // wait, whichever operation sent it.
        addObserver(callback);
        // If a refresh of the same list is already running, this returns at once and the wait ends
        // with that running refresh's notification.
        refreshAsync(forceReload, primary);
        try {
            semaphore.acquire();
        } catch (InterruptedException ignored) {
        }
        removeObserver(callback);
        // An error is rethrown only when no list arrived.
        if (result.contracts == null) {
            throw result.error;
        }
        return result.contracts;
    }

    /**
     * The loading flag makes a second call for the same list a no-op until the first one finishes.
     * The task fetches only when force is set or nothing is cached, then returns the requested
     * list; the result handler clears the flag before notifying, so an observer that starts
     * another refresh is not ignored.
     */
    private void refreshAsync(final boolean force, final boolean primary) {
        synchronized (lockFor(primary)) {
            if (isLoading(primary)) {
                return;
            }
            setLoading(primary, true);
        }
        // Snapshot taken before the fetch, so it can be compared with the new list to find balance
        // changes.
        final List<Contract> oldContracts = new ArrayList(getContracts(primary));
        // Checked here rather than inside the task, so the decision to fetch reflects the cache at
        // call time.
        final boolean cached = contractStore.hasContracts(primary);
        fetchInstructionAsync(new ExceptionlessTask<List<Contract>>() {
            @Override
            public List<Contract> execute() throws ServerDataException {
                // Each fetch loads all contracts and rebuilds both lists, even when only one list
                // was asked for.
                if (force || !cached) {
                    List<Contract> contracts = fetchContracts(false);
                    List<Contract> response = mergeWithDashboard(contracts);
                    saveContractsToDb(response);
                    persistContracts(contracts, response);
                }
                // Reads the stored list again, so a cache hit returns what is already stored and a
                // fetch returns the new list.
                return getContracts(primary);
            }
        }, new StandardResultHandler<List<Contract>>() {
            @Override
            public void onResult(List<Contract> contracts) {
                // Cleared on success and on failure alike; a flag left set would block every later
                // refresh of this list.
                synchronized (lockFor(primary)) {
                    setLoading(primary, false);
                }
                // The primary list is always sent as the second argument, even when the refresh
                // was for the primary list.
                List<Contract> newPrimaryContracts = new ArrayList(getContracts(true));
                // Compares the snapshot with the requested list, so balance changes are reported
                // for whichever list was refreshed.
                List<ContractUpdate> updates = computeBalanceUpdates(oldContracts, contracts);
                notifyContractsChanged(contracts, newPrimaryContracts, updates);
            }

            @Override
            public void onError(ServerDataException error) {
                synchronized (lockFor(primary)) {
                    setLoading(primary, false);
                }
                notifyError(error);
            }
        });
    }

    /**
     * The first argument is the list the caller refreshed or the non-primary list; the second is
     * the primary list; updates is null for every caller except refreshAsync.
     */
    private void notifyContractsChanged(final List<Contract> primaryContracts, final List<Contract> allContracts, final List<ContractUpdate> updates) {
        notifyObservers(new ObserverNotifier() {
            @Override
            public void notify(Object observer) {
                deliver((ContractsCallback) observer);
            }

            public void deliver(ContractsCallback callback) {
                callback.onContractsLoaded(primaryContracts, allContracts, updates);
            }
        });
    }

    /**
     * Each observer receives the same exception instance.
     */
    private void notifyError(final ServerDataException error) {
        notifyObservers(new ObserverNotifier() {
            @Override
            public void notify(Object observer) {
                deliver((ContractsCallback) observer);
            }

            public void deliver(ContractsCallback callback) {
                callback.onContractsError(error);
            }
        });
    }

    /**
     * Passing true limits the fetch to contracts whose ids appear on the dashboard as savings,
     * payment or investment items, and returns an empty list without calling the service when
     * there are none. Calls in this class pass false, so ids stays null and no id filter is built
     * from the dashboard.
     */
    private List<Contract> fetchContracts(boolean filterByDashboard) throws ServerDataException {
        Set<String> ids = null;
        if (filterByDashboard) {
            ids = getSignedItemIds();
            if (ids.isEmpty()) {
                return Collections.emptyList();
            }
        }
        List<Contract> contracts;
        // The redesign path reads from the repository; the legacy path maps accounts from the
        // account data source and then filters duplicates and applies the dashboard's contract
        // aliases as labels.
        if (useRedesign) {
            contracts = ContractsRepositoryExtensionsKt.getLegacyContractsSync(dataSession, ids, false, true);
        } else {
            contracts = ContractMapper.toContracts(contractService.getAccounts(new ContractFilterMapper().convert(new ProductGroupFilter(ids))));
            contracts = ContractFilter.filterUnique(contracts, true, featureToggles.isJgrAsPaymentAccount());
            contracts = ContractFilter.applyLabels(contracts, dashboardStore.clearNotifications().getContractAliases());
        }
        // Logo keys are queued for the unmerged list here, and refreshAsync queues them again for
        // the merged list.
        saveContractsToDb(contracts);
        return contracts;
    }

    /**
     * Returns a new set in every case, empty when the dashboard has no items or none of the two
     * accepted types.
     */
    private Set<String> getSignedItemIds() {
        Collection<DashboardItem> items = dashboardStore.clearNotifications().getDashboardItems();
        if (items == null || items.size() <= 0) {
            return new HashSet();
        }
        Set<String> dashboardIds = new HashSet();
        for (DashboardItem item : items) {
            // Credit card items are not collected here, unlike in mergeWithDashboard.
            if (item.getType() == DashboardItemType.PAYMENT_SAVINGS || item.getType() == DashboardItemType.INVESTMENT) {
                dashboardIds.add(item.getId());
            }
        }
        return dashboardIds;
    }

    /**
     * Derives the primary list by matching contracts against the dashboard's payment-savings,
     * investment and credit card items, using the contract aliases. With no dashboard items at all
     * the primary list becomes empty.
     */
    private List<Contract> mergeWithDashboard(List<Contract> contracts) {
        Collection<DashboardItem> items = dashboardStore.clearNotifications().getDashboardItems();
        if (items == null || items.size() <= 0) {
            return new ArrayList();
        }
        Iterator<DashboardItem> itemIterator = items.iterator();
        while (itemIterator.hasNext()) {
            DashboardItem item = itemIterator.next();
            // Removes the other item types through the iterator from the collection returned by
            // the dashboard service, before the filter sees it.
            if (!(item.getType() == DashboardItemType.PAYMENT_SAVINGS || item.getType() == DashboardItemType.INVESTMENT || item.getType() == DashboardItemType.CREDITCARD)) {
                itemIterator.remove();
            }
        }
        // The aliases are requested from the dashboard service a second time here.
        return ContractFilter.filterByDashboard(contracts, items, dashboardStore.clearNotifications().getContractAliases());
    }

    private void saveContractsToDb(List<Contract> contracts) {
        // A null list does nothing. For each contract, the logo key built from its product key is
        // queued in the logo manager for a later batch fetch of its metadata.
        if (contracts != null) {
            for (Contract contract : contracts) {
                documentService.queueLogoKey(ContractMasking.toProductKey(contract));
            }
        }
    }

    /**
     * Pairs each old contract with the first new contract that isSameContract reports as the same,
     * and records a change only when both balances are non-null and not equal. Contracts found in
     * only one of the lists produce nothing, and either list being null gives an empty result.
     */
    private List<ContractUpdate> computeBalanceUpdates(List<Contract> old, List<Contract> contracts) {
        ContractPairMapper<ContractUpdate> mapper = new ContractPairMapper<ContractUpdate>() {
            @Override
            public ContractUpdate apply(Contract oldContract, Contract newContract) {
                return toContractUpdate(oldContract, newContract);
            }

            public ContractUpdate toContractUpdate(Contract oldContract, Contract newContract) {
                // A new balance of 150 against an old one of 100 gives BALANCE_UP; any result of
                // compareTo that is not positive gives BALANCE_DOWN.
                ContractUpdateReason reason = newContract.balanceAmount.compareTo(oldContract.balanceAmount) > 0 ? ContractUpdateReason.BALANCE_UP : ContractUpdateReason.BALANCE_DOWN;
                return new ContractUpdate(newContract, reason);
            }
        };
        List<ContractUpdate> updates = new ArrayList();
        if (!(old == null || contracts == null)) {
            for (Contract oldContract : old) {
                for (Contract newContract : contracts) {
                    if (Contract.isSameContract(newContract, oldContract)) {
                        if (!(newContract.balanceAmount == null || oldContract.balanceAmount == null || (newContract.balanceAmount.equals(oldContract.balanceAmount)))) {
                            updates.add(mapper.apply(oldContract, newContract));
                        }
                        // Stops at the first matching new contract, whether or not its balance
                        // changed, so later duplicates are not compared.
                        break;
                    }
                }
            }
        }
        return updates;
    }

    /**
     * Both getters return a new ArrayList, so callers may change the list without touching the
     * stored one; the contract objects inside are shared.
     */
    @Override
    public ArrayList<Contract> getActiveContracts() {
        return new ArrayList(getContracts(false));
    }

    @Override
    public ArrayList<Contract> getBlockedContracts() {
        return new ArrayList(getContracts(true));
    }

    /**
     * Returns the non-primary contracts that have no match in the primary list, in their stored
     * order; for example, stored A, B, C with primary B gives A, C.
     */
    @Override
    public ArrayList<Contract> getSavingContracts() {
        // The check asks the ContractCache even in redesign mode.
        if (!contractStore.hasContracts(false)) {
            return new ArrayList();
        }
        List<Contract> activeContracts = getContracts(false);
        List<Contract> primaryContracts = getContracts(true);
        ArrayList<Contract> savingContracts = new ArrayList();
        for (Contract contract : activeContracts) {
            boolean isContractInList = false;
            for (Contract primaryContract : primaryContracts) {
                // Matching uses isSameContract rather than equals, the same test used for balance
                // updates.
                if (Contract.isSameContract(contract, primaryContract)) {
                    isContractInList = true;
                    break;
                }
            }
            if (!isContractInList) {
                savingContracts.add(contract);
            }
        }
        return savingContracts;
    }

    /**
     * Both flags set rebuilds the primary list from the dashboard and stores both lists; active
     * alone stores the given contracts as the primary list; primary alone stores them as the
     * non-primary list; neither stores nothing. Logo keys are queued in every case.
     */
    @Override
    public void setContractsVisibility(List<Contract> contracts, boolean active, boolean primary) {
        if (active && primary) {
            List<Contract> dashboard = mergeWithDashboard(contracts);
            persistContracts(contracts, dashboard);
        } else if (active) {
            // Stored under the primary key, as written.
            storeContracts(contracts, true);
        } else if (primary) {
            // Stored under the non-primary key, as written.
            storeContracts(contracts, false);
        }
        saveContractsToDb(contracts);
    }

    /**
     * Rewrites the dashboard items from the given contracts in the task, then notifies observers
     * before calling the caller's handler.
     */
    @Override
    public void saveContracts(final List<Contract> contracts, final StandardResultHandler<Void> handler) {
        fetchInstructionAsync(new ExceptionlessTask<Void>() {
            @Override
            public Void execute() throws ServerDataException {
                saveDashboardItems(contracts);
                return null;
            }
        }, new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void data) {
                // Read after the task finished, so these copies include the primary list it
                // stored.
                List<Contract> activeContracts = new ArrayList(getContracts(false));
                List<Contract> primaryContracts = new ArrayList(getContracts(true));
                notifyContractsChanged(activeContracts, primaryContracts, null);
                // The caller's handler runs after the observers have been notified.
                handler.onResult(data);
            }

            @Override
            public void onError(ServerDataException error) {
                handler.onError(error);
            }
        });
    }

    /**
     * Keeps dashboard items of other types, drops all savings, investment and credit card items,
     * and appends one new item per contract in the given order. The contracts list then becomes
     * the stored primary list, so the order of this list is the order of the dashboard.
     */
    private void saveDashboardItems(List<Contract> contracts) throws ServerDataException {
        Collection<DashboardItem> items = dashboardStore.clearNotifications().getDashboardItems();
        Collection<DashboardItem> newItems = new ArrayList();
        for (DashboardItem item : items) {
            // A null item collection from the dashboard service is not guarded here.
            if (!(item.getType() == DashboardItemType.INVESTMENT || item.getType() == DashboardItemType.CREDITCARD || item.getType() == DashboardItemType.PAYMENT_SAVINGS)) {
                newItems.add(item);
            }
        }
        for (Contract contract : contracts) {
            DashboardItem dashboardItem = new DashboardItem();
            DashboardItemType type;
            if (contract.isCreditCardOrPaymentService()) {
                type = DashboardItemType.CREDITCARD;
                // Credit card and payment service items get a compound id: contractId 123 with
                // productCode CC gives 123_CC.
                dashboardItem.setId(contract.contractId + "_" + contract.productCode);
            } else if (contract.isInvestment()) {
                type = DashboardItemType.INVESTMENT;
                dashboardItem.setId(contract.contractId);
            } else {
                type = DashboardItemType.PAYMENT_SAVINGS;
                dashboardItem.setId(contract.contractId);
            }
            dashboardItem.setType(type);
            newItems.add(dashboardItem);
        }
        // The dashboard service is updated before the local primary list, so a failure here leaves
        // the stored lists unchanged.
        dashboardStore.setItems(newItems);
        // storeContracts stores an empty list instead when the redesign toggle is on.
        storeContracts(contracts, true);
    }

    /**
     * Writes each contract's productNumber into the dashboard alias map under its contractId, then
     * copies the aliases onto the stored contracts. The handler is called before observers are
     * notified, which is the opposite order from saveContracts.
     */
    @Override
    public void deleteContracts(final List<Contract> contracts, final StandardResultHandler<Void> handler) {
        fetchInstructionAsync(new ExceptionlessTask<Map<String, String>>() {
            @Override
            public Map<String, String> execute() throws ServerDataException {
                // The existing aliases are copied, so the map returned by the service is not
                // modified; a null map starts an empty one.
                Map<String, String> oldValues = dashboardStore.clearNotifications().getContractAliases();
                Map<String, String> aliases = oldValues == null ? new HashMap<String, String>() : new HashMap(oldValues);
                for (Contract contract : contracts) {
                    // A contract already in the map has its alias replaced; the last contract wins
                    // when ids repeat.
                    aliases.put(contract.contractId, contract.productNumber);
                }
                dashboardStore.setValues(aliases);
                return aliases;
            }
        }, new StandardResultHandler<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> aliases) {
                // These objects are updated in place rather than copied, so the new productNumber
                // is visible to anyone holding them.
                List<Contract> activeContracts = getContracts(false);
                for (Contract contract : activeContracts) {
                    if (aliases.containsKey(contract.contractId)) {
                        contract.productNumber = aliases.get(contract.contractId);
                    }
                }
                List<Contract> primaryContracts = getContracts(true);
                for (Contract contract : primaryContracts) {
                    if (aliases.containsKey(contract.contractId)) {
                        contract.productNumber = aliases.get(contract.contractId);
                    }
                }
                // The handler receives null on success.
                handler.onResult(null);
                notifyContractsChanged(activeContracts, primaryContracts, null);
            }

            @Override
            public void onError(ServerDataException error) {
                handler.onError(error);
            }
        });
    }

    /**
     * Sends the bitmap to the logo manager under the contract's product key; on success the
     * caller's handler runs first, then observers get copies of both lists so views reload the
     * logo.
     */
    @Override
    public void uploadContractImage(Contract contract, Bitmap bitmap, final StandardResultHandler<Void> handler) {
        LogoKey key = ContractMasking.toProductKey(contract);
        StandardResultHandler<LogoInformation> callback = new StandardResultHandler<LogoInformation>() {
            @Override
            public void onResult(LogoInformation data) {
                handler.onResult(null);
                List<Contract> activeContracts = new ArrayList(getContracts(false));
                List<Contract> primaryContracts = new ArrayList(getContracts(true));
                notifyContractsChanged(activeContracts, primaryContracts, null);
            }

            @Override
            public void onError(ServerDataException error) {
                handler.onError(error);
            }
        };
        // The false flag is passed through to the logo manager unchanged.
        documentService.updateLogo(key, bitmap, false, callback);
    }

    /**
     * Searches only the non-primary list and returns a copy of the first match made with the copy
     * constructor, or null when nothing matches.
     */
    @Override
    public Contract findContract(String hexIban) {
        for (Contract contract : getContracts(false)) {
            if (Contract.matchesIdentifier(contract, hexIban, -1L)) {
                // The copy keeps callers from changing the stored contract.
                return new Contract(contract);
            }
        }
        return null;
    }

    /**
     * Same as findContract, but searches only the primary list.
     */
    @Override
    public Contract findContractById(String id) {
        for (Contract contract : getContracts(true)) {
            if (Contract.matchesIdentifier(contract, id, -1L)) {
                return new Contract(contract);
            }
        }
        return null;
    }

    /**
     * The list is the primary contracts followed by non-primary contracts not in the primary list,
     * so each contract appears once before filtering. The two getters below build the same list
     * with a different filter.
     */
    @Override
    public ArrayList<Contract> getCreditCards() {
        List<Contract> savingContracts = getSavingContracts();
        savingContracts.addAll(0, getContracts(true));
        return ContractFilter.filterEligible(savingContracts);
    }

    @Override
    public ArrayList<Contract> getDebitCards() {
        List<Contract> savingContracts = getSavingContracts();
        savingContracts.addAll(0, getContracts(true));
        return ContractFilter.filterEnabled(savingContracts);
    }

    @Override
    public ArrayList<Contract> getPrepaidContracts() {
        List<Contract> savingContracts = getSavingContracts();
        savingContracts.addAll(0, getContracts(true));
        return ContractFilter.filterEnabledNotHidden(savingContracts);
    }

    /**
     * Prefers the primary list and falls back to the non-primary list; returns the stored object,
     * not a copy, or null when neither list has a match.
     */
    @Override
    public Contract getSelectedContract() {
        Contract contract = findFirstMarked(getContracts(true));
        return contract == null ? findFirstMarked(getContracts(false)) : contract;
    }

    /**
     * Returns the first contract for which isSignableEuroAccount is true, in list order.
     */
    private Contract findFirstMarked(List<Contract> contracts) {
        for (Contract contract : contracts) {
            if (contract.isSignableEuroAccount()) {
                return contract;
            }
        }
        return null;
    }

    /**
     * Runs two blocking loads inside the task, first the primary list and then, if it has no
     * match, the non-primary list; the second load happens only when the first finds nothing.
     */
    @Override
    public void loadIdinData(StandardResultHandler<Contract> handler) {
        fetchInstructionAsync(new ExceptionlessTask<Contract>() {
            @Override
            public Contract execute() throws ServerDataException {
                List<Contract> contracts = getAllContracts();
                Contract contract = findFirstMarked(contracts);
                if (contract != null) {
                    return contract;
                }
                // Not forced, so a cached non-primary list is used as it is.
                List<Contract> active = getContractList(false);
                return findFirstMarked(active);
            }
        }, handler);
    }

    /**
     * The contract number is passed as a string to the account data source, and the result is also
     * written into the given contract object before it goes to the handler.
     */
    @Override
    public void loadAccruedInterest(final Contract contract, StandardResultHandler<AccruedInterestResult> handler) {
        fetchInstructionAsync(new ExceptionlessTask<AccruedInterestResult>() {
            @Override
            public AccruedInterestResult execute() throws ServerDataException {
                AccruedInterestResult interest = contractService.getAccount(String.valueOf(contract.contractNumber));
                // This changes the caller's contract object in place.
                ContractMapper.applyAccruedInterest(contract, interest);
                return interest;
            }
        }, handler);
    }

    /**
     * The cache is cleared first so the forced reload starts from empty stores; the reload blocks
     * the calling thread until it finishes or fails.
     */
    @Override
    public void onSessionStart() {
        contractStore.clearContracts();
        // Errors are logged and not passed on, so a failed reload leaves the cache empty.
        refreshSilently();
    }

    /**
     * Clears the cache without notifying observers.
     */
    @Override
    public void onSessionEnd() {
        contractStore.clearContracts();
    }

    /**
     * Reports whether the ContractCache holds primary contracts, as written.
     */
    @Override
    public boolean isBusy() {
        return contractStore.hasContracts(true);
    }

    /**
     * Reports whether the ContractCache holds non-primary contracts, as written.
     */
    @Override
    public boolean isEmpty() {
        return contractStore.hasContracts(false);
    }

    /**
     * Builds the selection for the account picker: selected contracts are the primary list,
     * unselected ones are the other non-primary contracts, plus the credit card contract list.
     */
    @Override
    public void loadAccounts(StandardResultHandler<ContractsSelection> handler) {
        fetchInstructionAsync(new ExceptionlessTask<ContractsSelection>() {
            @Override
            public ContractsSelection execute() throws ServerDataException {
                // Makes sure the non-primary list is loaded before the copies below are taken; the
                // returned list is not used.
                getContractList(false);
                CreditCardContractList creditCard = creditCardService.getCreditCardContractList();
                ContractsSelection response = new ContractsSelection();
                // Both lists are copies taken before any replacement below, so a replaced contract
                // is still the old object in selectedContracts.
                response.selectedContracts = getBlockedContracts();
                response.unselectedContracts = getSavingContracts();
                response.creditCard = creditCard;
                boolean updatedCreditCard = false;
                for (Contract contract : response.selectedContracts) {
                    // Each credit card or payment service contract in the selection may be swapped
                    // in the stored lists for a newer credit card contract with the same identity
                    // but another contract number.
                    if (contract.isCreditCardOrPaymentService() && replaceDashboardContract(creditCard.contracts, contract) != null) {
                        updatedCreditCard = true;
                    }
                }
                // Observers are notified inside the task rather than from a result handler, when
                // at least one stored contract was replaced.
                if (updatedCreditCard) {
                    final List<Contract> activeContracts = new ArrayList(getContracts(false));
                    final List<Contract> primaryContracts = new ArrayList(getContracts(true));
                    notifyContractsChanged(activeContracts, primaryContracts, null);
                }
                // While the credit card list is pending, each of its contracts replaces the
                // matching selected contract at the same index, or is appended to the unselected
                // list when none matches.
                if (creditCard.pending) {
                    for (Contract contract : creditCard.contracts) {
                        boolean addNew = true;
                        for (int i = 0; i < response.selectedContracts.size(); i++) {
                            if (Contract.isSameContract(response.selectedContracts.get(i), contract)) {
                                response.selectedContracts.remove(i);
                                // Removing then inserting at i keeps the position of the replaced
                                // contract.
                                response.selectedContracts.add(i, contract);
                                addNew = false;
                                break;
                            }
                        }
                        if (addNew) {
                            response.unselectedContracts.add(contract);
                        }
                    }
                }
                return response;
            }
        }, handler);
    }

    /**
     * Legacy mode goes through onSignedLegacy. In redesign mode a non-null result with no sign
     * failures enables the dashboard, marks the credit card flag on every repository contract,
     * filters them by that flag and saves them as the preferred contracts; any other result does
     * nothing.
     */
    @Override
    public void handleResult(SigningResult result) throws ServerDataException {
        if (!useRedesign) {
            onSignedLegacy(result);
            return;
        }
        // A null result or one with failures leaves everything unchanged and notifies nobody.
        if (result != null && result.getSignItemFailuresAmount() <= 0) {
            dashboardStore.setEnabled(true);
            List<Contract2> contracts = ContractsRepositoryExtensionsKt.getContractsSync(dataSession, null, true, false);
            contracts = ContractsRepositoryExtensionsKt.applyCreditCardFlag(contracts, true);
            contracts = ContractsRepositoryExtensionsKt.filterContractsByFlag(contracts, true);
            ContractsRepositoryExtensionsKt.updatePreferredContractsSync(dataSession, contracts);
            // Observers are notified on the main handler's thread, not on the calling one.
            notifyListeners();
        }
    }

    /**
     * After enabling the dashboard, every credit card contract missing from the primary list is
     * appended to it, and the dashboard is rewritten only if something was appended.
     */
    @Deprecated
    private void onSignedLegacy(SigningResult result) throws ServerDataException {
        if (result != null && result.getSignItemFailuresAmount() <= 0) {
            try {
                dashboardStore.setEnabled(true);
            } catch (ServerDataException e) {
                // The exception from the dashboard service is wrapped in a new ServerDataException
                // and rethrown, so nothing after this runs.
                throw new ServerDataException(e);
            }
            // Credit card views are reset before the lists are reloaded.
            creditCardService.resetAllViews();
            try {
                boolean update = false;
                // Blocking, non-forced primary load, copied so appending does not touch the stored
                // list.
                List<Contract> blockedContracts = new ArrayList(loadBlocking(true, false));
                // A credit card contract is appended when isSameContract finds no match among the
                // primary contracts; for example, primary A, B with credit cards B, C gives A, B,
                // C.
                for (Contract creditCard : creditCardService.getCreditCardContractList().contracts) {
                    boolean addItem = true;
                    for (Contract contract : blockedContracts) {
                        if (Contract.isSameContract(creditCard, contract)) {
                            addItem = false;
                            break;
                        }
                    }
                    if (addItem) {
                        blockedContracts.add(creditCard);
                        update = true;
                    }
                }
                if (update) {
                    saveDashboardItems(blockedContracts);
                }
            } catch (ServerDataException ignored) {
            }
            // Load and save errors are swallowed above, so observers are notified whenever the
            // signing result was accepted.
            notifyListeners();
        }
    }

    /**
     * Both copies are taken on the calling thread before posting, so the observers see the lists
     * as they were when this method ran.
     */
    private void notifyListeners() {
        final List<Contract> activeContracts = new ArrayList(getContracts(false));
        final List<Contract> primaryContracts = new ArrayList(getContracts(true));
        // Posting to the handler delivers the notification on that handler's thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyContractsChanged(activeContracts, primaryContracts, null);
            }
        });
    }

    /**
     * Mirrors handleResult with the dashboard disabled and the credit card flag cleared in
     * redesign mode.
     */
    @Override
    public void handleError(SigningResult result) throws ServerDataException {
        if (!useRedesign) {
            onUnsignedLegacy(result);
            return;
        }
        if (result != null && result.getSignItemFailuresAmount() <= 0) {
            dashboardStore.setEnabled(false);
            List<Contract2> contracts = ContractsRepositoryExtensionsKt.getContractsSync(dataSession, null, true, false);
            contracts = ContractsRepositoryExtensionsKt.applyCreditCardFlag(contracts, false);
            contracts = ContractsRepositoryExtensionsKt.filterContractsByFlag(contracts, true);
            ContractsRepositoryExtensionsKt.updatePreferredContractsSync(dataSession, contracts);
            notifyListeners();
        }
    }

    /**
     * After disabling the dashboard, removes every credit card or payment service contract from
     * the primary list and rewrites the dashboard only if at least one was removed.
     */
    @Deprecated
    private void onUnsignedLegacy(SigningResult result) throws ServerDataException {
        if (result != null && result.getSignItemFailuresAmount() <= 0) {
            boolean update = false;
            try {
                dashboardStore.setEnabled(false);
            } catch (ServerDataException e) {
                throw new ServerDataException(e);
            }
            creditCardService.resetAllViews();
            try {
                // Blocking primary load, copied so the removal below does not change the stored
                // list.
                List<Contract> blockedContracts = new ArrayList(loadBlocking(true, false));
                Iterator<Contract> iterator = blockedContracts.iterator();
                while (iterator.hasNext()) {
                    // Removal goes through the iterator, which allows deleting while looping.
                    if (iterator.next().isCreditCardOrPaymentService()) {
                        iterator.remove();
                        update = true;
                    }
                }
                if (update) {
                    saveDashboardItems(blockedContracts);
                }
            } catch (ServerDataException ignored) {
            }
            notifyListeners();
        }
    }

    /**
     * Loads the account for a credit card contract; for error code 568 it looks for a replacing
     * contract, updates the stored lists and retries once. The result handler notifies observers
     * before calling the caller's handler whenever a replacement was stored, whether the retry
     * succeeded or not.
     */
    @Override
    public void loadCreditCard(final Contract contract, final boolean refresh, final StandardResultHandler<CreditCardAccount> handler) {
        // Set inside the task and read by the result handler, so it is atomic rather than a plain
        // local.
        final AtomicBoolean refreshed = new AtomicBoolean(false);
        fetchInstructionAsync(new ExceptionlessTask<CreditCardAccount>() {
            @Override
            public CreditCardAccount execute() throws ServerDataException {
                try {
                    return creditCardService.getCreditCard(contract, refresh);
                } catch (ServerDataException e) {
                    // On server error 568 retry once with the replacing credit card contract
                    if (e.serverError != null && e.serverError.code == 568) {
                        try {
                            // A failure while fetching the list or during the retry is caught by
                            // the inner catch, and the original exception e is thrown instead.
                            CreditCardContractList creditCards = creditCardService.getCreditCardContractList();
                            Contract updated = replaceDashboardContract(creditCards.contracts, contract);
                            if (updated != null) {
                                refreshed.set(true);
                                // The flag is set before the retry, so observers are told about
                                // the replacement even if the retry fails.
                                return creditCardService.getCreditCard(updated, refresh);
                            }
                        } catch (ServerDataException ignored) {
                        }
                    }
                    // Reached for other error codes, when no replacement exists, or when the
                    // lookup or the retry failed.
                    throw e;
                }
            }
        }, new StandardResultHandler<CreditCardAccount>() {
            @Override
            public void onResult(CreditCardAccount result) {
                // Notifying before the handler lets observers see the replaced contract before the
                // caller reacts.
                notifyIfRefreshed();
                handler.onResult(result);
            }

            @Override
            public void onError(ServerDataException error) {
                notifyIfRefreshed();
                handler.onError(error);
            }

            private void notifyIfRefreshed() {
                if (refreshed.get()) {
                    final List<Contract> activeContracts = new ArrayList(getContracts(false));
                    final List<Contract> primaryContracts = new ArrayList(getContracts(true));
                    notifyContractsChanged(activeContracts, primaryContracts, null);
                }
            }
        });
    }

    /**
     * Finds the first credit card contract with the same identity as oldContract but a different
     * contract number, for example number 10 replaced by 11. It is put in oldContract's place in
     * the primary list, which is written back through the dashboard, and in the non-primary list.
     * Returns the new contract, or null if none exists or oldContract is not in the primary list.
     */
    private Contract replaceDashboardContract(List<Contract> creditCardContracts, Contract oldContract) throws ServerDataException {
        for (Contract newContract : creditCardContracts) {
            // A same-identity contract with the same number is skipped and the search goes on.
            if (Contract.isSameContract(newContract, oldContract) && newContract.contractNumber != oldContract.contractNumber) {
                ArrayList<Contract> blockedContracts = getBlockedContracts();
                // indexOf uses equals on Contract, unlike the isSameContract match above.
                int oldIndex = blockedContracts.indexOf(oldContract);
                if (oldIndex != -1) {
                    blockedContracts.remove(oldIndex);
                    blockedContracts.add(oldIndex, newContract);
                    // Rewrites the dashboard and stores the edited copy as the primary list.
                    saveDashboardItems(blockedContracts);
                    List<Contract> activeContracts = getContracts(false);
                    int activeIndex = activeContracts.indexOf(oldContract);
                    // The active list is edited at the same index and stored again.
                    if (activeIndex != -1) {
                        activeContracts.remove(activeIndex);
                        activeContracts.add(activeIndex, newContract);
                        storeContracts(activeContracts, false);
                    }
                    return newContract;
                }
                // The first same-identity candidate decides: if oldContract is missing from the
                // primary list, later candidates are not tried.
                break;
            }
        }
        return null;
    }

    /**
     * A forced blocking reload of the non-primary list whose errors are only logged.
     */
    private void refreshSilently() {
        try {
            getContractList(true);
        } catch (ServerDataException e) {
            Logger.logStackTrace(e);
        }
    }

    /**
     * In legacy mode both lists come from the ContractCache; in redesign mode the primary list is
     * the repository's cached preferred contracts and the non-primary list is its cached
     * contracts.
     */
    private List<Contract> getContracts(boolean primary) {
        if (!useRedesign) return contractStore.getContracts(primary);
        if (primary) {
            return ContractsRepositoryExtensionsKt.getLegacyPreferredContractsFromCache(dataSession);
        }
        return ContractsRepositoryExtensionsKt.getLegacyContractsFromCache(dataSession);
    }

    /**
     * In legacy mode the full list and the dashboard-derived primary list are stored together.
     */
    private void persistContracts(List<Contract> contracts, List<Contract> primaryContracts) {
        if (!useRedesign) {
            contractStore.updateContracts(contracts, primaryContracts);
        } else {
            // Contracts are read from the repository in this mode
            contractStore.updateContracts(Collections.<Contract>emptyList(), Collections.<Contract>emptyList());
        }
    }

    /**
     * Stores one list under the given key and leaves the other list as it is.
     */
    private void storeContracts(List<Contract> contracts, boolean primary) {
        if (!useRedesign) {
            contractStore.setContracts(contracts, primary);
        } else {
            // Contracts are read from the repository in this mode
            contractStore.setContracts(Collections.<Contract>emptyList(), primary);
        }
    }

    /**
     * Holds the outcome of loadBlocking between the callback thread and the waiting thread;
     * contracts stays null on error.
     */
    private static class ContractResult2  {
        private List<Contract> contracts;
        private ServerDataException error;
    }

    /**
     * Maps an old and a new version of the same contract to a value; computeBalanceUpdates passes
     * the old contract first.
     */
    public interface ContractPairMapper<T> {
        T apply(Contract contract, Contract contract2);
    }
}

package util.contracts;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationListMinimalResult;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationListResult;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractKey;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractTransaction;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.contractanalytics.ContractAnalyticsTracker;
import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.observer.ObserverList;
import util.observer.ObserverNotifier;
import util.handler.StandardResultHandler;
import util.contract.ContractAccountService;
import util.contract.ContractDataStore;
import util.contract.ContractLimitService;
import util.contract.ContractManager;
import util.contracts2.AccountsCallback;
import util.manager.LogoManager;
import util.manager.LogoWorker;
import util.provider.ContractProvider;
import util.mapping5.MutationListMapper;
import util.mapping5.MutationStatusMapper;
import util.mapping5.TransactionMapper;
import util.network.DashboardService;
import util.network.DeviceRegistryService;
import util.parcel.CollectionUtils;
import util.repository2.AccountMutationSource;
import util.sessionapi.StringPair;
import util.text2.Translations;

/**
 * Serves mutation pages per contract, keeps them in the ContractDataStore and reports each load to
 * the callbacks bound for that contract. It also stores the last-seen transaction timestamp per
 * contract and checks amounts against configured limits.
 */
public class AccountRepository extends ThreadManager implements ContractAnalyticsTracker, ContractProvider, ContractAccountService {

    private final ContractManager contractProvider;
    private final DashboardService session;
    private final LogoManager imageService;
    private final AccountMutationSource mutationService;

    /**
     * Keyed by ContractKey built fresh from each Contract, so lookups rely on ContractKey
     * equality, not on the Contract instance. A list emptied by unbindAccount stays in the map.
     */
    private final Map<ContractKey, ObserverList<AccountsCallback>> contractCallbacks = new HashMap<>();

    private final Map<ContractKey, Boolean> syncingContracts = new HashMap<>();
    private final ContractDataStore accountCache;
    private final Translations configService;

    private final ContractLimitService savingTargetService;

    public AccountRepository(DashboardService session, AccountMutationSource mutationService, LogoWorker logoWorker, ContractManager contractProvider, ContractDataStore accountCache, LogoManager imageService, DeviceRegistryService deviceRegistryService, ContractLimitService savingTargetService, Translations configService) {
        super();

        this.mutationService = mutationService;
        this.contractProvider = contractProvider;
        this.accountCache = accountCache;
        this.imageService = imageService;
        this.session = session;
        this.savingTargetService = savingTargetService;
        this.configService = configService;

        logoWorker.addObserver(this);
        deviceRegistryService.addObserver(this);
    }

    /**
     * A missing entry counts as not syncing. setSyncing autoboxes through Boolean.valueOf, so a
     * stored true is the Boolean.TRUE instance and the reference comparison holds.
     */
    private boolean isSyncing(Contract contract) {

        ContractKey key = new ContractKey(contract);

        Boolean isSyncing = this.syncingContracts.get(key);

        return isSyncing != null && isSyncing == Boolean.TRUE;
    }

    private void setSyncing(Contract contract, boolean state) {

        ContractKey key = new ContractKey(contract);

        this.syncingContracts.put(key, state);
    }

    /**
     * Uses the cached page if there is one; only the saving target is looked up again.
     */
    @Override
    public void selectContract(final Contract contract) {

        this.loadAccount(contract, true, false);
    }

    /**
     * Passes force, which searchAccount treats as loadMore: the page after the cached lastKey is
     * appended.
     */
    @Override
    public void removeContract(Contract contract) {

        this.loadAccount(contract, true, true);
    }

    /**
     * Bypasses the cache and fetches mutations newer than the newest cached transaction date.
     */
    @Override
    public void refreshAccount(final Contract contract) {

        this.loadAccount(contract, false, false);
    }

    /**
     * Only contracts that already have cached data are reloaded; others wait until selected.
     */
    private void reloadIfCached(Contract contract) {

        MutationPage page = this.accountCache.getContractData(contract);

        if (page != null) {

            this.loadAccount(contract, false, false);
        }
    }

    /**
     * At most one load runs per contract. A call made while one is running is dropped, not queued.
     * The flag is cleared only by the two result handlers below.
     */
    private void loadAccount(final Contract contract, final boolean useCache, final boolean force) {

        if (isSyncing(contract))

            return;

        // Mark this contract as syncing so to prevent simultaneous updates
        setSyncing(contract, true);

        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public LoadResult load() throws ServerDataException {
                // Load the cached account data
                MutationPage page = AccountRepository.this.accountCache.getContractData(contract);

                // Only update/initialize the cache when the cache is empty, the force flag is set or the cache is not to be used
                boolean contractWasCached = page != null;
                // With useCache set and a page cached, no mutation request is made.
                if (!contractWasCached || force || !useCache) {

                    // Load the account data
                    String lastDate = getAccountLabel(page);

                    // lastDate is the newest cached transaction date, or null when nothing is
                    // cached or the list is empty.
                    SearchParams params = new SearchParams();
                    params.account = contract.contractIban;

                    // force true pages on from page.lastKey. With no cached page or no lastKey,
                    // searchAccount returns the page unchanged (possibly null) without a request.
                    // force false fetches only items newer than the newest cached date.
                    page = searchAccount(params, page, force);

                    String label = getAccountLabel(page);

                    // Compare the last and new date
                    boolean infoChanged = !CollectionUtils.areEqual(lastDate, label);
                    // A first-time load never releases contracts; only a change in the newest date
                    // of an already cached page does.
                    if (contractWasCached && infoChanged) {

                        // Release the contracts
                        AccountRepository.this.contractProvider.releaseContracts();
                    }

                    // Cache the account data
                    AccountRepository.this.accountCache.setContractData(contract, page);
                }

                // Optionally load saving target amount for active savings accounts
                boolean savingTargetUnavailable = false;
                MutationAmountInfo savingTarget = null;
                try {
                    // Only active euro savings accounts get a saving target; others get null. A
                    // lookup failure does not fail the load: mutations are still delivered and the
                    // failed flag is set.
                    if (contract.isActiveSavingsInEuro()) {

                        savingTarget = AccountRepository.this.savingTargetService.getSavingTarget(contract, useCache);
                    }
                } catch (ServerDataException e) {

                    savingTargetUnavailable = true;
                }

                return new LoadResult(new MutationPage(page), savingTarget, savingTargetUnavailable);
            }
        }, new StandardResultHandler<LoadResult>() {
            @Override
            public void onResult(LoadResult result) {

                // Update caller
                notifyLoaded(contract, result.page, result.savingTarget, result.failed);

                // Cleared only after notifying, so a load requested from inside onAccountsLoaded
                // for the same contract is still dropped.
                setSyncing(contract, false);
            }

            @Override
            public void onError(ServerDataException e) {

                // Notify caller of error
                notifyError(contract, e);

                // Same ordering as onResult: callbacks run while the contract still counts as
                // syncing.
                setSyncing(contract, false);
            }
        });
    }

    /**
     * loadMore true pages backwards by lastKey and returns currentPage unchanged when there is no
     * next key. Otherwise it loads news since the newest transaction date, or without a timestamp
     * when the page is null or empty.
     */
    @Override
    public MutationPage searchAccount(SearchParams params, MutationPage currentPage, boolean loadMore) throws ServerDataException {

        // Determine whether we're loading the next page of mutation or reloading (parts of) the list
        String lastKey = null;
        String timestamp = null;
        if (loadMore) {

            if (currentPage == null || currentPage.lastKey == null)
                return currentPage;

            // Load the next page of mutations
            lastKey = currentPage.lastKey;
        } else {

            // Load news since the last timestamp
            timestamp = getAccountLabel(currentPage);
        }

        // Load the account data
        MutationListResult loadedMutations = this.mutationService.searchMutations(params, lastKey, timestamp);

        List<MutationItem> mutations = new MutationListMapper().convert(loadedMutations);;

        // Link to contracts
        prepareMutations(mutations);

        // Queue the logo key of each loaded mutation for a later batch fetch of its metadata
        for (MutationItem item : mutations) {

            this.imageService.queueLogoKey(item.getMutationKey());
        }

        // When the server sets clearCacheIndicator, existing mutations are discarded before the
        // loaded ones are merged.
        return mergeMutations(currentPage, loadedMutations.mutationsList.clearCacheIndicator, loadMore, mutations, loadedMutations);
    }
    /**
     * Clears the cached account data and saving targets
     */
    @Override
    public void onSessionEnd() {


        // Clear cached data
        this.accountCache.clearContractData();

        this.savingTargetService.clearCache();
    }

    /**
     * Registers a callback class for updates to a specific account
     *  @param contract The contract to listen to
     * @param callback The callback to notify
     */
    @Override
    public void bindAccount(Contract contract, AccountsCallback callback) {

        // Keys are rebuilt per call, so binding with another Contract instance for the same
        // contract shares one list.
        ObserverList<AccountsCallback> callbacks = this.contractCallbacks.get(new ContractKey(contract));

        if (callbacks == null) {

            callbacks = new ObserverList<>();
            this.contractCallbacks.put(new ContractKey(contract), callbacks);
        }

        callbacks.addObserver(callback);
    }

    /**
     * Unregisters a callback class for a specific account
     *  @param contract The contract to listen to
     * @param callback The callback to notify
     */
    @Override
    public void unbindAccount(Contract contract, AccountsCallback callback) {

        ObserverList<AccountsCallback> callbacks = this.contractCallbacks.get(new ContractKey(contract));
        if (callbacks != null) {

            callbacks.removeObserver(callback);
        }
    }

    private void notifyLoaded(final Contract contract, final MutationPage page, final MutationAmountInfo savingTarget, final boolean failed) {

        // Contracts without bound callbacks still get their cache updated; the result is just not
        // delivered.
        ObserverList<AccountsCallback> callbacks = this.contractCallbacks.get(new ContractKey(contract));
        if (callbacks != null) {

            callbacks.notifyObservers(new ObserverNotifier() {
                @Override
                public void notify(Object observer) {

                    notifyCallback((AccountsCallback) observer);
                }

                public void notifyCallback(AccountsCallback callback) {

                    callback.onAccountsLoaded(page, savingTarget, failed);
                }
            });
        }
    }

    private void notifyError(final Contract contract, final ServerDataException error) {

        ObserverList<AccountsCallback> callbacks = this.contractCallbacks.get(new ContractKey(contract));
        if (callbacks != null) {

            callbacks.notifyObservers(new ObserverNotifier() {
                @Override
                public void notify(Object observer) {

                    notifyCallback((AccountsCallback) observer);
                }

                public void notifyCallback(AccountsCallback callback) {

                    callback.onError(error);
                }
            });
        }
    }

    /**
     * Uploads a new image
     *
     * @param item The mutation item to upload the image for
     * @param bitmap The image to upload
     * @param callback The result handler
     */
    @Override
    public void uploadAccountImage(MutationItem item, Bitmap bitmap, final StandardResultHandler<Void> callback) {

        // Inform image repository
        StandardResultHandler<LogoInformation> result = new StandardResultHandler<LogoInformation>() {
            @Override
            public void onResult(LogoInformation result) {

                callback.onResult(null);
            }

            @Override
            public void onError(ServerDataException e) {

                callback.onError(e);
            }
        };

        // Success is passed on without the LogoInformation; callers only learn that the upload
        // finished.
        this.imageService.updateLogo(item.getMutationKey(), bitmap, false, result);
    }

    @Override
    public void updateAccount(final Contract contract, final MutationItem item, final StandardResultHandler<MutationItem> callback) {

        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public MutationItem load() throws ServerDataException {

                // Matches the cached item by sourceEnquiryNumber, ignoring case, and takes the
                // first match. With no cache or no match the callback gets null and no request is
                // made. The request uses the passed item, but the status is applied to the cached
                // one.
                MutationPage page = accountCache.getContractData(contract);

                MutationItem foundItem = null;
                if (page != null && page.mutations != null) {

                    for (MutationItem nextItem : page.mutations) {

                        if (nextItem.sourceEnquiryNumber != null && nextItem.sourceEnquiryNumber.equalsIgnoreCase(item.sourceEnquiryNumber)) {

                            foundItem = nextItem;
                            break;
                        }
                    }
                }

                if (foundItem != null) {

                    TransactionMapper mapper = new TransactionMapper(contract);

                    StringPair pair = mapper.convert(item);

                    MutationListMinimalResult minimalResult = mutationService.getMutation(pair);

                    MutationStatusMapper statusMapper = new MutationStatusMapper(foundItem);

                    return statusMapper.convert(minimalResult);
                }

                return null;
            }
        }, callback);
    }

    /**
     * Loads an account asynchronously
     * @param params The search parameters
     */
    @Override
    public void searchAccountAsync(final SearchParams params, final String accountNumber, StandardResultHandler<MutationPage> callback) {

        ExceptionlessTask task = new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public MutationPage load() throws ServerDataException {
                return loadFirstPage(params, accountNumber);
            }
        };

        this.fetchInstructionAsync(task, callback);
    }

    /**
     * accountNumber doubles as the paging key. A non-empty value loads the page after it. Null
     * loads the newest page, and the null lastKey is then replaced by the server's
     * lastMutationKey.
     */
    private MutationPage loadFirstPage(SearchParams params, String accountNumber) throws ServerDataException {
        MutationPage startPage = new MutationPage();
        startPage.mutations = new ArrayList<MutationItem>();
        startPage.lastKey = accountNumber;

        boolean loadMore = !TextUtils.isEmpty(accountNumber);

        // Initialize a default first page with the given key
        return searchAccount(params, startPage, loadMore);
    }

    @Override
    public MutationPage findAccount(SearchParams params, String accountNumber) throws ServerDataException {

        return loadFirstPage(params, accountNumber);
    }

    @Override
    public void setAccountName(Contract contract, String transactionTimestamp) {

        // Updates this contract's entry, or appends a new one, in the returned list, then saves
        // the whole list in the background. Both handlers are empty, so a failed save is not
        // reported.
        final List<ContractTransaction> lastSeenList = this.session.clearNotifications().getLastSeenMutationsPerContractId();

        // Find the associated last seen mutation
        ContractTransaction lastSeen = null;
        for (ContractTransaction nextItem : lastSeenList) {

            if (nextItem.contractId.equals(contract.contractId)) {

                lastSeen = nextItem;
                break;
            }
        }

        if (lastSeen == null) {

            lastSeen = new ContractTransaction();
            lastSeenList.add(lastSeen);
        }

        // Update the last seen mutation
        lastSeen.contractId = contract.contractId;
        lastSeen.transactionTimestamp = transactionTimestamp;

        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {

                return save();
            }

            public Void save() throws ServerDataException {

                AccountRepository.this.session.setAccounts(lastSeenList);

                return null;
            }
        }, new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void result) {

            }

            @Override
            public void onError(ServerDataException e) {

            }
        });
    }

    /**
     * Null when the list is missing or holds no entry for this contract.
     */
    @Override
    public String getAccountNumber(Contract contract) {

        List<ContractTransaction> lastSeenList = this.session.clearNotifications().getLastSeenMutationsPerContractId();
        if (lastSeenList != null) {

            for (ContractTransaction next : lastSeenList) {

                if (next.contractId.equals(contract.contractId))
                    return next.transactionTimestamp;
            }
        }

        return null;
    }

    /**
     * The first item is the top of the list, where mergeMutations puts refreshed items. For [d3,
     * d2, d1] this gives d3. Null for a null page, a null list or an empty list.
     */
    @Override
    public String getAccountLabel(MutationPage page) {

        return page != null && page.mutations != null && page.mutations.size() > 0 ? page.mutations.get(0).transactionDate : null;
    }

    /**
     * Handles an event for a contract
     * @param contract The contract that is the subject of the event
     * @param isNew Whether the contract is new or not
     */
    @Override
    public void trackContractEvent(Contract contract, boolean isNew) {

        // Reload the contract if its account data is cached
        if (!isNew)
            reloadIfCached(contract);
    }

    /**
     * Determines if the given amount is within the allowed range for the contract
     *  @param contract The account that is to receive the amount (the account to compare against)
     * @param amount The amount to check
     */
    @Override
    public boolean isWithinBalance(Contract contract, Amount amount) {


        // The receiving account is not transferable
        if (!isTransferable(contract))
            return false;

        // Determine the min and max allowed amount
        Amount lowerLimit = getMinAllowedAmount();
        Amount upperLimit = getMaxAllowedAmount();

        // Determine whether the amount is in range
        return isAmountInRange(amount, lowerLimit, upperLimit);
    }

    /**
     * Only signable euro accounts with full debit transfer qualify; a limited debit option
     * excludes the account.
     */
    private static boolean isTransferable(Contract contract) {

        if (!contract.isSignableEuroAccount())
            return false;

        if (!contract.hasTransferOption(Contract.ContractTransferOption.TRANSFER_DEBIT))
            return false;

        return !contract.hasTransferOption(Contract.ContractTransferOption.LIMITED_TRANSFER_DEBIT);
    }

    /**
     * Any missing limit rejects the amount, so with no valid config nothing is allowed. Only zero
     * or negative amounts are compared. For limits 100 and 50000 cents, negated to -100 and
     * -50000: -2500 passes, -50 and 0 fail, +2500 fails on sign.
     */
    private static boolean isAmountInRange(Amount highlightedAmount, Amount minAllowedAmount, Amount maxAllowedAmount) {

        if (highlightedAmount == null || minAllowedAmount == null || maxAllowedAmount == null)
            return false;

        if (highlightedAmount.isPositive())
            return false;

        // Negate the limits so they can be compared with the amount
        minAllowedAmount.negate();
        maxAllowedAmount.negate();

        // Check if the amount is between the min and max limit
        return highlightedAmount.compareValue(minAllowedAmount) <= 0 && highlightedAmount.compareValue(maxAllowedAmount) >= 0;
    }

    /**
     * The config value is whole cents, e.g. "150" is 1.50 in the default currency. Empty,
     * non-integer (such as "1.50"), zero or negative values all yield null.
     */
    private Amount getMinAllowedAmount() {

        Amount minAmount = null;

        // Retrieve the min amount in cents from the config
        String lowerLimitInCents = this.configService.getCurrentLanguageString("TIKKIE_ALLOWED_MIN_AMOUNT_IN_CENTS");
        if (!TextUtils.isEmpty(lowerLimitInCents)) {

            try {
                // Initialize the min amount from the value in cents
                minAmount = new Amount(Long.valueOf(lowerLimitInCents), CurrencyRegistry.DEFAULT_CODE);
            } catch (NumberFormatException e) {
            }
        }

        // Filter out zero or negative amounts
        if (minAmount != null && (minAmount.isZero() || minAmount.isNegative())) {
            minAmount = null;
        }

        return minAmount;
    }

    /**
     * Same parsing rules as getMinAllowedAmount: only a positive whole number of cents is kept.
     */
    private Amount getMaxAllowedAmount() {

        Amount maxAmount = null;

        // Retrieve the max amount in cents from the config
        String upperLimitInCents = this.configService.getCurrentLanguageString("TIKKIE_ALLOWED_MAX_AMOUNT_IN_CENTS");
        if (!TextUtils.isEmpty(upperLimitInCents)) {

            try {
                // Initialize the max amount from the value in cents
                maxAmount = new Amount(Long.valueOf(upperLimitInCents), CurrencyRegistry.DEFAULT_CODE);
            } catch (NumberFormatException e) {
            }
        }

        // Filter out zero or negative amounts
        if (maxAmount != null && (maxAmount.isZero() || maxAmount.isNegative())) {
            maxAmount = null;
        }

        return maxAmount;
    }

    /**
     * prepend true appends an older page at the end and always takes the new lastKey. False puts
     * newer items on top and keeps lastKey unless it is missing or the list was cleared. Example:
     * [c, b] with key K1 plus refresh [e, d] gives [e, d, c, b] with key K1; loading more then
     * adds [a] with key K0, giving [e, d, c, b, a] with key K0. A non-null currentPage must have a
     * non-null mutations list.
     */
    public MutationPage mergeMutations(MutationPage currentPage, boolean clearCache, boolean prepend, List<MutationItem> mutations, MutationListResult apiResult) {

        if (currentPage != null) {

            if (clearCache) {
                // Clear existing mutations
                currentPage.mutations.clear();
            }

            if (prepend) {
                // Append to the end of the existing list
                currentPage.mutations.addAll(mutations);
            } else {
                // Add to the top of the existing list
                currentPage.mutations.addAll(0, mutations);
            }

            // Only update the last key value when it is missing, when appending or if the cache was cleared
            if (currentPage.lastKey == null || prepend || clearCache)
                currentPage.lastKey = apiResult.mutationsList.lastMutationKey;

            return currentPage;
        } else {

            // Initialize a default first page
            MutationPage page = new MutationPage();
            // With no current page, the mapped list itself becomes the page's list.
            page.mutations = mutations;
            page.lastKey = apiResult.mutationsList.lastMutationKey;

            return page;
        }
    }

    public void prepareMutations(List<MutationItem> mutations) {

        // Links against the contracts active at this moment.
        ArrayList<Contract> contracts = this.contractProvider.getActiveContracts();

        for (MutationItem item : mutations) {

            item.linkContracts(contracts);

            item.clearAccountNumberIfMfg();
        }
    }

    /**
     * failed refers only to the saving-target lookup, not to the mutations.
     */
    private static class LoadResult {

        public MutationPage page;
        public MutationAmountInfo savingTarget;
        public boolean failed;

        private LoadResult(MutationPage page, MutationAmountInfo savingTarget, boolean failed) {
            this.page = page;
            this.savingTarget = savingTarget;
            this.failed = failed;
        }
    }

    @Override
    public void onSessionStart() {

    }
}

/*
 * Serves credit card data to the screens: the customer's credit card contracts, per-card account
 * details with transactions, the terms text, and enrollment approval or cancellation requests.
 * Each handler-based method wraps its work in an ExceptionlessTask and passes it, with the
 * caller's handler, to fetchInstructionAsync. The synchronous getters do the same work directly.
 * Contract lists come from the repository and are cached, or, when the new-account-overview toggle
 * is on, from ContractsRepository without caching. Account details are cached per contract id.
 * Both caches are dropped on session start and end, and each fetched contract has its logo key
 * queued.
 */
package util.creditcards.presenter;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardApprovalResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardCancellationResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardsListResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAccount;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardContractList;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardTransaction;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.registration.MarkupFormatter;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import util.task2.ExceptionlessTask;
import util.threading.ObserverHolder;
import util.observer.ObserverNotifier;
import util.handler.StandardResultHandler;
import util.contracts3.ContractsRepository;
import util.contracts3.ContractsRepositoryExtensionsKt;
import util.creditcards.repository.CreditCardRepository;
import util.creditcards.view.CreditCardsView;
import util.debitcard.ContractListResult;
import util.service2.TranslationService;
import util.manager.AccountStore;
import util.manager.LogoManager;
import util.manager.LogoWorker;
import util.device6.DeviceRegistration;
import util.provider.ContractProvider;
import util.mapper5.ContractFilter;
import util.mapper5.ContractMapper;
import util.masking.ContractMasking;
import util.mapper4.CreditCardsListMapper;
import util.network.DashboardService;
import util.network.DeviceRegistryService;
import util.task.Task2;
import util.text2.Translations;

public class CreditCardsPresenter extends ObserverHolder<Task2> implements ContractProvider, CreditCardsView {

    /**
     * Account details keyed by contract id, filled by getCreditCard and emptied on session start
     * and end. The wrapper makes single get, put and clear calls synchronized.
     */
    private final Map<String, CreditCardAccount> creditCardsByContract = Collections.synchronizedMap(new HashMap<String, CreditCardAccount>());

    private final CreditCardRepository repository;
    private final ContractsRepository contractSource;
    private final DashboardService sessionStore;
    private final LogoManager logoManager;
    private final DeviceRegistryService deviceRegistry;
    private final TranslationService translationService;
    private final Translations translations;
    private final AccountStore accountStore;

    /**
     * Fixed at construction from the new-account-overview toggle. When true, contracts come from
     * ContractsRepository and cachedCreditCards is never written.
     */
    private final boolean bypassCache;

    /**
     * Last contract list built from the repository. fetchCreditCards reuses and updates it in
     * place until a session start or end sets it back to null.
     */
    private CreditCardContractList cachedCreditCards;

    public CreditCardsPresenter(CreditCardRepository repository,
                                ContractsRepository contractSource,
                                DashboardService sessionStore,
                                LogoManager logoManager,
                                LogoWorker logoWorker,
                                TranslationService translationService,
                                DeviceRegistryService deviceRegistry, Translations translations,
                                AccountStore accountStore,
                                FeatureToggleChecker featureToggleChecker) {
        this.repository = repository;
        this.contractSource = contractSource;
        this.sessionStore = sessionStore;
        this.logoManager = logoManager;
        this.deviceRegistry = deviceRegistry;
        this.translationService = translationService;
        this.translations = translations;
        this.accountStore = accountStore;
        this.bypassCache = featureToggleChecker.isNewAccountOverview();
        logoWorker.addObserver(this);
    }

    @Override
    public void loadIdinData(final StandardResultHandler<Boolean> resultHandler) {

        // Returns TRUE when the selected account's base number clears the threshold, or when the
        // session already records the answer. Otherwise it returns whether the customer has no
        // credit card contract at all.
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return checkShowPromotion();
            }

            public Boolean checkShowPromotion() throws ServerDataException {
                // Threshold digit read from the translations, with -1 passed as the default.
                int start = translations.getInt("PROMOTION_ADD_CC_ACCOUNTOVERVIEW_NUMBER", -1);

                // The last digit of the base number decides whether the promotion is shown
                UserProfile account = accountStore.getSelectedAccount();
                // A last digit above the threshold returns TRUE at once. With threshold 4, base
                // number 1237 gives 7 > 4 and passes, while 1233 gives 3 and falls through. With
                // the default -1, every non-negative base number passes.
                if (account != null && start < account.baseNumber % 10) {
                    return Boolean.TRUE;
                }

                // Once the session records that credit cards were checked, the stored interaction
                // flag is the answer and no contract fetch is needed.
                SessionData sessionData = sessionStore.clearNotifications();
                if (sessionData.hasCheckedCreditCards()) {
                    return sessionData.hasInteractedCreditCards();
                }

                // Fetches the contracts, possibly from cache, stores the inverse of active as the
                // visible flag, and returns true only when no contract exists.
                CreditCardContractList cards = getCreditCardContractList();
                sessionStore.setVisible(!cards.active);
                return !cards.active;
            }
        }, resultHandler);
    }

    @Override
    public void isAvailable() {

        // Sets the session's visible flag to true. Both the result and any error are ignored, so
        // callers get no feedback.
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return markAsSeen();
            }

            public Void markAsSeen() throws ServerDataException {
                sessionStore.setVisible(true);
                return null;
            }
        }, new StandardResultHandler<Void>() {
            @Override
            public void onResult(final Void value) {
                /* Do nothing */
            }

            @Override
            public void onError(final ServerDataException e) {
                /* Do nothing */
            }
        });
    }

    @Override
    public CreditCardContractList getCreditCardContractList() throws ServerDataException {
        return fetchCreditCards();
    }

    /**
     * Synchronized so concurrent callers cannot build or mutate cachedCreditCards at the same
     * time.
     */
    synchronized private CreditCardContractList fetchCreditCards() throws ServerDataException {
        List<Contract> contracts;
        // Cache hit: the same cached object gets its pending flag and contract labels refreshed
        // from the current session and is then returned. Anyone holding that object sees the
        // update too.
        if (!bypassCache && cachedCreditCards != null) {
            SessionData sessionData = sessionStore.clearNotifications();
            cachedCreditCards.pending = sessionData.hasGivenApprovalCreditCards();
            cachedCreditCards.contracts = ContractFilter.applyLabels(cachedCreditCards.contracts, sessionData.getContractAliases());
            return cachedCreditCards;
        }

        if (bypassCache) {
            // Toggle path: contracts come from ContractsRepository with false passed, skipping the
            // mapping and filtering below.
            contracts = ContractsRepositoryExtensionsKt.getLegacyCreditCardContractsSync(contractSource, false);
        } else {
            ContractListResult contractsResult = repository.fetchContracts();
            // Repository path: map the raw result to contracts, keep the unique ones per
            // filterUnique with the flags true and false, then apply the session's contract
            // aliases as labels.
            contracts = ContractMapper.toContracts(contractsResult);
            contracts = ContractFilter.filterUnique(contracts, true, false);
            contracts = ContractFilter.applyLabels(contracts, sessionStore.clearNotifications().getContractAliases());
        }

        // Logo keys are queued on every fetch that misses the cache, in both paths.
        storeContracts(contracts);

        CreditCardContractList data = new CreditCardContractList();
        data.contracts = contracts;
        // active is false for a null or empty list, which loadIdinData turns into a visible flag
        // and a true result.
        data.active = contracts != null && contracts.size() > 0;
        data.pending = sessionStore.clearNotifications().hasGivenApprovalCreditCards();
        // Only the repository path is cached; with the toggle on, every call fetches again.
        if (!bypassCache) {
            cachedCreditCards = data;
        }
        return data;
    }

    /**
     * Queues the logo key of every fetched contract. A null list is skipped.
     */
    private void storeContracts(List<Contract> contracts) {
        if (contracts != null) {
            for (Contract contract : contracts) {
                LogoKey key = ContractMasking.toProductKey(contract);
                logoManager.queueLogoKey(key);
            }
        }
    }

    @Override
    public void loadCreditCards(final StandardResultHandler<CreditCardContractList> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public CreditCardContractList load() throws ServerDataException {
                return fetchCreditCards();
            }
        }, resultHandler);
    }

    @Override
    public void onSessionStart() {
        // Drops both caches so data from a previous session is never served; the next calls fetch
        // again.
        this.cachedCreditCards = null;
        creditCardsByContract.clear();
    }

    @Override
    public void onSessionEnd() {
        // Same reset as onSessionStart, so no cached card data outlives the session.
        this.cachedCreditCards = null;
        creditCardsByContract.clear();
    }

    @Override
    public CreditCardAccount getCreditCard(Contract contract, boolean refresh) throws ServerDataException {

        // Without refresh, a cached account is returned. A missing key or a stored null counts as
        // a miss and falls through to the backend.
        if (!refresh) {
            if (creditCardsByContract.containsKey(contract.contractId)) {
                CreditCardAccount cached = creditCardsByContract.get(contract.contractId);
                if (cached != null) {
                    return cached;
                }
            }
        }

        // The backend request covers just this one contract.
        Set<Contract> contractsList = new HashSet<>();
        contractsList.add(contract);

        CreditCardsListResult listResult = repository.getCreditCardsList(contractsList);
        for (CreditCardsListResult.CreditCardAccountEntry entry : listResult.creditCardAccountList.creditCardAccounts) {
            // Entries are matched on the contract number as text, so contractNumber 123456789
            // matches "123456789". Null entries or accounts are skipped, and the first match is
            // mapped, cached under the contract id and returned.
            if (entry != null && entry.creditCardAccount != null
                    && String.valueOf(contract.contractNumber).equals(entry.creditCardAccount.contractNumber)) {
                CreditCardAccount creditCardAccount = toCreditCard(entry);
                creditCardsByContract.put(contract.contractId, creditCardAccount);
                return creditCardAccount;
            }
        }

        // No matching entry, including an empty list, ends in a CLIENT-type exception.
        throw new ServerDataException(IceException.IceExceptionType.CLIENT, "Failed to get result for requested credit card");
    }

    private CreditCardAccount toCreditCard(CreditCardsListResult.CreditCardAccountEntry entry) throws ServerDataException {
        // A new mapper is built per conversion; mapping errors surface as ServerDataException.
        CreditCardsListMapper mapper = new CreditCardsListMapper();
        return mapper.convert(entry);
    }

    @Override
    public void loadTermsAndConditions(final Language language, final StandardResultHandler<String> resultHandler) {

        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return loadTerms();
            }

            public String loadTerms() throws ServerDataException {

                final String key = "visualBankingTermsAndConditionsCreditcards1";

                List<String> keyList = new ArrayList<>();
                keyList.add(key);
                // Asks for that single key in the requested language with false passed. The result
                // map is read by the same key and cast to String.
                Map<?, ?> texts = translationService.loadTexts(keyList, language, false);
                String terms = (String) texts.get(key);
                // TextUtils.isEmpty treats null and empty alike, so a missing or blank text
                // becomes a SERVER-type exception instead of an empty page.
                if (TextUtils.isEmpty(terms)) {
                    throw new ServerDataException(IceException.IceExceptionType.SERVER, "CMS key '" + key + "' not found");
                }
                // Only non-empty text reaches the bold-font HTML conversion.
                return MarkupFormatter.toBoldFontHtml(terms);
            }
        }, resultHandler);
    }

    @Override
    public void resetAllViews() {
        // Calls execute on each registered Task2 observer through notifyObservers.
        notifyObservers(new ObserverNotifier<Task2>() {
            @Override
            public void notify(Task2 observer) {
                runTask(observer);
            }

            public void runTask(Task2 observer) {
                observer.execute();
            }
        });
    }

    @Override
    public void searchTransactions(final Contract contract, final SearchParams params,
                                   final StandardResultHandler<List<CreditCardTransaction>> resultHandler) {

        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return search();
            }

            public List<CreditCardTransaction> search() throws ServerDataException {
                return filterTransactions(contract, params);
            }
        }, resultHandler);
    }

    private List<CreditCardTransaction> filterTransactions(Contract contract,
                                                           SearchParams params) throws ServerDataException {
        // Reads the account through the per-contract cache with refresh false, so a search reuses
        // loaded details and fetches only on a miss. A failed fetch is thrown as
        // ServerDataException.
        CreditCardAccount creditCardAccount = getCreditCard(contract, false);
        List<CreditCardTransaction> transactions = creditCardAccount.transactions;
        List<CreditCardTransaction> filtered = new ArrayList<>();

        SearchParams.SearchFilter searchFilter = params.getSearchFilter();

        // A null transaction list yields an empty result rather than an error.
        if (transactions != null) {
            for (CreditCardTransaction transaction : transactions) {
                // CREDIT keeps negative amounts and DEBIT keeps zero and positive ones, each only
                // if the amount or text filter also matches. Any other type adds nothing.
                switch (params.creditTransaction) {
                    case CREDIT:
                        if (matchesFilter(searchFilter, transaction, params) && transaction.amount.isNegative()) {
                            filtered.add(transaction);
                        }
                        break;

                    case DEBIT:
                        if (matchesFilter(searchFilter, transaction, params) && !transaction.amount.isNegative()) {
                            filtered.add(transaction);
                        }
                        break;
                }
            }
        }
        return filtered;
    }

    private boolean matchesFilter(SearchParams.SearchFilter searchFilter,
                                  CreditCardTransaction transaction,
                                  SearchParams params) {

        // Compares on magnitude: a new Amount built from the transaction amount gets its cents
        // made non-negative, so -1250 cents becomes 1250. Credits and debits are thus filtered on
        // the same scale.
        Amount absAmount = new Amount(transaction.amount);
        absAmount.setCents(Math.abs(absAmount.getCents()));
        switch (searchFilter) {
            case EXACT_AMOUNT:
                if (absAmount.equals(params.amountFrom)) {
                    return true;
                }
                break;

            case RANGE:
                // Both bounds are inclusive. With from 10.00 and to 20.00, both 10.00 and 20.00
                // match while 20.01 does not.
                if (absAmount.compareValue(params.amountFrom) >= 0
                        && absAmount.compareValue(params.amountTo) <= 0) {
                    return true;
                }
                break;

            case GREATER_THAN:
                // Strictly greater than amountFrom; an amount equal to it is excluded.
                if (absAmount.compareValue(params.amountFrom) > 0) {
                    return true;
                }
                break;

            case LESSER_THAN:
                // Strictly less than amountTo, the upper bound, not amountFrom.
                if (absAmount.compareValue(params.amountTo) < 0) {
                    return true;
                }
                break;

            case TEXT_SEARCH:
                // A null search text matches nothing. Otherwise the text is lowercased once with
                // Locale.US, so case folding does not depend on the device locale; "Coffee" then
                // matches a description "COFFEE BAR".
                if (params.searchText != null) {
                    String searchText = params.searchText.toLowerCase(Locale.US);
                    // A match in either the description or the merchant description is enough.
                    if (containsIgnoreCase(transaction.description, searchText)
                            || containsIgnoreCase(transaction.merchantDescription, searchText)) {
                        return true;
                    }
                }
                break;

            // Filters without a case here match nothing.
            default:
                break;
        }
        return false;
    }

    private boolean containsIgnoreCase(String value, String searchText) {
        // Null values never match; searchText must already be lowercased by the caller.
        return value != null && value.toLowerCase(Locale.US).contains(searchText);
    }

    @Override
    public void approveEnrollment(final List<String> contractNumbers,
                                  final StandardResultHandler<SigningItems> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return approve();
            }

            public SigningItems approve() throws ServerDataException {

                // Posts the approval for the given contract numbers and turns the returned request
                // into signing items.
                CreditCardApprovalResult result = repository.requestApproval(contractNumbers);
                return toEnrollmentResult(result.creditCardApprovalRequest);
            }
        }, resultHandler);
    }

    @Override
    public void cancelEnrollment(final List<String> contractNumbers,
                                 final StandardResultHandler<SigningItems> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return cancel();
            }

            public SigningItems cancel() throws ServerDataException {

                CreditCardCancellationResult result = repository.requestCancellation(contractNumbers);
                // The cancellation result's request goes through the same converter as approval.
                return toEnrollmentResult(result.creditCardCancellationRequest);
            }
        }, resultHandler);
    }

    private SigningItems toEnrollmentResult(CreditCardApprovalResult.CreditCardApprovalRequest creditCardApprovalRequest) throws ServerDataException {
        // Exactly one key-value pair is signed: the request id's sourceId and id.
        SigningKeyValue[] SigningKeyValues = new SigningKeyValue[1];
        SigningKeyValues[0] = new SigningKeyValue(creditCardApprovalRequest.id.sourceId, creditCardApprovalRequest.id.id);

        // The device registry builds the registration for those same pairs, and both are returned
        // together.
        DeviceRegistration registration = deviceRegistry.buildRequest(SigningKeyValues);

        return new SigningItems(SigningKeyValues, registration);
    }

}

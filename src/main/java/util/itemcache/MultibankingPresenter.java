/*
 * Backs the multibanking screens by wrapping each blocking repository, CMS or opt-in call in an
 * ExceptionlessTask and handing it, with the caller's handler, to fetchInstructionAsync.
 * fetchItemSettings and fetchItemLabel keep raw CMS values in cmsCache, and loadIdinData turns
 * those values into opt-in terms, so they must run before it. Accounts flow through accountCache:
 * fetchItemList fills it when balances are requested, and isAvailable hands out copies. A first
 * transaction page, loaded through fetchItemStatus, replaces transactionPage and currentAccount,
 * while fetchItemById appends later pages to that same object.
 */
package util.itemcache;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.AccountsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.BalancesResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingProvidersResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.TransactionsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Mutation;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.MutationPage;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingInfo;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingProvider;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;
import com.calrinor.nl.mobile.payments.shared.registration.ColorTextFormatter;
import com.calrinor.nl.mobile.payments.shared.registration.OptInProductType;
import com.calrinor.nl.mobile.payments.shared.registration.OptInRegistrationService;
import com.google.gson.JsonSyntaxException;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.service2.TranslationService;
import util.provider.ContractProvider;
import util.converter.StringToUriConverter;
import util.device6.DeviceRegistration;
import util.handler.StandardResultHandler;
import util.log.Logger;
import util.manager.LogoWorker;
import util.mapping4.AccountListMapper;
import util.mapping4.BalanceMapper;
import util.mapping4.ConsentValuesMapper;
import util.mapping4.ExternalAccountMapper;
import util.mapping4.OfferingListMapper;
import util.mapping4.OfferingProviderMapper;
import util.mapping4.TransactionListMapper;
import util.network.DeviceRegistryService;
import util.observer.ObserverNotifier;
import util.threading.ObserverHolder;
import util.optin.OptInProductRequest;
import util.optin.OptInTerms;
import util.optinresult.OptInRegistrationResult;
import util.providers.ProvidersApi;
import util.sessionmapper.SignItemMapper;
import util.task2.ExceptionlessTask;
import util.text2.Translations;
import util.tracker.StateTracker;

/**
 * Presenter for the multibanking screens. Every fetch runs through fetchInstructionAsync and reports to its
 * handler. Three pieces of session state live here: raw CMS values in cmsCache, accounts in
 * accountCache, and the last transaction page with the account it was loaded for. clearSession
 * resets all three.
 */
public class MultibankingPresenter
        extends ObserverHolder<Reloadable>
        implements ItemStoreView,
        ContractProvider {

    /**
     * Account store shared by the list methods; written by fetchItemList (balance run) and
     * storeItems, emptied by clearNotifications and onSessionEnd.
     */
    private final ItemStore accountCache;
    private final TranslationService translationService;
    private final DeviceRegistryService deviceRegistryService;
    private final OptInRegistrationService optInRegistrationService;

    /**
     * Raw, unformatted CMS values keyed by CMS key; later consumed whole by ConsentValuesMapper,
     * which rejects any empty value.
     */
    private final Map<String, String> cmsCache = new HashMap<>();
    private final ProvidersApi multibankingRepository;
    /**
     * Last loaded transaction page; pagination results are merged into this object rather than
     * replacing it.
     */
    private MutationPage transactionPage;
    private final StateTracker analyticsEventTracker;
    private final Analytics analyticsService;
    /**
     * Account whose first page is held in transactionPage; fetchItemStatus compares against it to
     * decide whether the held page can be reused.
     */
    private Transaction currentAccount;
    private final Translations featureToggles;

    /**
     * The logo worker is not kept in a field; it is only used to register this presenter as its
     * observer.
     */
    public MultibankingPresenter(
            ItemStore accountCache,
            TranslationService translationService,
            DeviceRegistryService deviceRegistryService,
            OptInRegistrationService optInRegistrationService,
            ProvidersApi multibankingRepository,
            LogoWorker logoWorker,
            StateTracker analyticsEventTracker,
            Analytics analyticsService,
            Translations featureToggles) {
        this.accountCache = accountCache;
        this.translationService = translationService;
        this.deviceRegistryService = deviceRegistryService;
        this.optInRegistrationService = optInRegistrationService;
        this.multibankingRepository = multibankingRepository;
        this.analyticsEventTracker = analyticsEventTracker;
        this.analyticsService = analyticsService;
        this.featureToggles = featureToggles;

        // Starts with an empty page so that transactionPage is never null, which onSessionEnd
        // relies on when it resets the mutations.
        transactionPage = new MutationPage();
        transactionPage.setMutations(Collections.<Mutation>emptyList());

        logoWorker.addObserver(this);
    }

    @Override
    public void onSessionStart() {
    }

    /**
     * Loads one CMS text and delivers it formatted; unlike fetchItemLabel it does not store the
     * raw value in cmsCache.
     */
    @Override
    public void fetchItemText(
            final String key,
            final boolean preview,
            final Language locale,
            StandardResultHandler<String> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<String>() {
            @Override
            public String execute() throws ServerDataException {
                Map<String, String> translations = translationService.loadTexts(Arrays.asList(key), locale, preview);
                String result = translations.get(key);

                // isEmpty covers both a key absent from the response (null) and an empty value,
                // and both fail the task.
                if (TextUtils.isEmpty(result)) {
                    throw new ServerDataException(IceException.IceExceptionType.NETWORK, "CMS key '" + key + "' not found");
                }

                return new ColorTextFormatter().convert(result);
            }


        }, resultHandler);
    }

    /**
     * Loads two CMS keys in one request and returns a map where key1 holds formatted text and key2
     * holds the converted link as a string.
     */
    @Override
    public void fetchItemSettings(
            final String key1,
            final String key2,
            final boolean preview,
            final Language locale,
            StandardResultHandler<Map<String, String>> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<Map<String, String>>() {
            @Override
            public Map<String, String> execute() throws ServerDataException {
                // Ask for both links in one go and save them for later.
                Map<String, String> translations = translationService.loadTexts(Arrays.asList(key1, key2), locale, preview);
                String value1 = translations.get(key1);
                String value2 = translations.get(key2);

                // If either value is missing, the task fails and nothing is cached, so cmsCache is
                // only ever updated with a complete pair.
                if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
                    throw new ServerDataException(IceException.IceExceptionType.NETWORK, "CMS key '" + key1 + "' or '" + key2 + "' not found");
                }

                // Save url for later.
                cmsCache.put(key1, value1);
                cmsCache.put(key2, value2);

                // Replace the key and link with the formatted string and Uri turned into a string.
                translations.put(key1, new ColorTextFormatter().convert(value1));
                // The map received from loadTexts is edited in place and returned, so any other
                // keys it holds are passed through unchanged.
                translations.put(key2, new StringToUriConverter().convert(value2).toString());
                return translations;
            }


        }, resultHandler);
    }

    /**
     * Same lookup as fetchItemText, except that the raw value is also kept in cmsCache for
     * loadIdinData.
     */
    @Override
    public void fetchItemLabel(
            final String key,
            final boolean preview,
            final Language locale,
            StandardResultHandler<String> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<String>() {
            @Override
            public String execute() throws ServerDataException {
                Map<String, String> translations = translationService.loadTexts(Arrays.asList(key), locale, preview);
                String result = translations.get(key);

                if (TextUtils.isEmpty(result)) {
                    throw new ServerDataException(IceException.IceExceptionType.NETWORK, "CMS key '" + key + "' not found");
                }

                // Save url for later.
                cmsCache.put(key, result);
                return new ColorTextFormatter().convert(result);
            }


        }, resultHandler);
    }

    /**
     * Needs cmsCache to hold the three consent keys read by ConsentValuesMapper, each non-empty;
     * otherwise the mapper throws and the handler receives the error before any opt-in request is
     * sent.
     */
    @Override
    public void loadIdinData(StandardResultHandler<SigningItems> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<SigningItems>() {
            @Override
            public SigningItems execute() throws ServerDataException {
                OptInTerms terms = new ConsentValuesMapper().convert(cmsCache);

                // Use the common registration flow to submit all the opt-in status objects.
                OptInRegistrationResult result = optInRegistrationService.submitOptInRequest(terms);
                // The sign item from the registration response is turned into key values, which
                // then also seed the device registration request, so both parts of SigningItems
                // come from the same response.
                SigningKeyValue[] keyValueSet = new SignItemMapper().convert(result.registrationResponse.getSignItem());
                DeviceRegistration deviceRegistration = deviceRegistryService.buildRequest(keyValueSet);
                return new SigningItems(keyValueSet, deviceRegistration);
            }
        }, resultHandler);
    }

    /**
     * Fetches the multibanking offering providers
     *
     * @param resultHandler result handler of type List of offering providers
     */
    @Override
    public void fetchItemGroups(StandardResultHandler<List<OfferingProvider>> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<List<OfferingProvider>>() {
            @Override
            public List<OfferingProvider> execute() throws ServerDataException {
                OfferingProvidersResult result = multibankingRepository.getProviders();
                return new OfferingProviderMapper().convert(result);
            }
        }, resultHandler);
    }

    /**
     * Fetches the visible offerings of a provider
     *
     * @param name          the provider to fetch the offerings for
     * @param resultHandler result handler of type List of offerings
     */
    @Override
    public void fetchItemDetails(final String name, StandardResultHandler<List<OfferingInfo>> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<List<OfferingInfo>>() {
            @Override
            public List<OfferingInfo> execute() throws ServerDataException {
                OfferingsResult result = multibankingRepository.getProviderOffering(name);
                // OfferingListMapper drops offerings that are not visible and yields an empty list
                // when the response has no offerings.
                return new OfferingListMapper().convert(result);
            }
        }, resultHandler);
    }

    /**
     * Fetches whether the user has opted in to multibanking
     *
     * @param resultHandler result handler of type Boolean
     */
    @Override
    public void fetchItemFlag(StandardResultHandler<Boolean> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<Boolean>() {
            @Override
            public Boolean execute() throws ServerDataException {
                // Reads only the opt-in status of the MUL product; the rest of the product info is
                // ignored.
                return optInRegistrationService.getOptInProductInfo(OptInProductType.MUL).userOptInRegistrationStatus.hasUserOptedIn;
            }
        }, resultHandler);
    }

    /**
     * Confirms the MUL opt-in and builds SigningItems along the same sign-item path as
     * loadIdinData, but without using cmsCache.
     */
    @Override
    public void fetchProfileDetails(StandardResultHandler<SigningItems> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<SigningItems>() {
            @Override
            public SigningItems execute() throws ServerDataException {
                OptInProductRequest productRequest = new OptInProductRequest();
                productRequest.setProductType(OptInProductType.MUL);
                OptInRegistrationResult result = optInRegistrationService.submitOptInConfirmation(productRequest);
                SigningKeyValue[] keyValueSet = new SignItemMapper().convert(result.registrationResponse.getSignItem());
                DeviceRegistration deviceRegistration = deviceRegistryService.buildRequest(keyValueSet);
                return new SigningItems(keyValueSet, deviceRegistration);
            }
        }, resultHandler);
    }

    /**
     * With fetchBalances false and a non-empty cache, no network call is made and a copy of the
     * cache is returned. With fetchBalances false and an empty cache, accounts are fetched and
     * returned without being stored. With fetchBalances true, accounts are always refetched,
     * balances are looked up, and the cache is replaced.
     */
    @Override
    public void fetchItemList(StandardResultHandler<List<Transaction>> resultHandler, final boolean fetchBalances) {
        fetchInstructionAsync(new ExceptionlessTask<List<Transaction>>() {
            @Override
            public List<Transaction> execute() throws ServerDataException {
                //  Retrieve multibanking accounts
                ArrayList<Transaction> accounts = new ArrayList<>();
                // The repository is asked when balances are wanted or the cache holds no accounts.
                // Each isAvailable call builds a new copy of the cache.
                if (fetchBalances || isAvailable() == null || isAvailable().isEmpty()) {
                    AccountsResult result = multibankingRepository.getMultibankingStatus();
                    accounts = new AccountListMapper().convert(result);
                }

                //  Without a balance update the cached accounts are returned, otherwise the balance of each fetched account is looked up
                if (!fetchBalances && isAvailable().isEmpty()) {
                    return accounts;
                } else if (!fetchBalances) {
                    return isAvailable();
                } else {
                    for (final Transaction account : accounts) {
                        String path = account.getReference();
                        // An account without a balance link keeps no amount, but it is still
                        // written to the cache below.
                        if (TextUtils.isEmpty(path)) continue;

                        try {
                            // getReference holds the balance path set by AccountListMapper; the
                            // amount is null when the response has no ACTUAL balance entry.
                            BalancesResult result = multibankingRepository.getProviderDetails(path);
                            Amount amount = new BalanceMapper().convert(result);
                            account.setAmount(amount);
                            account.setPending(true);

                            //  Update the external account from the balance response
                            new ExternalAccountMapper(account).convert(result);

                            // Checked only after the balance response has been mapped onto the
                            // account, so the cancelled state reflects that response; the expiry
                            // is reported to both the event tracker and analytics with the
                            // provider name.
                            if (account.isCancelled()) {
                                Map<String, String> map = new HashMap<>();
                                map.put("provider", account.getCounterparty());
                                analyticsEventTracker.trackAction(AnalyticsActionCase.MULTIBANKING_CONSENT_EXPIRED.getKey(), map);
                                analyticsService.trackScreenAction(new AnalyticsEvents.AccountsEvents.AccountsOverviewActions.MulbConsentExpiredEvent());
                            }
                        } catch (ServerDataException | JsonSyntaxException exception) {
                            Logger.logStackTrace(exception);
                            account.setAmount(null);
                            account.setPending(true);
                        }
                    }
                    // The whole fetched list replaces the cache, and the caller receives a copy of
                    // it rather than the list that was stored.
                    accountCache.setItems(accounts);
                    return isAvailable();
                }
            }
        }, resultHandler);
    }

    @Override
    public ArrayList<Transaction> isAvailable() {
        return new ArrayList<>(accountCache.getItems());
    }

    @Override
    public void fetchItemStatus(StandardResultHandler<MutationPage> resultHandler, final Transaction account, boolean refresh) {
        // getOwnerName holds the transactions link that AccountListMapper stores there, so an
        // empty owner name means there is nothing to fetch; this error is delivered directly on
        // the calling path.
        if (account == null || TextUtils.isEmpty(account.getOwnerName())) {
            //  Unexpected error if the account is not provided or the account link is empty
            resultHandler.onError(new ServerDataException(IceException.IceExceptionType.NETWORK, "Mutation link is empty for external account."));
        } else if (refresh) {
            fetchTransactions(resultHandler, account, account.getOwnerName(), false);
        } else if (currentAccount != null
                && currentAccount.equals(account)
                && transactionPage != null
                && currentAccount.getAccountNumber().equals(transactionPage.getCursor())) {
            resultHandler.onResult(transactionPage);
        } else {
            fetchTransactions(resultHandler, account, account.getOwnerName(), false);
        }
    }

    /**
     * The link is one of the pagination links a page carries in its accountId (previous) or
     * currency (next) field; passing a null account keeps currentAccount unchanged.
     */
    @Override
    public void fetchItemById(final StandardResultHandler<MutationPage> resultHandler, String link) {
        if (TextUtils.isEmpty(link)) {
            //  Unexpected error if the pagination link is empty
            resultHandler.onError(new ServerDataException(IceException.IceExceptionType.NETWORK, "Mutation pagination link is empty."));
        } else {
            fetchTransactions(resultHandler, null, link, true);
        }
    }

    @Override
    public void clearNotifications() {
        //  Clear and notify the listeners for the changes made in the external accounts
        accountCache.clearItems();
        notifyObservers(new ObserverNotifier<Reloadable>() {
            @Override
            public void notify(Reloadable observer) {
                observer.reload();
            }
        });
    }

    /**
     * Retrieve transactions for a specific external accounts and transaction link
     *
     * @param resultHandler receives the mutation page
     * @param account       the account to be used
     * @param link          the link to be retrieved
     * @param isPagination  if used for pagination
     */
    private void fetchTransactions(
            StandardResultHandler<MutationPage> resultHandler,
            final Transaction account,
            final String link,
            final boolean isPagination) {
        fetchInstructionAsync(new ExceptionlessTask<MutationPage>() {
            @Override
            public MutationPage execute() throws ServerDataException {
                TransactionsResult result = multibankingRepository.getProviderInfo(link);
                MutationPage mutationPage = new TransactionListMapper().convert(result);

                // A first page replaces both the page and its account. A later page adds its
                // mutations and overwrites the previous and next links, while the cursor keeps the
                // first page's accountRef. For example, an appended page with no transactions sets
                // both links to null, which ends paging.
                if (!isPagination) {
                    transactionPage = mutationPage;
                    currentAccount = account;
                } else {
                    //  Append the mutation page to the existing transaction
                    transactionPage.getMutations().addAll(mutationPage.getMutations());
                    transactionPage.setCurrency(mutationPage.getCurrency());
                    transactionPage.setAccountId(mutationPage.getAccountId());
                }
                return transactionPage;
            }
        }, resultHandler);
    }

    @Override
    public void onSessionEnd() {
        cmsCache.clear();
        accountCache.clearItems();
        transactionPage.setMutations(Collections.<Mutation>emptyList());
        currentAccount = null;
    }

    @Override
    public void storeItems(List<Transaction> items) {
        accountCache.setItems(items);
    }

    /**
     * Check if the multibanking feature toggle is enabled
     *
     * @return True if the toggle is ON
     */
    @Override
    public boolean isItemsLoaded() {
        // false is passed as the default for when the toggle has no value.
        return featureToggles.getBoolean("MB_MULTIBANKING_FEATURE_TOGGLE2", false);
    }
}

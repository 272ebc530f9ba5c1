/*
 * Loads and caches investment data for the signed-in user's contracts: positions, instrument
 * quotes, translation maps, country lists and order status. Most public methods wrap one or two
 * InvestmentApi calls in an ExceptionlessTask and pass it, with a result handler, to
 * fetchInstructionAsync. Six maps act as per-session caches, and onSessionEnd empties them all.
 * getFilters supplies the current language's translation map to almost every domain object built
 * here. Two groups of observers get updates: ContractPositionCallback observers when a position
 * gains instrument details, and ContractActionListener listeners when an order-status load yields
 * an unseen count.
 */
package util.investment3;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrMenuItem;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrOptionType;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.BrokerageCutoffResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.CountryListResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.EBIInfoResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FundInfo;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.InstrumentResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.InstrumentsResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OptionSeriesResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OrderStatusResult2;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PositionListResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.SigningBasketOutcome;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.EtfDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FmiCountryData;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FmiOptionList;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FundList;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.OrderStatusGroups;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PriceQuoteDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.StockSelection;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SignItemSource;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractSeen;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.investments.api.InvestmentApi;
import util.threading.ObserverHolder;
import util.contract.ContractManager;
import util.device6.DeviceRegistration;
import util.investments.filters.OptionDetails;
import util.investments.filters.PositionRecord;
import util.investments.filters.PriceQuote;
import util.investments.filters.SearchCriteria;
import util.fund.FundKeyFactory;
import util.fundorder.BondOrder;
import util.fundorder.CancelOrder;
import util.fundorder.FundOrder;
import util.fundorder.FundOrder2;
import util.instrument.EtfResultMapper;
import util.instrument.FundResultMapper;
import util.instrument.ShareResultMapper;
import util.locale.LocaleSettings;
import util.network.DashboardService;
import util.network.DeviceRegistryService;
import util.observer.ObserverList;
import util.observer.ObserverNotifier;
import util.position.ContractPositionCallback;
import util.provider.ContractProvider;
import util.handler.StandardResultHandler;
import util.manager.AccountStore;
import util.manager.LogoManager;
import util.manager.LogoWorker;
import util.task2.ExceptionlessTask;
import util.text2.Translations;

/**
 * Has two observer channels: the inherited notifyObservers reaches ContractPositionCallback
 * observers, while the separate listeners list reaches ContractActionListener instances.
 */
public class InvestmentsPresenter extends ObserverHolder<ContractPositionCallback> implements ContractProvider, InvestmentController {
    private final InvestmentApi investmentsApi;
    private final Translations remoteConfig;
    private final AccountStore sessionManager;
    private final LogoManager documentRepository;
    private final LocaleSettings languageProvider;
    private final DeviceRegistryService signingService;
    private final DashboardService sessionStorage;
    private final ContractManager contractRepository;
    /**
     * Portfolios keyed by contractId. loadPositions fills it, a refresh drops one entry, and
     * onSessionEnd drops all of them.
     */
    private final Map<String, PortfolioSummary> positionsByContractId = new HashMap<>();
    /**
     * Instrument details keyed by the key passed to loadPositionDetails. Entries are not tied to a
     * contract, so any refreshing loadPositions call clears the whole map.
     */
    private final Map<String, InstrumentDetails> quotesByIsin = new HashMap<>();
    /**
     * Translation entries per language, filled lazily by getFilters.
     */
    private final Map<Language, Map<String, String>> translationsByLanguage = new HashMap<>();
    /**
     * Country codes per instrument type, fetched once per type. Language does not affect them,
     * unlike the descriptions below.
     */
    private final Map<FMIType, List<String>> countryCodesByFmi = new HashMap<>();
    private final Map<Language, CountryListResult> fmiDescriptionsByLanguage = new HashMap<>();
    /**
     * Keyed by the contract number as a string, not by contractId. refresh() and onSessionEnd
     * clear it, and a refreshing fetchOrderStatus drops one entry.
     */
    private final Map<String, OrderStatusResult2> orderStatusByContractId = new HashMap<>();
    private ObserverList<ContractActionListener> listeners;
    /**
     * Null until onSessionStart creates it, so trackContract must not run before that.
     */
    private List<Contract> contracts;

    public InvestmentsPresenter(InvestmentApi investmentApi, final LogoWorker logoWorker, Translations translations, AccountStore accountStore,
                                LogoManager logoManager, LocaleSettings localeSettings, DeviceRegistryService deviceRegistryService,
                                DashboardService dashboardService, ContractManager contractManager) {
        this.investmentsApi = investmentApi;
        this.remoteConfig = translations;
        this.sessionManager = accountStore;
        this.documentRepository = logoManager;
        this.languageProvider = localeSettings;
        this.signingService = deviceRegistryService;
        this.sessionStorage = dashboardService;
        this.contractRepository = contractManager;

        // Created in the constructor, not at session start, so listeners can register before any
        // session begins and stay across sessions.
        listeners = new ObserverList<>();
        // Registers this presenter with the logo worker as soon as it is constructed.
        logoWorker.addObserver(this);
    }

    @Override
    public void loadContract(final Contract contract, final boolean refresh, final StandardResultHandler<PortfolioSummary> handler) {
        // The task's execute only delegates to load, which returns the cached or freshly fetched
        // portfolio for this contract.
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public PortfolioSummary load() throws ServerDataException {
                return loadPositions(contract, refresh);
            }

        }, handler);

        // Refreshing the current account orders
        if (contract.hasAction(Contract.ContractAction.VIEW_ORDER_STATUS)) {
            // Runs as a second, independent task with a null handler, so only
            // ContractActionListener listeners see the resulting unseen count. The same refresh
            // flag also drops the cached order status for this contract.
            loadContractHistory(contract, refresh, null);
        }
    }

    /**
     * Blocking version of loadContract that throws ServerDataException to the caller. It returns
     * the cached portfolio unless refresh is set or none exists. For example, a second call with
     * refresh false makes no API call, while refresh true fetches again and also clears every
     * cached quote.
     */
    public PortfolioSummary loadPositions(Contract contract, boolean refresh) throws ServerDataException {
        if (refresh) {
            positionsByContractId.remove(contract.contractId);
            quotesByIsin.clear();
        }

        PortfolioSummary portfolio = positionsByContractId.get(contract.contractId);

        if (portfolio == null) {
            // The positions API takes the numeric contract number as a string, while the cache
            // uses contractId as its key.
            PositionListResult positionListResult = investmentsApi.getPositions(String.valueOf(contract.contractNumber));
            // The currency comes from the contract's balance amount, and labels come from the
            // current language's translation map.
            portfolio = new PortfolioSummary(positionListResult, contract.balanceAmount.getCurrencyCode(), getFilters());

            // Flush that image we had before!
            for (Position position : portfolio.getPositions()) {
                // Each position's logo key is built the same way as in uploadPositionImage, so
                // queued and uploaded logos refer to the same key.
                LogoKey logoKey = FundKeyFactory.fromPosition(position);
                documentRepository.queueLogoKey(logoKey);
            }

            // The portfolio is cached only after every logo key is queued. If getPositions throws,
            // nothing is stored and the next call tries again.
            positionsByContractId.put(contract.contractId, portfolio);
        }
        return portfolio;
    }

    @Override
    public PortfolioSummary getPortfolio(Contract contract) {
        // Reads only the cache. It returns null until loadPositions has stored a portfolio for
        // this contractId and does not start a load.
        return positionsByContractId.get(contract.contractId);
    }

    @Override
    public IvrMenuItem isAvailable() {
        // Builds the menu item from seven configuration strings whose keys are
        // userProfile.firstName plus a suffix, such as a firstName of "X" giving "X_TITLE". Only
        // the opening hours fall back to an empty string when missing.
        UserProfile userProfile = sessionManager.getSelectedAccount();
        String context = remoteConfig.getCurrentLanguageString(userProfile.firstName + "_CONTEXT");
        String alertAuth = remoteConfig.getCurrentLanguageString(userProfile.firstName + "_ALERT_AUTH");
        String bankMail = remoteConfig.getCurrentLanguageString(userProfile.firstName + "_BANKMAIL");
        String title = remoteConfig.getCurrentLanguageString(userProfile.firstName + "_TITLE");
        String phoneNumber = remoteConfig.getCurrentLanguageString(userProfile.firstName + "_PHONE_NUMBER");
        String alert = remoteConfig.getCurrentLanguageString(userProfile.firstName + "_ALERT");
        String openingHours = remoteConfig.getCurrentLanguageString(userProfile.firstName + "_OPENING_HOURS");

        return new IvrMenuItem(new IvrOptionType(context, title, phoneNumber, alertAuth, bankMail, openingHours == null ? "" : openingHours), alert);
    }

    @Override
    public boolean clearNotifications() {
        final UserProfile userProfile = sessionManager.getSelectedAccount();
        // Reads a per-profile flag keyed by the profile's firstName plus "_SHOW_CALL_BUTTON", and
        // returns false when it is not configured.
        return remoteConfig.getBoolean(userProfile.firstName + "_SHOW_CALL_BUTTON", false);
    }

    @Override
    public void onSessionStart() {
        // Starts a fresh list on every session start, so contracts from an earlier session are
        // dropped.
        contracts = new ArrayList<>();
        final List<Contract> list = contractRepository.getActiveContracts();
        // A null or empty list of active contracts leaves contracts empty without any loading.
        if (list!= null && list.size() > 0) {
            for (final Contract contract : list) {
                // Only investment contracts get their positions preloaded and tracked.
                if (contract.isInvestment()) {
                    trackContract(contract);
                }
            }
        }
    }

    @Override
    public void onSessionEnd() {
        // Clears all six caches. The contracts list and registered listeners are left as they are.
        positionsByContractId.clear();
        quotesByIsin.clear();
        translationsByLanguage.clear();
        countryCodesByFmi.clear();
        fmiDescriptionsByLanguage.clear();
        orderStatusByContractId.clear();
    }

    @Override
    public void uploadPositionImage(Position position, Bitmap bitmap, StandardResultHandler<LogoInformation> handler) {
        LogoKey logoKey = FundKeyFactory.fromPosition(position);
        // Sends the bitmap under the same logo key that loadPositions queued for this position.
        documentRepository.updateLogo(logoKey, bitmap, false, handler);
    }

    @Override
    public void loadPositionDetails(final Contract contract, final String key, final FMIType fmiType, final StandardResultHandler<InstrumentDetails> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            // The cache is checked by key before any API call. A miss fetches a delayed quote for
            // the given instrument type and then enriches option data.
            public InstrumentDetails load() throws ServerDataException {
                InstrumentDetails details;
                if (quotesByIsin.containsKey(key)) {
                    details = quotesByIsin.get(key);
                } else {
                    details = new InstrumentDetails(investmentsApi.getQuote(key, Position.QuoteQuality.DELAYED_QUOTE, fmiType), getFilters());

                    // A second quote lookup runs only for options whose underlying value passes
                    // isValidUnderlyingValue. It uses the trimmed underlying identifier and no
                    // instrument type.
                    if (details.fmiOption != null && details.fmiOption.isValidUnderlyingValue()) {
                        try {
                            InstrumentResult instrumentResult =
                                    investmentsApi.getQuote(details.fmiOption.underlyingFinancialMarketInstrumentOption.trim(), Position.QuoteQuality.DELAYED_QUOTE, null);
                            details.fmiOption.underlyingCurrencyCode = instrumentResult.quote.currencyCode;
                            details.fmiOption.underlyingLastTradeQuoteValue = instrumentResult.quote.lastTradeQuoteValue;
                            details.fmiOption.underlyingLastTradeQuoteTimestamp = instrumentResult.quote.lastTradeQuoteTimestamp;
                        } catch (ServerDataException e) {
                            // The details are still returned without the underlying quote
                        }
                    }
                    if (details.fmiOption != null) {
                        // Every newly built option detail gets EBI info, whether or not the
                        // underlying quote lookup succeeded.
                        details.fmiOption.ebiInfo = buildEbiInfo();
                    }

                    // Stored even when the underlying fields stayed unset, so later calls return
                    // the same object until a refresh or session end.
                    quotesByIsin.put(key, details);
                }
                return details;
            }

        }, new StandardResultHandler<InstrumentDetails>() {

            @Override
            public void onResult(InstrumentDetails details) {
                // Before reaching the caller, the details are attached to the matching position in
                // the cached portfolio and position observers are notified. Nothing is attached
                // when the portfolio or position is not cached.
                PortfolioSummary portfolio = positionsByContractId.get(contract.contractId);
                if (portfolio != null) {
                    Position position = portfolio.findPosition(key);
                    if (position != null) {
                        position.setInstrumentDetails(details);
                        notifyPositionChanged(contract, position);
                    }
                }
                // The caller receives the details in every success case, whether or not a position
                // was updated.
                handler.onResult(details);
            }

            @Override
            public void onError(ServerDataException serverDataException) {
                // Errors go to the caller unchanged, and no observers are notified.
                handler.onError(serverDataException);
            }
        });
    }

    /**
     * Builds the EBI block from three configuration entries: a label, an on/off status that
     * defaults to false, and a URL. The final constructor argument is always false.
     */
    private EBIInfoResult buildEbiInfo() {
        String ebiInfoText = remoteConfig.getCurrentLanguageString("INVESTMENTS_PRIIP_LABEL");
        boolean isEbiInfoOn = remoteConfig.getBoolean("INVESTMENTS_PRIIP_STATUS", false);
        String linkInfoUrl = remoteConfig.getCurrentLanguageString("INVESTMENTS_PRIIP_URL");
        return new EBIInfoResult(linkInfoUrl, isEbiInfoOn, ebiInfoText, false);
    }

    private void notifyPositionChanged(final Contract contract, final Position position) {
        // The inherited notifier calls notify once per registered observer, and each observer is
        // cast to ContractPositionCallback before handle is called.
        notifyObservers(new ObserverNotifier() {
            @Override
            public void notify(Object observer) {
                dispatch((ContractPositionCallback) observer);
            }

            public void dispatch(ContractPositionCallback listener) {
                listener.handle(contract, position);
            }
        });
    }

    @Override
    public void loadPositionByIsin(final String key, final StandardResultHandler<InstrumentDetails> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public InstrumentDetails load() throws ServerDataException {
                // Unlike loadPositionDetails, this asks for a real-time quote, passes no
                // instrument type and never caches.
                return new InstrumentDetails(investmentsApi.getQuote(key, Position.QuoteQuality.REALTIME_QUOTE, null), getFilters());
            }
        }, handler);
    }

    @Override
    public void loadAccountByIban(final String iban, final StandardResultHandler<FundInfo> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public FundInfo load() throws ServerDataException {
                FundInfo fundInfo = new FundInfo();
                // Two API calls run one after the other. If either throws, no FundInfo is returned
                // and the handler gets the error.
                InstrumentDetails details = new InstrumentDetails(investmentsApi.getQuote(iban, Position.QuoteQuality.REALTIME_QUOTE, null), getFilters());
                BrokerageCutoffResult result = investmentsApi.getBrokerageCutoffTimes(iban);
                fundInfo.fundDetails = details;
                fundInfo.brokerageCutOffDate = result.brokerageCutoffDateTime;
                return fundInfo;
            }
        }, handler);
    }

    @Override
    public void loadInstrumentDetails(final PositionRecord position, final StandardResultHandler<FundList> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public FundList load() throws ServerDataException {
                // Not cached. Each call queries funds with the given criteria again.
                return new FundList(investmentsApi.getFunds(position), getFilters());
            }
        }, handler);
    }

    @Override
    public void loadPriceQuote(final PriceQuote position, final StandardResultHandler<PriceQuoteDetails> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public PriceQuoteDetails load() throws ServerDataException {
                // Not cached. Each call queries bonds again.
                return new PriceQuoteDetails(investmentsApi.getBonds(position), getFilters());
            }
        }, handler);
    }

    @Override
    public void loadStocks(final SearchCriteria position, final StandardResultHandler<StockSelection> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public StockSelection load() throws ServerDataException {
                // The selection also receives the criteria's enabled value along with the search
                // result.
                return new StockSelection(investmentsApi.getStocks(position), position.getEnabled(), getFilters());
            }
        }, handler);
    }

    @Override
    public void loadOrderById(final Long conractNo, final StandardResultHandler<StockSelection> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public StockSelection load() throws ServerDataException {
                // Asks for allowed instruments of type "SHARE" for this contract number and
                // converts them with the share mapper. The fund and ETF loaders below follow the
                // same pattern with "FUND" and "ETF".
                InstrumentsResult allowedInstruments = investmentsApi.getAllowedInstruments("SHARE", conractNo);
                ShareResultMapper resultMapper = new ShareResultMapper();
                return resultMapper.convert(allowedInstruments);
            }
        }, handler);
    }

    @Override
    public void loadOrderHistory(final Long conractNo, final StandardResultHandler<FundList> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public FundList load() throws ServerDataException {
                // Same allowed-instruments call as the share loader, with "FUND" and the fund
                // mapper.
                InstrumentsResult allowedInstruments = investmentsApi.getAllowedInstruments("FUND", conractNo);
                FundResultMapper resultMapper = new FundResultMapper();
                return resultMapper.convert(allowedInstruments);
            }
        }, handler);
    }

    @Override
    public void loadOrderDetails(final Long contractNo, final StandardResultHandler<EtfDetails> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public EtfDetails load() throws ServerDataException {
                // Same allowed-instruments call, with "ETF" and the ETF mapper.
                InstrumentsResult allowedInstruments = investmentsApi.getAllowedInstruments("ETF", contractNo);
                EtfResultMapper resultMapper = new EtfResultMapper();
                return resultMapper.convert(allowedInstruments);
            }
        }, handler);
    }

    @Override
    public void loadBondDetails(final OptionDetails position, final StandardResultHandler<FmiOptionList> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public FmiOptionList load() throws ServerDataException {
                // Not cached. Each call queries options again.
                return new FmiOptionList(investmentsApi.getOptions(position), getFilters());
            }
        }, handler);
    }

    @Override
    public void loadQuoteBySymbol(final String symbol, final StandardResultHandler<OptionSeriesResult> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public OptionSeriesResult load() throws ServerDataException {
                // Returns the API result as is, with no translation map applied.
                return investmentsApi.getOptionSeries(symbol);
            }
        }, handler);
    }

    @Override
    public void placeOrder(final FundOrder2 order, final StandardResultHandler<TransactionResult> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public TransactionResult load() throws ServerDataException {
                // Returns the transaction result as is. The order placement methods here leave the
                // order-status cache untouched.
                return investmentsApi.placeStockOrder(order);
            }
        }, handler);
    }

    @Override
    public void submitOptionOrder(final OptionOrderRequest request, final StandardResultHandler<TransactionResult> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public TransactionResult load() throws ServerDataException {
                return investmentsApi.placeOptionOrder(request);
            }
        }, handler);
    }

    @Override
    public void submitFundOrder(final FundOrder order, final StandardResultHandler<TransactionResult> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public TransactionResult load() throws ServerDataException {
                return investmentsApi.placeFundOrder(order);
            }
        }, handler);
    }

    @Override
    public void placeBondOrder(final BondOrder order, final StandardResultHandler<TransactionResult> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public TransactionResult load() throws ServerDataException {
                return investmentsApi.placeBondOrder(order);
            }

        }, handler);
    }

    @Override
    public void loadInstrumentsByType(final FMIType fmiType, final StandardResultHandler<FmiCountryData> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public FmiCountryData load() throws ServerDataException {
                // Lazy loading country codes
                if (!countryCodesByFmi.containsKey(fmiType)) {
                    // The country code list is fetched once per instrument type and kept for the
                    // session.
                    countryCodesByFmi.put(fmiType, investmentsApi.getCountryCodes(fmiType).fmiCountryCode.countryCodes);
                }

                // Lazy loading country names
                final Language language = languageProvider.getLanguage();
                // Country descriptions are fetched once per language. For example, switching
                // language causes a single new fetch while the cached codes are reused.
                if (!fmiDescriptionsByLanguage.containsKey(language)) {
                    CountryListResult fmiDescription = investmentsApi.getCountries(language);
                    fmiDescriptionsByLanguage.put(language, fmiDescription);
                }

                List<String> codes = countryCodesByFmi.get(fmiType);
                CountryListResult fmiDescription = fmiDescriptionsByLanguage.get(language);
                // Both parts come from the caches, which at this point hold an entry for this type
                // and language.
                return new FmiCountryData(codes, fmiDescription);
            }
        }, handler);
    }

    @Override
    public void loadContractHistory(final Contract contract, final boolean refresh, final StandardResultHandler<OrderStatusGroups> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public OrderStatusGroups load() throws ServerDataException {
                // Orders are looked up and cached by contract number, while the seen timestamp is
                // matched by contractId.
                String contractNo = Long.toString(contract.contractNumber);
                return fetchOrderStatus(refresh, contractNo, contract.contractId);
            }
        }, new StandardResultHandler<OrderStatusGroups>() {

            @Override
            public void onResult(OrderStatusGroups orderStatusGroups) {
                // Listeners get the unseen count on every successful load, including calls with a
                // null handler such as those from loadContract and loadContractState.
                notifyListeners(contract, orderStatusGroups.getUnseenCount());
                if (handler != null) {
                    handler.onResult(orderStatusGroups);
                }
            }

            @Override
            public void onError(ServerDataException serverDataException) {
                // Errors reach only a non-null handler. Listeners are not notified on failure.
                if (handler != null) {
                    handler.onError(serverDataException);
                }
            }
        });
    }

    /**
     * Returns order groups built from cached or freshly fetched order status, combined with the
     * contract's last-seen timestamp.
     */
    private OrderStatusGroups fetchOrderStatus(boolean refresh, String contractNo, String contractId) throws ServerDataException {
        if (refresh) {
            // With refresh set, this contract's cached status is dropped so the containsKey check
            // below misses and the API is called.
            orderStatusByContractId.remove(contractNo);
        }
        // The timestamp is read on every call, even when the status comes from the cache, so the
        // unseen count reflects the latest saved timestamp.
        long lastInvestmentsOrder = lastSeenTimestamp(contractId);
        OrderStatusResult2 orderStatusResult;
        if (!orderStatusByContractId.containsKey(contractNo)) {
            orderStatusResult = investmentsApi.getOrders(contractNo);
            orderStatusByContractId.put(contractNo, orderStatusResult);
        } else {
            orderStatusResult = orderStatusByContractId.get(contractNo);
        }

        // A new groups object is built on each call, so the counts are recomputed from the current
        // timestamp and the current translations.
        return new OrderStatusGroups(orderStatusResult.orderStatusList, getFilters(), lastInvestmentsOrder);
    }

    /**
     * Returns the saved timestamp of the first entry whose contractId matches, or 0 when there is
     * no list or no match.
     */
    private long lastSeenTimestamp(String contractId) {
        long lastInvestmentsOrder = 0;
        List<ContractSeen> investmentsProducts = sessionStorage.clearNotifications().getLastInvestmentsOrders();
        if (investmentsProducts != null) {
            for (ContractSeen contractSeen : investmentsProducts) {
                if (contractSeen.contractId.equals(contractId)) {
                    lastInvestmentsOrder = contractSeen.lastSeenTimestamp;
                    break;
                }
            }
        }
        return lastInvestmentsOrder;
    }

    @Override
    public void signCancelOrder(final CancelOrder order, final StandardResultHandler<SigningBasketOutcome> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public SigningBasketOutcome load() throws ServerDataException {
                // Cancels the order first, then wraps the returned transaction id as one TPS
                // signing item. The device registration is built from that same item array, and
                // the transaction's server errors are carried into the outcome.
                TransactionResult transaction = investmentsApi.cancelOrder(order);
                SigningKeyValue tpsId = new SigningKeyValue(SignItemSource.TPS.name(), transaction.transactionId);
                SigningKeyValue[] items = new SigningKeyValue[] { tpsId };
                DeviceRegistration registration = signingService.buildRequest(items);
                SigningItems signingItems = new SigningItems(items, registration);
                return new SigningBasketOutcome(signingItems, transaction.getServerErrors());
            }
        }, handler);
    }

    @Override
    public void loadContractState(final Contract contract, final long timestamp) {
        fetchInstructionAsync(new ExceptionlessTask() {

            @Override
            public Object execute() throws ServerDataException {
                return load();

            }

            public Void load() throws ServerDataException {
                ContractSeen toFind = new ContractSeen();
                toFind.contractId = contract.contractId;
                toFind.lastSeenTimestamp = timestamp;

                List<ContractSeen> investmentsProducts = sessionStorage.clearNotifications().getLastInvestmentsOrders();

                // indexOf finds an existing entry through ContractSeen.equals. A miss adds the new
                // entry, and a hit only updates the timestamp of the entry found.
                int index = investmentsProducts.indexOf(toFind);
                if (index < 0) {
                    investmentsProducts.add(toFind);
                } else {
                    ContractSeen contractSeen = investmentsProducts.get(index);
                    contractSeen.lastSeenTimestamp = timestamp;
                }
                // The updated list is written back to the session storage.
                sessionStorage.setProducts(investmentsProducts);

                return null;
            }
        }, new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void aVoid) {
                // Reloads without refresh, so the cached orders are reused while the unseen count
                // is recomputed with the new timestamp.
                loadContractHistory(contract, false, null);
            }

            @Override
            public void onError(ServerDataException serverDataException) {
                // Swallow
            }
        });
    }

    @Override
    public void addListener(ContractActionListener listener) {
        listeners.addObserver(listener);
    }

    @Override
    public void removeListener(ContractActionListener listener) {
        listeners.removeObserver(listener);
    }

    @Override
    public void refresh() {
        // Clears only the order-status cache. Positions, quotes and translations stay cached.
        orderStatusByContractId.clear();
    }

    /**
     * The int passed on is the unseen order count from OrderStatusGroups.
     */
    private void notifyListeners(final Contract contract, final int index) {
        listeners.notifyObservers(new ObserverNotifier() {
            @Override
            public void notify(Object observer) {
                dispatch((ContractActionListener) observer);
            }

            public void dispatch(ContractActionListener listener) {
                listener.onContractAction(contract, index);
            }
        });
    }

    @Override
    public Map<String, String> getFilters() {
        // Fetches the translation entries once per language and returns the cached map afterwards.
        // On a ServerDataException it returns a new empty map without caching it, so the next call
        // tries the fetch again.
        try {
            Language language = languageProvider.getLanguage();
            if (translationsByLanguage.get(language) == null) {
                translationsByLanguage.put(language, investmentsApi.getDocument(language).getEntries());
            }
            return translationsByLanguage.get(language);
        } catch (ServerDataException e) {
            return new HashMap<>();
        }
    }

    /**
     * Receives a contract together with its count of unseen orders after each successful
     * order-status load.
     */
    public interface ContractActionListener {
        void onContractAction(Contract contract, int unseenCount);
    }

    private void trackContract(Contract contract) {
        // Failures are ignored. The contract is tracked even when its positions could not be
        // loaded and stays uncached for a later retry.
        try {
            loadPositions(contract, false);
        } catch (ServerDataException ignored) {}

        // contains relies on Contract equality, which keeps the same contract from being added
        // twice.
        if (! contracts.contains(contract)) {
            contracts.add(contract);
        }
    }

    @Override
    public void clearCache() {

    }

}

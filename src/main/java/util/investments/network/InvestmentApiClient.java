package util.investments.network;

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.DefaultHttpValidator;
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NonNullHttpValidator;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.BrokerageCutoffResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.CountryListResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FmiBondListResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FmiCountryCodeResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FundListResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.InstrumentResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.InstrumentsResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OptionListResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OptionSeriesResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OrderStatusResult2;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PositionListResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StockListResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import util.fundorder.BondOrder;
import util.fundorder.BondOrderContainer;
import util.fundorder.CancelOrder;
import util.fundorder.CancelOrderContainer;
import util.fundorder.FundOrder;
import util.fundorder.FundOrderContainer;
import util.fundorder.OptionOrderContainer;
import util.fundorder.FundOrder2;
import util.fundorder.StockOrderContainer;
import util.investments.api.InvestmentApi;
import util.investments.filters.OptionDetails;
import util.investments.filters.PositionRecord;
import util.investments.filters.PriceQuote;
import util.investments.filters.SearchCriteria;
import util.json3.ResultMapReader;
import util.json5.JsonStreamReader;
import util.loader3.ResponseLoader;
import util.locale.LocaleSettings;
import util.network.AbstractNetworkService;
import util.payload.ResultMap;
import util.response2.ValueHolder;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

/**
 * Builds requests for the investment endpoints over HTTPS_PRIVATE. GET calls are marked with
 * service version V2. Order and cancel calls POST a JSON body made with Gson, and
 * transactionValidator checks each reply.
 */
public class InvestmentApiClient extends AbstractNetworkService implements InvestmentApi {

    /**
     * Locale.US keeps the digits and separators of the "yyyy-MM-dd" query value the same whatever
     * the device locale is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * An order reply passes only if it has a transactionId or at least one WARNING error. Anything
     * else fails with a CLIENT-type ServerDataException. Both framework hooks pass through to the
     * typed check below.
     */
    private DefaultHttpValidator<TransactionResult> transactionValidator = new DefaultHttpValidator() {

        @Override
        public void validateResult(BaseAbnServerResult result) throws ServerDataException {
            validateResult((TransactionResult) result);
        }

        @Override
        public void validateData(Object o1) throws ServerDataException {
            validateResult((TransactionResult) o1);
        }

        // The casts above throw ClassCastException if this validator is given a reply of any other
        // type.
        public void validateResult(TransactionResult transactionResult) throws ServerDataException {
            if (transactionResult.transactionId == null
                    && transactionResult.getFirstError(AbnServerErrorType.WARNING) == null)
                throw new ServerDataException(IceException.IceExceptionType.CLIENT,
                        "Failed to validate parsed data, either a transactionId or warning message is needed");
        }
    };

    private final Gson gson = new GsonBuilder().create();
    private final ResponseLoader userSession;
    private final LocaleSettings languageProvider;
    private BundlesServer bundlesServer;

    public InvestmentApiClient(HttpConnectionManager httpConnectionManager,
                               ResponseLoader userSession,
                               LocaleSettings languageProvider,
                               BundlesServer bundlesServer) {
        super(httpConnectionManager);
        this.userSession = userSession;
        this.languageProvider = languageProvider;
        this.bundlesServer = bundlesServer;
    }

    @Override
    public PositionListResult getPositions(String accountKey) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "depots/v1/{account_key}/positions");
        ServiceArguments arguments = ServiceArguments.newGet();
        arguments.addMethodParam("account_key", accountKey);
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        // executeWithStatus is used instead of execute so the HTTP status is available in
        // holder.position for the 404 check below.
        ValueHolder<PositionListResult> holder = execute(request,
                new JsonStreamReader<>(PositionListResult.class));
        // A 404 answer is turned into an empty position list
        if (holder.position == 404) {
            // Both positionList and its positions list are filled in, so callers can iterate the
            // result without null checks.
            PositionListResult result = new PositionListResult();
            PositionListResult.PositionList list = new PositionListResult.PositionList();
            list.positions = new ArrayList<>();
            result.positionList = list;
            return result;
        }
        // For any status other than 404 the parsed value is returned as it is.
        return holder.value;
    }

    @Override
    public InstrumentResult getQuote(String codeKey, Position.QuoteQuality loading,
                                     FMIType fmiType) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "fminstruments/{code_key}/quote");
        ServiceArguments arguments = ServiceArguments.newGet();
        arguments.addMethodParam("code_key", codeKey);
        // loading is dereferenced without a guard, so a null quality throws NullPointerException
        // before any request is made.
        arguments.addQueryParam("quoteQuality", loading.toString());
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        // super.validateResult runs the non-null check first. After that, the reply must carry the
        // instrument part that matches fmiType.
        return execute(request, new JsonStreamReader<>(InstrumentResult.class),
                new NonNullHttpValidator() {

                    @Override
                    public void validateResult(BaseAbnServerResult result) throws ServerDataException {
                        validateResult((InstrumentResult) result);
                    }

                    @Override
                    public void validateData(Object o) throws ServerDataException {
                        validateResult((InstrumentResult) o);
                    }

                    public void validateResult(InstrumentResult instrumentResult) throws ServerDataException {
                        super.validateResult(instrumentResult);
                        // Enum values without a case here pass once the base check has passed.
                        // fmiType is read from the enclosing method, so each call builds its own
                        // validator.
                        if (fmiType != null) {
                            switch (fmiType) {
                                case BOND:
                                    if (instrumentResult.fmiBond == null)
                                        throw new ServerDataException(IceException.IceExceptionType.CLIENT,
                                                "Failed to validate parsed data, fmiBond is needed for a bond");
                                    break;
                                case FUND:
                                    if (instrumentResult.fmiFund == null)
                                        throw new ServerDataException(IceException.IceExceptionType.CLIENT,
                                                "Failed to validate parsed data, fmiFund is needed for a bond");
                                    break;
                                case OPTION:
                                    if (instrumentResult.fmiOption == null)
                                        throw new ServerDataException(IceException.IceExceptionType.CLIENT,
                                                "Failed to validate parsed data, fmiOption is needed for a bond");
                                    break;
                            }
                        }
                    }
                }).value;
    }

    @Override
    public FundListResult getFunds(PositionRecord criteria) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "fminstruments/funds");
        ServiceArguments arguments = ServiceArguments.newGet();
        // criteria must not be null. Each filter is sent only when it is set. getMemo and
        // getReference go out upper-cased, so "nl" is sent as "NL".
        if (criteria.getMemo() != null)
            arguments.addQueryParam("countryCode", criteria.getMemo().toUpperCase());
        if (criteria.getReference() != null)
            arguments.addQueryParam("isinCode", criteria.getReference().toUpperCase());
        if (criteria.getIdentifier() != null)
            arguments.addQueryParam("name", criteria.getIdentifier());
        // Boolean and number filters are sent as text, so true becomes "true" and 25 becomes "25".
        if (criteria.getActive() != null)
            arguments.addQueryParam("indicationOnlineTradableOnly", String.valueOf(criteria.getActive()));
        if (criteria.getPosition() != null)
            arguments.addQueryParam("maxResult", String.valueOf(criteria.getPosition()));
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        return execute(request, new JsonStreamReader<>(FundListResult.class)).value;
    }

    @Override
    public FmiBondListResult getBonds(PriceQuote criteria) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "fminstruments/bonds");
        ServiceArguments arguments = ServiceArguments.newGet();
        // Only the ISIN filter is upper-cased here. The category, name and code values are sent
        // exactly as given.
        if (criteria.getDescription() != null)
            arguments.addQueryParam("bondCategory", criteria.getDescription());
        if (criteria.getNote() != null)
            arguments.addQueryParam("isinCode", criteria.getNote().toUpperCase());
        if (criteria.getCode() != null)
            arguments.addQueryParam("name", criteria.getCode());
        if (criteria.getRate() != null)
            arguments.addQueryParam("percentage", String.valueOf(criteria.getRate()));
        if (criteria.getLabel() != null)
            arguments.addQueryParam("code", criteria.getLabel());
        if (criteria.getDecimals() != null)
            arguments.addQueryParam("emissionYear", String.valueOf(criteria.getDecimals()));
        if (criteria.getCount() != null)
            arguments.addQueryParam("maxResult", String.valueOf(criteria.getCount()));
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        return execute(request, new JsonStreamReader<>(FmiBondListResult.class)).value;
    }

    @Override
    public StockListResult getStocks(SearchCriteria criteria) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "fminstruments/stocks");
        ServiceArguments arguments = ServiceArguments.newGet();
        // Same rules as getFunds: an unset filter is left out, and the region and category values
        // are upper-cased before sending.
        if (criteria.getRegion() != null)
            arguments.addQueryParam("countryCode", criteria.getRegion().toUpperCase());
        if (criteria.getCategory() != null)
            arguments.addQueryParam("isinCode", criteria.getCategory().toUpperCase());
        if (criteria.getKeyword() != null)
            arguments.addQueryParam("name", criteria.getKeyword());
        if (criteria.getExactMatch() != null)
            arguments.addQueryParam("indicationOnlineTradableOnly", String.valueOf(criteria.getExactMatch()));
        if (criteria.getLimit() != null)
            arguments.addQueryParam("maxResult", String.valueOf(criteria.getLimit()));
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        return execute(request, new JsonStreamReader<>(StockListResult.class)).value;
    }

    @Override
    public OptionListResult getOptions(OptionDetails criteria) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "fminstruments/options");
        ServiceArguments arguments = ServiceArguments.newGet();
        // name() sends the enum constant's declared name, whatever toString returns.
        if (criteria.getCallPut() != null)
            arguments.addQueryParam("callPutIndication", criteria.getCallPut().name());
        if (criteria.getExpiry() != null)
            arguments.addQueryParam("countryCode", criteria.getExpiry());
        // With getStrike set, only that month is searched. Without it, the current date from
        // DateUtils2 is sent as a four-digit year, two-digit month and two-digit day, and every
        // month from then on is searched.
        if (criteria.getStrike() != null) {
            arguments.addQueryParam("expirationDate", criteria.getStrike());
            arguments.addQueryParam("expirationMonthSearchType", "SPECIFIED_MONTH");
        } else {
            arguments.addQueryParam("expirationDate", dateFormat.format(DateUtils2.getCalendar().getTime()));
            arguments.addQueryParam("expirationMonthSearchType", "ALL_MONTHS_STARTING_FROM");
        }
        if (criteria.getMinQuantity() != null)
            arguments.addQueryParam("maxExecutionPrice", String.valueOf(criteria.getMinQuantity()));
        if (criteria.getQuantity() != null)
            arguments.addQueryParam("minExecutionPrice", String.valueOf(criteria.getQuantity()));
        if (criteria.getSymbol() != null)
            arguments.addQueryParam("optionSeries", criteria.getSymbol());
        if (criteria.getMaxQuantity() != null)
            arguments.addQueryParam("maxResult", String.valueOf(criteria.getMaxQuantity()));
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        return execute(request, new JsonStreamReader<>(OptionListResult.class)).value;
    }

    @Override
    public OptionSeriesResult getOptionSeries(String name) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "fminstruments/options/series");
        ServiceArguments arguments = ServiceArguments.newGet();
        // The search term is sent as given, with no case change and no null check.
        arguments.addQueryParam("searchterm", name);
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        return execute(request, new JsonStreamReader<>(OptionSeriesResult.class)).value;
    }

    @Override
    public ResultMap getDocument(Language language) throws ServerDataException {
        // The endpoint comes from bundlesServer rather than a fixed path, no service version is
        // set, and the reply is read as a ResultMap.
        ServiceArguments arguments = ServiceArguments.newGet();
        arguments.addMethodParam("language", language.toCodeValue());
        return execute(new AbnHttpRequest(bundlesServer.getEndpoint(), arguments), new ResultMapReader(ResultMap.class)).value;
    }

    @Override
    public TransactionResult placeStockOrder(FundOrder2 order) throws ServerDataException {
        // The passed order is changed in place. Without the limit indication its limitRate is set
        // to null before the JSON is built, and the caller's object keeps that change.
        StockOrderContainer container = new StockOrderContainer(order);
        if (!order.getIndicationLimit())
            order.setLimitRate(null);
        ServiceArguments arguments = ServiceArguments.newPost(gson.toJson(container));
        final AbnHttpRequest request = new AbnHttpRequest(new ServiceEndpoint(
                NetworkProtocol.HTTPS_PRIVATE, "investmentorders/stocks"), arguments);
        // POST calls set the JSON content type explicitly and, unlike the GET calls, set no
        // service version.
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(TransactionResult.class), transactionValidator).value;
    }

    @Override
    public TransactionResult placeBondOrder(BondOrder order) throws ServerDataException {
        // Same rule as stock orders: a bond order without the limit indication has its limitRate
        // cleared on the caller's object.
        BondOrderContainer container = new BondOrderContainer(order);
        if (!order.getIndicationLimit())
            order.setLimitRate(null);
        ServiceArguments arguments = ServiceArguments.newPost(gson.toJson(container));
        final AbnHttpRequest request = new AbnHttpRequest(new ServiceEndpoint(
                NetworkProtocol.HTTPS_PRIVATE, "investmentorders/bonds"), arguments);
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(TransactionResult.class), transactionValidator).value;
    }

    @Override
    public TransactionResult placeOptionOrder(OptionOrderRequest orderRequest) throws ServerDataException {
        // The request object is changed in place: without the limit indication its limitRate is
        // cleared before serialisation.
        OptionOrderContainer container = new OptionOrderContainer(orderRequest);
        if (!orderRequest.getIndicationLimit())
            orderRequest.setLimitRate(null);
        ServiceArguments arguments = ServiceArguments.newPost(gson.toJson(container));
        final AbnHttpRequest request = new AbnHttpRequest(new ServiceEndpoint(
                NetworkProtocol.HTTPS_PRIVATE, "investmentorders/options"), arguments);
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(TransactionResult.class), transactionValidator).value;
    }

    @Override
    public TransactionResult placeFundOrder(FundOrder fundOrder) throws ServerDataException {
        FundOrderContainer container = new FundOrderContainer(fundOrder);
        // A sell-all order sends neither amount nor quantity. In every other case only one is
        // kept: quantity when the parts flag is set, otherwise amount.
        if (fundOrder.getIndicationBuySell() == IndicationBuySell.SELL && fundOrder.getIndicationSellAll()) {
            fundOrder.setAmount(null);
            fundOrder.setQuantity(null);
        } else {
            if (fundOrder.getIndicationParts())
                fundOrder.setAmount(null);
            else
                fundOrder.setQuantity(null);
        }
        ServiceArguments arguments = ServiceArguments.newPost(gson.toJson(container));
        final AbnHttpRequest request = new AbnHttpRequest(new ServiceEndpoint(
                NetworkProtocol.HTTPS_PRIVATE, "investmentorders/funds"), arguments);
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(TransactionResult.class), transactionValidator).value;
    }

    @Override
    public FmiCountryCodeResult getCountryCodes(FMIType type) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "fminstruments/countrycodes");
        ServiceArguments arguments = ServiceArguments.newGet();
        // type is dereferenced, so a null type throws NullPointerException before any request is
        // made.
        arguments.addQueryParam("fmiType", type.name());
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        return execute(request, new JsonStreamReader<>(FmiCountryCodeResult.class)).value;
    }

    @Override
    public CountryListResult getCountries(Language language) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "country");
        ServiceArguments arguments = ServiceArguments.newGet();
        arguments.addQueryParam("languageCode", language.toCodeValue());
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        return execute(request, new JsonStreamReader<>(CountryListResult.class)).value;
    }

    @Override
    public BrokerageCutoffResult getBrokerageCutoffTimes(String codeKey) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "fminstruments/funds/{code_key}/brokeragecutoffdatetimes");
        ServiceArguments arguments = ServiceArguments.newGet();
        arguments.addMethodParam("code_key", codeKey);
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        return execute(request, new JsonStreamReader<>(BrokerageCutoffResult.class)).value;
    }

    @Override
    public OrderStatusResult2 getOrders(String accountKey) throws ServerDataException {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "investmentorders/{account_key}/orders");
        ServiceArguments arguments = ServiceArguments.newGet();
        arguments.addMethodParam("account_key", accountKey);
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        return execute(request, new JsonStreamReader<>(OrderStatusResult2.class)).value;
    }

    @Override
    public TransactionResult cancelOrder(CancelOrder cancelOrder) throws ServerDataException {
        // Unlike the order calls, cancelling changes no field of the passed object before it is
        // serialised.
        CancelOrderContainer container = new CancelOrderContainer(cancelOrder);
        ServiceArguments arguments = ServiceArguments.newPost(gson.toJson(container));
        final AbnHttpRequest request = new AbnHttpRequest(new ServiceEndpoint(
                NetworkProtocol.HTTPS_PRIVATE, "investmentorders/cancel"), arguments);
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(TransactionResult.class), transactionValidator).value;
    }

    @Override
    public InstrumentsResult getAllowedInstruments(String instrumentType,
                                                   Long customerNumber) throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        // The language comes from languageProvider, not from the caller. An instrument type "X" is
        // sent as reqParamURI "includeInstrumentType:X".
        arguments.addMethodParam("language", languageProvider.getLanguage().toCodeValue());
        arguments.addQueryParam("reqParamURI", "includeInstrumentType:" + instrumentType);
        String endpointBody = "/consumerinvestments/investmentagreements/v3/";
        // customerNumber is joined into the path as text, so 123 gives
        // "/consumerinvestments/investmentagreements/v3/123/allowedinstruments", and a null number
        // puts "null" in the path.
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                endpointBody + customerNumber + "/allowedinstruments");
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);
        return execute(request, new JsonStreamReader<>(InstrumentsResult.class)).value;
    }

}

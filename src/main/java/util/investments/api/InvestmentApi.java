/*
 * Declares the investment operations the app runs against the server: reads of positions, orders,
 * instrument searches, quotes, cutoff times and country data, and writes that place or cancel
 * orders. Every method declares ServerDataException, so callers handle failed or rejected calls
 * through that one checked type.
 */
package util.investments.api;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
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
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest;
import com.eldevex.framework.error.exception.ServerDataException;

import util.fundorder.BondOrder;
import util.fundorder.CancelOrder;
import util.fundorder.FundOrder;
import util.fundorder.FundOrder2;
import util.investments.filters.OptionDetails;
import util.investments.filters.PositionRecord;
import util.investments.filters.PriceQuote;
import util.investments.filters.SearchCriteria;
import util.payload.ResultMap;

public interface InvestmentApi {

	/**
	 * In InvestmentApiClient a not-found answer for the account yields an empty position list
	 * rather than an exception.
	 */
	PositionListResult getPositions(String accountKey) throws ServerDataException;

	OptionSeriesResult getOptionSeries(String name) throws ServerDataException;

	/**
	 * InvestmentApiClient puts the customer number into the request path and sends the first
	 * argument as an instrument type filter.
	 */
	InstrumentsResult getAllowedInstruments(String accountType,
											Long customerNumber) throws ServerDataException;

	/**
	 * Each search takes its own criteria object, and InvestmentApiClient turns only its non-null
	 * fields into query parameters.
	 */
	StockListResult getStocks(SearchCriteria criteria) throws ServerDataException;

	FundListResult getFunds(PositionRecord criteria) throws ServerDataException;

	OptionListResult getOptions(OptionDetails criteria) throws ServerDataException;

	BrokerageCutoffResult getBrokerageCutoffTimes(String code) throws ServerDataException;

	/**
	 * When type is non-null, InvestmentApiClient rejects a quote that lacks the detail block for a
	 * bond, fund or option. A null type skips that check.
	 */
	InstrumentResult getQuote(String code, Position.QuoteQuality quality,
							  FMIType type) throws ServerDataException;

    FmiBondListResult getBonds(PriceQuote criteria) throws ServerDataException;

    OrderStatusResult2 getOrders(String accountKey) throws ServerDataException;

	/**
	 * InvestmentApiClient accepts the TransactionResult of each place method and of cancelOrder
	 * only if it holds a transaction id or a warning.
	 */
	TransactionResult placeFundOrder(FundOrder fundOrder) throws ServerDataException;

	TransactionResult placeStockOrder(FundOrder2 fundOrder) throws ServerDataException;

	TransactionResult placeBondOrder(BondOrder bondOrder) throws ServerDataException;

	TransactionResult placeOptionOrder(OptionOrderRequest orderRequest) throws ServerDataException;

	TransactionResult cancelOrder(CancelOrder cancelOrder) throws ServerDataException;

    FmiCountryCodeResult getCountryCodes(FMIType type) throws ServerDataException;

    /**
     * Unlike the other reads, InvestmentApiClient fetches this from the bundles server endpoint
     * and returns a generic ResultMap.
     */
    ResultMap getDocument(Language language) throws ServerDataException;

	CountryListResult getCountries(Language language) throws ServerDataException;
}

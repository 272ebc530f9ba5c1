/*
 * Declares the investments operations on contracts, positions, orders and quotes. Most calls take
 * a StandardResultHandler and deliver their result, or a ServerDataException, to it rather than
 * returning a value. A few answer directly, such as getPortfolio, isAvailable, clearNotifications
 * and getFilters. It extends ObserverRegistry for ContractPositionCallback and adds a separate
 * registration for ContractActionListener.
 */
package util.investment3;

import android.graphics.Bitmap;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrMenuItem;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FundInfo;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OptionSeriesResult;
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
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest;
import java.util.Map;
import util.investments.filters.OptionDetails;
import util.investments.filters.PositionRecord;
import util.investments.filters.PriceQuote;
import util.investments.filters.SearchCriteria;
import util.fundorder.BondOrder;
import util.fundorder.CancelOrder;
import util.fundorder.FundOrder;
import util.fundorder.FundOrder2;
import util.handler.StandardResultHandler;
import util.investment3.InvestmentsPresenter.ContractActionListener;
import util.observer.ObserverRegistry;
import util.position.ContractPositionCallback;

/**
 * The investments service: portfolio, positions, orders and quotes of investment contracts.
 */
public interface InvestmentController extends ObserverRegistry<ContractPositionCallback> {
    /**
     * The contract's summary arrives in the handler; getPortfolio is the direct counterpart that
     * takes no handler.
     */
    void loadContract(Contract contract, boolean refresh, StandardResultHandler<PortfolioSummary> handler);
    PortfolioSummary getPortfolio(Contract contract);
    IvrMenuItem isAvailable();
    boolean clearNotifications();
    void onSessionStart();
    void onSessionEnd();
    void uploadPositionImage(Position position, Bitmap bitmap, StandardResultHandler<LogoInformation> handler);
    void loadPositionDetails(Contract contract, String key, FMIType fmiType, StandardResultHandler<InstrumentDetails> handler);
    void loadPositionByIsin(String key, StandardResultHandler<InstrumentDetails> handler);
    void loadAccountByIban(String iban, StandardResultHandler<FundInfo> handler);
    /**
     * FundList, StockSelection and EtfDetails here are the same types that FundResultMapper,
     * ShareResultMapper and EtfResultMapper build from an InstrumentsResult.
     */
    void loadInstrumentDetails(PositionRecord position, StandardResultHandler<FundList> handler);
    void loadPriceQuote(PriceQuote position, StandardResultHandler<PriceQuoteDetails> handler);
    void loadStocks(SearchCriteria position, StandardResultHandler<StockSelection> handler);
    /**
     * The contract number is a boxed Long, and the result is the same StockSelection type that
     * loadStocks delivers.
     */
    void loadOrderById(Long conractNo, StandardResultHandler<StockSelection> handler);
    void loadOrderHistory(Long conractNo, StandardResultHandler<FundList> handler);
    void loadOrderDetails(Long contractNo, StandardResultHandler<EtfDetails> handler);
    void loadBondDetails(OptionDetails position, StandardResultHandler<FmiOptionList> handler);
    void loadQuoteBySymbol(String symbol, StandardResultHandler<OptionSeriesResult> handler);
    /**
     * All four order calls from here on deliver a TransactionResult; they differ only in the
     * request type they take.
     */
    void placeOrder(FundOrder2 order, StandardResultHandler<TransactionResult> handler);
    void submitOptionOrder(OptionOrderRequest request, StandardResultHandler<TransactionResult> handler);
    void submitFundOrder(FundOrder order, StandardResultHandler<TransactionResult> handler);
    void placeBondOrder(BondOrder order, StandardResultHandler<TransactionResult> handler);
    void loadInstrumentsByType(FMIType fmiType, StandardResultHandler<FmiCountryData> handler);
    void loadContractHistory(Contract contract, boolean refresh, StandardResultHandler<OrderStatusGroups> handler);
    /**
     * Unlike the order calls above, this one delivers a SigningBasketOutcome.
     */
    void signCancelOrder(CancelOrder order, StandardResultHandler<SigningBasketOutcome> handler);
    /**
     * Takes no handler, so nothing comes back to the caller through this call.
     */
    void loadContractState(Contract contract, long timestamp);
    /**
     * These listeners are a different type from the ContractPositionCallback observers registered
     * through ObserverRegistry.
     */
    void addListener(ContractActionListener listener);
    void removeListener(ContractActionListener listener);
    void refresh();
    /**
     * Returns a plain map from string keys to string values.
     */
    Map<String, String> getFilters();
    void clearCache();
}

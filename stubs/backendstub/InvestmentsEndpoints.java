// Stands in for the bank's backend endpoints the self-directed investment screens call (see BackendServer): an
// investment account's positions (BackendState.Account.positions), priced at their current quotes and summed, their
// result against the prices they were bought at, the account's orders (BackendState.Account.orders), the quote of an instrument held and
// the depot holder's details (whether the bank has the identity document it needs).
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InvestmentsEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/depots/v1/{contractNumber}/positions", InvestmentsEndpoints::positions)
                .route("GET", "/investmentscontractperformances/{contractNumber}", InvestmentsEndpoints::performance)
                .route("GET", "/investmentorders/{contractNumber}/orders", InvestmentsEndpoints::orders)
                .route("GET", "/fminstruments/{isin}/quote", InvestmentsEndpoints::quote)
                .route("PUT", "/ssr/investment/depotdetails", InvestmentsEndpoints::depotDetails);
    }

    /** The session's customer's investment account with the path's contract number, or null. */
    private static BackendState.Account account(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return null;
        for (BackendState.Account account : request.state.accounts(customer)) {
            if ("INVESTMENTS".equals(account.productGroup) && String.valueOf(account.number).equals(request.param("contractNumber"))) return account;
        }
        return null;
    }

    /** {positionList: {sumOfPositions, sumOf<Type>Positions, positions: [{position: {fund, value, quantity, ...}}]}}: each position priced at its quote;
     *  a depot without positions is refused with MESSAGE_BAI722_0001, which the app takes for an empty depot. */
    private static Response positions(Request request) {
        BackendState.Account account = account(request);
        if (account == null) return Response.error(404, "CONTRACT_NOT_FOUND", request.param("contractNumber"));
        if (account.positions.isEmpty()) return Response.error(400, "MESSAGE_BAI722_0001", "No positions");
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        for (String type : new String[]{"", "STOCK", "FUND", "OPTION", "FUTURE", "BOND", "OTHER"}) sums.put(type, BigDecimal.ZERO);
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (BackendState.Position p : account.positions) {
            String type = sums.containsKey(p.type) ? p.type : "OTHER";
            sums.merge("", p.value(), BigDecimal::add);
            sums.merge(type, p.value(), BigDecimal::add);
            Map<String, Object> fund = AccountsEndpoints.map("shortName", p.name, "longName", p.name, "currentQuote", AccountsEndpoints.map("value", p.price, "timeStamp", now),
                    "closingQuote", AccountsEndpoints.map("value", p.closingPrice, "timeStamp", now), "lastTradeQuote", AccountsEndpoints.map("value", p.price, "timeStamp", now),
                    "administrationUnit", "ST", "fundType", type, "code", p.code, "stockExchangeCode", "AEX", "isinCode", p.isin, "quoteQuality", "DELAYED_QUOTE");
            BigDecimal intraday = p.price.subtract(p.closingPrice).multiply(BigDecimal.valueOf(100)).divide(p.closingPrice, 2, RoundingMode.HALF_UP);
            list.add(AccountsEndpoints.map("position", AccountsEndpoints.map("fund", fund, "value", p.value().toPlainString(),
                    "intradayDifferencePercentage", intraday, "quantity", p.quantity, "currencyCode", "EUR")));
        }
        return Response.json(200, AccountsEndpoints.map("positionList", AccountsEndpoints.map("sumOfPositions", sums.get(""), "sumOfStockPositions", sums.get("STOCK"),
                "sumOfFundPositions", sums.get("FUND"), "sumOfOptionPositions", sums.get("OPTION"), "sumOfFuturePositions", sums.get("FUTURE"),
                "sumOfBondPositions", sums.get("BOND"), "sumOfOtherPositions", sums.get("OTHER"), "positions", list)));
    }

    /** {contractPerformanceDetails, assetCategoryPerformances: [{instrumentPositionPerformances: [{fundCode, instrumentPerformanceDetails}]}]}:
     *  the unrealised result of the positions against their cost; nothing realised or received. */
    private static Response performance(Request request) {
        BackendState.Account account = account(request);
        if (account == null) return Response.error(404, "CONTRACT_NOT_FOUND", request.param("contractNumber"));
        BigDecimal value = BigDecimal.ZERO, cost = BigDecimal.ZERO;
        List<Object> instruments = new ArrayList<>();
        for (BackendState.Position p : account.positions) {
            BigDecimal positionCost = p.quantity.multiply(p.costPrice);
            value = value.add(p.value());
            cost = cost.add(positionCost);
            instruments.add(AccountsEndpoints.map("fundCode", p.code, "instrumentPerformanceDetails", details(p.value(), positionCost)));
        }
        List<Object> categories = new ArrayList<>();
        categories.add(AccountsEndpoints.map("instrumentPositionPerformances", instruments));
        return Response.json(200, AccountsEndpoints.map("contractPerformanceDetails", details(value, cost), "assetCategoryPerformances", categories));
    }

    private static Map<String, Object> details(BigDecimal value, BigDecimal cost) {
        BigDecimal result = value.subtract(cost);
        return AccountsEndpoints.map("unRealisedResult", AccountsEndpoints.map("amount", result, "currencyCode", "EUR"),
                "realisedResult", AccountsEndpoints.map("amount", 0, "currencyCode", "EUR"),
                "unRealisedResultPercentage", cost.signum() == 0 ? 0 : result.multiply(BigDecimal.valueOf(100)).divide(cost, 2, RoundingMode.HALF_UP),
                "amountsReceived", AccountsEndpoints.map("amount", 0, "currencyCode", "EUR"));
    }

    /** {depotDetails: {personalInfo: {comparantDetails: [{firstName, identificationDocumentIndicator}]}}}: the session's customer as the depot's holder. */
    private static Response depotDetails(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, AccountsEndpoints.map());
        List<Object> holders = new ArrayList<>();
        holders.add(AccountsEndpoints.map("firstName", session.customer.name, "identificationDocumentIndicator", session.customer.identityDocumentOnFile ? "AVAILABLE" : "NOT_AVAILABLE"));
        return Response.ok(AccountsEndpoints.map("depotDetails", AccountsEndpoints.map("personalInfo", AccountsEndpoints.map("comparantDetails", holders))));
    }

    /** {quote: {currencyCode, lastTradeQuoteValue, closingQuoteValue, ...}, fmiStock | fmiFund | fmiBond: {code, shortName, longName, ...}}:
     *  the quote of an instrument the session's customer holds, by ISIN; 404 for another. */
    private static Response quote(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, AccountsEndpoints.map());
        for (BackendState.Account account : request.state.accounts(customer)) {
            for (BackendState.Position p : account.positions) {
                if (!p.isin.equals(request.param("isin"))) continue;
                long now = System.currentTimeMillis();
                Map<String, Object> instrument = AccountsEndpoints.map("code", p.code, "shortName", p.name, "longName", p.name, "financialMarketInstrumentType", p.type,
                        "stockExchangeCode", "AEX", "currencyCode", "EUR", "unityAdmin", "ST", "isinCode", p.isin, "bestExecutionExchange", "AEX",
                        "atBestAllowed", true, "priceLimitAllowed", true, "dayOrderAllowed", true, "timeLimitAllowed", true);
                return Response.json(200, AccountsEndpoints.map("quote", AccountsEndpoints.map("currencyCode", "EUR", "lastTradeQuoteValue", p.price,
                        "lastTradeQuoteTimestamp", now, "closingQuoteValue", p.closingPrice, "closingQuoteTimestamp", now),
                        "FUND".equals(p.type) ? "fmiFund" : "BOND".equals(p.type) ? "fmiBond" : "fmiStock", instrument));
            }
        }
        return Response.error(404, "INSTRUMENT_NOT_FOUND", request.param("isin"));
    }

    /** {orderStatusList: {orderList: [{orderNumber, fundLongName, fundType, indicationBuySell, statusPartialOrder, ...}]}}: the account's orders. */
    private static Response orders(Request request) {
        BackendState.Account account = account(request);
        if (account == null) return Response.error(404, "CONTRACT_NOT_FOUND", request.param("contractNumber"));
        List<Object> list = new ArrayList<>();
        for (BackendState.Order o : account.orders) {
            list.add(AccountsEndpoints.map("orderNumber", o.number, "fundLongName", o.instrument.name, "fundType", o.instrument.type,
                    "indicationBuySell", o.side, "unityAdministration", "ST", "currencyCode", "EUR", "indicationDayOrder", false,
                    "quantityOriginalOrder", new BigDecimal(o.quantity), "quantityPartialOrder", "EXECUTION".equals(o.status) ? new BigDecimal(o.quantity) : BigDecimal.ZERO,
                    "orderDateSend", o.sent, "currencyCodeLimit", "EUR", "channelIndication", "ELECTRONIC_BANKING", "statusPartialOrder", o.status,
                    "limitValue", new BigDecimal(o.limit), "indicationSellWholeAsset", false, "indicationCanBeAnnuled", "CURRENT".equals(o.status),
                    "stockExchangeCode", "AEX", "dateTimeStatus", o.sent));
        }
        return Response.json(200, AccountsEndpoints.map("orderStatusList", AccountsEndpoints.map("orderList", list)));
    }
}

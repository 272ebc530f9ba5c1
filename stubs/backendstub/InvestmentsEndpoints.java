// Stands in for the bank's backend endpoints the self-directed investment screens call (see BackendServer): an
// investment account's positions (BackendState.Account.positions), priced at their current quotes and summed, their
// result against the prices they were bought at, the account's orders (BackendState.Account.orders), the quote of an instrument held or
// traded (BackendState.market), the search of the stocks, funds or bonds traded by name or ISIN and of the options by series (their
// underlying) and expiry, a fund's cut-off and execution times, the depot holder's details (whether the bank has the identity document it
// needs), and a stock, fund, bond or option order or an order's cancellation, each waiting as a sign item until the session's device signs it.
// An order over what is available is refused (INSUFFICIENT_FUNDS): a buy over the account's cash (its balance) less what its open buy
// orders hold at their limits, a sell over the quantity held less what its open sell orders hold.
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
                .route("GET", "/fminstruments/stocks", r -> search(r, "STOCK", "fmiStockList", "stocks", "stock"))
                .route("GET", "/fminstruments/funds", r -> search(r, "FUND", "fmiFundList", "funds", "fund"))
                .route("GET", "/fminstruments/bonds", r -> search(r, "BOND", "fmiBondList", "bonds", "bond"))
                .route("GET", "/fminstruments/options/series", InvestmentsEndpoints::optionSeries)
                .route("GET", "/fminstruments/options", InvestmentsEndpoints::options)
                .route("GET", "/fminstruments/funds/{code}/brokeragecutoffdatetimes", InvestmentsEndpoints::cutoff)
                .route("POST", "/investmentorders/stocks", r -> placeStockOrder(r, "stockOrder"))
                .route("POST", "/investmentorders/funds", InvestmentsEndpoints::placeFundOrder)
                .route("POST", "/investmentorders/bonds", r -> placeStockOrder(r, "bondOrder"))
                .route("POST", "/investmentorders/options", r -> placeStockOrder(r, "optionOrder"))
                .route("POST", "/investmentorders/cancel", InvestmentsEndpoints::cancelOrder)
                .route("PUT", "/ssr/investment/depotdetails", InvestmentsEndpoints::depotDetails);
    }

    /** The session's customer's investment account with the path's contract number, or null. */
    private static BackendState.Account account(Request request) {
        return account(request, request.param("contractNumber"));
    }

    private static BackendState.Account account(Request request, Object contractNumber) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return null;
        for (BackendState.Account account : request.state.accounts(customer)) {
            if ("INVESTMENTS".equals(account.productGroup) && String.valueOf(account.number).equals(contractNumber)) return account;
        }
        return null;
    }

    /** The instrument the bank trades or the session's customer holds with this code or ISIN, or null. */
    private static BackendState.Position instrument(Request request, String key) {
        List<BackendState.Position> known = new ArrayList<>(request.state.market);
        for (BackendState.Account account : request.state.accounts(AccountsEndpoints.customer(request))) known.addAll(account.positions);
        for (BackendState.Position p : known) if (p.code.equals(key) || p.isin.equalsIgnoreCase(key)) return p;
        return null;
    }

    /** An instrument as the app reads it (fmiStock, fmiFund, fmiBond, fmiOption or one of a search): traded at AEX, at best or with a limit,
     *  for the day; an option with its underlying's code, CALL or PUT, expiration date and strike. */
    private static Map<String, Object> instrument(BackendState.Position p) {
        Map<String, Object> option = p.underlying == null ? AccountsEndpoints.map() : AccountsEndpoints.map("underlyingFinancialMarketInstrumentOption",
                p.underlying.code, "callPutIndication", p.callPut, "executionPrice", p.strike, "expirationDate",
                p.expiry.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        option.putAll(AccountsEndpoints.map("code", p.code, "shortName", p.name, "longName", p.name, "financialMarketInstrumentType", p.type,
                "stockExchangeCode", "AEX", "currencyCode", "EUR", "unityAdmin", "ST", "isinCode", p.isin, "bestExecutionExchange", "AEX",
                "indicationBuyOrderAllowed", true, "atBestAllowed", true, "priceLimitAllowed", true, "dayOrderAllowed", true, "timeLimitAllowed", false));
        return option;
    }

    /** ?searchterm -> {fmiOptionSeriesList: {optionseries: [{option: {code, description, stockExchangeCountryCode}}]}}: the underlyings of the
     *  options the bank trades whose code or name holds the term, each once. */
    private static Response optionSeries(Request request) {
        if (AccountsEndpoints.customer(request) == null) return Response.json(401, AccountsEndpoints.map());
        String term = String.valueOf(request.query("searchterm")).toLowerCase();
        Map<String, Object> series = new LinkedHashMap<>();
        for (BackendState.Position p : request.state.market) {
            if (p.underlying == null || !(p.underlying.code + " " + p.underlying.name).toLowerCase().contains(term)) continue;
            series.put(p.underlying.code, AccountsEndpoints.map("option", AccountsEndpoints.map("code", p.underlying.code, "description", p.underlying.name,
                    "stockExchangeCountryCode", "NL")));
        }
        return Response.json(200, AccountsEndpoints.map("fmiOptionSeriesList", AccountsEndpoints.map("optionseries", new ArrayList<>(series.values()))));
    }

    /** ?optionSeries, expirationDate (yyyy-MM-dd), expirationMonthSearchType, callPutIndication, minExecutionPrice, maxExecutionPrice, maxResult
     *  -> {fmiOptionList: {options: [{option}]}}: the series' options expiring from that month on (SPECIFIED_MONTH: in it) within the filters. */
    private static Response options(Request request) {
        if (AccountsEndpoints.customer(request) == null) return Response.json(401, AccountsEndpoints.map());
        java.time.YearMonth month = java.time.YearMonth.from(java.time.LocalDate.parse(request.query("expirationDate")));
        boolean specified = "SPECIFIED_MONTH".equals(request.query("expirationMonthSearchType"));
        String callPut = request.query("callPutIndication"), min = request.query("minExecutionPrice"), max = request.query("maxExecutionPrice");
        int limit = request.query("maxResult") == null ? 50 : Integer.parseInt(request.query("maxResult"));
        List<Object> list = new ArrayList<>();
        for (BackendState.Position p : request.state.market) {
            if (p.underlying == null || !p.underlying.code.equals(request.query("optionSeries")) || list.size() >= limit) continue;
            java.time.YearMonth expires = java.time.YearMonth.from(p.expiry);
            if (specified ? !expires.equals(month) : expires.isBefore(month)) continue;
            if ((callPut != null && !callPut.equals(p.callPut)) || (min != null && p.strike.compareTo(new BigDecimal(min)) < 0)
                    || (max != null && p.strike.compareTo(new BigDecimal(max)) > 0)) continue;
            list.add(AccountsEndpoints.map("option", instrument(p)));
        }
        return Response.json(200, AccountsEndpoints.map("fmiOptionList", AccountsEndpoints.map("options", list)));
    }

    /** ?name | isinCode, maxResult -> {fmiStockList: {stocks: [{stock}]}} (funds: {fmiFundList: {funds: [{fund}]}}, bonds: {fmiBondList: ...}):
     *  the instruments of the type the bank trades whose name holds the name, or with the ISIN. */
    private static Response search(Request request, String type, String listKey, String itemsKey, String itemKey) {
        if (AccountsEndpoints.customer(request) == null) return Response.json(401, AccountsEndpoints.map());
        String name = request.query("name"), isin = request.query("isinCode");
        int max = request.query("maxResult") == null ? 50 : Integer.parseInt(request.query("maxResult"));
        List<Object> list = new ArrayList<>();
        for (BackendState.Position p : request.state.market) {
            boolean hit = isin != null ? p.isin.equalsIgnoreCase(isin) : name == null || p.name.toLowerCase().contains(name.toLowerCase());
            if (type.equals(p.type) && hit && list.size() < max) list.add(AccountsEndpoints.map(itemKey, instrument(p)));
        }
        return Response.json(200, AccountsEndpoints.map(listKey, AccountsEndpoints.map(itemsKey, list)));
    }

    /** {brokerageCutoffDateTime: {cutoffDateTime, executionDateTime}}: a fund order placed now goes with the next 14:00 cut-off of a
     *  working day and is executed the working day after it. */
    private static Response cutoff(Request request) {
        if (AccountsEndpoints.customer(request) == null) return Response.json(401, AccountsEndpoints.map());
        if (instrument(request, request.param("code")) == null) return Response.error(404, "INSTRUMENT_NOT_FOUND", request.param("code"));
        java.time.ZonedDateTime cutoff = java.time.ZonedDateTime.now().withHour(14).withMinute(0).withSecond(0).withNano(0);
        cutoff = workingDay(cutoff.isBefore(java.time.ZonedDateTime.now()) ? cutoff.plusDays(1) : cutoff);
        java.time.ZonedDateTime execution = workingDay(cutoff.plusDays(1));
        return Response.json(200, AccountsEndpoints.map("brokerageCutoffDateTime", AccountsEndpoints.map(
                "cutoffDateTime", cutoff.toInstant().toEpochMilli(), "executionDateTime", execution.toInstant().toEpochMilli())));
    }

    /** The day itself, or the Monday after it when it falls in a weekend. */
    private static java.time.ZonedDateTime workingDay(java.time.ZonedDateTime day) {
        while (day.getDayOfWeek().getValue() > 5) day = day.plusDays(1);
        return day;
    }

    /** What an order is worth in euros: its quantity at its limit or the current price, or the amount of a fund order by amount. */
    private static BigDecimal worth(BackendState.Order o) {
        return o.parts ? new BigDecimal(o.quantity).multiply(o.limit == null ? o.instrument.price : new BigDecimal(o.limit)) : new BigDecimal(o.quantity);
    }

    /** The units an order trades: its quantity, or a fund order's amount at the current price. */
    private static BigDecimal units(BackendState.Order o) {
        return o.parts ? new BigDecimal(o.quantity) : new BigDecimal(o.quantity).divide(o.instrument.price, 6, RoundingMode.HALF_UP);
    }

    /** {stockOrder | bondOrder | optionOrder: {contractNumber, fundCode, indicationBuySell, quantity, indicationLimit, limitRate, ...}} -> {transactionId}:
     *  the order waits unsigned as a sign item (TPS_STOCK_CR, TPS_BOND_CR,
     *  TPS_OPTION_CR) of the account's orders; signing it in the basket opens it (CURRENT). */
    private static Response placeStockOrder(Request request, String key) {
        Map<?, ?> order = (Map<?, ?>) request.bodyAs(Map.class).get(key);
        BigDecimal limit = Boolean.TRUE.equals(order.get("indicationLimit")) ? new BigDecimal(String.valueOf(order.get("limitRate"))).stripTrailingZeros() : null;
        return place(request, order, new BigDecimal(String.valueOf(order.get("quantity"))), limit, true);
    }

    /** {fundOrder: {contractNumber, fundCode, indicationBuySell, quantity | amount, indicationParts, indicationSellAll}} -> {transactionId}:
     *  a fund order by parts or by an amount in euros (selling all: the parts held and not yet in a sell order), checked and waiting as a
     *  sign item (TPS_INVFUND_CR) as a stock order does. */
    private static Response placeFundOrder(Request request) {
        Map<?, ?> order = (Map<?, ?>) request.bodyAs(Map.class).get("fundOrder");
        boolean parts = Boolean.TRUE.equals(order.get("indicationParts")) || Boolean.TRUE.equals(order.get("indicationSellAll"));
        Object value = parts ? order.get("quantity") : order.get("amount");
        return place(request, order, value == null ? null : new BigDecimal(String.valueOf(value)), null, parts);
    }

    /** Places [quantity] (null: all that is free to sell) of the order's instrument on its account, at [limit] (null: at best). */
    private static Response place(Request request, Map<?, ?> order, BigDecimal quantity, BigDecimal limit, boolean parts) {
        BackendState.Session session = SessionEndpoints.session(request);
        BackendState.Account account = account(request, order.get("contractNumber"));
        BackendState.Position instrument = account == null ? null : instrument(request, String.valueOf(order.get("fundCode")));
        if (instrument == null) return Response.error(404, "INSTRUMENT_NOT_FOUND", String.valueOf(order.get("fundCode")));
        String side = String.valueOf(order.get("indicationBuySell"));
        BigDecimal free = "BUY".equals(side) ? account.balance : BigDecimal.ZERO;
        for (BackendState.Position p : account.positions) if ("SELL".equals(side) && p == instrument) free = p.quantity;
        for (BackendState.Order o : account.orders) {
            if (!o.side.equals(side) || !"CURRENT".equals(o.status)) continue;
            if ("BUY".equals(side)) free = free.subtract(worth(o));
            else if (o.instrument == instrument) free = free.subtract(units(o));
        }
        BackendState.Order placed = new BackendState.Order(instrument, side, (quantity == null ? free : quantity).stripTrailingZeros().toPlainString(),
                limit == null ? null : limit.toPlainString(), "CURRENT");
        placed.parts = parts;
        placed.openClose = (String) order.get("indicationOpenClose");
        if (("BUY".equals(side) ? worth(placed) : units(placed)).compareTo(free) > 0) {
            return Response.error(400, "INSUFFICIENT_FUNDS", "order over the available amount");
        }
        placed.signed = false;
        account.orders.add(placed);
        List<String> items = request.state.signItems.computeIfAbsent(session.customer.bcNumber, c -> new ArrayList<>());
        items.add(placed.number);
        session.requests.put(placed.number, () -> { placed.signed = true; items.remove(placed.number); });
        return Response.json(200, AccountsEndpoints.map("transactionId", placed.number));
    }

    /** {cancelOrder: {contractNumber, orderNumber}} -> {transactionId}: the cancellation of an open order waits for the session's signing
     *  basket; signed, the order is cancelled (ANNULMENT_CONFIRMATION). */
    private static Response cancelOrder(Request request) {
        Map<?, ?> cancel = (Map<?, ?>) request.bodyAs(Map.class).get("cancelOrder");
        BackendState.Account account = account(request, cancel.get("contractNumber"));
        for (BackendState.Order o : account == null ? new ArrayList<BackendState.Order>() : account.orders) {
            if (!o.number.equals(cancel.get("orderNumber")) || !o.signed || !"CURRENT".equals(o.status)) continue;
            SessionEndpoints.session(request).requests.put(o.number + "-CA", () -> o.status = "ANNULMENT_CONFIRMATION");
            return Response.json(200, AccountsEndpoints.map("transactionId", o.number + "-CA"));
        }
        return Response.error(404, "ORDER_NOT_FOUND", String.valueOf(cancel.get("orderNumber")));
    }

    /** The session's customer's unsigned orders among the sign items [ids] as the task list reads them: {signItem: {sourceId TPS, itemId,
     *  type TPS_STOCK_CR | TPS_INVFUND_CR | TPS_BOND_CR | TPS_OPTION_CR, detailsJSON: {body: {AVOTransaction: {fundLongName, fundType, indicationBuySell, quantity, indicationParts,
     *  limitValue, orderAmount}}}}}. */
    static List<Object> signItems(Request request, BackendState.Session session, List<String> ids, List<Object> methods) {
        List<Object> items = new ArrayList<>();
        for (BackendState.Account account : request.state.accounts(session.customer.bcNumber)) {
            for (BackendState.Order o : account.orders) {
                if (o.signed || !ids.contains(o.number)) continue;
                String type = "FUND".equals(o.instrument.type) ? "INVFUND" : o.instrument.type;
                String details = BackendServer.GSON.toJson(AccountsEndpoints.map("body", AccountsEndpoints.map("AVOTransaction", AccountsEndpoints.map(
                        "fundLongName", o.instrument.name, "fundType", type, "indicationBuySell", o.side, "quantity", o.quantity,
                        "indicationParts", o.parts ? "1" : "0", "indicationOpenClose", o.openClose, "limitValue", o.limit, "currencyCodeLimit", "EUR",
                        "orderAmount", worth(o).toPlainString(), "currencyCodeOrderAmount", "EUR"))));
                items.add(AccountsEndpoints.map("signItem", AccountsEndpoints.map("sourceId", "TPS", "itemId", o.number, "type", "TPS_" + type + "_CR",
                        "indicationDigitalSigningAllowed", true, "signingMethods", methods, "numberOfRequiredCosigners", 0, "detailsJSON", details)));
            }
        }
        return items;
    }

    /** Drops the session's customer's unsigned order [id], its sign item deleted. */
    static void dropUnsigned(Request request, BackendState.Session session, String id) {
        for (BackendState.Account account : request.state.accounts(session.customer.bcNumber)) account.orders.removeIf(o -> !o.signed && o.number.equals(id));
        session.requests.remove(id);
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
        return AccountsEndpoints.map("unRealisedResult", AccountsEndpoints.euros(result),
                "realisedResult", AccountsEndpoints.euros(0),
                "unRealisedResultPercentage", cost.signum() == 0 ? 0 : result.multiply(BigDecimal.valueOf(100)).divide(cost, 2, RoundingMode.HALF_UP),
                "amountsReceived", AccountsEndpoints.euros(0));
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
     *  the quote of an instrument the bank trades or the session's customer holds, by code or ISIN; 404 for another. */
    private static Response quote(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, AccountsEndpoints.map());
        BackendState.Position p = instrument(request, request.param("isin"));
        if (p == null) return Response.error(404, "INSTRUMENT_NOT_FOUND", request.param("isin"));
        long now = System.currentTimeMillis();
        return Response.json(200, AccountsEndpoints.map("quote", AccountsEndpoints.map("currencyCode", "EUR", "lastTradeQuoteValue", p.price,
                "lastTradeQuoteTimestamp", now, "closingQuoteValue", p.closingPrice, "closingQuoteTimestamp", now),
                "FUND".equals(p.type) ? "fmiFund" : "BOND".equals(p.type) ? "fmiBond" : "OPTION".equals(p.type) ? "fmiOption" : "fmiStock", instrument(p)));
    }

    /** {orderStatusList: {orderList: [{orderNumber, fundLongName, fundType, indicationBuySell, statusPartialOrder, ...}]}}: the account's orders. */
    private static Response orders(Request request) {
        BackendState.Account account = account(request);
        if (account == null) return Response.error(404, "CONTRACT_NOT_FOUND", request.param("contractNumber"));
        List<Object> list = new ArrayList<>();
        for (BackendState.Order o : account.orders) {
            if (!o.signed) continue;
            list.add(AccountsEndpoints.map("orderNumber", o.number, "fundLongName", o.instrument.name, "fundType", o.instrument.type,
                    "indicationBuySell", o.side, "unityAdministration", "ST", "currencyCode", "EUR", "indicationDayOrder", false,
                    "quantityOriginalOrder", new BigDecimal(o.quantity), "quantityPartialOrder", "EXECUTION".equals(o.status) ? new BigDecimal(o.quantity) : BigDecimal.ZERO,
                    "orderDateSend", o.sent, "currencyCodeLimit", "EUR", "channelIndication", "ELECTRONIC_BANKING", "statusPartialOrder", o.status,
                    "limitValue", o.limit == null ? BigDecimal.ZERO : new BigDecimal(o.limit), "indicationParts", o.parts, "indicationOpenClose", o.openClose,
                    "indicationSellWholeAsset", false,
                    "indicationCanBeAnnuled", "CURRENT".equals(o.status),
                    "stockExchangeCode", "AEX", "dateTimeStatus", o.sent));
        }
        return Response.json(200, AccountsEndpoints.map("orderStatusList", AccountsEndpoints.map("orderList", list)));
    }
}

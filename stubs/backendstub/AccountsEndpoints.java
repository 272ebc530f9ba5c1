// Stands in for the bank's backend endpoints the home screen and the accounts overview call (see
// BackendServer): the user's preferences (which accounts the dashboard shows), the contract list
// with balances (a mortgage's: what is still owed, negative; an investment account's: the value of its positions; a query for the credit card product groups gets the customer's credit cards, CreditCardsEndpoints), a savings account's accrued interest and the customer's output profiles (paper statements). The contracts need the session (SessionEndpoints): without one they answer 401 with
// no error entry, as for an ended session.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountsEndpoints {

    /** What a customer may do with an own payment account; a contract lists those of them the request names. */
    private static final List<String> OWN_ACCOUNT_ACTIONS = Arrays.asList("VIEW_PAYMENTS", "MANAGE_DOMESTIC_PAYMENTS", "SIGN_DOMESTIC_PAYMENTS");
    /** What a customer may do with an own investment account. */
    private static final List<String> INVESTMENT_ACTIONS = Arrays.asList("VIEW_PORTFOLIO_OVERVIEW", "MANAGE_INVESTMENT_ORDERS");
    private static final List<String> OPTION_ACTIONS = Arrays.asList("VIEW_PORTFOLIO_OVERVIEW", "MANAGE_INVESTMENT_ORDERS", "MANAGE_OPTION_ORDERS");
    /** What a customer may do with an own guided investment (product group PROFILE_FUND_SETTINGS). */
    private static final List<String> GUIDED_ACTIONS = Arrays.asList("VIEW_PROFILE_FUND_SETTINGS");

    static void register(BackendServer server) {
        server.route("GET", "/contracts", AccountsEndpoints::contracts);
        server.route("GET", "/outputprofiles/v1/session", AccountsEndpoints::outputProfiles);
        server.route("GET", "/accruedinterests/{contractNumber}", AccountsEndpoints::accruedInterest);
    }

    /** {accruedInterest: {contractNumber, currencyCode, accruedInterestAmountCurrentProduct, calculationDate}} of one of the customer's accounts. */
    private static Response accruedInterest(Request request) {
        String customer = customer(request);
        if (customer == null) return Response.json(401, map());
        for (BackendState.Account account : request.state.accounts(customer)) {
            if (!String.valueOf(account.number).equals(request.param("contractNumber"))) continue;
            return Response.json(200, map("accruedInterest", map("contractNumber", String.valueOf(account.number), "currencyCode", "EUR",
                    "accruedInterestAmountCurrentProduct", account.accruedInterest.toPlainString(), "calculationDate", System.currentTimeMillis())));
        }
        return Response.error(404, "CONTRACT_NOT_FOUND", request.param("contractNumber"));
    }

    /** {outputSettingsForBusinessContacts: [{name}]}: the session's customer's output settings. */
    private static Response outputProfiles(Request request) {
        String customer = customer(request);
        if (customer == null) return Response.json(401, map());
        List<Object> settings = new ArrayList<>();
        for (String name : request.state.outputSettings.getOrDefault(customer, new ArrayList<>())) settings.add(map("name", name));
        return Response.json(200, map("outputSettingsForBusinessContacts", settings));
    }

    /** The BC number of the request's session's customer, or null without a session. */
    static String customer(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        return session == null || session.customer == null ? null : session.customer.bcNumber;
    }

    /** The preference {id: "dashboardItems", value: [{id, type}]}: the customer's accounts (and mortgages) the home screen shows. */
    static Map<String, Object> dashboardItems(BackendState state, String customer) {
        List<Object> items = new ArrayList<>();
        for (BackendState.Account account : state.accounts(customer)) {
            items.add(map("id", account.id(), "type", account.productGroup.matches("INVESTMENTS|PROFILE_FUND_SETTINGS") ? "investmentContract" : "paymentAndSavingsContract"));
        }
        for (BackendState.Mortgage m : state.mortgages.getOrDefault(customer, new ArrayList<>())) items.add(map("id", "HYP_" + m.contractNr, "type", "paymentAndSavingsContract"));
        for (BackendState.CreditCard card : CreditCardsEndpoints.cards(state, customer)) {
            if (card.approved) items.add(map("id", "CC_" + card.contractNumber + "_" + CreditCardsEndpoints.PRODUCT_ID, "type", "creditCardContract"));
        }
        return map("id", "dashboardItems", "value", items);
    }

    /** {contractList: [{contract: {id, contractNumber, isBlocked, accountNumber, status, customer, balance, product}}]} */
    private static Response contracts(Request request) {
        String customer = customer(request);
        if (customer == null) return Response.json(401, map());
        String ids = request.query("contractIds");
        List<String> asked = Arrays.asList(request.query.getOrDefault("includeActionNames", "").split(","));
        if (String.valueOf(request.query("productGroups")).contains("CREDIT_CARDS_PRIVATE_AND_RETAIL")) return Response.json(200, map("contractList", CreditCardsEndpoints.contracts(request.state, customer)));
        List<Object> list = new ArrayList<>();
        for (BackendState.Account account : request.state.accounts(customer)) {
            if (ids != null && !Arrays.asList(ids.split(",")).contains(account.id())) continue;
            Map<String, Object> contract = map("id", account.id(), "contractNumber", String.valueOf(account.number),
                    "isBlocked", false, "accountNumber", account.iban, "status", "ACTIVE");
            contract.put("customer", map("bcNumber", customer, "interpayName", account.holder));
            contract.put("balance", euros(account.worth().toPlainString()));
            contract.put("product", map("name", account.name, "productGroup", account.productGroup, "transferOptions", account.transferOptions));
            List<Object> actions = new ArrayList<>();
            List<String> own = "INVESTMENTS".equals(account.productGroup) ? account.optionTrading ? OPTION_ACTIONS : INVESTMENT_ACTIONS : "PROFILE_FUND_SETTINGS".equals(account.productGroup) ? GUIDED_ACTIONS : OWN_ACCOUNT_ACTIONS;
            for (String action : own) {
                if (asked.contains(action)) actions.add(map("name", action));
            }
            contract.put("actions", actions);
            list.add(map("contract", contract));
        }
        for (BackendState.Mortgage m : request.state.mortgages.getOrDefault(customer, new ArrayList<>())) {
            if (ids != null && !Arrays.asList(ids.split(",")).contains("HYP_" + m.contractNr)) continue;
            java.math.BigDecimal owed = m.parts.stream().map(p -> p.remaining).reduce(java.math.BigDecimal.ZERO, java.math.BigDecimal::add);
            list.add(map("contract", map("id", "HYP_" + m.contractNr, "contractNumber", m.contractNr, "isBlocked", false, "status", "ACTIVE",
                    "customer", map("bcNumber", customer, "interpayName", m.holder), "balance", euros(owed.negate().toPlainString()),
                    "product", map("name", m.name, "productGroup", "MORTGAGE"), "actions", new ArrayList<>())));
        }
        return Response.json(200, map("contractList", list));
    }

    /** An amount in euros as the bank's services write it: {amount, currencyCode}. */
    static Map<String, Object> euros(Object amount) {
        return map("amount", amount, "currencyCode", "EUR");
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) out.put((String) pairs[i], pairs[i + 1]);
        return out;
    }
}

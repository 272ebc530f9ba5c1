// Stands in for the bank's credit card endpoints (see BackendServer), as util.creditcards.remote.CreditCardRemoteDataSource
// calls them: the session's customer's credit card contracts (BackendState.creditCards), each card's account with its
// balances and transactions once the customer approved seeing it in the app, and the approval (enrollment) or its
// cancellation, which waits as a sign item and changes the cards once signed in the signing basket (PaymentEndpoints).
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static backendstub.AccountsEndpoints.euros;
import static backendstub.AccountsEndpoints.map;

final class CreditCardsEndpoints {

    /** The error the app reads as a card not approved for the app (AbnServerErrorMapping 567: CreditCardOverviewFragment offers the approval). */
    static final String NOT_APPROVED = "MESSAGE_BAI538_0002";

    /** The product id of the cards' contracts, which the app keeps as their product code. */
    static final long PRODUCT_ID = 600;

    static void register(BackendServer server) {
        server.route("GET", "/creditcardaccounts", CreditCardsEndpoints::accounts)
                .route("POST", "/creditcardenrollment/approval", r -> enrollment(r, "creditCardApprovalRequest", true))
                .route("POST", "/creditcardenrollment/cancellation", r -> enrollment(r, "creditCardCancellationRequest", false));
    }

    static List<BackendState.CreditCard> cards(BackendState state, String customer) {
        return state.creditCards.getOrDefault(customer, new ArrayList<>());
    }

    /** The customer's card contracts as /contracts lists them to a query for the card product groups. */
    static List<Object> contracts(BackendState state, String customer) {
        List<Object> list = new ArrayList<>();
        for (BackendState.CreditCard card : cards(state, customer)) {
            Map<String, Object> contract = map("id", "CC_" + card.contractNumber, "contractNumber", String.valueOf(card.contractNumber),
                    "isBlocked", false, "accountNumber", String.valueOf(card.contractNumber), "status", "ACTIVE");
            contract.put("customer", map("bcNumber", customer, "interpayName", card.holder));
            contract.put("balance", euros(balance(card, false).negate().toPlainString()));
            contract.put("product", map("id", PRODUCT_ID, "name", card.name, "productGroup", "CREDIT_CARDS_PRIVATE_AND_RETAIL"));
            contract.put("actions", new ArrayList<>());
            list.add(map("contract", contract));
        }
        return list;
    }

    /** The sum of the card's booked transactions, or of its authorizations not booked yet. */
    private static BigDecimal balance(BackendState.CreditCard card, boolean authorized) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BackendState.CardTransaction t : card.transactions) if (authorized == "AUTHORIZATION".equals(t.type)) sum = sum.add(t.amount);
        return sum;
    }

    /** ?contractNumbers=a,b -> {creditCardAccountList: {creditCardAccounts: [{creditCardAccount}]}}; a card not approved is refused. */
    private static Response accounts(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        List<String> asked = Arrays.asList(String.valueOf(request.query("contractNumbers")).split(","));
        List<Object> accounts = new ArrayList<>();
        for (BackendState.CreditCard card : cards(request.state, customer)) {
            if (!asked.contains(String.valueOf(card.contractNumber))) continue;
            if (!card.approved) return Response.error(400, NOT_APPROVED, "credit card not approved for the app");
            List<Object> transactions = new ArrayList<>();
            for (BackendState.CardTransaction t : card.transactions) {
                transactions.add(map("creditCardTransaction", map("date", t.date, "description", t.description, "merchantDescription", t.merchant,
                        "type", t.type, "lastFourDigits", String.format("%04d", card.contractNumber % 10000), "billed", t.billed,
                        "billingAmount", euros(t.amount.toPlainString()))));
            }
            BigDecimal current = balance(card, false), authorized = balance(card, true);
            accounts.add(map("creditCardAccount", map("contractNumber", String.valueOf(card.contractNumber), "productCode", String.valueOf(PRODUCT_ID),
                    "creditLimit", card.creditLimit.toPlainString(), "currentBalance", current.toPlainString(), "authorizedBalance", authorized.toPlainString(),
                    "creditLeftToUse", card.creditLimit.subtract(current).subtract(authorized).toPlainString(), "transactions", transactions)));
        }
        if (accounts.isEmpty()) return Response.error(404, "NOT_FOUND", "no such credit card");
        return Response.json(200, map("creditCardAccountList", map("creditCardAccounts", accounts)));
    }

    /** {[envelope]: {contractNumbers}} -> {[envelope]: {id: {sourceId, id}}}: signing it sets the cards' approval to [approve]. */
    private static Response enrollment(Request request, String envelope, boolean approve) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, map());
        List<BackendState.CreditCard> chosen = new ArrayList<>();
        for (Object number : (List<?>) ((Map<?, ?>) request.bodyAs(Map.class).get(envelope)).get("contractNumbers")) {
            BackendState.CreditCard card = cards(request.state, session.customer.bcNumber).stream()
                    .filter(c -> String.valueOf(c.contractNumber).equals(number)).findFirst().orElse(null);
            if (card == null) return Response.error(404, "NOT_FOUND", "no such credit card: " + number);
            chosen.add(card);
        }
        String id = "CCE-" + System.nanoTime();
        session.requests.put(id, () -> chosen.forEach(c -> c.approved = approve));
        return Response.json(200, map(envelope, map("id", map("sourceId", "CCE", "id", id))));
    }
}

// Stands in for the bank's multibanking endpoints (see BackendServer), as util.optinservice.OptInNetworkService and
// util.providers.ProvidersApiImpl call them: the customer's opt-in (the accepted terms, signed in the signing basket; the
// opt-out, signed as well, drops the consents), the other banks and their offerings (BackendState.otherBanks), a registration
// that names the other bank's authorisation page, the authorisation's return (the code that page handed back) that keeps the
// consent, and the consented accounts with their balances and transactions.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backendstub.AccountsEndpoints.map;

final class MultibankingEndpoints {

    /** Where the other bank's page sends the customer back to: the app's consent link (ReceiveConsentActivity). */
    static final String RETURN_LINK = "com.example.deeplink.multibanking.consent://authorized";

    private static final String ACCOUNTS = "/mul/accounts/v1";

    static void register(BackendServer server) {
        server.route("GET", "/useroptinregistrations", MultibankingEndpoints::optInStatus)
                .route("POST", "/useroptinregistrations", r -> optIn(r, true))
                .route("PUT", "/useroptinregistrations", r -> optIn(r, false))
                .route("GET", "/external/offeringproviders", MultibankingEndpoints::providers)
                .route("GET", "/external/offerings", MultibankingEndpoints::offerings)
                .route("POST", "/external/offerings/userregistrations", MultibankingEndpoints::register)
                .route("POST", "/external/offerings/userregistrations/authorizationcallback", MultibankingEndpoints::authorized)
                .route("GET", ACCOUNTS, MultibankingEndpoints::accounts)
                .route("GET", ACCOUNTS + "/{id}/balances", MultibankingEndpoints::balances)
                .route("GET", ACCOUNTS + "/{id}/transactions", MultibankingEndpoints::transactions);
    }

    /** ?productType=MUL -> {userOptInRegistrationStatus: {hasUserOptedIn}}. */
    private static Response optInStatus(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        return Response.json(200, map("userOptInRegistrationStatus", map("hasUserOptedIn", request.state.multibankingOptIns.containsKey(customer))));
    }

    /** The opt-in (its terms, privacy statement and terms PDF all given) or, with [in] false, the opt-out: a sign item that applies it once signed. */
    private static Response optIn(Request request, boolean in) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, map());
        Map<String, Object> body = request.bodyAs(Map.class);
        if (!"MUL".equals(body.get("productType"))) return Response.error(400, "UNKNOWN_PRODUCT", String.valueOf(body.get("productType")));
        if (in && (body.get("termsAndConditions") == null || body.get("privacyStatement") == null || body.get("pdfUrl") == null)) {
            return Response.error(400, "TERMS_MISSING", "the accepted terms are incomplete");
        }
        String customer = session.customer.bcNumber;
        if (!in && !request.state.multibankingOptIns.containsKey(customer)) return Response.error(400, "NOT_OPTED_IN", customer);
        String id = "MUL-" + System.nanoTime();
        BackendState state = request.state;
        session.requests.put(id, in ? () -> state.multibankingOptIns.put(customer, body) : () -> {
            state.consents.remove(customer);
            state.multibankingOptIns.remove(customer);
        });
        return Response.json(200, map("userOptInRegistrationResponse", map("signItem", map("signItemId", id, "sourceId", "MUL"), "productType", "MUL")));
    }

    /** The session's customer, if opted in; null otherwise. */
    private static String optedIn(Request request) {
        String customer = AccountsEndpoints.customer(request);
        return customer != null && request.state.multibankingOptIns.containsKey(customer) ? customer : null;
    }

    /** {offeringProviderList: {offeringProviders: [{offeringProvider: {id, type, supportURL, name}}]}}. */
    private static Response providers(Request request) {
        if (optedIn(request) == null) return Response.error(403, "NOT_OPTED_IN", "multibanking terms not accepted");
        List<Object> list = new ArrayList<>();
        for (BackendState.OtherBank bank : request.state.otherBanks) {
            list.add(map("offeringProvider", map("id", bank.id, "type", "BANK", "supportURL", null, "name", bank.name)));
        }
        return Response.json(200, map("offeringProviderList", map("offeringProviders", list)));
    }

    private static BackendState.OtherBank bankOf(Request request, String offering) {
        for (BackendState.OtherBank bank : request.state.otherBanks) if (bank.offerings.containsKey(offering)) return bank;
        return null;
    }

    /** ?providerId -> {offeringList: {offerings: [{offering: {id, name, providerId, offeringType, visible}}]}}. */
    private static Response offerings(Request request) {
        if (optedIn(request) == null) return Response.error(403, "NOT_OPTED_IN", "multibanking terms not accepted");
        List<Object> list = new ArrayList<>();
        for (BackendState.OtherBank bank : request.state.otherBanks) {
            if (!bank.id.equals(request.query("providerId"))) continue;
            bank.offerings.forEach((id, name) -> list.add(map("offering", map("id", id, "name", name, "providerId", bank.id, "offeringType", "AIS", "visible", true))));
        }
        return Response.json(200, map("offeringList", map("offerings", list)));
    }

    /** {providerOfferingId} -> {userRegistrationRequest: {authEndPoint, queryParams, responseParams}}: the bank's page, opened with a new state, hands back its code and that state. */
    private static Response register(Request request) {
        String customer = optedIn(request);
        if (customer == null) return Response.error(403, "NOT_OPTED_IN", "multibanking terms not accepted");
        String offering = String.valueOf(request.bodyAs(Map.class).get("providerOfferingId"));
        BackendState.OtherBank bank = bankOf(request, offering);
        if (bank == null) return Response.error(404, "NOT_FOUND", "no such offering: " + offering);
        String state = UUID.randomUUID().toString();
        request.state.registrations.put(state, new String[]{customer, offering});
        List<Object> query = new ArrayList<>();
        query.add(map("parameter", map("name", "state", "value", state)));
        query.add(map("parameter", map("name", "redirect_uri", "value", RETURN_LINK)));
        List<Object> response = new ArrayList<>();
        response.add(map("sourceKey", "code", "targetKey", "authorizationCode"));
        response.add(map("sourceKey", "state", "targetKey", "state"));
        return Response.json(200, map("userRegistrationRequest", map("authEndPoint", "https://" + bank.id.toLowerCase() + ".example/authorize",
                "queryParams", query, "responseParams", response)));
    }

    /** {authorizationCode, state} -> {userRegistrationResponse: {accounts: [{id}]}}: the code the bank's page gave for the customer's own state adds the customer's accounts there. */
    private static Response authorized(Request request) {
        String customer = optedIn(request);
        if (customer == null) return Response.error(403, "NOT_OPTED_IN", "multibanking terms not accepted");
        Map<String, Object> body = request.bodyAs(Map.class);
        String[] registration = request.state.registrations.get(String.valueOf(body.get("state")));
        if (registration == null || !registration[0].equals(customer)) return Response.error(400, "UNKNOWN_STATE", "no registration waits for this state");
        BackendState.OtherBank bank = bankOf(request, registration[1]);
        String code = bank.codes.remove(String.valueOf(body.get("state")));
        if (code == null || !code.equals(body.get("authorizationCode"))) return Response.error(400, "NOT_AUTHORIZED", "the other bank did not authorise");
        request.state.registrations.remove(String.valueOf(body.get("state")));
        List<BackendState.ExternalAccount> consented = request.state.consents.computeIfAbsent(customer, c -> new ArrayList<>());
        List<Object> ids = new ArrayList<>();
        for (BackendState.ExternalAccount account : bank.accounts.getOrDefault(customer, new ArrayList<>())) {
            if (!consented.contains(account)) consented.add(account);
            ids.add(map("id", account.id));
        }
        return Response.json(200, map("userRegistrationResponse", map("accounts", ids)));
    }

    /** The opted-in customer's consented account with the path's id, or null. */
    private static BackendState.ExternalAccount account(Request request) {
        String customer = optedIn(request);
        if (customer == null) return null;
        for (BackendState.ExternalAccount a : request.state.consents.getOrDefault(customer, new ArrayList<>())) if (a.id.equals(request.param("id"))) return a;
        return null;
    }

    /** {accounts: [{account: {id, accountNumber, label, currency, _links: {balance, transactions}, provider}}]}: none for a customer not opted in. */
    private static Response accounts(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        String base = "http://" + request.header("Host") + ACCOUNTS + "/";
        List<Object> list = new ArrayList<>();
        for (BackendState.ExternalAccount a : request.state.consents.getOrDefault(customer, new ArrayList<>())) {
            list.add(map("account", map("id", a.id, "accountNumber", a.iban, "label", a.label, "currency", "EUR",
                    "_links", map("balance", map("href", base + a.id + "/balances"), "transactions", map("href", base + a.id + "/transactions")),
                    "provider", map("providerId", a.bank.id, "providerName", a.bank.name))));
        }
        return Response.json(200, map("accounts", list));
    }

    /** {balances: [{balance: {amount, currency, balanceType}}]}. */
    private static Response balances(Request request) {
        BackendState.ExternalAccount a = account(request);
        if (a == null) return Response.error(404, "NOT_FOUND", "no consent for this account");
        List<Object> list = new ArrayList<>();
        list.add(map("balance", map("amount", a.balance, "currency", "EUR", "balanceType", "ACTUAL")));
        return Response.json(200, map("balances", list));
    }

    /** {transactionList: {accountRef, transactions: [{transaction: {id, transactionDate, bookingDate, amount, currency, description, holder}}]}}, newest first. */
    private static Response transactions(Request request) {
        BackendState.ExternalAccount a = account(request);
        if (a == null) return Response.error(404, "NOT_FOUND", "no consent for this account");
        List<Object> list = new ArrayList<>();
        for (int i = a.transactions.size() - 1; i >= 0; i--) {
            Object[] t = a.transactions.get(i);
            List<Object> description = new ArrayList<>();
            description.add(t[4]);
            list.add(map("transaction", map("id", a.id + "-" + i, "transactionDate", t[0], "bookingDate", t[0], "amount", String.valueOf(t[1]),
                    "currency", "EUR", "description", description, "holder", map("accountNumber", t[3], "name", t[2]))));
        }
        return Response.json(200, map("transactionList", map("accountRef", a.id, "transactions", list)));
    }
}

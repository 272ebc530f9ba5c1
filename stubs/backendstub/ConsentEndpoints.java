// Stands in for the bank's PSD2 consent endpoints (see BackendServer), as util.consentsource.ConsentApiDataSource calls
// them: a consent a third-party provider asked of a customer (BackendState.providerConsents,
// seeded by the tests) read with the accounts the customer may give access to (his own), and patched with the account
// and scopes he chose; the patch waits in the signing basket (PaymentEndpoints) under the consent's id until signed, or
// with the header allow-single-authentication is authorised at once.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;
import backendstub.BackendState.Account;
import backendstub.BackendState.ProviderConsent;
import backendstub.BackendState.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backendstub.AccountsEndpoints.map;

final class ConsentEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/consents/{id}", ConsentEndpoints::summary)
                .route("POST", "/consents/{id}/patch", ConsentEndpoints::patch);
    }

    /** The path's consent, still waiting for the session's customer's answer; an error answer otherwise. */
    private static Object waiting(Request request, Session session) {
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        ProviderConsent consent = request.state.providerConsents.get(request.param("id"));
        if (consent == null) return Response.error(404, "NOT_FOUND", "no such consent");
        if (!consent.customer.equals(session.customer.bcNumber)) return Response.error(403, "NOT_YOUR_CONSENT", "asked of another customer");
        if (!"RECEIVED".equals(consent.status)) return Response.error(409, "CONSENT_" + consent.status, "consent already answered");
        return consent;
    }

    /** {signingAdapterId, consent: {id, clientName, duration, type, scopeDetails: [{scope, description}]}, permissibleAccounts: [...]}. */
    private static Response summary(Request request) {
        Session session = SessionEndpoints.session(request);
        Object found = waiting(request, session);
        if (found instanceof Response) return (Response) found;
        ProviderConsent consent = (ProviderConsent) found;
        List<Object> scopes = new ArrayList<>();
        consent.scopes.forEach((scope, description) -> scopes.add(map("scope", scope, "description", description)));
        List<Object> accounts = new ArrayList<>();
        for (Account a : request.state.accounts(consent.customer)) {
            accounts.add(map("accountNumber", a.iban, "accountDisplayName", a.name, "accountHolderName", a.holder, "currency", "EUR",
                    "balance", a.balance, "partyId", consent.customer));
        }
        return Response.json(200, map("signingAdapterId", consent.signingAdapterId, "consent", map("id", consent.id, "clientName", consent.clientName,
                "duration", consent.duration, "type", consent.type, "scopeDetails", scopes), "permissibleAccounts", accounts));
    }

    /** {consent: {accountNumber, currency, scopeDetails: [{scope}]}}: one of the customer's accounts and scopes the provider asked for. */
    private static Response patch(Request request) {
        Session session = SessionEndpoints.session(request);
        Object found = waiting(request, session);
        if (found instanceof Response) return (Response) found;
        ProviderConsent consent = (ProviderConsent) found;
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("consent");
        String account = String.valueOf(body.get("accountNumber"));
        if (PaymentEndpoints.own(request, account) == null) return Response.error(400, "NOT_PERMISSIBLE", "not an account of the customer");
        List<String> scopes = new ArrayList<>();
        for (Object s : (List<?>) body.get("scopeDetails")) scopes.add(String.valueOf(((Map<?, ?>) s).get("scope")));
        if (scopes.isEmpty() || !consent.scopes.keySet().containsAll(scopes)) return Response.error(400, "UNKNOWN_SCOPE", "scopes not asked for");
        consent.accountNumber = account;
        consent.grantedScopes = scopes;
        consent.status = "PENDING_SIGNING";
        Runnable authorise = () -> consent.status = "AUTHORISED";
        if ("true".equals(request.header("allow-single-authentication"))) authorise.run();
        else session.requests.put(consent.id, authorise);
        return Response.json(200, map());
    }
}

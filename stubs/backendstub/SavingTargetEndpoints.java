// Stands in for the bank's saving targets (see BackendServer): a savings account of the session's customer holds at
// most one target, a name and an amount in euros (BackendState.savingTargets, by IBAN); asked for an account without
// one, it answers the code the app reads as "no saving target".
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;
import backendstub.BackendState.Account;
import backendstub.BackendState.SavingTarget;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class SavingTargetEndpoints {

    static void register(BackendServer server) {
        server.route("POST", "/savingtargets", SavingTargetEndpoints::create)
                .route("GET", "/savingtargets/{id}", SavingTargetEndpoints::details);
    }

    /** {savingTarget: {amount, name, iban}} -> {savingTarget: {id}}: the account's new target. */
    private static Response create(Request request) {
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("savingTarget");
        Account account = PaymentEndpoints.own(request, String.valueOf(body.get("iban")));
        if (account == null) return Response.error(401, "NO_SESSION", "no such account in session");
        SavingTarget target = new SavingTarget(UUID.randomUUID().toString(), String.valueOf(body.get("name")), new BigDecimal(String.valueOf(body.get("amount"))));
        request.state.savingTargets.put(account.iban, target);
        return Response.json(200, Map.of("savingTarget", Map.of("id", target.id)));
    }

    /** An account's IBAN -> {savingTarget: {id, name, amount}}, or MESSAGE_BAI573_1142 when it has none. */
    private static Response details(Request request) {
        Account account = PaymentEndpoints.own(request, request.pathParams.get("id"));
        if (account == null) return Response.error(401, "NO_SESSION", "no such account in session");
        SavingTarget target = request.state.savingTargets.get(account.iban);
        if (target == null) return Response.error(404, "MESSAGE_BAI573_1142", "no saving target");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", target.id);
        out.put("name", target.name);
        out.put("amount", target.amount);
        return Response.json(200, Map.of("savingTarget", out));
    }
}

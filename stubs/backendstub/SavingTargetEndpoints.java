// Stands in for the bank's saving targets (see BackendServer): a savings account of the session's customer holds at
// most one target, a name and an amount in euros (BackendState.savingTargets, by IBAN), changed or deleted by its id;
// a blank name or an amount not above zero is refused; asked for an account without one, it answers the code the app
// reads as "no saving target".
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
                .route("GET", "/savingtargets/{id}", SavingTargetEndpoints::details)
                .route("PUT", "/savingtargets/{id}", SavingTargetEndpoints::update)
                .route("DELETE", "/savingtargets/{id}", SavingTargetEndpoints::delete);
    }

    /** {savingTarget: {amount, name, iban}} -> {savingTarget: {id}}: the account's new target. */
    private static Response create(Request request) {
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("savingTarget");
        Account account = PaymentEndpoints.own(request, String.valueOf(body.get("iban")));
        if (account == null) return Response.error(401, "NO_SESSION", "no such account in session");
        SavingTarget target = target(UUID.randomUUID().toString(), body);
        if (target == null) return Response.error(400, "INVALID_SAVING_TARGET", "a saving target needs a name and an amount above zero");
        request.state.savingTargets.put(account.iban, target);
        return Response.json(200, Map.of("savingTarget", Map.of("id", target.id)));
    }

    /** A target's id, {savingTarget: {amount, name, iban}} -> the account's target, same id, new name and amount. */
    private static Response update(Request request) {
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("savingTarget");
        Account account = PaymentEndpoints.own(request, String.valueOf(body.get("iban")));
        String id = request.pathParams.get("id");
        SavingTarget existing = account == null ? null : request.state.savingTargets.get(account.iban);
        if (existing == null || !existing.id.equals(id))
            return Response.error(404, "MESSAGE_BAI573_1142", "no such saving target");
        SavingTarget target = target(id, body);
        if (target == null) return Response.error(400, "INVALID_SAVING_TARGET", "a saving target needs a name and an amount above zero");
        request.state.savingTargets.put(account.iban, target);
        return Response.json(200, Map.of());
    }

    /** A target's id -> removed from the session customer's account that holds it. */
    private static Response delete(Request request) {
        String id = request.pathParams.get("id");
        for (Map.Entry<String, SavingTarget> e : request.state.savingTargets.entrySet())
            if (e.getValue().id.equals(id) && PaymentEndpoints.own(request, e.getKey()) != null) {
                request.state.savingTargets.remove(e.getKey());
                return Response.json(200, Map.of());
            }
        return Response.error(404, "MESSAGE_BAI573_1142", "no such saving target");
    }

    /** The target the body asks for, or null when its name is blank or its amount not above zero. */
    private static SavingTarget target(String id, Map<?, ?> body) {
        String name = body.get("name") == null ? "" : String.valueOf(body.get("name")).trim();
        BigDecimal amount = new BigDecimal(String.valueOf(body.get("amount")));
        return name.isEmpty() || amount.signum() <= 0 ? null : new SavingTarget(id, name, amount);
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

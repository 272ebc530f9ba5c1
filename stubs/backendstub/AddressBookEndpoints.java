// Stands in for the bank's address book endpoints (util.paymentmodel.impl.PaymentModelApiImpl): the
// session's customer's payees (payment models, BackendState.payees) listed, added, changed (alias and
// description on the payment model, the name on its contact) and deleted, each only as its actions allow.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backendstub.AccountsEndpoints.map;

final class AddressBookEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/paymentmodels", AddressBookEndpoints::list);
        server.route("POST", "/paymentmodels", AddressBookEndpoints::create);
        server.route("PUT", "/paymentmodels/{id}", AddressBookEndpoints::update);
        server.route("DELETE", "/paymentmodels/{id}", AddressBookEndpoints::delete);
        server.route("PUT", "/contacts/{id}", AddressBookEndpoints::rename);
    }

    /** {paymentModelList: {paymentModels: [{actions: [{name, userActionIndicator}], paymentModel: {id, accountNumber, alias, remittanceInfo, contact: {id, name}}}], totalNumberOfElements}}, at most pageSize payees. */
    private static Response list(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        List<BackendState.Payee> payees = request.state.payees.getOrDefault(customer, new ArrayList<>());
        List<Object> models = new ArrayList<>();
        for (BackendState.Payee p : payees.subList(0, Math.min(payees.size(), Integer.parseInt(request.query("pageSize"))))) {
            List<Object> actions = new ArrayList<>();
            for (String action : p.actions) actions.add(map("name", action, "userActionIndicator", "ALLOWED"));
            models.add(map("actions", actions, "paymentModel", map("id", p.id, "accountNumber", p.accountNumber, "alias", p.alias,
                    "remittanceInfo", p.remittanceInfo, "contact", map("id", p.contactId, "name", p.name))));
        }
        return Response.json(200, map("paymentModelList", map("paymentModels", models, "totalNumberOfElements", payees.size())));
    }

    /** A payee from the entry {paymentModel: {accountNumber, alias, remittanceInfo, contact: {name}}}; answers {id}. */
    private static Response create(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        Map<?, ?> model = (Map<?, ?>) request.bodyAs(Map.class).get("paymentModel");
        BackendState.Payee payee = request.state.addPayee(customer, (String) model.get("accountNumber"),
                (String) ((Map<?, ?>) model.get("contact")).get("name"), (String) model.get("alias"), (String) model.get("remittanceInfo"));
        return Response.json(201, map("id", payee.id));
    }

    /** The alias and description of the entry {paymentModel: {alias, remittanceInfo}}; answers {id}. */
    private static Response update(Request request) {
        BackendState.Payee payee = payee(request, "UPDATE", false);
        if (payee == null) return Response.error(403, "NOT_ALLOWED", request.path);
        Map<?, ?> model = (Map<?, ?>) request.bodyAs(Map.class).get("paymentModel");
        payee.alias = (String) model.get("alias");
        payee.remittanceInfo = (String) model.get("remittanceInfo");
        return Response.json(200, map("id", payee.id));
    }

    /** The name of the contact {contact: {name}}; answers {id} (the contact's). */
    private static Response rename(Request request) {
        BackendState.Payee payee = payee(request, "UPDATE", true);
        if (payee == null) return Response.error(403, "NOT_ALLOWED", request.path);
        payee.name = (String) ((Map<?, ?>) request.bodyAs(Map.class).get("contact")).get("name");
        return Response.json(200, map("id", payee.contactId));
    }

    private static Response delete(Request request) {
        BackendState.Payee payee = payee(request, "DELETE", false);
        if (payee == null) return Response.error(403, "NOT_ALLOWED", request.path);
        request.state.payees.get(AccountsEndpoints.customer(request)).remove(payee);
        return Response.json(200, map());
    }

    /** The session's customer's payee the path names (by its contact's id if [byContact]), if [action] is allowed on it. */
    private static BackendState.Payee payee(Request request, String action, boolean byContact) {
        String customer = AccountsEndpoints.customer(request);
        for (BackendState.Payee p : request.state.payees.getOrDefault(customer, new ArrayList<>())) {
            if (String.valueOf(byContact ? p.contactId : p.id).equals(request.param("id"))) return p.actions.contains(action) ? p : null;
        }
        return null;
    }
}

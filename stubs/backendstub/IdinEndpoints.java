// Stands in for the bank's iDIN service (see BackendServer), as util.idinnetwork.IdinHttpRepository calls it: a website's request to
// identify its visitor waits as an OPEN request (BackendState.IdinRequest) that the website hands to the app by a link naming its
// transaction id and random string. The app reads it, logs the customer in (SessionEndpoints), reads it again with the customer's
// details the website asks for, has the customer accept the bank's iDIN terms once (an opt-in signed in the signing basket,
// PaymentEndpoints) and accepts it with the details the customer chose to share; the website's return address is where the app
// then sends the customer. A customer who declines instead rejects it: a rejected request can no longer be accepted.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;
import backendstub.BackendState.Customer;
import backendstub.BackendState.IdinRequest;
import backendstub.BackendState.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backendstub.AccountsEndpoints.map;

final class IdinEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/bankidrequestinfos/{key}", IdinEndpoints::info)
                .route("GET", "/bankidrequests/{key}", IdinEndpoints::request)
                .route("POST", "/bankid/optin/patch", IdinEndpoints::optIn)
                .route("POST", "/bankidrequests/{key}/acceptance", IdinEndpoints::accept)
                .route("POST", "/bankidrequests/{key}/rejection", IdinEndpoints::reject);
    }

    /** "trxid;random" -> the open request, or null (unknown, lapsed or already answered). */
    private static IdinRequest open(Request request) {
        IdinRequest r = request.state.idinRequests.get(request.param("key"));
        return r != null && "OPEN".equals(r.status) ? r : null;
    }

    /** The website and the attribute set types it asks for, and, for a customer, the details of theirs it may have. */
    private static Map<String, Object> product(IdinRequest r, Customer customer) {
        List<Object> requested = new ArrayList<>();
        for (String type : r.requested) requested.add(map("attributeSetType", type));
        Map<String, Object> product = map("productType", "BANKID", "merchantName", r.merchant, "merchantTradeName", r.tradeName,
                "isDocumentSigningRequested", false, "requestedAttributeSets", requested);
        if (customer != null) product.put("availableAttributeSets", available(r, customer));
        return product;
    }

    /** The customer's attribute sets of the types asked for that the bank holds, numbered from 1 in that order. */
    private static List<Map<String, Object>> available(IdinRequest r, Customer c) {
        List<Map<String, Object>> sets = new ArrayList<>();
        for (String type : r.requested) {
            Map<String, Object> set = "NAME".equals(type) && c.name != null
                    ? map("initials", c.name.substring(0, Math.max(0, c.name.lastIndexOf(' '))), "legalLastName", c.name.substring(c.name.lastIndexOf(' ') + 1))
                    : "ADDRESS".equals(type) && c.street != null ? map("street", c.street, "houseNumber", c.houseNumber, "postalCode", c.postcode, "city", c.city, "country", "NL")
                    : "EMAIL".equals(type) && c.email != null ? map("email", c.email)
                    : "TELEPHONE".equals(type) && c.phone != null ? map("telephone", c.phone) : null;
            if (set == null) continue;
            set.put("attributeSetType", type);
            set.put("id", String.valueOf(sets.size() + 1));
            sets.add(set);
        }
        return sets;
    }

    /** {issuingRequestInfo: {returnUrl, products: [product]}} of an open request; 404 otherwise. */
    private static Response info(Request request) {
        IdinRequest r = open(request);
        if (r == null) return Response.json(404, map());
        return Response.json(200, map("issuingRequestInfo", map("returnUrl", r.returnUrl, "products", List.of(product(r, null)))));
    }

    /** ?includeActions -> {IssuingRequest: {loggedInUser: {optIn}, returnUrl, products: [product with the customer's sets], actions}} for the session's customer. */
    private static Response request(Request request) {
        IdinRequest r = open(request);
        Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, map());
        if (r == null) return Response.json(404, map());
        boolean optedIn = request.state.idinOptIns.contains(session.customer.bcNumber);
        return Response.json(200, map("IssuingRequest", map("loggedInUser", map("optIn", map("hasUserOptedIn", optedIn)), "returnUrl", r.returnUrl,
                "products", List.of(product(r, session.customer)), "actions", new ArrayList<>())));
    }

    /** {OptIn: {hasUserOptedIn}} -> {OptIn: {productType, hasUserOptedIn, signItem}}: signing the item sets the customer's opt-in. */
    private static Response optIn(Request request) {
        Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, map());
        boolean wanted = Boolean.TRUE.equals(((Map<?, ?>) request.bodyAs(Map.class).get("OptIn")).get("hasUserOptedIn"));
        String id = "BANKID-" + System.nanoTime(), customer = session.customer.bcNumber;
        BackendState state = request.state;
        session.requests.put(id, () -> { if (wanted) state.idinOptIns.add(customer); else state.idinOptIns.remove(customer); });
        return Response.json(200, map("OptIn", map("productType", "BANKID", "hasUserOptedIn", state.idinOptIns.contains(customer),
                "signItem", map("signItemId", id, "sourceId", "BANKID"))));
    }

    /** {IssuingRequestAcceptance: {productParameters: [{productType, chosenAttributeSetIds}]}} -> 201 {returnUrl}: an opted-in customer shares the
     *  chosen sets, all of the request's details among them (only contact details may be left out). */
    private static Response accept(Request request) {
        IdinRequest r = open(request);
        Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, map());
        if (r == null) return Response.json(404, map());
        if (!request.state.idinOptIns.contains(session.customer.bcNumber)) return Response.json(403, map());
        Map<?, ?> parameter = (Map<?, ?>) ((List<?>) ((Map<?, ?>) request.bodyAs(Map.class).get("IssuingRequestAcceptance")).get("productParameters")).get(0);
        List<String> chosen = new ArrayList<>();
        for (Object id : (List<?>) parameter.get("chosenAttributeSetIds")) chosen.add(String.valueOf(((Number) id).intValue()));
        Map<String, String> shared = new java.util.LinkedHashMap<>();
        for (Map<String, Object> set : available(r, session.customer)) {
            String type = (String) set.remove("attributeSetType");
            if (chosen.remove((String) set.remove("id"))) shared.put(type, set.values().stream().filter(v -> v != null).map(String::valueOf).collect(java.util.stream.Collectors.joining(" ")));
            else if (!"EMAIL".equals(type) && !"TELEPHONE".equals(type)) return Response.json(400, map());
        }
        if (!chosen.isEmpty()) return Response.json(400, map());
        r.shared.putAll(shared);
        r.customer = session.customer;
        r.status = "ACCEPTED";
        return Response.json(201, map("returnUrl", r.returnUrl));
    }

    /** {IssuingRequestRejection: {}} -> 201: the session's customer rejects the open request. */
    private static Response reject(Request request) {
        IdinRequest r = open(request);
        Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, map());
        if (r == null) return Response.json(404, map());
        if (!request.bodyAs(Map.class).containsKey("IssuingRequestRejection")) return Response.json(400, map());
        r.customer = session.customer;
        r.status = "REJECTED";
        return Response.json(201, map());
    }
}

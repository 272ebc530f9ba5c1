// Stands in for the bank's backend endpoints the home screen's badges and tabs call (see BackendServer):
// the customer's sign items (the task list): their count, which the message bell's badge shows, or in full (a
// waiting payment or stock order with its details), which the task list shows, and deleting one; the
// customer's agreements (its accounts, insurances, credit cards and mortgages, BackendState.accounts, .insurances, .creditCards and .mortgages), which the products
// tab lists, the cover of its liability insurance, which the insurance's details show, and the relevant-content
// banner of a page (BackendState.banners) the accounts overview shows and deleting it once closed or followed, and the web content pages by id (BackendState.webContent).
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DashboardEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/signitems", DashboardEndpoints::signItems)
                .route("GET", "/signitems/{sourceId}/{itemId}", DashboardEndpoints::deleteSignItem)
                .route("GET", "/customeragreements", DashboardEndpoints::agreements)
                .route("GET", "/liabilityinsurances/retrieveInsurance", DashboardEndpoints::liabilityInsurance)
                .route("GET", "/relevant/v1/dmpusers/{user}/genericrelevantcontent", DashboardEndpoints::banner)
                .route("DELETE", "/incontextmessages/v1/{contentId}", DashboardEndpoints::deleteBanner)
                .route("GET", "/webcontent/api/static", DashboardEndpoints::webContent);
    }

    /** {signItemList: {totalNumberOfElements}}, or with ?includeActions=EXTENDED {signItemList: {signItems: [{signItem}]}}: the session's customer's sign items; 401 without a session. */
    private static Response signItems(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, new LinkedHashMap<>());
        List<String> ids = request.state.signItems.getOrDefault(session.customer.bcNumber, new ArrayList<>());
        if (!"EXTENDED".equals(request.query("includeActions"))) return Response.json(200, map("signItemList", map("totalNumberOfElements", ids.size())));
        List<Object> items = new ArrayList<>();
        for (BackendState.Payment p : request.state.payments) if (ids.contains(p.id)) items.add(map("signItem", signItem(session, p)));
        items.addAll(InvestmentsEndpoints.signItems(request, session, ids, methods(session)));
        return Response.json(200, map("signItemList", map("signItems", items)));
    }

    /** A waiting SEPA transfer as a sign item the session's bound device may sign with its PIN; its details keyed by their type. */
    private static Map<String, Object> signItem(BackendState.Session session, BackendState.Payment p) {
        List<Object> methods = methods(session);
        String date = java.time.Instant.ofEpochMilli(p.executionDate).atZone(java.time.ZoneId.of("Europe/Amsterdam")).toLocalDate().toString();
        Map<String, Object> part = map("accountNumberBeneficiary", p.to, "counterParties", map("name", p.toName), "amount", p.amount.toPlainString(),
                "currency", "EUR", "executionDate", date, "remittanceInfo", p.description);
        String details = BackendServer.GSON.toJson(map("body", map("sepaCreditTransferPaymentInstructionDTO",
                map("accountNumberOrderingParty", p.from.iban, "paymentInstructionTransactionPart", part))));
        return map("sourceId", "SEPA", "itemId", p.id, "type", "TPS_SCT_CR", "indicationDigitalSigningAllowed", true, "signingMethods", methods,
                "expirationDateTime", p.executionDate + 30L * 24 * 3600 * 1000, "numberOfRequiredCosigners", 0, "detailsJSON", details);
    }

    /** The session's bound device signing with its PIN. */
    private static List<Object> methods(BackendState.Session session) {
        List<Object> tools = new ArrayList<>();
        if (session.device != null) tools.add(map("accessTool", map("toolId", session.device.toolId, "indicationDefault", true)));
        List<Object> methods = new ArrayList<>();
        methods.add(map("signingMethod", map("deviceType", "BOUNDDEVICE", "connectionType", "USERPIN", "accessTools", tools)));
        return methods;
    }

    /** Deletes the session's customer's sign item and the payment or stock order waiting in it; 404 for an item the customer does not have. */
    private static Response deleteSignItem(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, new LinkedHashMap<>());
        String id = request.param("itemId");
        if (!request.state.signItems.getOrDefault(session.customer.bcNumber, new ArrayList<>()).remove(id)) return Response.json(404, new LinkedHashMap<>());
        request.state.payments.removeIf(p -> p.id.equals(id));
        InvestmentsEndpoints.dropUnsigned(request, session, id);
        return Response.json(200, new LinkedHashMap<>());
    }

    /** {customerAgreements: [{customerAgreement: {agreementId, product, agreementLifeCycleStatusTypeId, ...}}]} */
    private static Response agreements(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, new LinkedHashMap<>());
        String customer = session.customer.bcNumber;
        List<Object> list = new ArrayList<>();
        for (BackendState.Account account : request.state.accounts(customer)) {
            Map<String, Object> agreement = new LinkedHashMap<>();
            agreement.put("agreementId", map("headerId", account.id(), "contractId", String.valueOf(account.number), "iban", account.iban));
            agreement.put("product", map("productId", "1", "productName", account.name));
            agreement.put("agreementLifeCycleStatusTypeId", "ACTIVE");
            agreement.put("agreementHolderName", account.holder);
            agreement.put("bcNumber", customer);
            agreement.put("category", "PAYMENTACCOUNT");
            agreement.put("contractKey", account.id());
            list.add(map("customerAgreement", agreement));
        }
        for (BackendState.Insurance insurance : request.state.insurances.getOrDefault(customer, new ArrayList<>())) {
            list.add(map("customerAgreement", map("agreementId", map("headerId", insurance.contractId, "contractId", insurance.contractId),
                    "product", map("productId", insurance.productId, "productName", insurance.name), "agreementLifeCycleStatusTypeId", "ACTIVE",
                    "agreementHolderName", insurance.holder, "bcNumber", customer, "category", "INSURANCES", "contractKey", insurance.contractId)));
        }
        for (BackendState.CreditCard card : CreditCardsEndpoints.cards(request.state, customer)) {
            list.add(map("customerAgreement", map("agreementId", map("headerId", "CC_" + card.contractNumber, "contractId", String.valueOf(card.contractNumber)),
                    "product", map("productId", "CC", "productName", card.name), "agreementLifeCycleStatusTypeId", "ACTIVE",
                    "agreementHolderName", card.holder, "bcNumber", customer, "category", "CREDITCARDS", "contractKey", "CC_" + card.contractNumber)));
        }
        for (BackendState.Mortgage m : request.state.mortgages.getOrDefault(customer, new ArrayList<>())) {
            list.add(map("customerAgreement", map("agreementId", map("headerId", "HYP_" + m.contractNr, "contractId", m.contractNr),
                    "product", map("productId", "HYP", "productName", m.name), "agreementLifeCycleStatusTypeId", "ACTIVE",
                    "agreementHolderName", m.holder, "bcNumber", customer, "category", "MORTGAGES", "contractKey", "HYP_" + m.contractNr)));
        }
        return Response.json(200, map("customerAgreements", list));
    }

    /** {insurance: {insuranceAgreement, insurancePremiumIncludingTaxAmount, liabilityInsurance}}: the cover of the session's customer's liability insurance (product 680); 404 without one. */
    private static Response liabilityInsurance(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, new LinkedHashMap<>());
        for (BackendState.Insurance i : request.state.insurances.getOrDefault(session.customer.bcNumber, new ArrayList<>())) {
            if (!i.productId.equals("680")) continue;
            return Response.json(200, map("insurance", map("insuranceAgreement", map("premiumPaymentFrequencyType", map("value", i.frequency)),
                    "insurancePremiumIncludingTaxAmount", map("amount", i.premium), "liabilityInsurance", map("familyHouseholdCompositionTypeId",
                    map("value", i.household), "insuredAmount", map("amount", i.insuredAmount), "policyExcessCoverageAmount", map("amount", i.excess)))));
        }
        return Response.json(404, new LinkedHashMap<>());
    }

    /** The banner of the "page" header's page for the user ("2001;" + BC number): {rdcResponse: {title, text, link, metadata}}. */
    private static Response banner(Request request) {
        String user = request.param("user");
        String[] banner = request.state.banners.getOrDefault(user.substring(user.indexOf(';') + 1), new LinkedHashMap<>()).get(request.header("page"));
        if (banner == null) return Response.ok(map());
        List<Object> target = new ArrayList<>();
        target.add(map("channel", "Mobile", "link", banner[3]));
        return Response.ok(map("rdcResponse", map("title", banner[1], "text", banner[2], "link", map("text", banner[1], "target", target),
                "metadata", map("contentId", banner[0], "inContextId", banner[0]))));
    }

    /** Deletes the session's customer's banner with the path's id (its inContextId) from every page; 404 for a banner the customer does not have. */
    private static Response deleteBanner(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, new LinkedHashMap<>());
        Map<String, String[]> pages = request.state.banners.getOrDefault(session.customer.bcNumber, new LinkedHashMap<>());
        if (!pages.values().removeIf(banner -> banner[0].equals(request.param("contentId")))) return Response.error(404, "NOT_FOUND", "No such banner");
        return Response.ok(null);
    }

    /** The pages of the "tcmIds" query (comma separated) the app asks for with its authorization: [{title, subtitle, text, cta}]. */
    private static Response webContent(Request request) {
        if (request.header("Authorization") == null) return Response.json(401, map());
        List<Object> pages = new ArrayList<>();
        for (String id : request.query("tcmIds").split(",")) {
            String[] page = request.state.webContent.get(id);
            if (page != null) pages.add(map("title", page[0], "subtitle", page[1], "text", page[2], "cta", map("text", null, "target", null)));
        }
        return Response.ok(pages);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) out.put((String) pairs[i], pairs[i + 1]);
        return out;
    }
}

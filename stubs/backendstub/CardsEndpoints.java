// Stands in for the bank's debit card endpoints (see BackendServer): the session's customer's cards
// (util.paymentinstrument.PaymentInstrumentApi) from BackendState.cards, one card's details and
// blocking (suspension) a card. Without a session they answer 401. Unblocking (resumption) answers
// a sign item: the customer's own block is lifted once it is signed. The settings screens' cards (util.products2.DebitCardService): the
// cards with their limits and geo profile, a limit or geo profile change and the service requests (block, unblock, reissue) signed in the signing basket.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backendstub.AccountsEndpoints.euros;
import static backendstub.AccountsEndpoints.map;

final class CardsEndpoints {

    /** The bank's range of the permanent limits, in euros: {minimum, maximum}. */
    static final int[] ATM_RANGE = {100, 2000}, POS_RANGE = {100, 5000};
    /** Where the bank lets a card be used. */
    static final List<String> GEO_PROFILES = List.of("EUROPE", "WORLD");

    static void register(BackendServer server) {
        // The settings screens' cards (util.products2.DebitCardService), keyed by account number and card number; registered first so the v2 routes win.
        server.route("GET", "/debitcards", CardsEndpoints::legacyCards)
                .route("GET", "/debitcards/{key}", CardsEndpoints::legacyCard)
                // The days a limit or geo profile change cannot start or end on: the stand-in's bank has none.
                .route("GET", "/debitcards/unavailableBookingDays", r -> Response.json(200, map("unavailableBookingDaysList", map("dates", List.of(), "totalNumberOfElements", 0))))
                .route("POST", "/debitcards/{key}/limitsettingsupdaterequest", CardsEndpoints::limit)
                .route("POST", "/debitcards/{key}/geoprofilesettingsupdaterequest", CardsEndpoints::geoProfile)
                .route("GET", "/ssr/runningprocesses", CardsEndpoints::runningProcesses)
                .route("POST", "/ssr/debitcardservicerequests", CardsEndpoints::newRequest)
                .route("PUT", "/ssr/debitcardservicerequests/{processId}", CardsEndpoints::completeRequest)
                .route("POST", "/ssr/debitcardservicerequests/{processId}/actions", CardsEndpoints::perform)
                .route("GET", "/ssr/debitcardservicerequests/{processId}", r -> serviceRequest(r.state.cardRequests.get(r.param("processId"))));
        server.route("GET", "/debitcards/v2", CardsEndpoints::cards);
        server.route("GET", "/debitcards/v2/{paymentInstrumentId}", CardsEndpoints::details);
        server.route("POST", "/debitcards/v2/{paymentInstrumentId}/suspension", CardsEndpoints::suspend);
        server.route("POST", "/debitcards/v2/{paymentInstrumentId}/resumption", CardsEndpoints::resume);
    }

    /** {paymentInstrumentArrangements: [{holderCustomerId, maskedPan, paymentInstrumentArrangementId, paymentInstruments: [card]}]}; filterTerminated leaves out ended cards. */
    private static Response cards(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        List<Object> arrangements = new ArrayList<>();
        for (BackendState.Card card : request.state.cards.getOrDefault(customer, new ArrayList<>())) {
            if ("true".equals(request.query("filterTerminated")) && "TERMINATED".equals(card.state)) continue;
            Map<String, Object> instrument = instrument(card);
            instrument.put("technicalDebitCard", map("printedNameLine1", card.holder));
            arrangements.add(arrangement(customer, card, "paymentInstruments", List.of(instrument)));
        }
        return Response.ok(map("paymentInstrumentArrangements", arrangements));
    }

    /** One card: its arrangement with geoProfile and temporaryGeoProfiles, and paymentInstrument with its functions, limits and printed details. */
    private static Response details(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        BackendState.Card card = card(request, customer);
        if (card == null) return Response.error(404, "CARD_NOT_FOUND", request.param("paymentInstrumentId"));
        Map<String, Object> instrument = instrument(card);
        instrument.put("allowedFunctions", List.of());
        instrument.put("permanentLimits", List.of());
        instrument.put("temporaryLimits", List.of());
        instrument.put("technicalDebitCard", map("atmDepositAllowed", true, "atmWithdrawalAllowed", true, "contactlessIndicator", true,
                "employeeCardName", "", "plasticCardUsageId", 0, "posAllowed", true, "printedIban", card.iban, "printedNameLine1", card.holder, "printedNameLine2", null));
        Map<String, Object> details = arrangement(customer, card, "paymentInstrument", instrument);
        details.put("geoProfile", card.geoProfile.get("geoProfile"));
        details.put("temporaryGeoProfiles", List.of());
        return Response.ok(details);
    }

    /** The customer blocks the card: {state, suspendedBy}. */
    private static Response suspend(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        BackendState.Card card = card(request, customer);
        if (card == null) return Response.error(404, "CARD_NOT_FOUND", request.param("paymentInstrumentId"));
        block(card);
        return Response.ok(map("state", card.state, "suspendedBy", card.suspendedBy));
    }

    /** -> {id: {sourceId, tpsId}}: the customer's own block, lifted once signed (PaymentEndpoints' basket); a block by the bank or for fraud is refused. */
    private static Response resume(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, map());
        BackendState.Card card = card(request, session.customer.bcNumber);
        if (card == null) return Response.error(404, "CARD_NOT_FOUND", request.param("paymentInstrumentId"));
        if (!card.suspendedBy.equals(List.of("customer"))) return Response.error(422, "NOT_RESUMABLE", String.valueOf(card.suspendedBy));
        String id = "RES-" + System.nanoTime();
        session.requests.put(id, () -> card.suspendedBy.remove("customer"));
        return Response.ok(map("id", map("sourceId", "PIM", "tpsId", id)));
    }

    /** The customer's block on the card, set once. */
    private static void block(BackendState.Card card) {
        if (!card.suspendedBy.contains("customer")) card.suspendedBy.add("customer");
    }

    private static BackendState.Card card(Request request, String customer) {
        for (BackendState.Card card : request.state.cards.getOrDefault(customer, new ArrayList<>())) {
            if (card.id.equals(request.param("paymentInstrumentId"))) return card;
        }
        return null;
    }

    private static Map<String, Object> instrument(BackendState.Card card) {
        return map("accountId", card.iban, "cardSequenceNumber", card.sequenceNumber, "instrumentType", "CARD", "paymentInstrumentId", card.id,
                "lifeCycle", map("activationType", "PIN", "reissueFlag", false, "state", card.state, "suspendedBy", card.suspendedBy, "wrongActivationCodeCount", 0));
    }

    private static Map<String, Object> arrangement(String customer, BackendState.Card card, String key, Object instruments) {
        return map("holderCustomerId", Integer.parseInt(customer), "maskedPan", "XXXX XXXX XXXX " + card.sequenceNumber,
                "paymentInstrumentArrangementId", "PIA_" + card.id, key, instruments);
    }

    /** {debitcardList: {debitcards: [{debitcard: {id, cardStatus}}], totalNumberOfElements}}: the session's customer's cards that have not ended. */
    private static Response legacyCards(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        List<Object> cards = new ArrayList<>();
        for (BackendState.Card card : request.state.cards.getOrDefault(customer, new ArrayList<>())) {
            if (!"TERMINATED".equals(card.state)) cards.add(map("debitcard", map("id", legacyId(request, customer, card), "cardStatus", status(card))));
        }
        return Response.json(200, map("debitcardList", map("debitcards", cards, "totalNumberOfElements", String.valueOf(cards.size()))));
    }

    /** {debitcard: {...}}: one card with its permanent limits, geo profile and the bank's limit range. */
    private static Response legacyCard(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        BackendState.Card card = legacyCard(request, customer, request.param("key"));
        if (card == null) return Response.json(404, map());
        Map<String, Object> permanent = map("type", "PERMANENT");
        Map<String, Object> debitcard = map("id", legacyId(request, customer, card), "cardStatus", status(card), "productCode", "BP", "cardOwnerName", card.holder,
                "isATMLimitChangeAllowed", true, "isPOSLimitChangeAllowed", true, "isGeoProfileChangeAllowed", true, "isManageLimitAuthorised", true, "isManageGeoProfileAuthorised", true,
                "lastMutationDate", "0", "productName", "Debit card", "lastReissueDate", 0, "lastBlockDate", 0,
                "validationData", map("minimumATMLimit", euros(ATM_RANGE[0]), "maximumATMLimit", euros(ATM_RANGE[1]), "minimumPOSLimit", euros(POS_RANGE[0]),
                        "maximumPOSLimit", euros(POS_RANGE[1]), "validGeoProfileTypes", GEO_PROFILES));
        limits(debitcard, "atmLimit", "futureAtmLimit", card.atmTemporary, map("duration", permanent, "limit", euros(card.atmLimit)));
        limits(debitcard, "posLimit", "futurePosLimit", card.posTemporary, map("duration", permanent, "limit", euros(card.posLimit)));
        limits(debitcard, "geoProfile", "futureGeoProfile", card.geoTemporary, card.geoProfile);
        debitcard.putIfAbsent("futureGeoProfile", card.geoProfile); // nothing scheduled: the profile stays
        return Response.json(200, map("debitcard", debitcard));
    }

    /** The card's [current] limit (or geo profile) is its temporary one while that runs, else the permanent one; the other is its [future] one (a temporary one that has ended is none). */
    private static void limits(Map<String, Object> debitcard, String current, String future, Map<?, ?> temporary, Map<?, ?> permanent) {
        Map<?, ?> dates = temporary == null ? null : (Map<?, ?>) temporary.get("duration");
        long now = System.currentTimeMillis();
        if (dates != null && Long.parseLong((String) dates.get("endDate")) < now) temporary = null;
        boolean running = temporary != null && Long.parseLong((String) dates.get("startDate")) <= now;
        debitcard.put(current, running ? temporary : permanent);
        debitcard.put(future, running ? permanent : temporary);
    }

    /** {limitsettingsupdaterequest: {newLimit: {duration: {type, startDate, endDate}, limit: {amount}}, limitType}} -> {limitsettingsupdateresponse: {id: {sourceId, tpsId}}}: a limit in the bank's range becomes the card's once signed (PaymentEndpoints' basket): a permanent one its amount, a temporary one (with both dates) as the request carries it. */
    private static Response limit(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, map());
        BackendState.Card card = legacyCard(request, session.customer.bcNumber, request.param("key"));
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("limitsettingsupdaterequest");
        Map<?, ?> newLimit = (Map<?, ?>) body.get("newLimit");
        boolean atm = "ATM".equals(body.get("limitType"));
        int amount = ((Number) ((Map<?, ?>) newLimit.get("limit")).get("amount")).intValue();
        int[] range = atm ? ATM_RANGE : POS_RANGE;
        Boolean temporary = temporary((Map<?, ?>) newLimit.get("duration"));
        if (card == null || temporary == null || amount < range[0] || amount > range[1]) return Response.json(400, map());
        String id = "LIMIT-" + card.id + "-" + System.nanoTime();
        session.requests.put(id, () -> {
            if (temporary && atm) card.atmTemporary = newLimit; else if (temporary) card.posTemporary = newLimit; else if (atm) card.atmLimit = amount; else card.posLimit = amount;
        });
        return Response.json(200, map("limitsettingsupdateresponse", map("id", map("sourceId", "TPS", "tpsId", id))));
    }

    /** Whether a change's {type, startDate, endDate} duration is temporary (with both dates) or permanent; null when it is neither. */
    private static Boolean temporary(Map<?, ?> duration) {
        if ("TEMPORARY".equals(duration.get("type")) && duration.get("startDate") != null && duration.get("endDate") != null) return true;
        return "PERMANENT".equals(duration.get("type")) ? false : null;
    }

    /** {geoprofilesettingsupdaterequest: {newSettings: {geoProfile, duration: {type, startDate, endDate}}}} -> {geoprofilesettingsupdateresponse: {id: {sourceId, tpsId}}}: a geo profile the bank offers becomes the card's once signed (PaymentEndpoints' basket): a permanent one in place of the old, a temporary one (with both dates) beside it, as the request carries it. */
    private static Response geoProfile(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.json(401, map());
        BackendState.Card card = legacyCard(request, session.customer.bcNumber, request.param("key"));
        Map<?, ?> settings = (Map<?, ?>) ((Map<?, ?>) request.bodyAs(Map.class).get("geoprofilesettingsupdaterequest")).get("newSettings");
        Boolean temporary = temporary((Map<?, ?>) settings.get("duration"));
        if (card == null || !GEO_PROFILES.contains(settings.get("geoProfile")) || temporary == null) return Response.json(400, map());
        String id = "GEO-" + card.id + "-" + System.nanoTime();
        session.requests.put(id, () -> { if (temporary) card.geoTemporary = settings; else card.geoProfile = settings; });
        return Response.json(200, map("geoprofilesettingsupdateresponse", map("id", map("sourceId", "TPS", "tpsId", id))));
    }

    /** ?whoBc -> {runningProcesses: {debitCardServiceRequests: {debitCards: [...]}}}: the customer's card requests under way. */
    private static Response runningProcesses(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        List<Object> requests = new ArrayList<>();
        for (BackendState.CardRequest r : request.state.cardRequests.values()) {
            if (r.customer.equals(customer) && !"DATAENTRY".equals(r.state)) requests.add(map("confirmTimestamp", r.created, "debitCardIdentifier",
                    map("accountNumber", legacyId(request, customer, r.card).get("accountNumber"), "cardNumber", r.card.sequenceNumber), "processId", r.processId, "state", r.state, "typeOfRequest", r.type));
        }
        return Response.json(200, map("runningProcesses", map("debitCardServiceRequests", map("debitCards", requests))));
    }

    /** {debitCardServiceRequest: {debitCardIdentifier: {accountNumber, cardNumber}, typeOfRequest}}: a new request on one of the customer's cards. */
    private static Response newRequest(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("debitCardServiceRequest");
        Map<?, ?> id = (Map<?, ?>) body.get("debitCardIdentifier");
        BackendState.Card card = legacyCard(request, customer, id.get("accountNumber") + "" + id.get("cardNumber"));
        if (card == null) return Response.json(404, map());
        BackendState.CardRequest r = new BackendState.CardRequest(customer, card, (String) body.get("typeOfRequest"));
        request.state.cardRequests.put(r.processId, r);
        return serviceRequest(r);
    }

    /** The request's data entry is complete: {debitCardServiceRequest: {isDataEntryComplete, reissueReasonCode}}. */
    private static Response completeRequest(Request request) {
        BackendState.CardRequest r = request.state.cardRequests.get(request.param("processId"));
        if (r == null || !r.customer.equals(AccountsEndpoints.customer(request))) return Response.json(404, map());
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("debitCardServiceRequest");
        if (body.get("reissueReasonCode") instanceof Number) r.reissueReasonCode = ((Number) body.get("reissueReasonCode")).intValue();
        return serviceRequest(r);
    }

    /** -> {performActionDCR: {processId}}: a block blocks the card at once; an unblock or reissue waits to be signed (PaymentEndpoints' basket), which resumes the card or has a new one made. */
    private static Response perform(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        BackendState.CardRequest r = request.state.cardRequests.get(request.param("processId"));
        if (r == null || session == null || session.customer == null || !r.customer.equals(session.customer.bcNumber)) return Response.json(404, map());
        if ("BLOCK".equals(r.type)) {
            block(r.card);
            r.state = "EXECUTE";
        } else {
            r.state = "SIGN";
            session.requests.put(r.processId, () -> {
                if ("UNBLOCK".equals(r.type)) r.card.suspendedBy.remove("customer");
                r.state = "EXECUTE";
            });
        }
        return Response.json(200, map("performActionDCR", map("processId", r.processId)));
    }

    /** {debitCardServiceRequest: {debitCardIdentifier, isDataEntryComplete, processId, signItem, state, typeofRequest, whoBc}}. */
    private static Response serviceRequest(BackendState.CardRequest r) {
        if (r == null) return Response.json(404, map());
        return Response.json(200, map("debitCardServiceRequest", map("debitCardIdentifier", map("accountNumber", "", "cardNumber", r.card.sequenceNumber),
                "isDataEntryComplete", !"DATAENTRY".equals(r.state), "processId", r.processId, "signItem", map("signItemId", r.processId, "sourceId", "SSR"),
                "state", r.state, "typeofRequest", r.type, "whoBc", r.customer)));
    }

    /** ACTIVE, INACTIVE (not activated yet) or BLOCKED as the settings screens read a card. */
    private static String status(BackendState.Card card) {
        return !card.suspendedBy.isEmpty() ? "BLOCKED" : "ACTIVATED".equals(card.state) ? "ACTIVE" : "INACTIVE";
    }

    /** {accountNumber, cardNumber, ibanNumber}: the number of the customer's account the card is on. */
    private static Map<String, Object> legacyId(Request request, String customer, BackendState.Card card) {
        String account = "";
        for (BackendState.Account a : request.state.accounts(customer)) if (a.iban.equals(card.iban)) account = String.valueOf(a.number);
        return map("accountNumber", account, "cardNumber", card.sequenceNumber, "ibanNumber", card.iban);
    }

    /** The customer's card whose key is its account number and card number. */
    private static BackendState.Card legacyCard(Request request, String customer, String key) {
        for (BackendState.Card card : request.state.cards.getOrDefault(customer, new ArrayList<>())) {
            Map<String, Object> id = legacyId(request, customer, card);
            if (key.equals(id.get("accountNumber") + card.sequenceNumber)) return card;
        }
        return null;
    }
}

// Stands in for the bank's debit card endpoints (see BackendServer): the session's customer's cards
// (util.paymentinstrument.PaymentInstrumentApi) from BackendState.cards, one card's details and
// blocking (suspension) a card. Without a session they answer 401. Unblocking (resumption) answers
// a sign item to sign, which is not served yet.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backendstub.AccountsEndpoints.map;

final class CardsEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/debitcards/v2", CardsEndpoints::cards);
        server.route("GET", "/debitcards/v2/{paymentInstrumentId}", CardsEndpoints::details);
        server.route("POST", "/debitcards/v2/{paymentInstrumentId}/suspension", CardsEndpoints::suspend);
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
        details.put("geoProfile", "EUROPE");
        details.put("temporaryGeoProfiles", List.of());
        return Response.ok(details);
    }

    /** The customer blocks the card: {state, suspendedBy}. */
    private static Response suspend(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        BackendState.Card card = card(request, customer);
        if (card == null) return Response.error(404, "CARD_NOT_FOUND", request.param("paymentInstrumentId"));
        if (!card.suspendedBy.contains("customer")) card.suspendedBy.add("customer");
        return Response.ok(map("state", card.state, "suspendedBy", card.suspendedBy));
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
}

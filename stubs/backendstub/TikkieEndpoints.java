// Stands in for the Tikkie API (see BackendServer), which the app reaches below the bases that AppConfigImpl.getTikkieBaseUrl gives
// (res/values/server.xml): a private Tikkie's payment event and a business Tikkie's payment request (BackendState.Tikkie) are read
// by the id their link ends in, with their amount per payer or their limits; paying one with an amount it allows opens an iDEAL
// payment at the bank (IdealEndpoints), which the app then signs in to, confirms and books as any iDEAL payment.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;
import backendstub.BackendState.Tikkie;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import static backendstub.AccountsEndpoints.map;

final class TikkieEndpoints {

    private static final String PRIVATE = "/tikkie", BUSINESS = "/tikkie/business";

    static void register(BackendServer server) {
        server.route("GET", PRIVATE + "/paymentevent/{id}", r -> paymentEvent(r, tikkie(r, false)))
                .route("GET", BUSINESS + "/paymentrequest/{id}", r -> paymentRequest(tikkie(r, true), "1".equals(r.query("withStatus"))))
                .route("POST", PRIVATE + "/ideal/payment/{id}", r -> pay(r, tikkie(r, false)))
                .route("POST", BUSINESS + "/ideal/payment/{id}", r -> pay(r, tikkie(r, true)));
    }

    /** The private or business Tikkie the path names, or null. */
    private static Tikkie tikkie(Request request, boolean business) {
        Tikkie tikkie = request.state.tikkies.get(request.param("id"));
        return tikkie != null && tikkie.business == business ? tikkie : null;
    }

    /** A private Tikkie's payment event: who asks, for what, a fixed amount per payer (openAmount false) or the maximum a payer may give. */
    private static Response paymentEvent(Request request, Tikkie t) {
        if (t == null) return Response.error(404, "NOT_FOUND", "no such payment event");
        return Response.json(200, map("id", new ArrayList<>(request.state.tikkies.keySet()).indexOf(t.id) + 1, "orderingPartyName", t.name, "openAmount", t.amountInCents == null,
                "amountPerPersonInCents", t.amountInCents, "maxAmountPerPersonInCents", t.maxAmountInCents, "amountPerPersonCurrency", "EUR",
                "description", t.description, "token", t.id, "status", "OPEN", "bankAccountYieldedTooFast", false));
    }

    /** A business Tikkie's payment request: the business, its description, a fixed amount or the limits a payer's amount keeps to; ?withStatus=1 adds its status. */
    private static Response paymentRequest(Tikkie t, boolean withStatus) {
        if (t == null) return Response.error(404, "NOT_FOUND", "no such payment request");
        Map<String, Object> data = map("paymentEventToken", t.id, "openAmount", t.amountInCents == null, "amountPerPersonInCents", t.amountInCents,
                "amountPerPersonCurrency", "EUR", "maxAmountPerPersonInCents", t.maxAmountInCents, "minimalAmountPerPersonInCents", t.minAmountInCents,
                "descriptionPaymentPage", t.description, "displayName", t.name, "referenceId", t.id, "bankAccountYieldedTooFast", false);
        if (withStatus) data.put("status", "OPEN");
        return Response.json(200, data);
    }

    /** {issuerCode, amountInCents} -> {idealPaymentUrl, paymentToken}: an iDEAL payment of the fixed amount, or of the amount asked within the limits. */
    private static Response pay(Request request, Tikkie t) {
        if (t == null) return Response.error(404, "NOT_FOUND", "no such Tikkie");
        Object asked = request.bodyAs(Map.class).get("amountInCents");
        BigDecimal fixed = inEuros(t.amountInCents), amount = asked == null ? fixed : BigDecimal.valueOf(((Number) asked).longValue(), 2);
        if (!IdealEndpoints.allowed(amount, fixed, inEuros(t.minAmountInCents), inEuros(t.maxAmountInCents))) {
            return Response.error(400, "INVALID_AMOUNT", "amount not allowed by the Tikkie");
        }
        String link = IdealEndpoints.open(request.state, t.payments, amount, t.name, t.iban,
                "https://tikkie.me/pay/" + t.id, t.id, t.description);
        return Response.json(200, map("idealPaymentUrl", link, "paymentToken", t.id + "-" + t.payments.size()));
    }

    private static BigDecimal inEuros(Long cents) {
        return cents == null ? null : BigDecimal.valueOf(cents, 2);
    }
}

// Stands in for the bank's payment token endpoints that adding a debit card to Google Pay calls (util.googlepayapi.GooglePayApi,
// see BackendServer): the session's customer's cards that can go into a wallet, grouped by account, each with the tokens the bank
// issued for it (BackendState.Card.walletTokens); and a card's pre-digitization, which issues a new token for the card and gives
// Google Pay the opaque payment card to push (here the Base64 of the token id). A blocked or ended card is refused.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backendstub.AccountsEndpoints.map;

final class WalletEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/paymenttokens/v3/availablePans", WalletEndpoints::availablePans)
                .route("POST", "/paymenttokens/v2/gpaypredigitization", WalletEndpoints::preDigitize);
    }

    /** {contracts: [{contract: {accountNumber, digitalDebitCards: [{digitalDebitCard: {embossingLine1, pan, tokenCardNumber, productDetails, paymentTokens}}]}}]}: the cards that have not ended. */
    private static Response availablePans(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        Map<String, List<Object>> byAccount = new LinkedHashMap<>();
        for (BackendState.Card card : request.state.cards.getOrDefault(customer, new ArrayList<>())) {
            if ("TERMINATED".equals(card.state)) continue;
            List<Object> tokens = new ArrayList<>();
            for (String token : card.walletTokens) {
                tokens.add(map("paymentToken", map("tokenId", token, "tokenAlias", null, "tokenDevice", map("name", "Android"),
                        "productDetails", map("status", "ACTIVE"), "tokenUniqueReference", token)));
            }
            byAccount.computeIfAbsent(card.iban, iban -> new ArrayList<>()).add(map("digitalDebitCard", map("embossingLine1", card.holder, "embossingLine2", null,
                    "pan", pan(card), "tokenCardNumber", card.id, "productDetails", map("status", card.state), "paymentTokens", tokens)));
        }
        List<Object> contracts = new ArrayList<>();
        byAccount.forEach((iban, cards) -> contracts.add(map("contract", map("accountNumber", iban, "digitalDebitCards", cards))));
        return Response.ok(map("contracts", contracts));
    }

    /** {digitalDebitCard: {pan, tokenCardNumber, contract: {accountNumber}}} -> {predigitizationTokens: [{digitizationTokenId, lastDigitsOfPan, digitizationData, ...}]}. */
    private static Response preDigitize(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        Map<?, ?> asked = (Map<?, ?>) request.bodyAs(Map.class).get("digitalDebitCard");
        Object account = asked == null ? null : ((Map<?, ?>) asked.get("contract")).get("accountNumber");
        BackendState.Card card = null;
        for (BackendState.Card c : request.state.cards.getOrDefault(customer, new ArrayList<>())) {
            if (asked != null && c.id.equals(asked.get("tokenCardNumber")) && c.iban.equals(account) && pan(c).equals(asked.get("pan"))) card = c;
        }
        if (card == null) return Response.error(404, "CARD_NOT_FOUND", String.valueOf(asked));
        if (!"ACTIVATED".equals(card.state) || !card.suspendedBy.isEmpty()) return Response.error(422, "CARD_NOT_ELIGIBLE", card.id);
        String token = "DT_" + card.id + "_" + (card.walletTokens.size() + 1);
        card.walletTokens.add(token);
        String opaque = Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8));
        return Response.ok(map("predigitizationTokens", List.of(map("digitizationTokenId", token, "lastDigitsOfPan", card.sequenceNumber,
                "digitizationData", opaque, "cardNetwork", "MAESTRO", "tokenProvider", "MDES"))));
    }

    /** The card's number as the bank shows it: only its last digits. */
    private static String pan(BackendState.Card card) {
        return "XXXX XXXX XXXX " + card.sequenceNumber;
    }
}

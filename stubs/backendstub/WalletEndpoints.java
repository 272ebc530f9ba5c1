// Stands in for the bank's payment token endpoints that adding a debit card to Google Pay calls (util.googlepayapi.GooglePayApi,
// see BackendServer): the session's customer's cards that can go into a wallet, grouped by account, each with the tokens the bank
// issued for it (BackendState.Card.walletTokens); and a card's pre-digitization, which issues a new token for the card and gives
// Google Pay the opaque payment card to push (here the Base64 of the token id). A blocked or ended card is refused.
// The wallet screens' older calls (util.digitization.PaymentTokenServiceImpl, /paymenttokens/v2): the same cards with their
// accounts; a pre-digitization request for cards, signed in the basket (PaymentEndpoints), then issuing a token per card;
// its tokens read by the request's id; a token's push confirmed (a push that did not happen withdraws the token).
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
                .route("POST", "/paymenttokens/v2/gpaypredigitization", WalletEndpoints::preDigitize)
                .route("GET", "/paymenttokens/v2/availablePans", WalletEndpoints::availablePansV2)
                .route("POST", "/paymenttokens/v2/predigitization/sign", WalletEndpoints::signPredigitization)
                .route("GET", "/paymenttokens/v2/predigitization/{partyId}", WalletEndpoints::predigitization)
                .route("PUT", "/paymenttokens/v2/predigitization/{partyId}/confirm/{tokenId}", WalletEndpoints::confirm);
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
        BackendState.Card card = asked == null ? null : card(request, customer, asked.get("tokenCardNumber"), account, asked.get("pan"));
        if (card == null) return Response.error(404, "CARD_NOT_FOUND", String.valueOf(asked));
        if (!"ACTIVATED".equals(card.state) || !card.suspendedBy.isEmpty()) return Response.error(422, "CARD_NOT_ELIGIBLE", card.id);
        String token = issueToken(card);
        String opaque = Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8));
        return Response.ok(map("predigitizationTokens", List.of(map("digitizationTokenId", token, "lastDigitsOfPan", card.sequenceNumber,
                "digitizationData", opaque, "cardNetwork", "MAESTRO", "tokenProvider", "MDES"))));
    }

    /** A new wallet token for the card, kept with its tokens. */
    private static String issueToken(BackendState.Card card) {
        String token = "DT_" + card.id + "_" + (card.walletTokens.size() + 1);
        card.walletTokens.add(token);
        return token;
    }

    /** The card's number as the bank shows it: only its last digits. */
    private static String pan(BackendState.Card card) {
        return "XXXX XXXX XXXX " + card.sequenceNumber;
    }

    /** The session's customer's card [id] on the account [iban] shown as [pan], or null. */
    private static BackendState.Card card(Request request, String customer, Object id, Object iban, Object pan) {
        for (BackendState.Card c : request.state.cards.getOrDefault(customer, new ArrayList<>())) {
            if (c.id.equals(id) && c.iban.equals(iban) && pan(c).equals(pan)) return c;
        }
        return null;
    }

    /** {contracts: [{contract: {accountNumber, bcShortNameAccount, alias, digitalDebitCards: [{digitalDebitCard: {pan, tokenCardNumber, paymentTokens: [{paymentToken: {tokenId, productDetails}}]}}]}}]}. */
    private static Response availablePansV2(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        List<Object> contracts = new ArrayList<>();
        for (BackendState.Account account : request.state.accounts(customer)) {
            List<Object> cards = new ArrayList<>();
            for (BackendState.Card card : request.state.cards.getOrDefault(customer, new ArrayList<>())) {
                if (!card.iban.equals(account.iban) || "TERMINATED".equals(card.state)) continue;
                List<Object> tokens = new ArrayList<>();
                for (String token : card.walletTokens) tokens.add(map("paymentToken", map("tokenId", token, "tokenAlias", "", "tokenDevice", map("name", "Android", "type", "PHONE"), "productDetails", map("status", "ACTIVE", "expirationDate", 0))));
                cards.add(map("digitalDebitCard", map("embossingLine1", card.holder, "embossingLine2", "", "pan", pan(card), "tokenCardNumber", card.id,
                        "productDetails", map("status", card.state, "activationDate", 0, "expirationDate", 0), "paymentTokens", tokens)));
            }
            if (!cards.isEmpty()) contracts.add(map("contract", map("accountNumber", account.iban, "bcShortNameAccount", account.holder, "type", "PAYMENT",
                    "balance", account.balance.doubleValue(), "currencyCode", "EUR", "alias", null, "digitalDebitCards", cards)));
        }
        return Response.json(200, map("contracts", contracts));
    }

    /** {digitalDebitCards: [{pan, tokenCardNumber, contract: {accountNumber}}], involvedParty} -> {predigitizationToken: {digitizationRequestId}, signItem}: once signed, each card gets a token. */
    private static Response signPredigitization(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        List<BackendState.Card> cards = new ArrayList<>();
        for (Object o : (List<?>) request.bodyAs(Map.class).get("digitalDebitCards")) {
            Map<?, ?> asked = (Map<?, ?>) o;
            BackendState.Card card = card(request, session.customer.bcNumber, asked.get("tokenCardNumber"), ((Map<?, ?>) asked.get("contract")).get("accountNumber"), asked.get("pan"));
            if (card == null) return Response.error(404, "CARD_NOT_FOUND", String.valueOf(asked));
            if (!"ACTIVATED".equals(card.state) || !card.suspendedBy.isEmpty()) return Response.error(422, "CARD_NOT_ELIGIBLE", card.id);
            cards.add(card);
        }
        String id = "DR-" + System.nanoTime();
        List<String> issued = new ArrayList<>();
        request.state.digitizations.put(id, issued);
        session.requests.put(id, () -> cards.forEach(c -> issued.add(issueToken(c))));
        return Response.json(200, map("predigitizationToken", map("digitizationRequestId", id), "signItem", map("signItemId", id, "sourceId", "PTS")));
    }

    /** ?digitizationRequestId -> {involvedParty, predigitizationTokens: [{digitizationData, networkIdentifier, tokenProvider, lastDigitsOfPan, digitizationTokenId, receiptId}]} once signed. */
    private static Response predigitization(Request request) {
        String customer = AccountsEndpoints.customer(request);
        List<String> issued = request.state.digitizations.get(request.query("digitizationRequestId"));
        if (customer == null) return Response.json(401, map());
        if (issued == null || issued.isEmpty()) return Response.error(403, "NOT_SIGNED", String.valueOf(request.query("digitizationRequestId")));
        List<Object> tokens = new ArrayList<>();
        for (BackendState.Card c : request.state.cards.getOrDefault(customer, new ArrayList<>())) {
            for (String token : c.walletTokens) if (issued.contains(token)) tokens.add(map("digitizationData", Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)),
                    "networkIdentifier", "Mastercard Maestro", "tokenProvider", "TOKEN_PROVIDER_MASTERCARD", "lastDigitsOfPan", c.sequenceNumber, "digitizationTokenId", token, "receiptId", token));
        }
        return Response.json(200, map("involvedParty", map("tokenRequestorPushUri", "", "externalTokenRequestorId", ""), "predigitizationTokens", tokens));
    }

    /** {predigitizationToken: {pushStatus, reason}}: the push's outcome kept by token; one not pushed (NOT_OK) withdraws the token. */
    private static Response confirm(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        String token = request.param("tokenId");
        Object status = ((Map<?, ?>) request.bodyAs(Map.class).get("predigitizationToken")).get("pushStatus");
        for (BackendState.Card c : request.state.cards.getOrDefault(customer, new ArrayList<>())) {
            if (!c.walletTokens.contains(token)) continue;
            request.state.pushStatus.put(token, String.valueOf(status));
            if (!"OK".equals(status)) c.walletTokens.remove(token);
            return Response.json(200, map());
        }
        return Response.error(404, "TOKEN_NOT_FOUND", token);
    }
}

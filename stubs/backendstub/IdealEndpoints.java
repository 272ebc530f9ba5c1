// Stands in for the bank's iDEAL service (see BackendServer): a web shop's payment waits as an OPEN transaction
// (BackendState.IdealPayment) that the shop hands to the app by a link naming its id and random string. The app reads it,
// signs in to it with the OTP of its bound device's PIN and a challenge (as SessionEndpoints checks a login), which opens a
// session for the customer; it then names the account to pay from and confirms: the amount is booked from that account
// (and the transaction is VALID), or the customer cancels it (CANCELLED). A shop's iDEAL QR code (BackendState.IdealQrCode) is read by its id,
// and paying it with an amount it allows opens such a payment, as a Tikkie does (TikkieEndpoints).
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;
import backendstub.BackendState.Account;
import backendstub.BackendState.BoundDevice;
import backendstub.BackendState.IdealPayment;
import backendstub.BackendState.IdealQrCode;
import backendstub.BackendState.Session;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backendstub.AccountsEndpoints.euros;
import static backendstub.AccountsEndpoints.map;

final class IdealEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        server.route("GET", "/idealtransactions/{key}", r -> transaction(payment(r)))
                .route("GET", "/idealtransactions/{key}/signingchallenge", IdealEndpoints::challenge)
                .route("POST", "/idealtransactions/{key}/signingresponse", IdealEndpoints::response)
                .route("POST", "/idealtransactions/session/{key}/contract/partial", IdealEndpoints::contract)
                .route("POST", "/idealtransactions/session/{key}/confirmation", IdealEndpoints::confirm)
                .route("DELETE", "/idealtransactions/{key}", IdealEndpoints::cancel)
                .route("DELETE", "/idealtransactions/session/{key}", IdealEndpoints::cancel)
                .route("GET", "/ideal/qr/qrcodes/{id}", IdealEndpoints::qrCode)
                .route("POST", "/ideal/qr/idealtransactions", IdealEndpoints::qrTransaction);
    }

    /** An open payment of [amount] to a merchant, made for a QR code or a Tikkie: the link the app signs in to it by. */
    static String open(BackendState state, List<IdealPayment> made, BigDecimal amount, String merchant, String iban, String returnUrl, String purchaseId,
                       String description) {
        IdealPayment p = state.addIdealPayment(new IdealPayment(1_000_000_000_000_000L + RANDOM.nextInt(Integer.MAX_VALUE), amount, merchant, iban,
                returnUrl, purchaseId, description));
        made.add(p);
        return signInLink(p);
    }

    /** {amountChangeable, beneficiary, description, purchaseId, minAllowedAmount, maxAllowedAmount, amount} of a QR code by its id. */
    private static Response qrCode(Request request) {
        IdealQrCode qr = request.state.idealQrCodes.get(request.param("id"));
        if (qr == null) return Response.error(404, "NOT_FOUND", "no such QR code");
        return Response.json(200, map("amountChangeable", qr.amountChangeable, "beneficiary", qr.beneficiary, "description", qr.description,
                "purchaseId", qr.id, "minAllowedAmount", qr.minAmount, "maxAllowedAmount", qr.maxAmount, "amount", qr.amount));
    }

    /** {QRId, amount, issuerId} -> {issuerAuthenticationUrl}: a payment of the QR code's fixed amount, or of the amount asked within its range. */
    private static Response qrTransaction(Request request) {
        Map<?, ?> body = request.bodyAs(Map.class);
        IdealQrCode qr = request.state.idealQrCodes.get(String.valueOf(body.get("QRId")));
        if (qr == null) return Response.error(404, "NOT_FOUND", "no such QR code");
        BigDecimal amount = body.get("amount") == null ? qr.amount : new BigDecimal(String.valueOf(body.get("amount")));
        if (!allowed(amount, qr.amountChangeable ? null : qr.amount, qr.minAmount, qr.maxAmount)) {
            return Response.error(400, "INVALID_AMOUNT", "amount not allowed by the QR code");
        }
        return Response.json(200, map("issuerAuthenticationUrl", open(request.state, qr.payments, amount, qr.beneficiary, qr.iban,
                null, qr.id, qr.description)));
    }

    /** Whether a QR code or a Tikkie takes [amount]: its fixed amount if it has one, else one within [min, max]. */
    static boolean allowed(BigDecimal amount, BigDecimal fixed, BigDecimal min, BigDecimal max) {
        if (amount == null) return false;
        return fixed != null ? amount.compareTo(fixed) == 0 : amount.compareTo(min) >= 0 && amount.compareTo(max) <= 0;
    }

    /** "id;randomizedString" -> the payment, or null. */
    private static IdealPayment payment(Request request) {
        return request.state.idealPayments.get(request.param("key"));
    }

    /** {idealTransaction: {id, merchantLegalName, amount, status, ...}} of a payment. */
    private static Response transaction(IdealPayment p) {
        if (p == null) return Response.error(404, "NOT_FOUND", "no such iDEAL transaction");
        return Response.json(200, map("idealTransaction", data(p)));
    }

    private static Map<String, Object> data(IdealPayment p) {
        Map<String, Object> data = map("id", map("transactionId", p.id, "randomizedString", p.randomizedString), "purchaseId", p.purchaseId,
                "merchantIBAN", p.merchantIban, "merchantLegalName", p.merchant, "merchantTradeName", p.merchant, "merchantReturnURL", p.returnUrl,
                "description", p.description, "status", p.status, "amount", euros(p.amount.toPlainString()));
        data.put("issuerAuthenticationURL", signInLink(p));
        data.put("statusDateTimestamp", System.currentTimeMillis());
        data.put("signingMethods", Arrays.asList(map("deviceType", "BOUNDDEVICE", "connectionType", "USERPIN", "indicationDefault", true)));
        return data;
    }

    /** The bank's page to sign in to a payment. */
    private static String signInLink(IdealPayment p) {
        return "https://www.bank.example/ideal/nl/index.html?trxid=" + p.id + "&randomizedstring=" + p.randomizedString;
    }

    /** ?accountNumber&cardNumber&boundDeviceIndexNumber -> {idealTransactionSigningChallenge: {challenge, challengeHandle, attemptsLeft, userId}} for an open payment and an ACTIVE device. */
    private static Response challenge(Request request) {
        IdealPayment p = payment(request);
        BoundDevice device = SessionEndpoints.device(request.state, request.query("accountNumber"), request.query("cardNumber"), request.query("boundDeviceIndexNumber"));
        if (p == null || !"OPEN".equals(p.status) || device == null) return Response.error(400, "UNKNOWN_DEVICE", "no open payment or active device");
        String challenge = new BigInteger(32, RANDOM).toString(), handle = UUID.randomUUID().toString();
        request.state.loginChallenges.put(handle, new String[]{device.toolId, challenge});
        return Response.json(200, map("idealTransactionSigningChallenge", map("challenge", challenge, "challengeHandle", handle, "attemptsLeft", 3,
                "userId", String.valueOf(device.customer.accountNumber))));
    }

    /** {idealTransactionSigningResponse: {challengeHandle, response}}: the OTP of the device's PIN and the challenge opens a session for the payment. */
    private static Response response(Request request) throws Exception {
        IdealPayment p = payment(request);
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("idealTransactionSigningResponse");
        String[] open = request.state.loginChallenges.remove(String.valueOf(body.get("challengeHandle")));
        BoundDevice device = open == null ? null : request.state.boundDevices.get(open[0]);
        if (p == null || !"OPEN".equals(p.status) || device == null) return Response.error(400, "UNKNOWN_CHALLENGE", "no such challenge");
        if (!SessionEndpoints.otp(device, device.pin, open[1]).equals(body.get("response"))) return Response.error(400, SessionEndpoints.WRONG_PIN, "wrong PIN");
        String cookie = request.state.openSession(device.customer);
        p.session = request.state.sessions.get(cookie);
        p.session.device = device;
        return Response.json(200, map("idealTransaction", data(p))).header("Set-Cookie", SessionEndpoints.COOKIE + "=" + cookie + "; Path=/");
    }

    /** The payment's own session, or null. */
    private static IdealPayment signedIn(Request request) {
        IdealPayment p = payment(request);
        Session session = SessionEndpoints.session(request);
        return p != null && session != null && p.session == session && "OPEN".equals(p.status) ? p : null;
    }

    /** {selectedContract: {contractNumber}}: the account of the session's customer to pay from. */
    private static Response contract(Request request) {
        IdealPayment p = signedIn(request);
        if (p == null) return Response.error(401, "NO_SESSION", "not signed in to this payment");
        p.chosenAccount = String.valueOf(((Map<?, ?>) request.bodyAs(Map.class).get("selectedContract")).get("contractNumber"));
        return Response.json(200, map());
    }

    /** Books the payment from the chosen account (a transaction to the shop) -> {idealTransactionConfirmation: {stepOutRequired}}; refused over the balance. */
    private static Response confirm(Request request) {
        IdealPayment p = signedIn(request);
        if (p == null) return Response.error(401, "NO_SESSION", "not signed in to this payment");
        for (Account account : request.state.accounts(p.session.customer.bcNumber)) {
            if (!String.valueOf(account.number).equals(p.chosenAccount)) continue;
            if (p.amount.compareTo(account.balance) > 0) return Response.error(400, "INSUFFICIENT_BALANCE", "amount exceeds the balance");
            account.book(new BackendState.Mutation(p.merchantIban, p.merchant, p.amount.negate(), p.description,
                    java.time.LocalDate.now(java.time.ZoneId.of("Europe/Amsterdam")).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)));
            p.paidFrom = account;
            p.status = "VALID";
            return Response.json(200, map("idealTransactionConfirmation", map("stepOutRequired", false)));
        }
        return Response.error(400, "NO_CONTRACT", "no account chosen");
    }

    /** The customer stops an open payment. */
    private static Response cancel(Request request) {
        IdealPayment p = payment(request);
        if (p == null) return Response.error(404, "NOT_FOUND", "no such iDEAL transaction");
        if ("OPEN".equals(p.status)) p.status = "CANCELLED";
        return Response.json(200, map());
    }
}

// Stands in for the QR login service of the bank's backend (see BackendServer): a computer asks to
// log a user in (or to make a transfer) and shows the QR code it gets; its challenge also waits as an out-of-band
// message for the user's app (OobEndpoints), whose signed answer confirms the login and is answered
// with a feedback message.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class QrEndpoints {

    private static final String SEPARATOR = Character.toString((char) 27);
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        server.route("POST", "/qr/logins", QrEndpoints::requestLogin)
                .route("GET", "/qr/logins/{challengeHandle}", QrEndpoints::loginDetails);
    }

    /**
     * A computer's {userId} -> {challengeHandle, qrCode}; needs an app of that user registered for out-of-band messages. With a
     * {transfer} ({beneficiaryName, beneficiaryIBAN, amount, currency}) the computer asks to make it: the app gets it as its summary.
     */
    private static Response requestLogin(Request request) {
        Map<?, ?> body = request.bodyAs(Map.class);
        Object userId = body == null ? null : body.get("userId");
        Map<String, BackendState.OobClient> clients = new LinkedHashMap<>();
        request.state.oobClients.forEach((id, client) -> { if (client.userId.equals(userId)) clients.put(id, client); });
        if (clients.isEmpty()) return Response.error(404, "UNKNOWN_USER", String.valueOf(userId));
        BackendState.QrLogin login = new BackendState.QrLogin((String) userId,
                String.format("%08d", RANDOM.nextInt(100_000_000)), UUID.randomUUID().toString());
        request.state.qrLogins.put(login.challengeHandle, login);
        String summary = body.get("transfer") == null ? "" : SEPARATOR + "signtxt=" + BackendServer.GSON.toJson(
                Map.of("oobSigningText", Map.of("groups", List.of(Map.of("signItems", List.of(body.get("transfer")))))));
        for (BackendState.OobClient client : clients.values()) {
            client.inbox.add(new BackendState.OobMessage("OOBS_GENERIC_INCOMING_MESSAGE", UUID.randomUUID().toString(), "text/plain",
                    "msgtype=SIGN" + SEPARATOR + "challng=" + login.challenge + SEPARATOR + "chhandl=" + login.challengeHandle + summary, client.userAlias));
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("challenge", login.challenge);
        details.put("challengeHandle", login.challengeHandle);
        Map<String, Object> qrCode = new LinkedHashMap<>();
        qrCode.put("QRProcessType", "oob-login");
        qrCode.put("QRProcessDetails", details);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("challengeHandle", login.challengeHandle);
        answer.put("qrCode", BackendServer.GSON.toJson(qrCode));
        return Response.json(200, answer);
    }

    /** {userId, status} of the computer's login. */
    private static Response loginDetails(Request request) {
        BackendState.QrLogin login = request.state.qrLogins.get(request.param("challengeHandle"));
        if (login == null) return Response.error(404, "UNKNOWN_LOGIN", request.param("challengeHandle"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userId", login.userId);
        answer.put("status", login.status);
        return Response.json(200, answer);
    }

    /**
     * An app's out-of-band answer: the OTP of a pending login's challenge from the user's bound device (atoolid) confirms it;
     * the app gets feedback "0" (done) or "30" (try again, with the challenge to answer again) on the same handle.
     */
    static void answered(BackendState state, BackendState.OobClient client, String text) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split(SEPARATOR)) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) fields.put(kv[0], kv[1]);
        }
        BackendState.QrLogin login = state.qrLogins.get(fields.get("chhandl"));
        if (login == null || !login.userId.equals(client.userId) || !"PENDING".equals(login.status)) return;
        boolean signed = fields.get("usedatt") != null && login.accepts(state.boundDevices.get(fields.get("atoolid")), fields.get("respnse"));
        if (signed) login.status = "CONFIRMED";
        client.inbox.add(new BackendState.OobMessage("OOBS_GENERIC_INCOMING_MESSAGE", UUID.randomUUID().toString(), "text/plain",
                "msgtype=FEEDBACK" + SEPARATOR + "chhandl=" + login.challengeHandle + SEPARATOR + "result=" + (signed ? "0" : "30" + SEPARATOR + "challng=" + login.challenge), client.userAlias));
    }
}

// Stands in for the bank's backend endpoints of sessions and device binding (see BackendServer): the soft-token PIN
// challenge (RSA, as util.auth.SigningServiceImpl.encrypt answers it) and the PIN's check and change, bound devices, their token provisioning and removal,
// the scenario that confirms a binding (and adds or disables the fingerprint usage), PIN login, login with the card reader (edentifier.Edentifier) and logout. A session is kept under the cookie SMSession; the
// token's OTPs are recomputed with util.bytes.ByteCredentialIssuer.otp from the key handed over at provisioning.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;
import backendstub.BackendState.BoundDevice;
import backendstub.BackendState.Customer;
import backendstub.BackendState.Session;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import edentifier.Edentifier;
import util.bytes.ByteCredentialIssuer;
import util.crypto6.HexCodec;
import util.crypto6.HexWriter;

public final class SessionEndpoints {

    public static final String COOKIE = "SMSession";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static KeyPair rsa;

    static void register(BackendServer server) {
        server.route("PUT", "/softtokens/{shortKey}", SessionEndpoints::setPassword)
                .route("GET", "/softtokens/softtokenpasswordchallenge", SessionEndpoints::passwordChallenge)
                .route("POST", "/softtokens/verifypassword", SessionEndpoints::verifyPassword)
                .route("POST", "/softtokens/createsofttokenchallenge", SessionEndpoints::createSoftTokenChallenge)
                .route("PUT", "/softtokens/verifysofttokenresponse", SessionEndpoints::verifySoftTokenResponse)
                .route("GET", "/softtokens/options", SessionEndpoints::softTokenOptions)
                .route("GET", "/softtokens/session", SessionEndpoints::softTokenDayLimit)
                .route("POST", "/bounddevices", SessionEndpoints::createBoundDevice)
                .route("GET", "/bounddevices/registrationcode", SessionEndpoints::oobRegistrationCode)
                .route("GET", "/bounddevices", SessionEndpoints::boundDevices)
                .route("GET", "/bounddevices/usages", SessionEndpoints::boundDevices)
                .route("POST", "/bounddevices/session/provisionbinding", SessionEndpoints::provisionBinding)
                .route("POST", "/bounddevices/{toolId}/finishbinding", SessionEndpoints::finishBinding)
                .route("POST", "/usertokens/session/scenariosigningmethod", SessionEndpoints::scenarioSigningMethod)
                .route("POST", "/usertokens/session/scenariochallenge", SessionEndpoints::scenarioChallenge)
                .route("POST", "/usertokens/session/scenarioresponse", SessionEndpoints::scenarioResponse)
                .route("GET", "/session/v3", SessionEndpoints::sessionV3)
                .route("GET", "/session/loginchallenge", SessionEndpoints::loginChallenge)
                .route("PUT", "/session/loginresponse", SessionEndpoints::loginResponse)
                .route("DELETE", "/session", SessionEndpoints::endSession);
    }

    /** {softTokenPasswordChallenge: {challenge, challengeHandle, challengeType, attemptsLeft, softTokenId}}. */
    private static Response createSoftTokenChallenge(Request request) throws Exception {
        Session session = session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        return Response.ok(object("softTokenPasswordChallenge", pinChallenge(session, "softTokenId")));
    }

    /** -> {softTokenOptionList: {softTokenOptions: [{softTokenOption: {bankLimit, userSetDayLimit}}]}}: the daily limits of the session's customer. */
    private static Response softTokenOptions(Request request) {
        Session session = session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("bankLimit", String.valueOf(session.customer.bankLimit));
        option.put("userSetDayLimit", session.customer.dailyLimit == null ? null : String.valueOf(session.customer.dailyLimit));
        List<Object> options = new ArrayList<>();
        options.add(object("softTokenOption", option));
        return Response.json(200, object("softTokenOptionList", object("softTokenOptions", options)));
    }

    /** -> {softToken: {softTokenDayLimit: {bankLimit, defaultDisplayLimit, userSetLimit, remainderSpendingLimit}}}: the session customer's daily limit (nothing spent yet today). */
    private static Response softTokenDayLimit(Request request) {
        Session session = session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Customer customer = session.customer;
        Map<String, Object> limit = new LinkedHashMap<>();
        limit.put("bankLimit", String.valueOf(customer.bankLimit));
        limit.put("defaultDisplayLimit", String.valueOf(customer.bankLimit));
        limit.put("userSetLimit", customer.dailyLimit == null ? null : String.valueOf(customer.dailyLimit));
        limit.put("remainderSpendingLimit", String.valueOf(customer.dailyLimit == null ? customer.bankLimit : customer.dailyLimit));
        return Response.json(200, object("softToken", object("softTokenDayLimit", limit)));
    }

    /** {userTokenScenarioSigningMethod: {userTokenScenario}} -> {userTokenScenarioSigningMethod: {userTokenSigningMethods: [{deviceType, connectionType, toolId}]}}: the session's bound device signs; a limit above the bank's is refused. */
    private static Response scenarioSigningMethod(Request request) {
        Session session = session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Map<?, ?> scenario = (Map<?, ?>) ((Map<?, ?>) request.bodyAs(Map.class).get("userTokenScenarioSigningMethod")).get("userTokenScenario");
        if (limitAboveBank(session, scenario)) return Response.error(400, "LIMIT_ABOVE_BANK_LIMIT", "daily limit above " + session.customer.bankLimit);
        Map<String, Object> method = new LinkedHashMap<>();
        method.put("deviceType", session.device == null ? "EDENTIFIER2" : "BOUNDDEVICE");
        method.put("connectionType", session.device == null ? "UNCONNECTED" : "USERPIN");
        method.put("toolId", session.device == null ? null : session.device.toolId);
        List<Object> methods = new ArrayList<>();
        methods.add(method);
        return Response.json(200, object("userTokenScenarioSigningMethod", object("userTokenSigningMethods", methods)));
    }

    /** The operation (ADDUSAGE, DISABLEUSAGE) a scenario applies to its bound device's fingerprint usage (TOUCHIDPIN), or null. */
    private static String fingerprintOperation(Map<?, ?> scenario) {
        Map<?, ?> bound = scenario == null ? null : (Map<?, ?>) scenario.get("boundDevice");
        return bound != null && "TOUCHIDPIN".equals(bound.get("boundDeviceUsage")) ? (String) bound.get("boundDeviceOperation") : null;
    }

    private static boolean limitAboveBank(Session session, Map<?, ?> scenario) {
        Map<?, ?> userToken = scenario == null ? null : (Map<?, ?>) scenario.get("userToken");
        return userToken != null && userToken.get("userSetLimit") != null && ((Number) userToken.get("userSetLimit")).longValue() > session.customer.bankLimit;
    }

    /** A PIN challenge of the session: TLV hex of session key, nonce, RSA modulus and exponent, its handle and the tool id (under idName) the answer names. */
    private static Map<String, Object> pinChallenge(Session session, String idName) throws Exception {
        RSAPublicKey key = (RSAPublicKey) rsa().getPublic();
        byte[][] challenge = {random(16), random(16), UUID.randomUUID().toString().getBytes(StandardCharsets.ISO_8859_1)};
        HexWriter writer = new HexWriter();
        writer.write((byte) 2, challenge[0]);
        writer.write((byte) 3, challenge[1]);
        writer.write((byte) 4, key.getModulus().toByteArray());
        writer.write((byte) 5, key.getPublicExponent().toByteArray());
        String handle = UUID.randomUUID().toString();
        session.pinChallenges.put(handle, challenge);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("challenge", HexCodec.toHex(writer.toByteArray()));
        answer.put("challengeHandle", handle);
        answer.put("challengeType", "USERPIN");
        answer.put("attemptsLeft", 3);
        answer.put(idName, new String(challenge[2], StandardCharsets.ISO_8859_1));
        return answer;
    }

    /** {softTokenResponse: {challengeHandle, response, toolId}}: the new 5-digit PIN, message key "4". */
    private static Response verifySoftTokenResponse(Request request) throws Exception {
        Session session = session(request);
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("softTokenResponse");
        String pin = provedPin(session, body, "4");
        if (pin == null) return Response.error(400, "INVALID_RESPONSE", "soft token response does not answer the challenge");
        session.pin = pin;
        return Response.ok(object("softTokenResponse", body));
    }

    /** ?command (5 set, 6 verify) -> {softTokenPasswordChallenge: {challenge, challengeHandle, ..., softTokenId}}: a PIN challenge for the session's device. */
    private static Response passwordChallenge(Request request) throws Exception {
        Session session = session(request);
        if (session == null || session.device == null) return Response.error(401, "NO_SESSION", "no device in session");
        return Response.json(200, object("softTokenPasswordChallenge", pinChallenge(session, "softTokenId")));
    }

    private static Map<String, Object> usage(String type, String status) {
        Map<String, Object> usage = new LinkedHashMap<>();
        usage.put("usageType", type);
        usage.put("usageStatus", status);
        return usage;
    }

    /** {passwordChallengeHandle, passwordResponse}: message key "6" with the PIN of the session's device; another PIN is refused as a wrong PIN. */
    private static Response verifyPassword(Request request) throws Exception {
        Session session = session(request);
        Map<?, ?> body = request.bodyAs(Map.class);
        String pin = session == null || session.device == null ? null : provedPin(session, body.get("passwordChallengeHandle"), body.get("passwordResponse"), "6");
        if (pin == null) return Response.error(400, "INVALID_RESPONSE", "password response does not answer the challenge");
        return pin.equals(session.device.pin) ? Response.json(200, new LinkedHashMap<>()) : Response.error(400, WRONG_PIN, "wrong PIN");
    }

    /** {newPasswordChallengeHandle, newPasswordResponse} -> {id}: message key "5" naming the device's PIN (tag 10) gives the session's device its new PIN. */
    private static Response setPassword(Request request) throws Exception {
        Session session = session(request);
        Map<?, ?> body = request.bodyAs(Map.class);
        String pin = session == null || session.device == null ? null : provedPin(session, body.get("newPasswordChallengeHandle"), body.get("newPasswordResponse"), "5");
        if (pin == null) return Response.error(400, "INVALID_RESPONSE", "password response does not answer the challenge");
        session.device.pin = pin;
        return Response.json(200, object("id", session.device.toolId));
    }

    private static String provedPin(Session session, Map<?, ?> body, String key) throws Exception {
        return body == null ? null : provedPin(session, body.get("challengeHandle"), body.get("response"), key);
    }

    private static String provedPin(Session session, Object handle, Object response, String key) throws Exception {
        return proved(session, handle, response, key, "\\d{5}");
    }

    /** The secret (a 5-digit PIN, or what [format] matches) in an answer (handle, response) to a pinChallenge: the RSA-encrypted message (key: tag 1) holds the challenge's session key, nonce, tool id and the secret (a change, key "5", also the device's PIN as tag 10); null if it does not answer it. */
    private static String proved(Session session, Object handle, Object response, String key, String format) throws Exception {
        byte[][] challenge = session == null ? null : session.pinChallenges.remove(String.valueOf(handle));
        if (challenge == null) return null;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa().getPrivate());
        Map<Integer, byte[]> fields = new LinkedHashMap<>();
        HexCodec.readFields(HexCodec.toHex(cipher.doFinal(HexCodec.fromHex(String.valueOf(response)))),
                (tag, length, value) -> fields.put((int) tag, value));
        String pin = new String(fields.getOrDefault(9, new byte[0]), StandardCharsets.ISO_8859_1);
        boolean answers = Arrays.equals(fields.get(1), key.getBytes(StandardCharsets.ISO_8859_1)) && Arrays.equals(fields.get(2), challenge[0])
                && Arrays.equals(fields.get(3), challenge[1]) && Arrays.equals(fields.get(8), challenge[2]) && pin.matches(format)
                && (!"5".equals(key) || Arrays.equals(fields.get(10), session.device.pin.getBytes(StandardCharsets.ISO_8859_1)));
        return answers ? pin : null;
    }

    /** {boundDevice: {uniqueAppId, userDeviceName, ...}} -> {boundDevice: {registrationCode, toolId}}: a PENDING device of the session's customer. */
    private static Response createBoundDevice(Request request) {
        Session session = session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Map<?, ?> device = (Map<?, ?>) request.bodyAs(Map.class).get("boundDevice");
        Customer customer = session.customer;
        String toolId = String.format("%010d_%02d_%05d", customer.accountNumber, customer.cardNumber / 10 % 100,
                ++request.state.issuedToolIds);
        BoundDevice bound = new BoundDevice(toolId, customer, (String) device.get("uniqueAppId"), (String) device.get("userDeviceName"),
                new BigInteger(40, RANDOM).toString());
        request.state.boundDevices.put(toolId, bound);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("registrationCode", bound.registrationCode);
        answer.put("toolId", toolId);
        return Response.json(200, object("boundDevice", answer));
    }

    /** -> {registrationCode}: a new code with which the session's device registers its customer's out-of-band client. */
    private static Response oobRegistrationCode(Request request) {
        Session session = session(request);
        if (session == null || session.device == null) return Response.error(401, "NO_SESSION", "no device in session");
        String code = new BigInteger(40, RANDOM).toString();
        request.state.oobRegistrationCodes.put(code, session.customer);
        return Response.json(200, object("registrationCode", code));
    }

    /** -> {boundDeviceList: {boundDevices: [{boundDevice: {toolId, deviceModel, enrollmentDate, status (0 ACTIVE), boundDeviceUsageList, ...}}]}}: the session customer's devices and their usages (PIN; fingerprint once added). */
    private static Response boundDevices(Request request) {
        Session session = session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        List<Object> devices = new ArrayList<>();
        for (BoundDevice d : request.state.boundDevices.values()) {
            if (d.customer != session.customer) continue;
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("toolId", d.toolId);
            device.put("deviceModel", d.name);
            device.put("devicePlatform", "Android");
            device.put("userDeviceName", d.name);
            device.put("uniqueAppId", d.uniqueAppId);
            device.put("enrollmentDate", d.enrollmentDate);
            device.put("status", "ACTIVE".equals(d.status) ? 0 : -1);
            List<Object> usages = new ArrayList<>();
            usages.add(object("usage", usage("USERPIN", "ACTIVE".equals(d.status) ? "0" : "1")));
            if (d.fingerprintUsage != null) usages.add(object("usage", usage("TOUCHIDPIN", d.fingerprintUsage)));
            device.put("boundDeviceUsageList", object("usages", usages));
            devices.add(object("boundDevice", device));
        }
        return Response.json(200, object("boundDeviceList", object("boundDevices", devices)));
    }

    /** {keyId, registrationCode, nonce, mac = HMAC-SHA256(key, registrationCode + nonce)} -> {tokenKey}: the key of the PENDING device's token. */
    private static Response provisionBinding(Request request) throws Exception {
        Session session = session(request);
        Map<?, ?> body = request.bodyAs(Map.class);
        byte[] key = request.state.provisioningKeys.get(String.valueOf(body.get("keyId")));
        BoundDevice device = null;
        for (BoundDevice d : request.state.boundDevices.values()) {
            if (d.registrationCode.equals(body.get("registrationCode")) && "PENDING".equals(d.status) && session != null && d.customer == session.customer) device = d;
        }
        if (key == null || device == null) return Response.error(403, "UNKNOWN_REGISTRATION", "no such key or registration");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        mac.update(device.registrationCode.getBytes(StandardCharsets.UTF_8));
        byte[] expected = mac.doFinal(Base64.getDecoder().decode((String) body.get("nonce")));
        if (!MessageDigest.isEqual(expected, Base64.getDecoder().decode((String) body.get("mac")))) {
            return Response.error(403, "INVALID_MAC", "provisioning key not proved");
        }
        device.tokenKey = random(32);
        return Response.json(200, object("tokenKey", Base64.getEncoder().encodeToString(device.tokenKey)));
    }

    /** {finishBinding: {initialOTP}}: the token's OTP of an empty PIN and challenge makes the device ACTIVE, with the PIN proved in the session. */
    private static Response finishBinding(Request request) throws Exception {
        Session session = session(request);
        BoundDevice device = request.state.boundDevices.get(request.param("toolId"));
        if (session == null || device == null || device.customer != session.customer || device.tokenKey == null || session.pin == null) {
            return Response.error(400, "UNKNOWN_DEVICE", request.param("toolId"));
        }
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("finishBinding");
        if (!otp(device, "", "").equals(body.get("initialOTP"))) return Response.error(400, "INVALID_OTP", "initial OTP does not match");
        device.pin = session.pin;
        session.device = device;
        device.status = "ACTIVE";
        return Response.json(200, new LinkedHashMap<>());
    }

    /** -> {userTokenScenarioChallenge: {signingChallenge: {challenge}}} for the session's device; a card reader session (no device) signs 8 digits and also sets its password (passwordChallenge), as does adding the fingerprint usage (its key). */
    private static Response scenarioChallenge(Request request) throws Exception {
        Session session = session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        session.scenarioChallenge = session.device == null ? String.format("%08d", RANDOM.nextInt(100_000_000)) : new BigInteger(32, RANDOM).toString();
        Map<String, Object> challenge = new LinkedHashMap<>();
        challenge.put("signingChallenge", object("challenge", session.scenarioChallenge));
        Map<?, ?> scenario = (Map<?, ?>) ((Map<?, ?>) request.bodyAs(Map.class).get("userTokenScenarioChallenge")).get("userTokenScenario");
        if (session.device == null || "ADDUSAGE".equals(fingerprintOperation(scenario))) challenge.put("passwordChallenge", pinChallenge(session, "toolId"));
        return Response.json(200, object("userTokenScenarioChallenge", challenge));
    }

    /** {userTokenScenarioResponse: {userTokenScenario: {userToken: {userTokenOperations, userSetLimit}, boundDevice: {boundDeviceOperation, toolId}}, signingResponse: {response}}}: the OTP of the device's PIN and the challenge logs the session in, sets the limit (not above the bank's) and removes a device of the customer (REMOVE). */
    private static Response scenarioResponse(Request request) throws Exception {
        Session session = session(request);
        Map<?, ?> body = (Map<?, ?>) request.bodyAs(Map.class).get("userTokenScenarioResponse");
        Object signed = ((Map<?, ?>) body.get("signingResponse")).get("response");
        boolean reader = session != null && session.customer != null && session.device == null && session.scenarioChallenge != null;
        if (reader ? !Edentifier.response(session.customer.cardSecret, session.scenarioChallenge).equals(signed)
                : session == null || session.device == null || session.scenarioChallenge == null
                || !otp(session.device, session.device.pin, session.scenarioChallenge).equals(signed)) {
            return Response.error(400, "INVALID_SIGNATURE", "scenario response does not match");
        }
        Map<?, ?> scenario = (Map<?, ?>) body.get("userTokenScenario");
        Map<?, ?> userToken = (Map<?, ?>) scenario.get("userToken");
        Map<?, ?> bound = (Map<?, ?>) scenario.get("boundDevice");
        boolean removes = bound != null && "REMOVE".equals(bound.get("boundDeviceOperation"));
        BoundDevice removed = removes ? request.state.boundDevices.get(String.valueOf(bound.get("toolId"))) : null;
        if (removes && (removed == null || removed.customer != session.customer)) {
            return Response.error(400, "UNKNOWN_DEVICE", String.valueOf(bound.get("toolId")));
        }
        // With the card reader, a scenario that creates the user's token also sets its password (message key "D").
        if (reader && userToken != null && ((List<?>) userToken.get("userTokenOperations")).contains("CREATE") && (session.pin = provedPin(session, (Map<?, ?>) body.get("passwordResponse"), "D")) == null) {
            return Response.error(400, "INVALID_RESPONSE", "password response does not answer the challenge");
        }
        if (limitAboveBank(session, scenario)) return Response.error(400, "LIMIT_ABOVE_BANK_LIMIT", "daily limit above " + session.customer.bankLimit);
        // Adding the fingerprint usage hands the device a fingerprint PIN, encrypted with the AES key (hex, message key "D") of its password response.
        String fingerprint = reader ? null : fingerprintOperation(scenario);
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("ADDUSAGE".equals(fingerprint)) {
            Map<?, ?> password = (Map<?, ?>) body.get("passwordResponse");
            String key = password == null ? null : proved(session, password.get("challengeHandle"), password.get("response"), "D", "[0-9A-F]{32}");
            if (key == null) return Response.error(400, "INVALID_RESPONSE", "password response does not answer the challenge");
            session.device.fingerprintPin = String.format("%05d", RANDOM.nextInt(100_000));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexCodec.fromHex(key), "AES"));
            answer.put("passwordResult", object("PIN", HexCodec.toHex(aes.doFinal(session.device.fingerprintPin.getBytes(StandardCharsets.ISO_8859_1)))));
        }
        if (fingerprint != null) session.device.fingerprintUsage = "ADDUSAGE".equals(fingerprint) ? "0" : "1";
        if ("DISABLEUSAGE".equals(fingerprint)) session.device.fingerprintPin = null;
        session.scenarioChallenge = null;
        session.loggedIn = true;
        if (userToken != null && userToken.get("userSetLimit") != null) session.customer.dailyLimit = ((Number) userToken.get("userSetLimit")).longValue();
        if (removed != null) request.state.boundDevices.remove(removed.toolId);
        return Response.json(200, object("userTokenScenarioResponse", answer));
    }

    private static Response sessionV3(Request request) {
        Session session = session(request);
        if (session == null || !session.loggedIn) return Response.error(401, "NO_SESSION", "not logged in");
        return Response.json(200, object("session", info(session)));
    }

    /** ?accountNumber&cardNumber&accessToolUsage&boundDeviceIndexNumber -> {loginChallenge: {challenge, challengeHandle, attemptsLeft, userId}} for an ACTIVE device. */
    private static Response loginChallenge(Request request) {
        if (String.valueOf(request.query("accessToolUsage")).startsWith("EDENTIFIER")) return cardReaderChallenge(request);
        BoundDevice device = device(request.state, request.query("accountNumber"), request.query("cardNumber"), request.query("boundDeviceIndexNumber"));
        if (device == null) return Response.error(400, "UNKNOWN_DEVICE", "no active device for this account and card");
        return openChallenge(request, device.toolId, new BigInteger(32, RANDOM).toString(), device.customer);
    }

    /** Keeps an open login challenge for its owner (a device's tool id or a card's key) -> {loginChallenge: {challenge, challengeHandle, attemptsLeft, userId}}. */
    private static Response openChallenge(Request request, String owner, String challenge, Customer customer) {
        String handle = UUID.randomUUID().toString();
        request.state.loginChallenges.put(handle, new String[]{owner, challenge});
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("challenge", challenge);
        answer.put("challengeHandle", handle);
        answer.put("attemptsLeft", 3);
        answer.put("userId", String.valueOf(customer.accountNumber));
        return Response.json(200, object("loginChallenge", answer));
    }

    /** The card reader's login challenge for a known account and card number: 8 digits the user types into the reader. */
    private static Response cardReaderChallenge(Request request) {
        String key;
        try {
            key = Long.parseLong(request.query("accountNumber")) + "/" + Integer.parseInt(request.query("cardNumber"));
        } catch (NumberFormatException e) {
            key = null;
        }
        Customer customer = key == null ? null : request.state.customers.get(key);
        if (customer == null) return Response.error(400, "UNKNOWN_CARD", "no such account and card");
        return openChallenge(request, key, String.format("%08d", RANDOM.nextInt(100_000_000)), customer);
    }

    /** The error code the app maps to its wrong-PIN status 420 (AbnServerErrorMapping; PasscodeBaseFragment.onCustom). */
    public static final String WRONG_PIN = "MESSAGE_SEC02L_0030";

    /** {challengeHandle, response, accessToolUsage, ...} -> {session}: the OTP of the device's PIN (or fingerprint PIN) and the challenge opens a logged-in session; a wrong PIN is refused. */
    private static Response loginResponse(Request request) throws Exception {
        Map<?, ?> body = request.bodyAs(Map.class);
        String[] open = request.state.loginChallenges.remove(String.valueOf(body.get("challengeHandle")));
        Customer reader = open == null ? null : request.state.customers.get(open[0]);
        if (reader != null) {
            if (!Edentifier.response(reader.cardSecret, open[1]).equals(body.get("response"))) return Response.error(400, WRONG_PIN, "wrong card reader response");
            String cookie = request.state.openSession(reader);
            return Response.json(200, object("session", info(request.state.sessions.get(cookie)))).header("Set-Cookie", COOKIE + "=" + cookie + "; Path=/");
        }
        BoundDevice device = open == null ? null : request.state.boundDevices.get(open[0]);
        if (device == null) return Response.error(400, "UNKNOWN_CHALLENGE", "no such challenge");
        // A fingerprint login (TOUCHIDPIN) answers with the fingerprint PIN its usage was given, while that usage is active.
        boolean fingerprint = "BOUNDDEVICE_TOUCHIDPIN".equals(body.get("accessToolUsage"));
        String pin = !fingerprint ? device.pin : "0".equals(device.fingerprintUsage) ? device.fingerprintPin : null;
        if (pin == null || !otp(device, pin, open[1]).equals(body.get("response"))) return Response.error(400, WRONG_PIN, "wrong PIN");
        String cookie = request.state.openSession(device.customer);
        Session session = request.state.sessions.get(cookie);
        session.device = device;
        session.fingerprint = fingerprint;
        session.loggedIn = true;
        return Response.json(200, object("session", info(session))).header("Set-Cookie", COOKIE + "=" + cookie + "; Path=/");
    }

    private static Response endSession(Request request) {
        String cookie = cookie(request);
        if (cookie == null || request.state.sessions.remove(cookie) == null) return Response.error(401, "NO_SESSION", "no session");
        return Response.json(200, new LinkedHashMap<>());
    }

    static BoundDevice device(BackendState state, String account, String card, String index) {
        try {
            Customer customer = state.customers.get(Long.parseLong(account) + "/" + Integer.parseInt(card));
            for (BoundDevice d : state.boundDevices.values()) {
                if (d.customer == customer && "ACTIVE".equals(d.status) && d.toolId.endsWith("_" + index)) return d;
            }
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        return null;
    }

    private static Map<String, Object> info(Session session) {
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> representative = new LinkedHashMap<>();
        representative.put("class", "CUSTOMER");
        representative.put("reference", String.valueOf(session.customer.accountNumber));
        info.put("representedCustomer", session.customer.bcNumber);
        info.put("lastLogonDate", System.currentTimeMillis());
        info.put("deviceType", session.device == null ? "EDENTIFIER2" : "BOUNDDEVICE");
        info.put("connectionType", session.device == null ? "UNCONNECTED" : session.fingerprint ? "TOUCHIDPIN" : "USERPIN");
        info.put("representative", representative);
        info.put("selectedCustomer", session.customer.bcNumber);
        return info;
    }

    /** The token's OTP as the app sends it: 12 hex digits of the MAC over the PIN, the challenge and the installation id packed into ints. */
    static String otp(BoundDevice device, String pin, String challenge) throws Exception {
        List<String> values = new ArrayList<>();
        values.add(challenge);
        byte[] id = device.uniqueAppId.getBytes();
        for (int i = 0; i < id.length && values.size() < 10; i += 4) {
            int n = 0;
            for (int j = i; j < id.length && j < i + 4; j++) n = (n << 8) + (id[j] & 0xFF);
            values.add(Integer.toString(n));
        }
        return Long.toHexString(ByteCredentialIssuer.otp(device.tokenKey, pin.getBytes(StandardCharsets.UTF_8), values));
    }

    static Session session(Request request) {
        String cookie = cookie(request);
        return cookie == null ? null : request.state.sessions.get(cookie);
    }

    private static String cookie(Request request) {
        String header = request.header("Cookie");
        if (header == null) return null;
        for (String pair : header.split(";")) {
            String[] p = pair.trim().split("=", 2);
            if (p.length == 2 && p[0].equals(COOKIE)) return p[1];
        }
        return null;
    }

    private static synchronized KeyPair rsa() throws Exception {
        if (rsa == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsa = generator.generateKeyPair();
        }
        return rsa;
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static Map<String, Object> object(String name, Object value) {
        Map<String, Object> object = new LinkedHashMap<>();
        object.put(name, value);
        return object;
    }
}

// Stands in for the bank's onboarding-request service (see BackendServer), as the customer onboarding screens
// call it (introduction.createprocess.CreateProcessApi, util.onboarding5.OnboardingRequestsApi): a new customer's
// application is created, the screens' answers are stored in it step by step and read back; addresses are looked up.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.Collections;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

final class OnboardingEndpoints {

    private static final String BASE = "/ssr/unauthenticated/onboardingrequests/package/v1";

    static void register(BackendServer server) {
        server.route("POST", BASE, OnboardingEndpoints::create);
        server.route("GET", BASE + "/{id}", OnboardingEndpoints::read);
        server.route("PUT", BASE + "/{id}", OnboardingEndpoints::update);
        server.route("GET", "/addresses/unauthenticated/nl", OnboardingEndpoints::address);
        server.route("POST", BASE + "/{id}/sendImage", OnboardingEndpoints::sendImage);
        registerSigning(server);
    }

    /** Submitting the entered data, the security code asked and confirmed, and signing (the confirm screen, its code dialog, feedback). */
    private static void registerSigning(BackendServer server) {
        server.route("POST", BASE + "/{id}/submit", OnboardingEndpoints::submit);
        server.route("POST", BASE + "/{id}/requestsecuritycode", OnboardingEndpoints::securityCode);
        server.route("POST", BASE + "/{id}/confirm", OnboardingEndpoints::confirm);
        server.route("POST", BASE + "/{id}/sign", OnboardingEndpoints::sign);
    }

    /** A proposal for an application whose data entry is complete; the application is marked submitted. */
    private static Response submit(Request request) {
        Map<String, Object> application = request.state.onboardingRequests.get(request.param("id"));
        Map<String, Object> data = application == null ? null : processData(application.get("customerRequest"));
        if (data == null || !Boolean.TRUE.equals(data.get("dataEntryComplete")))
            return Response.error(409, "MESSAGE_BPMCOB_9999", "Data entry not complete");
        application.put("proposalId", "PR" + request.param("id").substring(2));
        application.put("state", "SUBMITTED");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("proposalId", application.get("proposalId"));
        return Response.ok(answer);
    }

    /** A new eight-digit code for a submitted application, kept to check what the customer types back. */
    private static Response securityCode(Request request) {
        Map<String, Object> application = request.state.onboardingRequests.get(request.param("id"));
        if (application == null || application.get("proposalId") == null)
            return Response.error(409, "MESSAGE_BPMCOB_9999", "Application not submitted");
        String code = String.format("%08d", new java.security.SecureRandom().nextInt(100_000_000));
        application.put("securityCode", code);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("securityCode", code);
        return Response.ok(answer);
    }

    /** The typed code against the one last given: equal confirms the application, else the generic error message, nothing changed. */
    private static Response confirm(Request request) {
        Map<String, Object> application = request.state.onboardingRequests.get(request.param("id"));
        Map<?, ?> body = request.bodyAs(Map.class);
        Object code = application == null ? null : application.get("securityCode");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (code != null && body != null && code.equals(body.get("enteredSecurityCode"))) {
            application.put("state", "CONFIRMED");
            application.remove("securityCode");
            answer.put("messages", stored());
        } else {
            answer.put("messages", message("MESSAGE_BPMCOB_9999", "ERROR"));
        }
        return Response.ok(answer);
    }

    /** Signs a confirmed application; any other is answered with the generic error message. */
    private static Response sign(Request request) {
        Map<String, Object> application = request.state.onboardingRequests.get(request.param("id"));
        boolean confirmed = application != null && "CONFIRMED".equals(application.get("state"));
        if (confirmed) application.put("state", "SIGNED");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("messages", confirmed ? stored() : message("MESSAGE_BPMCOB_9999", "ERROR"));
        return Response.ok(answer);
    }

    /** A new application with its own ids; the request's customer process data are kept in it. */
    private static Response create(Request request) {
        Map<?, ?> body = request.bodyAs(Map.class);
        Object asked = body == null ? null : body.get("onboardingRequest");
        if (!(asked instanceof Map)) return Response.error(400, "MESSAGE_BPMCOB_9999", "No onboarding request");
        String code = referenceCode((Map<?, ?>) asked);
        Map<String, Object> joined = code == null ? null : jointApplication(request, code);
        if (code != null && joined == null) return Response.error(404, "MESSAGE_BPMCOB_0404", "No application with this reference code");
        int n = request.state.onboardingRequests.size() + 1;
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("orchestratorProcessId", "OP" + n);
        application.put("customerProcessId", "CP" + n);
        application.put("applicationId", "AP" + n);
        application.put("state", "DATA_ENTRY");
        application.put("customerRequest", ((Map<?, ?>) asked).get("customerRequest"));
        // The request's process data names the customer process too and says whether its data is confirmed (not yet), as the
        // identification's check and correction read them.
        Map<String, Object> data = processData(application.get("customerRequest"));
        if (data != null) {
            data.put("customerProcessId", "CP" + n);
            data.put("dataConfirmed", false);
        }
        if (joined != null) application.put("jointApplicationId", joined.get("applicationId"));
        request.state.onboardingRequests.put("OP" + n, application);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("onboardingRequest", application);
        return Response.ok(answer);
    }

    /** A co-applicant's reference code: the app sends it where the retail flow sends its process type (RETAILCOB); else null. */
    private static String referenceCode(Map<?, ?> asked) {
        Map<String, Object> data = processData(asked.get("customerRequest"));
        Object type = data == null ? null : data.get("applicationId");
        return type == null || "RETAILCOB".equals(type) ? null : type.toString();
    }

    /** A customer request's process data, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> processData(Object customerRequest) {
        Object data = customerRequest instanceof Map ? ((Map<?, ?>) customerRequest).get("customerProcessData") : null;
        return data instanceof Map ? (Map<String, Object>) data : null;
    }

    /** The kept joint application whose reference id is the code (spaces aside, as the app's own check reads it), or null. */
    private static Map<String, Object> jointApplication(Request request, String code) {
        String wanted = code.replaceAll("\\s", "");
        for (Map<String, Object> kept : request.state.onboardingRequests.values())
            if (wanted.equalsIgnoreCase(String.valueOf(kept.get("referenceId")))) return kept;
        return null;
    }

    private static Response read(Request request) {
        Map<String, Object> application = request.state.onboardingRequests.get(request.param("id"));
        if (application == null) return Response.error(404, "MESSAGE_BPMCOB_9999", "Unknown onboarding request");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("onboardingRequest", application);
        answer.put("messages", stored());
        return Response.ok(answer);
    }

    /** Stores the step's answers: each field the screen sends replaces the stored one; the ids stay. Entered personal details the
     *  bank refuses (see refusal) answer their message and nothing is stored. */
    private static Response update(Request request) {
        Map<String, Object> application = request.state.onboardingRequests.get(request.param("id"));
        Map<?, ?> body = request.bodyAs(Map.class);
        if (application == null || body == null || !(body.get("onboardingRequest") instanceof Map))
            return Response.error(404, "MESSAGE_BPMCOB_9999", "Unknown onboarding request");
        String refused = refusal(((Map<?, ?>) body.get("onboardingRequest")).get("customerRequest"));
        if (refused != null) return Response.ok(Collections.singletonMap("messages", message(refused, "ERROR")));
        ((Map<?, ?>) body.get("onboardingRequest")).forEach((k, v) -> {
            if (v != null && !String.valueOf(k).endsWith("Id")) application.put(String.valueOf(k), v);
        });
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("messages", stored());
        return Response.ok(answer);
    }

    /** The message key of the businessContact's entered details that the bank refuses, else null: a born US person MESSAGE_BPMCOB_0004;
     *  invalid fields MESSAGE_BPMCOB_0006: an e-mail address, a mobile number (a Dutch one starts with 6), a Dutch address (postcode of
     *  four digits and two letters, house number, street, city), a tax residence (the Netherlands or elsewhere, elsewhere exactly when a
     *  CRS country is not NL) and a Dutch TIN (BSN) that passes the eleven test. */
    private static String refusal(Object customer) {
        Object contact = customer instanceof Map ? ((Map<?, ?>) customer).get("businessContact") : null;
        if (!(contact instanceof Map)) return null;
        Map<?, ?> mail = (Map<?, ?>) ((Map<?, ?>) contact).get("communicationData"), address = (Map<?, ?>) ((Map<?, ?>) contact).get("officialAddress");
        Map<?, ?> tax = (Map<?, ?>) ((Map<?, ?>) contact).get("personalData");
        if (mail != null && !(android.util.Patterns.EMAIL_ADDRESS.matcher(String.valueOf(mail.get("email"))).matches()
                && String.valueOf(mail.get("contactNumber")).replaceAll("\\s", "").matches("\\+316\\d{8}|\\+(?!31)\\d{7,15}"))) return INVALID;
        if (address != null && !(String.valueOf(address.get("postCode")).matches("[1-9]\\d{3}[A-Z]{2}")
                && Stream.of("houseNumber", "streetName", "city").allMatch(k -> address.get(k) instanceof String && !((String) address.get(k)).isEmpty()))) return INVALID;
        if (tax == null) return null;
        if (Boolean.TRUE.equals(tax.get("bornInUsa"))) return "MESSAGE_BPMCOB_0004";
        List<?> crs = tax.get("crsProfile") instanceof List ? (List<?>) tax.get("crsProfile") : Collections.emptyList();
        boolean elsewhere = Boolean.TRUE.equals(tax.get("liableForTaxationElsewhere"));
        boolean residence = Boolean.TRUE.equals(tax.get("liableForTaxationInTheNetherlands")) || elsewhere;
        boolean abroad = crs.stream().anyMatch(p -> !"NL".equals(((Map<?, ?>) p).get("country")));
        boolean bsns = crs.stream().map(p -> (Map<?, ?>) p).filter(p -> "NL".equals(p.get("country"))).allMatch(p -> elevenTest(String.valueOf(p.get("TIN"))));
        return residence && elsewhere == abroad && bsns ? null : INVALID;
    }

    private static final String INVALID = "MESSAGE_BPMCOB_0006";

    /** Nine digits whose weighted sum (9 down to 2, the last digit -1) is a multiple of eleven. */
    private static boolean elevenTest(String bsn) {
        if (!bsn.matches("\\d{9}")) return false;
        int sum = -(bsn.charAt(8) - '0');
        for (int i = 0; i < 8; i++) sum += (9 - i) * (bsn.charAt(i) - '0');
        return sum % 11 == 0;
    }

    /** The registered Dutch address at the asked zip code and street number (onboarding's client and the settings' address change ask it). */
    private static Response address(Request request) {
        Map<String, Object> address = request.state.addresses.get(request.query.get("zipCode") + " " + request.query.get("streetNumber"));
        return address == null ? Response.error(404, "MESSAGE_ADDRESS_NOT_FOUND", "No address at this zip code and number") : PersonalDetailsEndpoints.answer(request, address);
    }

    /** An identity image (idvDossier: images {data, docType}, totalNumberOfImages, currentNumberIs as the side) is kept with the
     *  application; a document's image adds what the bank reads on it to the application's businessContact. A document the
     *  reading does not know answers MESSAGE_BPMCOB_0071 (the document could not be read). */
    private static Response sendImage(Request request) {
        Map<String, Object> application = request.state.onboardingRequests.get(request.param("id"));
        Map<?, ?> body = request.bodyAs(Map.class);
        Object dossier = body == null ? null : body.get("idvDossier");
        Object images = dossier instanceof Map ? ((Map<?, ?>) dossier).get("images") : null;
        if (application == null || !(images instanceof Map)) return Response.error(404, "MESSAGE_BPMCOB_9999", "Unknown onboarding request");
        Object data = ((Map<?, ?>) images).get("data"), docType = ((Map<?, ?>) images).get("docType");
        Object side = ((Map<?, ?>) dossier).get("currentNumberIs");
        byte[] picture;
        try {
            picture = data instanceof String ? java.util.Base64.getMimeDecoder().decode((String) data) : new byte[0];
        } catch (IllegalArgumentException notBase64) {
            picture = new byte[0];
        }
        if (picture.length == 0 || !(docType instanceof String) || !(side instanceof Number))
            return Response.error(400, "MESSAGE_BPMCOB_9999", "No image, document type or side");
        Map<String, Object> reading = "selfie".equals(docType) ? Collections.emptyMap() : request.state.documentReadings.get(docType);
        if (reading == null) {
            Map<String, Object> unreadable = new LinkedHashMap<>();
            unreadable.put("messageKey", "MESSAGE_BPMCOB_0071");
            unreadable.put("messageType", "ERROR");
            return Response.ok(Collections.singletonMap("messages", Collections.singletonList(unreadable)));
        }
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("docType", docType);
        image.put("side", ((Number) side).intValue());
        image.put("data", data);
        if (!reading.isEmpty()) {
            @SuppressWarnings("unchecked") Map<String, Object> customer = (Map<String, Object>) application.computeIfAbsent("customerRequest", k -> new LinkedHashMap<>());
            @SuppressWarnings("unchecked") Map<String, Object> contact = (Map<String, Object>) customer.computeIfAbsent("businessContact", k -> new LinkedHashMap<>());
            contact.putAll(reading);
        }
        // The image is kept last, once what the bank reads on it stands in the application.
        request.state.identityImages.computeIfAbsent(request.param("id"), id -> new java.util.ArrayList<>()).add(image);
        return Response.ok(Collections.singletonMap("messages", stored()));
    }

    /** The app reads the first message's key as the step's status: anything but a known error code is success. */
    private static List<Object> stored() {
        return message("MESSAGE_BPMCOB_STORED", "INFO");
    }

    private static List<Object> message(String key, String type) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("messageKey", key);
        message.put("messageType", type);
        return Collections.singletonList(message);
    }
}

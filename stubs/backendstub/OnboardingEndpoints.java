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

final class OnboardingEndpoints {

    private static final String BASE = "/ssr/unauthenticated/onboardingrequests/package/v1";

    static void register(BackendServer server) {
        server.route("POST", BASE, OnboardingEndpoints::create);
        server.route("GET", BASE + "/{id}", OnboardingEndpoints::read);
        server.route("PUT", BASE + "/{id}", OnboardingEndpoints::update);
        server.route("GET", "/addresses/unauthenticated/nl", OnboardingEndpoints::address);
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
        Object customer = application == null ? null : application.get("customerRequest");
        Object data = customer instanceof Map ? ((Map<?, ?>) customer).get("customerProcessData") : null;
        if (!(data instanceof Map) || !Boolean.TRUE.equals(((Map<?, ?>) data).get("dataEntryComplete")))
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
        int n = request.state.onboardingRequests.size() + 1;
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("orchestratorProcessId", "OP" + n);
        application.put("customerProcessId", "CP" + n);
        application.put("applicationId", "AP" + n);
        application.put("state", "DATA_ENTRY");
        application.put("customerRequest", ((Map<?, ?>) asked).get("customerRequest"));
        request.state.onboardingRequests.put("OP" + n, application);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("onboardingRequest", application);
        return Response.ok(answer);
    }

    private static Response read(Request request) {
        Map<String, Object> application = request.state.onboardingRequests.get(request.param("id"));
        if (application == null) return Response.error(404, "MESSAGE_BPMCOB_9999", "Unknown onboarding request");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("onboardingRequest", application);
        answer.put("messages", stored());
        return Response.ok(answer);
    }

    /** Stores the step's answers: each field the screen sends replaces the stored one; the ids stay. */
    private static Response update(Request request) {
        Map<String, Object> application = request.state.onboardingRequests.get(request.param("id"));
        Map<?, ?> body = request.bodyAs(Map.class);
        if (application == null || body == null || !(body.get("onboardingRequest") instanceof Map))
            return Response.error(404, "MESSAGE_BPMCOB_9999", "Unknown onboarding request");
        ((Map<?, ?>) body.get("onboardingRequest")).forEach((k, v) -> {
            if (v != null && !String.valueOf(k).endsWith("Id")) application.put(String.valueOf(k), v);
        });
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("messages", stored());
        return Response.ok(answer);
    }

    /** The registered Dutch address at the asked zip code and street number (onboarding's client and the settings' address change ask it). */
    private static Response address(Request request) {
        Map<String, Object> address = request.state.addresses.get(request.query.get("zipCode") + " " + request.query.get("streetNumber"));
        return address == null ? Response.error(404, "MESSAGE_ADDRESS_NOT_FOUND", "No address at this zip code and number") : PersonalDetailsEndpoints.answer(request, address);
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

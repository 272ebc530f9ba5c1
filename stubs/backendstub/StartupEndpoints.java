// Stands in for the bank's backend endpoints called while the app starts and shows its first
// screens (see BackendServer): disturbance messages, remote-configuration bundles, the
// app-compatibility check and the communication language.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Routes each startup call to a handler that answers from the shared BackendState on the request.
 * Disturbance messages are filtered by id, status and app name, and the compatibility verdict
 * comes from the worse of the app and OS version levels. Bundles are looked up by path and
 * language and dated by Last-Modified, and a language is kept per BC number, stored by PUT and
 * read by GET with a default.
 */
final class StartupEndpoints {

    private static final String BUNDLES = "/mobileremoteconfigurations/mobielbankieren/{language}/";

    static void register(BackendServer server) {
        server.route("GET", "/disturbancemessages", StartupEndpoints::disturbanceMessages)
                .route("GET", "/appcompatibilities", StartupEndpoints::appCompatibility)
                .route("GET", BUNDLES + "{file}", StartupEndpoints::bundle)
                .route("GET", BUNDLES + "{folder}/{file}", StartupEndpoints::bundle)
                .route("GET", "/customer-communication-preferences/v1/languages", StartupEndpoints::getLanguage)
                .route("PUT", "/customer-communication-preferences/v1/languages", StartupEndpoints::putLanguage);
    }

    /** DisturbanceMessagesApi: {disturbanceMessageList: [{disturbanceMessage: {id, header, details, type}}]} */
    private static Response disturbanceMessages(Request request) {
        String id = request.query.getOrDefault("id", "ALL");
        String status = request.query.getOrDefault("status", "ACTIVE");
        String appName = request.query("appName");
        List<Object> list = new ArrayList<>();
        for (BackendState.DisturbanceMessage m : request.state.disturbanceMessages) {
            if ((id.equals("ALL") || id.equals(m.id)) && status.equals(m.status)
                    && (m.appName == null || m.appName.equals(appName))) {
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("id", m.id);
                message.put("header", m.header);
                message.put("details", m.details);
                message.put("type", m.type);
                list.add(object("disturbanceMessage", message));
            }
        }
        return Response.ok(object("disturbanceMessageList", list));
    }

    /** AppCompatApi: {appCompatibilityStatus: {status: ACCEPTED|DEPRECATED|REJECTED, message: APP_..|DEVICE_..|APP_AND_DEVICE_..}} */
    private static Response appCompatibility(Request request) {
        String appVersion = request.query("appVersion");
        String osVersion = request.query("osVersion");
        if (appVersion == null || appVersion.isEmpty() || osVersion == null || osVersion.isEmpty()) {
            return Response.error(400, "INVALID_REQUEST", "appVersion and osVersion are required");
        }
        int app = request.state.appVersionRule.level(appVersion);
        int device = request.state.osVersionRule.level(osVersion);
        int level = Math.max(app, device);
        String status = level == 2 ? "REJECTED" : level == 1 ? "DEPRECATED" : "ACCEPTED";
        String outcome = level == 2 ? "_REJECTED" : level == 1 ? "_DEPRECATED" : "_ACCEPTED";
        // Example: app level 1 and device level 0 give level 1, DEPRECATED, and since the levels
        // differ and app equals the level, APP_DEPRECATED; equal levels, or level 0, name both, as
        // APP_AND_DEVICE_ACCEPTED.
        String subject = level == 0 || app == device ? "APP_AND_DEVICE" : app == level ? "APP" : "DEVICE";
        Map<String, Object> compat = new LinkedHashMap<>();
        compat.put("status", status);
        compat.put("message", subject + outcome);
        return Response.ok(object("appCompatibilityStatus", compat));
    }

    /**
     * Bundle fetchers (NetworkBundleLoader, ResultMapReader): a flat JSON object of strings (a list file: its items), dated
     * by Last-Modified; 304 without a body when If-Modified-Since is not older than the bundle.
     */
    private static Response bundle(Request request) {
        String file = request.param("folder") == null ? request.param("file") : request.param("folder") + "/" + request.param("file");
        Map<String, BackendState.Bundle> byLanguage = request.state.bundles.get(file);
        BackendState.Bundle bundle = byLanguage == null ? null : byLanguage.get(request.param("language"));
        if (bundle == null) {
            return Response.error(404, "NOT_FOUND", request.path);
        }
        String since = request.header("If-Modified-Since");
        if (since != null) {
            try {
                if (bundle.lastModified <= httpDate().parse(since).getTime()) return Response.notModified();
            } catch (java.text.ParseException ignored) {
                // an unreadable date asks for the whole bundle
            }
        }
        return Response.json(200, bundle.items.isEmpty() ? bundle.entries : bundle.items).header("Last-Modified", httpDate().format(new Date(bundle.lastModified)));
    }

    /** CommunicationPreferencesApi: {isoLangCode, isoLangCountryCode} of the BC number. */
    private static Response getLanguage(Request request) {
        String bcNumber = request.query("bcNumber");
        if (bcNumber == null || bcNumber.isEmpty()) return Response.error(400, "INVALID_REQUEST", "bcNumber is required");
        String[] language = request.state.communicationLanguages.getOrDefault(bcNumber, request.state.defaultCommunicationLanguage);
        return Response.ok(language(language));
    }

    private static Response putLanguage(Request request) {
        String bcNumber = request.query("bcNumber");
        Map<?, ?> body = request.bodyAs(Map.class);
        if (bcNumber == null || bcNumber.isEmpty() || body == null
                || !(body.get("isoLangCode") instanceof String) || !(body.get("isoLangCountryCode") instanceof String)) {
            return Response.error(400, "INVALID_REQUEST", "bcNumber, isoLangCode and isoLangCountryCode are required");
        }
        String[] language = {(String) body.get("isoLangCode"), (String) body.get("isoLangCountryCode")};
        request.state.communicationLanguages.put(bcNumber, language);
        return Response.ok(language(language));
    }

    private static Map<String, Object> language(String[] language) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("isoLangCode", language[0]);
        out.put("isoLangCountryCode", language[1]);
        return out;
    }

    private static Map<String, Object> object(String key, Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, value);
        return out;
    }

    private static SimpleDateFormat httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }
}

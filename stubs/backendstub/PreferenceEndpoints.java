// Stands in for the bank's backend endpoints of user preferences and texts (see BackendServer), as util.fingerprint.PreferencesClient
// and TextDao read them: the preferences the session's customer holds and the texts the backend holds, for the ids asked.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PreferenceEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/user/preferences", PreferenceEndpoints::preferences)
                .route("PUT", "/user/preferences/{id}", PreferenceEndpoints::savePreference)
                .route("GET", "/texts", PreferenceEndpoints::texts)
                .route("GET", "/texts/session", PreferenceEndpoints::texts);
    }

    /** ?ids=a,b -> {userPreferenceList: {userPreferences: [{id, ...}]}}, the customer's entries among the ids. */
    private static Response preferences(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        List<Object> entries = new ArrayList<>();
        for (String id : request.query.getOrDefault("ids", "").split(",")) {
            Map<String, Object> entry = session.customer.preferences.get(id);
            if (entry == null && id.equals("dashboardItems")) entry = AccountsEndpoints.dashboardItems(request.state, session.customer.bcNumber);
            if (entry != null) entries.add(entry);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("userPreferences", entries);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userPreferenceList", list);
        return Response.json(200, answer);
    }

    /** {value} -> the customer's entry {id, value} under the id. */
    private static Response savePreference(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", request.param("id"));
        entry.put("value", request.bodyAs(Map.class).get("value"));
        session.customer.preferences.put(request.param("id"), entry);
        return Response.json(200, new LinkedHashMap<>());
    }

    /** ?ids=a,b -> {textList: {texts: [{id, text}]}}, the texts held among the ids. */
    private static Response texts(Request request) {
        List<Object> texts = new ArrayList<>();
        for (String id : request.query.getOrDefault("ids", "").split(",")) {
            if (request.state.texts.containsKey(id)) {
                Map<String, Object> text = new LinkedHashMap<>();
                text.put("id", id);
                text.put("text", request.state.texts.get(id));
                texts.add(text);
            }
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("texts", texts);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("textList", list);
        return Response.json(200, answer);
    }
}

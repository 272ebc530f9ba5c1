// Stands in for the bank's backend endpoint of a customer's personal contacts (see BackendServer), as
// util.availabilityimpl.PointOfContactRepository reads it: the points of contact the bank assigned to the session's customer;
// for its web content's help tree (pathfinder), as util.pathfinderapi.PathfinderApi reads it; and for the call centre's availability
// (util.contact2.AvailabilityApi).
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HelpEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/pointofcontacts", HelpEndpoints::pointOfContacts)
                .route("GET", "/webcontent/api/pathfinder", HelpEndpoints::pathfinder)
                .route("POST", "/proxy/gms/genesys/1/service/availability-api", HelpEndpoints::availability);
    }

    /** {_subject: phone number} -> {status, data: {calendar: {status, closed_reason}, statistics: {waitingTimeLongestWaitingCustomer}}}: open with the call centre's wait, or closed. */
    private static Response availability(Request request) {
        Integer wait = request.state.callCentreWaits.get((String) request.bodyAs(Map.class).get("_subject"));
        Map<String, Object> calendar = new LinkedHashMap<>();
        calendar.put("status", wait == null ? "closed" : "open");
        calendar.put("closed_reason", wait == null ? "unavailable" : "");
        calendar.put("next_open_time", "");
        calendar.put("next_close_time", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("calendar", calendar);
        data.put("statistics", wait == null ? null : Map.of("waitingTimeLongestWaitingCustomer", wait));
        return Response.ok(Map.of("status", Map.of("session", ""), "data", data));
    }

    /** ?tcmId= -> {id, subjects: [...]}, the tree the bank holds under that tcm id. */
    private static Response pathfinder(Request request) {
        String tcmId = request.query("tcmId");
        List<Map<String, Object>> subjects = request.state.pathfinders.get(tcmId);
        if (subjects == null) return Response.error(404, "NOT_FOUND", "no content " + tcmId);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", tcmId);
        content.put("subjects", subjects);
        return Response.ok(content);
    }

    /** ?representative=session -> {pointOfContactList: {pointOfContacts: [{pointOfContact: {name, phoneNumber, imageUrl, typeDetails}}]}}. */
    private static Response pointOfContacts(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        List<Object> contacts = new ArrayList<>();
        for (Map<String, Object> contact : session.customer.pointOfContacts) {
            Map<String, Object> wrapper = new LinkedHashMap<>();
            wrapper.put("pointOfContact", contact);
            contacts.add(wrapper);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("pointOfContacts", contacts);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("pointOfContactList", list);
        return Response.json(200, answer);
    }
}

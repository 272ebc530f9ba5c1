// Stands in for the bank's enrolment of its other apps (GRIP) (see BackendServer): another app's enrolment request waits by
// its uuid with the phone number it was made on (BackendState.gripEnrolments); the session's customer asks for a PFM
// subscription, which waits in the signing basket (PaymentEndpoints) until signed, and only then links an enrolment to him.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;
import backendstub.BackendState.GripEnrolment;
import backendstub.BackendState.Session;

import java.util.Map;
import java.util.UUID;

final class GripEndpoints {

    static void register(BackendServer server) {
        server.route("POST", "/pfmsubscription", GripEndpoints::subscribe)
                .route("GET", "/userenrolments", GripEndpoints::enrolment)
                .route("GET", "/grip/userenrolments", GripEndpoints::enrolment)
                .route("PUT", "/userenrolments", GripEndpoints::link)
                .route("PUT", "/grip/userenrolments", GripEndpoints::link);
    }

    /** {bcNumber} -> {id}: the session's customer's subscription, to be signed as sign item (PFM, id). */
    private static Response subscribe(Request request) {
        Session session = SessionEndpoints.session(request);
        String bcNumber = String.valueOf(request.bodyAs(Map.class).get("bcNumber"));
        if (session == null || session.customer == null || !session.customer.bcNumber.equals(bcNumber)) return Response.error(401, "NO_SESSION", "not the session's customer");
        String id = UUID.randomUUID().toString();
        session.requests.put(id, () -> request.state.pfmSigned.add(bcNumber));
        return Response.json(200, Map.of("id", id));
    }

    /** ?uuid -> {phoneNumber} of the waiting enrolment. */
    private static Response enrolment(Request request) {
        GripEnrolment enrolment = request.state.gripEnrolments.get(request.query("uuid"));
        if (enrolment == null) return Response.error(404, "UNKNOWN_ENROLMENT", "no such enrolment");
        return Response.json(200, Map.of("phoneNumber", enrolment.phoneNumber));
    }

    /** {bcNumber, uuid}: links the enrolment to the session's customer once his subscription is signed. */
    private static Response link(Request request) {
        Session session = SessionEndpoints.session(request);
        Map<?, ?> body = request.bodyAs(Map.class);
        GripEnrolment enrolment = request.state.gripEnrolments.get(String.valueOf(body.get("uuid")));
        String bcNumber = String.valueOf(body.get("bcNumber"));
        if (session == null || session.customer == null || !session.customer.bcNumber.equals(bcNumber)) return Response.error(401, "NO_SESSION", "not the session's customer");
        if (enrolment == null) return Response.error(404, "UNKNOWN_ENROLMENT", "no such enrolment");
        if (!request.state.pfmSigned.contains(bcNumber)) return Response.error(403, "NOT_SIGNED", "subscription not signed");
        enrolment.bcNumber = bcNumber;
        return Response.json(200, Map.of());
    }
}

// Stands in for the bank's appointment system (see BackendServer) as the app's appointment clients call it: the session's
// customer's appointments (util.appointmentapi.OaaAppointmentApi), and for making one (util.appointment.AppointmentApi) the
// questions the bank asks for an intent, the customer's contact details and the free time slots, those no appointment holds.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppointmentEndpoints {

    private static final ZoneId DUTCH = ZoneId.of("Europe/Amsterdam");
    /** Advisers see customers on working days from 9 to 17 in one-hour slots, from tomorrow two weeks ahead. */
    private static final int FIRST_HOUR = 9, LAST_HOUR = 16, DAYS_AHEAD = 14;

    static void register(BackendServer server) {
        server.route("GET", "/ssr/onlineappointment/appointments", AppointmentEndpoints::appointments)
                .route("GET", "/appointments/questions", AppointmentEndpoints::questions)
                .route("GET", "/appointments/personal_data", AppointmentEndpoints::personalData)
                .route("POST", "/appointments/options", AppointmentEndpoints::options);
    }

    /** -> {systemDate, appointmentsList: {appointments: [{appointment: {...}}]}}, dates month first in Dutch time. */
    private static Response appointments(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");
        List<Object> list = new ArrayList<>();
        for (BackendState.Appointment a : session.customer.appointments) {
            Map<String, Object> item = map("startDate", a.start.format(format), "duration", (int) java.time.Duration.between(a.start, a.end).toMinutes(),
                    "endDate", a.end.format(format), "activityId", a.id, "processType", "advice", "channel", a.channel,
                    "advisorName", a.adviser, "advisorEmail", "", "customerName", session.customer.name, "email", nonNull(session.customer.email),
                    "telephone1", nonNull(session.customer.phone), "telephone2", "", "type", "appointment", "subType", "", "status", a.status,
                    "description", "", "subject", "", "comment", "", "location", a.address == null ? "not applicable" : a.address,
                    "address", a.address == null ? "not applicable" : a.address, "bonumber", session.customer.bcNumber, "productGroup", "");
            list.add(map("appointment", item));
        }
        return Response.ok(map("systemDate", LocalDateTime.now(DUTCH).format(format), "appointmentsList", map("appointments", list)));
    }

    /** ?intent -> the questionnaire the bank holds for that intent, or 404. */
    private static Response questions(Request request) {
        Map<String, Object> questionnaire = request.state.appointmentQuestions.get(request.query("intent"));
        return questionnaire == null ? Response.error(404, "NOT_FOUND", "no questions for " + request.query("intent")) : Response.ok(questionnaire);
    }

    /** -> {countryCode, countryName, phoneCode, phoneNumber, email} of the session's customer. */
    private static Response personalData(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        BackendState.Customer customer = session.customer;
        return Response.ok(map("countryCode", "NL", "countryName", "Netherlands", "phoneCode", "+" + customer.callingCode,
                "phoneNumber", nonNull(customer.phone), "email", nonNull(customer.email)));
    }

    /** ?mode -> {slots: [{startTime, endTime}]}: the working hours ahead, less those an appointment still to be held takes. */
    private static Response options(Request request) {
        List<Object> slots = new ArrayList<>();
        for (LocalDate day = LocalDate.now(DUTCH).plusDays(1); !day.isAfter(LocalDate.now(DUTCH).plusDays(DAYS_AHEAD)); day = day.plusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            for (int hour = FIRST_HOUR; hour <= LAST_HOUR; hour++) {
                LocalDateTime start = day.atTime(hour, 0);
                if (taken(request.state, start, start.plusHours(1))) continue;
                slots.add(map("startTime", start.atZone(DUTCH).toOffsetDateTime().toString(), "endTime", start.plusHours(1).atZone(DUTCH).toOffsetDateTime().toString()));
            }
        }
        return Response.ok(map("slots", slots));
    }

    private static boolean taken(BackendState state, LocalDateTime start, LocalDateTime end) {
        for (BackendState.Customer customer : state.customers.values()) {
            for (BackendState.Appointment a : customer.appointments) {
                if ("new".equalsIgnoreCase(a.status) && a.start.isBefore(end) && a.end.isAfter(start)) return true;
            }
        }
        return false;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) out.put((String) pairs[i], pairs[i + 1]);
        return out;
    }
}

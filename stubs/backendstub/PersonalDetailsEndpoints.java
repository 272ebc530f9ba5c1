// Stands in for the bank's backend endpoints of personal details (see BackendServer), as util.api.client.ClientDataApi,
// util.api2.PersonalDetailsApi, util.adw.RepresentedCustomersApi, util.emailapi.EmailApi and util.phoneapi read them: the
// session's customer's data as BackendState.Customer keeps it; a change request is checked and stored.
package backendstub;

import android.util.Patterns;
import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PersonalDetailsEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/representatives/representative/customers/v4", PersonalDetailsEndpoints::representedCustomers)
                .route("GET", "/ssr/servicerequests/client/v1", PersonalDetailsEndpoints::actions)
                .route("GET", "/pdr-details/v1", r -> Response.ok(map("pdrIssue", false)))
                .route("GET", "/ssr/clients/v2/{id}", PersonalDetailsEndpoints::client)
                .route("GET", "/ssr/countries/v1", PersonalDetailsEndpoints::countries)
                .route("GET", "/ssr/emailaddresses/v1", PersonalDetailsEndpoints::validateEmail)
                .route("POST", "/ssr/servicerequests/client/email/v1", PersonalDetailsEndpoints::changeEmail)
                .route("GET", "/ssr/servicerequests/client/email/v1/{processId}", PersonalDetailsEndpoints::emailStatus)
                .route("GET", "/ssr/phonenumbers/v1", PersonalDetailsEndpoints::validatePhone)
                .route("POST", "/ssr/servicerequests/client/phone/v1", PersonalDetailsEndpoints::changePhone)
                .route("GET", "/ssr/servicerequests/client/phone/v1/{processId}", PersonalDetailsEndpoints::phoneStatus)
                .route("POST", "/ssr/servicerequests/client/address/v1", PersonalDetailsEndpoints::changeAddress)
                .route("GET", "/ssr/servicerequests/client/address/v1/{processId}", PersonalDetailsEndpoints::addressStatus);
    }

    /** The Retrofit clients read the envelope; the older HTTP client (util.addressclient.HttpAddressService), which sends its GETs with an empty body (Content-length 0), reads the bare result. */
    static Response answer(Request request, Object payload) {
        return request.header("Content-length") != null ? Response.json(200, payload) : Response.ok(payload);
    }

    /** The session's customer, or null. */
    private static BackendState.Customer customer(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        return session == null ? null : session.customer;
    }

    /** {businessContactList: {businessContacts: [{businessContact: {bcNumber, shortName}}]}}: the customer itself and those it represents. */
    private static Response representedCustomers(Request request) {
        BackendState.Customer c = customer(request);
        if (c == null) return Response.error(401, "NO_SESSION", "no customer in session");
        List<Object> contacts = new ArrayList<>();
        for (BackendState.Customer r : represented(c)) contacts.add(map("businessContact", map("bcNumber", Long.parseLong(r.bcNumber), "shortName", r.name)));
        return answer(request, map("businessContactList", map("businessContacts", contacts)));
    }

    /** The session's customer followed by the customers it represents. */
    private static List<BackendState.Customer> represented(BackendState.Customer c) {
        List<BackendState.Customer> all = new ArrayList<>(List.of(c));
        all.addAll(c.represents);
        return all;
    }

    /** The session's customer, or one it represents, with the business contact number [bc]; else null. */
    private static BackendState.Customer contact(Request request, String bc) {
        BackendState.Customer c = customer(request);
        if (c != null) for (BackendState.Customer r : represented(c)) if (r.bcNumber.equals(bc)) return r;
        return null;
    }

    /** ?businessContacts=bc[,bc...]&includeActions -> {subjectBusinessContacts: [{bcNumber, actions: [{name, userActionIndicator}]}]}: the customer (or those it represents) may change its e-mail, phone and address (those asked, or all). */
    private static Response actions(Request request) {
        List<Object> actions = new ArrayList<>();
        String asked = request.query("includeActions");
        for (String name : Arrays.asList("EMAIL", "PHONE", "ADDRESS")) if (asked == null || asked.isEmpty() || asked.contains(name)) actions.add(map("name", name, "userActionIndicator", "ALLOWED"));
        List<Object> contacts = new ArrayList<>();
        for (String bc : request.query("businessContacts").split(",")) {
            BackendState.Customer c = contact(request, bc);
            if (c == null) return Response.error(403, "NOT_ALLOWED", "not the session's customer");
            contacts.add(map("bcNumber", Long.parseLong(c.bcNumber), "actions", actions));
        }
        return answer(request, map("subjectBusinessContacts", contacts));
    }

    /** {client: {...}}: the names, e-mail address and mobile number of the customer or one it represents. */
    private static Response client(Request request) {
        BackendState.Customer c = contact(request, request.param("id"));
        if (c == null) return Response.error(403, "NOT_ALLOWED", "not the session's customer");
        List<Object> emails = c.email == null ? List.of() : List.of(map("emailAddress", c.email, "isValid", true));
        List<Object> mobiles = c.phone == null ? List.of() : List.of(phone(c.callingCode, c.phone));
        List<Object> landLines = c.landLine == null ? List.of() : List.of(phone(c.landLineCallingCode, c.landLine));
        Map<String, Object> client = map("_resourceType", "PrivateBusinessContact", "customerId", Integer.parseInt(c.bcNumber),
                "managedByOrganisationUnit", 1, "names", map("shortName", c.name), "emailAddresses", emails,
                "phoneNumbers", map("mobilePhoneNumbers", mobiles, "landLinePhoneNumbers", landLines));
        if (c.street != null) client.put("addresses", map("hasSamePreferredAddress", c.postbox == null, "officialAddress", map("_resourceType", "NLPostalAddress",
                "streetName", c.street, "houseNumber", c.houseNumber, "postcode", c.postcode, "city", c.city, "country", map("countryCode", "NL"),
                "formattedAddress", List.of(c.street + " " + c.houseNumber, c.postcode + " " + c.city)),
                "preferredAddress", c.postbox == null ? null : map("_resourceType", "NLPostalAddress", "deliveryServiceIndicator", "Postbus",
                "deliveryServiceNumber", c.postbox, "postcode", c.postcode, "city", c.city, "country", map("countryCode", "NL"),
                "formattedAddress", List.of("Postbus " + c.postbox, c.postcode + " " + c.city))));
        return answer(request, map("client", client));
    }

    /** ?language -> {countries: [{countryCode, name}]}: the ISO countries, named in the asked language. */
    private static Response countries(Request request) {
        List<Object> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) countries.add(map("countryCode", code, "name", new Locale("", code).getDisplayCountry(new Locale(request.query("language").toLowerCase()))));
        return Response.ok(map("countries", countries));
    }

    /** ?emailAddress -> {emailAddressValidationDetails: {emailAddress, isValid, reason, potentiallyVulgar}}, by the form's own e-mail rule. */
    private static Response validateEmail(Request request) {
        String email = request.query("emailAddress");
        boolean valid = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        Map<String, Object> reason = valid ? null : map("messageKey", "INVALID_EMAIL", "messageText", null);
        return Response.ok(map("emailAddressValidationDetails", map("emailAddress", email, "isValid", valid, "reason", reason, "potentiallyVulgar", false)));
    }

    /** {subjectBusinessContacts: [{bcNumber, emailAddresses: [{emailAddress}]}]} -> the request; a valid address becomes the customer's once signed (PaymentEndpoints' basket). */
    private static Response changeEmail(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        BackendState.Customer c = customer(request);
        if (c == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Map<?, ?> contact = (Map<?, ?>) ((List<?>) request.bodyAs(Map.class).get("subjectBusinessContacts")).get(0);
        String email = (String) ((Map<?, ?>) ((List<?>) contact.get("emailAddresses")).get(0)).get("emailAddress");
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) return Response.error(400, "INVALID_EMAIL", "not an e-mail address");
        String processId = "EMAIL-" + c.bcNumber + "-" + System.nanoTime();
        session.requests.put(processId, () -> c.email = email);
        return Response.ok(map("emailClientServiceRequest", map("processId", processId, "signItem", map("itemId", processId, "sourceId", "SSR"),
                "state", "SIGN", "subjectBusinessContacts", List.of(contact))));
    }

    /** -> {emailClientServiceRequest: {processId, state}}: SIGN while the session's request waits to be signed, END once signed. */
    private static Response emailStatus(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        String id = request.param("processId");
        return Response.ok(map("emailClientServiceRequest", map("processId", id, "signItem", map("itemId", id, "sourceId", "SSR"),
                "state", session.requests.containsKey(id) ? "SIGN" : "END", "subjectBusinessContacts", List.of())));
    }

    /** A number as the service gives it: national digits, calling code, formatted, and its type (a Dutch number is mobile when it starts with 6; others untyped). */
    private static Map<String, Object> phone(int code, String number) {
        String type = code != 31 ? null : number.startsWith("6") ? "MOBILE" : "LANDLINE";
        return map("internationalCallingCode", code, "phoneNumber", number, "formattedPhoneNumber", "+" + code + " " + number, "isValid", true, "phoneNumberType", type);
    }

    /** ?internationalCallingCode&phoneNumber&userId -> {phoneNumberValidationDetails}: the digits of both, typed as phone() does. */
    private static Response validatePhone(Request request) {
        BackendState.Customer c = customer(request);
        if (c == null || !c.bcNumber.equals(request.query("userId"))) return Response.error(403, "NOT_ALLOWED", "not the session's customer");
        String code = request.query("internationalCallingCode").replaceAll("\\D", "");
        if (code.isEmpty()) return Response.ok(map("phoneNumberValidationDetails", map("isValid", false, "reason", map("messageKey", "MESSAGE_MCD_INTERNATIONAL_CALLING_CODE_NOT_FOUND"))));
        return Response.ok(map("phoneNumberValidationDetails", phone(Integer.parseInt(code), request.query("phoneNumber").replaceAll("\\D", ""))));
    }

    /** {subjectBusinessContacts: [{bcNumber, phoneNumbers: {mobilePhoneNumbers, landLinePhoneNumbers: [{internationalCallingCode, phoneNumber: code + number}]}}]} -> the request; the numbers (an empty one removes it) become the customer's once signed. */
    private static Response changePhone(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        BackendState.Customer c = customer(request);
        if (c == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Map<?, ?> contact = (Map<?, ?>) ((List<?>) request.bodyAs(Map.class).get("subjectBusinessContacts")).get(0);
        Map<?, ?> numbers = (Map<?, ?>) contact.get("phoneNumbers");
        Map<?, ?> mobile = (Map<?, ?>) ((List<?>) numbers.get("mobilePhoneNumbers")).get(0), landLine = (Map<?, ?>) ((List<?>) numbers.get("landLinePhoneNumbers")).get(0);
        String processId = "PHONE-" + c.bcNumber + "-" + System.nanoTime();
        session.requests.put(processId, () -> {
            c.phone = national(mobile);
            if (c.phone != null) c.callingCode = ((Number) mobile.get("internationalCallingCode")).intValue();
            c.landLine = national(landLine);
            if (c.landLine != null) c.landLineCallingCode = ((Number) landLine.get("internationalCallingCode")).intValue();
        });
        return Response.ok(map("phoneClientServiceRequest", map("processId", processId, "signItem", map("itemId", processId, "sourceId", "SSR"),
                "state", "SIGN", "subjectBusinessContacts", List.of(contact))));
    }

    /** {subjectBusinessContacts: [{bcNumber, officialAddress: {streetName, houseNumber, postcode, city}, additionalBCs: [{bcNumber}]}]} -> the request; the address becomes
     *  the customer's, and that of each represented customer named in additionalBCs, once signed (a post box
     *  as the postal address stays unless the new postal address is another). */
    private static Response changeAddress(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        BackendState.Customer c = customer(request);
        if (c == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Map<?, ?> contact = (Map<?, ?>) ((List<?>) request.bodyAs(Map.class).get("subjectBusinessContacts")).get(0);
        Map<?, ?> address = (Map<?, ?>) contact.get("officialAddress");
        Map<?, ?> preferred = (Map<?, ?>) contact.get("preferredAddress");
        List<BackendState.Customer> moving = new ArrayList<>(List.of(c));
        if (contact.get("additionalBCs") != null) for (Object bc : (List<?>) contact.get("additionalBCs")) {
            BackendState.Customer r = contact(request, String.valueOf(((Number) ((Map<?, ?>) bc).get("bcNumber")).longValue()));
            if (r == null) return Response.error(403, "NOT_ALLOWED", "not a customer the session's customer represents");
            moving.add(r);
        }
        String processId = "ADDRESS-" + c.bcNumber + "-" + System.nanoTime();
        session.requests.put(processId, () -> {
            for (BackendState.Customer m : moving) {
                m.houseNumber = (String) address.get("houseNumber");
                m.postcode = (String) address.get("postcode");
                m.city = (String) address.get("city");
                if (preferred == null || !"Postbus".equals(preferred.get("streetName"))) m.postbox = null;
                m.street = (String) address.get("streetName");
            }
        });
        return Response.json(200, map("addressClientServiceRequest", map("processId", processId, "signItem", map("itemId", processId, "sourceId", "SSR"),
                "state", "SIGN", "subjectBusinessContacts", List.of(contact))));
    }

    /** -> {addressClientServiceRequest: {processId, state}}: SIGN while the session's request waits to be signed, END once signed. */
    private static Response addressStatus(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        String id = request.param("processId");
        return Response.json(200, map("addressClientServiceRequest", map("processId", id, "signItem", map("itemId", id, "sourceId", "SSR"),
                "state", session.requests.containsKey(id) ? "SIGN" : "END", "subjectBusinessContacts", List.of())));
    }

    /** The national part of a number sent as calling code + number, or null when none was sent. */
    private static String national(Map<?, ?> number) {
        String full = (String) number.get("phoneNumber");
        if (full == null || full.isEmpty()) return null;
        return full.substring(String.valueOf(((Number) number.get("internationalCallingCode")).intValue()).length());
    }

    /** -> {phoneClientServiceRequest: {processId, state}}: SIGN while the session's request waits to be signed, END once signed. */
    private static Response phoneStatus(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        String id = request.param("processId");
        return Response.ok(map("phoneClientServiceRequest", map("processId", id, "signItem", map("itemId", id, "sourceId", "SSR"),
                "state", session.requests.containsKey(id) ? "SIGN" : "END", "subjectBusinessContacts", List.of())));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) out.put((String) pairs[i], pairs[i + 1]);
        return out;
    }
}

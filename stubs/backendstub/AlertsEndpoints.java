// Stands in for the bank's payment-alert settings (see BackendServer), as the settings' push messages screens call them
// (util.addressclient.PaymentAlertSettingApiImpl): the alerts kept per account of the session's customer.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AlertsEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/ssr/alertsettings/payment/v3", AlertsEndpoints::settings)
                .route("POST", "/ssr/servicerequests/alertsetting/payment/v3", AlertsEndpoints::save);
    }

    /** ?contractNumbers=IBAN,IBAN -> {paymentAlertSettings: [{contractNumber, paymentAlertSettings}]} of the customer's accounts named. */
    private static Response settings(Request request) {
        BackendState.Customer customer = customer(request);
        if (customer == null) return Response.json(401, new LinkedHashMap<>());
        String asked = request.query("contractNumbers");
        List<Object> settings = new ArrayList<>();
        for (BackendState.Account account : request.state.accounts(customer.bcNumber)) {
            if (asked != null && List.of(asked.split(",")).contains(account.iban)) settings.add(settings(account));
        }
        return Response.json(200, map("paymentAlertSettings", settings));
    }

    /** {paymentAlertSettingServiceRequest: {contractNumber, paymentAlertSettings}}: the account's alerts become those given. */
    private static Response save(Request request) {
        BackendState.Customer customer = customer(request);
        if (customer == null) return Response.json(401, new LinkedHashMap<>());
        Map<?, ?> asked = (Map<?, ?>) request.bodyAs(Map.class).get("paymentAlertSettingServiceRequest");
        for (BackendState.Account account : request.state.accounts(customer.bcNumber)) {
            if (!account.iban.equals(asked.get("contractNumber"))) continue;
            account.paymentAlerts = new ArrayList<>((List<?>) asked.get("paymentAlertSettings"));
            return Response.json(200, map("paymentAlertSettings", List.of(settings(account))));
        }
        return Response.json(404, new LinkedHashMap<>());
    }

    private static Map<String, Object> settings(BackendState.Account account) {
        Map<String, Object> settings = map("contractNumber", account.iban);
        settings.put("paymentAlertSettings", account.paymentAlerts);
        return settings;
    }

    private static BackendState.Customer customer(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        return session == null ? null : session.customer;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}

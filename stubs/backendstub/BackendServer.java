// Stands in for the bank's backend, which cannot be had: an HTTP server on loopback that the app's
// AppConfig points at (util.config2.AppConfigImpl, from res/values/server.xml). It keeps its state in memory (BackendState) and
// computes each answer from that state and the request. Endpoints are routes: method + path pattern
// ("{name}" matches one segment) -> handler; each area adds its own in a class like StartupEndpoints.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendServer {

    // Gson 2.8 reflects on the JDK's own collections: answers are built from ArrayList and LinkedHashMap.
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Computes the answer to one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) params.put(s.substring(1, s.length() - 1), path[i]);
                else if (!s.equals(path[i])) return null;
            }
            return params;
        }
    }

    private final BackendState state = new BackendState();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final int requestedPort;
    private HttpServer server;

    /** A server on the given port; 0 takes a free one. */
    public BackendServer(int port) {
        this.requestedPort = port;
        StartupEndpoints.register(this);
        OobEndpoints.register(this);
        SessionEndpoints.register(this);
        PreferenceEndpoints.register(this);
        IdnvEndpoints.register(this);
        AccountsEndpoints.register(this);
        MutationsEndpoints.register(this);
        QrEndpoints.register(this);
        DashboardEndpoints.register(this);
        CardsEndpoints.register(this);
        CreditCardsEndpoints.register(this);
        OnboardingEndpoints.register(this);
        MessagesEndpoints.register(this);
        PaymentEndpoints.register(this);
        SavingTargetEndpoints.register(this);
        AddressBookEndpoints.register(this);
        HelpEndpoints.register(this);
        PersonalDetailsEndpoints.register(this);
        AlertsEndpoints.register(this);
        LogoEndpoints.register(this);
        IdealEndpoints.register(this);
        TikkieEndpoints.register(this);
        IdinEndpoints.register(this);
        InvestmentsEndpoints.register(this);
        GuidedInvestmentEndpoints.register(this);
        LoanEndpoints.register(this);
        MortgageEndpoints.register(this);
        GripEndpoints.register(this);
        MultibankingEndpoints.register(this);
        AppointmentEndpoints.register(this);
        ConsentEndpoints.register(this);
        WalletEndpoints.register(this);
        ChatEndpoints.register(this);
    }

    public BackendServer() {
        this(0);
    }

    public BackendState state() {
        return state;
    }

    /** Adds an endpoint; a later route for the same method and pattern wins. */
    public BackendServer route(String method, String pattern, Handler handler) {
        routes.add(0, new Route(method, pattern, handler));
        return this;
    }

    public synchronized BackendServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::serve);
        server.start();
        state.seedRemoteConfiguration(baseUrl());
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's AppConfig resolves to, e.g. http://127.0.0.1:43121/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** "METHOD /path?query" of each request served, oldest first. */
    public List<String> requests() {
        return Collections.unmodifiableList(log);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            log.add(method + " " + path + (query == null ? "" : "?" + query));
            response = dispatch(method, path, query, exchange.getRequestHeaders(), read(exchange.getRequestBody()));
        } catch (Exception e) {
            response = Response.error(500, "INTERNAL_ERROR", String.valueOf(e));
        }
        byte[] body = response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
        Headers headers = exchange.getResponseHeaders();
        response.headers.forEach(headers::add);
        if (response.body != null) headers.set("Content-Type", "application/json; charset=utf-8");
        boolean empty = body.length == 0 || response.status == 304 || response.status == 204;
        exchange.sendResponseHeaders(response.status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Response dispatch(String method, String rawPath, String rawQuery, Headers headers, String body) throws Exception {
        String[] path = split(rawPath);
        for (Route route : routes) {
            Map<String, String> params = route.match(method, path);
            if (params != null) {
                synchronized (state) {
                    return route.handler.handle(new Request(method, rawPath, params, query(rawQuery), headers, body, state));
                }
            }
        }
        return Response.error(404, "NOT_FOUND", method + " " + rawPath);
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(decode(s));
        return out.toArray(new String[0]);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            else if (!pair.isEmpty()) out.put(decode(pair), "");
        }
        return out;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** One request, with the path parameters of the route that matched it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> pathParams;
        public final Map<String, String> query;
        public final Headers headers;
        public final String body;
        public final BackendState state;

        Request(String method, String path, Map<String, String> pathParams, Map<String, String> query,
                Headers headers, String body, BackendState state) {
            this.method = method;
            this.path = path;
            this.pathParams = pathParams;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.state = state;
        }

        public String param(String name) {
            return pathParams.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public <T> T bodyAs(Class<T> type) {
            return GSON.fromJson(body, type);
        }
    }

    /** Status, headers and JSON body of an answer. */
    public static final class Response {
        public final int status;
        public final String body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Any object as its JSON. */
        public static Response json(int status, Object value) {
            return new Response(status, GSON.toJson(value));
        }

        /** The envelope the Retrofit clients parse into util.result.CommonApiResult. */
        public static Response envelope(int status, Object payload, List<?> errors) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("httpStatusCode", status);
            body.put("payload", payload);
            body.put("errors", errors);
            return json(status, body);
        }

        public static Response ok(Object payload) {
            return envelope(200, payload, new ArrayList<>());
        }

        /** An envelope with no payload and one error (ApiError: code, message, traceId, params). */
        public static Response error(int status, String code, String message) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", code);
            error.put("message", message);
            error.put("traceId", null);
            error.put("params", null);
            List<Object> errors = new ArrayList<>();
            errors.add(error);
            return envelope(status, null, errors);
        }

        public static Response notModified() {
            return new Response(304, null);
        }
    }
}

// Stands in for the bank's backend endpoint of user logos (see BackendServer), as LogoDao uploads them: the picture a customer
// sets as a profile photo, sent as a base64 JPG and kept with the customer under its logo type and id.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;

final class LogoEndpoints {

    static void register(BackendServer server) {
        server.route("POST", "/logos/user/{type}/{id}", LogoEndpoints::upload);
    }

    /** {logo: {fileType, imageData}} -> {id, type, fileType, userDefined, imageDataHash}: the session customer's logo, its hash the SHA-256 of the image. */
    private static Response upload(Request request) throws Exception {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Map<?, ?> logo = (Map<?, ?>) request.bodyAs(Map.class).get("logo");
        byte[] image = Base64.getMimeDecoder().decode(String.valueOf(logo.get("imageData")));
        session.customer.logos.put(request.param("type") + "/" + request.param("id"), image);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", request.param("id"));
        answer.put("type", request.param("type"));
        answer.put("fileType", logo.get("fileType"));
        answer.put("userDefined", true);
        answer.put("imageDataHash", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(image)));
        return Response.json(200, answer);
    }
}

// Stands in for the bank's ID-verification service (see BackendServer), as util.idverification.IdVerificationApi
// calls it on the card number screen: a session is opened for a known account and card number, with the
// device binding action allowed or not; an account and card number that do not belong together are refused. An identity
// verification started on the website (BackendState.idvTransactions) takes the status the app sets when it goes on with it.
// A document is approved when its pictures are sent and its chip's data groups match the hashes its security
// object holds for them; a selfie is checked for the document check it names, which identifies the customer:
// it opens his session for the binding steps.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.sf.scuba.tlv.TLVUtil;
import net.sf.scuba.util.Hex;
import org.jmrtd.lds.SODFile;

final class IdnvEndpoints {

    static void register(BackendServer server) {
        server.route("POST", "/id-verification/sessions", IdnvEndpoints::createSession)
                .route("POST", "/id-verification/sessions/verifydocument", IdnvEndpoints::verifyDocument)
                .route("POST", "/id-verification/sessions/verifybiometric", IdnvEndpoints::verifySelfie);
        server.route("POST", "/ssr/unauthenticated/identitydocument/verificationidentifiergeneration/v1/patch/{id}", IdnvEndpoints::setStatus);
    }

    /** {accountNumber, cardNumber} -> {userID, actions: [{processType, userActionIndicator, reason}]}. */
    private static Response createSession(Request request) {
        Map<?, ?> body = request.bodyAs(Map.class);
        BackendState.Customer customer = customer(request.state, body);
        // The card number screen reads this code as "account and card number do not match".
        if (customer == null) return Response.error(400, "MESSAGE_BAI837_0058", "Unknown account or card number");
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("processType", "DEVICE_BINDING");
        action.put("userActionIndicator", customer.idVerificationAllowed ? "ALLOWED" : "NOT_ALLOWED");
        action.put("reason", null);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userID", String.valueOf(customer.accountNumber));
        answer.put("actions", Collections.singletonList(action));
        return Response.ok(answer);
    }

    /** {status} for a known transaction id; an unknown one is refused. */
    private static Response setStatus(Request request) {
        Map<?, ?> body = request.bodyAs(Map.class);
        String id = request.param("id");
        if (!request.state.idvTransactions.containsKey(id)) return Response.error(404, "MESSAGE_BPMCOB_9999", "Unknown transaction");
        if (body == null || !(body.get("status") instanceof String)) return Response.error(400, "MESSAGE_BPMCOB_9999", "No status");
        request.state.idvTransactions.put(id, (String) body.get("status"));
        return Response.ok(Collections.singletonMap("status", body.get("status")));
    }

    private static BackendState.Customer customer(BackendState state, Map<?, ?> body) {
        return body == null || !(body.get("accountNumber") instanceof Number) || !(body.get("cardNumber") instanceof Number)
                ? null : state.customers.get(((Number) body.get("accountNumber")).longValue() + "/" + ((Number) body.get("cardNumber")).intValue());
    }

    /** {accountNumber, cardNumber, documentType, content: {documents}, nfc: {securityObjectDocument, dataGroups: [{name, content}]}} -> {documentExtractionRequestId, documentVerificationStatus}. */
    private static Response verifyDocument(Request request) {
        Map<?, ?> body = request.bodyAs(Map.class);
        BackendState.Customer customer = customer(request.state, body);
        if (customer == null || !customer.idVerificationAllowed) return Response.error(400, "MESSAGE_BAI837_0002", "No ID verification for this account");
        List<?> pictures = (List<?>) ((Map<?, ?>) body.get("content")).get("documents");
        Map<?, ?> nfc = (Map<?, ?>) body.get("nfc");
        boolean genuine = !pictures.isEmpty() && nfc != null && chipIntact(nfc);
        if (genuine) customer.documentCheckId = UUID.randomUUID().toString();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("documentExtractionRequestId", customer.documentCheckId);
        answer.put("documentVerificationStatus", genuine ? "APPROVED" : "REJECTED");
        return Response.ok(answer);
    }

    /** Whether DG1 and DG2 are sent and every data group sent hashes to what the security object (without its tag 77) holds for it. */
    private static boolean chipIntact(Map<?, ?> nfc) {
        try {
            SODFile sod = new SODFile(new ByteArrayInputStream(TLVUtil.wrapDO(0x77, Hex.hexStringToBytes((String) nfc.get("securityObjectDocument")))));
            Map<Integer, byte[]> hashes = sod.getDataGroupHashes();
            Set<Integer> sent = new HashSet<>();
            for (Object group : (List<?>) nfc.get("dataGroups")) {
                int number = Integer.parseInt(((String) ((Map<?, ?>) group).get("name")).substring(2));
                byte[] content = Hex.hexStringToBytes((String) ((Map<?, ?>) group).get("content"));
                if (!Arrays.equals(hashes.get(number), MessageDigest.getInstance(sod.getDigestAlgorithm()).digest(content))) return false;
                sent.add(number);
            }
            return sent.contains(1) && sent.contains(2);
        } catch (Exception e) {
            return false;
        }
    }

    /** {accountNumber, cardNumber, documentExtractionRequestId, biometricContent: {documents}} -> {biometricVerificationRequestId, biometricVerificationStatus}. */
    private static Response verifySelfie(Request request) {
        Map<?, ?> body = request.bodyAs(Map.class);
        BackendState.Customer customer = customer(request.state, body);
        if (customer == null || customer.documentCheckId == null || !customer.documentCheckId.equals(body.get("documentExtractionRequestId"))) {
            return Response.error(400, "MESSAGE_BAI837_0004", "No document checked for this selfie");
        }
        List<?> selfies = (List<?>) ((Map<?, ?>) body.get("biometricContent")).get("documents");
        customer.selfieChecked = !selfies.isEmpty() && Base64.getDecoder().decode((String) selfies.get(0)).length > 0;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("biometricVerificationRequestId", UUID.randomUUID().toString());
        answer.put("biometricVerificationStatus", customer.selfieChecked ? "APPROVED" : "REJECTED");
        // The customer is identified now: the binding steps that follow run in his session.
        return customer.selfieChecked ? Response.ok(answer).header("Set-Cookie", SessionEndpoints.COOKIE + "=" + request.state.openSession(customer) + "; Path=/")
                : Response.ok(answer);
    }
}

/*
 * Wraps a verification response string in a VerificationResponseBody and serializes it to JSON
 * with a new Gson instance. The input text is stored unchanged and returnCodeConnectedReader is
 * always "0". With Gson's default settings, a null input leaves the response field out of the
 * JSON.
 */
package util.payment.response;

import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.VerificationResponseBody;
import com.google.gson.Gson;
import com.eldevex.framework.error.exception.ServerDataException;
import util.converter.Converter;

public class VerificationRequestMapper implements Converter<String, String> {

    @Override
    public String convert(String value) throws ServerDataException {
        VerificationResponseBody response = new VerificationResponseBody();
        response.verificationResponse = new VerificationResponseBody.VerificationResponse();
        response.verificationResponse.response = value;
        response.verificationResponse.returnCodeConnectedReader = "0";

        return new Gson().toJson(response);
    }
}

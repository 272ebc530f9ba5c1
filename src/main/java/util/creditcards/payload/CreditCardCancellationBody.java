/*
 * Request body for enrollment cancellation, serialized by Gson with the contract numbers nested
 * under creditCardCancellationRequest.
 */
package util.creditcards.payload;

import java.util.List;

@SuppressWarnings("unused")
public class CreditCardCancellationBody {

    public CancellationRequest creditCardCancellationRequest;

    public static class CancellationRequest {
        public List<String> contractNumbers;
    }
}

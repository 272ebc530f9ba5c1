/*
 * Request body for credit card enrollment approval, serialized by Gson with the contract numbers
 * nested under creditCardApprovalRequest.
 */
package util.creditcards.payload;

import java.util.List;

@SuppressWarnings("unused")
public class CreditCardApprovalBody {

    public ApprovalRequest creditCardApprovalRequest;

    public static class ApprovalRequest {
        public List<String> contractNumbers;
    }
}

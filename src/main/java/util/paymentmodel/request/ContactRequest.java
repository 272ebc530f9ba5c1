/*
 * Request body for a contact update, serialized as a nested contact name.
 */
package util.paymentmodel.request;

public class ContactRequest {

    public ContactDetails contact;

    public static class ContactDetails {
        public String name;
    }

}

/*
 * Converts between backend PaymentModelEntry objects, AddressBookContact and payment drafts.
 * toContact builds cached contacts, including sortKey and allowed actions, from fetched entries.
 * toPaymentModel builds the request entry for create, update and delete calls, with shared
 * choosing a fixed owner class and cost correspondent. toContactFromPayment seeds a new contact
 * from a draft's IBAN and account name.
 */
package util.contactmapping;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookAction;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;

import java.util.EnumSet;

import util.accents.AccentFolder;
import util.parcel.CollectionUtils;
import util.paymentmodel.result.PaymentModelListResult.ContactOwner;
import util.paymentmodel.result.PaymentModelListResult.PaymentContact;
import util.paymentmodel.result.PaymentModelListResult.PaymentModel;
import util.paymentmodel.result.PaymentModelListResult.PaymentModelAction;
import util.paymentmodel.result.PaymentModelListResult.PaymentModelEntry;

/**
 * Utility class that provides static methods to map contacts to a different representation: AddressBookContact to
 * PaymentModel.
 */
public final class ContactMapper {

    /**
     * Map a backend payment model entry to an AddressBookContact entry.
     *
     * @param paymentModelEntry The payment model object from the backend.
     * @return The address book contact.
     */
    public static AddressBookContact toContact(PaymentModelEntry paymentModelEntry) {
        AddressBookContact addressBookContact = new AddressBookContact();
        addressBookContact.accountNumber = paymentModelEntry.paymentModel.accountNumber;
        addressBookContact.alias = paymentModelEntry.paymentModel.alias;
        // Needs a non-null, non-empty alias. The first character is folded directly, for example
        // "ñandu" gives "N", "bob" gives "B", and a leading space gives "".
        addressBookContact.sortKey = AccentFolder.fold(paymentModelEntry.paymentModel.alias.charAt(0));
        addressBookContact.id = paymentModelEntry.paymentModel.id;
        addressBookContact.contactId = paymentModelEntry.paymentModel.contact.id;
        addressBookContact.name = paymentModelEntry.paymentModel.contact.name;
        addressBookContact.remittanceInfo = paymentModelEntry.paymentModel.remittanceInfo;
        addressBookContact.costCorrespondent = paymentModelEntry.paymentModel.costCorrespondent;
        // Without an actions list the contact's actions field is left as constructed. Otherwise
        // only non-null actions whose indicator equals "ALLOWED" are added, and the EnumSet drops
        // duplicates.
        if (paymentModelEntry.actions != null) {
            addressBookContact.actions = EnumSet.noneOf(AddressBookAction.class);
            for (PaymentModelAction action : paymentModelEntry.actions) {
                if (action != null && action.name != null && "ALLOWED".equals(action.userActionIndicator)) {
                    addressBookContact.actions.add(action.name);
                }
            }
        }
        return addressBookContact;
    }

    /**
     * Map a contact to a backend payment model entry.
     *
     * @param addressBookContact The address book contact.
     * @return The payment model object from the backend.
     */
    public static PaymentModelEntry toPaymentModel(AddressBookContact addressBookContact, boolean shared) {
        PaymentModelEntry paymentModelEntry = new PaymentModelEntry();
        paymentModelEntry.paymentModel = new PaymentModel();
        paymentModelEntry.paymentModel.id = addressBookContact.id;
        paymentModelEntry.paymentModel.alias = addressBookContact.alias;
        paymentModelEntry.paymentModel.remittanceInfo = addressBookContact.remittanceInfo;
        paymentModelEntry.paymentModel.contact = new PaymentContact();
        paymentModelEntry.paymentModel.contact.name = addressBookContact.name;
        paymentModelEntry.paymentModel.contact.id = addressBookContact.contactId;
        paymentModelEntry.paymentModel.accountNumber = addressBookContact.accountNumber;
        // A shared entry gets a new owner of class "BUSINESS_CONTACT" and a costCorrespondent of
        // "SHARED" that overrides the contact's value. A non-shared entry leaves owner null and
        // copies the contact's costCorrespondent.
        if (shared) {
            paymentModelEntry.paymentModel.contact.owner = new ContactOwner();
            paymentModelEntry.paymentModel.contact.owner.ownerClass = "BUSINESS_CONTACT";
            paymentModelEntry.paymentModel.costCorrespondent = "SHARED";
        } else {
            paymentModelEntry.paymentModel.costCorrespondent = addressBookContact.costCorrespondent;
        }
        return paymentModelEntry;
    }

    /**
     * Map a PaymentDraft to AddressBookContact.
     *
     * @param paymentDraft The payment draft to convert.
     * @return The address book contact.
     */
    public static AddressBookContact toContactFromPayment(PaymentDraft paymentDraft) {
        // The draft supplies no id, contactId, costCorrespondent or sortKey, so those keep the
        // constructor's values. Name and alias both come from the account name, passed to truncate
        // with 70 and 35.
        String accountNumber = paymentDraft.getAccountIban();
        String displayName = paymentDraft.getAccountName();
        AddressBookContact contact = new AddressBookContact();
        contact.accountNumber = accountNumber;
        contact.name = CollectionUtils.truncate(displayName, 70);
        contact.alias = CollectionUtils.truncate(displayName, 35);
        return contact;
    }

}

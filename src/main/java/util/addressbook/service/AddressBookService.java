package util.addressbook.service;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;

import util.handler.StandardResultHandler;

public interface AddressBookService
{
    /**
     * Results and errors are delivered through p_callback.
     */
    public void loadAddressBooks(StandardResultHandler<List<AddressBookContact>> p_callback);

    /**
     * Searches within p_source, the list the caller passes in, using p_query.
     */
    public void searchAddressBooks(List<AddressBookContact> p_source, String p_query,
        StandardResultHandler<List<AddressBookContact>> p_callback);

    /**
     * Updates an existing {@link AddressBookContact}
     * 
     * @param p_contact contact to update
     * @param p_nameOnAccount new name of contact
     * @param p_bic new bic of contact
     * @param p_accountNumber new iban of contact
     * @param p_callback callback to return on
     */
    public void updateAddressBook(AddressBookContact p_contact, String p_nameOnAccount, String p_bic,
        String p_accountNumber, StandardResultHandler<Void> p_callback);

    /**
     * Completion is reported through p_callback, which carries no value.
     */
    public void deleteAddressBook(AddressBookContact p_contact, StandardResultHandler<Void> p_callback);
    
    /**
     * Submits all payments in the list.
     * 
     * @param p_payments to submit
     * @throws ServerDataException when submitting fails
     */
    void submitPayments(List<PaymentDraft> p_payments) throws ServerDataException;

    /**
     * The resulting LogoInformation is delivered through p_callback.
     */
    public void uploadPhoto(AddressBookContact p_contact, Bitmap p_photo,
        StandardResultHandler<LogoInformation> p_callback);
}

/*
 * Turns an OnboardingData into the OnboardingRequest sent for onboarding. toOnboardingRequest
 * first runs hasRequiredFields. Only when the customer process id, application id and orchestrator
 * process id are all present and non-empty does buildRequest copy the top-level values and hand
 * each nested part to its own to... helper. Each helper returns null for a null input, so a
 * missing part leaves a null field in the request instead of failing. Several target constructors
 * receive a fixed null or false for values the source model does not supply.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification;

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequest;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.Address2;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.BusinessContact2;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.CommunicationData;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ContractData;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.CustomerData;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.CustomerProcessData2;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.IdentityDocument2;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.NextAllowedAction;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.Offer;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.PersonName;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.PersonalDetails;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.Product2;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ProductSelection;

import java.util.ArrayList;
import java.util.List;

public class OnboardingRequestMapper {

    /**
     * Never returns null. If any required value is missing, the result is a freshly built, empty
     * OnboardingRequest. For example, an orchestrator process id of "" fails the check, and no
     * customer or product data is copied at all.
     */
    public OnboardingRequest toOnboardingRequest(OnboardingData data) {
        OnboardingRequest request = new OnboardingRequest();
        if (hasRequiredFields(data)) {
            request = buildRequest(data);
        }
        return request;
    }

    /**
     * The top-level ids and state are copied one to one. The actions, customer part and product
     * part are converted by the helpers below.
     */
    private OnboardingRequest buildRequest(OnboardingData data) {
        OnboardingRequest request = null;
        if (data != null) {
            request = new OnboardingRequest();
            request.setOrchestratorProcessId(data.getOrchestratorProcessId());
            request.setDossierId(data.getDossierId());
            request.setProposalId(data.getProposalId());
            request.setState(data.getState());
            request.setNextAllowedAction(toNextAllowedActions(data.getNextAllowedActions()));
            request.setCustomerRequest(toCustomerRequest(data.getCustomerData()));
            request.setProductRequest(toProductRequest(data.getProductData()));
        }
        return request;
    }

    /**
     * Keeps the array order and the count. For example, two actions become a list of two entries
     * with the same names. An empty array gives an empty list, and a null array gives null. Every
     * element must be non-null, because getName is called on each one without a check.
     */
    private List<OnboardingRequest.NextAllowedAction> toNextAllowedActions(NextAllowedAction[] actions) {
        List<OnboardingRequest.NextAllowedAction> requestActions = null;
        if (actions != null) {
            requestActions = new ArrayList<>();
            for (int i = 0; i < actions.length; i++) {
                NextAllowedAction action = actions[i];
                requestActions.add(new OnboardingRequest.NextAllowedAction(action.getName()));
            }
        }
        return requestActions;
    }

    /**
     * Applicant and offer are converted separately, so either half of the product request can be
     * null while the other is filled.
     */
    private OnboardingRequest.ProductRequest toProductRequest(ProductSelection productSel) {
        OnboardingRequest.ProductRequest productRequest = null;
        if (productSel != null) {
            ContractData applicant = productSel.getApplicant();
            Offer offer = productSel.getOffer();

            productRequest = new OnboardingRequest.ProductRequest(toContractData(applicant), toProductData(offer));
        }
        return productRequest;
    }

    private OnboardingRequest.ProductRequest.ProductData toProductData(Offer offer) {
        OnboardingRequest.ProductRequest.ProductData productData = null;
        if (offer != null) {
            // Only the offer id and name go into the constructor, with two nulls after them. The
            // product list is attached afterwards through setProducts.
            productData = new OnboardingRequest.ProductRequest.ProductData(offer.getOfferId(),
                    offer.getOfferName(), null, null);
            productData.setProducts(toProducts(offer.getProducts()));
        }
        return productData;
    }

    /**
     * Builds one entry per Product2, in array order, carrying only its id and name. A null array
     * yields null rather than an empty list.
     */
    private List<OnboardingRequest.ProductRequest.ProductData.Products> toProducts(Product2[] products) {
        List<OnboardingRequest.ProductRequest.ProductData.Products> pro = null;

        if (products != null) {
            pro = new ArrayList<>();

            for (int i = 0; i < products.length; i++) {
                Product2 product = products[i];
                OnboardingRequest.ProductRequest.ProductData.Products prod = new OnboardingRequest.ProductRequest.ProductData.Products(
                        product.getProductId(), product.getProductName());
                pro.add(prod);
            }
        }
        return pro;
    }

    private OnboardingRequest.ProductRequest.ContractData toContractData(ContractData contract) {
        OnboardingRequest.ProductRequest.ContractData contractData = null;
        if (contract != null) {
            // Only the IBAN is carried over. The second value is always null.
            contractData = new OnboardingRequest.ProductRequest.ContractData(
                    contract.getIbanNumber(), null);
        }
        return contractData;
    }

    /**
     * The process data and the business contact are mapped independently, and either may come back
     * null inside a non-null request.
     */
    private OnboardingRequest.CustomerRequest toCustomerRequest(CustomerData customerData) {
        OnboardingRequest.CustomerRequest request = null;
        if (customerData != null) {
            OnboardingRequest.CustomerRequest.CustomerProcessData customerProcessData = toCustomerProcessData(
                    customerData.getCustomerProcessData());
            BusinessContact2 contact = customerData.getBusinessContact();

            request = new OnboardingRequest.CustomerRequest(customerProcessData, toBusinessContact(contact));
        }
        return request;
    }

    private OnboardingRequest.CustomerRequest.BusinessContact toBusinessContact(
            BusinessContact2 contact) {
        OnboardingRequest.CustomerRequest.BusinessContact businessC = null;

        if (contact != null) {
            // The scalar contact values are passed through unchanged. Each nested structure (name,
            // address, personal data, communication data, identity document) goes through its own
            // helper, and the last constructor argument is always null.
            businessC = new OnboardingRequest.CustomerRequest.BusinessContact(contact.getBcNumber(),
                    contact.getShortName(), contact.getNationality(), contact.getDateOfBirth(),
                    contact.getGender(), contact.getSocialSecurityNumber(),
                    toOfficialName(contact.getOfficialName()),
                    toOfficialAddress(contact.getOfficialAddress()),
                    toPersonalData(contact.getPersonalData()),
                    toCommunicationData(contact.getCommunicationData()),
                    toIdentityDocument(contact.getIdentityDocument()), null);
        }
        return businessC;
    }

    private OnboardingRequest.CustomerRequest.BusinessContact.OfficialAddress toOfficialAddress(
            Address2 address) {
        OnboardingRequest.CustomerRequest.BusinessContact.OfficialAddress off = null;

        if (address != null) {
            // Copies the address values field for field. The postal-address flag comes from
            // isPostalAddress, so a missing address gives a null OfficialAddress rather than one
            // with default values.
            off = new OnboardingRequest.CustomerRequest.BusinessContact.OfficialAddress(
                    address.getType(), address.getHouseNumber(),
                    address.getAdditionalHouseNumber(), address.getCity(), address.getStreetName(), address
                    .getPostcode(), address.isPostalAddress(), address.getCountry());
        }

        return off;
    }

    private OnboardingRequest.CustomerRequest.BusinessContact.IdentityDocument toIdentityDocument(
            IdentityDocument2 identity) {
        OnboardingRequest.CustomerRequest.BusinessContact.IdentityDocument identityDoc = null;

        if (identity != null) {
            // Copies the six identity document values one to one, without checking or reformatting
            // dates or numbers.
            identityDoc = new OnboardingRequest.CustomerRequest.BusinessContact.IdentityDocument(
                    identity.getIdCardNumber(), identity.getIdCountryOfIssue(), identity.getIdCardType(),
                    identity.getIssueDate(), identity.getExpiryDate(), identity.getPlaceOfIssue());
        }
        return identityDoc;
    }

    private OnboardingRequest.CustomerRequest.BusinessContact.PersonalData toPersonalData(
            PersonalDetails details) {
        OnboardingRequest.CustomerRequest.BusinessContact.PersonalData personalData = null;

        if (details != null) {
            // The fourth constructor argument is fixed to false and the last to null. The
            // medical-student flag is not passed to the constructor but set right after it.
            personalData = new OnboardingRequest.CustomerRequest.BusinessContact.PersonalData(details.getPlaceOfBirth(),
                    details.isLiableForTaxationInTheNerherlands(), details.isLiableForTaxationElsewhere(), false, details.isStudent(), details
                    .getSelectedGift(), details.getIncomeLevel(), null);
            personalData.setMedicalStudent(details.isMedicalStudent());
        }
        return personalData;
    }

    private OnboardingRequest.CustomerRequest.BusinessContact.CommunicationData toCommunicationData(
            CommunicationData communication) {

        OnboardingRequest.CustomerRequest.BusinessContact.CommunicationData comData = null;

        if (communication != null) {
            // Only the e-mail address and the contact number are carried over.
            comData = new OnboardingRequest.CustomerRequest.BusinessContact
                    .CommunicationData(communication.getEmail(), communication.getContactNumber());
        }
        return comData;
    }

    private OnboardingRequest.CustomerRequest.CustomerProcessData toCustomerProcessData(CustomerProcessData2 processData) {
        OnboardingRequest.CustomerRequest.CustomerProcessData processData1 = null;

        if (processData != null) {
            // Copies nine process values in order and passes null as the tenth argument.
            processData1 = new OnboardingRequest.CustomerRequest.CustomerProcessData(
                    processData.getCustomerProcessId(), processData.getState(), processData.getApplicationId(),
                    processData.getCustomerProcessType(), processData.getCustomerType(), processData.getDataEntryComplete(),
                    processData.getDataConfirmed(), processData.getChannel(),
                    processData.getCustomerLanguagePreference(), null);
        }
        return processData1;
    }

    /**
     * The && chain stops at the first failing test, so each getter is called only after its parent
     * object was shown to be non-null. This means a null customer data or process data returns
     * false instead of throwing.
     */
    private boolean hasRequiredFields(OnboardingData data) {
        // Customer process id, application id and orchestrator process id must each be non-null and
        // non-empty. The equalsIgnoreCase("") test is only an emptiness check, so a value made up
        // of spaces, for example " ", still passes.
        return data != null && data.getCustomerData() != null
                && data.getCustomerData().getCustomerProcessData() != null
                && data.getCustomerData().getCustomerProcessData().getCustomerProcessId() != null
                && !data.getCustomerData().getCustomerProcessData().getCustomerProcessId().equalsIgnoreCase("")
                && data.getCustomerData().getCustomerProcessData().getApplicationId() != null
                && !data.getCustomerData().getCustomerProcessData().getApplicationId().equalsIgnoreCase("")
                && data.getOrchestratorProcessId() != null
                && !data.getOrchestratorProcessId().equalsIgnoreCase("");
    }

    /**
     * Given name, initials, surname prefix and surname are copied over, and the fifth argument is
     * always null.
     */
    private OnboardingRequest.CustomerRequest.BusinessContact.OfficialName toOfficialName(PersonName name) {
        OnboardingRequest.CustomerRequest.BusinessContact.OfficialName officialName = null;

        if (name != null) {
            officialName = new OnboardingRequest.CustomerRequest.BusinessContact.OfficialName(
                    name.getGivenName(), name.getInitials(), name.getSurnamePrefix(),
                    name.getSurname(), null);
        }
        return officialName;
    }
}

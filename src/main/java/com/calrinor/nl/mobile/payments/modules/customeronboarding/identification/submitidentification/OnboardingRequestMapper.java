/*
 * Turns an OnboardingRequest result into an OnboardingData domain object by copying it level by
 * level. convert is the only public entry point. It first checks with isComplete that the three
 * process identifiers are present, and only then calls mapProcess, which fans out into the
 * customer, product and next-action mappers. Each mapper returns null for a null input and builds
 * a new domain object otherwise, so a missing branch of the request becomes a null branch in the
 * result. Lists become arrays of the same length and order. The class keeps no state between
 * calls.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification;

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

import java.util.List;

public class OnboardingRequestMapper {

    /**
     * Never returns null. When the request fails isComplete, the caller gets a new OnboardingData
     * on which no setter has been called. For example, an orchestrator process id of "" yields
     * that empty object rather than a partial mapping, so a rejected request shows up as unset
     * fields, not as null.
     */
    public OnboardingData convert(OnboardingRequest response) {
        OnboardingData data = new OnboardingData();
        if (isComplete(response)) {
            data = mapProcess(response);
        }
        return data;
    }

    /**
     * Copies the three identifiers and the state directly, then delegates the three nested
     * branches. When called from convert, the customer request and its process data have already
     * been checked as non-null, while the product request and the next-action list may still be
     * null.
     */
    private OnboardingData mapProcess(OnboardingRequest OnboardingRequest) {
        OnboardingData onboardingData = null;
        if (OnboardingRequest != null) {
            onboardingData = new OnboardingData();
            onboardingData.setOrchestratorProcessId(OnboardingRequest.getOrchestratorProcessId());
            onboardingData.setDossierId(OnboardingRequest.getDossierId());
            onboardingData.setProposalId(OnboardingRequest.getProposalId());
            onboardingData.setState(OnboardingRequest.getState());
            onboardingData.setNextAllowedActions(mapNextAllowedActions(OnboardingRequest.getNextAllowedAction()));
            onboardingData.setCustomerData(mapCustomerRequest(OnboardingRequest.getCustomerRequest()));
            onboardingData.setProductData(mapProductRequest(OnboardingRequest.getProductRequest()));

        }
        return onboardingData;
    }

    /**
     * Builds an array parallel to the list: element i of the result wraps the name of element i of
     * the input, so two actions give an array of length two in the same order. A null list gives
     * null and an empty list an empty array. A null element inside the list throws
     * NullPointerException at getName.
     */
    private NextAllowedAction[] mapNextAllowedActions(List<OnboardingRequest.NextAllowedAction> nextAllowedActions) {
        NextAllowedAction[] nextAllowedActionsDomain = null;
        if (nextAllowedActions != null) {
            nextAllowedActionsDomain = new NextAllowedAction[nextAllowedActions.size()];
            for (int counter = 0; counter < nextAllowedActions.size(); counter++) {
                OnboardingRequest.NextAllowedAction nextAllowedActionResult = nextAllowedActions.get(counter);
                NextAllowedAction nextAllowedActionDomain = new NextAllowedAction();
                nextAllowedActionDomain.setName(nextAllowedActionResult.getName());
                nextAllowedActionsDomain[counter] = nextAllowedActionDomain;
            }
        }
        return nextAllowedActionsDomain;
    }

    /**
     * The request's contract data becomes the selection's applicant and its product data becomes
     * the offer; either can come out null on its own when missing from the request.
     */
    private ProductSelection mapProductRequest(OnboardingRequest.ProductRequest productRequest) {
        ProductSelection productSelection = null;
        if (productRequest != null) {
            productSelection = new ProductSelection();
            productSelection.setApplicant(mapContractData(productRequest.getContractData()));
            productSelection.setOffer(mapProductData(productRequest.getProductData()));
        }
        return productSelection;
    }

    /**
     * The package name and package product id become the offer's name and id, so the offer
     * identifies the package while the products array lists its contents.
     */
    private Offer mapProductData(OnboardingRequest.ProductRequest.ProductData productData) {
        Offer offer = null;
        if (productData != null) {
            offer = new Offer();
            offer.setOfferName(productData.getPackageName());
            offer.setOfferId(productData.getPackageProductId());
            offer.setProducts(mapProducts(productData.getProducts()));
        }
        return offer;
    }

    /**
     * Same index-for-index copy as the next-action mapping: a null list stays null, an empty list
     * gives an empty array, and each element must be non-null.
     */
    private Product2[] mapProducts(List<OnboardingRequest.ProductRequest.ProductData.Products> products) {
        Product2[] offerProducts = null;

        if (products != null) {
            offerProducts = new Product2[products.size()];
            for (int i = 0; i < products.size(); i++) {
                OnboardingRequest.ProductRequest.ProductData.Products productResult = products.get(i);
                Product2 product = new Product2();
                product.setProductId(productResult.getProductId());
                product.setProductName(productResult.getProductName());
                offerProducts[i] = product;
            }
        }
        return offerProducts;
    }

    private ContractData mapContractData(OnboardingRequest.ProductRequest.ContractData contractData) {
        ContractData data = null;
        if (contractData != null) {
            data = new ContractData();
            data.setIbanNumber(contractData.getIbanNumber());
        }
        return data;
    }

    /**
     * Both parts are mapped even when one is null, so a customer request without a business
     * contact still yields CustomerData with process data and a null business contact.
     */
    private CustomerData mapCustomerRequest(OnboardingRequest.CustomerRequest customerRequest) {
        CustomerData customerData = null;
        if (customerRequest != null) {
            customerData = new CustomerData();
            customerData.setCustomerProcessData(mapCustomerProcessData(customerRequest.getCustomerProcessData()));
            customerData.setBusinessContact(mapBusinessContact(customerRequest.getBusinessContact()));
        }
        return customerData;
    }

    /**
     * Scalar fields, communication data and personal data are set whenever the contact exists,
     * with null passed through when a source part is missing. The identity document, official
     * address and official name are set only when present, so for those three a missing source
     * leaves the setter uncalled and the field at whatever a new BusinessContact2 holds.
     */
    private BusinessContact2 mapBusinessContact(OnboardingRequest.CustomerRequest.BusinessContact businessContact) {
        BusinessContact2 businessContact2 = null;
        if (businessContact != null) {
            businessContact2 = new BusinessContact2();
            businessContact2.setBcNumber(businessContact.getBcNumber());
            businessContact2.setSocialSecurityNumber(businessContact.getSocialSecurityNumber());
            businessContact2.setDateOfBirth(businessContact.getDateOfBirth());
            businessContact2.setGender(businessContact.getGender());
            businessContact2.setNationality(businessContact.getNationality());
            businessContact2.setShortName(businessContact.getShortName());
            businessContact2.setCommunicationData(mapCommunicationData(businessContact.getCommunicationData()));
            businessContact2.setPersonalData(mapPersonalData(businessContact.getPersonalData()));
            OnboardingRequest.CustomerRequest.BusinessContact.IdentityDocument identityDocument = businessContact.getIdentityDocument();
            if (identityDocument != null) {
                businessContact2.setIdentityDocument(mapIdentityDocument(identityDocument));
            }
            OnboardingRequest.CustomerRequest.BusinessContact.OfficialAddress officialAddress = businessContact.getOfficialAddress();
            if (officialAddress != null) {
                businessContact2.setOfficialAddress(mapOfficialAddress(officialAddress));
            }
            OnboardingRequest.CustomerRequest.BusinessContact.OfficialName officialName = businessContact.getOfficialName();
            if (officialName != null) {
                businessContact2.setOfficialName(mapOfficialName(officialName));
            }
        }
        return businessContact2;
    }

    private Address2 mapOfficialAddress(OnboardingRequest.CustomerRequest.BusinessContact.OfficialAddress officialAddress) {
        Address2 officialAddressDomain = null;
        if (officialAddress != null) {
            officialAddressDomain = new Address2();
            // Values are passed straight through; the source getter getPostCode feeds setPostcode.
            officialAddressDomain.setAdditionalHouseNumber(officialAddress.getAdditionalHouseNumber());
            officialAddressDomain.setCity(officialAddress.getCity());
            officialAddressDomain.setCountry(officialAddress.getCountry());
            officialAddressDomain.setHouseNumber(officialAddress.getHouseNumber());
            officialAddressDomain.setStreetName(officialAddress.getStreetName());
            officialAddressDomain.setPostcode(officialAddress.getPostCode());
            officialAddressDomain.setType(officialAddress.getType());
            officialAddressDomain.setPostalAddress(officialAddress.getPostalAddress());
        }
        return officialAddressDomain;
    }

    private IdentityDocument2 mapIdentityDocument(OnboardingRequest.CustomerRequest.BusinessContact.IdentityDocument identityDocument) {
        IdentityDocument2 data = null;
        if (identityDocument != null) {
            data = new IdentityDocument2();
            // The six identity document fields, both dates included, are passed through as
            // received, with no conversion or validation.
            data.setExpiryDate(identityDocument.getExpiryDate());
            data.setIdCardNumber(identityDocument.getIdCardNumber());
            data.setIdCardType(identityDocument.getIdCardType());
            data.setIdCountryOfIssue(identityDocument.getIdCountryOfIssue());
            data.setIssueDate(identityDocument.getIssueDate());
            data.setPlaceOfIssue(identityDocument.getPlaceOfIssue());
        }
        return data;
    }

    /**
     * The two taxation liabilities are carried over unchanged.
     */
    private PersonalDetails mapPersonalData(OnboardingRequest.CustomerRequest.BusinessContact.PersonalData personalData) {
        PersonalDetails personalDetails = null;
        if (personalData != null) {
            personalDetails = new PersonalDetails();
            personalDetails.setLiableForTaxationElsewhere(personalData.getLiableForTaxationElsewhere());
            personalDetails.setLiableForTaxationInTheNerherlands(personalData.getLiableForTaxationInTheNetherlands());
            personalDetails.setPlaceOfBirth(personalData.getPlaceOfBirth());
            personalDetails.setStudent(personalData.isStudent());
            personalDetails.setMedicalStudent(personalData.isMedicalStudent());
            personalDetails.setSelectedGift(personalData.getSelectedGift());
            personalDetails.setIncomeLevel(personalData.getIncomeLevel());
            // Runs after the copy, so a missing selected gift reaches the domain object as an
            // empty string. The other fields, income level included, are passed through exactly as
            // received.
            if(personalDetails.getSelectedGift()==null){
                personalDetails.setSelectedGift("");
            }

        }
        return personalDetails;
    }

    private CommunicationData mapCommunicationData(OnboardingRequest.CustomerRequest.BusinessContact.CommunicationData communicationData) {
        CommunicationData data = null;
        if (communicationData != null) {
            data = new CommunicationData();
            data.setContactNumber(communicationData.getContactNumber());
            data.setEmail(communicationData.getEmail());
        }
        return data;
    }


    private CustomerProcessData2 mapCustomerProcessData(OnboardingRequest.CustomerRequest.CustomerProcessData customerProcessData) {
        CustomerProcessData2 data = null;
        if (customerProcessData != null) {
            data = new CustomerProcessData2();
            // Copies the identifiers, type, customer type, state, confirmation flag and language
            // preference as received. When reached through convert, the application id and
            // customer process id are the same values isComplete has already required to be
            // non-empty.
            data.setApplicationId(customerProcessData.getApplicationId());
            data.setChannel(customerProcessData.getChannel());
            data.setCustomerProcessId(customerProcessData.getCustomerProcessId());
            data.setCustomerProcessType(customerProcessData.getCustomerProcessType());
            data.setCustomerType(customerProcessData.getCustomerType());
            data.setState(customerProcessData.getState());
            data.setDataConfirmed(customerProcessData.getDataConfirmed());
            data.setDataConfirmed(customerProcessData.getDataConfirmed());
            data.setCustomerLanguagePreference(customerProcessData.getCustomerLanguagePreference());
        }
        return data;
    }

    /**
     * A request is complete only when the customer process id, application id and orchestrator
     * process id are all non-null and non-empty. For a non-null response, the customer request and
     * its customer process data must also be present.
     */
    private boolean isComplete(OnboardingRequest response) {
        // The && chain short-circuits left to right, so each getter chain is reached only after
        // its parent was checked for null. Emptiness is tested with equalsIgnoreCase(""), which is
        // true only for a zero-length string; a single space, for example, counts as present.
        return response != null &&
                response.getCustomerRequest() != null &&
                response.getCustomerRequest().getCustomerProcessData() != null &&
                response.getCustomerRequest().getCustomerProcessData().getCustomerProcessId() != null &&
                !response.getCustomerRequest().getCustomerProcessData().getCustomerProcessId().equalsIgnoreCase("") &&
                response.getCustomerRequest().getCustomerProcessData().getApplicationId() != null &&
                !response.getCustomerRequest().getCustomerProcessData().getApplicationId().equalsIgnoreCase("") &&
                response.getOrchestratorProcessId() != null &&
                !response.getOrchestratorProcessId().equalsIgnoreCase("");
    }

    /**
     * Copies given name, initials, surname and surname prefix. It returns null for a null name,
     * though mapBusinessContact only calls it with a non-null one.
     */
    private PersonName mapOfficialName(OnboardingRequest.CustomerRequest.BusinessContact.OfficialName officialName) {
        PersonName officialNameDomain = null;
        if (officialName != null) {
            officialNameDomain = new PersonName();

            officialNameDomain.setGivenName(officialName.getGivenName());
            officialNameDomain.setInitials(officialName.getInitials());
            officialNameDomain.setSurname(officialName.getSurname());
            officialNameDomain.setSurnamePrefix(officialName.getSurnamePrefix());
        }
        return officialNameDomain;
    }
}

package com.calrinor.nl.mobile.payments.modules.payment.adapter;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import java.util.Arrays;
import java.util.List;

import util.adapter2.Section;
import util.adapter2.SectionedItemsBase;

/**
 * Adapter for the address book keyed by iban
 */
public class AddressBookIbanAdapter extends SectionedItemsBase<AddressBookContact> {

    /**
     * Key extractor for iban of contact.
     */
    private static final Section<AddressBookContact> ibanExtractor = new Section<AddressBookContact>(0) {
        // This is the only section, labelled by IBAN.
        @Override
        public String getLabel(final AddressBookContact item) {
            return item.iban;
        }
    };

    /**
     * List of key extractor
     */
    private static final List<Section<AddressBookContact>> keyExtractors = Arrays.asList(ibanExtractor);

    /**
     * The label is also the IBAN, so a chosen result shows the account number only.
     */
    @Override
    public String getLabel(final AddressBookContact item) {
        return item.iban;
    }

    @Override
    protected List<Section<AddressBookContact>> getSections() {
        return keyExtractors;
    }
}

/*
 * Search index over address-book contacts that matches on name and IBAN in one section and on code
 * in another, and labels every result by name.
 */
package com.calrinor.nl.mobile.payments.modules.payment.adapter;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import java.util.Arrays;
import java.util.List;

import util.adapter2.Section;
import util.adapter2.SectionedItemsBase;

/**
 * Extractors with the same section number share a section, so name and IBAN share 0 and code sits
 * alone in 1.
 */
public class AddressBookSearchAdapter extends SectionedItemsBase<AddressBookContact> {

    /**
     * Key extractor for name of contact.
     */
    private static final Section<AddressBookContact> nameExtractor = new Section<AddressBookContact>(0) {
        @Override
        public String getLabel(final AddressBookContact item) {
            return item.name;
        }
    };

    /**
     * Key extractor for iban of contact.
     */
    private static final Section<AddressBookContact> ibanExtractor = new Section<AddressBookContact>(0) {
        @Override
        public String getLabel(final AddressBookContact item) {
            return item.iban;
        }
    };

    /**
     * The only extractor in section 1.
     */
    private static final Section<AddressBookContact> codeExtractor = new Section<AddressBookContact>(1) {
        @Override
        public String getLabel(final AddressBookContact item) {
            return item.code;
        }
    };

    /**
     * List of key extractor
     */
    private static final List<Section<AddressBookContact>> keyExtractors = Arrays.asList(nameExtractor, ibanExtractor, codeExtractor);

    /**
     * The label is the name only, even though three extractors are listed.
     */
    @Override
    public String getLabel(final AddressBookContact item) {
        // Matches found by IBAN or code still show the contact's name.
        return item.name;
    }

    @Override
    protected List<Section<AddressBookContact>> getSections() {
        return keyExtractors;
    }
}

/*
 * Groups FAQ entries into sections keyed by their category string for the SectionGrouper base
 * class; a null item gets a null section key and matches only other null items.
 */
package com.calrinor.nl.mobile.payments.modules.help.prelogin;

import com.eldevex.icelibs.ui.adapter.section.SectionGrouper;

import util.faq.Faq;

public class FaqSectionAdapter extends SectionGrouper<String, Faq> {

    /** {@inheritDoc} */
    @Override
    protected String getSection(final Faq item) {
        if (item == null) {
            return null;
        } else {
            return item.getCategory();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isSameSection(final Faq item1, final Faq item2) {
        if (item1 == null) {
            return item2 == null;
        } else if (item2 == null) {
            return false;
        } else {
            // item1 must have a non-null category, since calling equals on a null category throws
            // a NullPointerException.
            return item1.getCategory().equals(item2.getCategory());
        }
    }


}

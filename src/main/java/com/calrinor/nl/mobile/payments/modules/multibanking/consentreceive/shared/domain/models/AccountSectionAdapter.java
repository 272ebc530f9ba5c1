package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models;

import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts.MutationValueFormatter;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Mutation;
import com.eldevex.icelibs.ui.adapter.section.SectionGrouper;

/**
 * Class to group the mutations based on their formatted creation date
 */
public class AccountSectionAdapter extends SectionGrouper<SectionHeader, Mutation> {

    private MutationValueFormatter formatter = new MutationValueFormatter();

    @Override
    protected SectionHeader getSection(final Mutation mutation) {
        // A null mutation gets a null header instead of throwing.
        if(mutation == null)
            return null;

        long createdAt = mutation.getCreatedAt();
        String formattedDate = formatter.formatDate(createdAt);
        return new SectionHeader(formattedDate);

    }

    @Override
    protected boolean isSameSection(final Mutation o1, final Mutation o2) {
        // Two nulls share a section, and a null never shares one with a non-null mutation.
        if(o1 == null) {
            return o2 == null;
        }

        if(o2 == null) {
            return false;
        }

        // This must format dates the same way as getSection. Otherwise the grouping and the header
        // text would disagree.
        String o1Header = formatter.formatDate(o1.getCreatedAt());
        String o2Header = formatter.formatDate(o2.getCreatedAt());

        return o1Header.equals(o2Header);
    }
}

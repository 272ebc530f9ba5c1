/*
 * Models a server response listing points of contact in three nested levels: a collection, a
 * wrapper per entry, and the contact details. Every level extends the validated-object base, and
 * the annotations mark which fields must be present and, for the list, that no element may be
 * null.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.PointOfContact;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;

import java.util.List;

public class PointOfContactListResult extends BaseAbnServerResult {

    @NotNull public PointOfContactCollection pointOfContactList;


    public static final class PointOfContactCollection extends ValidatedObjectKt {
        @NotNull
        @NotNullElements
        public List<PointOfContactWrapper> pointOfContacts;
    }

    /**
     * Each list element wraps its details one level deeper, so callers read entry.pointOfContact
     * to reach them.
     */
    public static final class PointOfContactWrapper extends ValidatedObjectKt {
        @NotNull public PointOfContactDetails pointOfContact;
    }


    public static final class PointOfContactDetails extends ValidatedObjectKt {
        @NotNull public String name;
        /**
         * Unlike the other detail fields, branchOfficeName has no NotNull mark and may be missing.
         */
        public String branchOfficeName;
        @NotNull public String phoneNumber;
        @NotNull public String imageUrl;
        /**
         * Reuses the domain JobTitle enum, so response values must match its serialized names.
         */
        @NotNull public PointOfContact.JobTitle typeDetails;
    }


}

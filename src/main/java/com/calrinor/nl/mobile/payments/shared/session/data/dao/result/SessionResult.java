/*
 * Wraps the session info returned by the server and gives shortcut access to its last logon date.
 * SessionInfo and RepresentativeInfo are inner, non-static classes, so each instance belongs to an
 * enclosing SessionResult.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import com.google.gson.annotations.SerializedName;
import util.bak.annotations.NotNull;

/**
 * Result DTO class used as a wrapper for the {@link SessionInfo} object.
 */
public class SessionResult extends BaseAbnServerResult
{
    @NotNull
    public SessionInfo session;

    public Long getLastLogonDate()
    {
        // Reads through session, so calling this while session is null throws
        // NullPointerException.
        return session.lastLogonDate;
    }

    public void setLastLogonDate(Long lastLogonDate)
    {
        session.lastLogonDate = lastLogonDate;
    }

    public final class SessionInfo extends ValidatedObjectKt
    {
        @NotNull
        public String representedCustomer;
        public Long lastLogonDate;
        public String deviceType;
        public String connectionType;
        public RepresentativeInfo representative;
        public String selectedCustomer;
    }

    public final class RepresentativeInfo
    {
        /**
         * Maps the JSON key class, which cannot be a Java field name.
         */
        @SerializedName(value = "class")
        public String representativeClass;
        public String reference;
    }
}

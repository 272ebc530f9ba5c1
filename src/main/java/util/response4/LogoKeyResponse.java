/*
 * Gson-mapped response that holds a nested list of logo keys, with both levels annotated @Expose.
 */
package util.response4;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;

import java.util.List;

import com.google.gson.annotations.Expose;

public class LogoKeyResponse {
    @Expose
    public LogoKeyList logoKeyList;

    public static class LogoKeyList {
        @Expose
        public List<LogoKey> logoKeys;
    }
}

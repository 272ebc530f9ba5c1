/*
 * Describes a list of accounts returned by a server call. Each entry wraps one account with an id,
 * account number, label, currency, a provider, and a set of links to its balance and transactions.
 * Gson SerializedName annotations fix the JSON keys for the links and provider fields.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountsResult extends BaseAbnServerResult {

    /**
     * Each element adds one wrapper level, so an account is reached as accounts.get(i).account.
     */
    public List<AccountEntry> accounts;

    public static class AccountEntry extends ValidatedObjectKt {

        public Account account;
    }

    public static class Account extends ValidatedObjectKt {

        public String id;
        public String accountNumber;
        public String label;
        public String currency;

        /**
         * Mapped under the key given in SerializedName, not under the field name.
         */
        @SerializedName(value = "_links")
        public AccountLinkSet links;

        /**
         * The key equals the field name, so Gson reads the same key it would use without the
         * annotation; the field stays private behind its accessors.
         */
        @SerializedName(value = "provider")
        private AccountProvider provider;

        public void setProvider(AccountProvider provider) {
            this.provider = provider;
        }

        public AccountProvider getProvider() {
            return provider;
        }
    }

    public static class AccountProvider extends ValidatedObjectKt {

        private String providerId;
        private String providerName;

        public String getProviderId() {
            return providerId;
        }

        public void setProviderId(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }
    }

    /**
     * Each link carries only an href string, one for the account's balance and one for its
     * transactions.
     */
    public static class AccountLinkSet extends ValidatedObjectKt {

        public Link2 balance;
        public Link2 transactions;
    }
}

// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the configuration of its OTP part; the builder makes the SDK's own util.otp.TokenRootConfig.
package com.welrotec.idp.mobile.otp;

import util.otp.TokenRootConfig;

public class OtpConfiguration {
    public enum TokenRootPolicy {
        IGNORE, REMOVE_TOKEN, REMOVE_ALL_TOKENS
    }

    /** Builder. */
    public static class a {
        private TokenRootPolicy rootPolicy = TokenRootPolicy.IGNORE;

        public a a(TokenRootPolicy policy) {
            rootPolicy = policy;
            return this;
        }

        public OtpConfiguration a() {
            return new TokenRootConfig(rootPolicy);
        }
    }
}

// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated core: configuration, root detector, password manager and secure container factory.
package com.welrotec.idp.mobile.core;

import com.welrotec.idp.mobile.core.root.RootDetector;
import com.welrotec.idp.mobile.oob.OobConfiguration;
import com.welrotec.idp.mobile.otp.OtpConfiguration;
import com.thalesgroup.welrotec.securelog.SecureLogConfig;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import util.callback4.Callback2;
import util.credential.Credential;
import util.credential.CredentialFactory;
import util.credential.SessionCredential;

public class e {
    private static SecureLogConfig secureLogConfig;
    private static e instance;

    private final OtpConfiguration otpConfiguration;
    private final OobConfiguration oobConfiguration;
    private final RootDetector rootDetector = new RootDetector();
    private boolean loggedIn;

    private e(OtpConfiguration otpConfiguration, OobConfiguration oobConfiguration) {
        this.otpConfiguration = otpConfiguration;
        this.oobConfiguration = oobConfiguration;
    }

    /** Sets the secure log configuration; null leaves secure logging off. */
    public static synchronized void a(SecureLogConfig config) {
        secureLogConfig = config;
    }

    /** Configures the core once with the activation code and the OTP and OOB configurations. */
    public static synchronized e a(byte[] activationCode, OtpConfiguration otp, OobConfiguration oob) {
        if (instance == null) {
            instance = new e(otp, oob);
        }
        return instance;
    }

    public RootDetector c() {
        return rootDetector;
    }

    /** The password manager: onSuccess logs in, onFailure logs off. */
    public Callback2 d() {
        return new Callback2() {
            @Override
            public void onSuccess() {
                loggedIn = true;
            }

            @Override
            public void onFailure() {
                loggedIn = false;
            }
        };
    }

    public CredentialFactory e() {
        return new CredentialFactory() {
            @Override
            public Credential createCredential(byte[] key, boolean refresh) {
                Container container = new Container(key.clone());
                if (refresh) {
                    Arrays.fill(key, (byte) 0);
                }
                return container;
            }

            @Override
            public SessionCredential createSession(String data) {
                return new Container(data.getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    /** A secure container of bytes, wiped by refresh. */
    public static final class Container implements SessionCredential {
        private final byte[] bytes;

        public Container(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte[] getSecret() {
            return bytes.clone();
        }

        @Override
        public int getCounter() {
            return bytes.length;
        }

        @Override
        public Credential nextCredential() {
            return renew();
        }

        @Override
        public void refresh() {
            Arrays.fill(bytes, (byte) 0);
        }

        @Override
        public int getSequence() {
            return toString().length();
        }

        @Override
        public SessionCredential renew() {
            return new Container(bytes.clone());
        }

        @Override
        public String toString() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}

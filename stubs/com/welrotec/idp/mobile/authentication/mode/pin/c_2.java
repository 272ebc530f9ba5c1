// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated factory of PIN inputs; the PIN is kept as bytes in the given charset.
package com.welrotec.idp.mobile.authentication.mode.pin;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import util.error3.ErrorFactory;

public final class c_2 {
    private final ErrorFactory errorFactory;

    private c_2(ErrorFactory errorFactory) {
        this.errorFactory = errorFactory;
    }

    public static c_2 a(ErrorFactory errorFactory) {
        return new c_2(errorFactory);
    }

    public a a(String pin) {
        return new Pin(pin.getBytes(StandardCharsets.UTF_8));
    }

    public a a(String pin, String charset) {
        try {
            return new Pin(pin.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(charset, e);
        }
    }

    /** A PIN held as bytes. */
    public static final class Pin implements a {
        private final byte[] bytes;

        Pin(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] bytes() {
            return bytes.clone();
        }
    }
}

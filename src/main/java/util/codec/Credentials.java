package util.codec;

import util.credential.SessionCredential;
import util.device2.SecureString;

class Credentials {
    private static long key = -1976125594290903656L;
    // Counters advanced on every call; some of their parities deliberately raise an exception.
    private static int cursor, position = 1;

    private SessionCredential buffer = new SecureString(decode("").intern());
    private String username = decode("").intern();
    private String password = decode("").intern();
    private String nonce = null;
    private String salt = null;
    private String iv = null;
    private String sessionId = null;
    private String signature = null;

    public SessionCredential getBuffer() {
        int sum = cursor + 113;
        int next = sum % 128;
        position = next;
        SessionCredential b = buffer;
        if (sum % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int left = (next ^ 0x6f | next & 0x6f) << 1;
        int right = -(~next & 0x6f | next & ~0x6f);
        int state = (left & right) + (right | left);
        cursor = state % 128;
        return b;
    }

    public void setBuffer(SessionCredential buffer) {
        int start = position;
        int sum = start + 13 - 1;
        int state = ~sum + ((sum & ~0) << 1);
        cursor = state % 128;
        this.buffer = buffer;
        int common = start & 5;
        int next = ((start | 5) & ~common) + (common << 1);
        cursor = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public String getUsername() {
        int start = cursor;
        int sum = (start ^ 8) + ((start & 8) << 1) - 1;
        int next = sum % 128;
        position = next;
        String u = username;
        if (sum % 2 == 0) {
            int quotient = 26 / 0;
        }
        next += 13;
        int state = next - 1 - 1;
        cursor = state % 128;
        if (state % 2 != 0) {
            int quotient = 75 / 0;
        }
        return u;
    }

    public void setUsername(String username) {
        int start = cursor;
        int sum = ((start | 3) << 1) - (start ^ 3);
        position = sum % 128;
        this.username = username;
        if (sum % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int state = ((start ^ 0x51 | start & 0x51) << 1) - (~start & 0x51 | start & ~0x51);
        position = state % 128;
    }

    public String getNonce() {
        int start = position;
        int sum = start + 80;
        int state = ((sum | 0xffffffff) << 1) - ~sum;
        cursor = state % 128;
        String n = nonce;
        int next = (start ^ 0x13) + ((start & 0x13) << 1);
        cursor = next % 128;
        return n;
    }

    public void setNonce(String nonce) {
        int start = cursor;
        int diff = start ^ 0x13;
        int sum = ((start & 0x13 | diff) << 1) - diff;
        position = sum % 128;
        this.nonce = nonce;
        if (sum % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int common = start & 0x2f;
        int other = start ^ 0x2f | common;
        int state = (common ^ other) + ((common & other) << 1);
        position = state % 128;
    }

    public String getPassword() {
        int start = cursor;
        int sum = ((start | 0x6a) << 1) - (start ^ 0x6a);
        int state = (sum & ~0) + (sum | 0xffffffff);
        position = state % 128;
        String p = password;
        if (state % 2 == 0) {
            int quotient = 71 / 0;
        }
        return p;
    }

    public void setPassword(String password) {
        int start = cursor;
        int sum = (start & 0x3f) + (start | 0x3f);
        int next = sum % 128;
        position = next;
        this.password = password;
        int state = ((next | 1) << 1) - (next ^ 1);
        cursor = state % 128;
    }

    public String getSalt() {
        int start = cursor;
        int sum = ((start | 0x2b) << 1) - (start ^ 0x2b);
        int next = sum % 128;
        position = next;
        String s = salt;
        int shifted = ((next | 0x20) << 1) - (next ^ 0x20);
        int state = (shifted & ~0) + (shifted | 0xffffffff);
        cursor = state % 128;
        return s;
    }

    public void setSalt(String salt) {
        int sum = cursor + 29;
        int next = position = sum % 128;
        this.salt = salt;
        int shifted = next + 113 - 1;
        int state = ~shifted + ((shifted & ~0) << 1);
        cursor = state % 128;
    }

    // Decodes an embedded string: each char is XORed with its index times the first char and with the key.
    private static String decode(String encoded) {
        char[] s = encoded.toCharArray();
        char key = s[0];
        char[] d = new char[s.length - 1];
        for (int i = 1; i < s.length; i++) {
            position = (cursor + 61) % 128;
            d[i - 1] = (char) ((s[i] ^ (i * key)) ^ Credentials.key);
            position = (cursor + 113) % 128;
        }
        String result = new String(d);
        int state = position + 111;
        cursor = state % 128;
        if (state % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public String getIv() {
        int start = position;
        int sum = (start ^ 0x19) + ((start & 0x19) << 1);
        int next = sum % 128;
        cursor = next;
        String i = iv;
        int state = (next ^ 0xd) + ((next & 0xd) << 1);
        position = state % 128;
        return i;
    }

    public void setIv(String iv) {
        int start = cursor;
        int sum = (start ^ 0x4e) + ((start & 0x4e) << 1) - 0 - 1;
        position = sum % 128;
        this.iv = iv;
        if (sum % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        start += 45;
        int shifted = start - 1;
        int state = (shifted & ~0) + (shifted | 0xffffffff);
        position = state % 128;
        if (state % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public String getSessionId() {
        int start = cursor;
        int sum = ((start | 0x29) << 1) - (start ^ 0x29);
        position = sum % 128;
        String i = sessionId;
        if (sum % 2 == 0) {
            int quotient = 69 / 0;
        }
        return i;
    }

    public void setSessionId(String sessionId) {
        int start = cursor;
        int merged = start | 0x1b;
        int sum = (merged << 1) - (~(start & 0x1b) & merged);
        int next = sum % 128;
        position = next;
        this.sessionId = sessionId;
        int shifted = ((next | 0x42) << 1) - (next ^ 0x42);
        int state = ((shifted | 0xffffffff) << 1) - ~shifted;
        cursor = state % 128;
        if (state % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public String getSignature() {
        int start = position;
        int sum = (start & 0x16) + (start | 0x16);
        int state = (sum & ~0) + (sum | 0xffffffff);
        cursor = state % 128;
        String s = signature;
        if (state % 2 != 0) {
            ((Credentials) null).superHashCode();
        }
        return s;
    }

    public void setSignature(String signature) {
        int start = cursor;
        int common = start & 0x37;
        int other = -(-(start ^ 0x37 | common));
        int sum = ((common | other) << 1) - (common ^ other);
        position = sum % 128;
        this.signature = signature;
        int low = start & 0x77;
        int high = -(-(start ^ 0x77 | low));
        int state = ((low | high) << 1) - (low ^ high);
        position = state % 128;
        if (state % 2 == 0) {
            int quotient = 10 / 0;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}

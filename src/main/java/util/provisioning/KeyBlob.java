/*
 * Holds one or two SecureBytes keys, a payload array and an int taken from keyBits. dispose calls
 * refresh on each non-null key and passes the payload to CodecUtils.mixBytes.
 */
package util.provisioning;

import util.device2.CodecUtils;
import util.device2.SecureBytes;

public class KeyBlob {

    private final SecureBytes primaryKey;
    private final SecureBytes secondaryKey;
    private final byte[] payload;
    /**
     * Holds the constructor's keyBits argument.
     */
    private final int length;


    public KeyBlob(int keyBits, SecureBytes key1, byte[] data) {
        this.primaryKey = key1;
        // With this constructor getSecondaryKey returns null.
        this.secondaryKey = null;
        this.payload = data;
        this.length = keyBits;
    }

    public KeyBlob(int keyBits, SecureBytes key1, SecureBytes key2, byte[] data) {
        this.primaryKey = key1;
        this.secondaryKey = key2;
        this.payload = data;
        this.length = keyBits;
    }

    public void dispose() {
        if (primaryKey != null) {
            primaryKey.refresh();
        }
        if (secondaryKey != null) {
            secondaryKey.refresh();
        }
        CodecUtils.mixBytes(payload);
    }

    public SecureBytes getPrimaryKey() {
        return primaryKey;
    }

    public SecureBytes getSecondaryKey() {
        return secondaryKey;
    }

    public byte[] getPayload() {
        // Returns the stored array itself, so after dispose it holds whatever mixBytes left.
        return payload;
    }

    public int getLength() {
        return length;
    }

}

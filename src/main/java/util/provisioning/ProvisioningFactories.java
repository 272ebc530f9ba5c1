/*
 * Picks a ProvisioningFactory by mode: 1 and 2 give DefaultProvisioningFactory, 3 gives
 * OtpProvisioner, and 5 gives a ProvisioningClient built from a static cookie loader and label.
 * createWith stores those statics before delegating, so a later create(5) reuses the last stored
 * values, or nulls if none were stored. Any other mode or code throws IllegalArgumentException
 * with a message from decode.
 */
package util.provisioning;

import util.app.core.session.CookieLoader;
import util.crypto4.CharRoundCipher;

public final class ProvisioningFactories {

    /**
     * Four 16-bit keys passed to CharRoundCipher.decryptBlock for each two-char block.
     */
    private static char keyA = (char) 0xF11F;
    private static char keyB = (char) 0x3FCA;
    private static char keyC = (char) 0x5D6B;
    private static char keyD = (char) 0x93FA;

    private static CookieLoader session = null;
    private static String label = null;

    public static ProvisioningFactory create(int mode) {
        ProvisioningFactory factory;
        if (mode == 1 || mode == 2) { factory = new DefaultProvisioningFactory(mode); }
        else if (mode == 3) { factory = new OtpProvisioner(); }
        else if (mode == 5) { factory = new ProvisioningClient(session, label); }
        else {
            throw new IllegalArgumentException(decode("").intern());
        }
        return factory;
    }

    public static ProvisioningFactory createWith(int mode, CookieLoader session, String label) {
        // These fields are static, so they affect every later create(5) call.
        ProvisioningFactories.session = session;
        ProvisioningFactories.label = label;
        return ProvisioningFactories.create(mode);
    }

    /**
     * Codes 3 to 5 share OtpProvisioner's flag byte, although create accepts only 3 and 5 of
     * these.
     */
    public static byte selectByte(byte code) {
        byte result;
        if (code == 1 || code == 2) {
            result = (byte) DefaultProvisioningFactory.pickByte();
        } else if (code == 3 || code == 4 || code == 5) {
            result = (byte) OtpProvisioner.flagByte();
        } else {
            throw new IllegalArgumentException(decode("").intern());
        }
        return result;
    }

    private static String decode(String value) {
        char[] source = value == null ? value.toCharArray() : value.toCharArray();
        char[] data = new char[source.length];
        char[] block = new char[2];
        int index = 0;
        while (index < source.length) {
            block[0] = source[index];
            block[1] = source[index + 1];
            CharRoundCipher.decryptBlock(block, keyA, keyB, keyC, keyD);
            data[index] = block[0];
            data[index + 1] = block[1];
            index = index + 2;
        }
        // After decryption, the first char gives the text length; for example, 3 returns chars 1
        // to 3.
        char size = data[0];
        return new String(data, 1, size);
    }


}

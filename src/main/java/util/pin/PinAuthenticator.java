/*
 * Validates and stores the key material and handle id a PIN authenticator needs, starting with no
 * PIN policy. Rejected arguments raise IllegalArgumentException with messages built by decode.
 * decode splits each pair of ints into four 16-bit chars and passes them through
 * KeyedBlockCipher.transformBlock with a copy of lookupTable. The static blocks run in textual
 * order: initBytes, then the seeds, then initTable, sharedHolder and the seedVal2 update.
 */
package util.pin;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.welrotec.idp.mobile.authentication.mode.pin.PinPolicy;

import util.otp.device.KeyMaterial;
import util.otp.device.HandleId;
import util.crypto4.KeyedBlockCipher;

public class PinAuthenticator {
    private PinPolicy pinPolicy;
    private static int[] lookupTable;
    static {
        initBytes();
        seedVal = 0;
        seedVal2 = 1;
    }
    private KeyMaterial provider;
    private HandleId handler;
    private static int seedVal;
    private static PinHolder sharedHolder;
    static {
        initTable();
        sharedHolder = PinHolder.instance;
        int v = seedVal;
        int x = (v & ~0x35) | (~v & 0x35);
        int y = (v & 0x35) << 1;
        // With seedVal at 0, x is 53 and y is 0, so seedVal2 becomes 53.
        int w = (x ^ y) + ((y & x) << 1);
        seedVal2 = w % 128;
        if (w % 2 != 0) {
        }
    }
    private static int seedVal2;
    public PinAuthenticator(KeyMaterial km, HandleId hid) {
        if (km == null) {
            int timeout = -(-(ViewConfiguration.getLongPressTimeout() >> 16));
            int low = timeout & 0x1f;
            // The length is low + ((timeout ^ 0x1f) | low); a shifted timeout of 0 gives 31.
            throw new IllegalArgumentException(decode(new int[]{}, low - ~-(-(timeout ^ 0x1f | low)) - 1).intern());
        } else if (hid == null) {
            // Color.argb(0, 0, 0, 0) is 0, so the length is 32.
            throw new IllegalArgumentException(decode(new int[]{}, 32 - Color.argb(0, 0, 0, 0)).intern());
        }
        this.provider = km;
        this.handler = hid;
        this.pinPolicy = null;
    }
    private static String decode(int[] data, int length) {
        int s = seedVal2 + 87;
        seedVal = s % 128;
        char[] block = new char[4];
        // With seedVal2 at 53, s is 140 and even, so out holds twice as many chars as data.
        char[] out = new char[((s % 2 != 0) ? data.length >>> 1 : data.length << 1)];
        // Each call transforms a copy of the table.
        int[] table = (int[]) lookupTable.clone();
        int index = 0;
        // data[index + 1] is read on each pass, so data needs an even length.
        while(index < data.length) {
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            block[2] = (char) (data[index + 1] >> 16);
            block[3] = (char) data[index + 1];
            KeyedBlockCipher.transformBlock(block, table, false);
            out[index << 1] = block[0];
            out[(index << 1) + 1] = block[1];
            out[(index << 1) + 2] = block[2];
            out[(index << 1) + 3] = block[3];
            index += 2;
            int aa = (seedVal2 + 35) % 128;
            seedVal = aa;
            int ab = aa % 2;
        }
        // length must not exceed out.length, or the String constructor throws.
        return new String(out, 0, length);
    }
    static void initTable() {
        lookupTable = new int[]{};
    }
    private static void initBytes() {
        tableBytes = new byte[]{};
        DEFAULT_FLAG = 121;
    }
    public static byte[] tableBytes;
    public static int DEFAULT_FLAG;
}

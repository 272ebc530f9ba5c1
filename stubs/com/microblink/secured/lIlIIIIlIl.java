// Stands in for MicroBlink's device information provider (MicroBlink SDK, not served), under the
// obfuscated names the code calls: the device's id, maker and model from the platform. There is no
// GL context to read GPU information from, so llIIlIlIIl_3 gives none.
package com.microblink.secured;

import android.os.Build;

public class lIlIIIIlIl {

    /** Device id: the platform build id stands for it. */
    public static String IllIIIllII_2() {
        return Build.ID;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Device name. */
    public static String IlIllIlIIl_4() {
        return Build.DEVICE;
    }

    /** Version of the device allow list: none is shipped. */
    public static int IlIllIlIIl_5() {
        return 0;
    }

    /** Version of the device block list: none is shipped. */
    public static int IllIIIllII_3() {
        return 0;
    }

    /** GPU information. */
    public IllIIIIllI llIIlIlIIl_3() {
        return null;
    }

    /** Whether a GPU information value is present. */
    public boolean llIIlIlIIl(String value) {
        return value != null && !value.isEmpty();
    }
}

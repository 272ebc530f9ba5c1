// Stands in for MicroBlink's GPU info holder (MicroBlink SDK, not served), under the obfuscated name
// the code calls: the OpenGL ES version and vendor.
package com.microblink.secured;

public class IllIIIIllI {

    public String lIlIIIIlIl;
    public String llIIlIIlll_3;
}

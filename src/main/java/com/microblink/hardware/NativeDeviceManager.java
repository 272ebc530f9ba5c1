/*
 * Gathers device strings and version codes through static lIlIIIIlIl calls, plus two GPU flags
 * through the provider, and passes them all to nativeConstruct. The returned handle stays in
 * mNativeContext until finalize passes it to nativeDestruct.
 */
package com.microblink.hardware;

import com.microblink.secured.IllIIIIllI;
import com.microblink.secured.lIlIIIIlIl;

/**
 * Passes information about the user's device to the native library.
 */
public class NativeDeviceManager {
    /**
     * Handle returned by nativeConstruct; zero means no native object exists.
     */
    public long mNativeContext;

    public NativeDeviceManager(lIlIIIIlIl provider) {
        // Starts at zero so that if a getter below throws, finalize skips nativeDestruct.
        mNativeContext = 0;
        String androidId = lIlIIIIlIl.IllIIIllII_2();
        String manufacturer = lIlIIIIlIl.getManufacturer();
        String model = lIlIIIIlIl.getModel();
        String deviceName = lIlIIIIlIl.IlIllIlIIl_4();
        int whitelistVersionCode = lIlIIIIlIl.IlIllIlIIl_5();
        int blacklistversionCode = lIlIIIIlIl.IllIIIllII_3();
        IllIIIIllI gpuInfo;
        // Each flag calls provider.llIIlIlIIl_3() again; a null result makes that flag false and
        // skips provider.llIIlIlIIl.
        boolean gpuInfoOpenGLESSupported = ((gpuInfo = provider.llIIlIlIIl_3()) != null) && provider.llIIlIlIIl(gpuInfo.lIlIIIIlIl);
        boolean gpuInfoOpenGLESVendorBlacklisted = ((gpuInfo = provider.llIIlIlIIl_3()) != null) && provider.llIIlIlIIl(gpuInfo.llIIlIIlll_3);
        mNativeContext = nativeConstruct(androidId, manufacturer, model, deviceName, whitelistVersionCode, blacklistversionCode, gpuInfoOpenGLESSupported, gpuInfoOpenGLESVendorBlacklisted);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // A zero handle is never passed to nativeDestruct.
        if (mNativeContext != 0) {
            nativeDestruct(mNativeContext);
        }
    }

    private static native long nativeConstruct(String androidId, String manufactuer, String model, String deviceName, int whitelistVersionCode, int blacklistversionCode, boolean isOpenGlESsupported, boolean isOpenGlESvendorBlacklisted);

    private static native void nativeDestruct(long nativeHandle);
}

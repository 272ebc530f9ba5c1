// Stand-in for the NFC SDK's antenna locator, called by its shortened name a (not served): UNAVAILABLE
// without an NFC adapter; otherwise the third of the phone the first antenna lies in, where the device
// tells it (Android 14 and later), else UNKNOWN.
package com.lanlazo.nfc.science;

import android.content.Context;
import android.nfc.AvailableNfcAntenna;
import android.nfc.NfcAdapter;
import android.nfc.NfcAntennaInfo;
import android.os.Build;

public class a {
    public NfcDeviceAntennaLocation a(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        if (adapter == null) return NfcDeviceAntennaLocation.UNAVAILABLE;
        if (Build.VERSION.SDK_INT >= 34) {
            NfcAntennaInfo info = adapter.getNfcAntennaInfo();
            if (info != null && info.getDeviceHeight() > 0 && !info.getAvailableNfcAntennas().isEmpty()) {
                AvailableNfcAntenna antenna = info.getAvailableNfcAntennas().get(0);
                int third = antenna.getLocationY() * 3 / info.getDeviceHeight();
                return third <= 0 ? NfcDeviceAntennaLocation.TOP : third == 1 ? NfcDeviceAntennaLocation.MIDDLE : NfcDeviceAntennaLocation.BOTTOM;
            }
        }
        return NfcDeviceAntennaLocation.UNKNOWN;
    }
}

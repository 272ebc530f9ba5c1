// Stand-in for the NFC SDK's chip locator, called by its shortened name b (not served). The SDK looks
// the document up in its table of chip locations per issuing country, which is not available: the
// location is UNKNOWN, which the animations treat as the bio-data page.
package com.lanlazo.nfc.science;

import android.content.Context;
import com.lanlazo.nfc.science.api.models.MrzRecord;

public class b {
    public NfcDocumentChipLocation b(Context context, MrzRecord mrz) {
        return NfcDocumentChipLocation.UNKNOWN;
    }
}

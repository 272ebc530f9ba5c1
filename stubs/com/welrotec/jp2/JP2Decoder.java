// Stand-in for the welrotec SDK's native JPEG 2000 decoder (com.welrotec.jp2), which no registry serves; its native library is absent, so this decodes what the platform decoder reads and gives null for the rest.
package com.welrotec.jp2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class JP2Decoder {
    private final byte[] data;

    public JP2Decoder(byte[] data) {
        this.data = data;
    }

    public Bitmap decode() {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}

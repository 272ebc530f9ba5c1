// Stands in for MicroBlink's ImageMetadata (MicroBlink SDK, not served): a camera frame.
package com.microblink.metadata;

import android.graphics.Bitmap;

public class ImageMetadata extends Metadata {

    private final Bitmap image;

    public ImageMetadata(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}

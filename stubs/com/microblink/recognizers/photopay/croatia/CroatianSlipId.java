// Stands in for PhotoPay's CroatianSlipId (MicroBlink SDK, not served).
package com.microblink.recognizers.photopay.croatia;

public enum CroatianSlipId {
    HUB1_LEFT,
    HUB1_RIGHT,
    HUB3_LEFT,
    HUB3_RIGHT,
    HUB1_BARCODE,
    HUB3_BARCODE
}

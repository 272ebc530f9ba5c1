/*
 * Checks that a scanned model is an out-of-band login with both challenge fields present. The
 * casts run only after the type check passes, because && short-circuits.
 */
package util.qrlogin.validate;

import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel;

import util.qr.OobLoginData;

public class QrOobLoginValidator {

    public boolean isOobLoginValid(QrCodeScannedModel model) {
        return
                model.getQrCodeType() == QrCodeScannedModel.QrCodeType.OOB_LOGIN &&
                        ((OobLoginData) model.getQrResult()).challenge != null &&
                        ((OobLoginData) model.getQrResult()).challengeHandle != null;
    }
}

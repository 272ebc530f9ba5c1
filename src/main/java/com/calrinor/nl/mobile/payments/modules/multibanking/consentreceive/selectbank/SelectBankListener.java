package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank;

import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingInfo;

/**
 * Told which offering of a bank the user picked.
 */
public interface SelectBankListener {

    void onOfferingSelected(OfferingInfo offering);
}

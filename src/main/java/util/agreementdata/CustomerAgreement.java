/*
 * Holds one customer agreement entry as a validated object whose single agreement field is marked
 * @NotNull.
 */
package util.agreementdata;

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;

import util.bak.annotations.NotNull;

public class CustomerAgreement extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {

    @NotNull
    private Agreement customerAgreement;

    public Agreement getCustomerAgreement() {
        return customerAgreement;
    }
}

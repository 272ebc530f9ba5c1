/*
 * Identifies a payment instruction by a source id plus up to three id parts.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

public class PaymentInstructionId extends ValidatedObjectKt {

    /**
     * The source id and first id part are marked required, while the other two parts are optional.
     */
    @NotNull
    public String sourceId;
    @NotNull
    public String id1;
    public String id2;
    public String id3;
}

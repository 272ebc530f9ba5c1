/*
 * Server result that carries a raw byte array body, stored and returned as the same reference.
 */
package com.calrinor.nl.mobile.payments.core.network.data.domain;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

public class BinaryServerResult extends BaseAbnServerResult {

    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

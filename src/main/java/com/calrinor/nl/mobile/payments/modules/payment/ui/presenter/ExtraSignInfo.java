/*
 * Read-only values an extra signing step displays: label, value, control message, numeric limit
 * and length.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter;

public interface ExtraSignInfo
{

    public String getExtraSignLabel();

    public String getExtraSignValue();

    public String getControlMessage();

    public long getExtraSignLimit();

    public int getExtraSignLength();


}

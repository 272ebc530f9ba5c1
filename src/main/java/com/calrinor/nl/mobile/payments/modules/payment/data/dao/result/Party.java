/*
 * A party known only by its name.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

public class Party {

    public String name;
}

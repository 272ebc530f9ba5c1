/*
 * Credit card marker implementation that adds no state or behaviour.
 */
package com.calrinor.nl.mobile.payments.modules.products.creditcard;

public class DefaultCreditCard implements CreditCardMarker
{


}

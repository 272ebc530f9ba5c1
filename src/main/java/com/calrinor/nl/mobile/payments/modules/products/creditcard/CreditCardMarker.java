/*
 * Marker interface with no members, used only as a type.
 */
package com.calrinor.nl.mobile.payments.modules.products.creditcard;

public interface CreditCardMarker {

}

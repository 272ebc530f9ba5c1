/*
 * Declares a Moshi JSON qualifier annotation, kept at runtime so Moshi can find it by reflection
 * and pick a matching adapter.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface ForceToBoolean {

}

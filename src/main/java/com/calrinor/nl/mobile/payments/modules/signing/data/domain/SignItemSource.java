/*
 * Names where a signing item comes from; TPS is the only source defined.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain;

public enum SignItemSource {
    TPS
}

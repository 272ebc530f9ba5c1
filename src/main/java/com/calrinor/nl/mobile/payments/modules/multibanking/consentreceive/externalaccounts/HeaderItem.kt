/*
 * Singleton marker item that makes the adapter draw its header row.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts

object HeaderItem

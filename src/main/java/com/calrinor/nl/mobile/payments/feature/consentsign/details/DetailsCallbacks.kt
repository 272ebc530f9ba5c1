/*
 * Declares an empty marker interface with no members for the consent details feature.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details

interface DetailsCallbacks

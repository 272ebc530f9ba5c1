/*
 * Defines the two consent kinds, ADD and RENEW, as enum constants.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models

enum class MultiBankingConsentType { ADD, RENEW }

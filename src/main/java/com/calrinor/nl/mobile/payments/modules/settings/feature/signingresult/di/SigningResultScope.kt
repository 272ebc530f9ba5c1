/*
 * Names the signing flows; each name is both a Koin scope id and a scope qualifier.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.di

enum class SigningResultScope {
    CHANGE_ADDRESS,
    CHANGE_EMAIL,
    CHANGE_PHONE
}

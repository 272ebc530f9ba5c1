/*
 * The start request and user actions the consent overview fragment sends into its MVI flow; only
 * Start carries data, namely the consent id.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

@Suppress("KDocMissingDocumentation")
internal sealed class ConsentOverviewIntention {
    data class Start(val id: String) : ConsentOverviewIntention()
    object PrimaryActionClicked : ConsentOverviewIntention()
    object DataClicked : ConsentOverviewIntention()
    object ContentClicked : ConsentOverviewIntention()
    object NextClicked : ConsentOverviewIntention()
}

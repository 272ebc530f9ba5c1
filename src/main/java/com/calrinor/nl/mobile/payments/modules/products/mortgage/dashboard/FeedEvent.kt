/*
 * User actions sent to the mortgage dashboard view model's handleEvent, each mapped to one
 * reaction there.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

sealed class FeedEvent {
    object Reload : FeedEvent()

    class FeedItemClicked(val feedItem: FeedItem) : FeedEvent()

    object AgreementOpened : FeedEvent()
    object ContractOpened : FeedEvent()


}

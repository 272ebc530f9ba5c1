package util.wc

import com.calrinor.nl.mobile.payments.R
import util.vm.CardModel

/**
 * Rows of the Google Pay card overview. sortOrder places enrolled rows before the add-card row
 * and the eligible rows after it; equal values keep their insertion order.
 */
sealed class GooglePayCardListItem(val sortOrder: Int) {
    data class EnrolledCardsHeader(val titleRes: Int = R.string.googlePay_cardList_active_sectionTitle) : GooglePayCardListItem(0)
    object EnrolledCardsFooter : GooglePayCardListItem(1)
    data class EnrolledCardItem(val card: CardModel) : GooglePayCardListItem(2)
    object AddCardItem : GooglePayCardListItem(3)
    data class EligibleCardsHeader(val titleRes: Int) : GooglePayCardListItem(4)
    data class EligibleCardItem(val card: CardModel) : GooglePayCardListItem(5)
}

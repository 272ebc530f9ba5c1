/*
 * Turns a customer's contracts and the wallet's token list into the ordered item list for the card
 * overview, and looks up a card by token reference. buildCardItems first runs addCardItems, which
 * marks each debit card as enrolled or eligible using findMatchingToken and the default-wallet
 * status. It then runs addSectionTitle, which picks section headers based on what was added. Items
 * collect in an insertion-ordered set and are finally sorted by sortOrder.
 */
package util.we

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.DigitalDebitCard
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.GooglePayContract
import com.google.android.gms.tapandpay.issuer.d
import util.readiness.DefaultWalletStatusUseCase
import util.readiness.IsCardEnrolledUseCase
import util.vm.CardModel
import util.wc.GooglePayCardListItem

class WalletCardListBuilder(
    private val defaultWalletStatusUseCase: DefaultWalletStatusUseCase,
    private val isCardEnrolledUseCase: IsCardEnrolledUseCase,
) {
    /**
     * Searches contracts, then cards, then each card's tokens, all in list order. Returns the
     * first card that owns a token whose unique reference equals tokenReference, or null when
     * nothing matches, including for an empty list.
     */
    fun findCardByTokenReference(
        list: List<GooglePayContract>,
        tokenReference: String?,
    ): DigitalDebitCard? {
        list.forEach { contract ->
            contract.digitalDebitCards.forEach { dbcWrapper ->
                dbcWrapper.digitalDebitCard.paymentTokens.forEach {
                    if (it.paymentToken.tokenUniqueReference == tokenReference) {
                        return dbcWrapper.digitalDebitCard
                    }
                }
            }
        }
        return null
    }

    fun buildCardItems(
        contractList: List<GooglePayContract>,
        tokenList: List<d>,
    ): List<GooglePayCardListItem> {
        // A linked set drops repeats of equal items, such as the single AddCardItem object when
        // several cards are enrolled. Whether repeated EnrolledCardsHeader instances collapse
        // depends on that type's equality. Insertion order is kept.
        val cardItemsList = mutableSetOf<GooglePayCardListItem>()
        // An empty contract list gives an empty result with no section title.
        if (contractList.isNotEmpty()) {
            addCardItems(cardItemsList, contractList, tokenList)
            // Must run after addCardItems, because it inspects which items were already added.
            addSectionTitle(cardItemsList)
        }

        // sortedWith is stable, so items with equal sortOrder keep the order in which they were
        // added.
        return cardItemsList.sortedWith(CardItemComparator())
    }

    class CardItemComparator : Comparator<GooglePayCardListItem> {
        override fun compare(o1: GooglePayCardListItem, o2: GooglePayCardListItem): Int {
            return compareValues(o1.sortOrder, o2.sortOrder)
        }
    }

    private fun addCardItems(
        cardItemsList: MutableSet<GooglePayCardListItem>,
        contractList: List<GooglePayContract>,
        tokenList: List<d>,
    ) {
        contractList.forEach { contract ->

            contract.digitalDebitCards.forEach { dbcWrapper ->

                if (dbcWrapper.digitalDebitCard.paymentTokens.isEmpty()) {
                    // A card with no payment tokens can never match a wallet token, so it is
                    // listed as eligible straight away.
                    cardItemsList.add(
                        GooglePayCardListItem.EligibleCardItem(
                            CardModel(
                                digitalDebitCard = dbcWrapper.digitalDebitCard,
                                accountNumber = contract.accountNumber,
                            ),
                        ),
                    )
                } else {
                    // A card that has tokens is enrolled only if one of its tokens matches an
                    // entry in tokenList. Otherwise it falls back to being eligible in the else
                    // branch.
                    val token = findMatchingToken(digitalDebitCard = dbcWrapper.digitalDebitCard, tokenList = tokenList)

                    if (token != null) {
                        // The add-card item is offered only while the default wallet status is
                        // false.
                        if (!defaultWalletStatusUseCase.getStatus()) {
                            cardItemsList.add(GooglePayCardListItem.AddCardItem)
                        }
                        // The header is added together with each enrolled card. addSectionTitle
                        // treats its presence as the sign that at least one card is enrolled.
                        cardItemsList.add(GooglePayCardListItem.EnrolledCardsHeader())
                        cardItemsList.add(
                            GooglePayCardListItem.EnrolledCardItem(
                                CardModel(
                                    digitalDebitCard = dbcWrapper.digitalDebitCard,
                                    accountNumber = contract.accountNumber,
                                    tokenInfo = token,
                                ),
                            ),
                        )
                    } else {
                        cardItemsList.add(
                            GooglePayCardListItem.EligibleCardItem(
                                CardModel(
                                    digitalDebitCard = dbcWrapper.digitalDebitCard,
                                    accountNumber = contract.accountNumber,
                                ),
                            ),
                        )
                    }
                }
            }
        }
    }

    // Without enrolled cards the intro title is shown, otherwise the title for cards that are not active yet.
    private fun addSectionTitle(cardItemsList: MutableSet<GooglePayCardListItem>) {
        // Example: two contracts whose cards have no matching token give only EligibleCardItems,
        // so the footer and the intro header are added. With one match, the enrolled header
        // exists; the non-active title is then added only if some eligible card remains.
        if (cardItemsList.none { it is GooglePayCardListItem.EnrolledCardsHeader }) {
            cardItemsList.apply {
                add(GooglePayCardListItem.EnrolledCardsFooter)
                add(GooglePayCardListItem.EligibleCardsHeader(R.string.googlePay_intro_sectionTitle))
            }
        } else if (cardItemsList.any { it is GooglePayCardListItem.EligibleCardItem }) {
            cardItemsList.apply {
                add(GooglePayCardListItem.EligibleCardsHeader(R.string.googlePay_cardList_nonActive_sectionTitle))
            }
        }
    }

    private fun findMatchingToken(
        digitalDebitCard: DigitalDebitCard,
        tokenList: List<d>,
    ): d? {
        // For each of the card's tokens in order, tries every tokenList entry and returns the
        // first whose a() equals that token's tokenId. Returns null if none match, for example
        // when tokenList is empty.
        digitalDebitCard.paymentTokens.forEach { paymentTokenWrapper ->
            tokenList.forEach { token ->
                if (paymentTokenWrapper.paymentToken.tokenId == token.a()) {
                    return token
                }
            }
        }
        return null
    }
}

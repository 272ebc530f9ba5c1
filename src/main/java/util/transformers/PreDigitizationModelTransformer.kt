/*
 * Wraps one card as a pre-digitization request: the PAN and token card number come from the card's
 * digital debit card, the account number goes into the contract part, and the involved party part
 * keeps its defaults.
 */
package util.transformers

import com.calrinor.nl.mobile.payments.modules.googlepay.data.request.PreDigitizationModel
import util.converter.Converter
import util.vm.CardModel

/**
 * The pre-digitization request for one card: its PAN, token card number and account number.
 */
class PreDigitizationModelTransformer : Converter<CardModel, PreDigitizationModel> {
    override fun convert(card: CardModel): PreDigitizationModel = PreDigitizationModel(
        digitalDebitCard = PreDigitizationModel.DigitalDebitCardRequest(
            pan = card.digitalDebitCard.pan,
            tokenCardNumber = card.digitalDebitCard.tokenCardNumber,
            contract = PreDigitizationModel.DigitalDebitCardRequest.GooglePayContractRequest(card.accountNumber),
        ),
        involvedParty = PreDigitizationModel.InvolvedPartyRequest(),
    )
}

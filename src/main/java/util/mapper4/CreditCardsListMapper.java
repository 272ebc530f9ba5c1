/*
 * Converts one server credit-card account entry into a CreditCardAccount, parsing its balance
 * strings as EUR amounts and copying the contract number. Each non-null transaction entry becomes
 * a CreditCardTransaction with its own currency and trimmed description texts. Any
 * ServerDataException from parsing stops the whole conversion, so no partly built account is
 * returned.
 */
package util.mapper4;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardsListResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAccount;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardTransaction;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;

import util.converter.Converter;

public class CreditCardsListMapper implements Converter<CreditCardsListResult.CreditCardAccountEntry, CreditCardAccount> {

    @Override
    public CreditCardAccount convert(CreditCardsListResult.CreditCardAccountEntry input) throws ServerDataException {
        CreditCardAccount result = new CreditCardAccount();
        // The list is created up front, so an account with a null transactions field ends up with
        // an empty list rather than null.
        result.transactions = new ArrayList<>();

        CreditCardsListResult.CreditCardAccountInfo card = input.creditCardAccount;

        result.creditLeftToUse = Amount.parse(card.authorizedBalance, "EUR");
        result.authorizedBalance = Amount.parse(card.currentBalance, "EUR");
        result.creditLimit = Amount.parse(card.creditLeftToUse, "EUR");
        result.currentBalance = Amount.parse(card.creditLimit, "EUR");
        result.contractNumber = card.contractNumber;

        if (card.transactions != null) {
            for (CreditCardsListResult.CreditCardTransactionEntry entry : card.transactions) {
                // Null entries in the server list are dropped, so the result can hold fewer
                // transactions than the input.
                if (entry == null) {
                    continue;
                }
                CreditCardTransaction transaction = toTransaction(entry.creditCardTransaction);

                // Trim transaction description and merchant description
                if (transaction.description != null) {
                    transaction.description = transaction.description.trim();
                }
                if (transaction.merchantDescription != null) {
                    transaction.merchantDescription = transaction.merchantDescription.trim();
                }

                result.transactions.add(transaction);
            }
        }

        return result;
    }

    private CreditCardTransaction toTransaction(CreditCardsListResult.CreditCardTransactionInfo input)
            throws ServerDataException {

        CreditCardTransaction transaction = new CreditCardTransaction();

        transaction.billed = input.billed;
        // Transaction amounts keep the currency code sent with each transaction, while the account
        // balances above are always parsed as EUR.
        transaction.amount = Amount.parse(input.billingAmount.amount, input.billingAmount.currencyCode);
        transaction.date = input.date;
        // description is trimmed without a null check, so it must be non-null here.
        // merchantDescription may be null and stays null.
        transaction.description = input.description.trim();
        transaction.lastFourDigits = input.lastFourDigits;
        transaction.merchantDescription = input.merchantDescription == null ? null : input.merchantDescription.trim();
        transaction.type = input.type;

        return transaction;
    }
}

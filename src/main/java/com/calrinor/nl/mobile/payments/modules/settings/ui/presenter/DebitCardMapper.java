/*
 * Turns a DebitCard and its limit data into display values for the card settings screens. Most
 * card values come from a ContractTextFormatter applied to the card's contract, using the
 * Resources given at construction. getStatusText and getCardNumberText use the Resources passed to
 * them instead.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter;

import android.content.res.Resources;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import util.accountcard.AmountSpanFormatter;
import util.accounts2.ContractTextFormatter;
import util.contract.DebitCardLimit;
import util.masking.AccountKeys;

public class DebitCardMapper {

    private final Resources resources;
    private final ContractTextFormatter cardFormatter;

    public DebitCardMapper(Resources resources) {
        this.resources = resources;
        // The formatter is created here rather than passed in, so every mapper has its own
        // instance.
        cardFormatter = new ContractTextFormatter();
    }

    public int getIconResId(DebitCard contract) {
        return cardFormatter.getIconResId(contract.contract);
    }

    public LogoKey getContractLogo(DebitCard contract) {
        return cardFormatter.getContractType(contract.contract);
    }

    public String getDisplayName(DebitCard contract) {
        return cardFormatter.getDisplayName(resources, contract.contract);
    }

    public String getSubtitle(DebitCard contract) {
        return cardFormatter.getSubtitle(contract.contract);
    }

    public CharSequence getStatusText(Resources resources, DebitCard contract) {
        return cardFormatter.getStatusText(resources, contract.contract);
    }

    public String getContractLabel(DebitCard topcardRow) {
        return cardFormatter.getContractLabel(resources, topcardRow.contract);
    }

    public CharSequence getPendingLimitAmount(DebitCardLimit debitCardLimit) {
        // Formats only the pending limit's amount through AmountSpanFormatter, so pendingLimit
        // must be set.
        return AmountSpanFormatter.amountWithSymbolOnly(debitCardLimit.pendingLimit.amount);
    }

    public LogoKey getAccountLogo(DebitCard contract) {
        // The account number must be all digits and fit in a long, because Long.parseLong throws
        // NumberFormatException otherwise, for example on a string that contains spaces or
        // letters.
        return AccountKeys.ofAccountNumber(Long.parseLong(contract.accountNumber));
    }

    public String getCardOwnerName(DebitCard contract) {
        return contract.cardOwnerName;
    }

    public String getCardNumberText(Resources resources, DebitCard topcardRow) {
        return resources.getString(R.string.profile_label_cardNumber_format, topcardRow.cardNumber);
    }

    public int getDailyCount(DebitCardLimit debitCardLimit) {
        return debitCardLimit.dailyCount;
    }

    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.profile_label_debitCardsSettings);
    }

    public boolean isAvailable() {
        // Always true, so callers never hide this entry because of availability.
        return true;
    }

    public CharSequence getDescription(Resources resources) {
        // Always null, so callers must handle a missing description.
        return null;
    }
}

/*
 * Turns one Mutation into display strings for its details screen; the name, account number and
 * description getters fall back to a resource string when their field is empty.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Mutation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.accountcard.AmountSpanFormatter;

public class MutationDetailsFormatter {

    private Context context;
    private Mutation mutation;

    public MutationDetailsFormatter(Context context, Mutation mutation) {
        this.context = context;
        this.mutation = mutation;
    }

    /**
     * getCreatedAt must be non-null, since new Date unboxes the Long and a null would throw
     * NullPointerException; the date is formatted as dd MMM yyyy in the device locale and wrapped
     * in the execution date label.
     */
    public String formatExecutionDate() {
        final Long created = mutation.getCreatedAt();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        Date resultDate = new Date(created);
        return context.getString(R.string.core_label_executionDate_format, sdf.format(resultDate));
    }

    public CharSequence formatAmount() {
        return AmountSpanFormatter.coloredAmountWithSymbol(context, mutation.getAmount());
    }

    /**
     * The account number comes from the message field, grouped in fours by CardNumberFormatter; a
     * null or empty message gives the no-account-number label.
     */
    public String getAccountNumberText() {
        if (!TextUtils.isEmpty(mutation.getMessage())) {
            return CardNumberFormatter.groupInFours(mutation.getMessage());
        } else {
            return context.getString(R.string.multiBanking_label_noAccountNumber);
        }
    }

    public String getAccountNameText() {
        if (!TextUtils.isEmpty(mutation.getCategory())) {
            return mutation.getCategory();
        } else {
            return context.getString(R.string.multiBanking_label_noAccountName);
        }
    }

    /**
     * Tags are joined with newlines, a separator added only once the builder holds text: tags a
     * and b give a, newline, b, while an empty first tag followed by b gives just b. Null tags, no
     * tags or only empty tags give the empty-state text.
     */
    public String getDescriptionText() {
        List<String> tags = mutation.getTags();
        String description = "";
        if (tags != null) {
            StringBuilder descriptionBuilder = new StringBuilder();
            for (String string : tags) {
                if (descriptionBuilder.length() > 0) {
                    descriptionBuilder.append("\n");
                }
                descriptionBuilder.append(string);
            }
            description = descriptionBuilder.toString();
        }
        if (!TextUtils.isEmpty(description)) {
            return description;
        } else {
            return context.getString(R.string.multiBanking_content_mutationEmptyState);
        }
    }
}

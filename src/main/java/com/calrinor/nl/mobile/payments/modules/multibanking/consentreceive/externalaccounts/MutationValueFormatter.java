/*
 * Stateless helpers for the mutation list: a date as dd MMM yyyy in the device locale, and a
 * signed, coloured amount that needs both context and mutation. Each returns null for null input.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts;

import android.content.Context;

import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Mutation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.accountcard.AmountSpanFormatter;

public class MutationValueFormatter {

    public String formatDate(Long aDateValue) {
        if (aDateValue != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date resultDate = new Date(aDateValue);
            return sdf.format(resultDate);
        }
        return null;
    }

    public CharSequence formatAmount(Context aContext, Mutation aMutation) {
        if (aMutation != null && aContext != null) {
            return AmountSpanFormatter.signedColoredAmount(aContext, aMutation.getAmount());
        }
        return null;
    }
}

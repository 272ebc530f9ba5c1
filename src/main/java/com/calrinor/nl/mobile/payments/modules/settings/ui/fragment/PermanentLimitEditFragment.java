/*
 * Drives editing of a card's permanent limit on top of the shared edit fragment. onCreate seeds
 * originalLimit and a working copy newLimit, and the base class calls back into the overrides:
 * initViews builds the amount field, collectInput copies the typed amount into newLimit with no
 * dates, hasValidInput and onFiltersSet gate saving, and hasPermanentToTemporaryConflict checks
 * against the temporary limit. Every analytics call picks the ATM event when limitType is ATM and
 * the POS event otherwise.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import static com.calrinor.nl.mobile.payments.shared.models.DebitCard.DurationType.PERMANENT;
import static com.calrinor.nl.mobile.payments.shared.models.DebitCard.DurationType.TEMPORARY;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.EuroEditView;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard.Limit;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import util.accountcard.AmountSpanFormatter;

import java.util.HashSet;
import java.util.Set;

/**
 * Edit screen for the permanent limit of the card held in limitInfo. Saving is possible only once
 * newLimit differs from originalLimit.
 */
public class PermanentLimitEditFragment extends AbstractDebitCardLimitEditFragment {
    private EuroEditView amountView;

    public static PermanentLimitEditFragment newInstance(Bundle args) {

        PermanentLimitEditFragment f = new PermanentLimitEditFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A card without a permanent limit gets an empty Limit, so originalLimit is never null and
        // newLimit, as a Limit built from it, can be compared with equals.
        originalLimit = limitInfo.findLimitByDuration(PERMANENT);
        if (originalLimit == null) originalLimit = new DebitCard.Limit();
        newLimit = new Limit(originalLimit);
    }

    @Override
    protected void onMessageHidden() {
        super.onMessageHidden();
        // After a message closes, the amount field is reset to the stored amount, discarding what
        // was typed.
        amountView.setAmount(originalLimit.amount);
    }

    @Override
    protected void applyLanguage(Language language) {
        super.applyLanguage(language);

        Set<Integer> intValues = new HashSet<Integer>();
        intValues.add(R.string.profile_content_permanentLimitInfo_format);

        // Strings are fetched for the chosen language in one batch and read back by resource id;
        // the disclaimer puts the maximum amount into the format string.
        SparseArray<String> labels = LocaleUtils.getLocalizedStrings(getActivity(), language, intValues, null);

        disclaimerText.setText(String.format(
                labels.get(R.string.profile_content_permanentLimitInfo_format),
                AmountSpanFormatter.amountWithSymbolOnly(limitInfo.maxAmount)));

    }

    @Override
    protected boolean hasValidInput() {
        // Any change, including clearing the amount, enables saving; an unchanged limit does not.
        return (!newLimit.equals(originalLimit));
    }

    @Override
    protected boolean onFiltersSet() {
        // A start that falls today is passed to applyStartDate before the amount check in
        // validateLimit decides the result.
        if (DateUtils2.isToday(newLimit.validity.startMillis))
            applyStartDate(newLimit);
        return validateLimit(newLimit);
    }

    @Override
    protected void collectInput() {
        newLimit.amount = amountView.getAmount();
        // A permanent limit has no validity window, so both ends are stored as zero.
        newLimit.validity.endMillis = newLimit.validity.startMillis = 0;
    }

    @Override
    protected void initViews(View rootView) {
        getLayoutInflater().inflate(R.layout.settings_card_limit_edit_permanent_fragment, editLayout);
        amountView = (EuroEditView) rootView.findViewById(R.id.payment_input_amount_permanent);
        // Uses the app's default strings; applyLanguage later replaces this text with the selected
        // language.
        disclaimerText.setText(String.format(getString(R.string.profile_content_permanentLimitInfo_format),
                AmountSpanFormatter.amountWithSymbolOnly(limitInfo.maxAmount)));

        headerBar.setSuperTitle(limitInfo.description);
        headerBar.setTitle(getString(R.string.profile_title_managePermanentLimit));
    }

    @Override
    protected boolean hasPermanentToTemporaryConflict() {
        final Limit temporaryLimit = this.limitInfo.findLimitByDuration(TEMPORARY);
        if (temporaryLimit != null)
            return Amount.equalsNullSafe(temporaryLimit.amount, newLimit.amount);
        else return false;
    }

    @Override
    protected void onResumed() {
        // Analytics state depends only on limitType: ATM maps to the ATM event, anything else to
        // POS.
        trackState(limitInfo.limitType == DebitCard.LimitType.ATM ? AnalyticsStateCase.PAYMENT_LIMITS_ATM_DETAIL_PERMANENT : AnalyticsStateCase.PAYMENT_LIMITS_POS_DETAIL_PERMANENT);
    }

    @Override
    protected void onExit() {
        trackAction(limitInfo.limitType == DebitCard.LimitType.ATM ? AnalyticsActionCase.PAYMENT_LIMITS_ATM_PERMANENT_CHANGE_CANCEL : AnalyticsActionCase.PAYMENT_LIMITS_POS_PERMANENT_CHANGE_CANCEL);
    }

    @Override
    protected void readInput() {
        trackAction(limitInfo.limitType == DebitCard.LimitType.ATM ? AnalyticsActionCase.PAYMENT_LIMITS_ATM_PERMANENT_SAVE : AnalyticsActionCase.PAYMENT_LIMITS_POS_PERMANENT_SAVE);
    }
}

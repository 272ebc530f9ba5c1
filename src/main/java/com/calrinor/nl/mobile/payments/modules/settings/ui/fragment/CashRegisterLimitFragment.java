/*
 * Supplies the card-detail screen for the cash-register (POS) limit by filling the shared
 * limitInfo descriptor from the card's POS fields in onCreate. The base fragment is expected to
 * have set debitCard by the time super.onCreate returns, since every following line reads it.
 * onViewCreated titles the header bar and onResumed reports the POS details state to analytics.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import util.contract.DebitCardLimit;

public class CashRegisterLimitFragment extends AbstractDebitCardLimitDetailsFragment {


    public static CashRegisterLimitFragment newInstance(Bundle args) {

        CashRegisterLimitFragment f = new CashRegisterLimitFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh descriptor is built on every onCreate; the two count fields receive string
        // resource ids, not numbers, and the validation data's second amount becomes the upper
        // bound shown elsewhere.
        limitInfo = new DebitCardLimit();
        limitInfo.pendingLimit = new DebitCard.Limit(debitCard.posLimit);
        limitInfo.monthlyCount = R.string.profile_content_cashRegisterLimitDescription;
        limitInfo.dailyCount = R.string.profile_content_cashRegisterLimitInfo;
        limitInfo.limit = debitCard.futurePosLimit;
        limitInfo.amount = debitCard.validationData.fourthAmount;
        limitInfo.maxAmount = debitCard.validationData.secondAmount;
        limitInfo.limitType = DebitCard.LimitType.POS;
        limitInfo.description = getString(R.string.profile_label_cashRegisterLimit);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerBar.setTitle(getString(R.string.profile_label_cashRegisterLimit));
    }

    @Override
    protected void onResumed() {
        trackState(AnalyticsStateCase.PAYMENT_LIMITS_POS_DETAILS);
    }
}

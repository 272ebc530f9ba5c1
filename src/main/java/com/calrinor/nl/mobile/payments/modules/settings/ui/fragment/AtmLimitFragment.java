/*
 * Shows the ATM limit details for a debit card on the shared limit-details screen. onCreate fills
 * the limitInfo model the base fragment works with: it takes the current and future ATM limits and
 * two validation amounts from debitCard and marks the model as LimitType.ATM. onViewCreated then
 * sets the header title, and onResumed records the analytics state.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;

import util.contract.DebitCardLimit;

public class AtmLimitFragment extends AbstractDebitCardLimitDetailsFragment
{
    public AtmLimitFragment()
    {
        super();
    }

    /**
     * Creates the fragment with the caller's arguments; setArguments keeps them when the system
     * recreates the fragment.
     */
    public static AtmLimitFragment newInstance(Bundle arguments)
    {
        final AtmLimitFragment fragment = new AtmLimitFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and reads debitCard, so it depends on that field being
        // available here; the current atmLimit is wrapped in a new DebitCard.Limit as
        // pendingLimit, while futureAtmLimit becomes limit.
        this.limitInfo = new DebitCardLimit();
        limitInfo.pendingLimit = new DebitCard.Limit(debitCard.atmLimit);

        this.limitInfo.monthlyCount = R.string.profile_content_atmLimitDescription;
        this.limitInfo.dailyCount = R.string.profile_content_atmLimitInfo;
        this.limitInfo.limit = debitCard.futureAtmLimit;
        this.limitInfo.amount = debitCard.validationData.thirdAmount;
        this.limitInfo.maxAmount = debitCard.validationData.firstAmount;
        this.limitInfo.limitType = DebitCard.LimitType.ATM;
        limitInfo.description = getString(R.string.profile_label_atmLimit);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

		headerBar.setTitle(getString(R.string.profile_label_atmLimit));
    }

	@Override
	protected void onResumed()
	{
		trackState(AnalyticsStateCase.PAYMENT_LIMITS_ATM_DETAILS);
	}

}

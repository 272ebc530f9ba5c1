/*
 * Supplies the title, icons, self-service eligibility, account type and content fragment for a
 * mutations overview screen, choosing each by the kind of Contract given or, when there is no
 * contract, by a Transaction. The constructor only stores collaborators in final fields: Resources
 * for strings, an optional MutationType used by getTitle, a feature-flag controller that gates the
 * call icon, a router, and two tracking services. No method changes any state, so they can be
 * called in any order. getOverviewRouter is the one method with a side effect: it records
 * analytics before returning the self-service navigation intent.
 */
package util.accountoverview;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationsAccountTypeEnum;
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity.MutationsOverviewSelfServiceActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.OverviewNavigationRouter;
import com.calrinor.nl.mobile.payments.modules.accounts.mutationsaccount.MutationsAccountFragment;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.GarnishmentAccountFragment;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment.CreditCardOverviewFragment;
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.InvestmentOverviewFragment;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts.MutationsExternalAccountFragment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.MutationType;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.InProgressPaymentFragment;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.ScheduledPaymentsFragment;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;
import util.accountmenu.AccountMenuBuilder;
import util.investment3.InvestmentController;
import util.navigation6.NavigationIntent;
import util.tracker.StateTracker;

/**
 * Data provider for the mutation overviews.
 */

public class MutationsOverviewHelper
{
    private final Resources resources;
    /**
     * Read only by getTitle, for payment, credit and savings contracts. When it is null those
     * contracts get a null title. createFragment ignores this field and uses its own parameter.
     */
    private final MutationType mutationType;
    /**
     * Only its clearNotifications() result is read here; it decides whether getCallIconResId
     * returns the call icon.
     */
    private final InvestmentController featureFlags;
    private final OverviewNavigationRouter router;
    private final Analytics analytics;
    private final StateTracker trackingService;

    public MutationsOverviewHelper(@NonNull Resources resources, @Nullable MutationType mutationType, @NonNull InvestmentController featureFlags,
                                   @NonNull OverviewNavigationRouter router, @NonNull Analytics analytics, @NonNull StateTracker trackingService)
    {
        this.resources = resources;
        this.mutationType = mutationType;
        this.featureFlags = featureFlags;
        this.router = router;
        this.analytics = analytics;
        this.trackingService = trackingService;
    }

    /**
     * Contract kinds are tested in a fixed order and the first match wins, so a contract that is
     * both garnishment and payment gets the garnishment label. A null contract, or one matching no
     * branch, yields null.
     */
    public CharSequence getTitle(@Nullable Contract contract)
    {
        if (contract != null)
        {
            if (contract.isGarnishment())
            {
                return resources.getString(R.string.accounts_label_garnishment);
            }
            else if (contract.isPaymentCreditOrSavings())
            {
                // The string resource comes from the menu item that AccountMenuBuilder maps the
                // stored mutation type to.
                return mutationType != null ? resources.getString(AccountMenuBuilder.toMenuItem(mutationType).getTitleResId()) : null;
            }
            else if (contract.isInvestment())
            {
                if (contract.isProfileFundSettings())
                {
                    return resources.getString(R.string.accounts_label_profileFunds);
                }
                else
                {
                    return resources.getString(R.string.investments_label_portfolioOverview);
                }
            }
            else if (contract.isCreditCardOrPaymentService())
            {
                return resources.getString(R.string.creditcard_title_creditcardOverview);
            }
            else if (contract.isMortgage())
            {
                // Mortgages are the only case titled from contract data (the agreement's product
                // name) rather than a string resource.
                return contract.toAgreement().getProduct().getProductName();
            }
        }
        return null;
    }

    /**
     * Returns -1 when no icon applies. An investment that is not a profile-fund setting returns
     * the order-status icon only if it has VIEW_ORDER_STATUS; otherwise it gets -1 without
     * reaching the payment branch. A profile-fund investment fails the first test and is then
     * checked as payment, credit or savings.
     */
    public int getIconResId(@Nullable Contract contract)
    {
        if (contract != null)
        {
            if (contract.isInvestment() && !contract.isProfileFundSettings())
            {
                if (contract.hasAction(Contract.ContractAction.VIEW_ORDER_STATUS))
                {
                    return R.drawable.investments_view_orderstatus;
                }
            }
            else if (contract.isPaymentCreditOrSavings())
            {
                return R.drawable.accountdetail_icon_moreoptions_normal;
            }
        }
        return -1;
    }

    public int getCallIconResId(@Nullable Contract contract)
    {
        // All three must hold: an investment, not a profile-fund setting, and the flag on. If any
        // fails, the result is -1.
        if (contract != null && contract.isInvestment() && !contract.isProfileFundSettings() && featureFlags.clearNotifications())
        {
            return R.drawable.ordering_icon_call;
        }
        return -1;
    }

    public boolean isSelfServiceEligible(@Nullable Contract contract)
    {
        if(contract == null) return false;
        // A null contract is not eligible; of non-null contracts, only profile-fund settings and
        // mortgages are excluded.
        return !(contract.isProfileFundSettings() || contract.isMortgage());
    }

    @Nullable
    public Fragment createFragment(@Nullable Contract contract, @Nullable Transaction transaction, MutationType mutationType, String screenSource)
    {
        if (contract != null)
        {
            if (contract.isInvestment() && !contract.isProfileFundSettings())
            {
                return InvestmentOverviewFragment.newInstance(null, contract, true, 0, screenSource);
            }
            else if (contract.isCreditCardOrPaymentService())
            {
                return CreditCardOverviewFragment.newInstance(null, contract, true, 0, screenSource);
            }
            else if (contract.isGarnishment())
            {
                return GarnishmentAccountFragment.newInstance(null, contract, 0, screenSource);
            }
            else
            {
                // Uses the mutationType parameter, which can differ from the field. A value
                // outside the three cases leaves the switch and reaches the final return null.
                switch (mutationType)
                {
                    case TRANSACTIONS:
                        return MutationsAccountFragment.newInstance(null, contract, true, 0, screenSource);
                    case IN_PROGRESS_AND_REJECTED:
                        return InProgressPaymentFragment.newInstance(null, contract, 0, screenSource);
                    case SCHEDULED_AND_STANDING:
                        return ScheduledPaymentsFragment.newInstance(null, contract, 0, screenSource);
                }
            }
        }
        else if (transaction != null)
        {
            // Reached only when the contract is null, so external-account fragments never mix with
            // contract data.
            return MutationsExternalAccountFragment.newInstance(null, transaction, true, 0, screenSource);
        }
        return null;
    }

    /**
     * Exactly one of the two arguments must be non-null. Contract only gives CONTRACT, transaction
     * only gives EXTERNAL_ACCOUNT, and both or neither give null.
     */
    public MutationsAccountTypeEnum getAccountType(@Nullable Contract contract, @Nullable Transaction transaction)
    {
        MutationsAccountTypeEnum mutationsAccountTypeEnum = null;

        if (contract != null && transaction == null)
        {
            mutationsAccountTypeEnum = MutationsAccountTypeEnum.CONTRACT;
        }
        else if (transaction != null && contract == null)
        {
            mutationsAccountTypeEnum = MutationsAccountTypeEnum.EXTERNAL_ACCOUNT;
        }
        return mutationsAccountTypeEnum;
    }

    @NonNull
    public NavigationIntent<MutationsOverviewSelfServiceActivity> getOverviewRouter(@NonNull Contract contract)
    {
        // Tracking runs before the intent is built, so the event is recorded even if the caller
        // never starts the returned intent.
        trackContractView(contract);
        return router.routeToSelfService(contract);
    }

    /**
     * Tracks the screen view event.
     */
    public void trackScreenView()
    {
        analytics.trackScreenAction(new AnalyticsEvents.ActionEvents.MpayAction.StartAutWithdrawClick());
    }

    /**
     * Tracks the self service button event, depending on whether the contract is a savings contract.
     *
     * @param contract the contract that is viewed.
     */
    private void trackContractView(@NonNull Contract contract)
    {
        // Savings contracts send one savings-specific event. All other contracts send the
        // transaction-overview event and also a StateTracker action keyed by the enum's key, with
        // no extra data.
        if (contract.isSavings())
        {
            analytics.trackScreenAction(new AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsOverviewSelfserviceButtonEvent());
        }
        else
        {
            analytics.trackScreenAction(new AnalyticsEvents.ActionEvents.MpayAction.TransactionOverviewSelfserviceButtonEvent());
            trackingService.trackAction(AnalyticsActionCase.MUTATIONS_OVERVIEW_SELF_SERVICE_BUTTON.getKey(), null);
        }
    }
}

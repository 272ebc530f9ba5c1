package util.products

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.digitalshop.categories.DigitalShopCategoriesActivity
import com.calrinor.nl.mobile.payments.modules.products.account.ProductAccountDetailsActivity
import com.calrinor.nl.mobile.payments.modules.products.creditcard.ManageCreditCardActivity
import com.calrinor.nl.mobile.payments.modules.products.insurance.TravelInsuranceDetailsActivity
import com.calrinor.nl.mobile.payments.modules.products.liability.LiabilityInsuranceDetailsActivity
import com.calrinor.nl.mobile.payments.modules.products.loan.LoanActivity
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.MortgageDashboardActivity
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.models.data.result.AgreementCategory
import com.google.firebase.analytics.FirebaseAnalytics
import util.livedata.SingleEvent

/**
 * Navigates to a [Product], either whether it is an [Agreement] or a [Link2]
 */
class ProductNavigator(
    private val tealiumTracker: Analytics,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val toggleConfig: FeatureToggleChecker
) {

    /**
     * Observable Intents that allow [Fragment]s to navigate to different {@link Activity}s
     */
    val navigationEvents = SingleEvent<Intent>()

    /**
     * A null agreement, a null category or an unmatched category opens nothing and emits no event.
     */
    fun openAgreement(activity: Context, agreement: Agreement?) {
        if (agreement != null) {

            // Retrieve the Activity intent to navigate to
            agreement.category?.let { category ->
                var intent: Intent? = null

                when (category) {
                    AgreementCategory.PAYMENTACCOUNT, AgreementCategory.SAVINGSACCOUNT -> {
                        intent = resolveAgreementIntent(activity, agreement)
                    }
                    AgreementCategory.MORTGAGES -> {
                        intent =
                            MortgageDashboardActivity.getStartIntent(activity, agreement)
                    }
                    // Insurances that are neither long travel nor liability leave the intent null,
                    // so no screen opens.
                    AgreementCategory.INSURANCES -> {
                        if (agreement.isTravelInsuranceLong()) {
                            intent =
                                TravelInsuranceDetailsActivity.getStartIntent(activity, agreement)
                        } else if (agreement.isLiabilityInsurance()) {
                            intent =
                                LiabilityInsuranceDetailsActivity.getStartIntent(
                                    activity,
                                    agreement
                                )
                        }
                    }
                    AgreementCategory.CREDITCARDS -> {
                        intent =
                            ManageCreditCardActivity.getStartIntent(activity,agreement)
                    }
                    else -> { }
                }

                // Only non-null intents are posted, so observers never receive null from this
                // method.
                intent?.let {
                    navigationEvents.value = it
                }
            }
        }
    }

    /**
     * Takes in a [Link2.Native], sets its intent to the nav events to be consumed on the view
     * and tracks its event
     */
    fun openProductLink(productLink: Link2.Native) {
        // The intent is posted first and the link's Tealium event is tracked afterwards, on every
        // call.
        navigationEvents.value = productLink.intent
        tealiumTracker.trackScreenAction(productLink.tealiumAnalyticsEvent)
    }

    /**
     * Opens the Digital Shop
     * @param activity the Context used to build the Intent
     */
    fun openDigitalShop(activity: Context) {
        // The click is logged to Firebase, with no parameters, and to Tealium before the shop
        // intent is posted.
        firebaseAnalytics.logEvent("android_request_product_clicked", null)
        tealiumTracker.trackScreenAction(AnalyticsEvents.ProductEvents.ProdActionEvents.DigitalShopEvent())
        navigationEvents.value = DigitalShopCategoriesActivity.getStartIntent(activity)
    }

    /**
     * Builds an [Intent] to an [Activity]. By default, it wil return an [ProductAccountDetailsActivity] Intent,
     * otherwise it will return a [LoanActivity] intent when the personal loan feature is turned on.
     */
    private fun resolveAgreementIntent(context: Context, agreement: Agreement): Intent {
        val intent: Intent

        // The toggle is read on every call, so changing it switches the target screen without
        // rebuilding this navigator.
        intent = if (toggleConfig.isPersonalLoan()) {
            val dummyLoanId = "69500088"
            LoanActivity.createIntent(context, dummyLoanId)
        } else {
            ProductAccountDetailsActivity.getStartIntent(context, agreement)
        }

        return intent
    }
}

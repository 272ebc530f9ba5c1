/*
 * Shows a credit card agreement's product name, holder name, number and logo, and opens an
 * external card web page when the action button is tapped. putAgreement stores the Agreement as a
 * parcelable under "EXTRA_PARAM_CREDIT_CARD", and onViewCreated reads it back under that key
 * before populateView fills the views. A tap records an analytics action and event, then launches
 * the page. Each resume records a screen state and a view event.
 */
package com.calrinor.nl.mobile.payments.modules.products.creditcard

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import androidx.core.content.res.ResourcesCompat
import util.parcel.ContextUtils
import util.product.AgreementItem

/**
 * Handles the Details that are shown for a Credit card account.
 */
class CreditCardManageFragment : BaseFragment() {
    /**
     * Each view property looks its view up again on every access through requireView, so reading
     * one before onViewCreated or after the view is destroyed throws.
     */
    private val creditcard_account_header: MaterialToolbar get() = requireView().findViewById(R.id.creditcard_account_header)
    private val creditcard_logo: LogoView get() = requireView().findViewById(R.id.creditcard_logo)
    private val creditcard_account_holder_name: TextView get() = requireView().findViewById(R.id.creditcard_account_holder_name)
    private val creditcard_account_number: TextView get() = requireView().findViewById(R.id.creditcard_account_number)
    private val creditcard_action_button: Button get() = requireView().findViewById(R.id.creditcard_action_button)

    private var presenter: CreditCardMarker? = null
    private var agreement: Agreement? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = DefaultCreditCard()
        // This is null when the arguments lack the key, and the text fields then receive null
        // through the safe calls in populateView.
        agreement = requireArguments().getParcelable("EXTRA_PARAM_CREDIT_CARD")
        populateView()
    }

    private fun populateView() {
        creditcard_account_header.title = agreement?.product?.productName
        creditcard_account_holder_name.text = agreement?.agreementHolderName
        creditcard_account_number.text = agreement?.identificationNumber
        val agreementItem = AgreementItem(agreement)
        // The logo placeholder drawable is loaded from the icon resource that AgreementItem
        // exposes for this agreement.
        val drawable = ResourcesCompat.getDrawable(requireContext().resources, agreementItem.iconRes, null)
        creditcard_logo.loadLogoPlaceholder(drawable, agreementItem.toContract(agreement))
        creditcard_action_button.setOnClickListener { openIcsWebsite() }
    }

    /**
     * Tracking is called first, then the fixed account-overview page is opened through
     * ContextUtils.
     */
    private fun openIcsWebsite() {
        trackIcsClick()
        ContextUtils.openUrl(requireActivity(), "https://www.icscards.nl/calrinor/mijn/overview")
    }

    private fun trackIcsClick() {
        trackAction(AnalyticsActionCase.PRODUCTS_GO_TO_ICS)
        trackEvent(AnalyticsEvents.ProductEvents.ProdActionEvents.OpenCreditCardOnlineEvent())
    }

    override fun onResumed() {
        trackState(AnalyticsStateCase.PRODUCTS_CREDIT_CARD_DETAILS)
        trackEvent(AnalyticsEvents.ProductEvents.ProductViewEvents.CreditCardDetailsEvent())
    }

    override fun getLayoutId(): Int = R.layout.self_service_creditcards_manage_fragment

    companion object {
        /**
         * Creates a new instance of the fragment.
         */
        fun newInstance(args: Bundle) = CreditCardManageFragment().apply { arguments = args }

        /**
         * Reuses the given Bundle when there is one, or creates a new one when args is null. It
         * adds the agreement under the key that onViewCreated reads, and the result is meant for
         * newInstance.
         */
        fun putAgreement(args: Bundle?, agreement: Agreement): Bundle {
            val result = args ?: Bundle()
            return result.apply {
                putParcelable("EXTRA_PARAM_CREDIT_CARD", agreement)
            }
        }
    }
}

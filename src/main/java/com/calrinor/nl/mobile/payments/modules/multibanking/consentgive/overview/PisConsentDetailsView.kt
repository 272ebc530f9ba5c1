/*
 * Shows the details of a payment-initiation consent: the payer account name, the grouped account
 * number, the formatted amount, and the optional description, reference and execution date. bind
 * runs the base binding first, then rejects any other consent type and fills the views from the
 * PaymentInitiation data. Optional fields that are null or empty have both their label and their
 * value hidden.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import util.accountcard.AmountFormatter
import util.extensions.setGone
import util.viewbinding.bindView

class PisConsentDetailsView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConsentWidgetBase(context, attrs, defStyleAttr) {
    init {
        // The layout is inflated into this view so that the ids bound below are found among its
        // children.
        inflate(context, R.layout.multibanking_consentgive_overview_pis_layout, this)
    }

    private val paymentAccountNameText: TextView by bindView(R.id.multibanking_consentgive_overview_payment_account_name_text)
    private val descriptionTagText: TextView by bindView(R.id.multibanking_consentgive_overview_description_tag_text)
    private val paymentAccountNumberText: TextView by bindView(R.id.multibanking_consentgive_overview_payment_account_number_text)
    private val paymentAccountBalanceText: TextView by bindView(R.id.multibanking_consentgive_overview_payment_account_balance_text)
    private val descriptionText: TextView by bindView(R.id.multibanking_consentgive_overview_description_value_text)
    private val referenceTagText: TextView by bindView(R.id.multibanking_consentgive_overview_reference_tag_text)
    private val referenceText: TextView by bindView(R.id.multibanking_consentgive_overview_reference_value_text)
    private val executionDateTagText: TextView by bindView(R.id.multibanking_consentgive_overview_execution_date_tag_text)
    private val executionDateText: TextView by bindView(R.id.multibanking_consentgive_overview_execution_date_value_text)

    override fun bind(accountClickListener: () -> Unit, consentData: ConsentData) {
        super.bind(accountClickListener, consentData)

        // Any other psd2Type, for example AccountInformation, throws IllegalArgumentException
        // after the base bind has already run.
        if(consentData.psd2Type !is ConsentOverviewState.PaymentInitiation) {
            throw IllegalArgumentException("This widget has to be used only with psd2Type.PIS")
        }

        val pis = consentData.psd2Type as ConsentOverviewState.PaymentInitiation

        // The header text depends only on whether the consent covers multiple accounts.
        headerText.text = context.getString(
            if (consentData.multipleAccounts) R.string.multiBanking_label_multipleAccountsPaymentDetailsHeader
            else R.string.multiBanking_label_singleAccountPaymentDetailsHeader
        )
        paymentAccountNameText.text = pis.accountName
        paymentAccountNumberText.text = CardNumberFormatter.groupInFours(pis.accountNumber)
        // The amount is turned into a string and parsed together with the currency, so the
        // formatter receives an Amount rather than the raw number.
        paymentAccountBalanceText.text = AmountFormatter.format(Amount.parse(pis.amount.toString(), pis.currency))

        // Each optional field is handled the same way: null or empty text hides both the label and
        // the value, and any other text is shown as is.
        if (pis.description.isNullOrEmpty()) {
            descriptionTagText.setGone()
            descriptionText.setGone()
        } else {
            descriptionText.text = pis.description
        }

        if (pis.reference.isNullOrEmpty()) {
            referenceTagText.setGone()
            referenceText.setGone()
        } else {
            referenceText.text = pis.reference
        }

        if (pis.executionDateFormatted.isNullOrEmpty()) {
            executionDateTagText.setGone()
            executionDateText.setGone()
        } else {
            executionDateText.text = pis.executionDateFormatted
        }
    }
}

/*
 * Shows the details of an account information consent. It inflates its own layout and lets
 * ConsentWidgetBase fill the account card and third-party name. It then sets the header, duration
 * and scope from the AccountInformation state. bind must get a ConsentData whose psd2Type is
 * AccountInformation.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.viewbinding.bindView

class AisConsentWidget(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConsentWidgetBase(context, attrs, defStyleAttr) {
  private val durationText: TextView by bindView(R.id.multibanking_consentgive_overview_duration_permission_value_text)
  private val scopeText: TextView by bindView(R.id.multibanking_consentgive_overview_scope_value_text)

  init {
    inflate(context, R.layout.multibanking_consentgive_overview_ais_layout, this)
  }

  /**
   * Base bind runs first, so the account card, its click listener and the third-party text are
   * already set when a wrong psd2Type throws IllegalArgumentException.
   */
  override fun bind(accountClickListener: () -> Unit, consentData: ConsentData) {
    super.bind(accountClickListener, consentData)

    if (consentData.psd2Type !is ConsentOverviewState.AccountInformation) throw IllegalArgumentException("This widget has to be used only with psd2Type.AIS")
    val ais = consentData.psd2Type as ConsentOverviewState.AccountInformation


    // The header wording follows multipleAccounts, and both variants take the third-party name as
    // format argument.
    headerText.text = context.getString(if (consentData.multipleAccounts) R.string.multiBanking_label_multipleAccountsConsentDetailsHeader
    else R.string.multiBanking_label_singleAccountConsentDetailsHeader, consentData.thirdPartyName)

    durationText.text = context.getString(R.string.multiBanking_label_days_format, ais.durationFormatted)
    scopeText.text = ais.scopeDescription
  }
}

/*
 * Base of the consent detail widgets. It binds the header, account card and third-party views,
 * which must come from the layout each subclass inflates. Its bind fills the account card and
 * third-party name. headerText stays public and is filled by the subclasses after they call
 * super.bind.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import util.viewbinding.bindView

abstract class ConsentWidgetBase(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {
  val headerText: TextView by bindView(R.id.multibanking_consentgive_overview_header_text)
  private val accountWidget: AccountWidget by bindView(R.id.multibanking_consentgive_overview_account_widget)
  private val thirdPartyText: TextView by bindView(R.id.multibanking_consentgive_overview_third_party_value_text)

  open fun bind(accountClickListener: () -> Unit, consentData: ConsentData) {
    // The listener is set before bindAccount, which disables the card when multipleAccounts is
    // false.
    accountWidget.setOnClickListener { accountClickListener() }

    accountWidget.bindAccount(consentData.permissibleAccount, consentData.multipleAccounts)
    thirdPartyText.text = consentData.thirdPartyName
  }
}

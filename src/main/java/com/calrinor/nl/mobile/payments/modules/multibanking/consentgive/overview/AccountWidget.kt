/*
 * Shows one permissible account as a card with a placeholder logo, holder name, display name,
 * formatted account number and formatted balance. The card inflates its own content layout in
 * init, and the view fields resolve their ids inside that layout, so bindAccount works only after
 * construction. ConsentWidgetBase calls bindAccount with its multipleAccounts flag as enabled.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.PermissibleAccount
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import util.accountcard.AmountFormatter
import util.viewbinding.bindView

class AccountWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = 0
) : CardView(context, attrs, defStyle) {
  private val contractLogoView: LogoView by bindView(R.id.account_logo)
  private val contractName: TextView by bindView(R.id.account_name)
  private val contractType: TextView by bindView(R.id.account_type)
  private val contractAccountNumber: TextView by bindView(R.id.account_number)
  private val contractBalance: TextSwitcher by bindView(R.id.account_balance)
  private val accountChangeButton: View by bindView(R.id.account_change_button)

  init {
    inflate(context, R.layout.account_overview_item_content, this)
  }

  fun bindAccount(account: PermissibleAccount, enabled: Boolean) {
    contractLogoView.setPlaceholder(R.drawable.core_icon_placeholder_grey_layer_big)
    contractName.text = account.accountHolderName
    contractType.text = account.accountDisplayName
    contractAccountNumber.text = CardNumberFormatter.groupInFours(account.accountNumber)
    // The balance is turned into a string and parsed back into an Amount together with the account
    // currency, so AmountFormatter receives a value that carries its currency.
    contractBalance.setText(AmountFormatter.format(amount = Amount.parse(account.balance.toString(), account.currency)))

    // With enabled false, for example a consent for a single account, the change button is hidden
    // and the card is disabled.
    accountChangeButton.isVisible = enabled
    isEnabled = enabled
  }
}

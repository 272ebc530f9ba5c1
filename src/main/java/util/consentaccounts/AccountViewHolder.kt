/*
 * Binds one selectable consent account into a list row: the row's selected flag mirrors the item,
 * and the logo placeholder, holder name, display name, grouped account number and formatted
 * balance come from the wrapped account. The child views are looked up by id through bindView, so
 * bind can run again on a recycled row and overwrites each field it sets.
 */
package util.consentaccounts

import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import util.accountcard.AmountFormatter
import util.consentrepository.SelectablePermissibleAccount
import util.delegate.DelegateViewHolder
import util.viewbinding.bindView

class AccountViewHolder(itemView: View) : DelegateViewHolder<SelectablePermissibleAccount>(itemView) {

    private val contractLogoView by bindView<LogoView>(R.id.account_logo)
    private val contractName by bindView<TextView>(R.id.account_name)
    private val contractType by bindView<TextView>(R.id.account_type)
    private val contractAccountNumber by bindView<TextView>(R.id.account_number)
    private val contractBalance by bindView<TextSwitcher>(R.id.account_balance)

    override fun bind(item: SelectablePermissibleAccount) {
        with(itemView) {
            // The selected state is set on every bind, so a recycled row never keeps a previous
            // item's selection.
            isSelected = item.selected
            val account = item.permissibleAccount

            contractLogoView.setPlaceholder(R.drawable.core_placeholder_profilemedium) 
            contractName.text = account.accountHolderName
            contractType.text = account.accountDisplayName
            contractAccountNumber.text = CardNumberFormatter.groupInFours(account.accountNumber)

            // The balance is turned into a string and parsed into an Amount with the account's own
            // currency before it is formatted.
            val balanceString = AmountFormatter.format(Amount.parse(account.balance.toString(), account.currency))
            contractBalance.setText(balanceString)
        }
    }
}

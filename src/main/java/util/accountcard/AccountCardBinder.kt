/*
 * Fills an account card view from one Contract: logo, title, subtitle, number, the text in the
 * balance TextSwitcher and an accessibility description for the whole card. The balance switcher's
 * in and out animations are picked from a shared, mutable list of pending updates, and bind
 * removes the entry it uses, so each update drives at most one bind. The four slide animations are
 * loaded on the first bind and then kept on the binder, so one instance can be reused across many
 * cards.
 */
package util.accountcard

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdateReason
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.session.util.AccountDescriptionFormatter
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import util.accessibility3.formatAmountDescription
import util.accounts2.ContractPresenter2
import androidx.core.content.res.ResourcesCompat

internal class AccountCardBinder {

    private var slideOutUpAnimation: Animation? = null
    private var slideInUpAnimation: Animation? = null
    private var slideOutDownAnimation: Animation? = null
    private var slideInDownAnimation: Animation? = null

    fun bind(context: Context, view: View, contract: Contract, updates: MutableList<ContractUpdate>?) {
        // The cached animations outlive this call, so they are loaded with the application context
        // rather than the one passed in.
        val bindingContext = context.applicationContext
        loadAnimations(bindingContext)
        val accountLogo = view.findViewById<View>(R.id.account_logo) as LogoView
        val accountName = view.findViewById<View>(R.id.account_name) as TextView
        val accountSubname = view.findViewById<View>(R.id.account_type) as TextView
        val accountNumber = view.findViewById<View>(R.id.account_number) as TextView
        val balanceLabel = view.findViewById<View>(R.id.account_balance) as TextSwitcher
        val contractPresenter = ContractPresenter2()
        accountLogo.loadLogoPlaceholder(loadLogoDrawable(context.resources, contractPresenter.getProductIcon(contract)), contractPresenter.getProductDetails(contract))
        accountNumber.text = contractPresenter.getProductSubtitle(contract)
        accountName.text = contractPresenter.getProductLabel(context.resources, contract)
        accountSubname.text = contractPresenter.getContractName(context.resources, contract)
        // The switcher shows the presenter's expiry text, not a balance; the accessibility
        // description built below uses the balance amount instead.
        balanceLabel.setText(contractPresenter.getExpiryText(context.resources, contract))
        if (contractPresenter.isNotPending(contract)) {
            balanceLabel.visibility = View.VISIBLE
        } else {
            balanceLabel.visibility = View.GONE
        }
        // Expired contracts get no animation, and findUpdateReason is skipped for them, so any
        // update queued for such a contract stays in the list.
        if (!contract.isExpired) {
            val reason = findUpdateReason(contract, updates)
            setBalanceAnimations(balanceLabel, reason)
        } else {
            setBalanceAnimations(balanceLabel, ContractUpdateReason.NONE)
        }
        updateContentDescription(view, context, contractPresenter, contract)
    }

    private fun updateContentDescription(view: View, context: Context, contractPresenter: ContractPresenter2, contract: Contract) {
        val descriptionFormatter = AccountDescriptionFormatter()
        // Any null piece becomes an empty string before formatting, so the description is still
        // built when a label or the balance text is missing.
        val cardDescription = descriptionFormatter.formatAccountDescription(context.resources, contractPresenter.getProductLabel(context.resources, contract)
                ?: "", contractPresenter.getContractName(context.resources, contract) ?: "",
                contractPresenter.getProductSubtitle(contract) ?: "", formatAmountDescription(context.resources,
                contract.balanceAmount) ?: "")
        view.contentDescription = cardDescription
    }

    private fun loadAnimations(context: Context) {
        // Reloads all four if any is missing; after one successful load none are null, so later
        // binds reuse the same objects.
        if (slideOutUpAnimation == null || slideInUpAnimation == null || slideOutDownAnimation == null || slideInDownAnimation == null) {
            slideOutUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_up)
            slideInUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
            slideOutDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down)
            slideInDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_down)
        }
    }

    // Consumes the pending update for this contract, if there is one
    private fun findUpdateReason(contract: Contract, updates: MutableList<ContractUpdate>?): ContractUpdateReason {
        // A null list yields NONE. Only the first match is removed, so a second update for the
        // same contract is left for a later bind.
        if (updates != null) {
            for (i in updates.indices) {
                val update = updates[i]
                if (Contract.isSameContract(update.contract, contract)) {
                    // Removing while iterating by index is fine here because the method returns
                    // straight after.
                    updates.removeAt(i)
                    return update.reason
                }
            }
        }
        return ContractUpdateReason.NONE
    }

    private fun setBalanceAnimations(switcher: TextSwitcher, reason: ContractUpdateReason) {
        val inAnim: Animation?
        val outAnim: Animation?
        when (reason) {
            ContractUpdateReason.BALANCE_DOWN -> {
                inAnim = slideInDownAnimation
                outAnim = slideOutDownAnimation
            }
            ContractUpdateReason.BALANCE_UP -> {
                inAnim = slideInUpAnimation
                outAnim = slideOutUpAnimation
            }
            else -> {
                outAnim = null
                inAnim = outAnim
            }
        }
        switcher.inAnimation = inAnim
        switcher.outAnimation = outAnim
    }

    /**
     * A null theme is passed, so theme attributes in the drawable are not resolved against any
     * theme.
     */
    private fun loadLogoDrawable(resources: Resources, resourceId: Int): Drawable? {
        return ResourcesCompat.getDrawable(resources, resourceId, null)
    }
}

package util.accountcard

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.accounts2.ContractPresenter2

/**
 * Binds account cards and gives the placeholder logos that a LogoView shows until the real logo of the
 * account has loaded.
 */
object ContractViewBinder {

    @JvmStatic
    @DrawableRes
    fun placeholderIconRes(contract: Contract?): Int = ContractPresenter2().getProductIcon(contract)

    @JvmStatic
    fun bindContract(context: Context, view: View, contract: Contract, updates: MutableList<ContractUpdate>?) {
        AccountCardBinder().bind(context, view, contract, updates)
    }

    /** Placeholder for the counter account of a mutation or payment row. */
    @JvmStatic
    fun logoForAccount(resources: Resources, item: Any?): Drawable? =
        ResourcesCompat.getDrawable(resources, R.drawable.core_icon_placeholder_grey_layer_big, null)

    @JvmStatic
    fun smallLogo(resources: Resources, accountNumber: String?, name: String?): Drawable? =
        ResourcesCompat.getDrawable(resources, R.drawable.core_icon_placeholder_grey_layer_big, null)

    @JvmStatic
    fun bigLogo(resources: Resources, accountNumber: String?, name: String?): Drawable? =
        ResourcesCompat.getDrawable(resources, R.drawable.core_icon_placeholder_grey_layer_very_big, null)
}

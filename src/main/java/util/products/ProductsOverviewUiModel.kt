/*
 * Holds the products overview screen's content: string-resource headers for links and agreements,
 * both lists, and a Google Pay flag.
 */
package util.products

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement

interface ProductsOverviewUiModel{

    @get:StringRes
    val linksHeaderResId: Int

    val links: List<Link2>

    @get:StringRes
    val productsHeaderResId: Int

    val products: List<Agreement>

    val isGooglePayEnabled : Boolean
}

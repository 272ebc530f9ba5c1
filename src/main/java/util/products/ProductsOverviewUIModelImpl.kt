package util.products

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement

/**
 * Default implementation for [ProductsOverviewUiModel], uses Kotlin
 * Data Class to reduce boilerplate.
 */
internal data class ProductsOverviewUIModelImpl(
    override val linksHeaderResId: Int,
    override val links: List<Link2>,
    override val productsHeaderResId: Int,
    override val products: List<Agreement>,
    override val isGooglePayEnabled : Boolean
) : ProductsOverviewUiModel

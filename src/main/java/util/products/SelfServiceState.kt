/*
 * Models the three states the self-service overview emits: loading, products to show, or a server
 * error that carries its exception.
 */
package util.products

import com.eldevex.framework.error.exception.ServerDataException

sealed class SelfServiceState {
    object Loading : SelfServiceState()
    data class OnShowProducts(val productsUIModel: ProductsOverviewUiModel) : SelfServiceState()
    data class OnShowError(val exception: ServerDataException) : SelfServiceState()
}

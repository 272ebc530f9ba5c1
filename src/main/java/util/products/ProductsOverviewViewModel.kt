package util.products

import android.os.Bundle
import androidx.lifecycle.LiveData

/**
 * Boundary layer interface to be used by Views that will be displaying a list of Links and products
 */
interface ProductsOverviewViewModel {
    /**
     * The [SelfServiceState] that Views can observe on
     */
    val viewState: LiveData<SelfServiceState>

    val title: String?
    /**
     * Triggered when the screen is created
     */
    fun onCreated()

    val isNewCopyEnabled: Boolean


    fun refresh()

    fun restoreState(savedInstanceState: Bundle?)


    fun onStart()

    fun onDebitCardClicked()

    fun onGooglePayClicked()

    fun onCreditCardClicked()


}

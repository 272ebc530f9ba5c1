package util.contact

import util.moccamodel.MoccaContactInfoUiModel
import util.moccamodel.MoccaRetailContactInfoUiModel

/**
 * Representing current state of Mocca Contact data availability.
 */
sealed class ContactAvailability {
    /**
     * Loading and Unavailable are singletons with no data, and only the two Available states carry
     * a contact info model.
     */
    object Loading : ContactAvailability()

    object Unavailable : ContactAvailability()

    /**
     * Non-retail contact info is available.
     */
    data class NonRetailAvailable(val moccaContactInfo: MoccaContactInfoUiModel) : ContactAvailability()

    /**
     * Retail contact info is available.
     */
    data class RetailAvailable(val moccaRetailContactInfo: MoccaRetailContactInfoUiModel) : ContactAvailability()
}

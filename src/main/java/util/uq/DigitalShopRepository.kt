/*
 * Declares the digital shop data source: both calls return LiveData of a Resource, one with
 * category items and one with the products of a named file.
 */
package util.uq

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.digitalshop.categories.DigitalShopCategoryItemData
import com.calrinor.nl.mobile.payments.modules.digitalshop.products.DigitalShopProductItemData
import util.reload.Resource

interface DigitalShopRepository {

    fun isAvailable(): LiveData<Resource<List<DigitalShopCategoryItemData>>>

    fun getProducts(fileName: String): LiveData<Resource<List<DigitalShopProductItemData>>>
}

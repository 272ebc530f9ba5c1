/*
 * Fetches the digital shop category list, or a named product list, as JSON from remote
 * configuration over HTTPS_PRIVATE. Each public method creates a MutableLiveData set to Loading
 * and passes an ExceptionlessTask and a callback to the inherited fetchInstructionAsync. The task
 * builds a GET request carrying the current language code and parses the body into a list. The
 * callback writes Success or Error into that same LiveData, so observers see Loading until one of
 * them runs.
 */
package util.ur

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.data.dao.impl.NetworkDataSource
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NewDefaultHttpValidator
import com.calrinor.nl.mobile.payments.modules.digitalshop.categories.DigitalShopCategoryItemData
import com.calrinor.nl.mobile.payments.modules.digitalshop.products.DigitalShopProductItemData
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.threading.ThreadManager
import util.task2.ExceptionlessTask
import util.handler.StandardResultHandler
import util.service.ServiceArguments
import util.service.ServiceEndpoint
import util.json4.JsonListParser
import util.reload.Resource
import util.uq.DigitalShopRepository

class DigitalShopRepositoryImpl (private val functionalitiesFileAccessDao: NetworkDataSource) : ThreadManager(), DigitalShopRepository  {

    override fun isAvailable(): LiveData<Resource<List<DigitalShopCategoryItemData>>> {
        val result = MutableLiveData<Resource<List<DigitalShopCategoryItemData>>>()
        // Assigning value uses setValue, so this method must be called on the main thread.
        result.value = Resource.Loading(true)

        // The handler holds the same LiveData that is returned, which is how the task's outcome
        // reaches the caller.
        val handler = CategoriesCallback(result)
        fetchInstructionAsync(object : ExceptionlessTask<List<DigitalShopCategoryItemData>> {
            override fun execute(): List<DigitalShopCategoryItemData> {
                return loadCategories()
            }

            private fun loadCategories(): List<DigitalShopCategoryItemData> {
                val dao = functionalitiesFileAccessDao
                val arguments = ServiceArguments.newGet()
                // The endpoint path contains a {language} placeholder of the same name as this
                // parameter.
                arguments.addMethodParam("language", dao.languageManager.language.toCodeValue())
                val parser = JsonListParser(DigitalShopCategoryItemData::class.java, dao.moshi)
                val request = AbnHttpRequest(
                    ServiceEndpoint(
                        NetworkProtocol.HTTPS_PRIVATE,
                        "mobileremoteconfigurations/mobielbankieren/{language}/" + "digitalshop/productCategoriesDefault.json"
                    ), arguments
                )
                // A null parsed value becomes an empty list, so the caller gets Success with no
                // categories rather than an Error.
                return dao.httpManager.execute(request, parser, NewDefaultHttpValidator()).value.orEmpty()
            }
        }, handler)

        return result
    }

    override fun getProducts(fileName: String): LiveData<Resource<List<DigitalShopProductItemData>>> {
        val result = MutableLiveData<Resource<List<DigitalShopProductItemData>>>()
        result.value = Resource.Loading(true)

        val handler = ProductsCallback(result)
        fetchInstructionAsync(object : ExceptionlessTask<List<DigitalShopProductItemData>> {
            override fun execute(): List<DigitalShopProductItemData> {
                return loadProducts()
            }

            private fun loadProducts(): List<DigitalShopProductItemData> {
                // For example, fileName "games" gives "digitalshop/games.json", so the endpoint is
                // "mobileremoteconfigurations/mobielbankieren/{language}/digitalshop/games.json".
                val path = buildPath(fileName)
                val dao = functionalitiesFileAccessDao
                val arguments = ServiceArguments.newGet()
                arguments.addMethodParam("language", dao.languageManager.language.toCodeValue())
                val parser = JsonListParser(DigitalShopProductItemData::class.java, dao.moshi)
                val request = AbnHttpRequest(
                    ServiceEndpoint(
                        NetworkProtocol.HTTPS_PRIVATE,
                        "mobileremoteconfigurations/mobielbankieren/{language}/" + path
                    ), arguments
                )
                // As for categories, a null parsed value becomes Success with an empty list.
                return dao.httpManager.execute(request, parser, NewDefaultHttpValidator()).value.orEmpty()
            }
        }, handler)
        return result
    }

    private fun buildPath (fileName : String) : String = "digitalshop/${fileName}.json"

    /**
     * Also sets the value with setValue, so onResult and onError must be invoked on the main
     * thread.
     */
    class ProductsCallback(private val result: MutableLiveData<Resource<List<DigitalShopProductItemData>>>) :
        StandardResultHandler<List<DigitalShopProductItemData>> {

        override fun onResult(products: List<DigitalShopProductItemData>) {
            result.value = Resource.Success(products)
        }

        override fun onError(e: ServerDataException) {
            // The exception travels inside Resource.Error, so observers must check the Resource
            // type instead of catching anything.
            result.value = Resource.Error(e)
        }
    }

    /**
     * Mirrors ProductsCallback for the category list, with the same main-thread requirement.
     */
    class CategoriesCallback(private val result: MutableLiveData<Resource<List<DigitalShopCategoryItemData>>>) :
        StandardResultHandler<List<DigitalShopCategoryItemData>> {

        override fun onResult(categories: List<DigitalShopCategoryItemData>) {
            result.value = Resource.Success(categories)
        }

        override fun onError(e: ServerDataException) {
            result.value = Resource.Error(e)
        }
    }

    companion object

}

/*
 * Reads a JSON file bundled in the app's assets and parses it with Moshi into a CountryList.
 * loadCountryList reads the asset text first, then parses it. A read error or a parse error
 * becomes a CLIENT-type ServerDataException.
 */
package util.onboarding

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException

class CountryListLoader constructor(
    private val context: Context
) {
    @Throws(ServerDataException::class)
    fun loadCountryList(): CountryList = parseCountryList(readAsset(COUNTRY_LIST_FILE_PATH_AND_NAME)) ?: CountryList(emptyList())

    @Throws(ServerDataException::class)
    private fun readAsset(fileName: String): String =
        try { context.assets.open(fileName).bufferedReader().use { it.readText() } } catch (e: IOException) { throw ServerDataException(IceException.IceExceptionType.CLIENT) }

    @Throws(ServerDataException::class)
    private fun parseCountryList(json: String): CountryList? =
        try { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CountryList::class.java).fromJson(json) } catch (e: Exception) { throw ServerDataException(IceException.IceExceptionType.CLIENT) }

    companion object {
        private const val COUNTRY_LIST_FILE_PATH_AND_NAME = "cob_country_list.json"
    }
}

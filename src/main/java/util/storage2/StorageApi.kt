/*
 * Retrofit contract for the Genesys storage proxy, with every call returning a CommonApiResult
 * wrapper. Writes are form-url-encoded POSTs, while reading and clearing use GET and DELETE on the
 * same base path. saveStorage and updateLastReadIndex hit the identical path and differ only in
 * the form field they send.
 */
package util.storage2

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.StorageFetchAllResponse

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import util.result.CommonApiResult

interface StorageApi {

    @POST("proxy/gms/genesys/1/storage/custom")
    @FormUrlEncoded
    suspend fun saveCustomStorage(@Field("secureKey") secureKey: String): CommonApiResult<Any>

    @GET("proxy/gms/genesys/1/storage")
    suspend fun fetchStorage(): CommonApiResult<StorageFetchAllResponse>

    @POST("proxy/gms/genesys/1/storage")
    @FormUrlEncoded
    suspend fun saveStorage(@Field("secureKey") secureKey: String): CommonApiResult<Any>

    @DELETE("proxy/gms/genesys/1/storage")
    suspend fun deleteStorage(): CommonApiResult<Any>

    /**
     * Same endpoint as saveStorage; the index travels as a string form field.
     */
    @POST("proxy/gms/genesys/1/storage")
    @FormUrlEncoded
    suspend fun updateLastReadIndex(@Field("lastReadIndex") lastReadIndex: String): CommonApiResult<Any>

    companion object

}

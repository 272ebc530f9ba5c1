package util.storage2

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.StorageFetchAllResponse

import util.bfu.b
import util.bfu.c_2
import util.bfu.e
import util.bfu.f
import util.bfu.o
import util.result.CommonApiResult

interface StorageApi {

    @o(a = "proxy/gms/genesys/1/storage/custom")
    @e
    suspend fun saveCustomStorage(@c_2(a = "secureKey") secureKey: String): CommonApiResult<Any>

    @f(a = "proxy/gms/genesys/1/storage")
    suspend fun fetchStorage(): CommonApiResult<StorageFetchAllResponse>

    @o(a = "proxy/gms/genesys/1/storage")
    @e
    suspend fun saveStorage(@c_2(a = "secureKey") secureKey: String): CommonApiResult<Any>

    @b(a = "proxy/gms/genesys/1/storage")
    suspend fun deleteStorage(): CommonApiResult<Any>

    /**
     * Shares its path with saveStorage. Only the field name, lastReadIndex instead of secureKey,
     * tells the two calls apart. The index is sent as text.
     */
    @o(a = "proxy/gms/genesys/1/storage")
    @e
    suspend fun updateLastReadIndex(@c_2(a = "lastReadIndex") lastReadIndex: String): CommonApiResult<Any>

    companion object

}

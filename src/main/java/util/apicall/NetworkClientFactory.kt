package util.apicall

import retrofit2.Retrofit

/**
 * Hands out the app's REST client, from which the repositories create their API services.
 */
class NetworkClientFactory(private val retrofit: Retrofit) {
    fun createRestClient(): Retrofit = retrofit
}

/*
 * Retrofit contract for the Genesys CometD proxy endpoints, all as suspend POST calls whose paths
 * resolve against the Retrofit base URL. Each call sends a list of request items as the body and
 * returns a list of matching response items, following the Bayeux practice of batching messages in
 * JSON arrays. In the Bayeux protocol a handshake comes first and yields the client id that later
 * connect, publish and disconnect messages carry.
 */
package util.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.CometDRequestItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.ConnectRequestItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.DisconnectRequestItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.HandshakeRequestItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.CometDResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.ConnectResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.DisconnectResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.HandshakeResponseItem

import retrofit2.http.Body
import retrofit2.http.POST

interface CometDService {
    /**
     * Opens the session; the returned items carry the handshake outcome.
     */
    @POST("proxy/gms/genesys/cometd/handshake")
    suspend fun handshake(@Body items: List<HandshakeRequestItem>): List<HandshakeResponseItem>

    /**
     * Returns a list of connect items, from which message data is read.
     */
    @POST("proxy/gms/genesys/cometd/connect")
    suspend fun connect(@Body items: List<ConnectRequestItem>): List<ConnectResponseItem>

    /**
     * Generic channel endpoint for CometD requests that are not handshake, connect or disconnect.
     */
    @POST("proxy/gms/genesys/cometd")
    suspend fun sendCometD(@Body items: List<CometDRequestItem>): List<CometDResponseItem>

    /**
     * Ends the session opened by handshake.
     */
    @POST("proxy/gms/genesys/cometd/disconnect")
    suspend fun disconnect(@Body items: List<DisconnectRequestItem>): List<DisconnectResponseItem>
}

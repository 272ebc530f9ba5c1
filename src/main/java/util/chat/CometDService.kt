package util.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.CometDRequestItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.ConnectRequestItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.DisconnectRequestItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.HandshakeRequestItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.CometDResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.ConnectResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.DisconnectResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.HandshakeResponseItem

import util.bfu.a
import util.bfu.o

/**
 * Endpoints for the CometD exchange. A handshake must succeed first, because its reply holds the
 * client id that connect, publish and disconnect messages send back.
 */
interface CometDService {
    @o(a = "proxy/gms/genesys/cometd/handshake")
    suspend fun handshake(@a items: List<HandshakeRequestItem>): List<HandshakeResponseItem>

    /**
     * Lists in and out, because CometD carries several messages in one exchange.
     */
    @o(a = "proxy/gms/genesys/cometd/connect")
    suspend fun connect(@a items: List<ConnectRequestItem>): List<ConnectResponseItem>

    @o(a = "proxy/gms/genesys/cometd")
    suspend fun sendCometD(@a items: List<CometDRequestItem>): List<CometDResponseItem>

    @o(a = "proxy/gms/genesys/cometd/disconnect")
    suspend fun disconnect(@a items: List<DisconnectRequestItem>): List<DisconnectResponseItem>
}

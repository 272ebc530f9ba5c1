package util.readiness

import com.eldevex.framework.error.exception.IceException.IceExceptionType
import com.eldevex.framework.error.exception.ServerDataException
import com.google.android.gms.tapandpay.issuer.d
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import util.reload.Result
import util.tapandpay.TapAndPayTokenizer

/**
 * The wallet token whose issuer token id is the given one; null when the wallet holds no such token.
 * A failing wallet call is a CLIENT error.
 */
class GetTokenInfoUseCase(private val client: TapAndPayTokenizer) {

    suspend fun getTokenInfo(issuerTokenId: String?): Result<d?> = suspendCoroutine { continuation ->
        client.listTokens(
            { tokens -> continuation.resume(Result.Success(tokens?.firstOrNull { it.a() == issuerTokenId })) },
            { e -> continuation.resume(Result.Failure(ServerDataException(IceExceptionType.CLIENT, e))) },
        )
    }
}

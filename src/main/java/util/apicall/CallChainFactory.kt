package util.apicall

/**
 * Factory to create a chain of response handlers:
 * API errors first, then the HTTP status, then the payload.
 */
object CallChainFactory {
fun <T> create(): ApiErrorCheckHandler<T> {
    // API errors come first, so their codes are reported even when the status is also bad.
    return ApiErrorCheckHandler(
        HttpStatusCheckHandler(
            PayloadCheckHandler()
        )
    )
}
}

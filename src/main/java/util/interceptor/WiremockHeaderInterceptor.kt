package util.interceptor

import okhttp3.Interceptor

/**
 * Optional interceptor for a mock server; only added when a module registers one under
 * ABN_WIREMOCK_HEADER_INTERCEPTOR, which none does.
 */
abstract class WiremockHeaderInterceptor : Interceptor

package com.eldevex.framework.error.exception

import java.io.IOException

/**
 * Indicates unavailability of internet connection.
 */
class NoInternetConnectionException : IOException() {
    /**
     * Fixed text; the constructor passes no message to IOException.
     */
    override val message: String?
        get() = "No internet connection"
}

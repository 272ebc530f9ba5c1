/*
 * Declares a single check for whether internet access is available.
 */
package util.network

interface InternetStatus {
    fun isInternetAvailable(): Boolean
}

package util.network2

/**
 * Interface for checking network connectivity status.
 * Implementations can use different Android APIs based on the SDK version.
 */
interface NetworkStatus {

    /**
     * Checks if the device has an active internet connection.
     *
     * @return true if the device has access to the internet, false otherwise.
     */
    fun isInternetAvailable(): Boolean

    /**
     * Checks if the device is connected to a WiFi network with internet access.
     *
     * @return true if the device is connected to WiFi with internet, false otherwise.
     */
    fun isWifiConnected(): Boolean

    /**
     * Gets the type of the active network transport (e.g., "wifi", "cellular", etc.).
     *
     * @return A string representing the transport type or "unknown" if not available.
     */
    fun getTransportType(): String
}

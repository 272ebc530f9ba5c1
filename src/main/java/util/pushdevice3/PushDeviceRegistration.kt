/*
 * Value type for one push device registration as the repository returns it.
 */
package util.pushdevice3

data class PushDeviceRegistration(
    val id: Long,
    val token: String,
    val publicKey: String,
    val active: Boolean
)

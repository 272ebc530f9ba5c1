/*
 * Outcomes of a service call: eight stateless cases, plus server and client errors that each carry
 * an error code that may be null.
 */
package util.result2

sealed class ServiceState {
    object Loading : ServiceState()
    object Unknown : ServiceState()
    object Timeout : ServiceState()
    object Maintenance : ServiceState()
    object Denied : ServiceState()
    object Offline : ServiceState()
    object Locked : ServiceState()
    object Expired : ServiceState()
    data class ServiceError(val errorCode: String?) : ServiceState()
    data class ClientError(val errorCode: String?) : ServiceState()
}

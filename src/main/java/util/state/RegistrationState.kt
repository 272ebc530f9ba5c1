/*
 * Registration screen states: idle, loading, success with result text, or error holding a possibly
 * null exception.
 */
package util.state

import com.eldevex.framework.error.exception.ServerDataException

sealed class RegistrationState {
    object IdleState : RegistrationState()
    object LoadingState : RegistrationState()
    data class Success(val text: String) : RegistrationState()
    data class Error(val error: ServerDataException?) : RegistrationState()
}

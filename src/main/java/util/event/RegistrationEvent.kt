/*
 * UI events a registration screen sends: reset, submit, or an error having been shown.
 */
package util.event

sealed class RegistrationEvent {
    object ResetEvent : RegistrationEvent()
    object SubmitEvent : RegistrationEvent()
    data class ErrorShown(val error: String?) : RegistrationEvent()
}

/*
 * Lists the three states the introduction screen can show: error, loading and content.
 */
package util.appointment.intro

sealed class IntroductionEvent {
    object ErrorEvent : IntroductionEvent()

    object LoadingEvent : IntroductionEvent()

    object ContentEvent : IntroductionEvent()
}

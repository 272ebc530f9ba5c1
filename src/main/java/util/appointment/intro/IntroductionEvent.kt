package util.appointment.intro

internal sealed class IntroductionEvent {
    object ErrorEvent : IntroductionEvent()

    object LoadingEvent : IntroductionEvent()

    object ContentEvent : IntroductionEvent()
}

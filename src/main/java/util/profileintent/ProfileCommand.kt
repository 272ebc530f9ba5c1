package util.profileintent

/**
 * What the login screen and the profile switcher ask of the personalized login profile view model.
 */
sealed class ProfileCommand {
    object Refresh : ProfileCommand()
    object Dismiss : ProfileCommand()
    object Reset : ProfileCommand()
    object Confirm : ProfileCommand()
    object Close : ProfileCommand()
    object Open : ProfileCommand()
    object Save : ProfileCommand()
}

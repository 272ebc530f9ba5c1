package util.navigation15

/**
 * Three singleton outcomes, so a `when` over them can be exhaustive.
 */
sealed class ResultAction {
    object Dismiss : ResultAction()
    object Confirm : ResultAction()
    object Retry : ResultAction()
}

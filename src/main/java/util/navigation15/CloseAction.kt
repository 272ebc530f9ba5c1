package util.navigation15

/**
 * Sealed action with only a Close singleton, so an exhaustive match needs one branch.
 */
sealed class CloseAction {
    object Close : CloseAction()
}

package util.cardblock

/**
 * Defines the possible user actions on the Card Block screen.
 */
sealed class BlockAction {
    /** User confirms the card block. */
    object Confirm : BlockAction()

    /** The card block operation has completed successfully. */
    object Completed : BlockAction()

    /** User cancels the card block (e.g., by closing the screen). */
    object Cancel : BlockAction()

    /**
     * An object like the other actions, so the view model can match it by identity.
     */
    object Retry : BlockAction()
}

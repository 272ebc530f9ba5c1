package util.cardblock

/**
 * Represents the state of the UI.
 *
 * This sealed class defines all the possible states that the UI can be in, such as
 * showing loading progress, card details, an error, or a success message.
 */
sealed class BlockState {
    /** Represents the state where the card block is in progress. */
    object Loading : BlockState()

    /**
     * Represents the state where the card details are available.
     *
     * @param cardIban The IBAN of the card.
     * @param cardName The name of the card.
     * @param cardPassNr The pass number of the card.
     */
    data class CardDetails(val cardIban: String, val cardName: String, val cardPassNr: String) : BlockState()

    /** Represents the state where the suspension operation has completed successfully. */
    object Success : BlockState()

    /**
     * Represents any error state.
     *
     * @param exception The exception providing more details about the error.
     */
    data class Error(
        val exception: com.eldevex.framework.error.exception.ServerDataException,
    ) : BlockState()
}

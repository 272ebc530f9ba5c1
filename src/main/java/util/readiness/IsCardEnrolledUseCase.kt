package util.readiness

/**
 * Handed to the wallet card list builder; it calls no member of it.
 */
class IsCardEnrolledUseCase

package util.errors

/**
 * No consent is known yet for the requested id.
 */
class ConsentNotFoundException : Exception()

package util.personaldata

/**
 * The text a personal data row shows: the value, or a dash when it is missing or blank.
 */
fun String?.ifNullOrBlank(): String = if (isNullOrBlank()) "-" else this

package util.reader

/**
 * Base of the document readers.
 */
interface BaseReader

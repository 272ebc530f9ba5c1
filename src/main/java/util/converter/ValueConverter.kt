package util.converter

/**
 * Formats an amount text for an input field: the decimal point shows as a comma; null gives "".
 */
class ValueConverter : Converter<String, String> {
    override fun convert(`object`: String?): String = `object`?.trim()?.replace('.', ',') ?: ""
}

package util.converter

/**
 * Converts every item of a list with the given converter, keeping the order.
 */
object AppointmentMapper {
    fun <I, O> map(converter: Converter<I, O>, items: List<I>): List<O> = items.map { converter.convert(it) }
}

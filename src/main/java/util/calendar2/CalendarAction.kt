/*
 * Commands that move the day or week pager to a page index.
 */
package util.calendar2

sealed class CalendarAction {
    data class GoToDay(val index: Int) : CalendarAction()
    data class GoToWeek(val index: Int) : CalendarAction()
}

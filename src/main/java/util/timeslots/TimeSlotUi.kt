/*
 * A sealed row model that holds either a string-resource header or a slot with a start and end,
 * compared by value.
 */
package util.timeslots

import androidx.annotation.StringRes
import java.time.ZonedDateTime

sealed class TimeSlotUi {
    data class Header(@StringRes val stringResId: Int) : TimeSlotUi()

    data class TimeSlot(val start: ZonedDateTime, val end: ZonedDateTime) : TimeSlotUi()
}

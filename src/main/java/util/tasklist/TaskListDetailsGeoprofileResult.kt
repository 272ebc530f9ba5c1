/*
 * Describes a geo-profile task-list entry with permanent and temporary sections. Its execution
 * date and immediacy come only from the temporary section's duration start date, parsed by
 * DateUtils2.parseAmsterdamDateMillis. If the temporary section or its duration is null, or
 * parsing throws ParseException, executionDate stays 0 and indicationImmediate stays true.
 */
package util.tasklist

import android.text.format.DateUtils
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import util.debitcard.DebitCardListResult
import util.device5.DateUtils2
import util.tasklist.base.TaskListDetails
import java.text.ParseException

data class TaskListDetailsGeoprofileResult(
    var userId: String? = null,
    var debitCardId: DebitCardListResult.SectionDebitCardId? = null,
    var permanent: SectionPermanentOrTemporary? = null,
    var temporary: SectionPermanentOrTemporary? = null
) : TaskListDetails() {

    override fun getType(): TaskListObjectBodyType = TaskListObjectBodyType.GEO_PROFILE_TYPE_KEY

    override val executionDate: Long
        get() {
            var result: Long = 0
            temporary?.duration?.let {
                try {
                    // A ParseException here is swallowed, so the 0 fallback survives any start
                    // date the parser rejects.
                    result = DateUtils2.parseAmsterdamDateMillis(it.startDate.orEmpty())
                } catch (e: ParseException) {
                    //Ignore
                }

            }
            return result
        }

    override val indicationImmediate: Boolean
        get() {
            var result = true
            temporary?.duration?.let {
                try {
                    // isToday compares the parsed instant with the device's current day, so a
                    // temporary profile starting tomorrow yields false.
                    result = DateUtils.isToday(DateUtils2.parseAmsterdamDateMillis(it.startDate.orEmpty()))
                } catch (e: ParseException) {
                    //Ignore
                }

            }
            return result
        }

    data class SectionPermanentOrTemporary(
        var duration: DebitCardListResult.SectionDuration? = null,
        var geoProfile: DebitCard.GeoProfileType? = null
    )
}

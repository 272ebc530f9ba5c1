package util.appointment3

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Adviser
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.AppointmentStatus
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.BranchAppointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Customer
import java.util.Date

/**
 * Implementation of [BranchAppointment] protocol, representing a video banking appointment.
 *
 * @property activityId (String) The activity ID of the appointment.
 * @property startDate (Date) The start date of the appointment.
 * @property endDate (Date) The end date of the appointment.
 * @property adviser (Adviser) The adviser associated with the appointment.
 * @property customer (Customer) The customer associated with the appointment.
 * @property status (AppointmentStatus) The status of the appointment.
 */
internal class VideoBankingAppointmentImpl(
    activityId: String,
    startDate: Date,
    endDate: Date,
    adviser: Adviser,
    customer: Customer,
    status: AppointmentStatus,
) : BranchAppointment {
    /**
     * The Date references are stored without copying. Mutating one afterwards changes this
     * object's equality and hash code.
     */
    override val activityId: String = activityId
    override val startDate: Date = startDate
    override val endDate: Date = endDate
    override val adviser: Adviser = adviser
    override val customer: Customer = customer
    override val status: AppointmentStatus = status

    /**
     * Equality compares all six properties. Only another VideoBankingAppointmentImpl can match,
     * never some other BranchAppointment implementation.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoBankingAppointmentImpl) return false
        return activityId == other.activityId &&
            startDate == other.startDate &&
            endDate == other.endDate &&
            adviser == other.adviser &&
            customer == other.customer &&
            status == other.status
    }

    /**
     * Folds the same properties that equals compares, each step multiplying by 31, so equal
     * instances hash equally. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = activityId.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + adviser.hashCode()
        result = 31 * result + customer.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    /**
     * Prints every property in declaration order, including the customer.
     */
    override fun toString(): String =
        "VideoBankingAppointmentImpl(activityId=$activityId, startDate=$startDate, endDate=$endDate, adviser=$adviser, " +
            "customer=$customer, status=$status)"
}

package util.appointment3

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Adviser
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.AppointmentStatus
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Customer
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.ExtendedAppointment
import java.util.Date

/**
 * Implementation of [ExtendedAppointment] protocol, representing a branch appointment.
 *
 * @property activityId (String) The activity ID of the branch appointment.
 * @property startDate (Date) The start date of the branch appointment.
 * @property endDate (Date) The end date of the branch appointment.
 * @property adviser (Adviser) The adviser associated with the branch appointment.
 * @property customer (Customer) The customer associated with the branch appointment.
 * @property status (AppointmentStatus) The status of the branch appointment.
 * @property address (String?) The address of the branch appointment, if any.
 */
internal class BranchAppointmentImpl(
    activityId: String,
    startDate: Date,
    endDate: Date,
    adviser: Adviser,
    customer: Customer,
    status: AppointmentStatus,
    address: String?,
) : ExtendedAppointment {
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
    override val address: String? = address

    /**
     * Equality compares all seven properties, so the same activityId with a different status is
     * not equal. Only another BranchAppointmentImpl can match, never some other
     * ExtendedAppointment implementation.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BranchAppointmentImpl) return false
        return activityId == other.activityId &&
            startDate == other.startDate &&
            endDate == other.endDate &&
            adviser == other.adviser &&
            customer == other.customer &&
            status == other.status &&
            address == other.address
    }

    /**
     * Folds the same properties that equals compares, each step multiplying by 31, so equal
     * instances hash equally. A null address contributes 0, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = activityId.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + adviser.hashCode()
        result = 31 * result + customer.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property in declaration order, including the customer and address.
     */
    override fun toString(): String =
        "BranchAppointmentImpl(activityId=$activityId, startDate=$startDate, endDate=$endDate, adviser=$adviser, " +
            "customer=$customer, status=$status, address=$address)"
}

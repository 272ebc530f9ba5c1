package util.aoi

import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

/**
 * Sort logic for the [TaskListObject] items. Sorts the provided collection on their expired indication.
 */
internal class ObjectFlagComparator<T> : Comparator<T>
{
    override fun compare(item1: T, item2: T): Int
    {
        // Sorts ascending on indicationExpired via compareValues, with nulls first. The casts
        // throw for items that are not TaskListObject.
        return compareValues((item1 as TaskListObject).indicationExpired, (item2 as TaskListObject).indicationExpired)
    }
}

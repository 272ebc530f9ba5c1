package util.aoi

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.DateItem

/**
 * Sort logic for the [DateItem] objects. Sorts the provided collection on a direct/indirect indication.
 */
internal class FlaggedFirstComparator<T> : Comparator<T>
{
    override fun compare(item1: T, item2: T): Int
    {
        // false sorts before true, so negating direct puts direct items first.
        return compareValues((item1 as DateItem).isDirect.not(), (item2 as DateItem).isDirect.not())
    }
}

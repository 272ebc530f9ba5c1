package util.aoi

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignTypeItem

/**
 * Sort logic for the [SignTypeItem] items. Sorts the provided collection on its sorting position.
 */
internal class SortingPositionComparator<T> : Comparator<T>
{
    override fun compare(item1: T, item2: T): Int
    {
        // Sorts ascending on type.sortingPosition. The casts throw if T is not a SignTypeItem.
        return compareValues(
            (item1 as SignTypeItem).type.sortingPosition,
            (item2 as SignTypeItem).type.sortingPosition
        )
    }
}

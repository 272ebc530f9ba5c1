package util.tasklist.adapter

import com.calrinor.nl.mobile.payments.shared.models.DocumentToRead

/**
 * Comparator to sort objects in the list.
 * Make the "mustRead" documents appear first
 * The flag is negated because compareValues orders false before true
 */
class DocumentComparator<T> : Comparator<T> {
    /**
     * Casts both arguments, so elements that are not DocumentToRead throw ClassCastException.
     * Equal flags compare as 0.
     */
    override fun compare(p0: T, p1: T): Int =
        compareValues(
            !((p0 as DocumentToRead).indicationMustRead),
            !((p1 as DocumentToRead).indicationMustRead)
        )
}

/*
 * Passes the selected customer together with the available ones through a Parcel. The layout is
 * the selected entry, then an int count, then each available entry. The creator reads them back in
 * exactly that order, so the writer and the reader must change together.
 */
package util.adx

import android.os.Parcel
import android.os.Parcelable

data class RepresentedCustomers(
    val selected: RepresentedCustomer,
    val available: List<RepresentedCustomer>
) : Parcelable {

    class RepresentedCustomersCreator : Parcelable.Creator<RepresentedCustomers> {
        override fun createFromParcel(source: Parcel): RepresentedCustomers = RepresentedCustomers(
            RepresentedCustomer.CREATOR.createFromParcel(source),
            mutableListOf<RepresentedCustomer>().apply {
                // The count sets how many entries are read. For example, a count of 3 reads three
                // entries after the selected one, and 0 yields an empty list.
                repeat(source.readInt()) {
                    add(RepresentedCustomer.CREATOR.createFromParcel(source))
                }
            }
        )

        override fun newArray(size: Int): Array<RepresentedCustomers?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    // Entries are written inline (no class name), so they are read back through RepresentedCustomer.CREATOR.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            selected.writeToParcel(this, 0)
            writeInt(available.size)
            available.forEach { it.writeToParcel(this, 0) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RepresentedCustomers> = RepresentedCustomersCreator()
    }
}

/*
 * Holds a mutation details screen's back icon, its accessibility label, title resource and
 * optional mutation history, and moves them through an Android Parcel by hand. The creator must
 * read the fields in exactly the order writeToParcel writes them: three ints, a presence flag,
 * then the size and items.
 */
package util.mutation

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.R

data class MutationDetailsInfo(
    val closeIconResId: Int = R.drawable.core_icon_arrowleft,
    val closeIconAccessibilityLabel: Int = com.calrinor.nl.mobile.payments.R.string.core_button_back,
    val title: Int = 0,
    val historyList: MutableList<MutationItem>? = mutableListOf()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(closeIconResId)
        parcel.writeInt(closeIconAccessibilityLabel)
        parcel.writeInt(title)
        val list = historyList
        // The 1 or 0 flag lets the reader tell a null list from an empty one, since an empty list
        // still writes flag 1 and size 0.
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        /**
         * Android finds the creator through this static field named CREATOR when it rebuilds the
         * object from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MutationDetailsInfo> = MutationDetailsInfoCreator()
    }

    class MutationDetailsInfoCreator : Parcelable.Creator<MutationDetailsInfo> {
        override fun createFromParcel(parcel: Parcel) = MutationDetailsInfo(
            closeIconResId = parcel.readInt(),
            closeIconAccessibilityLabel = parcel.readInt(),
            title = parcel.readInt(),
            historyList = if (parcel.readInt() != 0) {
                // The size read here sets how many items are read back, so it must match the count
                // written.
                MutableList(parcel.readInt()) {
                    // The class's own class loader is passed so the item class can be resolved.
                    parcel.readParcelable<MutationItem>(MutationDetailsInfo::class.java.classLoader)
                }
            } else {
                null
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<MutationDetailsInfo?>(size)
    }
}

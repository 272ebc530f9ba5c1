/*
 * Holds one label's title resource, the title resource used for accessibility, the shown value and
 * its spoken value, and parcels them as two ints then two strings in that order.
 */
package util.summary

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class SummaryLabel(@StringRes val titleResId: Int,
    @StringRes val titleContentDescriptionResId: Int = titleResId,
    val value: String,
    val valueContentDescription: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "PersonalDetailsApprovalSummaryLabel(titleResId=$titleResId, titleContentDescriptionResId=$titleContentDescriptionResId" +
            ", value=$value, valueContentDescription=$valueContentDescription)"

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(titleResId)
        writeInt(titleContentDescriptionResId)
        writeString(value)
        writeString(valueContentDescription)
    }

    companion object CREATOR : Parcelable.Creator<SummaryLabel> {
        override fun createFromParcel(source: Parcel): SummaryLabel = with(source) {
            SummaryLabel(
                titleResId = readInt(),
                titleContentDescriptionResId = readInt(),
                value = readString()!!,
                valueContentDescription = readString()!!
            )
        }

        override fun newArray(size: Int): Array<SummaryLabel?> {
            return arrayOfNulls(size)
        }
    }
}

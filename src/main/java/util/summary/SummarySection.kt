/*
 * Describes one titled block of the summary, with its entries and optional info text, and parcels
 * it as the title id, the entry count, each entry, then a presence flag and the info id.
 */
package util.summary

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class SummarySection(
    @StringRes val titleResId: Int,
    val entries: List<SummaryEntry> = emptyList(),
    @StringRes val infoResId: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "PersonalDetailsApprovalSummarySection(titleResId=$titleResId, entries=$entries, infoResId=$infoResId)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(titleResId)
            writeInt(entries.size)
            for (entry in entries) {
                entry.writeToParcel(dest, 0)
            }
            // A 1 or 0 flag marks whether infoResId follows, since writeInt takes no null; a
            // section with two entries and no info writes title, 2, both entries, then 0.
            if (infoResId != null) {
                writeInt(1)
                writeInt(infoResId)
            } else {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SummarySection> {
        override fun createFromParcel(source: Parcel): SummarySection {
            val titleResId = source.readInt()
            var count = source.readInt()
            val entries = ArrayList<SummaryEntry>(count)
            while (count != 0) {
                entries.add(SummaryEntry.createFromParcel(source))
                count--
            }
            val hasInfo = source.readInt()
            // Reads infoResId only after a non-zero flag, mirroring the write.
            val infoResId = if (hasInfo == 0) null else source.readInt()
            return SummarySection(titleResId, entries, infoResId)
        }

        override fun newArray(size: Int): Array<SummarySection?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the labels of one summary entry and writes them to a Parcel as a count followed by each
 * label in order; the creator reads the count and then that many labels, so both sides must keep
 * this layout.
 */
package util.summary

import android.os.Parcel
import android.os.Parcelable

data class SummaryEntry(val labels: List<SummaryLabel>) : Parcelable {
    /**
     * Wraps a single label, which addSection shows without a divider.
     */
    constructor(label: SummaryLabel) : this(listOf(label))

    override fun describeContents(): Int = 0

    override fun toString(): String = "PersonalDetailsApprovalSummaryEntry(labels=$labels)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(labels.size)
        for (label in labels) {
            label.writeToParcel(dest, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SummaryEntry> {
        override fun createFromParcel(source: Parcel): SummaryEntry {
            var count = source.readInt()
            val labels = ArrayList<SummaryLabel>(count)
            while (count != 0) {
                labels.add(SummaryLabel.createFromParcel(source))
                count--
            }
            return SummaryEntry(labels)
        }

        override fun newArray(size: Int): Array<SummaryEntry?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries everything the summary fragment shows: the bcNumber used for the confirmation target and
 * six optional sections, which the fragment renders in field order and skips when null. It is
 * parcelled as the bcNumber string followed, for each section in the same fixed order, by a 1 or 0
 * presence flag and, when 1, the section itself. The creator reads in exactly this order, so
 * reordering fields, adding a section or changing a flag on only one side shifts every later read.
 */
package util.summary

import android.os.Parcel
import android.os.Parcelable

data class SummaryUiModel(
    val bcNumber: String,
    val personalDataSection: SummarySection?,
    val preferredNameSection: SummarySection?,
    val telephoneSection: SummarySection?,
    val emailSection: SummarySection?,
    val addressSection: SummarySection?,
    val taxSection: SummarySection?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "PersonalDetailsApprovalSummaryUiModel(bcNumber=$bcNumber, personalDataSection=$personalDataSection" +
            ", preferredNameSection=$preferredNameSection, telephoneSection=$telephoneSection, emailSection=$emailSection" +
            ", addressSection=$addressSection, taxSection=$taxSection)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Written first so the creator reads it before any flag; the creator asserts it is
            // non-null.
            writeString(bcNumber)
            // Example: with only emailSection present this writes bcNumber, 0, 0, 0, 1, the email
            // section, 0, 0.
            if (personalDataSection != null) {
                writeInt(1)
                personalDataSection.writeToParcel(dest, 0)
            } else writeInt(0)

            if (preferredNameSection != null) {
                writeInt(1)
                preferredNameSection.writeToParcel(dest, 0)
            } else writeInt(0)

            if (telephoneSection != null) {
                writeInt(1)
                telephoneSection.writeToParcel(dest, 0)
            } else writeInt(0)

            if (emailSection != null) {
                writeInt(1)
                emailSection.writeToParcel(dest, 0)
            } else writeInt(0)

            if (addressSection != null) {
                writeInt(1)
                addressSection.writeToParcel(dest, 0)
            } else writeInt(0)

            if (taxSection != null) {
                writeInt(1)
                taxSection.writeToParcel(dest, 0)
            } else writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SummaryUiModel> {
        override fun createFromParcel(source: Parcel): SummaryUiModel {
            val bcNumber: String = source.readString()!!
            // Each flag is read right before its section, so a 0 yields null and the next int read
            // is the following section's flag.
            val personalDataSection = if (source.readInt() == 0) null else SummarySection.createFromParcel(source)
            val preferredNameSection = if (source.readInt() == 0) null else SummarySection.createFromParcel(source)
            val telephoneSection = if (source.readInt() == 0) null else SummarySection.createFromParcel(source)
            val emailSection = if (source.readInt() == 0) null else SummarySection.createFromParcel(source)
            val addressSection = if (source.readInt() == 0) null else SummarySection.createFromParcel(source)
            val taxSection = if (source.readInt() == 0) null else SummarySection.createFromParcel(source)

            return SummaryUiModel(
                bcNumber,
                personalDataSection,
                preferredNameSection,
                telephoneSection,
                emailSection,
                addressSection,
                taxSection
            )
        }


        override fun newArray(size: Int): Array<SummaryUiModel?> {
            return arrayOfNulls(size)
        }
    }
}

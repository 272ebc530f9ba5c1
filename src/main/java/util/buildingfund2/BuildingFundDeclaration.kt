/*
 * Holds one building fund declaration and lets Android pass it between components as a Parcel.
 * writeToParcel writes the five fields in constructor order, and the CREATOR companion reads them
 * back in that same order, so both sides must change together.
 */
package util.buildingfund2

import android.os.Parcel
import android.os.Parcelable

data class BuildingFundDeclaration(
        val amount: String,
        val status: DeclarationStatus,
        val description: String,
        val date: String,
        val rejectionReason: PaymentReason?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(amount)
        writeParcelable(status, flags)
        writeString(description)
        writeString(date)
        writeParcelable(rejectionReason, flags)
    }

    companion object CREATOR : Parcelable.Creator<BuildingFundDeclaration> {
        override fun createFromParcel(parcel: Parcel): BuildingFundDeclaration {
            // Reads must match the write order in writeToParcel exactly, since swapping two string
            // reads would silently swap amount, description or date.
            return BuildingFundDeclaration(
                    parcel.readString(),
                    parcel.readParcelable(BuildingFundDeclaration::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(BuildingFundDeclaration::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<BuildingFundDeclaration?> {
            return arrayOfNulls(size)
        }
    }
}

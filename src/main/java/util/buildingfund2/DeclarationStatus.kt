/*
 * Models a declaration status as one of eight Parcelable subclasses of a sealed class, so a `when`
 * over DeclarationStatus must cover all eight and the value can travel in Android Bundles and
 * Intents. Each subclass writes only its status string to the parcel, so the parcel data carries
 * no type tag. The subclass that gets rebuilt is whichever one's CREATOR reads the data. Equality
 * and hashing use only that string, yet instances of different subclasses never compare equal.
 * Only Unknown exposes its string publicly, and the mapper in this package turns unrecognised
 * strings into Pending, not Unknown.
 */
package util.buildingfund2

import android.os.Parcel
import android.os.Parcelable

/**
 * Status of a building fund declaration, each wrapping the status string received from the API.
 */
sealed class DeclarationStatus : Parcelable {

    /**
     * The mapper yields Pending for the exact status "In behandeling" and also for any unmatched
     * status. A null status is stored here as an empty string, so a Pending can hold any text.
     */
    class Pending(
        private val statusString: String,
    ) : DeclarationStatus() {
        /**
         * Writes the single string that CREATOR.createFromParcel reads back, so the two must stay
         * in step. Any added field has to be written here and read there in the same order.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(statusString)
        }

        /**
         * Zero tells Android the parcel holds no file descriptors, which stays true while only a
         * string is written.
         */
        override fun describeContents(): Int = 0

        /**
         * Equality needs both the same subclass and the same string, so Pending("x") and Sent("x")
         * differ. A Pending built from an unmatched status is also not equal to one built from "In
         * behandeling".
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Pending) return false
            return statusString == other.statusString
        }

        /**
         * Hashes only the string, which keeps it consistent with equals. Instances of different
         * subclasses with the same string share a hash but stay unequal.
         */
        override fun hashCode(): Int = statusString.hashCode()

        override fun toString(): String = "Pending(statusString=$statusString)"

        /**
         * Named CREATOR so that Kotlin exposes it as the static CREATOR field Android looks up
         * when unparcelling this class.
         */
        companion object CREATOR : Parcelable.Creator<Pending> {
            /**
             * The non-null assertion throws a NullPointerException if the parcel holds null at the
             * read position, for example when that position does not line up with what
             * writeToParcel wrote.
             */
            override fun createFromParcel(parcel: Parcel): Pending = Pending(parcel.readString()!!)

            /**
             * Returns an array of the requested size with every element null, as the
             * Parcelable.Creator contract expects.
             */
            override fun newArray(size: Int): Array<Pending?> = arrayOfNulls(size)
        }
    }

    /**
     * The mapper creates Sent only for the exact status "Verzonden". Like every subclass here, it
     * repeats the parcel, equality and string handling described on Pending.
     */
    class Sent(
        private val statusString: String,
    ) : DeclarationStatus() {
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(statusString)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Sent) return false
            return statusString == other.statusString
        }

        override fun hashCode(): Int = statusString.hashCode()

        override fun toString(): String = "Sent(statusString=$statusString)"

        companion object CREATOR : Parcelable.Creator<Sent> {
            override fun createFromParcel(parcel: Parcel): Sent = Sent(parcel.readString()!!)

            override fun newArray(size: Int): Array<Sent?> = arrayOfNulls(size)
        }
    }

    /**
     * Produced by the mapper for the exact status "Uitbetaald".
     */
    class Paid(
        private val statusString: String,
    ) : DeclarationStatus() {
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(statusString)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Paid) return false
            return statusString == other.statusString
        }

        override fun hashCode(): Int = statusString.hashCode()

        override fun toString(): String = "Paid(statusString=$statusString)"

        companion object CREATOR : Parcelable.Creator<Paid> {
            override fun createFromParcel(parcel: Parcel): Paid = Paid(parcel.readString()!!)

            override fun newArray(size: Int): Array<Paid?> = arrayOfNulls(size)
        }
    }

    /**
     * Produced by the mapper for the exact status "Virus gevonden".
     */
    class Virus(
        private val statusString: String,
    ) : DeclarationStatus() {
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(statusString)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Virus) return false
            return statusString == other.statusString
        }

        override fun hashCode(): Int = statusString.hashCode()

        override fun toString(): String = "Virus(statusString=$statusString)"

        companion object CREATOR : Parcelable.Creator<Virus> {
            override fun createFromParcel(parcel: Parcel): Virus = Virus(parcel.readString()!!)

            override fun newArray(size: Int): Array<Virus?> = arrayOfNulls(size)
        }
    }

    /**
     * Comes from the exact status "Afgekeurd". The reason travels separately, as the
     * rejectionReason mapped for each declaration, not inside this class.
     */
    class Rejected(
        private val statusString: String,
    ) : DeclarationStatus() {
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(statusString)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Rejected) return false
            return statusString == other.statusString
        }

        override fun hashCode(): Int = statusString.hashCode()

        override fun toString(): String = "Rejected(statusString=$statusString)"

        companion object CREATOR : Parcelable.Creator<Rejected> {
            override fun createFromParcel(parcel: Parcel): Rejected = Rejected(parcel.readString()!!)

            override fun newArray(size: Int): Array<Rejected?> = arrayOfNulls(size)
        }
    }

    /**
     * Produced by the mapper for the exact status "Niet verwerkt".
     */
    class NotProcessed(
        private val statusString: String,
    ) : DeclarationStatus() {
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(statusString)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotProcessed) return false
            return statusString == other.statusString
        }

        override fun hashCode(): Int = statusString.hashCode()

        override fun toString(): String = "NotProcessed(statusString=$statusString)"

        companion object CREATOR : Parcelable.Creator<NotProcessed> {
            override fun createFromParcel(parcel: Parcel): NotProcessed = NotProcessed(parcel.readString()!!)

            override fun newArray(size: Int): Array<NotProcessed?> = arrayOfNulls(size)
        }
    }

    /**
     * Produced by the mapper for the exact status "Geannuleerd".
     */
    class Cancelled(
        private val statusString: String,
    ) : DeclarationStatus() {
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(statusString)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Cancelled) return false
            return statusString == other.statusString
        }

        override fun hashCode(): Int = statusString.hashCode()

        override fun toString(): String = "Cancelled(statusString=$statusString)"

        companion object CREATOR : Parcelable.Creator<Cancelled> {
            override fun createFromParcel(parcel: Parcel): Cancelled = Cancelled(parcel.readString()!!)

            override fun newArray(size: Int): Array<Cancelled?> = arrayOfNulls(size)
        }
    }

    /**
     * Unlike the other subclasses, Unknown makes statusString public so callers can read the text.
     * The mapper shown never builds it, because unmatched statuses become Pending.
     */
    class Unknown(
        val statusString: String,
    ) : DeclarationStatus() {
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(statusString)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unknown) return false
            return statusString == other.statusString
        }

        override fun hashCode(): Int = statusString.hashCode()

        override fun toString(): String = "Unknown(statusString=$statusString)"

        companion object CREATOR : Parcelable.Creator<Unknown> {
            /**
             * Uses the same null assertion as the other creators, so a null read throws instead of
             * producing an Unknown with no text.
             */
            override fun createFromParcel(parcel: Parcel): Unknown = Unknown(parcel.readString()!!)

            override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
        }
    }
}

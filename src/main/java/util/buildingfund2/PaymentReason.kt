/*
 * Models the outcomes a payment can end in as a closed set of ten cases, each carrying one reason
 * text. Every case compares and hashes by its exact type plus that text, so two instances with the
 * same text but different cases are never equal. Each case can cross an Android Parcel:
 * writeToParcel stores the text as one string, and the matching CREATOR rebuilds the case from
 * that one string. Writer and reader must therefore keep handling exactly one string, in the same
 * order. Only UnknownReason allows a null text and exposes it publicly; the other nine keep it
 * private.
 */
package util.buildingfund2

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

sealed class PaymentReason: Parcelable {

    /**
     * The text is private, so callers can read it only through toString or by unparcelling; the
     * same holds for every case except UnknownReason.
     */
    class Blocked(private val reasonString: String): PaymentReason() {

        override fun equals(other: Any?): Boolean {
            // The identity check is a shortcut. The is-check then matches only Blocked because the
            // class is final, so Blocked("x") equals Blocked("x") but not TempBlocked("x").
            return if (this === other) {
                true
            } else {
                other is Blocked && reasonString == other.reasonString
            }

        }

        override fun hashCode(): Int {
            // Hashes the same text that equals compares, so equal objects get equal hash codes, as
            // hash-based sets and maps require.
            return this.reasonString.hashCode()
        }

        override fun toString(): String {
            return "Blocked(reasonString=$reasonString)"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes only the text and no type tag, so the reader must already know to use
            // Blocked.CREATOR.
            parcel.writeString(this.reasonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Creator<Blocked> {
                // The !! turns a null read into a NullPointerException. writeToParcel never writes
                // null here because the text is non-null, so this fails only on a parcel not
                // written by Blocked or read at the wrong position.
                override fun createFromParcel(parcel: Parcel) = Blocked(parcel.readString()!!)
                // Returns size null slots; a size of 0 gives an empty array.
                override fun newArray(size: Int): Array<Blocked?> = arrayOfNulls(size)
            }
        }
    }

    class ErrorReason(private val reasonString : String): PaymentReason() {

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                other is ErrorReason && reasonString == other.reasonString
            }

        }

        override fun hashCode(): Int {
            return reasonString.hashCode()
        }

        override fun toString(): String {
            // Printed as Error rather than ErrorReason, so log text that matches on the class name
            // will miss it.
            return "Error(reasonString=$reasonString)"
        }

        /**
         * 0 means the parcelled form holds no file descriptors, which fits since only a string is
         * written.
         */
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reasonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Creator<ErrorReason> {
                override fun createFromParcel(parcel: Parcel) = ErrorReason(parcel.readString()!!)
                override fun newArray(size: Int): Array<ErrorReason?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Like every case, this holds only text; no amount value travels with it.
     */
    class NegativeAmount(private val reasonString: String) : PaymentReason() {

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                // Matches only another NegativeAmount with equal text; the same text in another
                // case compares unequal.
                other is NegativeAmount && reasonString == other.reasonString
            }

        }

        override fun hashCode(): Int {
            return reasonString.hashCode()
        }

        override fun toString(): String {
            return "NegativeAmount(reasonString=$reasonString)"
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reasonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Creator<NegativeAmount> {
                override fun createFromParcel(parcel: Parcel) = NegativeAmount(parcel.readString()!!)
                override fun newArray(size: Int): Array<NegativeAmount?> = arrayOfNulls(size)
            }
        }
    }

    class NoBalance(private val reasonString:String): PaymentReason() {

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                other is NoBalance && reasonString == other.reasonString
            }

        }

        override fun hashCode(): Int {
            return reasonString.hashCode()
        }

        override fun toString(): String {
            return "NoBalance(reasonString=$reasonString)"
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reasonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Creator<NoBalance> {
                // Uses the same one-string contract as every other case. Reading a NoBalance
                // parcel with another case's CREATOR would still succeed but would build the wrong
                // case, since the parcel carries no type.
                override fun createFromParcel(parcel: Parcel) = NoBalance(parcel.readString()!!)
                override fun newArray(size: Int): Array<NoBalance?> = arrayOfNulls(size)
            }
        }

    }

    class NoLoanpart(private val reasonString: String) : PaymentReason() {

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                // Equality by type and text, as in the other cases; NoLoanpart("a") and
                // NoBalance("a") differ.
                other is NoLoanpart && reasonString == other.reasonString
            }

        }

        override fun hashCode(): Int {
            return reasonString.hashCode()
        }

        override fun toString(): String {
            return "NoLoanpart(reasonString=$reasonString)"
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reasonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Creator<NoLoanpart> {
                override fun createFromParcel(parcel: Parcel) = NoLoanpart(parcel.readString()!!)
                override fun newArray(size: Int): Array<NoLoanpart?> = arrayOfNulls(size)
            }
        }

    }

    class PaymentArrears(private val reasonString: String) : PaymentReason() {

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                // The is-check fails for null, so equals(null) returns false without touching
                // reasonString.
                other is PaymentArrears && reasonString == other.reasonString
            }
        }

        override fun hashCode(): Int {
            return reasonString.hashCode()
        }

        override fun toString(): String {
            return "PaymentArrears(reasonString=$reasonString)"
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reasonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Creator<PaymentArrears> {
                override fun createFromParcel(parcel: Parcel) = PaymentArrears(parcel.readString()!!)
                override fun newArray(size: Int): Array<PaymentArrears?> = arrayOfNulls(size)
            }
        }

    }

    class ProcessingErrors(private val reasonString: String) : PaymentReason() {

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                other is ProcessingErrors && reasonString == other.reasonString
            }

        }

        override fun hashCode(): Int {
            return reasonString.hashCode()
        }

        override fun toString(): String {
            // The printed label matches the class name, unlike ErrorReason and UnknownReason.
            return "ProcessingErrors(reasonString=$reasonString)"
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reasonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Creator<ProcessingErrors> {
                override fun createFromParcel(parcel: Parcel) = ProcessingErrors(parcel.readString()!!)
                override fun newArray(size: Int): Array<ProcessingErrors?> = arrayOfNulls(size)
            }
        }

    }

    class RequestPayment(private val reasonString: String) : PaymentReason() {

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                other is RequestPayment && reasonString == other.reasonString
            }

        }

        override fun hashCode(): Int {
            return reasonString.hashCode()
        }

        override fun toString(): String {
            return "RequestPayment(reasonString=$reasonString)"
        }

        override fun describeContents() = 0

        /**
         * The flags argument is ignored; the output is the same single string whatever flags are
         * passed.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reasonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Creator<RequestPayment> {
                override fun createFromParcel(parcel: Parcel) = RequestPayment(parcel.readString()!!)
                override fun newArray(size: Int): Array<RequestPayment?> = arrayOfNulls(size)
            }
        }

    }

    class TempBlocked(private val reasonString: String) : PaymentReason() {


        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                // TempBlocked and Blocked stay unequal even when their texts match.
                other is TempBlocked && reasonString == other.reasonString
            }

        }

        override fun hashCode(): Int {
            return reasonString.hashCode()
        }

        override fun toString(): String {
            return "TempBlocked(reasonString=$reasonString)"
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reasonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Creator<TempBlocked> {
                override fun createFromParcel(parcel: Parcel) = TempBlocked(parcel.readString()!!)
                override fun newArray(size: Int): Array<TempBlocked?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The only case whose text is nullable and public, so callers can read reasonString directly
     * and must handle null.
     */
    class UnknownReason(val reasonString: String?): PaymentReason() {

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                // == on String? treats two nulls as equal, so UnknownReason(null) equals
                // UnknownReason(null).
                other is UnknownReason && reasonString == other.reasonString
            }

        }

        override fun hashCode(): Int {
            // A null text hashes to 0, which keeps hashCode consistent with equals treating two
            // null texts as equal.
            return reasonString?.hashCode() ?: 0
        }

        override fun toString(): String {
            // Printed as UnKnown; a null text shows as reasonString=null.
            return "UnKnown(reasonString=$reasonString)"
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeString accepts null, so a null text survives the parcel round trip.
            parcel.writeString(reasonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Creator<UnknownReason> {
                // There is no !! here, so a null read back becomes UnknownReason(null) instead of
                // throwing.
                override fun createFromParcel(parcel: Parcel) = UnknownReason(parcel.readString())
                override fun newArray(size: Int): Array<UnknownReason?> = arrayOfNulls(size)
            }
        }
    }

}

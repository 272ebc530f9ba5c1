/*
 * Holds two optional strings that can travel through an Android Parcel and that compare by value.
 * CREATOR reads the strings back in the same order writeToParcel writes them, and equals and
 * hashCode both use the two fields.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class Answer(
    private var answerId: String? = null,
    private var answer: String? = null
) : Parcelable {

    /**
     * Writes answerId and then answer. If either side is reordered, the two values come back
     * swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answerId)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other is Answer) {
            if (answerId != other.answerId || answer != other.answer) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Combines the two hashes with the multiplier 31, using 0 for null. For example, both
        // fields null gives 31*0+0 = 0, which agrees with equals treating two nulls as equal.
        var result = answerId?.hashCode() ?: 0
        result = 31 * result + (answer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Answer(answerId=$answerId, answer=$answer)"
    }

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            return Answer(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}

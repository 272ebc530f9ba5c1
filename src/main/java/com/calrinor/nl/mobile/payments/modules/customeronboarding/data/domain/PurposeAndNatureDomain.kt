/*
 * Keeps the id of the first question together with the list of questions and their answers, and
 * writes them to a Parcel. Because it is a data class with read-only properties, equality and copy
 * are based on both fields. The parcel holds the id string, then a presence flag, a count and each
 * Question in turn, and readFromParcel consumes them in that order.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

data class PurposeAndNatureDomain (
    val firstQuestionId: String? = null,
    val questionsAndAnswers: List<Question>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.firstQuestionId)

        val list = this.questionsAndAnswers
        // A null list writes only 0. A list of two writes 1, 2 and then both questions' data back
        // to back.
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list)
                item.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PurposeAndNatureDomain> = PurposeAndNatureCreator()
    }

    class PurposeAndNatureCreator: Parcelable.Creator<PurposeAndNatureDomain> {
        override fun createFromParcel(parcel: Parcel): PurposeAndNatureDomain {
            return readFromParcel(parcel)
        }
        override fun newArray(size: Int): Array<PurposeAndNatureDomain?> {
            return arrayOfNulls(size)
        }

        fun readFromParcel(parcel: Parcel) : PurposeAndNatureDomain {
            var thisQuestionsAndAnswers : ArrayList<Question>? = null

            val firstQuestionId: String? = parcel.readString()

            // The list's starting capacity comes from the count in the parcel. Each Question's
            // creator also reads that question's nested answers, so one question is fully consumed
            // before the next one starts.
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                thisQuestionsAndAnswers = ArrayList<Question>(size)
                for (i in 0 until size) {
                    thisQuestionsAndAnswers.add(Question.CREATOR.createFromParcel(parcel))
                }
            }

            return PurposeAndNatureDomain(
                firstQuestionId = firstQuestionId,
                questionsAndAnswers = thisQuestionsAndAnswers,
            )
        }
    }
}

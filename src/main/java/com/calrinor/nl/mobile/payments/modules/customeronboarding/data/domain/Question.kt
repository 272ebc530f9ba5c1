/*
 * Models one question: its id, its text, the id of the next question, an evaluatedAs string and an
 * optional list of Answer objects, and moves it through a Parcel. All the properties are private,
 * so outside code reaches them only through data-class features such as equality and toString, and
 * the parcel writer and reader read them directly inside the class. The four strings are written
 * first, then the answers as a presence flag, a count and each Answer's own data.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

data class Question(
    private val questionId: String? = null,
    private val question: String? = null,
    private val nextquestionId: String? = null,
    private val evaluatedAs: String? = null,
    private val answers: List<Answer>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.questionId)
        parcel.writeString(this.question)
        parcel.writeString(this.nextquestionId)
        parcel.writeString(this.evaluatedAs)

        val list = this.answers
        // The flag keeps a null answers list null after the round trip, distinct from an empty
        // list, which writes 1 then 0.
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
        val CREATOR: Parcelable.Creator<Question> = QuestionCreator()
    }

    class QuestionCreator : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return readFromParcel(parcel)
        }
        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }

        fun readFromParcel(parcel: Parcel): Question {
            var thisAnswers: ArrayList<Answer>? = null

            val questionId: String? = parcel.readString()
            val question: String? = parcel.readString()
            val nextQuestionId: String? = parcel.readString()
            val evaluatedAs: String? = parcel.readString()

            // Answers are read only after the four strings, matching the write order. A count of
            // three means three Answer.CREATOR calls before this question's data ends.
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                thisAnswers = ArrayList<Answer>(size)
                for (i in 0 until size) {
                    thisAnswers.add(Answer.CREATOR.createFromParcel(parcel))
                }
            }

            return Question(
                questionId = questionId,
                question = question,
                nextquestionId = nextQuestionId,
                evaluatedAs = evaluatedAs,
                answers = thisAnswers
            )
        }
    }
}

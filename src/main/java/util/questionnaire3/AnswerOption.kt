/*
 * Holds one answer choice of a question and lets Android pass it between components by flattening
 * it into a Parcel and rebuilding it. The private Parcel constructor must read fields in the same
 * order writeToParcel writes them: id, flagged resource id, action, then the nullable next
 * question id.
 */
package util.questionnaire3

import android.os.Parcel
import android.os.Parcelable

data class OptionModel(
    val answerId: String,
    val answerTextResId: Int?,
    val action: String,
    val nextQuestionId: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionModel> {
            override fun createFromParcel(parcel: Parcel): OptionModel = OptionModel(parcel)
            override fun newArray(size: Int): Array<OptionModel?> = arrayOfNulls(size)
        }
    }

    // A nullable resource id is stored as a presence flag, followed by the value only when present.
    private constructor(parcel: Parcel) : this(
        answerId = parcel.readString()!!,
        answerTextResId = if (parcel.readInt() != 0) parcel.readInt() else null,
        action = parcel.readString()!!,
        nextQuestionId = parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answerId)
        // For example, a resource id of 42 writes 1 then 42, while null writes only 0, so the
        // reader takes one or two ints to match.
        if (answerTextResId != null) {
            parcel.writeInt(1)
            parcel.writeInt(answerTextResId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(action)
        parcel.writeString(nextQuestionId)
    }
}

/*
 * Describes one questionnaire question, with its text resources, type, the ids chosen so far and
 * its answer options, and makes it Parcelable. writeToParcel and the private constructor share one
 * fixed field order. The options are written as a count followed by each option's own layout, and
 * the reader rebuilds them by calling the OptionModel creator that many times. chosenAnswerIds is
 * a var, so it can be replaced after creation, and the generated equals and hashCode follow its
 * current value.
 */
package util.questionnaire3

import android.os.Parcel
import android.os.Parcelable

data class QuestionModel(
    val questionId: String,
    val questionTitleTextResId: Int?,
    val questionType: String,
    val questionTextResId: Int?,
    val answeredBy: String,
    var chosenAnswerIds: List<String>,
    val options: List<OptionModel>,
    val emptySelectionTextResId: Int?,
    val selectionButtonTextResId: Int?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionModel> {
            override fun createFromParcel(parcel: Parcel): QuestionModel = QuestionModel(parcel)
            override fun newArray(size: Int): Array<QuestionModel?> = arrayOfNulls(size)
        }
    }

    // A nullable resource id is stored as a presence flag, followed by the value only when present.
    private constructor(parcel: Parcel) : this(
        questionId = parcel.readString()!!,
        questionTitleTextResId = if (parcel.readInt() != 0) parcel.readInt() else null,
        questionType = parcel.readString()!!,
        questionTextResId = if (parcel.readInt() != 0) parcel.readInt() else null,
        answeredBy = parcel.readString()!!,
        chosenAnswerIds = parcel.createStringArrayList()!!,
        options = mutableListOf<OptionModel>().apply {
            // Reads exactly the count written before the options. With zero options nothing is
            // read and the list is empty. With two options the parcel holds 2 followed by both
            // option layouts back to back.
            repeat(parcel.readInt()) { add(OptionModel.CREATOR.createFromParcel(parcel)) }
        },
        emptySelectionTextResId = if (parcel.readInt() != 0) parcel.readInt() else null,
        selectionButtonTextResId = if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionId)
        if (questionTitleTextResId != null) {
            parcel.writeInt(1)
            parcel.writeInt(questionTitleTextResId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(questionType)
        if (questionTextResId != null) {
            parcel.writeInt(1)
            parcel.writeInt(questionTextResId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(answeredBy)
        // Paired with createStringArrayList on read. An empty list comes back as an empty list,
        // and the non-null assertion holds because a list is always written here.
        parcel.writeStringList(chosenAnswerIds)
        parcel.writeInt(options.size)
        // Each option gets flags 0, which OptionModel's writer does not use. Any field added to
        // OptionModel shifts everything written after the options.
        options.forEach { it.writeToParcel(parcel, 0) }
        if (emptySelectionTextResId != null) {
            parcel.writeInt(1)
            parcel.writeInt(emptySelectionTextResId)
        } else {
            parcel.writeInt(0)
        }
        if (selectionButtonTextResId != null) {
            parcel.writeInt(1)
            parcel.writeInt(selectionButtonTextResId)
        } else {
            parcel.writeInt(0)
        }
    }
}

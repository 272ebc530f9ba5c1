/*
 * Parcelable FAQ entry holding question, answer, optional category title and tag.
 */
package util.faq

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Faq(
    val question: String,
    val answer: String,
    val category: String?,
    val tag: String
) : Parcelable

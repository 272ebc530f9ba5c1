/*
 * Holds the label and description resources, three amount texts and a progress value for one
 * progress row, and gives the class value equality written out by hand. equals and hashCode both
 * cover all six fields in the same order, so two models with equal resources, texts and progress
 * are equal and hash alike.
 */
package util.componentdetails.model

import androidx.annotation.StringRes

class ProgressAmountModel(
    @StringRes val labelResId: Int,
    @StringRes val progressDescriptionResId: Int,
    val totalAmount: CharSequence,
    val mainAmount: CharSequence,
    val secondaryAmount: CharSequence,
    val progress: Int,
) {
    /**
     * Compares the fields in declaration order and stops at the first difference; the CharSequence
     * fields compare with their own equals, so a String and a different CharSequence type holding
     * the same characters can count as unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ProgressAmountModel) {
            false
        } else if (labelResId != other.labelResId) {
            false
        } else if (progressDescriptionResId != other.progressDescriptionResId) {
            false
        } else if (totalAmount != other.totalAmount) {
            false
        } else if (mainAmount != other.mainAmount) {
            false
        } else if (secondaryAmount != other.secondaryAmount) {
            false
        } else {
            progress == other.progress
        }
    }

    /**
     * Combines the fields in declaration order with the usual multiply-by-31 step, so models that
     * are equal under equals get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = labelResId.hashCode()
        result = (31 * result + progressDescriptionResId.hashCode())
        result = (31 * result + totalAmount.hashCode())
        result = (31 * result + mainAmount.hashCode())
        result = (31 * result + secondaryAmount.hashCode())
        result = (31 * result + progress.hashCode())
        return result
    }

    override fun toString(): String {
        return "ExtendedProgressAmountModel(" +
            "labelResId=$labelResId, " +
            "progressDescriptionResId=$progressDescriptionResId, " +
            "totalAmount=$totalAmount, " +
            "mainAmount=$mainAmount, " +
            "secondaryAmount=$secondaryAmount, " +
            "progress=$progress)"
    }
}

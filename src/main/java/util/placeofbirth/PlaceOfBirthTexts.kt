/*
 * Collects the screen's texts: the header stays a resource id, while the continue label is
 * resolved to a string on construction.
 */
package util.placeofbirth

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R

class PlaceOfBirthTexts(stringProvider: StringProvider) {
    @StringRes val headerRes: Int = R.string.customeronboarding_label_placeOfBirthEntryHeader
    val continueButtonText: String = stringProvider.getString(R.string.customeronboarding_label_placeOfBirthContinueButton)
}

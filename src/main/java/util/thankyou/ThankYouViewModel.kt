/*
 * Contract for the thank-you screen: LiveData streams for navigation and browser URLs, plus click
 * and view callbacks.
 */
package util.thankyou

import androidx.lifecycle.LiveData

interface ThankYouViewModel {
    val navigationEvents: LiveData<ThankYouEvent>
    val browserUrlEvents: LiveData<String>
    val callbackBrowser: String?

    fun onContinueClicked()
    fun onScreenViewed()
}

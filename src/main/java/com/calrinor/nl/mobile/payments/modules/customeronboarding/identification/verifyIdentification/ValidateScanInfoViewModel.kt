/*
 * Checks the name and birth date from a scanned identity document and publishes whether to show
 * them or a date error, then forwards the user's choices to the router and the analytics tracker.
 * validate stores both onboarding objects, reformats the date and posts one state through
 * LiveData. Every other public method reads those stored objects, so validate must run first.
 * Navigation events come straight from the router.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.event.Event
import util.navigation6.NavigationIntent
import util.qo.ClientTypeAnalyticsEvents
import java.text.SimpleDateFormat
import java.util.Locale

class ValidateScanInfoViewModel(
    private val analyticsTracker: ClientTypeAnalyticsEvents?,
    private val router: VerifyIdentificationRouter
) : ViewModel() {

    /**
     * Set only by validate; calling trackContinue or any navigation method before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onboardingDataDomain: OnboardingDataDomain
    private lateinit var onboardingRequestDomain: OnboardingData

    val state: LiveData<ValidateScanInfoState> = MutableLiveData<ValidateScanInfoState>()
    val events: LiveData<Event<NavigationIntent<*>>> = router.navigationEvents

    fun validate(onboardingDataDomain: OnboardingDataDomain, onboardingRequestDomain: OnboardingData) {
        this.onboardingDataDomain = onboardingDataDomain
        this.onboardingRequestDomain = onboardingRequestDomain
        val name = onboardingDataDomain.officialName
        val rawDate = onboardingDataDomain.dateOfBirth
        val formattedDate = reformatDate(rawDate)

        // A blank name or an unparseable date leads to the error state, and the fallbacks keep the
        // raw text visible: for example, "12/03/1990" fails parsing and is shown as is, while a
        // null date becomes "-".
        if (name.isNullOrBlank() || formattedDate.isNullOrBlank()) {
            postState(
                ValidateScanInfoState.ShowDateError(
                    officialName = name ?: "-",
                    dateOfBirth = formattedDate ?: rawDate ?: "-"
                )
            )
        } else {
            postState(
                ValidateScanInfoState.ShowUserData(
                    officialName = requireNotNull(name),
                    dateOfBirth = requireNotNull(formattedDate)
                )
            )
        }
    }

    fun trackContinue() {
        analyticsTracker?.trackClientTypeSelected(onboardingDataDomain.clientType, onboardingDataDomain.selectedIdDocument)
    }

    fun proceedToNext() {
        router.onEdit(onboardingDataDomain, onboardingRequestDomain)
    }

    fun navigateToCorrection() {
        router.onCancel(onboardingDataDomain)
    }

    fun trackAndProceed() {
        analyticsTracker?.trackClientTypeDeselected(onboardingDataDomain.clientType, onboardingDataDomain.selectedIdDocument)
        router.onContinue(onboardingDataDomain)
    }

    fun navigateBack() {
        router.onCancel(onboardingDataDomain)
    }

    /**
     * Turns text such as "1990-03-12" into "12 Mar 1990" in an English locale, where the month
     * name follows the device locale; null or unparseable text yields null instead of throwing.
     */
    private fun reformatDate(dateText: String?): String? {
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val formatter = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        return try {
            formatter.format(requireNotNull(parser.parse(requireNotNull(dateText))))
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * postValue can be called from any thread, but observers get the value later on the main
     * thread, so the state is not updated synchronously.
     */
    private fun postState(newState: ValidateScanInfoState) {
        (state as MutableLiveData<ValidateScanInfoState>).postValue(newState)
    }
}

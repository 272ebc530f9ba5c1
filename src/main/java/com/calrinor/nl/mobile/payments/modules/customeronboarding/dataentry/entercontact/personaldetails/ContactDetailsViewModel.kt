/*
 * Holds the contact screen's validation state and reports its analytics and navigation tracking.
 * Email and phone input each map to a ValidationState in a LiveData. canContinue merges the two
 * and becomes true only when both are valid. The first entry of countries decides the phone prefix
 * and whether phone numbers are checked as domestic or international.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.converters.TINConverter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.PhoneCountryCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxEntry
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxIdentification2
import util.analyticsnavigation.NavigationTracking
import util.format2.PhoneNumberFormatter
import util.tracking6.BaseAnalyticsTracker
import util.validation.ContactValidator

class ContactDetailsViewModel(
    val onboardingData: OnboardingDataDomain,
    private val analytics: BaseAnalyticsTracker<ScreenEvent>,
    private val tracker: NavigationTracking
) : ViewModel() {
    /**
     * Init blocks run in declaration order, so this runs before the properties below are set and
     * must not read them.
     */
    init {
        analytics.track(ScreenEvent.OpenedEvent)
    }

    /**
     * Only the first entry is ever read; by default it is the Dutch entry with phone code "31".
     */
    var countries: List<CountryDomain> = listOf(createDefaultCountry())

    val emailState: MutableLiveData<ValidationState> = MutableLiveData()
    val phoneState: MutableLiveData<ValidationState> = MutableLiveData()

    /**
     * Until either source emits, canContinue has no value. After only the email emits, the result
     * is false because phoneState is still null.
     */
    val canContinue: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            val updateResult = {
                this.value = emailState.value == ValidationState.ValidState &&
                    phoneState.value == ValidationState.ValidState
            }

            addSource(emailState) { updateResult.invoke() }
            addSource(phoneState) { updateResult.invoke() }
        }

    /**
     * A leading 0 in the formatter's output is dropped before the prefix is added, so with the
     * default country a result "0612345678" becomes "+31 612345678".
     */
    fun formatPhoneNumber(phoneNumber: String): String {
        val formattedNumber = PhoneNumberFormatter().formatMobileNumber(phoneNumber).let {
            if (it.startsWith("0")) it.substring(1) else it
        }
        return "+${countries.getOrNull(0)?.exemption?.phoneCountryCode} $formattedNumber"
    }

    /**
     * postValue delivers on the main thread later, and only the last of several quick posts
     * arrives. When focus is lost, a non-empty invalid address such as "abc" is reported as
     * EmptyState instead of InvalidState.
     */
    fun updateEmailState(emailInput: String?, onFocusLost: Boolean = false) {
        emailState.postValue(
            when {
                emailInput.isNullOrEmpty() -> ValidationState.EmptyState
                isEmailValid(emailInput) -> ValidationState.ValidState
                onFocusLost -> ValidationState.EmptyState
                else -> ValidationState.InvalidState
            }
        )
    }

    /**
     * Uses the same state rules as updateEmailState, with isPhoneValid as the check.
     */
    fun updatePhoneState(phoneInput: String?, onFocusLost: Boolean = false) {
        phoneState.postValue(
            when {
                phoneInput.isNullOrEmpty() -> ValidationState.EmptyState
                isPhoneValid(phoneInput) -> ValidationState.ValidState
                onFocusLost -> ValidationState.EmptyState
                else -> ValidationState.InvalidState
            }
        )
    }

    /**
     * This only records analytics and step one of the tracker; navigation happens elsewhere.
     */
    fun onContinueClicked() {
        analytics.track(ScreenEvent.ContinuedEvent)
        tracker.trackStepOne()
    }

    fun onTrackerStart() {
        tracker.trackStepTwo()
    }

    fun onTrackerStop() {
        tracker.trackStepThree()
    }

    fun onTrackerClear() {
        tracker.trackStepFour()
    }

    private fun isEmailValid(email: String): Boolean = ContactValidator.isValidEmail(email)

    /**
     * Domestic validation gets the raw input, while international validation gets the prefixed
     * number from buildFullNumber.
     */
    private fun isPhoneValid(phone: String): Boolean = when {
        isForeignCountry() -> ContactValidator.isValidInternationalPhoneNumber(buildFullNumber(phone))
        else -> ContactValidator.isValidDomesticPhoneNumber(phone)
    }

    /**
     * Only one leading zero is removed: "0612345678" with code "44" gives "+44 612345678".
     */
    private fun buildFullNumber(sanitizedNumber: String): String {
        val formattedNumber = if (sanitizedNumber.startsWith("0")) sanitizedNumber.substring(1) else sanitizedNumber
        return "+${countries.getOrNull(0)?.exemption?.phoneCountryCode} $formattedNumber"
    }

    /**
     * An empty countries list also counts as foreign, because null never equals NL.
     */
    private fun isForeignCountry() = countries.getOrNull(0)?.resolveCountryTin() != TINConverter.CountryTin.NL

    private fun createDefaultCountry(): CountryDomain =
        CountryDomain(
            reasonCode = "NLD",
            country = "NL",
            tin = "Netherlands",
            noTin = true,
            exemption = PhoneCountryCode(phoneCountryCode = "31"),
            tinDetails = TaxEntry(
                taxEntry = TaxIdentification2(
                    applicable = true,
                    tin = null
                )
            )
        )
}

/*
 * Keeps the onboarding data for the tax-country screen, seeds its country list and decides where
 * Continue leads, reporting each outcome as a TaxCountrySelectedState posted to viewState.
 * restoreState must run first: it loads the data from the bundle, adds the United States when the
 * customer was born there and always adds the Netherlands. List edits update the data and repost
 * the list. onContinue runs the US-person check, the single-country selector, the TIN requirement
 * checker and the collector in a fixed order to choose the next state.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.PhoneCountryCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxEntry
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxIdentification2
import util.on.ErrorCode
import util.errortracking.DomainErrorTracker
import util.extensions.exhaustive
import util.locale.LocaleSettings
import util.pairtracking.PairTracker

class TaxCountrySelectedViewModel(
    private val analyticsTracker: PairTracker,
    private val domainErrorTracker: DomainErrorTracker,
    private val languageManager: LocaleSettings,
    private val determineNextStepForNonTINCountries: NextStepDeterminer,
    private val onlyNetherlandsSelected: OnlyNetherlandsSelector,
    private val isUSPerson: USPersonChecker,
    private val shouldTINBeRequested: TINRequirementChecker,
    private val storeTaxCountries: TaxCountryCollector
) : ViewModel(),
    TaxCountrySelectedView {

    /**
     * Stays null until restoreState finds data in a bundle; while it is null, onContinue,
     * setTaxCountries and removeCountry change no data.
     */
    private var onboardingDataOrNull: OnboardingDataDomain? = null

    override val onboardingData: OnboardingDataDomain
        get() {
            // When no data is loaded, each read returns a new empty OnboardingDataDomain, so
            // changes made through it are not kept.
            return if (onboardingDataOrNull != null) onboardingDataOrNull!! else OnboardingDataDomain()
        }

    override val viewState = MutableLiveData<TaxCountrySelectedState>()

    fun trackScreenView() {
        analyticsTracker.trackScreenView()
    }

    override fun trackAction() {
        analyticsTracker.trackAction()
    }

    override fun reportError(error: ErrorCode) {
        domainErrorTracker.trackShown(error)
    }

    override fun restoreState(bundle: Bundle?) {
        // Without a bundle, any previously loaded data is kept.
        if (bundle != null) {
            onboardingDataOrNull = bundle.getParcelable("ONBOARDING_DATA_DOMAIN")
        }
        // Tracked even when no onboarding data was found.
        trackScreenView()

        val countryTinEntries = onboardingDataOrNull

        countryTinEntries?.let {
            // 1. If customer was born in the USA, add country manually
            if (it.bornInUSA) {
                val usaEntry = CountryDomain(
                    "",
                    "",
                    "United States",
                    true,
                    PhoneCountryCode("1"),
                    TaxEntry(TaxIdentification2(true, ""))
                )

                it.addTinCountry(usaEntry)
            }

            // 2. Add The Netherlands as tax country
            val netherlands = if (languageManager.isCustomized()) "Nederland" else "Netherlands"
            // The name follows the locale setting, Nederland when customized and Netherlands
            // otherwise, and this entry is added on every call whatever the customer selected.
            val netherlandsEntry = CountryDomain(
                "",
                "",
                netherlands,
                true,
                PhoneCountryCode("31"),
                TaxEntry(TaxIdentification2(true, ""))
            )

            it.addTinCountry(netherlandsEntry)

            // 3. Inform the view
            viewState.postValue(TaxCountrySelectedState.CountriesState(onboardingDataOrNull?.selectedCountries))
        }
    }

    override fun setTaxCountries(taxCountries: ArrayList<CountryDomain?>?) {
        // A null list is stored as an empty list, while the posted state carries the argument as
        // given.
        onboardingDataOrNull?.selectedCountries = taxCountries ?: arrayListOf()
        viewState.postValue(TaxCountrySelectedState.CountriesState(taxCountries))
    }

    override fun removeCountry(position: Int) {
        // removeAt throws IndexOutOfBoundsException for a position outside the list, and the state
        // is posted afterwards with the shortened list.
        onboardingDataOrNull?.selectedCountries?.removeAt(position)
        viewState.postValue(TaxCountrySelectedState.CountriesState(onboardingDataOrNull?.selectedCountries))
    }

    /**
     * Rules:
     *
     * 1. US person
     *      - Show the error
     *
     * 2. Single country only
     *      - Follow purpose-and-nature flow or request the TIN
     *
     * 3. Any country with TIN applicable
     *      - Navigate to request tin screen
     *
     * 4. Otherwise
     *      - Ask for the place of birth
     */
    override fun onContinue() {
        // Does nothing until restoreState has loaded data.
        onboardingDataOrNull?.let { onboardingDataDomain ->
            determineNextStep(onboardingDataDomain)
        }
    }

    fun determineNextStep(onboardingDataDomain: OnboardingDataDomain) {
        val countryTinEntries: List<CountryDomain?> = onboardingDataDomain.selectedCountries

        // Reset stored tax countries every time user clicks 'continue'
        onboardingDataDomain.tinCountries = ArrayList()
        // Both resets happen before any branch, so an earlier Continue cannot leave stale TIN
        // countries or a stale place-of-birth flag.
        onboardingDataDomain.askPlaceOfBirth = false

        // Checked before the country count, so even a sole US entry ends in the MessageBpmcob0004
        // error and nothing further is decided.
        if (isUSPerson.isUSPerson(onboardingDataDomain)) {
            val beforeNavigate = ErrorCode.MessageErrorCode.MessageBpmcob0004
            domainErrorTracker.trackReceived(beforeNavigate)
            viewState.postValue(TaxCountrySelectedState.ErrorState(beforeNavigate))
            return
        }

        // Exactly one entry goes through the nationality-based selector. Zero or several entries
        // fall to the TIN checks, where an empty list gives AddCountryState because the checker
        // returns false.
        if (countryTinEntries.size == 1) {
            when (onlyNetherlandsSelected.determineSelection(onboardingDataDomain)) {
                OnlyNetherlandsSelected.PURPOSE_AND_NATURE -> {
                    viewState.postValue(TaxCountrySelectedState.BackState)
                }

                OnlyNetherlandsSelected.REQUEST_TIN -> {
                    // A null sole entry is skipped, but LoadingState is still posted.
                    countryTinEntries[0]?.let { onboardingDataDomain.addTinCountry(it) }
                    viewState.postValue(TaxCountrySelectedState.LoadingState)
                }
            }.exhaustive
        } else {
            // tinCountries is replaced with the entries the collector keeps, and the collector
            // also sets askPlaceOfBirth when any selected entry has a TIN marked not applicable.
            if (shouldTINBeRequested.shouldTINBeRequested(onboardingDataDomain)) {
                // 1. Store tax countries
                onboardingDataDomain.tinCountries =
                    storeTaxCountries.collectTaxCountries(onboardingDataDomain).toMutableList()

                // 2. Route to tin-number screens
                viewState.postValue(TaxCountrySelectedState.NavigateState)
            } else {
                // The determiner always returns PLACE_OF_BIRTH, so this branch always posts
                // AddCountryState.
                when (determineNextStepForNonTINCountries.nextStep()) {
                    NextStepForNonTINCountries.PLACE_OF_BIRTH -> {
                        viewState.postValue(TaxCountrySelectedState.AddCountryState)
                    }
                }
            }
        }
    }
}

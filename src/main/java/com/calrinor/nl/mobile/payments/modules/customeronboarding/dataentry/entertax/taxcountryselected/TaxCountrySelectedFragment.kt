/*
 * Shows up to four tax countries chosen by the user. The user adds a country through a search
 * screen that returns its result to this fragment, removes one by its row index, or continues. A
 * presenter resolved from Koin with the hosting activity exposes a viewState stream, and each
 * state either sets row visibility or starts the next screen. Navigation events from the
 * onboarding scope are collected only between onResume and onPause. canGoBack survives recreation
 * through the saved state, turns false once an error is shown, and isActive reports its negation.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new.TaxIdentificationNumberActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.COBDataEntryTaxSearchCountryActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.COBDataEntryPlaceOfBirthActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.binding4.TaxSelectedCountryBinding
import util.logoutdialog.LogoutDialogFragment
import util.on.ErrorCode
import util.errorstate.populateDomainError
import util.extensions.exhaustive
import util.extensions.isNotNullOrEmpty
import util.extensions.application
import util.onboardingscope.OnboardingScopeManager
import util.theme.usingEmeraldTheme
import java.util.Locale
import org.koin.android.ext.android.get

/**
 * input Selected Tax Countries that belong to the user.
 */
internal class TaxCountrySelectedFragment : ContentStateFragment() {

    //region Properties
    private val presenterLazy = lazy(LazyThreadSafetyMode.NONE) {
        // Resolved from Koin with the activity as parameter on first access. requireActivity
        // throws if the fragment is not attached, so this must not be read before attach.
        // LazyThreadSafetyMode.NONE skips locking, so access is meant for the main thread only.
        get<TaxCountrySelectedView>() { org.koin.core.parameter.parametersOf(requireActivity()) }
    }

    private val bindingDelegate = viewBinding {
        // Inflates with the activity's inflater wrapped by usingEmeraldTheme; inflateView hands
        // back this root instead of a layout resource.
        TaxSelectedCountryBinding.inflate(LayoutInflater.from(requireActivity()).usingEmeraldTheme())
    }

    /**
     * Reads bindingDelegate, so the delegate must be declared and initialised before this
     * property.
     */
    private val binding: TaxSelectedCountryBinding by bindingDelegate
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        // Resolved lazily, so the onboarding scope manager is first queried in onResume or in an
        // error retry, not at construction.
        get<OnboardingScopeManager>()
                .flow
                .get<NavigationEventChannel>()
    }

    /**
     * Keeps the collector started in onResume so onPause can cancel it. Each resume builds a fresh
     * CoroutineScope, so without the cancel, collectors would pile up and call requireActivity
     * after the fragment is gone.
     */
    private var onResumeJob: Job? = null

    /**
     * Starts true and only showError sets it false; onSaveInstanceState and onCreate carry it
     * across recreation.
     */
    private var canGoBack: Boolean = true
    //endregion

    //region Fragment overrides
    override fun inflateView(container: ViewGroup?): View {
        return binding.root
    }

    override fun getLayoutId(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle or a missing key both fall back to true.
        canGoBack = savedInstanceState?.getBoolean("CAN_GO_BACK_KEY", true) ?: true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
        // Listeners and the state observer are wired before the presenter restores from the
        // arguments, so states it emits while restoring reach applyCountries or the navigation
        // methods.
        bindClickListeners()
        onMessageHidden()
        // Receives the Bundle built by createArguments, holding the onboarding data under
        // ONBOARDING_DATA_DOMAIN.
        presenter.restoreState(arguments)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK updates the list, so backing out of the search keeps the current
        // countries. requestCode is not compared with the 101 used in openTaxSearchScreen. A
        // result without the nested "bundle" or "selectedCountries" passes null to
        // setTaxCountries.
        if (resultCode == Activity.RESULT_OK) {
            presenter.setTaxCountries(
                    data?.extras?.getBundle("bundle")
                            ?.getParcelableArrayList<CountryDomain>("selectedCountries")
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Dispatchers.Main keeps navigateFrom on the UI thread, which starting activities needs.
        onResumeJob = CoroutineScope(Dispatchers.Main).launch {
            viewModel.observeEvents.collect {
                it.navigateFrom(requireActivity())
            }
        }
    }

    override fun onPause() {
        onResumeJob?.cancel()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("CAN_GO_BACK_KEY", canGoBack)
    }

    /**
     * True once an error state has been shown, because that is the only place canGoBack becomes
     * false.
     */
    override fun isActive(): Boolean = !canGoBack
    //endregion

    //region Private methods
    private fun bindClickListeners() {
        binding.continueButton.setOnClickListener {
            // The action is tracked before onContinue, so tracking still happens even if
            // onContinue navigates away.
            presenter.trackAction()
            presenter.onContinue()
        }
        binding.backButton.setOnClickListener {
            finishActivity()
        }
        binding.cancelButton.setOnClickListener {
            showBackDialog()
        }
        binding.cardviewTaxSelectedCountryAddCountry.setOnClickListener {
            openTaxSearchScreen()
        }
        // Indexes 0 to 3 match the row order used by applyCountries, so each remove button removes
        // the country shown in its own row.
        binding.cobDataEntryTaxSelectedCountryOneRemove.setOnClickListener {
            presenter.removeCountry(0)
        }
        binding.cobDataEntryTaxSelectedCountryTwoRemove.setOnClickListener {
            presenter.removeCountry(1)
        }
        binding.cobDataEntryTaxSelectedCountryThreeRemove.setOnClickListener {
            presenter.removeCountry(2)
        }
        binding.cobDataEntryTaxSelectedCountryFourRemove.setOnClickListener {
            presenter.removeCountry(3)
        }
    }

    private fun onMessageHidden() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and resume
        // with the latest state after recreation. NavigateState and LoadingState both open the tax
        // number screen. exhaustive makes the when an expression, so a new state subtype fails to
        // compile until it is handled here.
        presenter.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TaxCountrySelectedState.NavigateState,
                is TaxCountrySelectedState.LoadingState -> openTaxNumberScreen()
                is TaxCountrySelectedState.AddCountryState -> openPlaceOfBirthScreen()
                is TaxCountrySelectedState.CountriesState -> applyCountries(state.countries)
                is TaxCountrySelectedState.USPersonState -> showDefaultCountry()
                is TaxCountrySelectedState.EmptyState -> hideCountryRows()
                is TaxCountrySelectedState.BackState -> openPurposeScreen()
                is TaxCountrySelectedState.ErrorState -> showError(state.error)
            }.exhaustive
        }
    }

    /**
     * The empty layout hides the continue button and all four rows, and shows the prompt text and
     * the add card.
     */
    private fun hideCountryRows() {
        binding.llTaxSelectedCountryButtonContinue.visibility = View.GONE
        binding.cobDataEntryTaxSelectedCountryText.visibility = View.VISIBLE
        binding.cobDataEntryTaxSelectedCountryOneContainer.visibility = View.GONE
        binding.cobDataEntryTaxSelectedCountryTwoContainer.visibility = View.GONE
        binding.cobDataEntryTaxSelectedCountryThreeContainer.visibility = View.GONE
        binding.cobDataEntryTaxSelectedCountryFourContainer.visibility = View.GONE
        binding.cardviewTaxSelectedCountryAddCountry.visibility = View.VISIBLE
    }

    private fun showDefaultCountry() {
        // Locale.US.displayCountry is rendered in the device's default locale, for example "United
        // States" in English. Row one's remove button is hidden so the default entry cannot be
        // removed, and rows two to four are left unchanged.
        val country = Locale.US.displayCountry
        binding.cobDataEntryTaxSelectedCountryOneContainer.visibility = View.VISIBLE
        binding.cobDataEntryTaxSelectedCountryOneRemove.visibility = View.GONE
        binding.cobDataEntryTaxSelectedCountryOne.text = country
    }

    private fun hideTwoContainer() {
        binding.cobDataEntryTaxSelectedCountryTwoContainer.visibility = View.GONE
    }

    private fun hideThreeContainer() {
        binding.cobDataEntryTaxSelectedCountryThreeContainer.visibility = View.GONE
    }

    private fun hideFourContainer() {
        binding.cobDataEntryTaxSelectedCountryFourContainer.visibility = View.GONE
    }

    /**
     * For a list of two, rows one and two are filled and rows three and four hidden. A size above
     * four matches no branch and changes nothing. A null list hides rows two to four but leaves
     * row one, the continue button and the add card as they were.
     */
    private fun applyCountries(countries: List<CountryDomain?>?) {
        if (countries != null) {
            when (countries.size) {
                0 -> hideCountryRows()
                1 -> {
                    showCountryOne(countries[0])
                    hideTwoContainer()
                    hideThreeContainer()
                    hideFourContainer()
                }
                2 -> {
                    showCountryOne(countries[0])
                    showCountryTwo(countries[1])
                    hideThreeContainer()
                    hideFourContainer()
                }
                3 -> {
                    showCountryOne(countries[0])
                    showCountryTwo(countries[1])
                    showCountryThree(countries[2])
                    hideFourContainer()
                }
                4 -> {
                    showCountryOne(countries[0])
                    showCountryTwo(countries[1])
                    showCountryThree(countries[2])
                    showCountryFour(countries[3])
                }
            }
        } else {
            hideTwoContainer()
            hideThreeContainer()
            hideFourContainer()
        }
    }

    /**
     * Showing any country brings back the continue button and hides the prompt. Unlike rows two to
     * four, this row does not set its remove button's visibility, so a hide from
     * showDefaultCountry stays in place.
     */
    private fun showCountryOne(country: CountryDomain?) {
        binding.llTaxSelectedCountryButtonContinue.visibility = View.VISIBLE
        binding.cobDataEntryTaxSelectedCountryText.visibility = View.GONE
        binding.cobDataEntryTaxSelectedCountryOneContainer.visibility = View.VISIBLE
        // The row shows the tin field; a null country leaves the text empty, and the accessibility
        // label is formatted with the same value.
        binding.cobDataEntryTaxSelectedCountryOne.text = country?.tin
        binding.cobDataEntryTaxSelectedCountryOneRemove.contentDescription =
            getString(R.string.countrySelect_hint_deleteCountry_acc, country?.tin)
        binding.cardviewTaxSelectedCountryAddCountry.visibility = View.VISIBLE
    }

    private fun showCountryTwo(country: CountryDomain?) {
        binding.cobDataEntryTaxSelectedCountryTwoContainer.visibility = View.VISIBLE
        binding.cobDataEntryTaxSelectedCountryTwoRemove.visibility = View.VISIBLE
        binding.cobDataEntryTaxSelectedCountryTwo.text = country?.tin
        binding.cobDataEntryTaxSelectedCountryTwoRemove.contentDescription =
            getString(R.string.countrySelect_hint_deleteCountry_acc, country?.tin)
        binding.cardviewTaxSelectedCountryAddCountry.visibility = View.VISIBLE
    }

    private fun showCountryThree(country: CountryDomain?) {
        binding.cobDataEntryTaxSelectedCountryThreeContainer.visibility = View.VISIBLE
        binding.cobDataEntryTaxSelectedCountryThreeRemove.visibility = View.VISIBLE
        binding.cobDataEntryTaxSelectedCountryThree.text = country?.tin
        binding.cobDataEntryTaxSelectedCountryThreeRemove.contentDescription =
            getString(R.string.countrySelect_hint_deleteCountry_acc, country?.tin)
        binding.cardviewTaxSelectedCountryAddCountry.visibility = View.VISIBLE
    }

    private fun showCountryFour(country: CountryDomain?) {
        binding.cobDataEntryTaxSelectedCountryFourContainer.visibility = View.VISIBLE
        binding.cobDataEntryTaxSelectedCountryFourRemove.visibility = View.VISIBLE
        binding.cobDataEntryTaxSelectedCountryFour.text = country?.tin
        binding.cobDataEntryTaxSelectedCountryFourRemove.contentDescription =
            getString(R.string.countrySelect_hint_deleteCountry_acc, country?.tin)
        // Row four is the last slot, so filling it hides the add card and caps the list at four
        // entries.
        binding.cardviewTaxSelectedCountryAddCountry.visibility = View.GONE
    }

    fun showBackDialog() {
        // Shown in the child fragment manager under the tag "onBackPressed"; it opens from both
        // the cancel button and the error toolbar's close action.
        LogoutDialogFragment.newInstance()
                .show(
                    childFragmentManager,
                    "onBackPressed"
                )
    }

    private fun openTaxNumberScreen() {
        val countries = presenter.onboardingData.tinCountries
        // Only the first entry of tinCountries is used; a null or empty list starts no screen.
        val country = if (countries.isNotNullOrEmpty()) countries[0] else null
        if (country != null) {
            startActivity(
                TaxIdentificationNumberActivity.createIntent(
                    context = requireActivity(),
                    onboardingData = presenter.onboardingData,
                    countryData = country
                )
            )
        }
    }

    private fun openPlaceOfBirthScreen() {
        startActivity(
                Intent(context, COBDataEntryPlaceOfBirthActivity::class.java).apply {
                    // Passes the onboarding data under "navigation_payload", a different key from
                    // the one createArguments and openPurposeScreen use.
                    putExtra("navigation_payload", presenter.onboardingData)
                }
        )
    }

    private fun showError(error: ErrorCode) {
        // On the primary action, the error is reported first and then navigation for that error is
        // handed to the navigation channel along with the current onboarding data.
        binding.contentState.populateDomainError(
            error = error,
            toolbarClosingAction = { showBackDialog() },
            onPrimaryClick = {
                presenter.reportError(error)
                viewModel.navigate(requireActivity(), error, presenter.onboardingData)
            }
        )
        canGoBack = false
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    private fun openTaxSearchScreen() {
        // Started for a result so onActivityResult can receive the chosen countries.
        startActivityForResult(
                COBDataEntryTaxSearchCountryActivity
                        .createIntent(
                                context = requireActivity(),
                                onboardingDataDomain = presenter.onboardingData
                        ),
                101
        )
    }

    private fun openPurposeScreen() {
        // Despite its name this is a Bundle, keyed the same way as createArguments, which
        // PurposeAndNatureActivity.newIntent receives together with the application.
        val intent = Bundle()
        intent.putParcelable(
                "ONBOARDING_DATA_DOMAIN",
                presenter.onboardingData
        )
        startActivity(
                PurposeAndNatureActivity.newIntent(
                    application(), intent
                )
        )
    }
    //endregion

    //region Bindings
    private val presenter: TaxCountrySelectedView by presenterLazy
    /**
     * The by delegation reads viewModelLazy when the instance is initialised, which works because
     * the Lazy is declared earlier in the class.
     */
    private val viewModel: NavigationEventChannel by viewModelLazy
    //endregion

    companion object {
        fun createArguments(
            onboardingDataDomain: OnboardingDataDomain?
        ): Bundle {
            // A null onboardingDataDomain is still stored under the key; reading it back then
            // yields null.
            val bundle = Bundle()
            bundle.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingDataDomain)
            return bundle
        }
    }
}

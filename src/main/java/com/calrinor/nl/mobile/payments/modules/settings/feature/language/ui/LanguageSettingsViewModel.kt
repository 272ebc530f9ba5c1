package com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.calrinor.nl.mobile.payments.core.language.domain.Language

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import util.dispatchers.DispatcherProvider
import util.event.Event
import util.languagemodel.LanguageSettingsModel
import util.languagemodel.LanguageTarget
import util.languagesettings.GetLanguageSettingsUseCase
import util.languagesettings.LanguageChangeDetector
import util.languagesettings.LanguageExchangeMapper
import util.languagesettings.SaveCommPreferenceLanguageUseCase
import util.languagesettings.SetAppLanguageUseCase
import util.all.Route
import util.all.RouteDispatcher
import util.network.DeviceSessionService
import util.reload.Resource
import util.reload.Result
import util.reload.toResource

/**
 * Class representing [ViewModel] for language settings screen.
 *
 * @property navigator dispatcher for navigation
 * @property sessionManager used for the session info and logout
 * @property getLanguageSettingsUseCase used to get the language settings
 * @property saveAppLanguageUseCase used to save the language to the app
 * @property saveCommPreferenceLanguageUseCase used to save the language to communication preference
 * @property exchangeLanguageSettingsUseCase used to handle the change and drop of the language in UI
 * @property determineUpdatedLanguagesUseCase used to determine the different languages selected compared to the provided ones
 */
public class LanguageSettingsViewModel internal constructor(
    private val navigator: RouteDispatcher,
    private val sessionManager: DeviceSessionService,
    private val getLanguageSettingsUseCase: GetLanguageSettingsUseCase,
    private val saveAppLanguageUseCase: SetAppLanguageUseCase,
    private val saveCommPreferenceLanguageUseCase: SaveCommPreferenceLanguageUseCase,
    private val exchangeLanguageSettingsUseCase: LanguageExchangeMapper,
    private val determineUpdatedLanguagesUseCase: LanguageChangeDetector,
) : ViewModel() {

    /**
     * Baseline as last loaded from the server. It stays DUTCH/DUTCH when loading fails, and edits
     * never change it; they live only in mutableResult.
     */
    private var currentSelection: LanguageSettingsModel = LanguageSettingsModel(
        appLanguage = Language.DUTCH,
        communicationPrefLanguage = Language.DUTCH,
        isChangeAllowed = false,
    )

    /**
     * Flow of navigation events
     */
    public val navigationEvents: LiveData<Event<Route>> = navigator.routeFlow
        .map { Event(it) }
        .asLiveData()

    /**
     * Holds Loading, the loaded settings, or the locally edited copy after any selection change.
     */
    private val mutableResult: MutableLiveData<Resource<LanguageSettingsModel>> = MutableLiveData()

    /**
     * [LiveData] of [Resource]s of the language settings.
     */
    public val result: LiveData<Resource<LanguageSettingsModel>> = mutableResult

    init {
        // LiveData.value may only be set on the main thread, so this runs on the main dispatcher.
        viewModelScope.launch(DispatcherProvider.main) {
            mutableResult.value = Resource.Loading(true)
            val languageSettings = getLanguageSettingsUseCase.execute(
                sessionManager.session.pushToken,
            )
            // The baseline is replaced only on success, so an error keeps the default as the
            // comparison point for back presses.
            if (languageSettings is Result.Success) {
                currentSelection = languageSettings.value
            }
            mutableResult.value = languageSettings.toResource()
        }
    }

    /**
     * Selects a language for the application.
     *
     * @param selectedLanguage language that has become selected for the application
     */
    public fun selectLanguage(selectedLanguage: Language) {
        applyChange(
            update = LanguageTarget.Application(selectedLanguage),
        )
    }

    /**
     * Selects a language for the communication preferences.
     *
     * @param selectedLanguage language that has become selected for the communication preferences
     */
    public fun deselectLanguage(selectedLanguage: Language) {
        applyChange(
            update = LanguageTarget.CommunicationPreferences(selectedLanguage),
        )
    }

    /**
     * Called when there is a press on back button; exits if there is not a change.
     * Otherwise navigates with [Route.Close].
     */
    public fun onBackPressed() {
        // Any difference between the edited copy and the baseline leads to Route.Close instead of
        // a plain exit.
        if (resolveSelection() != currentSelection) {
            navigator.navigate(route = Route.Close)
        } else {
            navigator.navigate(route = Route.Exit(showConfirmationToast = false))
        }
    }

    /**
     * Logs out user from app and navigates with [Route.Back].
     */
    public fun logout() {
        // The session is logged out before navigating away.
        sessionManager.logout()
        navigator.navigate(route = Route.Back)
    }

    /**
     * Exits the screen without a saved change.
     */
    public fun dismissDialog() {
        navigator.navigate(route = Route.Exit(showConfirmationToast = false))
    }

    /**
     * Applies current changes made on Language Settings screen.
     */
    public fun applyLanguageChanges() {
        val currSelection = resolveSelection()
        // An empty diff means neither branch below runs, so nothing is saved and no navigation
        // happens.
        val updatedLanguage = determineUpdatedLanguagesUseCase.diff(initialSettings = currentSelection, currentSettings = currSelection)

        // Only the first change of each target kind is used; any further entries of the same kind
        // are ignored.
        val newAppLanguage = updatedLanguage.filterIsInstance<LanguageTarget.Application>().firstOrNull()
        val newCommLanguage = updatedLanguage.filterIsInstance<LanguageTarget.CommunicationPreferences>().firstOrNull()

        if (newAppLanguage != null) {
            // The communication language is saved without dismissing, because the restart
            // confirmation takes over navigation. Its result is never reported, and the save runs
            // alongside that navigation.
            newCommLanguage?.let { saveCommPreferenceLanguage(language = it.language, shouldDismiss = false) }
            navigator.navigate(route = Route.ConfirmRestartApp(selectedLanguage = newAppLanguage.language))
        } else if (newCommLanguage != null) {
            // With only the communication language changed, the screen exits once the save
            // finishes.
            saveCommPreferenceLanguage(language = newCommLanguage.language, shouldDismiss = true)
        }
    }

    /**
     * Applies and saves the new language for application.
     *
     * @param newLanguage new language to be saved for the application
     */
    public fun changeAppLanguage(newLanguage: Language) {
        // The language is stored before Route.Done is sent, so whatever handles that route sees
        // the new setting.
        saveAppLanguageUseCase.setLanguage(newLanguage)
        navigator.navigate(
            route = Route.Done,
        )
    }

    private fun applyChange(update: LanguageTarget) {
        val selection = resolveSelection()
        val language = exchangeLanguageSettingsUseCase.apply(
            exchange = LanguageExchangeMapper.ExchangeData(
                initialSettings = currentSelection,
                latestSettings = selection,
                updatedLanguage = update,
            )
        )

        // Publishes the edited copy as Success so resolveSelection returns it next time. Each
        // change therefore builds on the previous edit, while the mapper also gets the untouched
        // baseline.
        mutableResult.value = Result.Success(
            data = language,
        ).toResource()
    }

    private fun saveCommPreferenceLanguage(language: Language, shouldDismiss: Boolean) {
        // Runs in viewModelScope, so the save is cancelled if the ViewModel is cleared first.
        viewModelScope.launch(DispatcherProvider.main) {
            val session = sessionManager.session
            val response = saveCommPreferenceLanguageUseCase.execute(
                session.pushToken,
                newLanguage = language,
            )

            if (shouldDismiss) {
                // Exit carries true only for a successful save, so a failed save still leaves the
                // screen, with false.
                navigator.navigate(route = Route.Exit(showConfirmationToast = response is Result.Success))
            }
        }
    }

    // Falls back to the loaded selection unless the current resource holds data.
    private fun resolveSelection(): LanguageSettingsModel {
        val resource = mutableResult.value
        return (resource as? Resource.Success)?.data
            ?: currentSelection
    }

    /**
     * Class representing factory for creation of [LanguageSettingsViewModel].
     *
     * @param navigator dispatcher for navigation
     * @param sessionManager used for the session info and logout
     * @param getLanguageSettingsUseCase used to get the language settings
     * @param saveAppLanguageUseCase used to save the language to the app
     * @param saveCommPreferenceLanguageUseCase used to save the language to communication preference
     * @param exchangeLanguageSettingsUseCase used to handle the change and drop of the language in UI
     * @param determineUpdatedLanguagesUseCase used to determine the different languages selected compared
     * to the provided ones
     */
    public class LanguageSettingsViewModelFactory internal constructor(
        private val navigator: RouteDispatcher,
        private val sessionManager: DeviceSessionService,
        private val getLanguageSettingsUseCase: GetLanguageSettingsUseCase,
        private val saveAppLanguageUseCase: SetAppLanguageUseCase,
        private val saveCommPreferenceLanguageUseCase: SaveCommPreferenceLanguageUseCase,
        private val exchangeLanguageSettingsUseCase: LanguageExchangeMapper,
        private val determineUpdatedLanguagesUseCase: LanguageChangeDetector,
    ) {

        /**
         * Creates instance of [LanguageSettingsViewModel].
         *
         * @return created [LanguageSettingsViewModel]
         */
        public fun create(): LanguageSettingsViewModel {
            return LanguageSettingsViewModel(
                navigator = navigator,
                sessionManager = sessionManager,
                getLanguageSettingsUseCase = getLanguageSettingsUseCase,
                saveAppLanguageUseCase = saveAppLanguageUseCase,
                saveCommPreferenceLanguageUseCase = saveCommPreferenceLanguageUseCase,
                exchangeLanguageSettingsUseCase = exchangeLanguageSettingsUseCase,
                determineUpdatedLanguagesUseCase = determineUpdatedLanguagesUseCase,
            )
        }
    }
}

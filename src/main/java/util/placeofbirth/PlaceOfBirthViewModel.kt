/*
 * Keeps the onboarding data for the place of birth step, writes the entered text into it and asks
 * the router to move to the AML question. Router intents are wrapped as Events and exposed as
 * LiveData for the fragment to navigate on. A form list of title, input and continue button is
 * built once and re-emitted as the input changes. onboardingData must be set before any save or
 * dispatch, or requireNotNull throws.
 */
package util.placeofbirth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.TextListener
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.DataEntryPlaceOfBirthRouter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthEvent
import kotlinx.coroutines.flow.map
import util.event.Event
import util.item.LayoutItem
import util.items2.ButtonItem
import util.items2.GenericInputItem
import util.items2.TitleItem
import util.navigation6.NavigationIntent

class PlaceOfBirthViewModel(
    private val tracker: PlaceOfBirthAnalyticsTracker,
    private val router: DataEntryPlaceOfBirthRouter,
    resourceProvider: PlaceOfBirthTexts
) : ViewModel() {
    var onboardingData: OnboardingDataDomain? = null

    private val items: LiveData<List<LayoutItem<*>>>
    val events: LiveData<Event<NavigationIntent<*>>>

    private val formItems: List<LayoutItem<*>>

    private val itemsLiveData: MutableLiveData<List<LayoutItem<*>>>

    /**
     * The lambda reads continueButton and itemsLiveData, which are assigned later during
     * construction. It works only because the listener is invoked after the constructor finishes.
     */
    private val inputField = GenericInputItem(true).apply {
        listener = TextListener { text ->
            saveText(text)
            // The button is disabled for blank text, so "  " disables it.
            continueButton.isEnabled = !text.isBlank()
            // Emits the same list again so observers redraw the changed items.
            itemsLiveData.value = formItems
        }
    }
    private val continueButton = ButtonItem.create(text = resourceProvider.continueButtonText, onClick = {
        trackInputDismissed()
        router.dispatch(PlaceOfBirthEvent.AmlQuestion(requireNotNull(onboardingData)))
    })

    /**
     * Runs after the property initializers, so inputField and continueButton already exist here.
     */
    init {
        formItems = listOf(
            TitleItem(title = resourceProvider.headerRes),
            inputField,
            continueButton
        )
        itemsLiveData = MutableLiveData(formItems)
        items = itemsLiveData
        // Each router intent is wrapped in a new Event.
        events = router.intents().map { Event(it) }.asLiveData()
    }

    fun trackScreenShown() = tracker.trackScreenShown()

    private fun trackInputDismissed() = tracker.trackContinueClick()

    /**
     * Follows the continue button's path, but first stores the given text.
     */
    fun submitText(text: String) {
        trackInputDismissed()
        saveText(text)
        router.dispatch(PlaceOfBirthEvent.AmlQuestion(requireNotNull(onboardingData)))
    }

    private fun saveText(text: String) {
        requireNotNull(onboardingData).placeOfBirth = text
    }
}

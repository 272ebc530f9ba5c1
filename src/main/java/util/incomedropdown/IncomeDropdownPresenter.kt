/*
 * Runs the expat income question as a dropdown. It supplies the labels to show, maps the picked
 * label to an IncomeCategory on the shared onboarding data, then tracks the action, resets the
 * question sequencer and emits BackEvent. The screen view is tracked once per presenter, at
 * construction.
 */
package util.incomedropdown

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.IncomeCategory
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown.DropDownEvent
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown.DropDownViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown.DropDownViewState
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureQuestionSequencer
import util.incometracking.IncomeTracker

class IncomeDropdownPresenter(
    onboardingDataDomain: OnboardingDataDomain,
    private val questionSequencer: PurposeAndNatureQuestionSequencer,
    private val tracker: IncomeTracker,
) : DropDownViewModel(onboardingDataDomain) {
    init {
        tracker.trackIncomeScreen()
    }
    /**
     * This is a getter, so each read builds a fresh state. Because of that, the items list never
     * gathers duplicates across reads.
     */
    override val viewState: DropDownViewState
        get() = DropDownViewState().apply {
            title = "customeronboarding_label_expatIncomeTitle"
            header = "customeronboarding_label_expatIncomeHeader"
            selectedItem = "customeronboarding_label_expatIncomePlaceHolder"
            // The items are listed low to high. selectItem maps each of these three labels back to
            // its category.
            items.add("customeronboarding_label_expatIncomeItemL")
            items.add("customeronboarding_label_expatIncomeItemM")
            items.add("customeronboarding_label_expatIncomeItemH")
            continueLabel = "customeronboarding_label_expatIncomeNextButton"
        }

    override fun selectItem(selectedItem: String) {
        // Matching uses the exact label, so the ItemM label gives INCOME_M. Any other string, such
        // as the placeholder label, sets the category to null.
        when (selectedItem) {
            "customeronboarding_label_expatIncomeItemH" -> onboardingDataDomain.incomeCategory =
                IncomeCategory.INCOME_H

            "customeronboarding_label_expatIncomeItemL" -> onboardingDataDomain.incomeCategory =
                IncomeCategory.INCOME_L

            "customeronboarding_label_expatIncomeItemM" -> onboardingDataDomain.incomeCategory =
                IncomeCategory.INCOME_M

            else -> onboardingDataDomain.incomeCategory = null
        }
        // Runs after the category is stored and even when it became null. This is the last
        // question, so the sequencer is reset, as when questioning ends without it, before
        // BackEvent moves on to the confirm screen.
        tracker.trackIncomeAction()
        questionSequencer.reset()
        stateLiveData.value = DropDownEvent.BackEvent
    }
}

/*
 * Lists savings-goal suggestions as chips next to a fixed create-your-own chip, and forwards the
 * user's pick to a view model built from the navigation payload. Selection is tracked by hand
 * through each chip's isSelected flag and the selectedChip field, so at most one of the chips is
 * selected. A ShowSuggestions state adds the view model's chip texts as chips. Launch events
 * navigate onward, and one of them also finishes the host activity. A returning activity result
 * always unselects the create-your-own chip.
 */
package util.savingsgoal2

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.CreateSavingsGoalActivity
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel.SavingsGoalChipsViewModel
import com.google.android.material.chip.Chip
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.binding4.SavingsGoalSuggestionsChipBinding
import util.extensions.exhaustive
import util.savingsgoal.action.SavingsGoalChipAction
import util.savingsui.LaunchEvent
import util.savingsui.SuggestionsState

class SavingsGoalSuggestionsFragment : Fragment() {

    /**
     * The payload is passed as-is to the view model and may be null.
     */
    private val viewModel: SavingsGoalChipsViewModel by viewModel {
        val payload = requireArguments().getParcelable<Parcelable>("navigation_payload")
        parametersOf(payload)
    }

    /**
     * The last tapped suggestion chip. Tapping create-your-own deselects it but keeps the
     * reference.
     */
    private var selectedChip: Chip? = null

    private val binding: SavingsGoalSuggestionsChipBinding by viewBinding { SavingsGoalSuggestionsChipBinding.inflate(LayoutInflater.from(requireActivity())) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()

        // Initial action, sent once the observers are registered.
        viewModel.onEvent(SavingsGoalChipAction.OnChipDeselected)
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        binding.createYourOwnGoalChip.apply {
            setOnClickListener {
                // This chip is selected and the previous suggestion unselected; an empty name is
                // sent with the action.
                isSelected = true
                selectedChip?.isSelected = false
                viewModel.onEvent(SavingsGoalChipAction.OnCreateYourOwnGoalChipSelected(""))
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getState().observe(viewLifecycleOwner, {
            when (it) {
                is SuggestionsState.ShowSuggestions -> {
                    // Chip texts come from viewModel.chips, not from the state. addChips only
                    // appends and leaves chips already in the group in place.
                    addChips(viewModel.chips)
                }
            }.exhaustive
        })

        viewModel.getEvents().observe(viewLifecycleOwner, {
            when (it) {
                is LaunchEvent.LaunchCreateSavingsGoal -> {
                    it.navigationIntent.also { navigationIntent -> navigationIntent.navigateFrom(this) }
                }
                is LaunchEvent.LaunchCreateSavingsGoalAndClearStack -> {
                    it.navigationIntent.also { navigationIntent -> navigationIntent.navigateFrom(this) }
                    // The host activity is finished right after navigation starts, so it does not
                    // stay on the back stack.
                    requireActivity().finish()
                }
            }
        }).exhaustive
    }

    private fun addChips(items: List<String>) {
        val inflater = LayoutInflater.from(context)
        items.forEach { element ->
            val chip = inflater.inflate(R.layout.savings_goal_suggestions_chip, null) as Chip
            chip.apply {
                text = element
                setupAccessibility(this)
                setOnClickListener { clickedChip ->
                    selectChip(clickedChip)
                }
            }
            binding.suggestionsChipGroup.addView(chip)
        }
    }

    /**
     * Unselects the previous suggestion and the create-your-own chip, selects the tapped chip, and
     * sends its text.
     */
    private fun selectChip(view: View) {
        selectedChip?.isSelected = false
        selectedChip = (view as Chip).apply {
            isSelected = true
        }
        binding.createYourOwnGoalChip.isSelected = false
        viewModel.onEvent(SavingsGoalChipAction.OnChipSelected(view.text.toString()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Creating the savings target was canceled
        if (resultCode == CreateSavingsGoalActivity.RESULT_CODE_SUGGESTIONS_CHIP_CLEAR_SELECTION) {
            binding.suggestionsChipGroup.clearCheck()
        }
        // This runs for every result, whatever the request or result code.
        binding.createYourOwnGoalChip.isSelected = false
    }

    private fun setupAccessibility(chip: Chip) {
        ViewCompat.setAccessibilityDelegate(chip, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                // Built once, on the first accessibility query, and cached in contentDescription.
                // The position comes from viewModel.indexOfChip of the node's text.
                if (chip.contentDescription == null) {
                    val position = viewModel.indexOfChip(info.text.toString())
                    chip.contentDescription = buildQuickSelectText(position, info.text.toString())
                }
            }
        })
    }

    /**
     * Joins the quick-select label and the position-of-total text, with the total being
     * viewModel.chips.size, using a space.
     */
    private fun buildQuickSelectText(index: Int, text: String) =
            StringBuffer()
                    .append(resources.getString(R.string.savingTargets_button_quickSelect_acc, text))
                    .append(" ")
                    .append(resources.getString(R.string.horizontalTabMenu_value_itemIndexOutOfTotal_acc, index, viewModel.chips.size))
}

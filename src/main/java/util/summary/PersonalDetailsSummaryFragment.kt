/*
 * Builds the approval summary screen from a SummaryUiModel held in the fragment arguments, adding
 * a title, optional info text, labels and dividers for each present section at view creation.
 * Clicks first report an analytics event through SummaryViewModel, then hand a navigation target
 * to the shared PersonalDetailsNavigationViewModel. The binding exists only between onCreateView
 * and onDestroyView, so every helper that calls requireBinding must run inside that window.
 */
package util.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel
import com.calrinor.nl.mobile.payments.R
import util.accessibility2.setAccessibleContentDescription
import util.accessibility3.markAsAccessibilityHeading
import util.accessibility3.requestNavigationIconAccessibilityFocus
import util.binding4.PersonalDetailsApprovalSummaryBinding
import util.navigation.NavigationTarget
import util.navigation.PersonalDetailsNavigationViewModel
import util.state2.Dimension
import util.theme.dp
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PersonalDetailsSummaryFragment : Fragment() {
    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy.
     */
    private var binding: PersonalDetailsApprovalSummaryBinding? = null

    /**
     * Shared through Koin beyond this fragment; lazy without locking, since it is first read from
     * click listeners on the main thread.
     */
    private val navigationViewModel: PersonalDetailsNavigationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(PersonalDetailsNavigationViewModel::class, null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PersonalDetailsApprovalSummaryBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Obtaining the summary ViewModel sends the summary-shown event.
        val summaryViewModel: SummaryViewModel = getViewModel(SummaryViewModel::class, null, null)

        requireBinding().apply {
            toolbar.setNavigationOnClickListener {
                summaryViewModel.onEditPersonalDetails()
                navigationViewModel.handleNavigationTarget(NavigationTarget.PersonalDetailsOverview(false))
            }
            approveButton.apply {
                setOnClickListener {
                    summaryViewModel.onEditContactDetails()
                    // The bcNumber is read from the arguments at click time, so a missing model
                    // throws here rather than at view creation.
                    navigationViewModel.handleNavigationTarget(
                        NavigationTarget.ContentTarget.Confirmation(requireUiModel().bcNumber)
                    )
                }
            }
            changeDataButton.apply {
                setOnClickListener {
                    summaryViewModel.onEditTaxDetails()
                    navigationViewModel.handleNavigationTarget(NavigationTarget.PersonalDetailsOverview(false))
                }
            }
        }

        // Runs on every view creation, so a recreated view rebuilds all sections from the
        // arguments.
        addSections()

        // Accessibility focus is requested only on first creation; after a restore
        // savedInstanceState is non-null and no request is made.
        if (savedInstanceState == null) {
            (requireBinding().toolbar).requestNavigationIconAccessibilityFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun requireBinding(): PersonalDetailsApprovalSummaryBinding = binding!!

    /**
     * A missing UI_MODEL entry raises IllegalArgumentException rather than yielding null.
     */
    private fun requireUiModel(): SummaryUiModel {
        val uiModel: SummaryUiModel? = requireArguments().getParcelable<SummaryUiModel>(UI_MODEL)
        return uiModel ?: throw IllegalArgumentException("Required value was null.")
    }

    private fun addSections() {
        requireUiModel().run {
            // Fixed display order; null sections are skipped, so a model with only an email
            // section shows just that block.
            listOf(
                personalDataSection,
                preferredNameSection,
                telephoneSection,
                emailSection,
                addressSection,
                taxSection
            )
                .forEach { it?.let(::addSection) }
        }
    }

    private fun addSection(section: SummarySection) {
        addSectionTitle(section.titleResId)
        section.infoResId?.let {
            addSectionInfo(it)
        }

        // Local to one section, so the first label of each section starts without a divider flag;
        // it is read for this label's margin before being updated for the next.
        var isLabelBelowDivider = false
        section.entries.forEachIndexed { index, entry ->
            entry.labels.forEachIndexed { subIndex, label ->
                val topMargin = if ((index == 0 && subIndex == 0) || isLabelBelowDivider) {
                    0.dp() // no margin for the first label and for a label below a divider
                } else Dimension.DimensionResource(R.dimen.space_2).negate()
                // Only the last label of an entry with two or more labels sets this, so
                // single-label entries never get a divider.
                isLabelBelowDivider = subIndex > 0 && (subIndex == entry.labels.lastIndex)
                addLabel(label, topMargin)
                if (isLabelBelowDivider) {
                    addDivider()
                }
            }
        }
    }

    private fun addSectionTitle(@StringRes titleResId: Int) {
        // Titles are marked as accessibility headings, unlike info text and labels.
        requireBinding().sectionContainer.addTextView(
            R.layout.personal_details_approval_summary_section_title, titleResId,
            markAsHeading = true
        )
    }

    private fun addSectionInfo(@StringRes infoResId: Int) =
        requireBinding().sectionContainer.addTextView(
            R.layout.personal_details_approval_summary_section_info,
            infoResId
        )

    private fun addLabel(summaryLabel: SummaryLabel, topMargin: Dimension) {
        val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            this.topMargin = topMargin.toPixels(resources)
        }
        EmeraldDynamicLabel(
            requireContext(),
            2,
            null,
            R.style.Widget_Emerald_Label_Dense
        ).apply {
            layoutParams = params
            setTitle(summaryLabel.titleResId)
            setAccessibleContentDescription(summaryLabel.titleResId)
            value = summaryLabel.value
            // Spoken text uses the content-description title and value, which can differ from the
            // shown title and value.
            contentDescription = formatContentDescription(
                titleResId = summaryLabel.titleContentDescriptionResId,
                value = summaryLabel.valueContentDescription
            )

            requireBinding().sectionContainer.addView(this, params)
        }
    }

    private fun addDivider() {
        val params = LinearLayout.LayoutParams(MATCH_PARENT, 1.dp().toPixels(resources)).apply {
            marginStart = Dimension.DimensionResource(R.dimen.space_2).toPixels(resources)
            marginEnd = Dimension.DimensionResource(R.dimen.space_2).toPixels(resources)
        }
        View(requireContext(), null, 0, R.style.Widget_Emerald_Divider).apply {
            layoutParams = params
            requireBinding().sectionContainer.addView(this, params)
        }
    }

    private fun formatContentDescription(@StringRes titleResId: Int, value: String): String =
        if (value.isEmpty()) {
            getString(titleResId) + ": " + getString(R.string.personalData_lableEmpty_acc)
        } else getString(titleResId) + ": " + value

    private fun ViewGroup.addTextView(@LayoutRes layoutResId: Int, @StringRes textResId: Int, markAsHeading: Boolean = false) {
        // Inflated against this parent but not attached, so addView adds it exactly once; the
        // layout root must be a TextView or the cast throws.
        val child = LayoutInflater.from(requireContext()).inflate(layoutResId, this, false) as TextView
        child.setText(textResId)
        child.setAccessibleContentDescription(textResId)
        if (markAsHeading) child.markAsAccessibilityHeading()
        addView(child)
    }

    companion object {
        /**
         * Key under which the fragment arguments must hold the SummaryUiModel.
         */
        private const val UI_MODEL = "UI_MODEL"
    }
}

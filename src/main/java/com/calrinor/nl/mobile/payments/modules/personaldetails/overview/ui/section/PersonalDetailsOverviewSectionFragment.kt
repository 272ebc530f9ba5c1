/*
 * Renders one personal-details overview section into a vertical layout: setSectionDetails either
 * hides and clears the fragment or rebuilds it from a PersonalDetailsOverviewSection. Building
 * starts with a header view carrying the optional action button. It then walks the section's
 * entries in order, mapping each entry type to an inline notification, label rows, an embedded
 * message or a tappable row that opens InformationBottomSheetFragment. Dividers go between
 * entries, and some are hidden or brought back depending on position and dismissible messages.
 * Shown content and edits are reported to the details view model, while navigation goes through a
 * view model shared with the host.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel
import com.calrinor.nl.emerald.widgets.notification.EmeraldDismissibleNotification
import com.calrinor.nl.emerald.widgets.notification.EmeraldInlineNotification
import com.calrinor.nl.emerald.widgets.notification.notificationThemeOverlay
import com.calrinor.nl.mobile.payments.R
import util.accessibility2.mapAccessibilityId
import util.accessibility2.setAccessibleContentDescription
import util.extensions.hide
import util.extensions.setMargins
import util.extensions.show
import util.navigation.PersonalDetailsNavigationViewModel
import util.state2.ColorSpec
import util.state2.Dimension
import util.theme.setBackground
import util.theme.enableLayoutTransitions
import util.theme.usingTheme
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

internal class PersonalDetailsOverviewSectionFragment : Fragment() {

    /**
     * Both view models are read lazily without locking, so they must only be touched from the main
     * thread.
     */
    private val detailsViewModel: PersonalDetailsOverviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(PersonalDetailsOverviewViewModel::class, null, null)
    }
    private val sectionViewModel: PersonalDetailsNavigationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(PersonalDetailsNavigationViewModel::class, null, null)
    }

    /**
     * Looked up again on every access through requireView, so it throws if used before
     * onCreateView or after the view is destroyed.
     */
    private val sectionContentLayout: LinearLayout
        get() = requireNotNull(
            requireView().findViewById<LinearLayout>(R.id.personal_details_overview_section_main_layout)
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.personal_details_overview_empty_section_fragment, container, false)


    /**
     * A null section hides the fragment and empties it. Any other section fully rebuilds the
     * content.
     */
    fun setSectionDetails(section: PersonalDetailsOverviewSection?) {
        if (section == null) {
            hideSection()
        } else {
            showSection(section)
        }
    }

    /**
     * Clears the layout transition so the next rebuild adds its views unanimated, until
     * showSection turns transitions on again.
     */
    private fun hideSection() {
        this.view?.run { hide() }
        sectionContentLayout.removeAllViews()
        sectionContentLayout.layoutTransition = null
    }

    /**
     * Old children are removed first, so repeated calls replace the content instead of appending
     * to it. Transitions are enabled only after all views are added, and the content is tracked on
     * every show.
     */
    private fun showSection(section: PersonalDetailsOverviewSection) {
        sectionContentLayout.removeAllViews()
        addHeaderView(section)
        addEntries(section.content)
        sectionContentLayout.enableLayoutTransitions()
        detailsViewModel.trackContent(section.content)
        this.view?.run { show() }
    }

    /**
     * Without an action the header's button is hidden. With one, a tap first tracks the edit and
     * then hands the action's navigation target to the shared view model.
     */
    private fun addHeaderView(section: PersonalDetailsOverviewSection) {
        val sectionView = PersonalDetailsOverviewSectionView(sectionContentLayout.context)
        sectionView.titleText = getString(section.titleResId)

        val action = section.action
        if (action != null) {
            sectionView.buttonText = getString(action.buttonTextResId)
            // mapAccessibilityId may return null, which leaves the button with a null content
            // description.
            sectionView.buttonContentDescription = mapAccessibilityId(action.buttonTextResId)?.let { getString(it) }
            sectionView.onButtonClick = {
                detailsViewModel.trackEdition(action)
                sectionViewModel.handleNavigationTarget(action.navigationTarget)
            }

            if (action.isExternalLink) {
                sectionView.applyEditionButtonStyle()
            }
        } else {
            sectionView.setButtonVisible(false)
        }

        sectionContentLayout.addView(sectionView)
    }

    /**
     * Entries are laid out in list order, and each type decides its spacing and divider from its
     * index. Example with [DataEntry, EmbeddedMessageEntry]: the data entry at index 0 is not
     * last, so its divider stays visible. The embedded message at index 1 is last, so it gets no
     * divider.
     */
    private fun addEntries(content: PersonalDetailsOverviewContent) {
        content.entries.forEachIndexed(action = { index, entry ->
            when (entry) {
                is PersonalDetailsOverviewEntry.BoxedMessageEntry -> {
                    // A bottom margin is added only when another entry follows. In a list of three
                    // entries, the entry at index 2 gets none.
                    val shouldAddBottomMargin = content.entries.getOrNull(index + 1) != null
                    addInlineNotification(entry, shouldAddBottomMargin)
                }
                is PersonalDetailsOverviewEntry.EmbeddedMessageEntry -> {
                    val shouldAddDivider = index == content.entries.size - 1
                    addEmbeddedMessage(entry, !shouldAddDivider)
                }
                is PersonalDetailsOverviewEntry.DataEntry -> {
                    val hasDivider = index == content.entries.size - 1
                    addLabelGroup(entry, hasDivider)
                }
                is PersonalDetailsOverviewEntry.ActionableEmbeddedMessageEntry -> {
                    // An extra space_1 gap is added only when the section has boxed messages but
                    // no data entries; otherwise the gap is 0 px.
                    val topMargin = if (content.hasBoxedMessages() && !content.hasDataEntries())
                        Dimension.DimensionResource(R.dimen.space_1) else Dimension.Px(0)
                    addInformationEntry(entry, topMargin)
                }
            }
        })
    }

    /**
     * The context is themed with the overlay for the entry's level, so the notification takes its
     * colours from that level.
     */
    private fun addInlineNotification(
        entry: PersonalDetailsOverviewEntry.BoxedMessageEntry,
        withBottomMargin: Boolean
    ) {
        val level = entry.level
        val themedContext = requireContext().usingTheme(level.notificationThemeOverlay)
        val notification = EmeraldInlineNotification(themedContext)
        notification.title = getString(entry.message.textResId)
        notification.setAccessibleContentDescription(entry.message.textResId)
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.marginStart = Dimension.DimensionResource(R.dimen.space_1).toPixels(resources)
        layoutParams.marginEnd = Dimension.DimensionResource(R.dimen.space_1).toPixels(resources)
        if (withBottomMargin) {
            layoutParams.bottomMargin = Dimension.DimensionResource(R.dimen.space_1).toPixels(resources)
        }
        sectionContentLayout.addView(notification, layoutParams)
    }

    /**
     * Adds all label rows, then a divider. The divider is hidden for the last entry or when a
     * dismissible message sits directly below it.
     */
    private fun addLabelGroup(entry: PersonalDetailsOverviewEntry.DataEntry, isLastSection: Boolean) {
        entry.labels.forEachIndexed { index, label ->
            addLabelRow(index, label)
        }

        val divider = addDivider()

        // Hide the divider under a dismissible message or after the last section
        if (isLastSection || entry.dismissibleMessage != null) {
            divider.hide()
        }

        // Show the dismissible message if there is one
        entry.dismissibleMessage?.let { addDismissibleMessage(it, divider, isLastSection) }
    }

    /**
     * When group is null the row is added straight to the section layout.
     */
    private fun addLabelRow(
        index: Int,
        label: PersonalDetailsOverviewLabel,
        group: ViewGroup? = null
    ) {
        val context = requireContext()
        val labelView = EmeraldDynamicLabel(context, defStyle = R.style.Widget_Emerald_Label_Dense)
        labelView.setBackground(ColorSpec.ThemeAttribute(R.attr.colorSurface))
        labelView.title = getString(label.titleResId)
        labelView.value = label.value
        labelView.contentDescription = getAccessibleContentDescription(label)
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // Every row after the first gets a negative top margin of space_2, which pulls it up
        // against the row above.
        if (index > 0) {
            layoutParams.topMargin = -Dimension.DimensionResource(R.dimen.space_2).toPixels(resources)
        }
        (group ?: sectionContentLayout).addView(labelView, layoutParams)
    }

    /**
     * The notification gets space_1 of elevation converted to pixels, side margins of space_1, a
     * top margin of space_1_5 and a bottom margin of space_2.
     */
    private fun addDismissibleMessage(
        message: DismissibleMessage,
        divider: View,
        isLastSection: Boolean
    ) {
        val mainThemedContext = requireContext()
        val themedContext = mainThemedContext.usingTheme(message.level.notificationThemeOverlay)
        val notification = EmeraldDismissibleNotification(themedContext)
        notification.cardElevation = Dimension.DimensionResource(R.dimen.space_1).toPixels(notification.resources).toFloat()
        notification.title = getString(message.message.textResId)
        val dismissContentDescription = getString(R.string.digitalRelevance_banner_button_dismiss_acc)
        notification.dismissButtonContentDescription = dismissContentDescription
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.marginStart = Dimension.DimensionResource(R.dimen.space_1).toPixels(resources)
        layoutParams.marginEnd = Dimension.DimensionResource(R.dimen.space_1).toPixels(resources)
        layoutParams.bottomMargin = Dimension.DimensionResource(R.dimen.space_2).toPixels(resources)
        layoutParams.topMargin = Dimension.DimensionResource(R.dimen.space_1_5).toPixels(resources)
        sectionContentLayout.addView(notification, layoutParams)
        // The divider hidden by addLabelGroup comes back when the message is dismissed, but not
        // for the last entry, whose divider stays hidden.
        if (!isLastSection) {
            notification.setOnDismissListener { divider.show() }
        }
    }

    private fun addInformationEntry(
        entry: PersonalDetailsOverviewEntry.ActionableEmbeddedMessageEntry,
        topMargin: Dimension
    ) {
        // The row is inflated against the section layout but not attached, so it gets that
        // parent's layout params. It is then added explicitly at the end.
        val childView = layoutInflater.inflate(
            R.layout.personal_details_overview_section_information,
            sectionContentLayout,
            false
        )
        val title = childView.findViewById<TextView>(R.id.personal_details_overview_section_information_text)
        title.setText(entry.labelResId)
        title.setAccessibleContentDescription(entry.labelResId)

        // The top margin is passed in and resolved to pixels here; it comes from the boxed/data
        // rule in addEntries.
        childView.setMargins(top = topMargin.toPixels(childView.resources))
        childView.setOnClickListener {
            // If a sheet with this tag is already in the parent fragment manager, the tap is
            // ignored, so quick repeated taps cannot stack several sheets.
            if (parentFragmentManager.findFragmentByTag(InformationBottomSheetFragment.BOTTOM_SHEET_TAG) != null) {
                return@setOnClickListener
            }
            val infoSheet = InformationBottomSheetFragment.newInstance(entry.titleResId, entry.bodyResId)
            infoSheet.show(parentFragmentManager, InformationBottomSheetFragment.BOTTOM_SHEET_TAG)
        }
        sectionContentLayout.addView(childView)
    }

    private fun addEmbeddedMessage(
        entry: PersonalDetailsOverviewEntry.EmbeddedMessageEntry,
        shouldAddDivider: Boolean
    ) {
        // The cast requires the layout's root view to be a TextView, and it throws otherwise.
        val textView = layoutInflater.inflate(
            R.layout.personal_details_overview_entry_embedded_message,
            sectionContentLayout,
            false
        ) as TextView
        textView.setText(entry.textResId)
        textView.setAccessibleContentDescription(entry.textResId)
        sectionContentLayout.addView(textView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        if (shouldAddDivider) {
            addDivider()
        }
    }

    /**
     * The divider view is returned so that addLabelGroup can hide it and later show it again.
     */
    private fun addDivider(): View {
        val divider = layoutInflater.inflate(
            R.layout.personal_details_overview_entry_divider,
            sectionContentLayout,
            false
        )
        sectionContentLayout.addView(divider, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        return divider
    }

    /**
     * Builds "title. content". The title uses the mapped accessibility string when
     * mapAccessibilityId finds one, and otherwise the plain title.
     */
    private fun getAccessibleContentDescription(dataEntry: PersonalDetailsOverviewLabel): String {
        val title = getString(
            mapAccessibilityId(dataEntry.titleResId) ?: dataEntry.titleResId
        )
        // Content falls back in order: the label's own non-empty description, then its non-empty
        // value, then the empty-label accessibility string. For example, a label with no
        // description and an empty value reads as its title followed by that empty-label string.
        val content = dataEntry.contentDescription.takeIf { !it.isNullOrEmpty() }
            ?: if (dataEntry.value.isNotEmpty() && dataEntry.value != "") dataEntry.value else getString(R.string.personalData_lableEmpty_acc)
        return "$title. $content"
    }

}

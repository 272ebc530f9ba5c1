/*
 * Shows a single-choice list whose labels come from string resource names in the view model's view
 * state, and hands the chosen resource name back to the view model. onViewCreated registers
 * observers, resolves every text and fills the adapter. Tapping the toggle opens or closes the
 * list, and picking a row writes its label into the selected-item field and reveals the continue
 * button. Continue maps that label back to its resource name for selectItem. A BackEvent from the
 * view model triggers navigator.navigate, and intents the navigator emits are started as
 * activities.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown.DropDownAdapter.DropDownItemListener
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.accessibility3.markAsAccessibilityHeading
import util.binding4.CobDropdownFragmentBinding
import util.logoutdialog.LogoutDialogFragment
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.application

/**
 * Fragment lets the user select one item from a predefined list
 */
class DropDownFragment : ContentStateFragment(), View.OnClickListener, DropDownItemListener {

    /**
     * The OnboardingDataDomain parcelable stored under "ONBOARDING_DATA_DOMAIN" is passed in when
     * the view model is created. The fragment's arguments must hold it before the view model is
     * first read, and requireArguments throws when there are no arguments.
     */
    private val viewModel: DropDownViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN"))
    }
    /**
     * The navigator is built with this fragment as its parameter.
     */
    private val navigator: DropDownNavigator by inject { parametersOf(this) }

    /**
     * Inflated from the activity's inflater without a parent; inflateLayout returns its root as
     * the fragment's view.
     */
    private val binding by viewBinding {
        CobDropdownFragmentBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    /**
     * This fragment is the adapter's listener, so row taps arrive in onItemSelected.
     */
    private val adapter = DropDownAdapter(this)
    // Resolved item labels, in the same order as the view state items
    private val items: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.cob_dropdown_fragment

    override fun inflateView(container: ViewGroup?): View = inflateLayout(container)
    /**
     * Returns the root of our fragment's layout
     */
    protected fun inflateLayout(container: ViewGroup?): RelativeLayout = binding.root
    // Looks up a string resource by its name
    private fun resolveStringResource(stringKey: String): String {
        val packageName = this.requireContext().packageName
        val stringId = this.resources.getIdentifier(stringKey, "string", packageName)
        return this.getString(stringId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cobDropdownContinueButton.setOnClickListener(this)
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        observeViewState()
        onMessageHidden()
        val viewState = viewModel.viewState
        // The fragment and this list can outlive a destroyed view, so clearing it keeps labels
        // from being appended twice when the view is created again.
        items.clear()
        // toggling image to open or close the drop down
        binding.dropdownToggle.setOnClickListener {
            if (binding.llDropdownList.visibility == View.GONE) {
                binding.llDropdownList.visibility = View.VISIBLE
                binding.dropdownLine.visibility = View.INVISIBLE
                binding.dropdownArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        com.calrinor.nl.mobile.payments.R.drawable.registration_icon_chevrondropdown_enabled
                    )
                )
                // Both branches rotate by 180 degrees, so each tap flips the arrow from its
                // current angle. onItemSelected applies the same turn when a pick closes the list.
                binding.dropdownArrow.animate().rotationBy(180f)
            } else {
                binding.llDropdownList.visibility = View.GONE
                binding.dropdownLine.visibility = View.VISIBLE
                binding.dropdownArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        com.calrinor.nl.mobile.payments.R.drawable.registration_icon_chevrondropdown_normal
                    )
                )
                binding.dropdownArrow.animate().rotationBy(180f)
            }
        }
        // The list starts hidden, so the first toggle tap takes the opening branch.
        binding.llDropdownList.visibility = View.GONE
        binding.dropdownRecyclerView.apply {
            setHasFixedSize(true)
            adapter = this@DropDownFragment.adapter
        }

        // Every view-state text is a resource name resolved here. Items are resolved in order, so
        // index i in items matches index i in viewState.items, which onClick relies on.
        binding.cobDropdownTitle.text = resolveStringResource(viewState.title)
        binding.cobDropdownTitle.markAsAccessibilityHeading()
        binding.cobDropdownHeader.text = resolveStringResource(viewState.header)
        binding.cobDropdownSelectedItem.text = resolveStringResource(viewState.selectedItem)
        binding.cobDropdownContinueButton.text = resolveStringResource(viewState.continueLabel)
        viewState.items.forEach { items.add(resolveStringResource(it)) }
        // The adapter is handed this fragment's own list of resolved labels.
        adapter.setItems(items)
        // Cross Icon to close the activity
        binding.closeButton.setOnClickListener {
            requireActivity().finish()
        }
        // Back Icon asks to confirm going back
        binding.backButton.setOnClickListener {
            showBackPressedDialog()
        }
    }

    /**
     * Shows [LogoutDialogFragment] to confirm the back pressed action.
     */
    private fun showBackPressedDialog() {
        // The dialog is shown in the parent fragment manager under the tag "onBackPressed".
        LogoutDialogFragment.newInstance().show(parentFragmentManager, "onBackPressed")
    }

    /**
     * Binds received navigation events from the navigator to the fragment.
     */
    private fun onMessageHidden() {
        // Null events are ignored, and every other Intent is started from this fragment.
        navigator.navigationEvents.observe(viewLifecycleOwner, {
            if (it == null) doNothing()
            else startActivity(it)
        })
    }
    /**
     * Observes Fragment's internal state changes and forwards it for an appropriate action handling
     */
    private fun observeViewState() {
        // The when covers both the only DropDownEvent subtype and null. BackEvent leads to
        // navigation; null does nothing.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is DropDownEvent.BackEvent -> {
                    onNavigateRequested()
                }
                null -> doNothing()
            }.exhaustive
        }
    }
    /**
     * An alert about a missing entry.
     */
    private fun showMissingEntryDialog() {
        // Modal alert with a single OK button that calls onMessageConfirmed.
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.customeronboarding_label_driversLicenseMissingEntryAlertTitle)
            .setMessage(R.string.customeronboarding_label_driversLicenseMissingEntryAlertMessage)
            .setPositiveButton(R.string.core_button_ok) { _, _ ->
                onMessageConfirmed()
            }
            .show()
    }
    /**
     * The alert closes itself on its button; there is nothing more to do.
     */
    private fun onMessageConfirmed() = doNothing()

    /**
     * Asks the navigator to navigate on with the current onboarding data.
     */

    private fun onNavigateRequested() {
        // Passes the view model's onboardingDataDomain, the object taken from the fragment
        // arguments.
        navigator.navigate(requireActivity(), viewModel.onboardingDataDomain)
    }

    /**
     * If the field text equals viewState.selectedItem, the missing-entry alert shows. Otherwise
     * the displayed label is looked up in items, and the resource name at the same index is sent.
     * For example, with items ["Yes", "No"] resolved from ["opt_yes", "opt_no"], the label "No"
     * has index 1, so selectItem("opt_no") is called.
     */
    override fun onClick(v: View?) {
        if (binding.cobDropdownSelectedItem.text.toString()
                .contentEquals(viewModel.viewState.selectedItem)
        ) {
            showMissingEntryDialog()
        } else {
            viewModel.selectItem(viewModel.viewState.items[items.indexOf(binding.cobDropdownSelectedItem.text.toString())])
        }
    }

    override fun onItemSelected(item: String) {
        // Picking a row closes the list, turns the arrow back, shows the label in white, restores
        // the line and reveals the continue button.
        binding.dropdownArrow.animate().rotationBy(180f)
        binding.cobDropdownSelectedItem.setTextColor(ContextCompat.getColor(application(), R.color.white))
        binding.llDropdownList.visibility = View.GONE
        binding.cobDropdownSelectedItem.text = item
        binding.dropdownLine.visibility = View.VISIBLE
        showContinueButton()
    }

    private fun showContinueButton() {
        binding.llButtonContinue.visibility = View.VISIBLE
        // The continue row becomes visible first and then slides in from below.
        val animation = AnimationUtils.loadAnimation(application(), R.anim.slide_in_up)
        binding.llButtonContinue.startAnimation(animation)
    }

    companion object {
        /**
         * Stores the bundle as arguments; it must carry the onboarding data the view model reads.
         */
        fun newInstance(arguments: Bundle?): DropDownFragment =
            DropDownFragment().apply { this.arguments = arguments }
    }
}

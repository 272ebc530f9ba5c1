/*
 * Runs a savings-goal form with a name field and an amount field, in a create mode or an edit
 * mode. User input (text edits, focus changes, save taps, toolbar and dialog taps) goes to a
 * Koin-provided view model as SavingsGoalAction values. The view model replies through its events
 * LiveData with ScreenState values, which switch the screen between loading, create, edit and
 * error views, or finish the host activity with a result code. Each mode reassigns the toolbar and
 * top-right button click handlers. selectedChipName is written when a new goal is prepared and
 * read when the user leaves create mode.
 */
package util.savingsgoal2

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.CreateSavingsGoalActivity
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel.CreateSavingsGoalViewModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding

import androidx.appcompat.app.AlertDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.binding4.CreateSavingsGoalBinding
import util.extensions.addTextChangeListenerWithLengthFilter
import util.extensions.addTextChangeListenerWithSpaceFilter
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.hideKeyboard
import util.extensions.isNotNullOrEmpty
import util.extensions.isVisible
import util.extensions.setUpCustomClearTextEndIcon
import util.extensions.toggleEndIconVisibility
import util.savings.UserInputData
import util.savingsgoal.presentation.SavingsGoalErrorDialogMapper
import util.savingsgoal.action.SavingsGoalAction
import util.savingsui.ScreenState

class SavingsGoalFragment : Fragment(), View.OnFocusChangeListener {
    /**
     * Built on first access with no synchronisation (NONE), so it must only be touched from one
     * thread. Its two Koin parameters come from the "navigation_payload" bundle in the arguments:
     * the contract and the saving target. If the bundle or a key is absent, that parameter is
     * null. requireArguments throws when the fragment has no arguments.
     */
    private val viewModel: CreateSavingsGoalViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(CreateSavingsGoalViewModel::class, null) {
            parametersOf(
                requireArguments().getParcelable<Bundle>("navigation_payload")?.getParcelable<Contract>("param_extra_contract"),
                requireArguments().getParcelable<Bundle>("navigation_payload")?.getParcelable<Parcelable>("param_extra_saving_target"),
            )
        }
    }
    /**
     * Inflated from the activity's inflater with no parent, so the inflater and container passed
     * to onCreateView are not used.
     */
    private val binding: CreateSavingsGoalBinding by viewBinding { CreateSavingsGoalBinding.inflate(LayoutInflater.from(requireActivity())) }
    /**
     * Name of the preselected suggestion chip, or empty when none was passed. prepareNewTarget
     * sets it and confirmExit compares the current name against it.
     */
    private var selectedChipName: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createLayout(inflater, container, savedInstanceState)

    /**
     * Ignores all three parameters and returns the binding's root, which is a LinearLayout.
     */
    fun createLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Sends OnBackPressed to the view model on every resume, the first one included.
        viewModel.handleEvent(SavingsGoalAction.OnBackPressed)
    }

    private fun setupListeners() {
        binding.nameLayout.setUpCustomClearTextEndIcon()
        binding.nameLayout.toggleEndIconVisibility()
        binding.amountLayout.setUpCustomClearTextEndIcon()
        binding.amountLayout.toggleEndIconVisibility()
        // Both fields share this fragment as their focus listener; onFocusChange tells them apart
        // by view id.
        binding.amountEditText.onFocusChangeListener = this
        binding.nameEditText.onFocusChangeListener = this
        // Sends the raw text of both fields. Any validation is left to the view model.
        binding.saveButton.setOnClickListener {
            viewModel.handleEvent(
                SavingsGoalAction.OnSaveButtonClicked(
                    binding.nameEditText.text.toString(),
                    binding.amountEditText.text.toString(),
                ),
            )
        }

        // Limits the amount field to 8 characters. Each change sends the whole current text, not
        // only the edited part.
        binding.amountEditText.addTextChangeListenerWithLengthFilter(8) {
            viewModel.handleEvent(
                SavingsGoalAction.OnAmountEditTextChanged(
                    binding.amountEditText.text.toString(),
                ),
            )
        }
        binding.nameEditText.addTextChangeListenerWithSpaceFilter {
            viewModel.handleEvent(
                SavingsGoalAction.OnNameEditTextChanged(
                    binding.nameEditText.text.toString(),
                ),
            )
        }
        binding.nameEditText.filters = binding.nameEditText.filters.plus(arrayOf<InputFilter.LengthFilter>())
    }

    private fun observeViewModel() {
        // Observed with the view's lifecycle, so no events reach a destroyed view. Every when
        // branch has no else, so ScreenState must be sealed for this to compile, and a new subtype
        // then needs its own branch here.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ScreenState.Idle -> prepareNewTarget()

                is ScreenState.Reset -> binding.contentStateView.showLoading()

                is ScreenState.Loading -> setupCreateMode()

                is ScreenState.Saved -> dismissWithSuccess()

                is ScreenState.Dismissed -> showDeleteDialog()

                is ScreenState.Cancelled -> setupEditMode()

                is ScreenState.FinishActivityWithResult -> finishWithResult(event.resultCode)

                is ScreenState.ShowErrorState -> showContentState(event.errorInfoUiModel, event.onErrorActionClick)

                is ScreenState.PopulateEditUI -> fillExistingTarget(event.existingGoalName, event.existingGoalAmount)

                is ScreenState.SavingsTargetNameValidated -> updateNameState(event)

                is ScreenState.SavingsTargetAmountValidated -> updateAmountState(event)
            }.exhaustive
        }

        // The state LiveData gets an observer that ignores every value it receives.
        viewModel.state.observe(viewLifecycleOwner, NoOpEventObserver).exhaustive
    }

    /**
     * Tapping Delete sends OnInfoPressed. Tapping Cancel, or dismissing the dialog (it is
     * cancelable), sends nothing.
     */
    private fun showDeleteDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.savingTargets_button_deleteSavingTarget)
            .setMessage(R.string.savingTargets_dialog_confirmDeleteSavingTarget)
            .setPositiveButton(R.string.core_button_delete) { _: DialogInterface, _: Int ->
                viewModel.handleEvent(SavingsGoalAction.OnInfoPressed)
            }
            .setNegativeButton(R.string.core_button_cancel) { _: DialogInterface, _: Int ->
                doNothing()
            }
            .setCancelable(true)
            .create()
            .show()
    }

    /**
     * Shows the error view. It first hides the keyboard and switches to the back/close toolbar,
     * then builds a ContentState.Error from the mapper's dialog texts and icon. The primary button
     * runs the callback carried by the ShowErrorState event.
     */
    private fun showContentState(errorDialogMapper: SavingsGoalErrorDialogMapper, onActionClick: () -> Unit) =
        with(binding.contentStateView) {
            hideKeyboard()
            configureBackToolbar()
            val errorDialog = errorDialogMapper.getErrorDialog()
            showState(
                ContentState.Error(
                    titleSpec = EmeraldTextViewSpec(
                        text = errorDialog.title,
                        textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle),
                    ),
                    image = ImageSpec.LottieAnimation(errorDialog.icon, true, false),
                    subtitleSpec = EmeraldTextViewSpec(text = errorDialog.subtitle),
                    buttonSpecPrimary = EmeraldButtonSpec(
                        text = errorDialog.buttonText,
                        onClickAction = onActionClick,
                    ),
                ),
            )
        }

    /**
     * Sets the result code given by the view model, then finishes the host activity.
     */
    private fun finishWithResult(resultCode: Int) {
        requireActivity().also {
            it.setResult(resultCode)
            it.finish()
        }
    }

    /**
     * Fills the amount helper text with the view model's balanceAmount, using the same string
     * resource that updateAmountState uses.
     */
    private fun updateGoalAmountHint() {
        binding.amountLayout.helperText =
            resources.getString(
                R.string.savingTargets_goalAmountInput_textHint,
                viewModel.balanceAmount,
            )
    }

    /**
     * Both branches use the same formatted string. When showInvalidAmountFormatError is true, that
     * string is shown as the error. Otherwise it is shown as helper text and the error is cleared
     * to null. The save button state comes from the event in both cases.
     */
    private fun updateAmountState(event: ScreenState.SavingsTargetAmountValidated) {
        binding.saveButton.isEnabled = event.isSaveButtonEnabled
        binding.amountLayout.error = when {
            event.showInvalidAmountFormatError -> {
                getString(
                    R.string.savingTargets_goalAmountInput_textHint,
                    viewModel.balanceAmount,
                )
            }

            else -> {
                binding.amountLayout.helperText = getString(
                    R.string.savingTargets_goalAmountInput_textHint,
                    viewModel.balanceAmount,
                )
                null
            }
        }
    }

    /**
     * A true showInvalidNameFormatError shows the empty-name error; false clears it. As in
     * updateAmountState, the save button follows the event.
     */
    private fun updateNameState(event: ScreenState.SavingsTargetNameValidated) {
        binding.saveButton.isEnabled = event.isSaveButtonEnabled
        binding.nameLayout.error = when {
            event.showInvalidNameFormatError -> getString(R.string.savingTargets_label_errorNameFieldEmpty)
            else -> null
        }
    }

    /**
     * Edit mode: sets the delete icon, the close toolbar and the edit title, hides the "saving
     * for" title and shows the edit info text.
     */
    private fun fillExistingTarget(existingGoalName: String?, existingGoalAmount: String?) {
        updateGoalAmountHint()
        configureDeleteButton()
        configureCloseToolbar()
        binding.toolbar.title = resources.getString(R.string.savingTargets_title_editTarget)
        binding.savingsForTitle.visibility = View.GONE
        binding.editInfoText.visibility = View.VISIBLE
        // A null or empty stored value leaves the field's current text unchanged instead of
        // clearing it.
        if (existingGoalName.isNotNullOrEmpty()) {
            binding.nameEditText.text = Editable.Factory.getInstance().newEditable(existingGoalName)
        }
        if (existingGoalAmount.isNotNullOrEmpty()) {
            binding.amountEditText.text = Editable.Factory.getInstance().newEditable(existingGoalAmount)
        }
    }

    private fun prepareNewTarget() {
        updateGoalAmountHint()
        configureCreateToolbar()
        // When the payload has no "selected_chip_name" key, the default "" leaves no chip
        // selected.
        selectedChipName = requireArguments().getParcelable<Bundle>("navigation_payload")?.getString("selected_chip_name", "").toString()
        with(binding) {
            // Example: a chip named "Holiday" fills the name field and moves focus to the amount
            // field. With no chip, the name field gets focus.
            if (selectedChipName.isNotEmpty()) {
                nameEditText.text = Editable.Factory.getInstance().newEditable(selectedChipName)
                amountEditText.requestFocus()
            } else {
                nameEditText.requestFocus()
            }
        }
    }

    /**
     * In this mode the navigation icon closes the journey through dismissWithSuccess.
     */
    private fun configureCloseToolbar() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.sy_toolbar_close)
            navigationContentDescription = getString(R.string.core_button_close_acc)
            setNavigationOnClickListener { dismissWithSuccess() }
        }
    }

    /**
     * Used by the error view. Back navigation sends OnRetryPressed through requestCancel, and the
     * top-right close button ends the journey.
     */
    private fun configureBackToolbar() {
        binding.apply {

            toolbar.apply {
                setNavigationIcon(R.drawable.sy_toolbar_back)
                navigationContentDescription = getString(R.string.core_button_back)
                setNavigationOnClickListener { requestCancel() }
            }

            topRightActionButton.apply {
                setImageDrawable(activity?.let { ContextCompat.getDrawable(it, R.drawable.sy_toolbar_close) })
                contentDescription = getString(R.string.core_button_close_acc)
                setOnClickListener { dismissWithSuccess() }
            }
        }
    }

    /**
     * Changes only the click handlers; the icons and descriptions already on the toolbar and
     * button stay as they are.
     */
    private fun configureCreateToolbar() {
        binding.apply {
            toolbar.setNavigationOnClickListener { confirmExit() }
            topRightActionButton.setOnClickListener { dismissWithSuccess() }
        }
    }

    /**
     * Shows a trash icon whose tap sends OnCancelPressed through requestDelete.
     */
    private fun configureDeleteButton() {
        binding.topRightActionButton.apply {
            setImageDrawable(activity?.let { ContextCompat.getDrawable(it, R.drawable.sy_tools_trash) })
            contentDescription = getString(R.string.savingTargets_button_deleteSavingTarget)
            setOnClickListener { requestDelete() }
        }
    }

    /**
     * Runs for ScreenState.Loading: sets the create toolbar handlers and shows the form content.
     */
    private fun setupCreateMode() {
        configureCreateToolbar()
        binding.contentStateView.showState(ContentState.Success())
    }

    /**
     * Runs for ScreenState.Cancelled: sets the delete button and close toolbar and shows the form
     * content.
     */
    private fun setupEditMode() {
        configureDeleteButton()
        configureCloseToolbar()
        binding.contentStateView.showState(ContentState.Success())
    }

    /**
     * Finishes with the journey-close result code. Called on Saved, from the close icons and from
     * the create-mode top-right button.
     */
    private fun dismissWithSuccess() {
        requireActivity().also {
            it.setResult(CreateSavingsGoalActivity.RESULT_CODE_CREATE_SAVINGS_GOAL_JOURNEY_CLOSE)
            it.finish()
        }
    }

    /**
     * The top-right trash button in edit mode lands here.
     */
    private fun requestDelete() {
        viewModel.handleEvent(SavingsGoalAction.OnCancelPressed)
    }

    // Flags the result when the name differs from the preselected chip name.
    private fun confirmExit() {
        // Example: chip "Holiday" with the name still "Holiday" finishes without setting a result.
        // If the name is changed to "Trip", or a name is typed with no chip, the clear-selection
        // code is set first.
        if (selectedChipName != binding.nameEditText.text.toString()) {
            requireActivity().setResult(CreateSavingsGoalActivity.RESULT_CODE_SUGGESTIONS_CHIP_CLEAR_SELECTION)
        }
        requireActivity().finish()
    }

    /**
     * Reached from the error view's back navigation and from handleBackPress while the error view
     * is visible.
     */
    private fun requestCancel() {
        viewModel.handleEvent(SavingsGoalAction.OnRetryPressed)
    }

    /**
     * Reads v.isFocused rather than the hasFocus argument. A null view or any other id sends
     * nothing.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.savings_goal_name_edit_text -> {
                viewModel.handleEvent(
                    SavingsGoalAction.OnFocusOfNameInputChanged(
                        UserInputData(
                            binding.nameEditText.text.toString(),
                            binding.amountEditText.text.toString(),
                            v?.isFocused == true,
                        ),
                    ),
                )
            }

            R.id.savings_goal_amount_edit_text -> {
                viewModel.handleEvent(
                    SavingsGoalAction.OnFocusOfAmountInputChanged(
                        UserInputData(
                            binding.nameEditText.text.toString(),
                            binding.amountEditText.text.toString(),
                            v?.isFocused == true,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Returns true after sending OnRetryPressed while the error view is visible. Otherwise it runs
     * confirmExit, which finishes the activity, and returns false.
     */
    fun handleBackPress(): Boolean =
        if (isErrorShown()) {
            requestCancel()
            true
        } else {
            confirmExit()
            false
        }

    /**
     * Checks the visibility of the error container inside the content-state view.
     */
    private fun isErrorShown(): Boolean =
        binding.contentStateView.findViewById<View>(R.id.emerald_content_state_error_container).isVisible

    /**
     * Only calls through to the superclass; nothing on the binding is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

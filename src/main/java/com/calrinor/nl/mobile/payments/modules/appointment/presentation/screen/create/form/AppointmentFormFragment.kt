/*
 * Runs a multi-step appointment form inside a bottom sheet, with one child fragment per step. Each
 * value of the view model's formStep replaces the fragment in the sheet container, and most steps
 * push a back-stack entry. When the first step attaches, or when the child back stack changes, the
 * fragment is read as BottomSheetContent. Its title goes to the toolbar and its height mode sets
 * the sheet's size. System back pops child steps before it leaves the screen.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.BranchFragment
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.personal.PersonalConfirmationFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.calendar2.CalendarFragment
import util.binding4.AppointmentsFormBinding
import util.ma.AppointmentEndFlowFragment
import util.extensions.getStatusBarHeight
import util.extensions.observe
import util.extensions.resolveAttributeToDimensionPixelSizeOrNull
import util.appointment.question.QuestionFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class AppointmentFormFragment : Fragment()
{
    // Resolved with the shared create-appointment view model passed as parameter.
    private val baseViewModel: AppointmentFormViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(AppointmentFormViewModel::class, null) {
            org.koin.core.parameter.parametersOf(getSharedViewModel(CreateAppointmentViewModel::class, null, null))
        }
    }

    private val binding by viewBinding { AppointmentsFormBinding.inflate(layoutInflater) }

    /**
     * Lazy, so the binding is first read after the view exists; the container must sit directly in
     * the CoordinatorLayout root with a bottom-sheet behavior.
     */
    private val bottomSheetBehavior by lazy { BottomSheetBehavior.from(binding.bottomSheetContainer) }
    /**
     * Falls back to 0 when the theme does not resolve actionBarSize, so padding and peek math
     * still work.
     */
    private val actionBarHeight by lazy { resolveAttributeToDimensionPixelSizeOrNull(android.R.attr.actionBarSize) ?: 0 }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are registered before observeViewModel, so they are in place before the
        // first step fragment is committed.
        registerBackCallback()
        observeChildFragments()
        observeBackStack()
        observeViewModel()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.cancelButton.setOnClickListener { showCloseDialog() }
    }

    private fun observeViewModel() {
        // A step fragment restored with the view is already the last step; its re-delivery is skipped.
        var skipRestoredStep = childFragmentManager.findFragmentById(R.id.bottom_sheet_container) != null &&
                baseViewModel.formStep.value != null
        observe(baseViewModel.formStep) {
            if (skipRestoredStep) {
                skipRestoredStep = false
                return@observe
            }
            when (it) {
                is FormStep.QuestionStep -> {
                    bindSheetContent(it)
                }
                is FormStep.EndFlowStep -> showSummaryStep(it)
                is FormStep.BranchStep -> showBranchForm(it)
                is FormStep.CalendarStep -> showInfoStep(it)
                is FormStep.PersonalConfirmationStep -> showPersonalStep(it)
            }
        }
        observe(baseViewModel.bottomSheetHeight) { heightType ->
            applyHeight(heightType)
        }
    }

    /**
     * Worked example with root height 2000 and action bar 150: SCROLLABLE gives peek 1000, a
     * draggable sheet and bottom padding 150. MATCH_PARENT gives peek 1850, a fixed sheet and
     * padding 150. WRAP_CONTENT gives peek equal to display height minus 150 minus status bar,
     * fitted to its content, with padding 0.
     */
    private fun applyHeight(heightType: BottomSheetHeight) {
        // This must run before the size changes, so the delayed transition records the old bounds
        // and animates to the new ones.
        animateSheetChange()
        val bottomPadding = when (heightType) {
            BottomSheetHeight.SCROLLABLE, BottomSheetHeight.MATCH_PARENT -> actionBarHeight
            BottomSheetHeight.WRAP_CONTENT -> 0
        }
        with(binding.bottomSheetContainer) {
            setPadding(0, 0, 0, bottomPadding)
            layoutParams.height = when (heightType) {
                BottomSheetHeight.SCROLLABLE, BottomSheetHeight.MATCH_PARENT -> ViewGroup.LayoutParams.MATCH_PARENT
                BottomSheetHeight.WRAP_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        bottomSheetBehavior.apply {
            setPeekHeight(
                when (heightType) {
                    BottomSheetHeight.SCROLLABLE -> binding.root.height / 2
                    BottomSheetHeight.MATCH_PARENT -> binding.root.height - actionBarHeight
                    BottomSheetHeight.WRAP_CONTENT -> binding.bottomSheetContainer.resources.displayMetrics.heightPixels - actionBarHeight - binding.bottomSheetContainer.context.getStatusBarHeight()
                }
            )
            // The expanded offset only applies when fitToContents is false, so only the two
            // full-height modes stop below the action-bar-sized gap.
            setFitToContents(heightType == BottomSheetHeight.WRAP_CONTENT)
            setExpandedOffset(bottomPadding)
            setDraggable(heightType == BottomSheetHeight.SCROLLABLE)
            // Every change settles the sheet at its peek height, so the peek values above set the
            // visible size.
            setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    /**
     * The callback is tied to the view lifecycle, so it is removed with the view. When no child
     * steps remain, it disables itself and re-dispatches, which lets the next callback (normally
     * the activity) handle back.
     */
    private fun registerBackCallback() =
        requireActivity().onBackPressedDispatcher.let { dispatcher ->
            dispatcher.addCallback(viewLifecycleOwner) {
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    isEnabled = false
                    dispatcher.onBackPressed()
                }
            }
        }

    private fun observeChildFragments() {
        // This binds only while childFragmentManager.backStackEntryCount is 0; every other case is left to the
        // back-stack listener.
        childFragmentManager.addFragmentOnAttachListener(FragmentOnAttachListener { _, f ->
            if (childFragmentManager.backStackEntryCount == 0) {
                // A first step committed without addToBackStack does not change the back stack, so
                // only this listener can bind its title and height.
                bindSheetFragment(f)
            }
        })
    }

    private fun observeBackStack() {
        // This fires on both push and pop, so popping a step restores the previous fragment's
        // title and height.
        childFragmentManager.addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener {
            // A null result from findFragmentById() resets the sheet to WRAP_CONTENT and clears the title.
            bindSheetFragment(childFragmentManager.findFragmentById(R.id.bottom_sheet_container))
        })
    }

    private fun bindSheetFragment(fragment: Fragment?) {
        // Any non-null fragment in the container must implement BottomSheetContent, or this cast
        // throws ClassCastException.
        val sheetContent = fragment as BottomSheetContent?
        with(binding.toolbar) {
            title = sheetContent?.title
        }
        applyHeight(sheetContent?.bottomSheetHeight ?: BottomSheetHeight.WRAP_CONTENT)
    }

    /**
     * Only question steps let the step data decide on a back-stack entry; every other step always
     * pushes one.
     */
    private fun bindSheetContent(content: FormStep.QuestionStep) =
        replaceSheetFragment(
            fragment = QuestionFragment.create(
                content.questionId
            ),
            tag = content.fragmentName,
            addToBackStack = content.addToBackStack
        )

    private fun showSummaryStep(stepData: FormStep.EndFlowStep) =
        replaceSheetFragment(
            fragment = AppointmentEndFlowFragment.newInstance(stepData.questionId, stepData.answerId),
            tag = stepData.fragmentName,
            addToBackStack = true
        )

    private fun showBranchForm(stepData: FormStep.BranchStep) =
        replaceSheetFragment(
            fragment = BranchFragment(),
            tag = stepData.fragmentName,
            addToBackStack = true
        )

    private fun showInfoStep(stepData: FormStep.CalendarStep) =
        replaceSheetFragment(
            fragment = CalendarFragment(),
            tag = stepData.fragmentName,
            addToBackStack = true
        )

    private fun showPersonalStep(stepData: FormStep.PersonalConfirmationStep) =
        replaceSheetFragment(
            fragment = PersonalConfirmationFragment(),
            tag = stepData.fragmentName,
            addToBackStack = true
        )

    /**
     * The tag is used as the back-stack entry name, not as a fragment tag. Fade animations cover
     * enter, exit, pop-enter and pop-exit. commit() is asynchronous, so the attach and back-stack
     * listeners bind the sheet later.
     */
    private fun replaceSheetFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) =
        childFragmentManager.beginTransaction().also {
            if (addToBackStack) {
                it.addToBackStack(tag)
            }
        }.setCustomAnimations(
            R.anim.fade_in_fast,
            R.anim.fade_out_fast,
            R.anim.fade_in_fast,
            R.anim.fade_out_fast,

        ).replace(R.id.bottom_sheet_container, fragment).commit()

    private fun animateSheetChange() {
        // The transition is limited to the sheet container and runs for 300 ms with a
        // fast-out-slow-in curve.
        TransitionManager.beginDelayedTransition(
            binding.container,
            AutoTransition().apply {
                addTarget(binding.bottomSheetContainer)
                interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
                duration = 300
            }
        )
    }

    private fun showCloseDialog() {
        // Confirming ends the whole flow via onRetry, which closes the screen. Cancelling only dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.createAppointment_closeAlert_title)
            .setMessage(R.string.createAppointment_closeAlert_subtitle)
            .setPositiveButton(R.string.createAppointment_closeAlert_confirmButton) { _, _ ->
                baseViewModel.onRetry() }
            .setNegativeButton(R.string.createAppointment_closeAlert_cancelButton) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

}

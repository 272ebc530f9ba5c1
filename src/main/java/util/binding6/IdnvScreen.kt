/*
 * Binds a Fragment screen to the ScanViewModel it gets from its holder. The fragment calls
 * onIdnVFragmentViewCreated while setting up its view. That call pads the view for a transparent
 * status bar, observes the view model's result and intent streams on the view lifecycle, and sends
 * toolbar and root-view clicks back to the view model as ScreenEvents. A Success result opens a
 * yes/no dialog whose yes sends BackPressed, and each navigation intent navigates from the
 * fragment. The default methods cast the implementer to Fragment, so any implementer that is not a
 * Fragment fails with a ClassCastException.
 */
package util.binding6

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.appbar.MaterialToolbar
import util.event.Event
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.setTransparentStatusBarWithPadding
import util.navigation6.NavigationIntent

interface IdnvScreen {

    /**
     * Read on every use, so each observer and click uses whatever view model the holder returns at
     * that moment.
     */
    val holder: HasScanViewModel

    /**
     * When this is null, no navigation click handler is bound.
     */
    val toolbar: MaterialToolbar?

    val rootView: View?

    fun idnVInflater(): LayoutInflater = IdnvScreenBinder.createInflater(this, this as Fragment)

    /**
     * Call only once the fragment's view exists: the observers use viewLifecycleOwner, which
     * throws before the view is created.
     */
    fun onIdnVFragmentViewCreated(view: View) = IdnvScreenBinder.onViewCreated(this, this as Fragment, view)

    object IdnvScreenBinder {

        fun onViewCreated(idnvScreen: IdnvScreen, fragment: Fragment, view: View) {
            val activity: FragmentActivity = fragment.requireActivity()
            // requireActivity throws if the fragment is not attached.
            activity.setTransparentStatusBarWithPadding(view)

            observeViewModel(idnvScreen, fragment)

            bindToolbarClicks(idnvScreen)
        }

        // Clones the activity's inflater around a ContextThemeWrapper, so every view inflated
        // through it gets the Idnv theme.
        fun createInflater(idnvScreen: IdnvScreen, fragment: Fragment): LayoutInflater {
            val wrappedContext = ContextThemeWrapper(
                fragment.activity,
                R.style.Theme_Emerald_DayNight_Idnv
            )
            val wrappedInflater = LayoutInflater.from(fragment.activity)
                .cloneInContext(wrappedContext)
            return wrappedInflater
        }

        private fun observeViewModel(idnvScreen: IdnvScreen, fragment: Fragment) {
            // Tying the observers to viewLifecycleOwner stops them when the view is destroyed, and
            // a new view adds them again.
            idnvScreen.holder.viewModel.getResult().observe(fragment.viewLifecycleOwner,
                Observer { handleScanResult(idnvScreen, fragment, it) })
            // Also tied to the view lifecycle.
            idnvScreen.holder.viewModel.getIntent().observe(fragment.viewLifecycleOwner,
                Observer { handleDialogIntent(idnvScreen, fragment, it) })
        }

        private fun handleScanResult(idnvScreen: IdnvScreen, fragment: Fragment, event: Event<ScanResult>) {
            event.handle { result ->
            when (result) {
                // The when must still cover null to stay exhaustive; a null result does nothing.
                null -> idnvScreen.doNothing()
                // Success only asks for confirmation; choosing yes sends BackPressed, so the view
                // model finishes the flow and emits the entry intent.
                ScanResult.Success -> showBackPressedDialog(idnvScreen, fragment) {
                    idnvScreen.holder.viewModel.onEvent(ScreenEvent.BackPressed)
                }
            }.exhaustive
            }
        }

        // The intent performs its own navigation, with the fragment as origin.
        private fun handleDialogIntent(idnvScreen: IdnvScreen, fragment: Fragment, event: Event<NavigationIntent<*>>) {
            event.handle { intent -> intent.navigateFrom(fragment) }
        }

        // NavigationClick makes the view model emit the router's navigation-helper intent.
        // SecondaryClick emits Success, which leads to the dialog.
        private fun bindToolbarClicks(idnvScreen: IdnvScreen) {
            idnvScreen.toolbar?.setNavigationOnClickListener {
                idnvScreen.holder.viewModel.onEvent(ScreenEvent.NavigationClick)
            }

            // A tap anywhere on the root view counts as SecondaryClick, unless a child view
            // handles it first.
            idnvScreen.rootView?.setOnClickListener {
                idnvScreen.holder.viewModel.onEvent(ScreenEvent.SecondaryClick)
            }
        }

        // The negative button's handler is empty, so choosing no just closes the dialog.
        private fun showBackPressedDialog(idnvScreen: IdnvScreen, fragment: Fragment, onConfirm: () -> Unit) {
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.customeronboarding_dialog_onBackPressedTitle)
                .setMessage(R.string.customeronboarding_dialog_onBackPressedBody)
                .setPositiveButton(R.string.core_button_yes) { _, _ -> onConfirm() }
                .setNegativeButton(R.string.core_button_no) { _, _ -> }
                .create()
                .show()
        }
    }
}

/*
 * Shows the language settings screen and turns the output of LanguageSettingsViewModel into UI.
 * The result stream drives the loading and success rendering through renderLoadState and
 * bindSettings. handleNavigationEvent maps the navigationEvents stream to launcher restarts,
 * finishing the activity, or confirmation dialogs. Clicks wired in initBinding, and the dialogs'
 * positive buttons, call back into the view model, so the view model picks each next step and the
 * fragment only reacts.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import util.binding4.LanguageSettingsBinding
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui.LanguageSettingsViewModel.LanguageSettingsViewModelFactory
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import androidx.appcompat.app.AlertDialog
import util.event.Event
import util.extensions.doNothing
import util.extensions.show
import util.extensions.hide
import util.languagemodel.LanguageSettingsModel
import util.all.Route
import util.reload.Resource
import util.state2.UiText

/**
 * The constructor is internal and takes the view model factory, so default no-argument
 * instantiation cannot build this fragment and LanguageFragmentFactory supplies it.
 */
class LanguageSettingsFragment internal constructor(
    viewModelProvider: LanguageSettingsViewModelFactory
) : Fragment() {

    /**
     * The view model is scoped to the host activity, so this is the same instance the activity
     * reaches through viewModels(). The anonymous factory ignores modelClass and returns
     * viewModelProvider.create() cast to T.
     */
    private val viewModel: LanguageSettingsViewModel by activityViewModels { object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T { return viewModelProvider.create() as T}
    }}

    /**
     * The binding is inflated from the context's inflater without a parent, not from the inflater
     * passed to onCreateView.
     */
    private val viewBinding: LanguageSettingsBinding by viewBinding {
        LanguageSettingsBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and a
        // recreated view does not add a second pair.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { handleNavigationEvent(it) }

        viewModel.result.observe(viewLifecycleOwner) { renderLoadState(it) }

        initBinding()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleNavigationEvent(event: Event<Route>) {

        // A null handle, or any route not listed below, matches no branch, and then nothing
        // happens.
        val handle = event.getContentIfNotHandled()
        when {
            handle is Route.Back -> navigateToLogoutInteraction()
            handle is Route.Exit -> finishWithResult(handle.showConfirmationToast)
            handle is Route.Close -> showLogoutConfirmationDialog()
            handle is Route.Done -> navigateToLogoutForLanguage()
            handle is Route.ConfirmRestartApp -> showRestartDialog(handle.selectedLanguage)
        }
    }

    private fun navigateToLogoutInteraction() {
        // Starts SaldoLauncherActivity with LoginFragment arguments that carry the
        // interaction-timer logout reason.
        val intent = SaldoLauncherActivity.getStartIntentClearTask(
            requireContext(),
            LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
        )

        startActivity(intent)
    }

    private fun finishWithResult(showToastOnProfileScreen: Boolean) {
        // The Exit route's showConfirmationToast flag picks the result for the starting activity:
        // true gives RESULT_OK and false gives RESULT_CANCELED.
        val resultCode = if (showToastOnProfileScreen) {
            Activity.RESULT_OK
        } else {
            Activity.RESULT_CANCELED
        }
        requireActivity().setResult(resultCode)
        requireActivity().finish()
    }

    private fun showLogoutConfirmationDialog() {
        // The positive answer only calls dismissDialog, so the view model decides what follows;
        // the negative button just closes the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.profileDetail_language_dialog_lable)
            .setPositiveButton(
                R.string.profileDetail_language_dialog_optionYes,
                DialogInterface.OnClickListener { _, _ ->
                    viewModel.dismissDialog()
                }
            )
            .setNegativeButton(R.string.profileDetail_language_dialog_optionNo, NoOptionDismissListener)
            .show()
    }

    private fun navigateToLogoutForLanguage() {
        val args: Bundle = LoginFragment.createArguments(LogoutReason.LOGOUT_LANGUAGE)
        // This is the same launcher start as navigateToLogoutInteraction, but with reason
        // LOGOUT_LANGUAGE.
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(activity, args))
    }

    private fun showRestartDialog(selectedLanguage: Language) {
        // The selected language's caption is formatted into the title; for example, ENGLISH
        // inserts welcome_label_FlagEnglishCaption. Only the positive button applies the change,
        // through changeAppLanguage.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(
                R.string.core_dialog_startAgainTitle_format,
                getString(getLanguageCaptionRes(selectedLanguage))
            ))
            .setMessage(R.string.core_dialog_startAgainText)
            .setPositiveButton(
                R.string.core_button_startAgain,
                DialogInterface.OnClickListener { _, _ ->
                    viewModel.changeAppLanguage(selectedLanguage)
                }
            )
            .setNegativeButton(R.string.core_button_cancel, CancelDismissListener)
            .show()
    }

    private fun renderLoadState(data: Resource<LanguageSettingsModel>) {
        val viewBinding = viewBinding

        // Loading and Success are handled; any other Resource state leaves the current views
        // unchanged.
        when (data) {
            is Resource.Loading -> {
                viewBinding.contentState.showLoading(
                    title = UiText.StringResourceText(R.string.profileDetail_language_loadingText)
                )
            }
            is Resource.Success -> {
                // Binding runs before showSuccess so the content is filled when it appears.
                // requireNotNull throws IllegalArgumentException if a Success carries null data.
                bindSettings(requireNotNull(data.data))
                viewBinding.contentState.showSuccess()
            }
            else -> {
                doNothing()
            }
        }
    }

    private fun bindSettings(data: LanguageSettingsModel) = with(viewBinding) {
        btnSave.isEnabled = data.isChangeAllowed

        // Each option is checked only when it equals appLanguage, so at most one app language is
        // checked.
        labelAppLanguageNl.isChecked = (data.appLanguage == Language.DUTCH)
        labelAppLanguageEn.isChecked = (data.appLanguage == Language.ENGLISH)

        // A null communication preference hides its options and shows the error notification
        // instead; otherwise the error is hidden and the matching option is checked.
        if (data.communicationPrefLanguage != null) {
            commPrefLanguageErrorNotification.hide()
            labelCommPrefLanguageNl.isChecked = (data.communicationPrefLanguage == Language.DUTCH)
            labelCommPrefLanguageEn.isChecked = (data.communicationPrefLanguage == Language.ENGLISH)
            commPrefLanguageViewGroup.show()
        } else {
            commPrefLanguageViewGroup.hide()
            commPrefLanguageErrorNotification.show()
        }
    }

    private fun initBinding() {
        val viewBinding = viewBinding

        // Toolbar navigation goes through the same onBackPressed that the activity calls for the
        // system back button.
        viewBinding.toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }

        viewBinding.labelAppLanguageNl.setOnClickListener { viewModel.selectLanguage(selectedLanguage = Language.DUTCH) }
        viewBinding.labelAppLanguageEn.setOnClickListener { viewModel.selectLanguage(selectedLanguage = Language.ENGLISH) }

        // The communication preference options call deselectLanguage, while the app language
        // options above call selectLanguage.
        viewBinding.labelCommPrefLanguageNl.setOnClickListener { viewModel.deselectLanguage(selectedLanguage = Language.DUTCH) }
        viewBinding.labelCommPrefLanguageEn.setOnClickListener { viewModel.deselectLanguage(selectedLanguage = Language.ENGLISH) }

        viewBinding.btnSave.setOnClickListener { viewModel.applyLanguageChanges() }
    }

    /**
     * Both listeners are stateless singletons that only dismiss the dialog, so No and Cancel never
     * reach the view model.
     */
    private object NoOptionDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, p1: Int) = dialog.dismiss()
    }

    private object CancelDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, p1: Int) = dialog.dismiss()
    }

    companion object {}


    /**
     * The when has no else branch, so every Language value must be listed here for this to
     * compile.
     */
    private fun getLanguageCaptionRes(language: Language) = when (language) {
        Language.DUTCH -> R.string.welcome_label_FlagDutchCaption
        Language.ENGLISH -> R.string.welcome_label_FlagEnglishCaption
    }
}

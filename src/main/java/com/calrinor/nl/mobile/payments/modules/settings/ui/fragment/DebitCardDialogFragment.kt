/*
 * Shows a debit card settings dialog whose content comes from a parcelable screen passed in the
 * fragment arguments. User actions go to the dialog's view model. That model emits events back
 * through uiState: a start event fills the title, body, button text and either an animation or an
 * image, while dismiss, back and next events become routes on a second view model built with the
 * host activity. That second model's viewState then steers the activity: going back, launching an
 * intent, or setting a result and finishing. Arguments should come from createArguments, because
 * the view model reads the screen from them by key.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingsDebitCardDialog
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.DebitCardDialogEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsDebitCardDialogUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ViewModelEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsDebitCardViewModel
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.changeaddress.viewmodel.ReissueViewModel
import util.changeaddress.viewmodel.ReissueViewModelImpl
import util.extensions.exhaustive
import util.extensions.launch
import util.extensions.setGone
import util.extensions.setVisible

class DebitCardDialogFragment : BaseFragment() {

    /**
     * The delegate builds the view model lazily, on first access in observeViewModel, so the
     * arguments are read only after the view exists; requireArguments throws if newInstance was
     * given a null bundle.
     */
    private val viewModel by viewModel<SettingsDebitCardViewModel> {
        parametersOf(requireArguments().getParcelable<Parcelable>(DEBIT_CARD_SCREEN))
    }

    /**
     * Created lazily with the host activity as its parameter; the dialog's dismiss, back and next
     * outcomes are handed to it as routes, and its viewState decides what the activity does.
     */
    private val eventsViewModel: ReissueViewModel by inject { parametersOf(activity) }

    companion object {
        private const val DEBIT_CARD_SCREEN = "DEBIT_CARD_SCREEN"
        /**
         * Arguments may be null here, but then creating the view model in onViewCreated throws.
         */
        fun newInstance(arguments: Bundle?) = DebitCardDialogFragment().apply { this.arguments = arguments }

        fun createArguments(screen: SettingsDebitCardDialog): Bundle = Bundle().apply {
            putParcelable(DEBIT_CARD_SCREEN, screen)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupClickListeners()
    }

    private fun observeViewModel() {
        viewModel.uiState.observe(
            viewLifecycleOwner,
        ) {
            // Only OnStartScreen touches this fragment's views; the other three events are
            // translated one to one into routes, so navigation outcomes are decided by
            // eventsViewModel, not here.
            when (it) {
                is DebitCardDialogEvent.OnStartScreen -> renderState(it.uiModel)
                is DebitCardDialogEvent.OnDismiss -> eventsViewModel.handleRoute(ReissueViewModelImpl.ReissueRoute.DismissRoute)
                is DebitCardDialogEvent.OnBack -> eventsViewModel.handleRoute(ReissueViewModelImpl.ReissueRoute.BackRoute)
                is DebitCardDialogEvent.OnNext -> eventsViewModel.handleRoute(ReissueViewModelImpl.ReissueRoute.Next(it.screen))
            }.exhaustive
        }

        eventsViewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ReissueViewModelImpl.ReissueState.IdleState -> {
                    // IdleState is handled as a back press on the activity rather than by closing
                    // only this fragment.
                    requireActivity().onBackPressed()
                }
                is ReissueViewModelImpl.ReissueState.OnQuit -> {
                    // If the quit state carries an intent, it is launched and the activity is left
                    // open; only without an intent does the activity finish.
                    state.intent?.let { intent ->
                        launch { intent }
                    } ?: kotlin.run {
                        requireActivity().finish()
                    }
                }
                is ReissueViewModelImpl.ReissueState.OnNext -> {
                    // Unlike OnQuit, the activity finishes in both cases here; RESULT_OK is set
                    // only when there is no intent to launch.
                    state.intent?.let { intent ->
                        launch { intent }
                    } ?: kotlin.run {
                        requireActivity().setResult(Activity.RESULT_OK)
                    }
                    requireActivity().finish()
                }
            }.exhaustive
        }
    }

    private fun setupClickListeners() {
        // The click handlers only report actions; what cancel or confirm leads to comes back as an
        // event through uiState.
        requireView().findViewById<ImageView>(ViewIds.settings_debitcard_dialog_close).setOnClickListener {
            viewModel.onEvent(ViewModelEvent.ActionEvent.ActionCancel)
        }

        requireView().findViewById<Button>(ViewIds.settings_debitcard_dialog_primary_button).setOnClickListener {
            viewModel.onEvent(ViewModelEvent.ActionEvent.ActionConfirm)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.settings_debitcard_dialog_fragment
    }

    private fun renderState(uiModel: SettingsDebitCardDialogUiModel) {
        // Exactly one of the two views ends up visible, because each show method hides the other.
        // A later render can therefore switch between image and animation without leaving both on
        // screen.
        if (uiModel.isAnimationResource) {
            showAnimation(uiModel)
        } else {
            showImage(uiModel)
        }
        requireView().findViewById<TextView>(ViewIds.settings_debitcard_dialog_title)
            .setText(getString(uiModel.contentTitleResId))
        requireView().findViewById<TextView>(ViewIds.settings_debitcard_dialog_body)
            .setText(getString(uiModel.contentBodyResId))
        requireView().findViewById<Button>(ViewIds.settings_debitcard_dialog_primary_button)
            .setText(getString(uiModel.buttonTextResId))
    }

    private fun showAnimation(uiModel: SettingsDebitCardDialogUiModel) {
        requireView().findViewById<LottieAnimationView>(ViewIds.settings_debitcard_dialog_animation).run {
            // The same resourceResId is used as an animation resource here and as an image
            // resource in showImage, so its meaning depends on isAnimationResource.
            setAnimation(uiModel.resourceResId)
        }
        requireView().findViewById<ImageView>(ViewIds.settings_debitcard_dialog_image).run { setGone() }
        requireView().findViewById<LottieAnimationView>(ViewIds.settings_debitcard_dialog_animation).run { setVisible() }
    }

    private fun showImage(uiModel: SettingsDebitCardDialogUiModel) {
        requireView().findViewById<ImageView>(ViewIds.settings_debitcard_dialog_image).run { setImageResource(uiModel.resourceResId) }
        requireView().findViewById<ImageView>(ViewIds.settings_debitcard_dialog_image).run { setVisible() }
        requireView().findViewById<LottieAnimationView>(ViewIds.settings_debitcard_dialog_animation).run { setGone() }
    }
}

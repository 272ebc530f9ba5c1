/*
 * Shows an app-compatibility notice for a StatusContent and reports the user's choice back to the
 * screen that opened it. show() stores the state and the analytics page in the arguments and shows
 * the fragment under TAG. When the view is created, the lazily built AppCompatViewModel reads
 * those arguments, supplies the UI model and the three navigation choices, and records the
 * impression. Each button click records its event, then posts its choice to the
 * AppCompatNavigationViewModel shared with the host.
 */
package util.appcompat2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.appcompat.analytics.AppCompatEventPage
import kotlin.LazyThreadSafetyMode
import util.accessibility3.interruptAccessibilityAnnouncements
import util.appcompat.state.AppCompatUiModel
import util.appcompat.state.StatusContent
import util.extensions.withArguments
import util.sheet.ResultFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AppCompatFragment : ResultFragment() {

    /**
     * The factory reads the arguments, so this must first be touched only after show() has set
     * them. The state and page are passed to Koin in that order.
     */
    private val appCompatViewModel: AppCompatViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(AppCompatViewModel::class, null) {
            org.koin.core.parameter.parametersOf(readAppCompatState(), readEventPage())
        }
    }
    // Shared with the hosting screen, which reacts to the emitted navigation
    private val navigationViewModel: AppCompatNavigationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(AppCompatNavigationViewModel::class, null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        triggerFadeIn(false)

        requireContext().interruptAccessibilityAnnouncements()

        // Runs on every view creation, so a recreated view records another impression while
        // keeping the same view model.
        bindUi(appCompatViewModel.appCompatUiModel)
        appCompatViewModel.trackImpression()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun bindUi(uiModel: AppCompatUiModel) {
        lottieView?.setImageResource(uiModel.illustrationResId)
        titleView.setText(uiModel.title)
        titleView.contentDescription = "${getString(R.string.digitalRelevance_popup_announcement_acc)}. ${uiModel.title}"
        messageView.setText(uiModel.body)
        with(primaryButton) {
            setText(uiModel.primaryActionResId)
            setIconResource(com.calrinor.nl.mobile.payments.R.drawable.sy_arrow_externallink)
            contentDescription = "${getString(uiModel.primaryActionResId)}. ${getString(uiModel.primaryActionContentDescriptionResId)}"
            // The primary button sends secondAction, whose target (Proceed or Cancel) depends on
            // the status type.
            setOnClickListener {
                appCompatViewModel.trackPrimaryClick()
                navigationViewModel.navigate(appCompatViewModel.secondAction)
            }
        }
        with(secondaryButton) {
            setText(uiModel.secondaryActionResId)
            contentDescription = "${getString(uiModel.secondaryActionResId)}. ${getString(uiModel.secondaryActionContentDescriptionResId)}"
            // The secondary button sends thirdAction, which opens the info page named by the UI
            // model.
            setOnClickListener {
                appCompatViewModel.trackSecondaryClick()
                navigationViewModel.navigate(appCompatViewModel.thirdAction)
            }
        }
        with(closeButton) {
            contentDescription = getString(R.string.digitalRelevance_popup_button_close_acc)
            // Closing always sends firstAction, whose target is Dismiss.
            setOnClickListener {
                appCompatViewModel.trackDismiss()
                navigationViewModel.navigate(appCompatViewModel.firstAction)
            }
        }
    }

    /**
     * requireArguments throws IllegalStateException when the fragment has no arguments. A missing
     * state entry throws IllegalArgumentException instead.
     */
    private fun readAppCompatState(): StatusContent {
        return requireArguments()
            .getParcelable(ARGUMENT_APP_COMPAT_STATE)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private fun readEventPage(): AppCompatEventPage {
        return requireNotNull(requireArguments().getSerializable(ARGUMENT_PAGE) as AppCompatEventPage)
    }

    companion object {

        /**
         * show() and find() share this tag, so find() only locates fragments added through show().
         */
        private const val TAG = "APP_COMPATIBILITY"

        private const val ARGUMENT_APP_COMPAT_STATE = "APP_COMPAT_STATE"
        private const val ARGUMENT_PAGE = "PAGE"

        /**
         * Returns null when nothing is registered under TAG or the fragment there is not an
         * AppCompatFragment.
         */
        @JvmStatic
        fun find(fragmentManager: FragmentManager): AppCompatFragment? {
            return fragmentManager.findFragmentByTag(TAG) as? AppCompatFragment
        }

        /**
         * The arguments are attached before the fragment is shown, so they exist by the time the
         * view model is first built.
         */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            appCompatState: StatusContent,
            page: AppCompatEventPage
        ) {
            AppCompatFragment()
                .withArguments(
                    ARGUMENT_APP_COMPAT_STATE to appCompatState,
                    ARGUMENT_PAGE to page
                )
                .show(fragmentManager, TAG)
        }
    }
}

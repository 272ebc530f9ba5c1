/*
 * Shows a settings screen of debit-card options and sends each tapped option to an activity, a web
 * page or a Google Pay enrolment flow. A presenter built once in onViewCreated supplies the list
 * sections and drives dialogs, progress and confirmation messages. The Google Pay path is a chain
 * of calls: openGooglePay starts a flow for requestSignItemCode, and an OK result makes the
 * presenter read the returned data and start observeWalletState. A successful wallet state opens a
 * leaving-app dialog, whose primary button starts GooglePayApiActivity for googlePayFlowCode, and
 * that result shows a success or error toast. An optional Intent in the arguments under
 * "FINISH_BACKPRESS_EXTRA" drives isActive and dialog 1040.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ListView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingItem
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDebitCardsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.DebitCardsOverviewPresenterImpl
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.SettingsView
import com.calrinor.nl.mobile.payments.modules.wallet.googlepay.GooglePayApiActivity
import com.calrinor.nl.mobile.payments.modules.wallet.googlepay.GooglePayFlowActivity
import com.calrinor.nl.mobile.payments.modules.wallet.selectcards.WalletCardSelectionActivity
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.calrinor.nl.mobile.precious.feedbacktoast.view.FeedbackToast
import com.calrinor.nl.mobile.precious.feedbacktoast.view.FeedbackToastListener
import com.calrinor.nl.mobile.precious.feedbacktoast.view.FeedbackToastType
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.get
import util.adapter.SettingsListAdapter
import util.network.AppWebBridge
import util.parcel.ContextUtils
import util.extensions.application
import util.infodialog.ui.InformationDialogFragment
import util.infodialog.model.InformationDialogComponentData
import util.reload.Resource
import util.callback7.TaskCallback
import util.handler.FragmentTaskHandler
import util.cardreissueanalytics.AnalyticsReissueAddressTracker
import util.googlepay.GooglePayRepository

class DebitCardsOverviewFragment : ContentStateFragment(), ButtonDialogFragment.DialogCallback,
                                   FeedbackToastListener, SettingsListAdapter.SettingClickListener,
                                   InformationDialogFragment.InformationDialogListener {
    /**
     * These getters look the view up again on every access through requireView, so they only work
     * while the fragment has a view and throw IllegalStateException after it is destroyed.
     */
    private val header_bar_detailed: HeaderBarDetailed get() = requireView().findViewById(R.id.header_bar_detailed)
    private val debitcards_options_list: ListView get() = requireView().findViewById(R.id.debitcards_options_list)
    private val feedbackToast: FeedbackToast get() = requireView().findViewById(R.id.feedbackToast)


    /**
     * The fragment is passed as the click listener, so taps on list rows arrive in
     * onSettingClicked.
     */
    private val sectionAdapter : SettingsListAdapter = SettingsListAdapter(this)
    /**
     * Stays null until the first onViewCreated, so every earlier ?. call on it does nothing.
     */
    private var presenter: SettingsView? = null
    override fun getLayoutId(): Int = R.layout.debit_cards_overview_fragment


    companion object Factory {
        fun newInstance(args: Bundle) = DebitCardsOverviewFragment().apply {
            arguments = args
        }


        /**
         * The bundle parameter is not used. Only the intent is stored, and if it is null, isActive
         * later finds nothing and returns false.
         */
        fun buildArgs(bundle: Bundle?, activity: Intent?): Bundle {
            return Bundle().apply {
                putParcelable("FINISH_BACKPRESS_EXTRA", activity)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resetState()

        setHeaderTitles()

        // The null check keeps the existing presenter when the view is created again for the same
        // fragment instance, so Koin dependencies are resolved only the first time.
        if (presenter == null) {
            presenter = DebitCardsOverviewPresenterImpl(
                    resources,
                    get<AppWebBridge>(),
                    get<GooglePayRepository>(),
                    get<FeatureToggleChecker>(),
                    AnalyticsReissueAddressTracker(get<Analytics>())
            )
        }
        // If the presenter has no sections, the adapter keeps whatever sections it already held.
        presenter?.sections?.let {
            sectionAdapter.setSections(it)

        }

        debitcards_options_list.adapter = sectionAdapter

        // start the animations of showing the views
        if (!isRecreated) {

            // Skipped when isRecreated is true, so a restored screen appears at once without
            // fading in again.
            animateIn(view)
        }
    }

    private fun animateIn(view: View) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                // Removing the listener first makes the fade run only once; otherwise the next
                // frame would call onPreDraw again and restart it. Returning true lets the current
                // frame draw.
                view.viewTreeObserver.removeOnPreDrawListener(this)

                val headerTitleAnim = ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.header_bar_detailed_title), View.ALPHA, 0f, 1f)
                val headerSuperTitleAnim = ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.header_bar_detailed_super_title), View.ALPHA, 0f, 1f)
                val listAnim = ObjectAnimator.ofFloat(debitcards_options_list, View.ALPHA, 0f, 1f)

                val animatorSet = AnimatorSet().apply {

                    // Both header title views and the list fade from alpha 0 to 1 at the same time
                    // over 300 ms.
                    playTogether(headerTitleAnim, headerSuperTitleAnim, listAnim)
                    duration = 300L
                }

                animatorSet.start()

                return true
            }
        })
    }

    override fun onResumed() {
        trackState(AnalyticsStateCase.SETTINGS_DEBITCARDS_SETTINGS)

        presenter?.showContent()

    }

    override fun onSettingClicked(setting: SettingItem?) {

        // A null setting, or any item other than these three, is ignored.
        when (setting) {
            SettingItem.PHYSICAL_CARDS -> openPhysicalCards()
            SettingItem.GOOGLE_PAY -> openGooglePay()
            SettingItem.WEARABLES -> openWearables()
            else -> {}
        }
    }


    private fun openPhysicalCards() {

        trackDebitCards()
        startActivity(SettingsDebitCardsActivity.createIntent(application()))
    }

    private fun openWearables() {
        // Resets the content state before openWebItem shows its placeholder.
        resetState()

        trackManageWearables()

        openWebItem(AppToWebItemType.MANAGE_WEARABLES)
    }

    private fun openGooglePay() {

        trackGooglePay()

        val application = application()

        val walletCardSelectionIntent = WalletCardSelectionActivity.createStartIntent(application, false)

        // The card-selection intent is wrapped inside the flow activity's intent. The result comes
        // back to onActivityResult with requestSignItemCode.
        startActivityForResult(GooglePayFlowActivity.createNextActivityIntent(application, walletCardSelectionIntent), GooglePayFlowActivity.requestSignItemCode)
    }

    private fun openWebItem(type: AppToWebItemType) {
        // The placeholder stays up while the bridge fetches the URL. On success, loading is hidden
        // and the URL is opened; on a ServerDataException, the placeholder is replaced by the
        // error state.
        super.showPlaceholder()

        get<AppWebBridge>().sendItem(type, FragmentTaskHandler(this, object : TaskCallback<String> {
            override fun onResult(url: String) {
                hideLoading()
                ContextUtils.openUrl(requireActivity(), url)
            }

            override fun onError(exception: ServerDataException) {
                showError(ErrorData(requireActivity(), exception))
            }

        }))
    }

    override fun onButtonClicked(dialogId: Int, button: DialogButton, extra: Bundle?) {
        when (dialogId) {
            // Dialog 1040 is the one shown by isActive; OK starts the intent stored in the
            // arguments.
            1040 -> {
                if (DialogButton.OK == button) {
                    startActivity(requireArguments().getParcelable<Intent>("FINISH_BACKPRESS_EXTRA"))
                }
            }
        }
    }

    override fun isActive(): Boolean {
        val activity: Intent? = requireArguments().getParcelable("FINISH_BACKPRESS_EXTRA")

        // Only when an intent was stored does this show the presenter's dialog and report true.
        // Otherwise it returns false and shows nothing.
        if (activity != null) {
            presenter?.createDialog()?.show(this, 1040, this)
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // When the wallet toggle is off, both Google Pay request codes are ignored.
        if (get<FeatureToggleChecker>().isWallet()) {
            if (requestCode == GooglePayFlowActivity.requestSignItemCode) {
                // A non-OK result from the signing step is dropped silently. On OK, the presenter
                // gets the returned data before the wallet state is observed.
                if (resultCode == Activity.RESULT_OK) {
                    presenter?.let {
                        it.openIntent(data)
                        observeWalletState()
                    }
                }
            } else if (requestCode == GooglePayFlowActivity.googlePayFlowCode) {
                // Any non-OK result, including a user cancel, counts as a failed enrolment and
                // shows the error toast.
                if (resultCode == Activity.RESULT_OK) {
                    showWalletSuccessToast()
                    trackEnrolmentOk()
                } else {
                    showWalletErrorToast()
                    trackEnrolmentError()
                }
            }

        }
    }

    fun observeWalletState() {
        // Success hides loading and asks the user to leave the app. An error shows the error
        // state. Loading shows the placeholder only when isLoading is true.
        presenter?.observeBalance()?.observe(this, Observer {
            when (it) {
                is Resource.Success<*> -> {
                    hideLoading()
                    showLeavingAppDialog()
                }
                is Resource.Error -> {
                    showError(ErrorData(requireActivity(), it.exception))
                }
                is Resource.Loading -> {
                    if (it.isLoading) showPlaceholder()
                }
            }
        })

        // The presenter is told to show progress only after the observer is attached.
        presenter?.showProgress()
    }

    private fun showLeavingAppDialog() {

        val dialogData = InformationDialogComponentData(
                dialogTitle = getString(R.string.profile_dialog_leavingAppGoogle_title),
                dialogBody = getString(R.string.profile_dialog_leavingAppGoogle),
                confirmButtonText = getString(R.string.profile_dialog_leavingAppGoogle_button),
                confirmationButtonIcon = com.calrinor.nl.mobile.payments.R.drawable.core_icon_gotowebblack
        )

        val informationDialog = InformationDialogFragment.newInstance(dialogData)
        // With the fragment as listener, the dialog buttons go to onPrimaryButtonClicked and
        // onSecondaryButtonClicked.
        informationDialog.setListener(this)

        val activity = requireActivity()
        informationDialog.show(activity.supportFragmentManager, "SettingsDetailsDebitCardsOverviewFragment")
    }

    override fun onPrimaryButtonClicked() {
        presenter?.let {
            // The OK confirmation status is reported first. Then the API activity is started with
            // the presenter's selected account and wallet, and its result returns under
            // googlePayFlowCode.
            it.showMessage(DebitCardsOverviewPresenterImpl.ConfirmationStatus.OK.name, null)

            trackGooglePayContinue()

            val application = application()
            startActivityForResult(GooglePayApiActivity.getStartIntent(application, it.getSelectedAccountId(), it.getSelectedWallet()), GooglePayFlowActivity.googlePayFlowCode)
        }
    }

    override fun onSecondaryButtonClicked() {
        // Declining the leaving-app dialog reports NOT_OK with the cancel reason.
        presenter?.showMessage(DebitCardsOverviewPresenterImpl.ConfirmationStatus.NOT_OK.name, DebitCardsOverviewPresenterImpl.ConfirmationReason.CANCEL.reason)
    }

    override fun onCancelled(dialogId: Int) {

    }

    override fun onBackPressed() {
        // Here back only reports NOT_OK with the back reason to the presenter.
        presenter?.showMessage(DebitCardsOverviewPresenterImpl.ConfirmationStatus.NOT_OK.name, DebitCardsOverviewPresenterImpl.ConfirmationReason.BACK.reason)
    }


    /**
     * Both toast methods register this fragment as listener, so onFiltersSet hides the toast
     * again.
     */
    private fun showWalletSuccessToast() {
        feedbackToast.setType(FeedbackToastType.SUCCESS)
        feedbackToast.setTitle(getString(R.string.wallet_feedbackToast_positive_title))
        feedbackToast.setText(getString(R.string.wallet_feedbackToast_positive_body))
        feedbackToast.visibility = View.VISIBLE
        feedbackToast.setListener(this)
    }

    private fun showWalletErrorToast() {
        feedbackToast.setType(FeedbackToastType.ERROR)
        feedbackToast.setTitle(getString(R.string.wallet_feedbackToast_negative_title))
        feedbackToast.setText(getString(R.string.wallet_feedbackToast_negative_body))
        feedbackToast.visibility = View.VISIBLE
        feedbackToast.setListener(this)
    }

    override fun onFiltersSet() {
        feedbackToast.visibility = View.GONE
    }

    private fun trackManageWearables() {
        trackAction(AnalyticsActionCase.SETTINGS_MANAGE_WEARABLES)
    }

    private fun trackGooglePay() {
        trackAction(AnalyticsActionCase.SETTINGS_GOOGLE_PAY)
    }

    private fun trackDebitCards() {
        trackAction(AnalyticsActionCase.SETTINGS_DEBIT_CARDS)
        // Besides tracking, this also tells the presenter to hide progress before the
        // physical-cards activity starts.
        presenter?.hideProgress()
    }

    private fun trackGooglePayContinue() {
        trackAction(AnalyticsActionCase.WALLET_GOOGLEPLAY_CONTINUE)
    }

    private fun trackEnrolmentOk() {
        trackState(AnalyticsStateCase.SETTINGS_DEBITCARDS_WALLET_ENROLMENT_FLOW_OK)
    }

    private fun trackEnrolmentError() {
        trackState(AnalyticsStateCase.SETTINGS_DEBITCARDS_WALLET_ENROLMENT_FLOW_ERROR)
    }

    /**
     * The header shows the profile details title above the debit cards title.
     */
    private fun setHeaderTitles() {
        // Super Title
        header_bar_detailed.setSuperTitle(getString(R.string.profileDetails_title))
        // Title
        header_bar_detailed.setTitle(getString(R.string.profileDetail_debitCards_title))
    }
}

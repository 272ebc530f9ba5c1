/*
 * Lets the user act on a self-directed investment contract passed in the fragment arguments.
 * bindViews wires each tile and the help widget to SelfServiceViewModel, which answers through two
 * SingleEvent streams: navigationEvents for intents, the call sheet and chat, and webItemUrls for
 * web pages. onViewCreated observes both streams and carries out each event. Call-dialog results
 * come back through onButtonClicked, and whether help is shown depends on a chat feature flag
 * resolved from Koin.
 */
package util.investment2

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatActivity
import com.calrinor.nl.mobile.payments.modules.help.postlogin.shared.AskForHelp
import com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet.MoccaBottomSheetFragment
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import util.selfdirectedanalytics.AnalyticsTracker
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.launch
import util.extensions.show
import util.extensions.hide
import util.chat.usecase.SelfDirectedInvestmentChatFunctionality
import util.navigation5.NavigationTarget
import util.snackbar.SnackbarHelper
import util.parcel.ContextUtils

/**
 * Fragment that offers the self-service actions for a self-directed investment contract
 */
class SelfServiceFragment : BaseFragment(), ButtonDialogFragment.DialogCallback {

    companion object {

        /**
         * Create a new Instance of a class
         *
         * @return [SelfServiceFragment] containing the passed contract
         */
        fun newInstance(contract: Contract): SelfServiceFragment {
            // The contract must be Parcelable, and bindViews reads it back under the same
            // CONTRACT_BUNDLE_KEY.
            val bundle = Bundle().apply {
                putParcelable(CONTRACT_BUNDLE_KEY, contract)
            }
            return SelfServiceFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Resolved lazily with inject(), so SelfServiceViewModel is an ordinary Koin dependency whose
     * lifetime follows its Koin definition, not the fragment's ViewModelStore.
     */
    private val viewModel: SelfServiceViewModel by inject()
    private val selfServiceAnalytics: AnalyticsTracker by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // Finishing happens only through finishScreen.
        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            when (it) {
                is SelfServiceEvent.SelfDirectedInvestmentSelfServiceIntent ->
                    startActivity(it.intent)

                is SelfServiceEvent.ShowMoccaCallPopup ->
                    showBottomSheet(it.ivrId)

                is SelfServiceEvent.OpenChat ->
                    openChatWindow()
            }.exhaustive
        }
        // The URLs come from openWebItem once AppWebBridge returns them, and they are opened
        // against the hosting activity.
        viewModel.webItemUrls.observe(viewLifecycleOwner) {
            ContextUtils.openUrl(requireActivity(), it)
        }
    }

    /**
     * Receives the ivrId carried by ShowMoccaCallPopup. The sheet is added to the activity's
     * fragment manager rather than to this fragment's child manager.
     */
    private fun showBottomSheet(phoneNumber: String) {
        MoccaBottomSheetFragment.newInstanceWithIvrId(phoneNumber).show(requireActivity().supportFragmentManager, "")
    }

    private fun openChatWindow() {
        // The lambda builds the chat start intent for the self-directed investments target and the
        // given topic string, and the launch extension receives that intent.
        launch {
            ChatActivity.getStartIntent(
                requireActivity(),
                NavigationTarget.SelfDirectedInvestments,
                "LC_CC_BELEGGEN_BEHEER"
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.self_directed_investment_self_service_fragment
    }

    /**
     * Calling isActive finishes the screen first, then returns the base class result.
     */
    override fun isActive(): Boolean {
        finishScreen()
        return super.isActive()
    }

    private fun bindViews() {
        selfServiceAnalytics.trackDashboard()
        // Starts the content state view in its reset state before any tile can report an error
        // through showError.
        requireView().findViewById<ContentStateView>(R.id.raderInvestmentSelfServiceContentStateView).reset()
        bindCloseButton()

        // The tap only asks the view model; the sheet appears when the resulting
        // ShowMoccaCallPopup event reaches the observer in onViewCreated.
        requireView().findViewById<LinearLayout>(R.id.self_directed_investment_self_service_call_tile).setOnClickListener {
            viewModel.showCallPopup()
        }

        // This is null when the arguments lack the key, for example if the fragment was built
        // without newInstance; requireArguments throws if there are no arguments at all. In the
        // null case both contract tiles show a generic error instead of calling the view model.
        val contract = requireArguments().getParcelable<Contract>(CONTRACT_BUNDLE_KEY)

        requireView().findViewById<LinearLayout>(R.id.self_directed_investment_self_service_knowledge_and_experience).setOnClickListener {
            // Tracked before the null check, so a tap that ends in an error is still counted.
            selfServiceAnalytics.trackStatementDetails()
            if (contract == null) {
                showError(ServerDataException(IceException.IceExceptionType.GENERIC))
            } else {
                viewModel.openWebItem(AppToWebItemType.SELF_DIRECTED_INVESTMENT_SELF_SERVICE_KNOWLEDGE_AND_EXPERIENCE, contract)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.self_directed_investment_self_service_check_transaction).setOnClickListener {
            if (contract == null) {
                showError(ServerDataException(IceException.IceExceptionType.GENERIC))
            } else {
                // The intent is built with the activity as context and started by the
                // navigationEvents observer.
                viewModel.openOrderStatus(requireActivity(), contract)
            }
        }

        requireView().findViewById<AskForHelp>(R.id.self_service_ask_for_help)
            .askForHelpClickListener = object : AskForHelp.AskForHelpClickListener {
                // Chat taps open the chat window, as onContactUsClick also does.
                override fun onChatClick() {
                    viewModel.openChat()
                }

                // Unlike onChatClick, this path records trackAccountDetails before opening chat.
                override fun onContactUsClick() {
                    selfServiceAnalytics.trackAccountDetails()
                    viewModel.openChat()
                }
            }
        updateHelpVisibility()
    }

    private fun showError(error: ServerDataException) {
        // ErrorData turns the exception into the title and message shown in the content state
        // view, together with the feedback_alert animation.
        val errorData = ErrorData(activity, error)
        requireView().findViewById<ContentStateView>(R.id.raderInvestmentSelfServiceContentStateView).showError(
            errorData.title, errorData.message, R.raw.feedback_alert, null, null
        )
    }

    private fun bindCloseButton() {
        requireView().findViewById<FrameLayout>(R.id.bottomSheetCloseBlockingLayer).setOnClickListener {
            finishScreen()
        }
    }

    /**
     * Here finish comes first and the transition override follows it, fading in the screen below
     * while this one slides down.
     */
    private fun finishScreen() {
        requireActivity().finish()
        requireActivity().overridePendingTransition(R.anim.fade_in_fast, R.anim.slide_out_down_fast)
    }

    /**
     * Only request code 101 with the CALL button acts. Its number is read from the extras under
     * extra_investments_phonenumer, and null extras or a missing key pass null to callPhone. Every
     * other code or button is ignored.
     */
    override fun onButtonClicked(requestCode: Int, buttonClicked: DialogButton, optionalExtras: Bundle?) {
        when (requestCode) {
            // request code of the call dialog
            101 -> when (buttonClicked) {
                DialogButton.CALL -> SnackbarHelper.callPhone(
                    activity,
                    optionalExtras?.getString("extra_investments_phonenumer")
                )

                else -> {}
            }
            else -> doNothing()
        }
    }

    override fun onCancelled(requestCode: Int) {
        doNothing()
    }

    private fun updateHelpVisibility() {
        // A when on a Boolean covers both cases: enabled shows the widget limited to chat, and
        // disabled hides it entirely.
        when (isHelpEnabled()) {
            true -> requireView().findViewById<AskForHelp>(R.id.self_service_ask_for_help).apply {
                show()
                showChatOnly()
            }

            false -> requireView().findViewById<AskForHelp>(R.id.self_service_ask_for_help).hide()
        }
    }

    /**
     * Fetched from Koin on each call rather than cached in a field.
     */
    private fun isHelpEnabled(): Boolean {
        return get<SelfDirectedInvestmentChatFunctionality>().isFeatureEnabled()
    }
}

/**
 * Shared by newInstance and bindViews, so writing and reading the contract use the same key.
 */
private const val CONTRACT_BUNDLE_KEY = "CONTRACT_BUNDLE"

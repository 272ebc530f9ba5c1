/*
 * Shows terms text fetched as a string map, offers the terms PDF, and on "next" starts a signing
 * flow for the opt-in. The presenter, built once from Koin services, loads the map; termsMap
 * caches the result, so a recreated view only restores the buttons instead of loading again.
 * "Next" calls requestIdentification, and the returned SigningItems feed SigningBasketFlowActivity
 * with a header whose primary action finishes IdinAcceptTermsFlowActivity. An IdinWarningDialog is
 * the header's primary action listener; its YES answer arrives through onButtonClicked and submits
 * the request. idinData comes from the arguments or from the saved state and is saved again on
 * each onSaveInstanceState.
 */
package util.idin.entry

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.modules.idin.ui.activity.IdinAcceptTermsFlowActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinPresenter2
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinView
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.callback7.TaskCallback
import util.enrollment.AnalyticsActionData
import util.enrollment.AnalyticsStateData
import util.logout.LogoutErrorHandler
import util.extensions.application
import util.idin.IdinService
import util.idinanalytics.IdinAnalytics
import util.locale.LocaleSettings
import util.idin.messagebox.IdinWarningDialog
import util.network.DeviceSessionService
import util.parcel.ContextUtils
import util.signing2.SigningFlowHeader
import util.handler.FragmentTaskHandler
import org.koin.android.ext.android.get

class IdinTermsFragment : ContentStateFragment(), View.OnClickListener,
    ButtonDialogFragment.DialogCallback {
    /**
     * These getters search the view on each access and throw when the fragment has no view.
     */
    private val idin_terms_header_bar: HeaderBarDetailed get() = requireView().findViewById(R.id.idin_terms_header_bar)
    private val idin_terms_text: TextView get() = requireView().findViewById(R.id.idin_terms_text)
    private val idin_terms_pdf_container: View get() = requireView().findViewById(R.id.idin_terms_pdf_container)
    private val idin_terms_next: Button get() = requireView().findViewById(R.id.idin_terms_next)

    /**
     * Set by newInstance from the arguments, otherwise restored from saved state in onViewCreated.
     */
    private var idinData: IdinData? = null
    private var confirmDialog: IdinWarningDialog<IdinTermsFragment>? = null
    private var presenter: IdinView? = null
    /**
     * Null until the first successful load; it also supplies the PDF link, read under
     * termsandConditionsIdinPdf.
     */
    private var termsMap: Map<String, String>? = null

    override fun getLayoutId() = R.layout.idin_terms_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built once per fragment instance, so later view recreations reuse the same presenter.
        if (presenter == null) {
            presenter = IdinPresenter2(
                get<IdinService>() as IdinService,
                get<LocaleSettings>() as LocaleSettings,
                get<DeviceSessionService>() as DeviceSessionService,
                get<IdinAnalytics>() as IdinAnalytics,
                resources
            )
        }

        // Restores from saved state only when newInstance left it null; on a first creation with
        // no saved state it stays null.
        if (idinData == null) {
            idinData = savedInstanceState?.getParcelable(OUT_STATE_IDIN_DATA)
        }

        // Rebuilt on every view creation so the new header bar gets a dialog bound to the current
        // idinData.
        confirmDialog = IdinWarningDialog(this, presenter!!, idinData).apply {
            idin_terms_header_bar.setPrimaryActionButtonListener(this)
        }

        // The let block ends in an assignment, so it yields Unit and loadContent runs only when
        // termsMap is null.
        termsMap?.let {
            idin_terms_pdf_container.visibility = View.VISIBLE
            idin_terms_next.visibility = View.VISIBLE
        } ?: loadContent()

        idin_terms_pdf_container.setOnClickListener(this@IdinTermsFragment)
        idin_terms_next.setOnClickListener(this@IdinTermsFragment)
    }

    /**
     * When the presenter allows going back, dialogs are enabled; otherwise the state view is
     * pointed at terms_conditions_root. That choice is made before super.loadContent and before
     * the request starts.
     */
    override fun loadContent() {
        presenter?.let {
            if (it.isBackAllowed()) {
                enableDialogs()
            } else {
                useStateView(R.id.terms_conditions_root)
            }
        }
        super.loadContent()
        // The callback is wrapped in a FragmentTaskHandler bound to this fragment before it is
        // handed to the presenter.
        val handler = FragmentTaskHandler(this,
            object : TaskCallback<Map<String, String>> {
                override fun onResult(result: Map<String, String>) {
                    showContent()
                    termsMap = result
                    // A missing key gives null; the PDF container and next button become visible
                    // only after a successful result.
                    val terms = result["visualBankingTermsandConditionsIdin"]
                    idin_terms_text.text = Html.fromHtml(terms)
                    idin_terms_pdf_container.visibility = View.VISIBLE
                    idin_terms_next.visibility = View.VISIBLE
                }

                override fun onError(throwable: ServerDataException) {
                    // On failure the state view is set, loading is hidden and the error is shown,
                    // and termsMap stays null.
                    useStateView(R.id.terms_conditions_root)
                    hideLoading()
                    showError(ErrorData(requireActivity(), throwable))
                }
            })
        presenter?.loadIdinData(handler)
    }

    override fun onClick(view: View?) {
        // A null view or any other id falls through without action.
        when (view?.id) {
            R.id.idin_terms_pdf_container -> openTermsPdf()
            R.id.idin_terms_next -> {
                presenter?.trackCancelClicked()
                onFiltersSet()
            }
        }
    }

    private fun openTermsPdf() {
        presenter?.trackLoginClicked()
        // The URI is parsed from the cached map, so this depends on a prior successful load.
        val uri = Uri.parse(termsMap?.get("termsandConditionsIdinPdf"))
        // openWithChooser returning false leads to a CLIENT-type error whose message is replaced
        // with the no-PDF-reader text.
        if (!ContextUtils.openWithChooser(
                activity,
                uri,
                getString(R.string.inappsigning_dialog_selectAppToOpen)
            )
        ) {
            val data = ErrorData(
                activity,
                ServerDataException(IceException.IceExceptionType.CLIENT)
            )
            data.message = getString(R.string.inappsigning_dialog_errorNopdfReader)
            showError(data)
        }
    }

    /**
     * Passes true to requestIdentification; only a result opens the signing flow, while an error
     * just shows it.
     */
    private fun onFiltersSet() {
        val handler = FragmentTaskHandler(this, object : TaskCallback<SigningItems> {
            override fun onResult(items: SigningItems) {
                showContent()
                startSigningFlow(items)
            }

            override fun onError(throwable: ServerDataException) {
                showError(ErrorData(requireActivity(), throwable))
            }
        })
        // Sends the opt-in; this handler receives the SigningItems to sign.
        presenter?.requestIdentification(handler, true)
    }

    /**
     * Secondary and fallback actions both use the cancel-signing intent, and the flow can't be
     * dismissed and skips authentication. The message is the plural form for a quantity of 1, and
     * the body shows the callback's deviceId.
     */
    private fun startSigningFlow(items: SigningItems) {
        val callback = items.callback
        val finishIntent = IdinAcceptTermsFlowActivity.getFinishIntent(requireActivity())
        val headerBuilder = SigningFlowHeader.Builder()
            .setPrimaryIntent(finishIntent)
            .setSecondaryIntent(SigningBasketFlowActivity.getCancelSigningIntent(requireActivity()))
            .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(requireActivity()))
            .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
            .setButtonText(getString(R.string.tasklist_dialog_signingSomeFailed))
            .setMessage(resources.getQuantityString(R.plurals.tasklist_dialog_signingFailed, 1))
            .setCancelAction(
                AnalyticsStateData(
                    AnalyticsStateCase.IDIN_OPTIN_SIGN,
                    AnalyticsEvents.IdinEvents.IdinActions.IdinOptinCancelEvent(),
                    null
                )
            )
            .setSecondaryCallback(AnalyticsActionData(AnalyticsActionCase.SOFT_TOKEN_SIGNING, null, null))
            .setBodyText(callback.deviceId)
            .setDismissible(false)
            .setAuthenticationRequired(false)
            .setSigningHandler(LogoutErrorHandler())
        // Only the first item is submitted; an empty items list throws IndexOutOfBoundsException.
        val submission = SigningSubmission(items.items[0])
        startActivity(
            SigningBasketFlowActivity.getStartIntent(
                application(),
                callback,
                headerBuilder.build(),
                submission
            )
        )
    }

    override fun onResumed() {
        presenter?.trackScreenShown()
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton?, data: Bundle?) {
        // Answers meant for other dialogs are ignored by comparing request codes.
        if (confirmDialog?.requestCode != requestCode) return
        // Only YES acts: it tracks the click, shows the placeholder, then submits with false; any
        // other button does nothing.
        if (button == DialogButton.YES) {
            presenter?.trackHelpClicked()
            showPlaceholder()
            confirmDialog?.submitIdinRequest(false)
        }
    }

    override fun onCancelled(requestCode: Int) {
        // Empty in here
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onViewCreated restore idinData when the fragment is recreated without going through
        // newInstance.
        outState.putParcelable(OUT_STATE_IDIN_DATA, idinData)
    }

    /**
     * Always returns true, after asking the dialog to show its warning.
     */
    override fun isActive(): Boolean {
        confirmDialog?.showWarningDialog()
        return true
    }

    companion object {

        private const val EXTRA_IDIN_DATA = "extra_idin_data"
        private const val OUT_STATE_IDIN_DATA = "out_state_idin_data"

        /**
         * idinData is read here as well as kept in the arguments, so the first onViewCreated
         * already has it.
         */
        fun newInstance(args: Bundle?) = IdinTermsFragment().apply {
            arguments = args
            idinData = args?.getParcelable(EXTRA_IDIN_DATA)
        }

        fun createArguments(idinData: IdinData) = Bundle().apply {
            putParcelable(EXTRA_IDIN_DATA, idinData)
        }
    }
}

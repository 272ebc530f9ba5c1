/*
 * Shows one bank mail message by ID, watching three view model streams: details, delete result and
 * chosen link URL. A details result picks one of two detail layouts, or the empty or error view,
 * and hosts the HTML content in a WebView whose client asks before following a tapped link.
 * Confirming a link sends the URL through the view model, and only its urlState emission actually
 * opens it. Deleting works the same way, where a successful deleteState takes the user back. The
 * binding exists only between onCreateView and onDestroyView, and every render goes through it.
 */
package util.bankmaildetails

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterNavigator
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldevex.framework.error.exception.IceException
import util.bankmail.BankMailState
import util.binding4.BankMailDetailsBinding
import util.binding4.BankMailDetailsLegacyBinding
import util.binding4.BankMailDetailsScripturaBinding
import util.extensions.doNothing
import util.extensions.hide
import util.extensions.show
import util.html.HtmlFormatter
import util.reload.Resource
import util.state2.EmeraldButtonSpec
import util.state2.UiText

class BankMailDetailsFragment(
    private val navigator: MessageCenterNavigator,
    private val viewModelProvider: BankMailDetailViewModel.Factory,
) : Fragment() {

    /**
     * Throws if the fragment has no arguments or the "MESSAGE_ID" entry is missing, so the
     * fragment must be created with that argument set.
     */
    private val messageId: String
        get() = requireArguments().getString("MESSAGE_ID")
            .let { requireNotNull(it) }

    /**
     * The factory lambda runs lazily on first access of viewModel, so messageId is read then and
     * passed to the injected factory; the cast is unchecked and assumes the requested class is
     * BankMailDetailViewModel.
     */
    private val viewModel by viewModels<BankMailDetailViewModel> {
        object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                viewModelProvider.create(messageId) as VM
        }
    }

    private var binding: BankMailDetailsBinding? = null
    /**
     * Non-null accessor that throws outside the view lifetime; all render methods go through it.
     */
    private val viewBinding: BankMailDetailsBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BankMailDetailsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.toolbar.setNavigationOnClickListener { navigator.goBack() }
        // Observing with viewLifecycleOwner stops delivery after onDestroyView, so callbacks never
        // reach the nulled binding.
        viewModel.details.observe(viewLifecycleOwner) { renderState(it) }
        viewModel.deleteState.observe(viewLifecycleOwner) { handleCloseState(it) }
        viewModel.urlState.observe(viewLifecycleOwner) { handleSelectedIdState(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // live on.
        binding = null
    }

    /**
     * Loading only ever shows the spinner; the Success or Error branches replace it with content.
     */
    private fun renderState(state: Resource<BankMailState>) {
        when (state) {
            is Resource.Loading -> showLoading(state.isLoading)
            is Resource.Success -> renderResult(state.data)
            is Resource.Error -> showError(state.exception)
        }
    }

    /**
     * A successful delete closes the screen; a failed one shows the same error view as a failed
     * load.
     */
    private fun handleCloseState(state: Resource<Unit>) {
        when (state) {
            is Resource.Success -> navigator.goBack()
            is Resource.Error -> showError(state.exception)
            else -> doNothing()
        }
    }

    /**
     * A Success carrying null is ignored, so only a non-null URL reaches the navigator.
     */
    private fun handleSelectedIdState(state: Resource<String?>) {
        when (state) {
            is Resource.Success -> state.data?.let { navigator.openUrl(it) }
            is Resource.Error -> showError(state.exception)
            else -> doNothing()
        }
    }

    /**
     * Loaded renders the layout with header and on-behalf line, Cached the plain one; any other
     * state shows the empty view.
     */
    private fun renderResult(state: BankMailState) {
        when (state) {
            is BankMailState.Loaded -> runSafely {
                showLegacyDetails(state.message)
                setupToolbar(state.message)
            }
            is BankMailState.Cached -> runSafely {
                showScripturaDetails(state.message)
                setupToolbar(state.message)
            }
            else -> showEmptyState()
        }
    }

    /**
     * Any exception while binding a message is reported to Crashlytics and shown as a client-type
     * error instead of crashing the screen.
     */
    private fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            showError(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun showLoading(loading: Boolean) {
        if (loading) {
            viewBinding.contentStateView.showLoading()
        }
    }

    /**
     * Inflates into contentStateView without attaching; showView does the attaching and sets an
     * accessibility announcement formatted with message.body.
     */
    private fun showLegacyDetails(message: BankMailMessage) {
        val binding = BankMailDetailsLegacyBinding.inflate(layoutInflater, viewBinding.contentStateView, false)
        viewBinding.contentStateView.showView(
            view = binding.root,
            announcement = UiText.StringResourceText(R.string.messages_page_title_details_acc, listOf(message.body)),
        )
        bindHeader(binding, message)
        bindOnBehalf(binding, message)

        val webView = binding.bankmailDetailsMessageContent
        // The attachment content is wrapped through HtmlFormatter before loading, unlike the
        // Scriptura path, which loads it as is.
        HtmlFormatter.wrapHtml(requireActivity(), message.attachmentUrl, 8).also {
            loadHtml(webView, it)
        }
    }

    private fun showScripturaDetails(message: BankMailMessage) {
        val binding = BankMailDetailsScripturaBinding.inflate(layoutInflater, viewBinding.contentStateView, false)
        viewBinding.contentStateView.showView(
            view = binding.root,
            announcement = UiText.StringResourceText(R.string.messages_page_title_details_acc, listOf(message.body)),
        )
        val webView = binding.bankmailDetailsMessageContent
        // A null attachment loads an empty document rather than skipping the WebView.
        loadHtml(webView, message.attachmentUrl ?: "")
    }

    private fun loadHtml(webView: WebView, content: String) {
        // Software rendering, no JavaScript and no content-provider access are applied before
        // every load, and the link-confirming client is installed each time.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        webView.webViewClient = ExternalLinkWebViewClient()
        webView.settings.javaScriptEnabled = false
        webView.settings.allowContentAccess = false
        // A null base URL makes relative links resolve against about:blank.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    private fun showEmptyState() {
        viewBinding.contentStateView.showEmpty(
            subtitle = UiText.StringResourceText(R.string.bankmail_label_noContent)
        )
    }

    /**
     * The retry button reloads details even when the error came from a delete or URL request; with
     * no retry label it gets empty text.
     */
    private fun showError(exception: com.eldevex.framework.error.exception.ServerDataException) {
        val errorText = ErrorTextResolver(requireContext(), exception)
        viewBinding.contentStateView.showErrorWithButton(
            title = UiText.PlainText(errorText.errorTitle),
            subtitle = UiText.PlainText(errorText.errorMessage),
            buttonSpec = EmeraldButtonSpec(errorText.retryLabel?.let { UiText.PlainText(it) } ?: UiText.EmptyText) {
                viewModel.viewDetails()
            },
        )
    }

    private fun setupToolbar(message: BankMailMessage) {
        // Clearing before inflating keeps repeated renders from stacking duplicate delete items.
        viewBinding.toolbar.menu.clear()
        viewBinding.toolbar.inflateMenu(R.menu.menu_bank_mail_details)
        viewBinding.toolbar.menu.findItem(R.id.menu_delete).apply {
            // The delete item's title is formatted with message.body.
            title = getString(R.string.messages_button_delete_acc, message.body)
        }
        // The listener is replaced on each render so it captures the latest message; returning
        // true marks every item click as consumed.
        viewBinding.toolbar.setOnMenuItemClickListener {
            handleMenuItem(it, message)
            true
        }
    }

    private fun handleMenuItem(item: MenuItem, legacy: BankMailMessage) {
        when(item.itemId) {
            R.id.menu_delete -> confirmDelete(legacy)

        }
    }

    /**
     * Only the positive button calls deleteMessage; the result arrives later through deleteState.
     */
    private fun confirmDelete(legacy: BankMailMessage) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.core_dialog_titleWarning)
            .setMessage(R.string.bankmail_dialog_deleteMessage)
            .setPositiveButton(R.string.core_button_yes) { _, _ ->
                viewModel.deleteMessage(legacy)
            }
            .setNegativeButton(R.string.core_button_no, NoDialogDismissListener)
            .create()
            .show()
    }

    /**
     * Stateless singleton so the negative button needs no new listener per dialog.
     */
    private object NoDialogDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) = di.dismiss()
    }

    private fun bindHeader(binding: BankMailDetailsLegacyBinding, message: BankMailMessage) {
        // The same formatted timestamp fills both this date view and the header's date view.
        binding.bankmailDetailsDate.text = DateUtils2.formatDateTimeLocal(message.timestamp)

        binding.headerContents.apply {
            // message.body fills the subject view and message.subject the sender view, each
            // falling back to a fixed label when blank or null.
            bankmailMessageSubject.text = message.body.takeIf { it.isNotBlank() } ?: getString(R.string.bankmail_label_noSubject)
            bankmailMessageFrom.text = message.subject.takeIf { !it.isNullOrBlank() } ?: getString(R.string.bankmail_label_noSender)
            bankmailMessageDate.text = DateUtils2.formatDateTimeLocal(message.timestamp)
            bankmailMessageLogo.setImageResource(message.type.iconResourceFor())
        }
    }

    private fun bindOnBehalf(binding: BankMailDetailsLegacyBinding, message: BankMailMessage) {
        val policy = viewModel.policy
        // The on-behalf line is hidden when deadline matches the policy's folderId or is negative;
        // e.g. folderId 5 and deadline 5, or deadline -1, both hide it.
        if (policy?.folderId == message.deadline || message.deadline < 0) {

            binding.headerContents.bankmailOtherRecipientsView.hide()
            binding.bankmailDetailsOnbehalfOf.hide()

        } else {

            // With a null policy or a blank label, e.g. deadline 7 and findLabel returning "", the
            // fixed no-concerning-customer text is shown instead.
            val label = policy?.findLabel(message.deadline)
                .takeIf { !it.isNullOrBlank() }
                ?: getString(R.string.bankmail_label_noConcerningCustomer)

            binding.bankmailDetailsOnbehalfOf.text = label

            binding.headerContents.bankmailOtherRecipientsView.show()
            binding.bankmailDetailsOnbehalfOf.show()
        }
    }

    /**
     * Types without a specific icon fall back to the default drawable.
     */
    private fun BankMailMessage.BankMailMessageType.iconResourceFor() = when (this) {
        BankMailMessage.BankMailMessageType.CONVERSATION -> R.drawable.bankmail_icon_subjectcontact
        BankMailMessage.BankMailMessageType.FINBOX -> R.drawable.bankmail_icon_subjectinbox
        BankMailMessage.BankMailMessageType.SERVICE -> R.drawable.bankmail_icon_subjecthelpdesk
        BankMailMessage.BankMailMessageType.TRANSACTION -> R.drawable.bankmail_icon_subjectmoney
        else -> R.drawable.bankmail_icon_subjectdefault
    }

    /**
     * Inner so it can reach requireContext and the fragment's viewModel when a link needs
     * confirming.
     */
    inner class ExternalLinkWebViewClient : WebViewClient() {
        // Hit types for which leaving the app has to be confirmed first
        private val blockedHitTypes = listOf(
            WebView.HitTestResult.SRC_ANCHOR_TYPE,
            WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE,
            WebView.HitTestResult.UNKNOWN_TYPE,
        )

        /**
         * Returning true cancels the WebView navigation and leaves the URL to the dialog; empty
         * URLs and other hit types go to the default handling.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString()
            if (!url.isNullOrEmpty()) {
                // The hit test reflects the last touched element, which tells a tapped link apart
                // from other loads.
                val hitType = view?.hitTestResult?.type

                if (isBlockedHitType(hitType)) {
                    confirmLeave(url)
                    return true
                }
            }

            return super.shouldOverrideUrlLoading(view, request)
        }

        private fun isBlockedHitType(hitType: Int?): Boolean {
            return hitType in blockedHitTypes
        }

        /**
         * OK hands the URL to the view model, which reports it back through urlState for the
         * navigator to open.
         */
        private fun confirmLeave(url: String) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.core_dialog_titleWarning)
                .setMessage(R.string.core_dialog_leavingAppText)
                .setPositiveButton(R.string.core_button_ok) { _, _ ->
                    viewModel.openUrl(url)
                }
                .setNegativeButton(R.string.core_button_cancel) { di, _ -> di.dismiss() }
                .create()
                .show()
        }
    }
}

/*
 * Shows a direct-signing overview screen: a title and info text, a list of documents to read, an
 * optional cosigner list and a next button. User actions and the screen start are sent to
 * overviewViewModel as DocumentAction or ScreenAction values. Its ScreenEvent stream calls back
 * into the bind, loading, error and document methods. Events that leave the screen are passed to
 * signingViewModel, whose route events launch an intent or finish the activity. The selectable
 * flag on signersAdapter is the shared state that keeps the cosigner toggle and its chevron in
 * step.
 */
package util.directsigning

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.DirectSignCosignerData
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.DirectSigningError
import com.calrinor.nl.mobile.payments.shared.models.DocumentToRead
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.appdynamics.eumagent.runtime.c_2
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.directsigning2.DirectSigningNavigator2
import util.enrollment.DocumentUri
import util.enrollment.SigningMetadata
import util.extensions.doNothing
import util.extensions.launch
import util.parcel.ContextUtils
import util.routing2.EntryNavigation
import util.routing3.DirectSigningRouter
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.signing.text.CosignerStateText
import util.signing.text.DocumentStateText
import util.directsigning4.CosignerAdapter
import util.directsigning4.DocumentAdapter
import util.directsigning5.DirectSigningOverviewAction.DocumentAction
import util.directsigning5.DirectSigningOverviewAction.ScreenAction
import util.directsigning5.DirectSigningOverviewUiErrorModel
import util.directsigning5.DirectSigningOverviewUiModel
import util.directsigning5.ScreenEvent

/**
 * Acts as the click listener, the exit dialog callback, the retry listener of the content state
 * view and the document click listener, so every user input ends up as a navigate call on
 * overviewViewModel.
 */
class DirectSigningOverviewFragment : BaseFragment(), View.OnClickListener, ButtonDialogFragment.DialogCallback,
    ContentStateListener, DocumentAdapter.DocumentClickListener {
    /**
     * Each view property is a getter that calls findViewById on every access, so it throws through
     * requireView if read before onViewCreated or after the view is destroyed.
     */
    private val hbv_group_selection_detail: HeaderBarDetailedComponent get() = requireView().findViewById(R.id.hbv_group_selection_detail)
    private val mcv_group_selection_detail: ContentStateView get() = requireView().findViewById(R.id.mcv_group_selection_detail)
    private val sign_item_title: TextView get() = requireView().findViewById(R.id.sign_item_title)
    private val sign_item_info: TextView get() = requireView().findViewById(R.id.sign_item_info)
    private val rv_available_documents: RecyclerView get() = requireView().findViewById(R.id.rv_available_documents)
    private val sign_item_cosigners_root: View get() = requireView().findViewById(R.id.sign_item_cosigners_root)
    private val sign_item_cosigners_layout: View get() = requireView().findViewById(R.id.sign_item_cosigners_layout)
    private val signed_cosigners_toggle_image: ImageView get() = requireView().findViewById(R.id.signed_cosigners_toggle_image)
    private val rv_sign_item_cosigners_signed: RecyclerView get() = requireView().findViewById(R.id.rv_sign_item_cosigners_signed)
    private val button_next_layout: View get() = requireView().findViewById(R.id.button_next_layout)
    private val button_next: Button get() = requireView().findViewById(R.id.button_next)

    /**
     * Koin injects this with the hosting activity as parameter, while overviewViewModel below gets
     * this fragment.
     */
    private val signingViewModel: EntryNavigation by inject { parametersOf(activity) }
    private val overviewViewModel: DirectSigningRouter by inject { parametersOf(this) }

    /**
     * The adapters are created on first access in setupViews, with their state text helpers
     * resolved from Koin; despite its name, cosignersAdapter holds the documents and
     * signersAdapter holds the cosigners.
     */
    private val cosignersAdapter: DocumentAdapter by lazy { DocumentAdapter(this, get<DocumentStateText>()) }
    private val signersAdapter: CosignerAdapter by lazy { CosignerAdapter(get<CosignerStateText>()) }

    override fun getLayoutId(): Int {
        return R.layout.direct_signing_overview_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()

        // StartScreen is sent only on the first creation, with the arguments built by
        // createArguments, so a view recreated from saved state does not start the screen again.
        if (savedInstanceState == null) {
            overviewViewModel.navigate(ScreenAction.StartScreen(arguments))
        }
    }

    private fun observeViewModels() {
        // Observing with viewLifecycleOwner ties delivery to the view's lifetime, so the view
        // getters used by the handlers have a view to read.
        overviewViewModel.events.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is ScreenEvent.OnItemDetailsFetch -> bindSignItem(event.uiModel)
                is ScreenEvent.OnError -> showError(event.mErrorModel)
                is ScreenEvent.OnLoading -> showLoading(event.isTransparent)
                is ScreenEvent.OnDocumentDownloaded -> showDocument(
                    event.documentUri,
                    event.isItemSigningAllowed,
                    event.buttonTextId
                )
                is ScreenEvent.OnRentryPopulateUi -> bindSignItemContent(event.uiModel)
                is ScreenEvent.OnNextButtonClick -> signingViewModel.navigate(
                    DirectSigningNavigator2.Route.NextScreen(
                        event.signingMethod,
                        event.signingBasketFlowData,
                        event.analyticsData
                    )
                )
                is ScreenEvent.OnExitDialogButtonYesClick -> signingViewModel.navigate(
                    DirectSigningNavigator2.Route.Quit(event.inAppSigningData, event.analyticsData)
                )
                is ScreenEvent.OnCosignersClick -> showSigners(event.cosigners)
                is ScreenEvent.OnExitButtonClickShowDialog -> event.messageBoxSupportFragmentBuilder.show(
                    this,
                    EXIT_DIALOG_REQUEST_CODE,
                    this
                )
            }
        })

        // Route events from signingViewModel end the screen: either an intent is handed to launch
        // or, for a quit without an intent, the activity is finished.
        signingViewModel.getRoutes().observe(viewLifecycleOwner, Observer { navigationEvent ->
            when (navigationEvent) {
                is DirectSigningNavigator2.Event.OnNavigateToNextScreen -> {
                    launch { navigationEvent.intent }
                }
                is DirectSigningNavigator2.Event.OnQuit -> {
                    val intent = navigationEvent.intent
                    if (intent != null) {
                        launch { intent }
                    } else {
                        requireActivity().finish()
                    }
                }
            }
        })
    }

    override fun onDocumentClick(document: DocumentToRead) {
        // Opening a document goes through the storage permission first; the download is only
        // requested from the permission callback.
        requestStoragePermission(document.documentId)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sign_item_cosigners_layout -> {
                // The selectable flag is flipped and its new value sent along, e.g. false becomes
                // true and CosignersLayoutInteraction(true) is sent; showSigners later reads the
                // same flag to pick the chevron.
                signersAdapter.selectable = !signersAdapter.selectable
                overviewViewModel.navigate(DocumentAction.CosignersLayoutInteraction(signersAdapter.selectable))
            }
            R.id.button_next -> {
                val context = requireContext()
                overviewViewModel.navigate(DocumentAction.NextButtonClick(context))
            }
            else -> doNothing()
        }
    }

    override fun onRetry() {
        // A retry pressed on the error state is sent as DismissAction, not as RetryAction, which
        // is only used by the exit dialog.
        overviewViewModel.navigate(DocumentAction.DismissAction)
    }

    private fun setupViews() {
        mcv_group_selection_detail.setListener(this)
        c_2.a(button_next, this)
        // The header bar's default callbacks send ConfirmAction.
        hbv_group_selection_detail.setDefaultCallbacks { overviewViewModel.navigate(DocumentAction.ConfirmAction) }

        // The same local variable is reused for both lists, each given a vertical
        // LinearLayoutManager before its adapter.
        var recyclerView: RecyclerView? = rv_available_documents
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = cosignersAdapter
        }
        recyclerView = rv_sign_item_cosigners_signed
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = signersAdapter
        }
    }

    private fun bindSignItem(uiModel: DirectSigningOverviewUiModel) {
        when {
            // When the model carries an error only the error state is shown and none of the
            // content is bound.
            uiModel.errorModel != null -> showError(uiModel.errorModel)
            else -> bindSignItemContent(uiModel)
        }
    }

    private fun bindSignItemContent(uiModel: DirectSigningOverviewUiModel) {
        // Resetting the state view clears any loading or error overlay before the content is
        // filled in.
        mcv_group_selection_detail.reset()
        sign_item_title.text = uiModel.title
        val quantity = uiModel.quantity

        // A quantity of 0 reads infoText as a plain string; any other value reads it as a plurals
        // resource, e.g. quantity 3 picks the plural form for 3.
        sign_item_info.text = when (quantity) {
            0 -> getString(uiModel.infoText)
            else -> resources.getQuantityString(uiModel.infoText, uiModel.quantity)
        }

        // Documents are replaced only when the model has some, so otherwise the adapter keeps its
        // earlier list.
        if (uiModel.hasDocuments) {
            cosignersAdapter.setDocuments(uiModel.documentsToRead, uiModel.hasMandatoryDocuments)
        }

        // The next button layout is always shown, and the button is enabled only when the signing
        // condition holds.
        button_next_layout.visibility = View.VISIBLE
        button_next.isEnabled = uiModel.isItemSigningConditionSatisfied

        // The cosigner section is only ever made visible here, never hidden again.
        if (uiModel.hasCosigners) {
            showCosigners()
        }
    }

    private fun showCosigners() {
        sign_item_cosigners_root.visibility = View.VISIBLE
        c_2.a(sign_item_cosigners_layout, this)
    }

    private fun requestStoragePermission(docId: String?) {
        (requireActivity() as PermissionGateway).requestPermission(
            requireActivity(),
            PermissionCode.WRITE_EXTERNAL_STORAGE,
            object : PermissionCallback {
                override fun onPermissionResult(permissionCode: PermissionCode?, granted: Boolean) {
                    // Nothing happens when permission is denied or the result is for another code;
                    // docId may be null and is passed on as is.
                    if (permissionCode == PermissionCode.WRITE_EXTERNAL_STORAGE && granted) {
                        overviewViewModel.navigate(DocumentAction.DownloadDocument(docId))
                    }
                }
            }
        )
    }

    private fun showDocument(documentUri: DocumentUri?, itemSigningAllowed: Boolean, buttonTextId: Int) {
        mcv_group_selection_detail.reset()
        // The document list scrolls to the downloaded document's id, which is null when
        // documentUri is null.
        cosignersAdapter.scrollToDocument(documentUri?.docId)
        // The next button's state follows the event, so reading a document can enable signing.
        button_next.isEnabled = itemSigningAllowed

        // Falls back to an error screen when no app can open the document
        if (!ContextUtils.openWithChooser(
                requireActivity(),
                documentUri?.uri,
                getString(R.string.inappsigning_dialog_selectAppToOpen)
            )
        ) {
            // The error uses the event's button text as its retry label.
            showError(DirectSigningOverviewUiErrorModel(DirectSigningError.NoPdfReaderError, buttonTextId))
        }
    }

    private fun showSigners(signers: List<DirectSignCosignerData>) {
        signersAdapter.setCosigners(signers)
        signed_cosigners_toggle_image.setImageResource(
            when {
                // An up chevron marks the selectable (expanded) state and a down chevron the
                // other.
                signersAdapter.selectable -> R.drawable.sy_arrow_chevron_up
                else -> R.drawable.sy_arrow_chevron_down
            }
        )
    }

    private fun showLoading(transparent: Boolean) {
        // A transparent overlay shows a title, a dark translucent background and white title text.
        // Otherwise there is no title, a null background and a green text colour.
        val stateView = mcv_group_selection_detail
        stateView.showLoading(
            title = if (transparent) {
                getString(R.string.directSigning_label_loadingTitle)
            } else {
                null
            },
            backgroundColor = if (transparent) {
                ContextCompat.getColor(requireContext(), R.color.designsystem_transparent_dark)
            } else {
                null
            },
            textColor = ContextCompat.getColor(
                requireContext(),
                if (transparent) {
                    R.color.white
                } else {
                    R.color.green_400
                }
            )
        )
    }

    private fun showError(errorModel: DirectSigningOverviewUiErrorModel?) {
        // A null model or a null error type shows nothing, leaving the current state view as it
        // is.
        errorModel?.errorType?.let { errorType ->
            mcv_group_selection_detail.showError(
                bodyText = getString(errorType.messageResId),
                title = null,
                lottieRes = errorType.feedbackRawResId,
                imageRes = null,
                retryText = getString(errorModel.buttonTextResId)
            )
        }
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton?, userData: Bundle?) {
        // Only callbacks for the exit dialog's request code are handled; YES cancels and any other
        // button, including null, sends RetryAction.
        if (requestCode == EXIT_DIALOG_REQUEST_CODE) {
            when (button) {
                DialogButton.YES -> overviewViewModel.navigate(DocumentAction.CancelAction)
                else -> overviewViewModel.navigate(DocumentAction.RetryAction)
            }
        }
    }

    override fun onCancelled(requestCode: Int) {
        // Dismissing the dialog without a button sends no action.
        doNothing()
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which onViewCreated passes to StartScreen.
         */
        fun newInstance(bundle: Bundle?): DirectSigningOverviewFragment {
            return DirectSigningOverviewFragment().apply { arguments = bundle }
        }

        private const val EXTRA_BUNDLE_SIGNING_DATA = "EXTRA_BUNDLE_SIGNING_DATA"
        /**
         * Request code shared by the exit dialog shown from OnExitButtonClickShowDialog and the
         * check in onButtonClicked.
         */
        private const val EXIT_DIALOG_REQUEST_CODE = 0x64

        /**
         * Wraps the signing metadata, which may be null, under EXTRA_BUNDLE_SIGNING_DATA for use
         * with newInstance.
         */
        fun createArguments(signingMetadata: SigningMetadata?) = Bundle().apply {
            putParcelable(EXTRA_BUNDLE_SIGNING_DATA, signingMetadata)
        }
    }
}

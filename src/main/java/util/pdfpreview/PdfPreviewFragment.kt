/*
 * Shows a printable preview of one account mutation and lets the user share it as a PDF. The view
 * model, built from the mutation and contract in the arguments, emits an init state that fills the
 * preview views, hiding any row whose value is null. Tapping the header's right button asks for
 * write-storage permission, and on grant the preview root layout is sent to the view model as a
 * generate event. A generated file URI goes to the share launcher, whose emitted intents are then
 * launched.
 */
package util.pdfpreview

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.calrinor.nl.mobile.precious.zoomablelinearlayout.ZoomLinearLayout
import util.accessibility3.announceResourceFeedback
import util.accessibility3.setAccessibilityForAmount
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.extensions.exhaustive
import util.extensions.launch
import util.extensions.setGone
import util.extensions.toSpannableBuilder
import util.pdfpreview2.PdfEvent
import util.pdfpreview2.PdfUiModel
import util.pdfpreview2.PdfViewState
import util.pdfscreen.PdfViewModel
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.share.PdfShareLauncher

class PdfPreviewFragment : BaseFragment() {

    /**
     * Created lazily on first use, so the arguments must already hold the mutation and contract
     * under these keys; requireArguments throws if the fragment has no arguments at all.
     */
    private val pdfViewModel: PdfViewModel by viewModel {
        parametersOf(
            requireArguments().getParcelable<MutationItem>(
                EXTRA_PARAM_MUTATION
            ),
            requireArguments().getParcelable<Contract>(
                EXTRA_PARAM_CONTRACT
            )
        )
    }

    /**
     * Injected lazily, so requireActivity only runs on first access, which happens after the view
     * is created while the fragment is attached.
     */
    private val shareViewModel: PdfShareLauncher by inject {
        parametersOf(requireActivity())
    }

    override fun getLayoutId(): Int = R.layout.mutation_details_pdf_preview_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both run after super so that requireView and viewLifecycleOwner are available.
        setupZoomListener()
        observeViewModel()
    }

    private fun setupZoomListener() {
        // Every touch on the zoom layout re-runs initGestures; returning false leaves the event
        // unconsumed so the layout itself still receives it.
        requireView().findViewById<ZoomLinearLayout>(ViewIds.mutation_pdf_zoom_layout).setOnTouchListener { _, _ ->
            requireView().findViewById<ZoomLinearLayout>(ViewIds.mutation_pdf_zoom_layout).initGestures(requireContext())
            false
        }
    }

    private fun observeViewModel() {
        pdfViewModel.getUiState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is PdfViewState.OnInitScreen -> bindDetails(state.uiModel)
                is PdfViewState.OnPdfGenerated -> {
                    // A null URI produces no share and no user feedback.
                    state.fileUri?.let {
                        shareViewModel.share(PdfShareLauncher.PdfRoute(it))
                    }
                }
            }.exhaustive
        }
        // Each emitted intent is handed to launch, scoped to the view lifecycle like the state
        // observer above.
        shareViewModel.getShareIntents().observe(viewLifecycleOwner) { intent ->
            launch { intent }
        }
    }

    /**
     * Casts the host activity, so this fragment must live in an activity implementing
     * PermissionGateway or the call throws ClassCastException.
     */
    private fun requestSavePermission() {
        (requireActivity() as PermissionGateway).requestPermission(
            requireActivity(),
            PermissionCode.WRITE_EXTERNAL_STORAGE,
            object : PermissionCallback {
                override fun onPermissionResult(code: PermissionCode, isGranted: Boolean) {
                    // Results for other codes or a denial are ignored, so no PDF is generated and
                    // nothing is shown.
                    if (code == PermissionCode.WRITE_EXTERNAL_STORAGE && isGranted) {
                        // The preview root filled by bindDetails is the content handed to the
                        // generate event.
                        val pdfContent = requireView().findViewById<LinearLayout>(ViewIds.mutation_pdf_preview_root)
                        pdfViewModel.handleEvent(PdfEvent.GeneratePdf(pdfContent))
                    }
                }
            }
        )
    }

    private fun bindDetails(uiModel: PdfUiModel) {
        // The left button finishes the whole activity, not just this fragment; the right button
        // starts the permission-then-generate flow.
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.mutation_pdf_header_bar).setDefaultCallbacks(
            onLeftButtonClicked = { requireActivity().finish() },
            onRightButtonClicked = { requestSavePermission() }
        )

        requireView().findViewById<TextView>(ViewIds.mutation_pdf_date).text = uiModel.today
        requireView().findViewById<TextView>(ViewIds.pdf_beneficiary_name).text = uiModel.alias
        // A null label hides only the description line, since it has no separate title view.
        uiModel.mutationLabel?.also {
            requireView().findViewById<TextView>(ViewIds.pdf_description_lines).text = it
        } ?: requireView().findViewById<TextView>(ViewIds.pdf_description_lines).setGone()

        // For each optional row a null value hides both its title and value views, so a null
        // formattedDate removes the whole transaction date row.
        uiModel.formattedDate?.let {
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_date_value).text = it
        } ?: run {
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_date_title).setGone()
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_date_value).setGone()
        }

        uiModel.formattedTargetAccount?.let {
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_beneficiary_account_value).text = it
        } ?: run {
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_beneficiary_account_title).setGone()
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_beneficiary_account_value).setGone()
        }

        uiModel.formattedSourceAccount?.let {
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_ordering_account_value).text = it
        } ?: run {
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_ordering_account_title).setGone()
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_ordering_account_value).setGone()
        }

        uiModel.amount?.let { amount ->
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_amount_value).apply {
                // The text gets the spannable form while the accessibility helper receives the raw
                // amount together with the fragment resources.
                text = amount.toSpannableBuilder()
                setAccessibilityForAmount(this@PdfPreviewFragment.resources, amount)
            }
        } ?: run {
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_amount_value).setGone()
            requireView().findViewById<TextView>(ViewIds.pdf_transaction_amount_title).setGone()
        }

        // The preview is still bound when the PDF is missing; only an error toast is added on top.
        if (uiModel.pdfMissing) {
            showErrorToast()
        }
    }

    private fun showErrorToast() {
        requireView().findViewById<ToastMessage>(ViewIds.toast_message).apply {
            toastType = ToastMessage.ToastType.ERROR
            // The same string is announced for accessibility services and shown in the toast.
            announceResourceFeedback(R.string.mutation_pdfPreview_errorToast, context)
            showMessageRes(R.string.mutation_pdfPreview_errorToast)
        }
    }

    companion object {
        private const val EXTRA_PARAM_MUTATION = "extra_param_mutation"
        private const val EXTRA_PARAM_CONTRACT = "extra_param_contract"

        /**
         * Arguments should come from buildArguments; a null bundle makes the first view model
         * access throw.
         */
        fun newInstance(bundle: Bundle?): PdfPreviewFragment {
            return PdfPreviewFragment().apply {
                arguments = bundle
            }
        }

        fun buildArguments(
            data: Bundle?,
            mutation: MutationItem,
            contract: Contract
        ) = Bundle().apply {
            // The caller's extras are copied first, so the mutation and contract entries overwrite
            // any keys of the same name in data.
            data?.let { putAll(it) }
            putParcelable(EXTRA_PARAM_MUTATION, mutation)
            putParcelable(EXTRA_PARAM_CONTRACT, contract)
        }
    }
}

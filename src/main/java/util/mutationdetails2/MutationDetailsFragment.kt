/*
 * Renders the details screen for one payment mutation from a view model's UI state: header bar,
 * amount, logo, status, date, description and an optional delete action row. In onViewCreated, two
 * bottom sheets and their view models and navigators are built from a sheet provider before any
 * observer attaches. This order is required because the observers and click handlers read those
 * lateinit fields. Observers turn view model events into sheet show and dismiss calls and into
 * activity launches for result. onActivityResult feeds returned images back to the logo view
 * model, and a completed signing flow finishes the host activity with RESULT_OK.
 */
package util.mutationdetails2

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.ErrorUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel.MutationDetailsHeaderUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel.MutationDetailsInfoUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel.MutationDetailsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel.NewMutationDetailsPRActionsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.shared.ui.provider.MutationSheetProvider
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.shared.ui.provider.SheetType
import com.calrinor.nl.mobile.payments.modules.imagecrop.data.ImageSource
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.LazyThreadSafetyMode
import util.accessibility3.setAccessibilityForAmount
import util.payment3.PaymentAction2
import util.jd.SigningBasketFlowLauncher
import util.sheetviewmodel.MutationDeleteSheetViewModel
import util.signing4.SigningAction
import util.mutationevents.ViewEvent
import util.mutation.MutationDetailsInfo
import util.pdfstate.PdfPreviewState
import util.extensions.*
import util.snackbar.SnackbarHelper
import util.scroll.ImageCallback
import util.scroll.PermissionGateway
import util.imagecrop.CropImageRouter
import util.imagecrop.CropRoute.CameraRoute
import util.imagecrop.CropRoute.GalleryRoute
import util.imagecrop.CropRoute.ImageCropRoute
import util.process.PictureEvent
import util.process.ProcessEvent.ProcessCancel
import util.process.ProcessEvent.ProcessData
import util.process.ProcessEvent.ProcessError
import util.process.ProcessEvent.ProcessStart
import util.logo.LogoViewModel
import util.accountcard.ContractViewBinder
import util.payment.domain.PaymentDomainConverter
import util.mutationdetails.NewMutationDetailsPRViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The fragment is its own click listener, dialog callback and image callback, so every wired
 * button, dialog answer and image result comes back to the overrides below.
 */
class MutationDetailsFragment : BaseFragment(),
    View.OnClickListener,
    ButtonDialogFragment.DialogCallback,
    ImageCallback {

    /**
     * Built by Koin on first access with the payment and details parcelables from the arguments as
     * parameters, so arguments must be set by then or requireArguments throws. NONE mode does no
     * locking, so this must only be read from one thread.
     */
    private val detailsViewModel: NewMutationDetailsPRViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(NewMutationDetailsPRViewModel::class,
            null,) {
            org.koin.core.parameter.parametersOf(
                requireArguments().getParcelable<Parcelable>("extra_param_payment"),
                requireArguments().getParcelable<Parcelable>("extra_param_details")
            )
        }
    }
    /**
     * Resolved from Koin on first use; initSheets is its only reader.
     */
    private val sheetProvider: MutationSheetProvider by lazy(LazyThreadSafetyMode.NONE) {
        get<MutationSheetProvider>()
    }

    /**
     * These six fields are assigned only in initSheets. Any access before onViewCreated throws
     * UninitializedPropertyAccessException, and that includes the onDestroyView dismiss calls.
     */
    private lateinit var logoBottomSheet: BottomSheetDialog
    private lateinit var logoOptionsViewModel: LogoViewModel
    private lateinit var logoEditOptionsNavigator: CropImageRouter
    private lateinit var deleteBottomSheet: BottomSheetDialog
    private lateinit var deleteSheetViewModel: MutationDeleteSheetViewModel
    private lateinit var deleteSheetNavigator: SigningBasketFlowLauncher

    companion object {
        /**
         * The bundle is stored as given. A null bundle is accepted here, but the first
         * requireArguments call then throws.
         */
        fun newInstance(args: Bundle?) = MutationDetailsFragment().apply {
            arguments = args
        }

        /**
         * The payment and details keys written here must match the keys read back in
         * detailsViewModel, initSheets and loadPaymentIcon.
         */
        fun createArguments(
            contract: Contract,
            payment: Payment,
            detailsInfo: MutationDetailsInfo
        ): Bundle {
            return Bundle().apply {
                putParcelable("extra_param_contract", contract)
                putParcelable("extra_param_payment", payment)
                putParcelable("extra_param_details", detailsInfo)
            }
        }
    }

    override fun getThemeResId(): Int = R.style.Theme_Emerald

    override fun getLayoutId() = R.layout.new_mutation_details_pending_rejected_fragment

    /**
     * Order matters: initSheets fills the lateinit fields that observeViewModels and later
     * bindings dereference. setupInitialViews then hides the static rows this screen never shows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSheets()
        observeViewModels()
        setupInitialViews()
    }

    /**
     * Dismiss listeners are cleared first so that the teardown dismisses do not send ProcessCancel
     * or CloseScreen to the view models. Dismissing before super keeps the sheet windows from
     * outliving the view.
     */
    override fun onDestroyView() {
        logoBottomSheet.setOnDismissListener(null)
        logoBottomSheet.dismiss()
        deleteBottomSheet.setOnDismissListener(null)
        deleteBottomSheet.dismiss()
        super.onDestroyView()
    }

    /**
     * The delete action row, both sheets' buttons and the logo area all route here by view id. The
     * camera button asks for permission before any navigation happens.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.details_update_logo -> logoOptionsViewModel.onProcessEvent(ProcessStart)
            // The gallery route's intent comes back through the routes observer and is launched
            // for result.
            R.id.gallery_button -> logoEditOptionsNavigator.navigate(GalleryRoute)
            R.id.camera_button -> requestCameraPermission()
            R.id.cancel_button -> logoBottomSheet.dismiss()
            R.id.details_actions_delete_root -> detailsViewModel.onEvent(ViewEvent.InfoShown)
            R.id.delete_sheet_close_button -> deleteSheetViewModel.onEvent(PaymentAction2.CloseScreen)
            R.id.delete_next_button -> deleteSheetViewModel.onEvent(PaymentAction2.ReloadPayment)
            R.id.delete_button -> logoOptionsViewModel.onProcessEvent(ProcessError)
            else -> doNothing()
        }
    }

    /**
     * Only RESULT_OK results are dispatched by request code. A canceled result matters only for
     * code 101, the code used to launch signing intents.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The returned content URI, or null when no intent came back, starts a
                // gallery-sourced crop.
                91 -> logoEditOptionsNavigator.navigate(
                    ImageCropRoute(ImageSource.GALLERY, data?.data)
                )

                // The cropped image is read from the "RESULT_BITMAP" extra and may be null; a null
                // bitmap is still passed on as ProcessData.
                92 -> {
                    val bitmap = data?.getParcelableExtra<Bitmap?>("RESULT_BITMAP")
                    logoOptionsViewModel.onProcessEvent(ProcessData(bitmap))
                }

                // 101 matches the request code used in the signing-intent observer, so a
                // successful signing flow closes this screen with RESULT_OK.
                101 -> returnResult()

                else -> logoEditOptionsNavigator.navigate(ImageCropRoute(ImageSource.CAMERA))
            }
        } else if ((resultCode == Activity.RESULT_CANCELED) && (requestCode == 101)) {
            // A cancelled signing flow sends the same CloseScreen action as closing the delete
            // sheet.
            deleteSheetViewModel.onEvent(PaymentAction2.CloseScreen)
        }
    }

    /**
     * Receiving a ready image only closes the logo sheet.
     */
    override fun onImageReady(bitmap: Bitmap?) = logoBottomSheet.dismiss()


    /**
     * The box is shown with request code 9999 and this fragment as target, so the user's answer
     * comes back through onButtonClicked.
     */
    override fun onDialogResult(rdbBuilder: MessageBoxBuilder) {
        rdbBuilder.show(this, 9999, this)
    }

    /**
     * Only a YES on request 9999 acts. It sends ProcessData with a null bitmap; every other button
     * or request is ignored.
     */
    override fun onButtonClicked(request: Int, button: DialogButton?, data: Bundle?) {
        when (request) {
            9999 ->
                if (button == DialogButton.YES) {
                    logoOptionsViewModel.onProcessEvent(ProcessData(null))
                }
            else -> doNothing()
        }
    }

    override fun onCancelled(request: Int) {
        doNothing()
    }


    private fun observeViewModels() {
        // PopulateUi binds the whole model. Idle puts a loading overlay over the root content,
        // which renderUiModel clears again with reset.
        detailsViewModel.uiState.observe(viewLifecycleOwner, { state ->
            when (state) {
                is PdfPreviewState.PopulateUi -> renderUiModel(state.uiModel)
                is PdfPreviewState.Idle -> showLoadingState(
                    requireView().findViewById<ContentStateView>(R.id.new_mutation_root_content)
                )
            }.exhaustive
        })
        // loading is read as a nullable Boolean. true opens the delete sheet, false closes it,
        // and null does nothing.
        detailsViewModel.loading.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading == true) {
                deleteSheetViewModel.onEvent(PaymentAction2.BackPressed)
            } else if (isLoading == false) {
                deleteSheetViewModel.onEvent(PaymentAction2.CloseScreen)
            }
        })

        // Logo events only open or close the sheet, or show the confirm dialog. A
        // DeleteDialogConfirm message uses the same 9999 code that onButtonClicked checks.
        logoOptionsViewModel.state.observe(viewLifecycleOwner, { event ->
            when (event) {
                is PictureEvent.PictureSelect -> logoBottomSheet.show()
                is PictureEvent.PictureCancel -> doNothing()
                is PictureEvent.PictureCapture -> logoBottomSheet.dismiss()
                is PictureEvent.PictureUpdated -> onImageReady(event.bitmap)
                is PictureEvent.DeleteDialogConfirm -> event.message.show(this, 9999, this)
            }.exhaustive
        })
        // The delete sheet's visibility and content state follow this view model.
        // NavigateToSigning hands its data to the signing navigator, whose intent arrives through
        // the observer at 248.
        deleteSheetViewModel.uiState.observe(viewLifecycleOwner, { event ->
            when (event) {
                is SigningAction.ContinueSigning -> deleteBottomSheet.dismiss()
                is SigningAction.ConfirmSigning -> deleteBottomSheet.show()
                is SigningAction.NavigateToSigning -> {
                    deleteSheetNavigator.launch(event.data)
                }

                is SigningAction.CancelSigning -> {
                    // The !! throws if the sheet layout has no delete_sheet_state_view.
                    showLoadingState(
                        deleteBottomSheet.findViewById<ContentStateView>(R.id.delete_sheet_state_view)!!
                    )
                }

                is SigningAction.ShowError -> {
                    showErrorStateOf(
                        deleteBottomSheet.findViewById<ContentStateView>(R.id.delete_sheet_state_view)!!,
                        event.errorUiModel
                    )
                }
            }.exhaustive
        })

        // Each route the crop router emits is launched with that route's own request code, so its
        // result returns to onActivityResult under that code.
        logoEditOptionsNavigator.routes.observe(viewLifecycleOwner, { route ->
            launchForResult(requestCode = route.requestCode) {
                route.intent
            }
        })
        // Signing intents always use request code 101, which onActivityResult matches for both the
        // OK and the canceled case.
        deleteSheetNavigator.getIntentData().observe(viewLifecycleOwner, { data ->
            launchForResult(requestCode = 101) {
                data
            }
        })
    }

    /**
     * These are fixed layout changes done once per view creation, independent of the UI model.
     */
    private fun setupInitialViews() {
        requireView().findViewById<LinearLayout>(R.id.details_transaction_type_layout).visibility = View.GONE
        configureDateRow()
        hideSaldoInfo()
        hideAccountInfo()
    }

    /**
     * Both sheets and all four collaborators are obtained against the host activity. The logo view
     * model gets the payment argument converted by PaymentDomainConverter, and the delete view
     * model gets the whole arguments bundle.
     */
    private fun initSheets() {
        val sheetProvider = this@MutationDetailsFragment.sheetProvider
        logoBottomSheet = sheetProvider.createBottomSheet(requireActivity(), SheetType.MUTATION_LOGO)
        logoEditOptionsNavigator =
            (sheetProvider.getSharedViewModel(requireActivity()))
        logoOptionsViewModel =
            sheetProvider.getMutationViewModel(
                requireActivity(),
                PaymentDomainConverter.toCoreAccount(
                    requireArguments().getParcelable("extra_param_payment")
                )
            )
        deleteBottomSheet =
            sheetProvider.createBottomSheet(requireActivity(), SheetType.MUTATION_DELETE)
        deleteSheetViewModel =
            sheetProvider.getContractViewModel(
                requireActivity(),
                requireArguments()
            )
        deleteSheetNavigator =
            sheetProvider.getNavigator(requireActivity())
    }

    /**
     * Bindings run first; resetting the root state view afterwards removes the loading overlay
     * shown for Idle.
     */
    private fun renderUiModel(uiModel: MutationDetailsUiModel) {
        bindHeaderBar(uiModel.header)
        bindInfo(uiModel.info)
        bindActions(uiModel.actions)
        requireView().findViewById<ContentStateView>(R.id.new_mutation_root_content).reset()
    }

    /**
     * Tapping the toolbar's default callback finishes the host activity. The left icon's
     * accessibility text comes from secondLabelResId and its image from firstLabelResId.
     */
    private fun bindHeaderBar(uiModel: MutationDetailsHeaderUiModel) {
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.toolbar).apply {
            setDefaultCallbacks({ finishActivity() })
            setLeftIconAccessibilityString(getString(uiModel.secondLabelResId))
            setLeftIconResource(uiModel.firstLabelResId)

            // A title and separator appear only when the resource id is positive; with 0 the
            // layout's defaults stay.
            if (uiModel.thirdLabelResId > 0) {
                requireView().findViewById<View>(R.id.mutation_details_top_bar_separator).show()
                setTitle(uiModel.thirdLabelResId)
            }
        }
        requireView().findViewById<TextView>(R.id.details_beneficiary_name).apply {
            text = uiModel.alias
        }
        // A null or empty subtitle hides the IBAN line. Otherwise it is shown, and a long press
        // passes it to showCopyTooltip and consumes the event.
        uiModel.subtitle.let {
            if (it.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.details_beneficiary_iban).hide()
            } else {
                requireView().findViewById<TextView>(R.id.details_beneficiary_iban).apply {
                    text = it
                    setOnLongClickListener { v ->
                        showCopyTooltip(v, uiModel.subtitle)
                        true
                    }
                }
            }
        }
        // With no amount the amount view is hidden. Otherwise it gets superscript formatting in
        // neutral_670, and its accessibility text is set with negative fixed at true.
        uiModel.getAmount()?.let {
            requireView().findViewById<TextView>(R.id.details_transaction_amount).apply {
                val nameColor = requireContext().getColor(R.color.neutral_670)
                text = it.toSuperscriptSpannable(nameColor, false)
            }
            requireView().findViewById<TextView>(R.id.details_transaction_amount).setAccessibilityForAmount(resources = resources,
                amount = it,
                negative = true
            )
        } ?: run {
            requireView().findViewById<TextView>(R.id.details_transaction_amount).hide()
        }
        // A resolved drawable, or null, is the placeholder, and the logo key identifies the logo
        // to load.
        requireView().findViewById<LogoView>(R.id.header_logo).run {
            loadLogoPlaceholder(
                loadPaymentIcon(uiModel.logoResId),
                uiModel.getPaymentLogoKey(),
            )
        }
        // The badge flag decides whether the logo sheet's buttons and the logo tap are wired at
        // all.
        setLogoEditable(uiModel.isBadgeVisible)
    }


    /**
     * A highlighted info model shows the not-fetched error with a retry button that asks the view
     * model to Refresh. Otherwise the state view is reset and the status, date and description are
     * bound.
     */
    private fun bindInfo(info: MutationDetailsInfoUiModel) {
        if (info.isHighlighted) {
            requireView().findViewById<ContentStateView>(R.id.info_state).showError(
                getString(R.string.payment_content_errorDetailsNotFetched),
                null,
                R.raw.feedback_alert,
                retryText = getString(R.string.core_button_retry),
            )
            requireView().findViewById<ContentStateView>(R.id.info_state).setListener {
                detailsViewModel.onEvent(ViewEvent.Refresh)
            }
        } else {
            requireView().findViewById<ContentStateView>(R.id.info_state).reset()

            bindStatus(info)

            requireView().findViewById<TextView>(R.id.info_date_header).apply {
                text = getString(info.executionLabelResId)
            }
            requireView().findViewById<TextView>(R.id.info_date).apply {
                text = info.getFormattedExecutionDate()
            }
            requireView().findViewById<TextView>(R.id.info_time).apply {
                text = info.getFormattedExecutionDateShort()
            }

            bindDescription(info)
        }
    }

    /**
     * The label, background, icon tint and text color all come from the info model's resource
     * getters.
     */
    private fun bindStatus(info: MutationDetailsInfoUiModel) {
        requireView().findViewById<TextView>(R.id.status_label).text = getString(info.getStatusTextResId())

        requireView().findViewById<LinearLayout>(R.id.mutation_details_status_background).apply {
            background = ContextCompat.getDrawable(
                requireContext(),
                info.getStatusBackgroundResId()
            )
        }

        requireView().findViewById<ImageView>(R.id.iv_status).apply {
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(
                    ContextCompat.getColor(context, info.getStatusColorResId())
                )
            )
            setImageResource(info.getStatusIconResId())
        }

        requireView().findViewById<TextView>(R.id.status_tv).apply {
            // Only the first character is title-cased, so "pending" becomes "Pending".
            text = getString(info.statusLabelResId).replaceFirstChar(Char::titlecase)
            setTextColor(ContextCompat.getColor(context, info.getStatusColorResId()))
        }

        // Visibility is set in both branches, so a rebind without a reference hides a row shown
        // earlier.
        requireView().findViewById<TextView>(R.id.tv_transaction_reference).apply {
            val reference = info.getReference()
            if (reference != null) {
                text = reference
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * A non-deletable model hides the whole actions block. A deletable one shows the divider and
     * delete row and prepares the delete sheet's content.
     */
    private fun bindActions(uiModel: NewMutationDetailsPRActionsUiModel) {
        if (!uiModel.isDeletable()) {
            requireView().findViewById<LinearLayout>(R.id.details_actions_root).hide()
        } else {
            requireView().findViewById<View>(R.id.details_actions_delete_root).findViewById<View>(R.id.action_divider).apply {
                setVisibleOrGone()
            }
            bindActionRow(
                root = requireView().findViewById<View>(R.id.details_actions_delete_root),
                uiModel = uiModel,
                actionType = NewMutationDetailsPRActionsUiModel.PRMutationActionType.DELETE
            )
            setupDeleteSheet(uiModel)
        }
    }

    /**
     * The row's click goes to onClick, which dispatches on the root's id. Every text, color and
     * icon is chosen by actionType through the model's getters.
     */
    private fun bindActionRow(
        root: View,
        uiModel: NewMutationDetailsPRActionsUiModel,
        actionType: NewMutationDetailsPRActionsUiModel.PRMutationActionType
    ) {
        root.run {
            setOnClickListener(this@MutationDetailsFragment)
            findViewById<TextView>(R.id.action_type_text).apply {
                text =
                    getString(uiModel.getActionButtonTextResId(actionType))
            }
            findViewById<TextView>(R.id.action_details_text).apply {
                text = getString(uiModel.getActionDescriptionResId(actionType))
            }
            findViewById<ImageView>(R.id.action_icon).apply {
                setColorFilter(
                    ContextCompat.getColor(
                        context,
                        uiModel.getActionColorResId(actionType)
                    )
                )
                setImageResource(uiModel.getActionIconResId(actionType))
            }
            show()
        }
    }

    /**
     * A null content string does nothing. Otherwise the text goes to sharedTextWithExternalApps
     * and the details view model gets InfoDismissed.
     */
    private fun showCopyTooltip(view: View, content: String?) {
        content?.let {
            requireActivity().sharedTextWithExternalApps(view, 0, content, it)
            detailsViewModel.onEvent(ViewEvent.InfoDismissed)
        }
    }


    /**
     * The account rows and their divider are always hidden on this screen.
     */
    private fun hideAccountInfo() {
        requireView().findViewById<View>(R.id.info_acc_layout_divider).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.info_acc_layout).visibility = View.GONE
    }

    /**
     * The balance rows and their divider are always hidden as well.
     */
    private fun hideSaldoInfo() {
        requireView().findViewById<View>(R.id.info_saldo_layout_divider).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.info_saldo_layout).visibility = View.GONE
    }

    /**
     * The date wrapper is laid out horizontally, and the receiver date and its divider are hidden.
     */
    private fun configureDateRow() {
        requireView().findViewById<LinearLayout>(R.id.info_date_wrapper).orientation = LinearLayout.HORIZONTAL
        requireView().findViewById<View>(R.id.info_receiver_date_layout).hide()
        requireView().findViewById<View>(R.id.info_date_divider).hide()
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    /**
     * isExpanded picks the button label, and a click sends its inverse. For example, with false
     * the label is "more" and a click sends ToggleInfoTextSection(true). An empty or null
     * description hides the whole section and its divider.
     */
    private fun bindDescription(info: MutationDetailsInfoUiModel) {
        val shouldHide = info.isExpanded

        requireView().findViewById<TextView>(R.id.info_description).apply {
            text = info.getDescription()
        }
        if (!TextUtils.isEmpty(info.getDescription())) {
            requireView().findViewById<TextView>(R.id.btn_read_more_less).apply {
                setText(if (shouldHide) R.string.paymentDetails_button_hide else R.string.paymentDetails_button_more)
                setOnClickListener {
                    detailsViewModel.onEvent(
                        ViewEvent.ToggleInfoTextSection(!shouldHide)
                    )
                }
            }

            // When expanded, an accessibility focus event is sent from the description so screen
            // readers move to the text.
            if (shouldHide) {
                requireView().findViewById<TextView>(R.id.info_description)
                    .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        } else {
            requireView().findViewById<View>(R.id.info_date_layout_divider).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.info_description_layout).visibility = View.GONE
        }
    }

    /**
     * Any id of 0 or above is loaded as a drawable resource. A negative id falls back to the small
     * logo built from the payment argument's id and reference, and the result is null when that
     * argument is missing.
     */
    private fun loadPaymentIcon(drawableId: Int): Drawable? {
        return if (drawableId > -1) {
            ContextCompat.getDrawable(requireContext(), drawableId)
        } else {
            val payment = requireArguments().getParcelable<Payment?>("extra_param_payment")
            payment?.let {
                ContractViewBinder.smallLogo(
                    resources,
                    it.paymentId,
                    it.reference
                )
            }
        }
    }

    /**
     * A white background keeps the content under the loading indicator hidden.
     */
    private fun showLoadingState(contentState: ContentStateView) {
        contentState.showLoading(
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.white)
        )
    }

    /**
     * The return value is null when the error has no icon, and Unit after the toolbar is updated.
     * The retry text is null if the fragment is detached.
     */
    private fun showErrorStateOf(
        contentState: ContentStateView,
        errorUiModel: ErrorUiModel
    ): Unit? {
        val errorData = ErrorData(activity, errorUiModel.error)
        contentState.showError(
            errorData.title,
            errorData.message,
            R.raw.feedback_alert,
            retryText = context?.getString(R.string.core_button_retry),
        )
        // With an icon, the toolbar's left icon, its optional description and its finish-on-tap
        // callback are replaced.
        return errorUiModel.iconResId?.let { icon ->
            requireView().findViewById<HeaderBarDetailedComponent>(R.id.toolbar).run {
                setLeftIconResource(icon)
                errorUiModel.iconDescriptionResId?.let { description ->
                    setLeftIconAccessibilityString(getString(description))
                }
                setDefaultCallbacks({ finishActivity() })
            }
        }
    }

    /**
     * Only an editable logo wires the four sheet buttons and the logo tap. Dismissing the sheet
     * then reports ProcessCancel. A non-editable logo only hides the edit icon, so tapping it does
     * nothing.
     */
    private fun setLogoEditable(editable: Boolean) {
        if (editable) {
            logoBottomSheet.findViewById<TextView>(R.id.cancel_button)!!.setOnClickListener(this)
            logoBottomSheet.findViewById<TextView>(R.id.gallery_button)!!
                .setOnClickListener(this)
            logoBottomSheet.findViewById<TextView>(R.id.camera_button)!!
                .setOnClickListener(this)
            logoBottomSheet.findViewById<TextView>(R.id.delete_button)!!.setOnClickListener(this)
            logoBottomSheet.setOnDismissListener { logoOptionsViewModel.onProcessEvent(ProcessCancel) }
            requireView().findViewById<ConstraintLayout>(R.id.details_update_logo).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.details_logo_edit_icon).show()
        } else {
            requireView().findViewById<ImageView>(R.id.details_logo_edit_icon).hide()
        }
    }

    /**
     * This runs on every render with a deletable model, so the sheet's content and the
     * SavePaymentDetails event are refreshed each time. The retry listener reloads the payment.
     */
    private fun setupDeleteSheet(uiModel: NewMutationDetailsPRActionsUiModel) {
        deleteBottomSheet.run {
            findViewById<ImageView>(R.id.delete_sheet_close_button)!!.setOnClickListener(this@MutationDetailsFragment)
            findViewById<TextView>(R.id.delete_next_button)!!.setOnClickListener(this@MutationDetailsFragment)
            findViewById<LogoView>(R.id.payment_icon)!!.loadLogoPlaceholder(
                loadPaymentIcon(uiModel.getPlaceholderIconResId()),
                uiModel.getPaymentLogoKey()
            )
            findViewById<TextView>(R.id.label)!!.text = uiModel.getAlias()
            findViewById<TextView>(R.id.info)!!.text = getString(uiModel.subtitleResId)
            // With no amount the amount view keeps whatever text it had before.
            uiModel.getAmount()?.let { amount ->
                findViewById<TextView>(R.id.mutation_amount)!!.apply {
                    val amountColor = requireContext().getColor(R.color.neutral_670)
                    text = uiModel.formatAmount(amountColor, false)
                }
                findViewById<TextView>(R.id.mutation_amount)!!.setAccessibilityForAmount(resources = resources,
                    amount = amount,
                    negative = true
                )
            }
            findViewById<ContentStateView>(R.id.delete_sheet_state_view)!!.setListener {
                deleteSheetViewModel.onEvent(PaymentAction2.ReloadPayment)
            }
            deleteSheetViewModel.onEvent(PaymentAction2.SavePaymentDetails(uiModel.paymentDetails))
            // Closing the sheet tells the view model CloseScreen and clears any loading or error
            // state, so the next opening starts clean.
            setOnDismissListener {
                deleteSheetViewModel.onEvent(PaymentAction2.CloseScreen)
                findViewById<ContentStateView>(R.id.delete_sheet_state_view)!!.reset()
            }
        }
    }

    /**
     * The host activity finishes with RESULT_OK and no data intent.
     */
    private fun returnResult() {
        with(requireActivity()) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The hosting activity must implement PermissionGateway, or the cast throws.
     */
    private fun requestCameraPermission() {
        (requireActivity() as PermissionGateway).requestPermission(
            requireActivity(), PermissionCode.CAMERA
        ) { requestCode, isGranted ->
            if (requestCode == PermissionCode.CAMERA) {
                // A granted permission opens the camera route. A denial shows a snackbar instead.
                // In both cases the logo sheet is then dismissed, and callbacks for other request
                // codes are ignored.
                if (isGranted) {
                    logoEditOptionsNavigator.navigate(CameraRoute)
                } else {
                    SnackbarHelper.showSnackbar(requireActivity(), R.string.core_dialog_permissionsCamera)
                }

                logoBottomSheet.dismiss()
            }
        }
    }
}

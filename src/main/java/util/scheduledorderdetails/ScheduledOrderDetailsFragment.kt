/*
 * Shows the details of one scheduled payment order and lets the user edit it, delete it through a
 * signing sheet, or change its logo. The fragment arguments carry a Payment and a Contract. The
 * details view model is built from them and emits ScreenAction values that drive binding of the
 * header, the info rows and the action rows. A logo sheet and a delete sheet, each with its own
 * view model and navigator, are created before any observer is registered. Results of started
 * activities return through onActivityResult and are routed by request code to the crop router,
 * the logo view model, delete completion or edit success.
 */
package util.scheduledorderdetails

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.ErrorUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel.PaymentDetailsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel.ScheduledOrderDetailsActionsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel.ScheduledOrderDetailsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel.ScheduledOrderInfoUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.shared.ui.provider.MutationSheetProvider
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.shared.ui.provider.SheetType
import com.calrinor.nl.mobile.payments.modules.imagecrop.data.ImageSource
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import util.accessibility3.announceResourceFeedback
import util.accessibility3.setAccessibilityForAmount
import util.event.Event
import util.extensions.exhaustive
import util.extensions.hide
import util.extensions.launchForResult
import util.extensions.toSpannableBuilder
import util.extensions.toSuperscriptSpannable
import util.extensions.sharedTextWithExternalApps
import util.extensions.show
import util.imagecrop.CropImageRouter
import util.imagecrop.CropRoute
import util.accountcard.ContractViewBinder
import util.logo.LogoViewModel
import util.payment.domain.PaymentDomainConverter
import util.process.PictureEvent
import util.process.ProcessEvent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.payment3.PaymentAction2
import util.scheduledorders.ScheduledOrderDetailsViewModel
import util.screenaction.ScreenAction
import util.scroll.ImageCallback
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.sheetviewmodel.MutationDeleteSheetViewModel
import util.signing4.SigningAction
import util.jd.SigningBasketFlowLauncher
import util.snackbar.SnackbarHelper
import util.viewstate.ViewState
import util.add.StandingOrderFormatter
import util.jc.WhitelistedBcChecker

/**
 * Acts as the single click listener for the action rows, the delete sheet buttons and the logo
 * sheet buttons, telling them apart by view id in onClick. It also receives message box answers
 * through DialogCallback and the processed logo image through ImageCallback.
 */
class ScheduledOrderDetailsFragment :
    BaseFragment(),
    View.OnClickListener,
    ButtonDialogFragment.DialogCallback,
    ImageCallback {

    /**
     * Resolved lazily by Koin; createSheets is its only user, where it supplies both bottom sheets
     * and their view models and navigators.
     */
    private val mutationProvider: MutationSheetProvider by inject()

    /**
     * Built lazily on first access from the two parcelables stored under the keys that
     * buildArguments writes. requireArguments throws if the fragment was created with a null
     * bundle, so newInstance must receive arguments built by buildArguments.
     */
    private val detailsViewModel: ScheduledOrderDetailsViewModel by viewModel {
        parametersOf(
            requireArguments().getParcelable<Payment>("extra_param_mutation"),
            requireArguments().getParcelable<Contract>("extra_param_contract")
        )
    }

    /**
     * These six fields are assigned only in createSheets. Any use before onViewCreated, including
     * from onActivityResult or onClick, throws UninitializedPropertyAccessException.
     */
    private lateinit var logoBottomSheet: BottomSheetDialog
    private lateinit var logoOptionsViewModel: LogoViewModel
    private lateinit var logoEditOptionsNavigator: CropImageRouter
    private lateinit var deleteBottomSheet: BottomSheetDialog
    private lateinit var deleteSheetViewModel: MutationDeleteSheetViewModel
    private lateinit var deleteSheetNavigator: SigningBasketFlowLauncher

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createSheets must run first, because the observers registered next read the lateinit
        // sheet view models and the crop navigator.
        createSheets()
        observeViewModels()
    }

    /**
     * The dismiss listeners are cleared before dismissing. Otherwise this teardown would send
     * ProcessCancel to the logo view model and CloseScreen to the delete view model, exactly as if
     * the user had closed the sheets.
     */
    override fun onDestroyView() {
        logoBottomSheet.setOnDismissListener(null)
        logoBottomSheet.dismiss()
        deleteBottomSheet.setOnDismissListener(null)
        deleteBottomSheet.dismiss()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; a cancelled or failed result for any request code
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The returned content URI, or null when no data came back, is handed to the crop
                // route with a gallery source.
                91 -> logoEditOptionsNavigator.navigate(CropRoute.ImageCropRoute(ImageSource.GALLERY, data?.data))
                // The bitmap is read from the "RESULT_BITMAP" extra. A missing extra or missing
                // data yields ProcessData(null).
                92 -> logoOptionsViewModel.onProcessEvent(
                    ProcessEvent.ProcessData(data?.getParcelableExtra<Bitmap>("RESULT_BITMAP"))
                )
                // 101 is the request code the delete signing intent is launched with in
                // observeViewModels.
                101 -> onDeleteSigningFinished()
                // 109 is the request code launchPaymentFlow uses for the edit flow.
                109 -> onOrderEdited()
                else -> logoEditOptionsNavigator.navigate(CropRoute.ImageCropRoute(ImageSource.CAMERA))
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when (v?.id) {
            R.id.details_update_logo -> logoOptionsViewModel.onProcessEvent(ProcessEvent.ProcessStart)
            R.id.cancel_button -> logoBottomSheet.dismiss()
            R.id.camera_button -> requestCameraPermission()
            R.id.gallery_button -> logoEditOptionsNavigator.navigate(CropRoute.GalleryRoute)
            // The logo sheet's delete button is reported to the logo view model as ProcessError.
            R.id.delete_button -> logoOptionsViewModel.onProcessEvent(ProcessEvent.ProcessError)
            R.id.details_actions_edit_root -> detailsViewModel.handleViewState(ViewState.EditClicked)
            R.id.details_actions_delete_root -> onDeleteClicked()
            // The next button sends the same ReloadPayment event as the retry listener that
            // bindDeleteSheet puts on the sheet's state view.
            R.id.delete_next_button -> deleteSheetViewModel.onEvent(PaymentAction2.ReloadPayment)
            R.id.delete_sheet_close_button -> deleteSheetViewModel.onEvent(PaymentAction2.CloseScreen)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again if the view is recreated.
     */
    private fun observeViewModels() {
        // The exhaustive extension makes the when an expression, so adding a new ScreenAction
        // subtype fails to compile until it is handled here.
        detailsViewModel.uiState.observe(viewLifecycleOwner, Observer { action ->
            when (action) {
                is ScreenAction.PopulateUi -> bindUiModel(action.uiModel)
                is ScreenAction.Reset -> requireView().findViewById<ContentStateView>(R.id.scheduled_state_view)
                    .showLoading()
                is ScreenAction.CloseScreen -> finishScreen(action.shouldFinishWithResult)
            }.exhaustive
        })
        detailsViewModel.navigation.observe(viewLifecycleOwner, Observer { event ->
            launchPaymentFlow(event)
        })
        // For DeleteDialogConfirm, the message box is shown with request code 9999 and this
        // fragment as its callback, so the user's answer arrives in onButtonClicked.
        logoOptionsViewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is PictureEvent.PictureSelect -> logoBottomSheet.show()
                is PictureEvent.PictureCapture -> logoBottomSheet.dismiss()
                is PictureEvent.PictureUpdated -> onImageReady(state.bitmap)
                is PictureEvent.DeleteDialogConfirm -> state.message.show(this, 9999, this)
                is PictureEvent.PictureCancel -> requireActivity().finish()
            }.exhaustive
        })
        // Both state view lookups use !!, so the delete sheet layout must contain
        // delete_sheet_state_view or these branches throw.
        deleteSheetViewModel.uiState.observe(viewLifecycleOwner, Observer { signing ->
            when (signing) {
                is SigningAction.ConfirmSigning -> deleteBottomSheet.show()
                is SigningAction.CancelSigning -> showSheetLoading(
                    deleteBottomSheet.findViewById<ContentStateView>(R.id.delete_sheet_state_view)!!
                )
                is SigningAction.ShowError -> bindStateError(
                    deleteBottomSheet.findViewById<ContentStateView>(R.id.delete_sheet_state_view)!!,
                    signing.errorUiModel
                )
                is SigningAction.NavigateToSigning -> deleteSheetNavigator.launch(signing.data)
                is SigningAction.ContinueSigning -> deleteBottomSheet.dismiss()
            }.exhaustive
        })
        // Each crop route carries its own request code and intent, and its result comes back to
        // onActivityResult under that code.
        logoEditOptionsNavigator.routes.observe(viewLifecycleOwner, Observer {
            launchForResult(requestCode = it.requestCode) { it.intent }
        })
        // Signing intents are launched with 101, which onActivityResult maps to
        // onDeleteSigningFinished.
        deleteSheetNavigator.getIntentData().observe(viewLifecycleOwner, Observer {
            launchForResult(requestCode = 101) { it }
        })
    }

    /**
     * Shows the builder it receives with the same 9999 request code, so its answer is handled by
     * the 9999 branch below.
     */
    override fun onDialogResult(builder: MessageBoxBuilder) {
        builder.show(this, 9999, this)
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton, input: Bundle?) {
        // For 9999, only YES acts, sending ProcessData(null) to the logo view model; any other
        // button does nothing. Any other request code finishes the activity whatever button was
        // pressed.
        when (requestCode) {
            9999 -> if (button == DialogButton.YES) {
                logoOptionsViewModel.onProcessEvent(ProcessEvent.ProcessData(null))
            }
            else -> requireActivity().finish()
        }
    }

    /**
     * Cancelling any dialog, whatever its id, finishes the hosting activity.
     */
    override fun onCancelled(dialogId: Int) {
        requireActivity().finish()
    }

    /**
     * Only closes the logo sheet; the bitmap argument is not used here.
     */
    override fun onImageReady(bitmap: Bitmap?) {
        logoBottomSheet.dismiss()
    }

    override fun getLayoutId() = R.layout.new_mutation_scheduled_orders_details_fragment

    override fun getThemeResId() = R.style.Theme_Emerald

    /**
     * Obtains every sheet, view model and navigator with the hosting activity. The logo view model
     * receives the Payment argument converted by PaymentDomainConverter, and a missing Payment is
     * passed to the converter as null.
     */
    private fun createSheets() {
        mutationProvider.run {
            logoBottomSheet = createBottomSheet(requireActivity(), SheetType.MUTATION_LOGO)
            logoOptionsViewModel = getMutationViewModel(
                requireActivity(),
                PaymentDomainConverter.toCoreAccount(requireArguments().getParcelable<Payment>("extra_param_mutation"))
            )
            logoEditOptionsNavigator = getSharedViewModel(requireActivity())
            deleteBottomSheet = createBottomSheet(requireActivity(), SheetType.MUTATION_DELETE)
            deleteSheetViewModel = getContractViewModel(requireActivity(), requireArguments())
            deleteSheetNavigator = getNavigator(requireActivity())
        }
    }

    private fun bindUiModel(uiModel: ScheduledOrderDetailsUiModel) {
        // Clears the loading or error state of the main state view before the three sections are
        // bound.
        requireView().findViewById<ContentStateView>(R.id.scheduled_state_view).reset()
        bindHeader(uiModel.header)
        bindDetails(uiModel.info)
        bindActions(uiModel.actions)
    }

    private fun bindHeader(uiModel: PaymentDetailsUiModel) {
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.scheduled_details_header).apply {
            // The header back button finishes the activity. onOrderEdited later replaces this
            // callback so that leaving reports a result.
            setDefaultCallbacks(
                onLeftButtonClicked = { requireActivity().finish() }
            )
            setLeftIconResource(uiModel.getIconResId())
        }
        requireView().findViewById<TextView>(R.id.details_beneficiary_name).apply {
            text = uiModel.getAlias()
        }
        // The description is shown in the IBAN view and hidden when it is null or empty. When
        // shown, a long press passes it to copyToClipboard.
        if (uiModel.getDescription().isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.details_beneficiary_iban).hide()
        } else {
            requireView().findViewById<TextView>(R.id.details_beneficiary_iban).apply {
                text = uiModel.getDescription()
                setOnLongClickListener {
                    copyToClipboard(this, uiModel.getDescription())
                    true
                }
            }
        }
        // A variable label wins over an amount. For example, with a label and an amount both
        // present, the label is shown and the amount view is hidden. With no label and an amount,
        // the amount is shown as superscript text. With neither, the amount view is hidden.
        val variableLabel = uiModel.getVariableLabel()
        val amount = uiModel.getAmount()
        if (variableLabel != null) {
            requireView().findViewById<TextView>(R.id.details_transaction_variable_label).apply {
                text = getString(variableLabel)
                show()
            }
            requireView().findViewById<TextView>(R.id.details_transaction_amount).hide()
        } else if (amount != null) {
            requireView().findViewById<TextView>(R.id.details_transaction_amount).apply {
                text = amount.toSuperscriptSpannable(
                    requireContext().getColor(R.color.neutral_670),
                    false
                )
                // Sets the spoken description of the amount for accessibility services.
                setAccessibilityForAmount(resources, amount, true)
            }
        } else {
            requireView().findViewById<TextView>(R.id.details_transaction_amount).hide()
        }
        bindTransactionType(uiModel)
        requireView().findViewById<LogoView>(R.id.details_logo).apply {
            loadLogoPlaceholder(
                logoDrawable(),
                uiModel.getLogoKey()
            )
        }
        // The logo is editable only for models that report a note. Otherwise the edit icon stays
        // hidden and no logo click listeners are attached.
        setLogoEditVisible(uiModel.hasNote())
    }

    /**
     * Sets the type badge background from the model, then applies the same tint color resource to
     * both the type icon and the type label.
     */
    private fun bindTransactionType(model: PaymentDetailsUiModel) {
        requireView().findViewById<LinearLayout>(R.id.details_transaction_type_layout).apply {
            background = ContextCompat.getDrawable(requireContext(), model.getBackgroundResId())
        }
        requireView().findViewById<ImageView>(R.id.details_transaction_type_icon).apply {
            setImageResource(model.getTypeIconResId())
            val title = this
            ImageViewCompat.setImageTintList(
                title,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        title.context, model.getTintColorResId()
                    )
                )
            )
        }
        requireView().findViewById<TextView>(R.id.details_transaction_type_label).apply {
            text = getString(model.getTypeTextResId())
            val title = this
            setTextColor(
                ContextCompat.getColor(
                    title.context,
                    model.getTintColorResId()
                )
            )
        }
    }

    @Suppress("ComplexMethod", "LongMethod")
    private fun bindDetails(uiModel: ScheduledOrderInfoUiModel) {
        // When isVisible is true, the info area shows a fetch error with a retry button. Otherwise
        // its state view is reset and the rows below are shown.
        if (uiModel.isVisible) {
            requireView().findViewById<ContentStateView>(R.id.scheduled_info_state_view).apply {
                showError(
                    getString(R.string.payment_content_errorDetailsNotFetched),
                    null,
                    R.raw.feedback_alert,
                    retryText = getString(R.string.core_button_retry)
                )
                // Retry goes to the details view model as RetryClicked.
                setListener { retryAction() }
            }
        } else {
            requireView().findViewById<ContentStateView>(R.id.scheduled_info_state_view).reset()
        }
        // Both paired layouts use the same child ids, so each is looked up inside its own
        // container view.
        bindMinMaxAmount(requireView().findViewById(R.id.info_min_max_amount), uiModel)
        bindStartEndDate(requireView().findViewById(R.id.info_start_end_date), uiModel)
        val amount = uiModel.amount
        if (amount != null) {
            requireView().findViewById<TextView>(R.id.remaining_balance_value).apply {
                text = amount.toSpannableBuilder()
                setAccessibilityForAmount(resources, amount)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.remaining_balance_root).hide()
        }

        val frequency = uiModel.frequency
        val multiplier = uiModel.multiplier
        // Frequency text is formatted only when both frequency and multiplier are present. A null
        // or empty result hides the whole frequency row.
        val standingOrderFrequency =
            if (frequency != null && multiplier != null) {
                StandingOrderFormatter.formatFrequency(
                    resources,
                    frequency,
                    multiplier,
                    uiModel.isEnabled
                )
            } else {
                null
            }
        if (standingOrderFrequency.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.frequency_root).hide()
        } else {
            requireView().findViewById<TextView>(R.id.frequency_value).apply {
                text = standingOrderFrequency
            }
        }
        val monthsList = uiModel.monthsList
        if (monthsList != null) {
            requireView().findViewById<TextView>(R.id.never_in_month_value).text = monthsList
        } else {
            requireView().findViewById<LinearLayout>(R.id.never_in_month_root).hide()
        }
        val monthLabel = uiModel.monthLabel
        if (monthLabel != null) {
            requireView().findViewById<TextView>(R.id.not_in_month_value).text = monthLabel
        } else {
            requireView().findViewById<LinearLayout>(R.id.not_in_month_root).hide()
        }

        // With reference text present, the description row and its label are filled. Without it,
        // the row is hidden along with one divider: the scheduled-for divider when the status is
        // editable, otherwise the bottom divider inside the start/end date pair.
        val referenceText = uiModel.referenceText
        if (referenceText != null) {
            requireView().findViewById<TextView>(R.id.description_value).apply {
                text = referenceText
            }
            requireView().findViewById<TextView>(R.id.description_label).apply {
                text = getString(uiModel.descriptionLabelRes)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.description_root).hide()
            if (uiModel.isEditableStatus) {
                requireView().findViewById<View>(R.id.scheduled_for_value_divider).hide()
            } else {
                requireView().findViewById<View>(R.id.info_start_end_date)
                    .findViewById<View>(R.id.info_paired_bottom_divider).hide()
            }
        }
        // The scheduled-for row is hidden when no formatted payment date is given.
        val formattedPaymentDate = uiModel.formattedPaymentDate
        if (formattedPaymentDate != null) {
            requireView().findViewById<TextView>(R.id.scheduled_for_value).text = formattedPaymentDate
        } else {
            requireView().findViewById<LinearLayout>(R.id.scheduled_for_root).hide()
        }
    }

    private fun bindActions(uiModel: ScheduledOrderDetailsActionsUiModel) {
        // Without any actions the whole actions block is hidden, and neither rows nor the delete
        // sheet are bound.
        if (!uiModel.hasActions()) {
            requireView().findViewById<LinearLayout>(R.id.details_actions_root).hide()
        } else {
            bindActionDividers(uiModel)
            if (uiModel.isEditable()) {
                bindActionRow(
                    requireView().findViewById(R.id.details_actions_edit_root),
                    uiModel,
                    ScheduledOrderDetailsActionsUiModel.ScheduledActionType.EDIT
                )
            } else {
                requireView().findViewById<View>(R.id.details_actions_edit_root).hide()
            }

            if (uiModel.isDeletable()) {
                bindActionRow(
                    requireView().findViewById(R.id.details_actions_delete_root),
                    uiModel,
                    ScheduledOrderDetailsActionsUiModel.ScheduledActionType.DELETE
                )
                // The delete sheet content is bound only when deleting is possible, so its buttons
                // have no listeners otherwise.
                bindDeleteSheet(uiModel)
            } else {
                requireView().findViewById<View>(R.id.details_actions_delete_root).hide()
            }
        }
    }

    /**
     * The first matching branch wins. When both edit and delete are possible, only the edit row's
     * divider is hidden. The else branch is reached when hasActions is true but neither action is
     * possible, and it finishes the activity.
     */
    private fun bindActionDividers(uiModel: ScheduledOrderDetailsActionsUiModel) {
        when {
            uiModel.isEditable() -> {
                requireView().findViewById<View>(R.id.details_actions_edit_root).findViewById<View>(R.id.action_divider)
                    .hide()
            }
            uiModel.isDeletable() -> {
                requireView().findViewById<View>(R.id.details_actions_delete_root).findViewById<View>(R.id.action_divider)
                    .hide()
            }
            else -> requireActivity().finish()
        }
    }

    private fun bindMinMaxAmount(view: View, uiModel: ScheduledOrderInfoUiModel) {
        // When there is an amount range, both headers are always set, but each amount label is set
        // only if its amount is non-null. Without a range, the whole pair is hidden.
        if (uiModel.hasAmountRange) {
            view.findViewById<TextView>(R.id.info_paired_layout_left_header).text = getString(uiModel.minAmountLabelRes)
            view.findViewById<TextView>(R.id.info_paired_layout_left_label).apply {
                uiModel.startAmount?.let {
                    text = it.toSpannableBuilder()
                    setAccessibilityForAmount(
                        resources,
                        it
                    )
                }
            }
            view.findViewById<TextView>(R.id.info_paired_layout_right_header).text = getString(uiModel.maxAmountLabelRes)
            view.findViewById<TextView>(R.id.info_paired_layout_right_label).apply {
                uiModel.endAmount?.let {
                    text = it.toSpannableBuilder()
                    setAccessibilityForAmount(
                        resources,
                        it
                    )
                }
            }
        } else {
            view.hide()
        }
    }

    private fun bindStartEndDate(view: View, uiModel: ScheduledOrderInfoUiModel) {
        // When there is a date range, both headers and both formatted dates are set directly.
        // Without one, the pair is hidden.
        if (uiModel.hasDateRange) {
            view.findViewById<TextView>(R.id.info_paired_layout_left_header).text = getString(uiModel.startDateLabelRes)
            view.findViewById<TextView>(R.id.info_paired_layout_left_label).text = uiModel.formattedStartDate
            view.findViewById<TextView>(R.id.info_paired_layout_right_header).text = getString(uiModel.endDateLabelRes)
            view.findViewById<TextView>(R.id.info_paired_layout_right_label).text = uiModel.formattedEndDate
        } else {
            view.hide()
        }
    }

    /**
     * Shows the row and registers this fragment as its click listener, so onClick dispatches on
     * the row's root id. Title, description, icon and icon color are looked up in the model for
     * the given action type.
     */
    private fun bindActionRow(
        view: View,
        uiModels: ScheduledOrderDetailsActionsUiModel,
        type: ScheduledOrderDetailsActionsUiModel.ScheduledActionType
    ) {
        view.show()
        view.setOnClickListener(this)
        view.apply {
            findViewById<TextView>(R.id.action_type_text).text = getString(uiModels.getTitleResId(type))
            findViewById<TextView>(R.id.action_details_text).text = getString(uiModels.getDescriptionResId(type))
            findViewById<ImageView>(R.id.action_icon).apply {
                val title = this
                setColorFilter(ContextCompat.getColor(title.context, uiModels.getColor(type)))
                setImageResource(uiModels.getIconResId(type))
            }
        }
    }

    private fun copyToClipboard(view: View, text: String?) {
        // A null text does nothing. Otherwise the text is handed to sharedTextWithExternalApps,
        // and the details view model is told IbanCopied.
        text?.let {
            requireActivity().sharedTextWithExternalApps(view, 0, text, text)
            detailsViewModel.handleViewState(ViewState.IbanCopied)
        }
    }

    /**
     * Fills the delete sheet from the action model. Every lookup uses !!, so each id must exist in
     * the delete sheet layout. The subtitle is set only when present, and the disclaimer is only
     * ever shown here, never hidden.
     */
    private fun bindDeleteSheet(uiModel: ScheduledOrderDetailsActionsUiModel) {
        deleteBottomSheet.apply {
            findViewById<ImageView>(R.id.delete_sheet_close_button)!!.apply {
                setOnClickListener(this@ScheduledOrderDetailsFragment)
            }
            findViewById<TextView>(R.id.delete_next_button)!!.setOnClickListener(this@ScheduledOrderDetailsFragment)
            findViewById<LogoView>(R.id.mutation_logo)!!.run {
                loadLogoPlaceholder(
                    logoDrawable(),
                    uiModel.getLogoKey()
                )
            }
            findViewById<TextView>(R.id.label)!!.text = uiModel.getAlias()
            uiModel.getSubtitleResId()?.let {
                findViewById<TextView>(R.id.info)!!.text = getString(it)
            }
            if (uiModel.isPeriodic()) {
                findViewById<TextView>(R.id.mutation_disclaimer)!!.show()
            }
            // Inside run, the receiver is the amount, so this@run passes the amount itself to the
            // accessibility helper.
            uiModel.getAmount()?.run {
                findViewById<TextView>(R.id.mutation_amount)!!.apply {
                    text = toSuperscriptSpannable(requireContext().getColor(R.color.neutral_670), false)
                    setAccessibilityForAmount(this@ScheduledOrderDetailsFragment.resources, this@run, true)
                }
            }
            findViewById<ContentStateView>(R.id.delete_sheet_state_view)!!.apply {
                setListener {
                    deleteSheetViewModel.onEvent(PaymentAction2.ReloadPayment)
                }
            }
            // Stores the order's instruction in the delete view model each time the sheet is
            // bound, before any signing starts.
            deleteSheetViewModel.onEvent(PaymentAction2.SavePaymentDetails(uiModel.getInstruction()))
            // Dismissing the sheet sends CloseScreen and resets the state view. The next time it
            // opens it then starts without the previous loading or error state.
            deleteBottomSheet.setOnDismissListener {
                deleteSheetViewModel.onEvent(PaymentAction2.CloseScreen)
                findViewById<ContentStateView>(R.id.delete_sheet_state_view)!!.reset()
            }
        }
    }

    /**
     * Shows loading on the delete sheet's state view over a white background.
     */
    private fun showSheetLoading(stateView: ContentStateView) {
        stateView.showLoading(
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.white)
        )
    }

    private fun bindStateError(stateView: ContentStateView, uiModel: ErrorUiModel) {
        // ErrorData receives the possibly null activity. The retry text is null when the fragment
        // has no context.
        val errorMessage = ErrorData(activity, uiModel.error)
        stateView.showError(
            errorMessage.title,
            errorMessage.message,
            R.raw.feedback_alert,
            retryText = context?.getString(R.string.core_button_retry)
        )
        // When the error carries an icon, the header's left icon and its accessibility text are
        // replaced, and the back callback is set again to finish the activity.
        uiModel.iconResId?.let { iconResId ->
            requireView().findViewById<HeaderBarDetailedComponent>(R.id.scheduled_details_header).apply {
                setLeftIconResource(iconResId)
                uiModel.iconDescriptionResId?.let {
                    setLeftIconAccessibilityString(getString(it))
                }
                setDefaultCallbacks(
                    onLeftButtonClicked = { requireActivity().finish() }
                )
            }
        }
    }

    /**
     * The navigation intent is cast to ActivityNavigationIntent, and any other NavigationIntent
     * type throws ClassCastException. createIntent(true) returns a function that is applied to the
     * activity. Its result is wrapped in the payment flow start intent and launched with 109.
     */
    private fun launchPaymentFlow(event: Event<NavigationIntent<*>>) {
        event.handle {
            val intent = PaymentFlowActivity.getStartIntent(
                requireContext(),
                (it as ActivityNavigationIntent).createIntent(true)(requireActivity())
            )
            startActivityForResult(intent, 109)
        }
    }

    private fun onOrderEdited() {
        // After an edit, the back button finishes through finishScreen(true), so the caller may
        // receive RESULT_OK.
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.scheduled_details_header).setCallbacks(
            onLeftButtonClicked = { finishScreen(true) }
        )
        // Tells the view model the order changed, then shows the success toast.
        detailsViewModel.handleViewState(ViewState.OrderEdited)
        showEditSuccessToast()
    }

    /**
     * Sets RESULT_OK unconditionally and finishes, without the whitelist check that finishScreen
     * applies.
     */
    private fun onDeleteSigningFinished() {
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    private fun showEditSuccessToast() {
        // Scrolls to the top first, then announces the message for accessibility and shows the
        // success toast.
        requireView().findViewById<NestedScrollView>(R.id.scheduled_scroll_view).scrollTo(0, 0)
        requireView().findViewById<ToastMessage>(R.id.toast_message).apply {
            toastType = ToastMessage.ToastType.SUCCESS
            announceResourceFeedback(R.string.refund_feedbackToast_positive_body, context)
            showMessageRes(R.string.refund_feedbackToast_positive_body)
        }
    }

    /**
     * RESULT_OK is set only when the checker resolved from Koin reports whitelisted and the flag
     * is true. For example, a true flag on a non-whitelisted checker finishes with no result set.
     */
    private fun finishScreen(shouldFinishWithResult: Boolean) {
        val activity = requireActivity()
        if (KoinJavaComponent.get(WhitelistedBcChecker::class.java).isWhitelisted() && shouldFinishWithResult) {
            activity.setResult(Activity.RESULT_OK)
        }
        activity.finish()
    }

    /**
     * With a note, the four logo sheet buttons and the logo area route clicks to onClick. Closing
     * the sheet sends ProcessCancel, a listener that onDestroyView removes before its own dismiss.
     */
    private fun setLogoEditVisible(hasNote: Boolean) {
        if (hasNote) {
            logoBottomSheet.apply {
                findViewById<TextView>(R.id.camera_button)!!.apply {
                    setOnClickListener(this@ScheduledOrderDetailsFragment)
                }
                findViewById<TextView>(R.id.gallery_button)!!.apply {
                    setOnClickListener(this@ScheduledOrderDetailsFragment)
                }
                findViewById<TextView>(R.id.cancel_button)!!.setOnClickListener(this@ScheduledOrderDetailsFragment)
                findViewById<TextView>(R.id.delete_button)!!.setOnClickListener(this@ScheduledOrderDetailsFragment)
                logoBottomSheet.setOnDismissListener {
                    logoOptionsViewModel.onProcessEvent(ProcessEvent.ProcessCancel)
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.details_update_logo).apply {
                setOnClickListener(this@ScheduledOrderDetailsFragment)
            }
            requireView().findViewById<ImageView>(R.id.details_logo_edit_icon).show()
        } else {
            requireView().findViewById<ImageView>(R.id.details_logo_edit_icon).hide()
        }
    }

    /**
     * Returns null when no Payment argument is present. Otherwise it builds the small logo from
     * the account number and default alias.
     */
    private fun logoDrawable(): Drawable? {
        val payment = requireArguments().getParcelable<Payment>("extra_param_mutation")
        return payment?.let {
            ContractViewBinder.smallLogo(resources, it.accountNumber, it.defaultAlias)
        }
    }

    private fun retryAction() {
        detailsViewModel.handleViewState(ViewState.RetryClicked)
    }

    /**
     * The hosting activity must implement PermissionGateway, or the cast throws
     * ClassCastException. Results for other permission codes are ignored.
     */
    private fun requestCameraPermission() {
        (requireActivity() as PermissionGateway).requestPermission(
            requireActivity(),
            PermissionCode.CAMERA,
            object : PermissionCallback {
                override fun onPermissionResult(code: PermissionCode, granted: Boolean) {
                    if (code == PermissionCode.CAMERA) {
                        if (granted) {
                            // With the camera granted, navigates to the camera crop route; when
                            // refused, a snackbar is shown instead. In both cases the logo sheet
                            // is closed.
                            logoEditOptionsNavigator.navigate(CropRoute.CameraRoute)
                        } else {
                            SnackbarHelper.showSnackbar(requireActivity(), R.string.core_dialog_permissionsCamera)
                        }
                        logoBottomSheet.dismiss()
                    }
                }
            }
        )
    }

    /**
     * Reports DeleteClicked to the details view model and sends BackPressed to the delete sheet
     * view model.
     */
    private fun onDeleteClicked() {
        detailsViewModel.handleViewState(ViewState.DeleteClicked)
        deleteSheetViewModel.onEvent(PaymentAction2.BackPressed)
    }

    /**
     * Every call reports BackPressed to the details view model and returns true.
     */
    override fun isActive(): Boolean {
        detailsViewModel.handleViewState(ViewState.BackPressed)
        return true
    }

    companion object {

        /**
         * Passes the bundle through unchanged. A null bundle leaves the fragment without
         * arguments, and requireArguments would then throw on first use.
         */
        fun newInstance(fragmentArguments: Bundle?) =
            ScheduledOrderDetailsFragment().apply {
                arguments = fragmentArguments
            }

        /**
         * Copies any incoming arguments, then writes the two parcelables under the keys read by
         * the view model factory, createSheets and logoDrawable. A null mutation or contract is
         * stored as null.
         */
        fun buildArguments(
            fragmentArguments: Bundle?,
            mutation: Payment?,
            contract: Contract?
        ): Bundle {
            val result = Bundle()
            if (fragmentArguments != null) {
                result.putAll(fragmentArguments)
            }
            result.putParcelable("extra_param_mutation", mutation)
            result.putParcelable("extra_param_contract", contract)
            return result
        }
    }
}

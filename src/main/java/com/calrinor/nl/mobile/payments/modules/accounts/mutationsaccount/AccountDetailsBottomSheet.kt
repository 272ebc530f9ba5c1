/*
 * Shows one contract's account details in a bottom sheet, with the contract passed in through the
 * fragment arguments set by create. The view model is built lazily with that contract as its Koin
 * parameter. onViewCreated sets the content, starts observing the view model's state and then asks
 * for the accrued-interest check. When an ExpandMenu state carries a non-null model, the header,
 * detail rows and accrued-interest block are filled in. Long clicks on the IBAN and BIC rows send
 * an event and then share the text, and the dialog's show listener sizes the sheet to its view.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutationsaccount

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewHeaderViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.ContractDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.google.android.material.bottomsheet.BottomSheetBehavior
import util.actions.MenuEffect
import util.binding4.AccountDetailsBottomSheetBinding
import util.event2.AccruedInterestEvent
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.openUrlSafely
import util.extensions.sharedTextWithExternalApps
import org.koin.core.parameter.parametersOf
import util.sheet.SecondarySheet
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AccountDetailsBottomSheet : SecondarySheet() {
    private val binding by viewBinding { AccountDetailsBottomSheetBinding.inflate(layoutInflater) }
    /**
     * The view model is created on first access, which is in onViewCreated, so arguments must
     * already hold the contract by then. If they are missing, a null contract is passed as the
     * parameter.
     */
    private val viewModel: MutationsOverviewHeaderViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(MutationsOverviewHeaderViewModel::class, null) {
            parametersOf(arguments?.getParcelable<Contract>(EXTRA_PARAM_CONTRACT))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // This runs last, after the views are set up and the observer is registered.
        viewModel.handleEvent(AccruedInterestEvent.OnCheckForAccruedInterest)
    }

    private fun setupViews() {
        setContent(binding.root)

        closeButton.contentDescription = getString(R.string.core_button_cancel)
        closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop when the sheet's view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is MenuEffect.CollapseMenu -> doNothing()
                is MenuEffect.ExpandMenu -> bindUiModel(effect.uiModel)
            }.exhaustive
        }
    }

    /**
     * A null model leaves every view unchanged and sends no focus event.
     */
    private fun bindUiModel(uiModel: ContractDetailsUiModel?) {
        if (uiModel != null) {
            bindHeader(uiModel)
            bindDetails(uiModel)
            bindInterest(uiModel)
            // Moves accessibility focus to the title once all content is bound.
            binding.titleLabel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun bindInterest(uiModel: ContractDetailsUiModel) {
        // The block is shown only for a pending savings account. In any other case its visibility
        // is left as the layout sets it.
        if (uiModel.isPending && uiModel.isSavingsAccount) {
            with(binding.accruedInterest) {
                root.isVisible = true
                caption.text = uiModel.accruedInterest
                // The value row is shown only when a description exists.
                uiModel.descriptionText?.let { description ->
                    value.isVisible = true
                    value.text = description
                }

                if (uiModel.hasAccruedInterest) {
                    externalLink.isVisible = true
                    // Each click first sends OnReload to the view model and then opens the details
                    // URL.
                    externalLink.setOnClickListener {
                        viewModel.handleEvent(AccruedInterestEvent.OnReload)
                        requireActivity().openUrlSafely(uiModel.accruedInterestDetails!!)
                    }
                }
            }
        }
    }

    private fun bindHeader(uiModel: ContractDetailsUiModel) {
        binding.logo.loadLogoPlaceholder(
            ContextCompat.getDrawable(requireContext(), uiModel.iconRes),
            uiModel.accountType,
        )

        // A null primary number keeps the subtitle from the layout.
        uiModel.primaryNumber?.let {
            binding.titleLabel.subtitle = it
        }
    }

    private fun bindDetails(uiModel: ContractDetailsUiModel) {
        uiModel.secondaryNumber?.let { secondaryNumber ->
            binding.nameLabel.value = secondaryNumber
        }

        uiModel.formattedIban?.let { formattedIban ->
            binding.ibanLabel.value = formattedIban

            setCopyOnLongClick(binding.ibanLabel, formattedIban, AccruedInterestEvent.OnCancel)
        }

        // The BIC row is made visible only when a BIC is present.
        uiModel.bic?.let { bic ->
            binding.accountBicLabel.isVisible = true
            binding.accountBicLabel.value = bic

            setCopyOnLongClick(binding.accountBicLabel, bic, AccruedInterestEvent.OnRetry)
        }

        uiModel.currencyCode?.let { currencyCode ->
            binding.typeLabel.value = currencyCode
        }
    }

    private fun setCopyOnLongClick(
        view: View?,
        textToCopy: String,
        event: AccruedInterestEvent,
    ) {
        // The listener returns true, so the long click is consumed and no normal click follows.
        view?.setOnLongClickListener {
            if (it != null) {
                viewModel.handleEvent(event)
                requireActivity().sharedTextWithExternalApps(it, 0, textToCopy, textToCopy)
            }
            return@setOnLongClickListener true
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // R.id.design_bottom_sheet is the container the Material bottom sheet dialog wraps
            // around the content.
            val bottomSheetBehavior = BottomSheetBehavior.from(dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet))
            // Let the sheet open at the full height of its content
            view?.let { bottomSheetBehavior.peekHeight = it.height }
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The same key is used to write the contract in create and to read it when the view model
         * is built.
         */
        private const val EXTRA_PARAM_CONTRACT = "extra_param_contract"

        @JvmStatic
        fun create(contract: Contract): AccountDetailsBottomSheet =
            AccountDetailsBottomSheet().apply {
                // The contract travels in fragment arguments, which the system keeps when it
                // recreates the fragment.
                arguments =
                    Bundle().apply {
                        putParcelable(EXTRA_PARAM_CONTRACT, contract)
                    }
            }
    }
}

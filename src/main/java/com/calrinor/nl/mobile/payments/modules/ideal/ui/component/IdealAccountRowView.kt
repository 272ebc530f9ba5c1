/*
 * Card view that shows one account contract in the iDEAL flow: its logo, display name, product
 * name, masked number and balance. bindAccount takes the contract at the model's selected index,
 * while bindAccountWithContract is given a contract directly. Both fill the views through
 * populateViews. setChangeButtonListener shows the change button, and makes the whole card
 * clickable, only when the model holds more than one contract.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.google.android.material.card.MaterialCardView
import util.accountcard.AmountSpanFormatter
import util.accountcard.ContractViewBinder
import util.binding4.IdealAccountRowBinding
import util.manager.LogoManager
import util.masking.ContractMasking

class IdealAccountRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Inflated with this card passed as the parent while the view is constructed, so the child
     * views exist before any bind call.
     */
    var binding: IdealAccountRowBinding = IdealAccountRowBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Does nothing when the model is null or no contract is stored at the selected index, so
     * earlier values stay on screen.
     */
    fun bindAccount(idealFlowModel: IdealFlowModel?, logoManager: LogoManager?) {
        idealFlowModel?.let { flowModel ->
            flowModel.contracts[flowModel.selectedContractIndex]?.let { contract ->
                populateViews(logoManager, contract, flowModel)
            }
        }
    }

    /**
     * Ignores the model's selected index and shows the given contract. The model is still used for
     * the user profile handed to the logo loader.
     */
    fun bindAccountWithContract(idealFlowModel: IdealFlowModel, logoManager: LogoManager?, contract: Contract) {
        populateViews(logoManager, contract, idealFlowModel)
    }

    private fun populateViews(logoManager: LogoManager?, contract: Contract, idealFlowModel: IdealFlowModel) {
        val binding: IdealAccountRowBinding = binding

        // Without a LogoManager the logo view is not touched, but the text fields below are still
        // filled.
        logoManager?.let {
            binding.logo.loadLogoPlaceholder(
                ContextCompat.getDrawable(context, ContractViewBinder.placeholderIconRes(contract)),
                ContractMasking.toProductKey(contract),
                false,
                idealFlowModel.userProfile,
                it
            )
        }

        binding.accountName.text = ContractMasking.getDisplayName(contract)
        binding.accountType.text = contract.productName
        binding.accountNumber.text = ContractMasking.getMaskedNumber(contract)
        binding.accountBalance.text = AmountSpanFormatter.boldAmountWithSymbol(contract.balanceAmount)
    }

    fun setChangeButtonListener(flowModel: IdealFlowModel?, onClickListener: OnClickListener) {
        val binding: IdealAccountRowBinding = binding
        // A null model counts as no choice. For example, two contracts give true, while one or
        // zero give false, which hides the button and sets no click listener.
        val canChangeAccount = flowModel?.let { it.contracts.size > 1 } ?: false
        if (canChangeAccount) {
            binding.accountChangeButton.visibility = View.VISIBLE
            // The whole row is clickable, not only the change button
            setOnClickListener(onClickListener)
        } else {
            binding.accountChangeButton.visibility = View.GONE
        }
    }
}

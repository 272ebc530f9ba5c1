/*
 * Shows the summary of a pending payment, filling merchant, order details and payment origin from
 * the inherited flowModel, and acts through an IdealContractView presenter created in onCreate.
 * The user can swap the source account through IdealSelectAccountActivity, whose returned index is
 * stored in the model and bound again. On submit, the contract at selectedContractIndex and the
 * message checkbox state go to loadContract. A TaskCallback then either updates token and retry in
 * the model and starts the presenter-built intent, or passes the error to handleServerError.
 */
package util.ideal2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealMerchantInfo
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealSelectAccountActivity
import com.calrinor.nl.mobile.payments.modules.ideal.ui.component.IdealAccountRowView
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealNavigationPresenter
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.eldevex.framework.error.exception.ServerDataException
import util.accountcard.AmountSpanFormatter
import util.accessibility3.setAccessibilityForAmount
import util.analytics17.IdealTracker
import util.callback7.TaskCallback
import util.handler.FragmentTaskHandler
import org.koin.java.KoinJavaComponent
import util.idealflow.IdealContractView
import util.masking.ContractMasking
import util.idealbase.IdealFlowFragment

class IdealSummaryFragment : IdealFlowFragment(), View.OnClickListener {

    private var presenter: IdealContractView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is built once per fragment with the tracker from Koin, then handed the
        // product key of every contract in the flow model; a null model or contract list skips
        // that step.
        if (presenter == null) {
            presenter = IdealNavigationPresenter(KoinJavaComponent.get(IdealTracker::class.java))
        }

        if (flowModel != null && flowModel!!.contracts != null) {
            for (contract in flowModel!!.contracts) {
                val productKey = ContractMasking.toProductKey(contract)
                presenter?.setTransaction(productKey)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // flowModel must be non-null from here on, since every binder below dereferences it with
        // !!.
        requireView().findViewById<MaterialButton>(R.id.button_next).setOnClickListener(this)

        // Only logged-in users get the tappable message row; otherwise the row is hidden and its
        // checkbox is left unchanged, though submitPayment still reads it.
        if (presenter?.isLoggedIn == true) {
            requireView().findViewById<LinearLayout>(R.id.ideal_summary_message_container).setOnClickListener(this)
        } else {
            requireView().findViewById<LinearLayout>(R.id.ideal_summary_message_container).visibility = View.GONE
        }
        requireView().findViewById<MaterialToolbar>(R.id.ideal_summary_toolbar).setNavigationOnClickListener { showCancelDialog() }
        bindMerchant(flowModel!!.transaction)
        bindOrderDetails()
        bindPaymentOrigin()

        val openAccountButton: IdealAccountRowView =
            requireView().findViewById<IdealAccountRowView>(R.id.payment_origin_selection)
        // This fragment is passed as the row's listener; onClick routes the
        // payment_origin_selection id to the account selector.
        openAccountButton.setChangeButtonListener(flowModel!!, this)
    }

    companion object {
        fun newInstance(bundle: Bundle?): IdealSummaryFragment {
            val fragment = IdealSummaryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ideal_summary_fragment_v2
    }

    override fun getThemeResId(): Int {
        return R.style.Theme_Emerald
    }

    private fun bindMerchant(idealMerchantInfo: IdealTransaction?) {
        if (idealMerchantInfo != null) {
            requireView().findViewById<TextView>(R.id.merchant_legal_name).text = idealMerchantInfo.name
            // The trade-name line shows merchantReturnUrl through the prefix format string and is
            // hidden when that value is null or empty.
            if (TextUtils.isEmpty(idealMerchantInfo.merchantReturnUrl)) {
                requireView().findViewById<TextView>(R.id.merchant_trade_name).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.merchant_trade_name).visibility = View.VISIBLE
                val formatted = getString(R.string.ideal_label_merchantTradeNamePrefix_format, idealMerchantInfo.merchantReturnUrl)
                requireView().findViewById<TextView>(R.id.merchant_trade_name).text = formatted
            }
            requireView().findViewById<TextView>(R.id.amount).text = idealMerchantInfo.amount.toString()
            // The bold, symbol-formatted amount replaces the plain text set just above, and the
            // accessibility helper then receives the raw amount for the same view.
            requireView().findViewById<TextView>(R.id.amount).text = AmountSpanFormatter.boldAmountWithSymbol(idealMerchantInfo.amount)
            ((requireView().findViewById<TextView>(R.id.amount))).setAccessibilityForAmount(resources,
                idealMerchantInfo.amount,
                false
            )
        }
    }

    private fun bindOrderDetails() {
        val purchaseId = flowModel!!.transaction.purchaseId
        // A timestamp of 0 or less counts as absent, giving a null date that appendDetail skips.
        val dateTime =
            if (flowModel!!.transaction.timestamp > 0L) DateUtils2.formatDateTime(flowModel!!.transaction.timestamp) else null
        val issuerAuthenticationUrl = flowModel!!.transaction.issuerAuthenticationUrl

        // When all three values are empty, the divider, header and text are hidden together;
        // otherwise each non-empty value becomes one "label: value" line. For example, a purchase
        // id plus a description with timestamp 0 gives two lines and no date line.
        if (TextUtils.isEmpty(purchaseId) && TextUtils.isEmpty(dateTime) && TextUtils.isEmpty(issuerAuthenticationUrl)) {
            requireView().findViewById<View>(R.id.ideal_summary_details_divider).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ideal_summary_details_header).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ideal_summary_details_text).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.ideal_summary_details_header).text =
                getString(R.string.ideal_label_order) + ":"
            val desc = StringBuilder()
            appendDetail(desc, R.string.ideal_label_transactionPurchaseId, purchaseId)
            appendDetail(desc, R.string.ideal_label_transactionDate, dateTime)
            appendDetail(desc, R.string.ideal_label_transactionDescription, issuerAuthenticationUrl)
            requireView().findViewById<TextView>(R.id.ideal_summary_details_text).text = desc.toString()
        }
    }

    /**
     * Empty or null values add nothing, and a newline goes in only before the second or a later
     * entry, so the text never starts or ends with a blank line.
     */
    private fun appendDetail(builder: StringBuilder, labelResId: Int, value: String?): StringBuilder {
        if (!TextUtils.isEmpty(value)) {
            if (builder.isNotEmpty()) {
                builder.append("\n")
            }
            builder.append(getString(labelResId))
            builder.append(": ")
            builder.append(value)
        }
        return builder
    }

    /**
     * Rebinds the origin row from the flow model and presenter state; onAccountSelected calls it
     * again so the row reflects a new selectedContractIndex.
     */
    private fun bindPaymentOrigin() {
        val openAccountButton: IdealAccountRowView =
            requireView().findViewById<IdealAccountRowView>(R.id.payment_origin_selection)
        openAccountButton.bindAccount(flowModel, presenter?.state)
    }

    override fun submitPayment() {
        super.submitPayment()

        val taskHandler = FragmentTaskHandler<IdealMerchantInfo>(this, object : TaskCallback<IdealMerchantInfo> {
            // On success the token is replaced only when the result carries a label, retry is
            // always overwritten from result.active, and the next activity comes from the
            // presenter's buildIntent.
            override fun onResult(result: IdealMerchantInfo) {
                onPaymentSuccess()
                if (result.label != null) {
                    flowModel!!.token = presenter?.formatMessage(result.label)
                }
                flowModel!!.retry = result.active
                startActivity(
                    presenter?.buildIntent(
                        activity,
                        flowModel,
                        result
                    )
                )
            }

            // Server failures go to the base class's handleServerError, and nothing in the flow
            // model is changed.
            override fun onError(exception: ServerDataException) {
                handleServerError(exception)
            }
        })
        val transactionRef = flowModel!!.transaction.transactionRef
        // selectedContractIndex indexes contracts and must be within range, otherwise this throws. It is set by
        // the account selector result.
        val contract = flowModel!!.contracts[flowModel!!.selectedContractIndex]
        val checked = requireView().findViewById<CheckBox>(R.id.ideal_summary_message).isChecked
        presenter?.loadContract(transactionRef, contract, checked, taskHandler)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.button_next -> submitPayment()
            // Tapping the row toggles the checkbox, and onMessageChecked runs only on the change
            // to checked, not when the box is cleared.
            R.id.ideal_summary_message_container -> {
                requireView().findViewById<CheckBox>(R.id.ideal_summary_message).toggle()
                if (requireView().findViewById<CheckBox>(R.id.ideal_summary_message).isChecked) {
                    onMessageChecked()
                }
            }

            R.id.payment_origin_selection -> openAccountSelector()
        }
    }

    /**
     * clearSession runs before the selector opens, and request code 1 ties the result back to
     * onActivityResult.
     */
    private fun openAccountSelector() {
        notifyAccountSelectOpening()
        startActivityForResult(
            IdealSelectAccountActivity.getStartIntent(requireActivity(), createArguments(flowModel)),
            1
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled selector or missing data leaves the previous selectedContractIndex in place;
        // only RESULT_OK with data applies the returned index.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            onAccountSelected(SelectAccountFragment2.getSelectedContractIndex(data))
        }
    }

    /**
     * Shows the cancel dialog on every call and returns true whatever the user then picks in it.
     */
    override fun isActive(): Boolean {
        showCancelDialog()
        return true
    }

    private fun onAccountSelected(accountIndex: Int) {
        flowModel!!.selectedContractIndex = accountIndex
        bindPaymentOrigin()
    }

    /**
     * Each resume hands the current flow model to the presenter's openFlow.
     */
    override fun onResumed() {
        presenter?.openFlow(flowModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onMessageChecked() {
        presenter?.onCancel()
    }

    private fun notifyAccountSelectOpening() {
        presenter?.clearSession()
    }
}

/*
 * Shows one account agreement taken from the fragment arguments: header title, holder name,
 * account number, logo, and a list of product buttons supplied by the presenter. When the view is
 * created, it fills in the agreement fields and attaches the button adapter. It then asks the
 * presenter to verify access, and the list is refreshed and loading hidden whether that succeeds
 * or fails. Tapping a button or the child settings row routes by item type to a presenter call.
 * All those calls share one handler that opens the returned string as a URL or shows an error.
 * Each resume calls the presenter's refresh.
 */
package com.calrinor.nl.mobile.payments.modules.products.account

import util.adapter5.MergeAdapter
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.eldevex.framework.error.exception.ServerDataException
import util.agu.ProductButtonAdapter
import util.agu.ProductButtonAdapter.ProductSelectionListener
import util.handler.FragmentTaskHandler
import util.callback7.TaskCallback
import util.extensions.doNothing
import util.parcel.ContextUtils
import util.product.AgreementItem
import org.koin.android.ext.android.get

/**
 * Written by withAgreement and read by the presenter factory, so both sides must use this same
 * key.
 */
private const val EXTRA_PARAM_AGREEMENT = "EXTRA_PARAM_AGREEMENT"

class AccountDetailsFragment : ContentStateFragment(),
        View.OnClickListener,
        ProductSelectionListener {

    private var childSettingsRow: View? = null
    // Presenter comes from the dependency container, built with the agreement passed in the arguments
    private val presenter: ProductAccountContract by lazy(LazyThreadSafetyMode.NONE) {
        // requireArguments throws if the fragment was built without arguments. The NONE lazy mode
        // does no locking, so the first access is not synchronized.
        get<ProductAccountContract>(null, { org.koin.core.parameter.parametersOf(requireArguments().getParcelable<Agreement>(EXTRA_PARAM_AGREEMENT)) })
    }
    private val adapter: ProductButtonAdapter by lazy { ProductButtonAdapter(this) }
    /**
     * Shared by every action in openWebItem: on success the result string is opened as a URL after
     * loading is hidden; on failure an error state is shown.
     */
    private val resultCallback = FragmentTaskHandler(this, object : TaskCallback<String> {
        override fun onResult(result: String) {
            hideLoading()
            ContextUtils.openUrl(requireActivity(), result)
        }

        override fun onError(exception: ServerDataException) {
            showError(ErrorData(requireActivity(), exception))
        }
    })

    override fun getLayoutId(): Int {
        return R.layout.products_payment_account_details_fragment
    }

    override fun onResumed() {
        presenter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        useStateView(R.id.payment_account_details_content_state)

        // With no agreement, the header and account fields keep whatever the layout holds.
        presenter.agreement?.let {
            view.findViewById<HeaderBarDetailed>(ViewIds.account_header_bar).setTitle(it.product.productName)
            showAgreement(it)
        }

        val listView = view.findViewById<ListView>(ViewIds.debit_cards_list)
        listView.adapter = MergeAdapter()
                .apply { addAdapter(adapter) }

        // Runs after the list has its adapter, because its callbacks fill that adapter and may add
        // a footer.
        loadAccountStatus()
    }

    private fun showAgreement(agreement: Agreement) {
        requireView().findViewById<TextView>(ViewIds.account_holder_name)?.text = agreement.agreementHolderName
        requireView().findViewById<TextView>(ViewIds.account_number)?.text = agreement.identificationNumber
        val agreementItem = AgreementItem(agreement)
        requireView().findViewById<LogoView>(ViewIds.account_logo)?.apply {
            loadLogoPlaceholder(ResourcesCompat.getDrawable(requireContext().resources, agreementItem.iconRes, null), agreementItem.toContract(agreement))
        }
    }

    private fun refreshAccountList() {
        // Items are replaced on each call, and the child settings footer is only added when the
        // presenter reports the account as editable.
        adapter.setItems2(presenter.products)
        if (presenter.isEditable) {
            onMessageHidden()
        }
    }

    // Adds the child account settings row below the list
    private fun onMessageHidden() {
        view?.findViewById<ListView>(ViewIds.debit_cards_list)?.run {
            removeHeaderView(childSettingsRow)

            // Inflated with the list as parent but not attached, so it gets list layout params
            // while addFooterView does the attaching.
            childSettingsRow = layoutInflater.inflate(R.layout.product_child_account_settings_row, this, false)
            // The row is only added if it contains the rob_child_item view. That inner view, not
            // the whole row, gets the click listener that onClick matches by id. The footer is
            // added as not selectable.
            childSettingsRow?.findViewById<View>(R.id.rob_child_item)?.run {
                addFooterView(childSettingsRow, null, false)
                setOnClickListener(this@AccountDetailsFragment)
                isActivated = true
            }
        }
    }

    private fun loadAccountStatus() {
        presenter.verifyAccess(FragmentTaskHandler(this, object : TaskCallback<Boolean> {
            override fun onResult(result: Boolean?) {
                // A null result leaves the presenter's loading flag unchanged. Both branches
                // refresh the list and hide loading, so the screen leaves its loading state either
                // way.
                result?.let { presenter.setLoading(it) }
                refreshAccountList()
                hideLoading()
            }

            override fun onError(exception: ServerDataException) {
                refreshAccountList()
                hideLoading()
            }
        }))
    }

    override fun onProductSelected(type: AppToWebItemType?) {
        // Buttons without a type do nothing.
        type?.let { openWebItem(it) }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.rob_child_item) {
            openWebItem(AppToWebItemType.DIGITAL_BANKING_CHILD_SETTINGS)
        }
    }

    private fun openWebItem(type: AppToWebItemType) {
        // Unlisted types fall through to doNothing. OVERDRAFT and CHANGE_OVERDRAFT both call
        // fetchBalance. Both close types resolve an item type from the agreement category, so a
        // null agreement passes a null category. Only the child settings flow receives the
        // activity.
        when (type) {
            AppToWebItemType.OVERDRAFT, AppToWebItemType.CHANGE_OVERDRAFT -> {
                presenter.fetchBalance(resultCallback)
            }
            AppToWebItemType.REQUEST_STUDENT_LIMIT -> presenter.fetchTitle(resultCallback)
            AppToWebItemType.DIGITAL_BANKING_CHILD_SETTINGS ->
                presenter.startWebFlow(requireActivity(), resultCallback)
            AppToWebItemType.CLOSE_SAVINGS_ACCOUNT, AppToWebItemType.CLOSE_PAYMENT_ACCOUNT ->
                presenter.startWebItem(presenter.itemTypeFor(presenter.agreement?.category), resultCallback)
            AppToWebItemType.STOP_PAPER_STATEMENTS -> presenter.fetchDescription(resultCallback)
            AppToWebItemType.DOWNLOAD_STATEMENTS -> presenter.fetchStatus(resultCallback)
            else -> doNothing()
        }
    }

    companion object {
        fun withAgreement(bundle: Bundle?, agreement: Agreement): Bundle {
            // A given bundle is reused and returned as the same object with the agreement added;
            // null yields a new Bundle.
            val arguments = bundle ?: Bundle()
            arguments.putParcelable(EXTRA_PARAM_AGREEMENT, agreement)
            return arguments
        }

        /**
         * args should come from withAgreement so the lazy presenter lookup finds the agreement.
         */
        fun newInstance(args: Bundle): AccountDetailsFragment = AccountDetailsFragment().apply { arguments = args }
    }
}

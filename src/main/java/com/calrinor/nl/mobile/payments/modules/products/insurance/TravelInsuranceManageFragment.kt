/*
 * Shows a travel insurance agreement and lets the user open a web page whose address the presenter
 * delivers through a callback. onViewCreated reads the Agreement from the arguments and falls back
 * to an empty Agreement. It builds an InsuranceDetailsPresenter once, with two Koin-resolved
 * dependencies. onFiltersSet fills the header, holder name, number and logo from the presenter,
 * and shows the action bar only when the presenter allows it. Tapping the open button calls
 * refresh, then installs a handler that opens the returned URL or shows an error.
 */
package com.calrinor.nl.mobile.payments.modules.products.insurance

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.eldevex.framework.error.exception.ServerDataException
import com.google.android.material.appbar.MaterialToolbar
import org.koin.android.ext.android.get
import util.callback7.TaskCallback
import androidx.core.content.res.ResourcesCompat
import util.handler.FragmentTaskHandler
import util.parcel.ContextUtils
import util.product.AgreementItem

/**
 * Manage travel insurance.
 */
class TravelInsuranceManageFragment : ContentStateFragment() {
    private val travel_insurance_account_header: MaterialToolbar get() = requireView().findViewById(R.id.travel_insurance_account_header)
    private val travel_insurance_logo: LogoView get() = requireView().findViewById(R.id.travel_insurance_logo)
    private val travel_insurance_account_holder_name: TextView get() = requireView().findViewById(R.id.travel_insurance_account_holder_name)
    private val travel_insurance_account_number: TextView get() = requireView().findViewById(R.id.travel_insurance_account_number)
    private val travel_insurance_action_bar_container: View get() = requireView().findViewById(R.id.travel_insurance_action_bar_container)
    private val travel_insurance_open_button: Button get() = requireView().findViewById(R.id.travel_insurance_open_button)

    private var presenter: TravelInsurancePresenter? = null
    /**
     * This is lateinit, so reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var agreement: Agreement

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        agreement = requireArguments().getParcelable("EXTRA_PARAM_TRAVEL_INSURANCE") ?: Agreement()
        // The null check keeps an existing presenter when the view is recreated on the same
        // fragment instance, so the presenter stays bound to the agreement read the first time.
        if (presenter == null) {
            presenter = InsuranceDetailsPresenter(agreement, get(), get())
        }

        onFiltersSet()
    }

    private fun onFiltersSet() {
        travel_insurance_account_header.title = presenter?.title
        travel_insurance_account_holder_name.text = presenter?.accountHolderName
        travel_insurance_account_number.text = presenter?.accountNumber

        val agreementItem = AgreementItem(agreement)
        val drawable = ResourcesCompat.getDrawable(requireContext().resources, agreementItem.iconRes, null)
        travel_insurance_logo.loadLogoPlaceholder(drawable, agreementItem.toContract(agreement))

        // GONE means the container takes no layout space. A null presenter also hides it, because
        // null == true is false.
        travel_insurance_action_bar_container.visibility = if (presenter?.isActionBarVisible == true) View.VISIBLE else View.GONE
        travel_insurance_open_button.setOnClickListener { onActionRequested() }
    }

    override fun getLayoutId(): Int = R.layout.manage_travel_insurance_fragment

    /**
     * Refreshes through the presenter first, then installs the handler that consumes the resulting
     * URL.
     */
    private fun onActionRequested() {
        onMessageHidden()
        registerCallbacks()
    }

    private fun registerCallbacks() {
        presenter?.setCallback(
            FragmentTaskHandler(this, object : TaskCallback<String> {
                override fun onResult(s: String) {
                    ContextUtils.openUrl(requireActivity(), s)
                }
                override fun onError(exception: ServerDataException) {
                    showError(ErrorData(requireActivity(), exception))
                }
            })
        )
    }

    private fun onMessageHidden() {
        presenter?.refresh()
    }

    override fun onResumed() {
        presenter?.trackScreenView()
    }

    companion object {

        /**
         * Creates a new instance of the fragment.
         */
        fun newInstance(args: Bundle) = TravelInsuranceManageFragment().apply { arguments = args }

        /**
         * Reuses args or creates a new Bundle, and stores the agreement under the key that
         * onViewCreated reads.
         */
        fun putAgreement(args: Bundle?, agreement: Agreement): Bundle {
            val result = args ?: Bundle()
            return result.apply {
                putParcelable("EXTRA_PARAM_TRAVEL_INSURANCE", agreement)
            }
        }
    }
}

/*
 * Shows the details of one liability insurance agreement and lets the user report damage or open
 * its change, view and close flows. The agreement is read from the fragment arguments and passed,
 * together with the fragment, to the injected view model. Header, holder name, number and logo are
 * filled in onViewCreated, while coverage details and the extra product list appear only once the
 * view model's result emits a success. Every action goes through one task handler that either
 * opens the returned URL or shows an error.
 */
package com.calrinor.nl.mobile.payments.modules.products.liability

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.InsuranceItemDisplay
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.core.content.res.ResourcesCompat
import util.handler.FragmentTaskHandler
import util.parcel.ContextUtils
import util.product.AgreementItem
import util.agu.ProductButtonAdapter
import util.reload.Resource
import util.callback7.TaskCallback

class LiabilityInsuranceDetailsFragment : ContentStateFragment(), View.OnClickListener,
    ProductButtonAdapter.ProductSelectionListener {

    /**
     * Resolved on first access with the agreement stored under the same key putAgreement writes.
     * The fragment is passed so the module can scope the view model to it. Touching this before
     * arguments are set makes requireArguments throw.
     */
    private val viewModel: LiabilityViewModel by inject {
        parametersOf(
            requireArguments().getParcelable("EXTRA_PARAM_AGREEMENT"),
            this
        )
    }

    /**
     * The fragment itself is the selection listener, so taps on extra product rows land in
     * onProductSelected.
     */
    private val adapter: ExtraProductsAdapter by lazy {
        ExtraProductsAdapter(this)
    }

    /**
     * Shared by the manage button and every extra product action. A URL result returns the screen
     * to its content state and then opens the URL; a failure swaps in the error state.
     */
    private val manageHandler = FragmentTaskHandler<String>(this, object : TaskCallback<String> {
        override fun onResult(url: String) {
            showContent()
            ContextUtils.openUrl(requireActivity(), url)
        }

        override fun onError(exception: ServerDataException) {
            showError(ErrorData(requireActivity(), exception))
        }
    })

    override fun getLayoutId(): Int = R.layout.liability_insurance_details_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useStateView(R.id.liability_insurance_details_content_state)
        observeViewModel()

        requireView().findViewById<HeaderBarDetailed>(R.id.liability_insurance_header_bar).setTitle(
            viewModel.productName
        )
        val holderName = requireView().findViewById<TextView>(R.id.liability_insurance_account_holder_name)
        holderName.text = viewModel.agreementHolderName
        val accountNr = requireView().findViewById<TextView>(R.id.liability_insurance_account_number)
        accountNr.text = viewModel.identificationNumber

        val mrinTextView: FrameLayout =
            requireView().findViewById(R.id.liability_insurance_action_bar_container)
        // When the view model says damage cannot be reported, the action bar is set to GONE and
        // takes no space.
        mrinTextView.visibility = if (viewModel.canReportDamage()) View.VISIBLE else View.GONE

        requireView().findViewById<View>(R.id.liability_insurance_manage_button)
            .setOnClickListener((this as View.OnClickListener))

        val item = AgreementItem(viewModel.agreement)
        val logo = requireView().findViewById<LogoView>(R.id.liability_insurance_logo)
        val context = requireContext()
        val icon = ResourcesCompat.getDrawable(
            context.resources, item.iconRes, null
        )
        // The icon resource comes from the AgreementItem built from the same agreement that also
        // supplies the contract.
        logo.loadLogoPlaceholder(icon, item.toContract(viewModel.agreement))

        loadContent()
    }

    /**
     * Runs on every successful result, so each time it reattaches the layout manager and adapter
     * and replaces the rows with the view model's current items.
     */
    private fun setupProducts() {
        val recycler: RecyclerView = requireView().findViewById(R.id.liability_insurance_extra_products)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        adapter.setItems(viewModel.items)
    }

    private fun populateDetails(item: InsuranceItemDisplay) {
        val coverageAmount = requireView().findViewById<TextView>(R.id.liability_insurance_insured_amount)
        coverageAmount.text = item.coverageAmount

        val premiumAmount = requireView().findViewById<TextView>(R.id.liability_insurance_own_risk)
        premiumAmount.text = item.premiumAmount

        val familyComposition = requireView().findViewById<TextView>(R.id.liability_insurance_family_composition)
        familyComposition.text = item.familyComposition

        val waitingPeriod = requireView().findViewById<TextView>(R.id.liability_insurance_premium)
        waitingPeriod.text = item.waitingPeriod

        val paymentFrequency = requireView().findViewById<TextView>(R.id.liability_insurance_premium_label)
        paymentFrequency.text = item.premiumPaymentFrequency

        setupProducts()
    }

    private fun observeViewModel() {
        viewModel.result.observe(viewLifecycleOwner)
            { liability ->
                when (liability) {
                    is Resource.Success -> {
                        val item = liability.data
                        // A success with null data still shows content, leaving the detail fields
                        // and the extra product list unfilled.
                        if (item != null) {
                            populateDetails(item as InsuranceItemDisplay)
                        }
                        showContent()
                    }

                    is Resource.Error -> {
                        showError(ErrorData(requireActivity(), liability.exception))
                    }

                    is Resource.Loading -> {
                        // A Loading result whose flag is false changes nothing on screen.
                        if (liability.isLoading) {
                            showPlaceholder()
                        }
                    }
                }
            }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only the manage button is handled; clicks from any other view using this listener
            // are ignored.
            R.id.liability_insurance_manage_button -> viewModel.reportDamage(manageHandler)
        }
    }

    override fun onProductSelected(type: AppToWebItemType?) {
        // A null type, or any type other than the three liability actions, is ignored.
        when (type) {
            AppToWebItemType.LIABILITY_INSURANCE_CHANGE -> {
                viewModel.openChange(manageHandler)
            }

            AppToWebItemType.LIABILITY_INSURANCE_VIEW -> {
                viewModel.openView(manageHandler)
            }

            AppToWebItemType.LIABILITY_INSURANCE_CLOSE -> {
                viewModel.closeAgreement(manageHandler)
            }

            else -> {}
        }
    }

    override fun loadContent() {
        // The base class runs first, then the load is requested for the agreement the view model
        // already holds.
        super.loadContent()
        viewModel.loadAgreement(viewModel.agreement)
    }

    override fun onResumed() {
        // Records a screen view each time this hook runs, not once per fragment.
        viewModel.trackScreenView()
    }

    companion object {

        /**
         * Arguments should come from putAgreement, since the view model is built from the
         * agreement stored under that key.
         */
        fun newInstance(args: Bundle): LiabilityInsuranceDetailsFragment {
            val fragment = LiabilityInsuranceDetailsFragment()
            fragment.arguments = args
            return fragment
        }

        fun putAgreement(bundle: Bundle?, agreement: Agreement): Bundle {
            // Writes into the caller's bundle when one is given, keeping its other entries, and
            // creates a new one otherwise.
            val newBundle = bundle ?: Bundle()
            newBundle.putParcelable("EXTRA_PARAM_AGREEMENT", agreement)
            return newBundle
        }
    }

}

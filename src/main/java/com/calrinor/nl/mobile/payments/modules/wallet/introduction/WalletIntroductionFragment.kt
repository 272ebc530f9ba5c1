/*
 * Introduction screen of the wallet flow. onCreate passes the fragment arguments to the injected
 * view model, onViewCreated wires up the header bar, the next button and the privacy link, and
 * onResume records a screen view each time the screen comes back to the foreground. The next
 * button opens the terms-and-conditions screen for the stored card. The privacy link opens a web
 * page. Each click is tracked before navigating.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.introduction

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.wallet.googlepay.GooglePayFlowActivity
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.modules.wallet.termsandconditions.WalletTermsAndConditionsActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarListener
import org.koin.android.ext.android.inject
import util.extensions.application

class WalletIntroductionFragment : BaseFragment() {
    /**
     * Because the Koin binding is a factory, each fragment instance gets its own view model
     * object, and the restored card lasts only as long as this fragment.
     */
    private val viewModel: WalletIntroductionContract by inject()

    companion object {
        fun newInstance(bundle: Bundle?): WalletIntroductionFragment? {
            val fragment = WalletIntroductionFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun createArguments(cardItem: WalletCardItemData): Bundle? {
            val bundle = Bundle()
            bundle.putParcelable("EXTRA_CARD", cardItem)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, so the card is in place before any click listener
        // exists.
        initViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    fun setupClickListeners() {
        setupHeaderBar()

        // requireView works here only because this is called from onViewCreated; calling it before
        // the view exists would throw.
        requireView().findViewById<TextView>(ViewIds.walletIntroductionNextButton)
            .setOnClickListener {
                viewModel.onNextClicked()
                // If no card was restored, getCardItem returns a default WalletCardItemData.
                val intent =
                    WalletTermsAndConditionsActivity.createIntent(
                        application(),
                        viewModel.getCardItem()
                    )
                startActivity(intent)
            }

        requireView().findViewById<TextView>(ViewIds.walletIntroductionPrivacyLink)
            .setOnClickListener {
                viewModel.onPrivacyClicked()
                val url = "https://www.bank.example"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
    }

    private fun initViewModel() {
        viewModel.restoreState(arguments)
    }

    private fun setupHeaderBar() {
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.walletIntroductionHeaderBar)
            .setListener(object : HeaderBarListener {
                override fun onLeftButtonClick() {
                    requireActivity().onBackPressed()
                }

                override fun onRightButtonClick() {
                    requireActivity().setResult(Activity.RESULT_CANCELED)
                    // The flow activity opens with CLEAR_TOP, so if an instance of it is already
                    // lower in the stack, this host and every screen above that instance close.
                    startActivity(GooglePayFlowActivity.createBundleIntent(requireActivity(), Bundle()))
                }
            })
    }

    override fun getLayoutId() =
        R.layout.wallet_introduction_fragment

    override fun onResume() {
        super.onResume()
        viewModel.trackStateView()
    }
}

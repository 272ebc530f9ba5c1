/*
 * Runs a debit card unblock request on a dialog-like screen and returns the card to the calling
 * activity. On first creation it asks the presenter to confirm. The cards live data then yields a
 * process id for selectCard, and the status live data yields signing items that start a signing
 * basket flow. The launcher's intents are started for result, and an OK result shows the success
 * view while any other result finishes the activity. Loading and error states toggle the close
 * controls and the content state view.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsBlockUnblockFlowActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import util.changeaddress.viewmodel.SigningBasketLauncher
import util.reload.Resource
import util.settingsmodel.CardOverviewContract

class UnblockDebitCardFragment : BaseFragment() {

    companion object UnblockFragmentCompanion {
        /**
         * The bundle is used as given, and may be null; createArguments builds one holding the
         * card under "DEBIT_CARD".
         */
        fun newInstance(bundle: Bundle?): UnblockDebitCardFragment {
            return UnblockDebitCardFragment().apply {
                arguments = bundle
            }
        }

        fun createArguments(debitcard: DebitCard): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("DEBIT_CARD", debitcard)
            return bundle
        }
    }

    /**
     * Resolved from Koin's root scope with this fragment as its parameter, on first access and on
     * the main thread only.
     */
    private val presenter: CardOverviewContract by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope
            .get<CardOverviewContract>(CardOverviewContract::class, null) { parametersOf(this@UnblockDebitCardFragment) }
    }

    private val navigator: SigningBasketLauncher by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope
            .get<SigningBasketLauncher>(SigningBasketLauncher::class, null, null)
    }

    override fun getLayoutId(): Int = R.layout.settings_unblock_debit_card_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter receives the arguments before any observer is attached. The observers use
        // the fragment as their lifecycle owner, and LiveData delivers only once the fragment is
        // started. That is after onViewCreated, so requireView() in the handlers finds a view.
        presenter.restoreState(arguments)
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(ViewIds.dialog_cancel_button).setOnClickListener {
            returnResult()
        }
        requireView().findViewById<Button>(ViewIds.dialog_button_close).setOnClickListener {
            returnResult()
        }
        // The unblock request is sent only on first creation, not after a state restore.
        if (savedInstanceState == null) {
            requestDebitCardUnblock()
        }
    }

    /**
     * Asks the presenter to reload each time the BaseFragment hook runs.
     */
    override fun onResumed() {
        presenter.reload()
    }

    private fun observeViewModel() {
        // This local is shared by all three observers. It is true while either source is Loading,
        // and navigator intents arriving then are dropped, not queued. For example, if the status
        // is Loading, an intent is ignored; once a Success arrives, the next intent starts.
        var isNavigationLocked = false
        presenter.getCardsLiveData().observe(this, Observer {
            when (it) {
                is Resource.Success -> {
                    isNavigationLocked = false
                    // Null data releases the lock but does not call selectCard.
                    val response = it.data ?: return@Observer
                    submitProcessId(response.performActionDCR.processId)
                }
                is Resource.Error -> {
                    isNavigationLocked = false
                    val errorData = ErrorData(requireActivity(), it.exception)
                    showErrorContent(errorData.title, errorData.message)
                }
                is Resource.Loading -> {
                    isNavigationLocked = true
                    showLoadingState()
                }
            }
        })
        presenter.getStatusLiveData().observe(this, Observer {
            when (it) {
                is Resource.Success -> {
                    isNavigationLocked = false
                    val items = it.data ?: return@Observer
                    startFlow(items)
                }
                is Resource.Error -> {
                    isNavigationLocked = false
                    val errorData = ErrorData(requireActivity(), it.exception)
                    showErrorContent(errorData.title, errorData.message)
                }
                is Resource.Loading -> {
                    isNavigationLocked = true
                    // Any Loading locks navigation, but the loading view is shown only when
                    // isLoading is true.
                    if (it.isLoading) {
                        showLoadingState()
                    }
                }
            }
        })
        navigator.intents.observe(this, Observer {
            if (isNavigationLocked) return@Observer
            // This request code is the one onActivityResult matches against.
            startActivityForResult(
                it, SettingsBlockUnblockFlowActivity.getSignItemBlockingRequestCode()
            )
        })
    }

    private fun requestDebitCardUnblock() {
        presenter.confirm()
    }

    private fun showLoadingState() {
        val image = requireView().findViewById<ImageView>(ViewIds.dialog_cancel_button)
        image.visibility = View.GONE
        val button = requireView().findViewById<Button>(ViewIds.dialog_button_close)
        // INVISIBLE keeps the button's layout space, whereas the cancel image is GONE.
        button.visibility = View.INVISIBLE
        val contentStateView = requireView().findViewById<ContentStateView>(ViewIds.content_state_view)
        contentStateView.showLoading(
            getString(R.string.profile_label_unblockloading),
            ContextCompat.getColor(requireContext(), R.color.white)
        )
    }

    /**
     * Passes the process id from performActionDCR on to the presenter.
     */
    fun submitProcessId(processId: String) {
        presenter.selectCard(processId)
    }

    private fun startFlow(signingItems: SigningItems) {
        navigator.startSigningBasket(requireContext(), signingItems)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Results for other request codes are ignored.
            SettingsBlockUnblockFlowActivity.getSignItemBlockingRequestCode() -> {
                if (resultCode == Activity.RESULT_OK) {
                    showUnblockSuccess()
                } else {
                    returnResult()
                }
            }
        }
    }

    private fun showUnblockSuccess() {
        // Shows the success container, brings both close controls back and clears the loading or
        // error content.
        presenter.dismiss()
        val header = requireView().findViewById<LinearLayout>(ViewIds.unblock_successfull_container)
        header.visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.dialog_button_close).visibility = View.VISIBLE
        val image = requireView().findViewById<ImageView>(ViewIds.dialog_cancel_button)
        image.visibility = View.VISIBLE
        val contentStateView = requireView().findViewById<ContentStateView>(ViewIds.content_state_view)
        contentStateView.reset()
    }

    fun returnResult() {
        // The card goes back under "DEBIT_CARD", the same key createArguments uses. The result is
        // RESULT_OK even when the signing flow returned another code.
        requireActivity().intent.putExtra(
            "DEBIT_CARD", presenter.debitCard
        )
        requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
        requireActivity().finish()
    }

    /**
     * The cancel image is hidden but the close button is shown, so leaving the error state goes
     * through returnResult.
     */
    private fun showErrorContent(titleText: String?, bodyText: String?) {
        val image = requireView().findViewById<ImageView>(ViewIds.dialog_cancel_button)
        image.visibility = View.GONE
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view).apply {
            showError(
                titleText,
                bodyText,
                R.raw.feedback_error,
                null,
                null
            )
        }
        requireView().findViewById<Button>(ViewIds.dialog_button_close).visibility = View.VISIBLE
    }
}

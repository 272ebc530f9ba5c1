/*
 * Shows the user's preferred address during a debit card reissue and lets them continue to picking
 * a reason or go change the address first. onCreate hands the fragment arguments to the settings
 * contract. onViewCreated wires the views, observes the contract's settings LiveData and then
 * starts a load with retry. Each Resource state switches the shimmer, address text, header style
 * and whether the next button is enabled. An SDM notification, when the screen view model has a UI
 * model, is placed over a placeholder view.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAddressOverviewActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueAddressActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueReasonActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ScreenType
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import util.extensions.exhaustive
import util.extensions.hide
import util.extensions.application
import util.extensions.show
import util.extensions.showIf
import util.notification.SdmNotificationBuilder
import util.reload.Resource
import util.settingsmodel.CardSettingsContract
import util.theme.enableLayoutTransitions
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

public class ReissueAddressFragment : BaseFragment() {
    /**
     * Each of these getters calls requireView().findViewById on every access, so they look the
     * view up again each time and throw if used before onViewCreated or after the view is
     * destroyed.
     */
    private val header: HeaderBarDetailedComponent get() = requireView().findViewById(R.id.header)
    private val contentStateView: ContentStateView get() = requireView().findViewById(R.id.contentStateView)
    private val linear_parent: LinearLayout get() = requireView().findViewById(R.id.linear_parent)
    private val settings_reissue_address_sdm_placeholder: View get() = requireView().findViewById(R.id.settings_reissue_address_sdm_placeholder)
    private val descriptionTextView: TextView get() = requireView().findViewById(R.id.descriptionTextView)
    private val debit_card_container: LinearLayout get() = requireView().findViewById(R.id.debit_card_container)
    private val address_shimmer: View get() = requireView().findViewById(R.id.address_shimmer)
    private val userAddress: TextView get() = requireView().findViewById(R.id.userAddress)
    private val card_change_address: View get() = requireView().findViewById(R.id.card_change_address)
    private val next_button: Button get() = requireView().findViewById(R.id.next_button)

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access must stay on one thread; it first
     * happens in onCreate, and the fragment itself is passed to Koin as the parameter.
     */
    private val viewModel: CardSettingsContract by lazy(LazyThreadSafetyMode.NONE) {
        get<CardSettingsContract>() { org.koin.core.parameter.parametersOf(this) }
    }

    private val sdmViewModel: SdmScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The screen code REISSUE_CHANGE_ADDRESS is passed to Koin as a parameter so the view
        // model serves this screen's notification.
        getViewModel(SdmScreenViewModel::class, null) { org.koin.core.parameter.parametersOf(SdmScreenCode.REISSUE_CHANGE_ADDRESS) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists; arguments can be null when newInstance was given null.
        viewModel.restoreState(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and the header are set up and the observer registered before retry starts the
        // load, so every state the load emits has views to update.
        setupViews()
        observeViewModel()
        viewModel.retry()
    }

    override fun onResumed() {
        viewModel.save()
    }

    // Cancels the reissue flow and closes the hosting activity.
    override fun isActive(): Boolean {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
        // The result is set before finish so the caller receives RESULT_CANCELED, while the base
        // class still decides the returned value.
        return super.isActive()
    }

    override fun getLayoutId() = R.layout.settings_reissue_address_fragment

    private fun setupViews() {
        setupHeader()
        next_button.setOnClickListener { openReissueReason() }
        descriptionTextView.setText(R.string.profile_title_changeAddressReissueBody)
        // The retry action in the error state re-runs the same load whose states the observer in
        // observeViewModel handles.
        contentStateView.setListener(object : ContentStateListener {
            override fun onRetry() {
                viewModel.retry()
            }
        })
        // Layout transitions animate the visibility swaps between shimmer and address and the
        // showing or hiding of the change-address card.
        linear_parent.enableLayoutTransitions()
        debit_card_container.enableLayoutTransitions()
        // The UI model is read once here; when it is null no notification is placed.
        showSdmNotification(sdmViewModel.uiModel)
    }

    private fun setupHeader() {
        // Both header callbacks act as a back press, so the right-side cancel icon shown in the
        // error state leaves the screen the same way as the left icon.
        header.setDefaultCallbacks({
            requireActivity().onBackPressed()
        }, {
            requireActivity().onBackPressed()
        })
    }

    private fun observeViewModel() {
        viewModel.getSettingsLiveData().observe(viewLifecycleOwner, Observer {
            when (it) {
                is Resource.Success -> {
                    val address = it.data
                    // A Success with null data still ends loading and enables the next button, but
                    // leaves the address text and change-address card unbound.
                    if (address != null) {
                        userAddress.text =
                                viewModel.formatAddress(address.address.preferredAddress)
                        bindChangeAddressCard(address.nativeChangeAddressAllowed, address.bcNumberOfRepresentativeCustomer)
                    }
                    contentStateView.reset()
                    address_shimmer.hide()
                    userAddress.show()
                    showNormalHeaderTitle()
                    next_button.isEnabled = true
                }
                is Resource.Error -> {
                    // ErrorData turns the exception into a title and message; next stays disabled
                    // so the reissue cannot continue without an address.
                    val data = ErrorData(requireActivity(), it.exception)
                    showError(data.title, data.message)
                    next_button.isEnabled = false
                }
                is Resource.Loading -> {
                    // Resetting the content state view clears any error left from an earlier
                    // failure before the shimmer is shown again.
                    showNormalHeaderTitle()
                    contentStateView.reset()
                    address_shimmer.show()
                    userAddress.hide()
                    next_button.isEnabled = false
                }
            }.exhaustive
        })
    }

    private fun bindChangeAddressCard(nativeChangeAddressAllowed: Boolean, bcNumber: Long) {
        // The listener is set again on each Success; it cancels the contract's work before
        // leaving, and showIf hides the card when a native address change is not allowed.
        card_change_address.setOnClickListener {
            viewModel.cancel()
            openAddressOverview(bcNumber)
        }
        card_change_address.showIf { nativeChangeAddressAllowed }
    }

    private fun openReissueReason() {
        // When getDebitCard returns null nothing starts; otherwise the result comes back to this
        // fragment under the reissue flow's request code.
        viewModel.getDebitCard()
            ?.let {
                startActivityForResult(
                    SettingsReissueReasonActivity.createIntent(application(), it),
                    SettingsReissueFlowActivity.getRequestCode()
                )
            }
    }

    private fun openAddressOverview(bcNumber: Long) {

        // The overview is started without a result; for example bcNumber 12345 opens it on that
        // customer's address, and returning happens through the two restart intents instead.
        val addressOverviewIntent =
            SettingsAddressOverviewActivity.createStartIntent(
                context = application(),
                finishIntent = createReissueAddressIntent(),
                closeIntent = createNewAddressIntent(),
                settingsAddressOverviewScreenType = ScreenType.SelectedBcAddress(bcNumber)
            )

        this.startActivity(addressOverviewIntent)
    }

    /**
     * Returning to a picked address restarts the flow with a forced address refresh; adding a new
     * address restarts it without.
     */
    private fun createReissueAddressIntent() = SettingsReissueAddressActivity.createRestartIntent(requireContext(), forceRefreshAddress = true)

    private fun createNewAddressIntent() = SettingsReissueAddressActivity.createRestartIntent(requireContext(), forceRefreshAddress = false)

    /**
     * The header is switched to its cancel style first, then the error is shown with no third
     * argument, the error drawable and a retry label.
     */
    private fun showError(title: String, message: String) {
        showCancelHeader()
        contentStateView
            .showError(
                title,
                message,
                null,
                com.calrinor.nl.mobile.payments.R.drawable.core_view_errormessage,
                getString(R.string.core_button_retry)
            )
    }

    /**
     * The title is made INVISIBLE, keeping its space, and the left icon is swapped for a right
     * cancel icon; showNormalHeaderTitle undoes each of these steps.
     */
    private fun showCancelHeader() {
        header.visibility =
            View.VISIBLE
        header.getTitle().visibility =
            View.INVISIBLE
        header.setTitleStyle(
            true
        )
        header
            .configureLeftIcon(false)
        header
            .setRightIconResource(R.drawable.core_icon_cancelgreen_selector)
        header
            .setRightButtonVisibility(true)
    }

    private fun showNormalHeaderTitle() {
        header.getTitle().show()
        header.setTitleStyle(
            false
        )
        header
            .configureLeftIcon(true)
        header
            .setRightButtonVisibility(false)
    }

    private fun showSdmNotification(uiModel: SdmUiModel?) {
        uiModel?.let {
            // The builder puts the notification in the placeholder's place and reports opens and
            // placements back to the SDM view model; it may return null, in which case no margin
            // is set.
            val notification = SdmNotificationBuilder(uiModel)
                .setOnClick(sdmViewModel::onMessageOpened)
                .setOnPlaced(sdmViewModel::onMessageShown)
                .replacePlaceholder(settings_reissue_address_sdm_placeholder)

            // getDimension returns pixels as a float, which setBottomMargin truncates, so 8.75 px
            // becomes a margin of 8.
            notification?.setBottomMargin(resources.getDimension(R.dimen.space_1))
        }
    }

    private fun View.setBottomMargin(value: Number) {
        // Only views whose layout params carry margins are changed; any other view is left as it
        // is.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = value.toInt()
            // Assigning the layout params back makes the view request a new layout, so the changed
            // margin is applied.
            layoutParams = layoutParams
        }
    }

    /**
     * Triggers the same reload as the retry action in the error state.
     */
    fun reloadData() {
        viewModel.retry()
    }

    companion object {

        /**
         * The bundle becomes the fragment arguments that onCreate passes to restoreState.
         */
        fun newInstance(args: Bundle?) = ReissueAddressFragment().apply { arguments = args }

        /**
         * The card is stored under the "DEBIT_CARD" key in the bundle that newInstance takes.
         */
        fun createArguments(debitCard: DebitCard) =
            Bundle()
                .apply { putParcelable("DEBIT_CARD", debitCard) }
    }
}

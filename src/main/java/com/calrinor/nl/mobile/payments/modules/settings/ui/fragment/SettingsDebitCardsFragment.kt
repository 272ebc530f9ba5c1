/*
 * Shows the user's debit cards as a horizontal snapping carousel, with the selected card's
 * details, limits, geo profile and block, unblock and replace actions below it, plus loading,
 * empty, error and pull-to-refresh states. Data flows from the view model's overviewResult
 * observer through showCardsOrEmptyState and bindCardsToAdapter into setSelectedCard and then
 * bindCardDetails, which rebuilds every label and button. The adapter's layoutWidth holds the
 * selected carousel index, and the view model holds the selected card and the info-dialog state.
 * Each action starts an activity for result, and onActivityResult turns a successful result into a
 * reload.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardOverviewItem
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardReissueState
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardAtmLimitDetailsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardChangeGeoprofileFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardChangeLimitsDetailsFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardGeoProfileDetailsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardPosLimitDetailsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsBlockDebitCardActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueDebitCardActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsUnBlockDebitCardActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.registration.MarkupFormatter
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.shared.session.util.BackPressSessionGuard
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarListener
import com.appdynamics.eumagent.runtime.c_2
import com.eldevex.framework.error.exception.IceException
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout
import com.eldevex.icelibs.ui.view.navigation.CarouselIndicatorDots
import util.accountcard.AmountSpanFormatter
import util.adapter.WalletCardAdapter
import util.carousel.PeekingItemDecoration
import util.infodialog.model.InformationDialogComponentData
import util.extensions.hide
import util.extensions.application
import util.extensions.setInvisible
import util.extensions.show
import util.infodialog.ui.InformationDialogFragment
import util.notification.SdmNotificationBuilder
import util.reload.Resource
import util.settingsmodel.DebitCardSettingsContract
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import util.theme.enableLayoutTransitions
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Acts as its own swipe-refresh, content-state retry and information-dialog listener, so those
 * callbacks all end up in the view model.
 */
class SettingsDebitCardsFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    ContentStateListener,
    InformationDialogFragment.InformationDialogListener {
    companion object {
        /**
         * The default empty Bundle means arguments is never null on a fragment built here.
         */
        fun newInstance(args: Bundle = Bundle()): SettingsDebitCardsFragment =
            SettingsDebitCardsFragment().apply { arguments = args }
    }

    /**
     * Resolved from Koin with a plain get rather than a ViewModel scope; the unsynchronized lazy
     * relies on access from the main thread only.
     */
    private val debitCardViewModel: DebitCardSettingsContract by lazy(LazyThreadSafetyMode.NONE) {
        get<DebitCardSettingsContract>()
    }
    private val sdmViewModel: SdmScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The screen code is passed as a Koin parameter, so the SDM view model is built for the
        // debit-cards overview screen.
        getViewModel(SdmScreenViewModel::class, null) {
            org.koin.core.parameter.parametersOf(SdmScreenCode.DEBIT_CARDS_OVERVIEW)
        }
    }

    /**
     * Besides the card list, the adapter's layoutWidth stores the index of the selected card,
     * which the binding, scroll and restore code all read and write.
     */
    val cardAdapter = WalletCardAdapter()
    /**
     * Shared by setupCarousel, which attaches it, and the scroll listener, which asks it for the
     * snapped view.
     */
    val snapHelper = PagerSnapHelper()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        showSdmNotification(sdmViewModel.uiModel)
        BackPressSessionGuard(this)
    }

    /**
     * setupCarousel runs before observeCards, so the adapter and layout manager are attached
     * before the first emission is bound.
     */
    fun setupViews() {
        setupHeader()
        debitCardViewModel.trackScreen()
        setupCarousel()
        observeCards()
        // onRefresh shows the spinner and reloads; the observer clears it on Success with data or
        // on Error.
        requireView().findViewById<FixedSwipeRefreshLayout>(R.id.debit_cards_refresh_layout).setOnRefreshListener(this)
        requireView().findViewById<FixedSwipeRefreshLayout>(R.id.debit_cards_refresh_layout).setSwipeableChildren(
            R.id.debit_card_content_state,
            R.id.debit_cards_rv,
            R.id.card_details_container
        )
        // The replace button's image is hidden on every view creation, whatever the card state.
        requireView().findViewById<ImageView>(R.id.replace_button_image).hide()
    }

    override fun onResume() {
        super.onResume()
        // The flag is set by showInfoDialog and cleared by the dialog callbacks, so after a
        // configuration change the dialog left on screen is found again by its tag, refilled from
        // the view model and given this fragment as listener.
        if (debitCardViewModel.getInfoVisible()) {
            (requireActivity().supportFragmentManager
                .findFragmentByTag("DialogFragment") as InformationDialogFragment)
                .apply {
                    updateInformationDialogData(debitCardViewModel.getInformationDialogData())
                }.setListener(this)
        }
    }

    private fun observeCards() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // the current value when a new view is created.
        debitCardViewModel.overviewResult.observe(viewLifecycleOwner, {
            when (it) {
                is Resource.Success -> {
                    // A Success with null data is skipped entirely, including clearing the refresh
                    // spinner.
                    it.data?.let { cards ->
                        requireView().findViewById<FixedSwipeRefreshLayout>(R.id.debit_cards_refresh_layout).setRefreshing(false)
                        showCardsOrEmptyState(cards)
                    }
                }
                is Resource.Error -> {
                    requireView().findViewById<FixedSwipeRefreshLayout>(R.id.debit_cards_refresh_layout).setRefreshing(false)
                    it.exception.let { e ->
                        val errorData = ErrorData(requireActivity(), e)
                        // Only network errors get a retry action; onRetry then calls reload. Every
                        // other error type shows a message without a button.
                        if (e.type == IceException.IceExceptionType.NETWORK) {
                            showErrorStateWithRetry(
                                getString(R.string.wallet_gp_buttonErrorRetry),
                                errorData.title,
                                errorData.message
                            )
                        } else {
                            showErrorState(errorData.title, errorData.message)
                        }
                    }
                }
                is Resource.Loading -> {
                    // While a pull-to-refresh is running, the swipe spinner is the only progress
                    // shown, so the full-screen loader does not replace the visible cards.
                    if (!requireView().findViewById<FixedSwipeRefreshLayout>(R.id.debit_cards_refresh_layout).isRefreshing) {
                        if (it.isLoading) {
                            showLoading()
                        }
                    }
                }
            }

            // A new one-shot listener is added on each emission. It removes itself on the first
            // layout change and only then turns on layout transitions for the container, so the
            // layout following this update runs without them.
            getView()?.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        requireView().findViewById<LinearLayout>(R.id.debit_cards_container).enableLayoutTransitions()
                    }
                }
            )
        })
    }

    /**
     * Loads the cards on resume unless they are already loaded or loading.
     */
    override fun onResumed() {
        debitCardViewModel.refresh()
    }

    /**
     * An empty list resets the selection and shows the empty state. A non-empty list switches to
     * the close header and binds the cards.
     */
    private fun showCardsOrEmptyState(cards: List<DebitCardOverviewItem>) {
        if (cards.isEmpty()) {
            showEmptyState(getString(R.string.profile_title_nodebitcards), getString(R.string.profile_content_noDebitCards))
        } else {
            showCloseHeader()
            bindCardsToAdapter(cards)
        }
    }

    /**
     * Only RESULT_OK is acted on; cancelled flows leave the overview unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 100 is the ATM-limit flow and 101 the POS-limit flow. Both show a delay warning
            // dialog with an OK button before reloading.
            100, 101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    showInfoDialog(getString(R.string.profile_dialog_payProfileDelayWarning), true)
                    debitCardViewModel.reload()
                }
            }
            // 102 is the geo-profile flow, which reloads without a dialog.
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    debitCardViewModel.reload()
                }
            }
            // 103 is used by both block and unblock. The card returned in the DEBIT_CARD extra
            // becomes the target card, so the reload reselects it through indexOfTargetCard.
            103 -> {
                if (resultCode == Activity.RESULT_OK) {
                    debitCardViewModel.updateTargetCard(data?.getParcelableExtra("DEBIT_CARD"))
                    debitCardViewModel.reload()
                }
            }
            // 104 is handled exactly like 103.
            104 -> {
                if (resultCode == Activity.RESULT_OK) {
                    debitCardViewModel.updateTargetCard(data?.getParcelableExtra("DEBIT_CARD"))
                    debitCardViewModel.reload()
                }
            }
        }
    }

    /**
     * For cards A, B and C with target B, targetIndex is 1, so B is selected, the dots show page 1
     * and the list scrolls to position 1. When the target is not found, the previous index is
     * kept, and cards[width] needs that index to be within the new list.
     */
    private fun bindCardsToAdapter(cards: List<DebitCardOverviewItem>) {
        // The card last handed back by block or unblock becomes the stored index. setCards runs on
        // every emission so the overview items always match.
        val targetIndex = debitCardViewModel.indexOfTargetCard(cards.map { it.debitCard })
        if (targetIndex != -1) {
            cardAdapter.layoutWidth = targetIndex
        }
        cardAdapter.setCards(cards)

        // The order is required: the selection must be set before bindCardDetails, because the
        // status checks read it from the view model.
        if (cards.size > 0) {
            val width = cardAdapter.layoutWidth
            debitCardViewModel.setSelectedCard(cards[width])
            bindCardDetails(debitCardViewModel.getSelectedCardItem())
            // updateDotsIndicator resets the page to 0, so the real page is set right after it.
            updateDotsIndicator(cards)
            requireView().findViewById<CarouselIndicatorDots>(R.id.card_selection_dots_indicator).apply {
                setCurrentPage(width)
            }
            requireView().findViewById<RecyclerView>(R.id.debit_cards_rv).scrollToPosition(cardAdapter.layoutWidth)
            // Clears any loading, error or empty view shown earlier, so the cards become visible.
            requireView().findViewById<ContentStateView>(R.id.debit_card_content_state).reset()
        }
    }

    /**
     * With one or more cards, the dots are shown with one page per card; otherwise they are
     * hidden.
     */
    private fun updateDotsIndicator(cards: List<DebitCardOverviewItem>) {
        if (cards.size >= 1) {
            requireView().findViewById<CarouselIndicatorDots>(R.id.card_selection_dots_indicator).show()
            requireView().findViewById<CarouselIndicatorDots>(R.id.card_selection_dots_indicator).setPages(cards.size)
            requireView().findViewById<CarouselIndicatorDots>(R.id.card_selection_dots_indicator).setCurrentPage(0)
        } else {
            requireView().findViewById<CarouselIndicatorDots>(R.id.card_selection_dots_indicator).hide()
        }
    }

    /**
     * Items get a fixed width of 73% of the screen in portrait and 40% in landscape; for example,
     * 1080 px gives 788 and 2340 px gives 936. The same width goes to the adapter and to
     * PeekingItemDecoration.
     */
    private fun setupCarousel() {
        // Set a fixed width for the items in the carousel
        var width = (requireContext().resources.displayMetrics.widthPixels * 0.73).toInt()

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (requireContext().resources.displayMetrics.widthPixels * 0.40).toInt()
        }
        cardAdapter.maxWidth = width

        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.debit_cards_rv).apply {
            this.layoutManager = layoutManager
            adapter = cardAdapter
            // A cache size of 0 keeps no off-screen item views, so items scrolled back into view
            // are rebound and reflect the adapter's current index.
            setItemViewCacheSize(0)
        }
        requireView().findViewById<RecyclerView>(R.id.debit_cards_rv)
            .addItemDecoration(PeekingItemDecoration(requireContext(), width))
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so it is
        // cleared first.
        requireView().findViewById<RecyclerView>(R.id.debit_cards_rv).onFlingListener = null
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.debit_cards_rv))

        requireView().findViewById<RecyclerView>(R.id.debit_cards_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only an idle state is handled, so the selection changes once the snap
                    // settles, not on every scroll frame.
                    val position = snapHelper.findSnapView(layoutManager)

                    position?.let {
                        // The adapter position is wrapped into the card count: position 5 with 3
                        // cards gives 2. Position 0 and NO_POSITION (-1) both map to 0.
                        val i = if (recyclerView.getChildAdapterPosition(it) > 0) {
                            recyclerView.getChildAdapterPosition(it) % cardAdapter.itemCount
                        } else {
                            0
                        }
                        // The same card snapping back triggers no rebind. Otherwise the index,
                        // adapter, view-model selection, details and dots are updated together.
                        if (cardAdapter.getCards()[i] != debitCardViewModel.getSelectedCardItem()) {
                            cardAdapter.apply {
                                layoutWidth = i
                                notifyDataSetChanged()
                            }
                            debitCardViewModel.setSelectedCard(cardAdapter.getCards()[i])
                            bindCardDetails(debitCardViewModel.getSelectedCardItem())
                            requireView().findViewById<CarouselIndicatorDots>(R.id.card_selection_dots_indicator).apply {
                                setCurrentPage(i)
                            }
                        }
                    }
                }
            }
        })

        // Restores the stored index, so a recreated view returns to the last selected card.
        requireView().findViewById<RecyclerView>(R.id.debit_cards_rv).scrollToPosition(cardAdapter.layoutWidth)
    }

    /**
     * Nothing is bound for a null item or a null debitCard. Reissue buttons are updated for any
     * non-null item, even one without a debitCard.
     */
    private fun bindCardDetails(cardItem: DebitCardOverviewItem?) {
        cardItem?.debitCard?.let { card ->
            requireView().findViewById<TextView>(R.id.card_number_label).text =
                getString(R.string.profile_title_cardNumber) + " " + card.cardNumber
            requireView().findViewById<TextView>(R.id.account_number_label).text =
                CardNumberFormatter.groupInFours(card.ibanNumber)
            requireView().findViewById<TextView>(R.id.card_status_details_label).text = getCardStatusText(cardItem)
            // isActive, isBlocked and isInactive take no card, so they answer for the view model's
            // selected card. If none is true, the status label and listTitle keep the values from
            // the previous binding.
            if (debitCardViewModel.isActive()) {
                requireView().findViewById<TextView>(R.id.card_status_label).text = getString(R.string.profile_title_cardStatusActive)
                requireView().findViewById<TextView>(R.id.card_status_label)
                    .setTextColor(resources.getColor(R.color.positive_400))
                requireView().findViewById<TextView>(R.id.listTitle).show()
            } else if (debitCardViewModel.isBlocked()) {
                requireView().findViewById<TextView>(R.id.card_status_label).text = getString(R.string.profile_title_cardStatusBlocked)
                requireView().findViewById<TextView>(R.id.card_status_label)
                    .setTextColor(resources.getColor(R.color.negative_400))
                requireView().findViewById<TextView>(R.id.listTitle).hide()
            } else if (debitCardViewModel.isInactive()) {
                requireView().findViewById<TextView>(R.id.card_status_label).text = getString(R.string.profile_title_cardStatusInactive)
                requireView().findViewById<TextView>(R.id.card_status_label)
                    .setTextColor(resources.getColor(R.color.warning_400))
                requireView().findViewById<TextView>(R.id.listTitle).show()
            }

            // The not-authorized notice is shown only when no action is enabled for the selected
            // card.
            requireView().findViewById<LinearLayout>(R.id.unAuthorizedLabel).visibility =
                if (debitCardViewModel.isAnyActionEnabled()) View.GONE else View.VISIBLE

            updateBlockButtonText()
            setupWithdrawalButton(card)
            setupLimitButton(card)
            setupGeoProfileButton(card)
            setupBlockButtons(card)
        }

        cardItem?.let { updateReissueButtons(it) }
    }

    /**
     * The branch order matters. A blocked card with a reissue in progress gets the text without
     * the unblock hint, which the plain blocked branch after it would otherwise give. Any other
     * state yields empty text.
     */
    private fun getCardStatusText(cardItem: DebitCardOverviewItem): Spanned = when {
        debitCardViewModel.isActive() -> SpannedString.valueOf(getString(R.string.profile_label_activeInformation))
        debitCardViewModel.isBlocked() && cardItem.reissueState == DebitCardReissueState.ON_PROGRESS -> {
            SpannedString.valueOf(getString(R.string.profile_label_blockedInformationWithoutUnblock))
        }
        debitCardViewModel.isBlocked() -> SpannedString.valueOf(getString(R.string.profile_label_blockedInformation))
        // The inactive text is passed through MarkupFormatter.toBoldHtml and parsed as legacy-mode
        // HTML, so it is the only status text with markup.
        debitCardViewModel.isInactive() -> htmlToSpanned(MarkupFormatter.toBoldHtml(getString(R.string.profile_label_inactiveInformation)))
        else -> SpannedString.valueOf("")
    }

    /**
     * The old combined block/unblock button is hidden in favour of the new_block layout each time
     * a card is bound.
     */
    private fun setupBlockButtons(card: DebitCard) {
        requireView().findViewById<TextView>(R.id.block_unblock_button).hide()
        requireView().findViewById<LinearLayout>(R.id.new_block).show()
        // The listener passed here records the reissue click on the view model before starting the
        // reissue flow for this card.
        c_2.a(
            requireView().findViewById<FrameLayout>(R.id.replace_button),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    debitCardViewModel.onReissueClicked()
                    startReissue(card)
                }
            }
        )
        // block_button gets the unblock handler for a blocked card and the block handler
        // otherwise. updateBlockButtonText sets the label to match, and both handlers use request
        // code 103.
        if (debitCardViewModel.isBlocked()) {
            setupUnblockClick(card)
        } else {
            c_2.a(
                requireView().findViewById<TextView>(R.id.block_button),
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        debitCardViewModel.onBlockClicked()
                        startActivityForResult(SettingsBlockDebitCardActivity.createIntent(application(), card), 103)
                    }
                }
            )
        }
    }

    /**
     * Hides the replace button while a reissue is in progress.
     */
    private fun updateReissueButtons(card: DebitCardOverviewItem) {
        // Only the replace button differs between the two branches; the block button and its
        // container are shown in both.
        if (card.reissueState == DebitCardReissueState.ON_PROGRESS) {
            requireView().findViewById<FrameLayout>(R.id.replace_button).hide()
            requireView().findViewById<TextView>(R.id.block_button).show()
            requireView().findViewById<FrameLayout>(R.id.button_container).show()
        } else {
            requireView().findViewById<FrameLayout>(R.id.replace_button).show()
            requireView().findViewById<TextView>(R.id.block_button).show()
            requireView().findViewById<FrameLayout>(R.id.button_container).show()
        }
    }

    /**
     * FROM_HTML_MODE_LEGACY separates block-level elements with blank lines.
     */
    private fun htmlToSpanned(html: String): Spanned =
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    /**
     * Called from bindCardDetails, so the label follows the selected card's blocked state.
     */
    private fun updateBlockButtonText() {
        if (debitCardViewModel.isBlocked()) {
            requireView().findViewById<TextView>(R.id.block_button).text = getString(R.string.profile_button_unblock)
        } else {
            requireView().findViewById<TextView>(R.id.block_button).text = getString(R.string.profile_button_block)
        }
    }

    /**
     * Loading Geo Profile
     */
    private fun setupGeoProfileButton(card: DebitCard) {
        // Three cases: without a geo profile the row is hidden; with one that is disabled, the row
        // is shown at half opacity and not clickable; with an enabled one, a click wraps the
        // details intent in the change-geo-profile flow intent and starts it with code 102.
        if (debitCardViewModel.hasGeoProfile()) {
            requireView().findViewById<RelativeLayout>(R.id.payment_profile_button_container).show()
            requireView().findViewById<TextView>(R.id.profile_location).text =
                card.geoProfile.geoProfileType.getString(requireContext())
            if (debitCardViewModel.isGeoProfileEnabled()) {
                requireView().findViewById<RelativeLayout>(R.id.payment_profile_button_container).alpha = 1f
                c_2.a(
                    requireView().findViewById<RelativeLayout>(R.id.payment_profile_button_container),
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val startIntent = DebitCardGeoProfileDetailsActivity.getStartIntent(
                                application(),
                                null,
                                card
                            )
                            val startIntentFlow = DebitCardChangeGeoprofileFlowActivity.getStartIntent(
                                application(),
                                startIntent
                            )
                            startActivityForResult(startIntentFlow, 102)
                        }
                    }
                )
            } else {
                requireView().findViewById<RelativeLayout>(R.id.payment_profile_button_container).alpha = 0.5f
                requireView().findViewById<RelativeLayout>(R.id.payment_profile_button_container).isClickable = false
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.payment_profile_button_container).hide()
        }
    }

    /**
     * Loading POS Limit
     */
    private fun setupLimitButton(card: DebitCard) {
        // Same three cases as the geo-profile row, driven by the POS limit. The amount is shown
        // without cents, and the click starts the change-limits flow with code 101.
        if (debitCardViewModel.hasPosLimit()) {
            requireView().findViewById<RelativeLayout>(R.id.payment_limit_button_container).show()
            requireView().findViewById<TextView>(R.id.payment_limit_amount).text =
                AmountSpanFormatter.amountTextNoCents(card.posLimit.amount)
            if (debitCardViewModel.isPosLimitEnabled()) {
                requireView().findViewById<RelativeLayout>(R.id.payment_limit_button_container).alpha = 1f
                c_2.a(
                    requireView().findViewById<RelativeLayout>(R.id.payment_limit_button_container),
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val startIntent = DebitCardPosLimitDetailsActivity.getStartIntent(
                                application(),
                                null,
                                card
                            )
                            val startIntentFlow = DebitCardChangeLimitsDetailsFlowActivity.getStartIntent(
                                application(),
                                startIntent
                            )
                            startActivityForResult(startIntentFlow, 101)
                        }
                    }
                )
            } else {
                requireView().findViewById<RelativeLayout>(R.id.payment_limit_button_container).alpha = 0.5f
                requireView().findViewById<RelativeLayout>(R.id.payment_limit_button_container).isClickable = false
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.payment_limit_button_container).hide()
        }
    }

    /**
     * Loading ATM Limit
     */
    private fun setupWithdrawalButton(card: DebitCard) {
        // Same three cases for the ATM limit. The amount is shown without cents, and the click
        // starts the change-limits flow with code 100, which onActivityResult treats like 101.
        if (debitCardViewModel.hasAtmLimit()) {
            requireView().findViewById<RelativeLayout>(R.id.withdrawal_button_container).show()
            requireView().findViewById<TextView>(R.id.withdrawal_amount).text =
                AmountSpanFormatter.amountTextNoCents(card.atmLimit.amount)
            if (debitCardViewModel.isAtmLimitEnabled()) {
                requireView().findViewById<RelativeLayout>(R.id.withdrawal_button_container).alpha = 1f
                c_2.a(
                    requireView().findViewById<RelativeLayout>(R.id.withdrawal_button_container),
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val startIntent = DebitCardAtmLimitDetailsActivity.getStartIntent(
                                application(),
                                null,
                                card
                            )
                            val startIntentFlow = DebitCardChangeLimitsDetailsFlowActivity.getStartIntent(
                                application(),
                                startIntent
                            )
                            startActivityForResult(startIntentFlow, 100)
                        }
                    }
                )
            } else {
                requireView().findViewById<RelativeLayout>(R.id.withdrawal_button_container).alpha = 0.5f
                requireView().findViewById<RelativeLayout>(R.id.withdrawal_button_container).isClickable = false
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.withdrawal_button_container).hide()
        }
    }

    /**
     * Records the unblock click before starting the unblock screen with code 103. Its result is
     * handled the same way as a block result.
     */
    private fun setupUnblockClick(card: DebitCard) {
        c_2.a(
            requireView().findViewById<TextView>(R.id.block_button),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    debitCardViewModel.onUnblockClicked()
                    startActivityForResult(SettingsUnBlockDebitCardActivity.createIntent(application(), card), 103)
                }
            }
        )
    }

    /**
     * The reissue screen intent is wrapped in the reissue flow intent, and the request code comes
     * from the flow activity.
     */
    private fun startReissue(card: DebitCard) {
        val intent = SettingsReissueDebitCardActivity.createIntent(application(), card)
        val intentFlow = SettingsReissueFlowActivity.createIntent(application(), intent)
        startActivityForResult(intentFlow, SettingsReissueFlowActivity.getRequestCode())
    }

    /**
     * The visibility flag and dialog data are stored on the view model before the dialog is shown,
     * so onResume can rebuild it after recreation. True passes an OK label as the button text;
     * false passes null.
     */
    private fun showInfoDialog(message: String, negativeButtonEnabled: Boolean) {
        debitCardViewModel.updateInfoVisible(true)
        val dialogData = if (negativeButtonEnabled) {
            InformationDialogComponentData(
                getString(R.string.profile_dialog_title),
                message,
                getString(R.string.core_button_ok),
                0
            )
        } else {
            InformationDialogComponentData(
                getString(R.string.profile_dialog_title),
                message,
                null,
                0
            )
        }
        debitCardViewModel.updateInformationDialog(dialogData)

        val dialog = InformationDialogFragment.newInstance(dialogData)
        dialog.setListener(this)
        // The tag must match the one onResume searches for.
        dialog.show(requireActivity().supportFragmentManager, "DialogFragment")
    }

    /**
     * Both header buttons finish the hosting activity; which icon is visible is set by
     * showContentHeader or showCloseHeader.
     */
    private fun setupHeader() {
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.debit_card_settings_header)
            .setListener(object : HeaderBarListener {

                override fun onLeftButtonClick() {
                    requireActivity().finish()
                }

                override fun onRightButtonClick() {
                    requireActivity().finish()
                }
            })
    }

    /**
     * Shows the error without an action, using the generic error drawable.
     */
    private fun showErrorState(
        title: String,
        message: String
    ) {
        showContentHeader()
        requireView().findViewById<ContentStateView>(R.id.debit_card_content_state).showError(
            title,
            message,
            null,
            R.drawable.core_view_errormessage,
            null
        )
    }

    private fun showErrorStateWithRetry(
        action: String,
        title: String,
        message: String
    ) {
        showContentHeader()
        // Registering this fragment here sends the retry button to onRetry.
        requireView().findViewById<ContentStateView>(R.id.debit_card_content_state).setListener(this)
        requireView().findViewById<ContentStateView>(R.id.debit_card_content_state).showError(
            title,
            message,
            null,
            R.drawable.core_view_alertnowifi,
            action
        )
    }

    /**
     * The selection is reset so no card from the earlier list stays selected. The empty state
     * reuses the content view's error layout with an alert drawable.
     */
    private fun showEmptyState(title: String, message: String) {
        debitCardViewModel.resetSelection()
        showContentHeader()
        requireView().findViewById<ContentStateView>(R.id.debit_card_content_state).showError(
            title,
            message,
            null,
            R.drawable.registration_view_alertmessage,
            null
        )
    }

    /**
     * Used for the error and empty states. The title is made invisible but keeps its space, there
     * is no left icon, and a right cancel icon is set.
     */
    private fun showContentHeader() {
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.debit_card_settings_header).also {
            it.show()
            it.getTitle().setInvisible()
            it.setTitleStyle(true)
            it.configureLeftIcon(false)
            it.setRightIconResource(R.drawable.core_icon_cancelgreen_selector)
        }
    }

    /**
     * Used once cards are shown. The title is visible and the left icon becomes a close icon.
     */
    private fun showCloseHeader() {
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.debit_card_settings_header).also {
            it.show()
            it.getTitle().show()
            it.setTitleStyle(false)
            it.configureLeftIcon(true)
            it.setLeftIconResource(R.drawable.ic_close)
        }
    }

    /**
     * The header is hidden while loading; a later showContentHeader or showCloseHeader shows it
     * again.
     */
    private fun showLoading() {
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.debit_card_settings_header).hide()
        requireView().findViewById<ContentStateView>(R.id.debit_card_content_state).showLoading(
            getString(R.string.wallet_gp_label_loading),
            ContextCompat.getColor(application(), R.color.white),
            null,
            null
        )
    }

    /**
     * Nothing happens when there is no SDM model. The placeholder is replaced by the built
     * notification, and only if that returns a view is the bottom margin applied.
     */
    private fun showSdmNotification(uiModel: SdmUiModel?) {
        uiModel?.let { model ->
            SdmNotificationBuilder(model)
                .setOnClick { sdmViewModel.onMessageOpened() }
                .setOnPlaced { sdmViewModel.onMessageShown() }
                .replacePlaceholder(requireView().findViewById<View>(R.id.settings_debit_cards_sdm_placeholder))
                ?.also { it.setBottomMargin(resources.getDimension(R.dimen.space_1)) }
        }
    }

    /**
     * Only MarginLayoutParams are changed. Reassigning layoutParams makes Android request a new
     * layout with the margin, and the Number is truncated to whole pixels.
     */
    private fun View.setBottomMargin(margin: Number) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams
        params?.let {
            it.bottomMargin = margin.toInt()
            layoutParams = it
        }
    }

    override fun getLayoutId(): Int = R.layout.settings_debit_cards_fragment

    /**
     * Reached only from the retry action of the network error state.
     */
    override fun onRetry() {
        debitCardViewModel.reload()
    }

    /**
     * Both dialog buttons and back only clear the stored flag, so onResume stops reattaching the
     * dialog.
     */
    override fun onPrimaryButtonClicked() {
        debitCardViewModel.updateInfoVisible(false)
    }

    override fun onSecondaryButtonClicked() {
        debitCardViewModel.updateInfoVisible(false)
    }

    override fun onBackPressed() {
        debitCardViewModel.updateInfoVisible(false)
    }

    /**
     * The spinner is set before reloading, so the Loading branch of the observer sees isRefreshing
     * and skips the full-screen loader.
     */
    override fun onRefresh() {
        requireView().findViewById<FixedSwipeRefreshLayout>(R.id.debit_cards_refresh_layout).setRefreshing(true)
        debitCardViewModel.reload()
    }
}

/*
 * Shows a horizontal carousel of the user's cards that are not yet tokenized for Google Pay, or an
 * error, empty or loading screen in their place. In onCreate the view model reads the fragment
 * arguments; the view setup then asks it to resolve the device state. Only the Available state
 * observes the view model's cards and starts loading them through a Google API client. A success
 * result either fills the carousel or, when isNoCardTokenized is false, opens the card management
 * screen and finishes the host activity. The selected card is shared between the carousel's scroll
 * listener and the introduction link.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.selectcards

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.wallet.googlepay.GooglePayFlowActivity
import com.calrinor.nl.mobile.payments.modules.wallet.introduction.WalletIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.wallet.managecards.WalletCardManageActivity
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tapandpay.TapAndPay
import com.eldevex.framework.error.exception.IceException
import com.eldevex.icelibs.ui.view.navigation.CarouselIndicatorDots
import org.koin.android.ext.android.getKoin
import util.carousel.PeekingItemDecoration
import util.extensions.application
import util.google.GoogleTokenEligibility
import util.log.Logger
import util.reload.Resource

class SelectCardsFragment : BaseFragment(), View.OnClickListener,
    ContentStateListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Resolved from Koin on first access; LazyThreadSafetyMode.NONE means no locking, so it is
     * first touched from the main thread in onCreate.
     */
    private val viewModel: SelectCardsContract by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SelectCardsContract>()
    }
    /**
     * Set only by populateCards and the carousel scroll listener; error, empty and loading states
     * never set it, which is why the introduction link checks isInitialized.
     */
    lateinit var selectedCardItem: WalletCardItemData

    /**
     * Kept so that onRetry reuses the same client; it stays null unless the state is Available,
     * and then a retry does nothing.
     */
    private var gpApiClient: GoogleApiClient? = null

    override fun getLayoutId() = R.layout.wallet_card_selection_fragment

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Logger.error("WalletCardSelectionFragment", "Connection to Google Pay failed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onViewCreated, so the arguments from createArguments are read before
        // resolveState and loadCards are called.
        viewModel.readExtraCard(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
    }

    private fun setupView() {
        setupHeader()

        // Only Available observes and loads cards; the other two states show a fixed error screen
        // and track their own analytics case.
        when (viewModel.resolveState(requireActivity())) {
            CardSelectionState.Available -> {
                setupObservers()
            }
            CardSelectionState.Unsupported -> {
                showErrorState(getString(R.string.wallet_title_errorNoNFC), getString(R.string.wallet_label_errorNoNFC))
                trackState(AnalyticsStateCase.WALLET_CARD_SELECTION_ERROR_NONFC)
            }
            CardSelectionState.BindingRequired -> {
                showErrorState(getString(R.string.wallet_title_errorRootedDevice), getString(R.string.wallet_label_errorRootedDevice))
                trackState(AnalyticsStateCase.WALLET_CARD_SELECTION_ERROR_ROOTED)
            }
        }

        // The link is wired in every state; it opens the introduction only once a card has been
        // selected, and it always records the analytics action through loadCards.
        requireView().findViewById<TextView>(R.id.wallet_introduction_link).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val application = application()
                if (::selectedCardItem.isInitialized) {
                    startActivity(WalletIntroductionActivity.getStartIntent(application, selectedCardItem))
                }

                loadCards()
            }
        })
    }

    private fun setupObservers() {
        val cardsObserver = Observer { data: Resource<List<WalletCardItemData>> ->
            when (data) {
                is Resource.Success -> {
                    // If isNoCardTokenized is true, the untokenized cards are offered for
                    // selection; otherwise the tokenized cards go to the manage screen and the
                    // host activity is finished, removing this screen from the back stack.
                    if (viewModel.isNoCardTokenized(data.data)) {
                        showCardsState(data)
                    } else {
                        val cards = viewModel.filterTokenized(data.data)
                        val application = application()
                        startActivity(WalletCardManageActivity.getStartIntent(application, cards, false))
                        requireActivity().finish()
                    }
                }
                is Resource.Error -> {
                    val errorData = ErrorData(requireActivity(), data.exception)
                    // network errors offer a retry action
                    if (data.exception.type == IceException.IceExceptionType.NETWORK) {
                        // The alert registers this fragment as the content view's listener, so its
                        // retry button reaches onRetry.
                        showAlertState(
                            getString(R.string.wallet_gp_buttonErrorRetry),
                            errorData.title,
                            errorData.message
                        )
                    } else {
                        showErrorState(errorData.title, errorData.message)
                    }
                    // Network and other errors are both tracked under the same server-error case.
                    trackState(AnalyticsStateCase.WALLET_CARD_SELECTION_ERROR_SERVER)
                }
                is Resource.Loading -> {
                    // A Loading value with isLoading false draws nothing, leaving the current
                    // state on screen.
                    if (data.isLoading) {
                        showLoadingState()
                    }
                }
            }
        }

        // listen for cards
        viewModel.cards.observe(viewLifecycleOwner, cardsObserver)

        // load cards
        val client = GoogleApiClient.Builder(requireActivity())
            .addApi(TapAndPay.TAP_AND_PAY_API)
            .enableAutoManage(requireActivity(), this)
            .build()
        gpApiClient = client
        // The observer is already in place when loading starts.
        viewModel.loadCards(GoogleTokenEligibility(client))
    }

    // show cards if exist or empty view if none
    private fun showCardsState(data: Resource.Success<List<WalletCardItemData>>) {
        styleHeaderForContent()

        // Only cards that are not yet tokenized are offered for selection.
        val cards = viewModel.filterUntokenized(data.data)

        if (cards.isEmpty()) {
            // no cards available for tokenization
            showEmptyState(getString(R.string.wallet_title_errorNoCards), getString(R.string.wallet_label_errorNoCards))
            trackState(AnalyticsStateCase.WALLET_CARD_SELECTION_ERROR_NOCARDS)
        } else {
            populateCards(cards)
        }
    }

    private fun populateCards(cards: List<WalletCardItemData>) {
        // setup view
        val adapter = WalletCardAdapter()
        // Each card is 73% of the screen width; for example, a 1080 px wide screen gives 788 px.
        // The peeking decoration gets the same width.
        val cardWidth = (requireContext().resources.displayMetrics.widthPixels * 0.73).toInt()

        adapter.setMaxWidth(cardWidth)
        adapter.setCards(cards)

        // The first card starts as the selection, matching indicator page 0.
        selectedCardItem = cards[0]

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val cardList = requireView().findViewById<RecyclerView>(R.id.wallet_card_list)
        cardList.layoutManager = layoutManager
        cardList.adapter = adapter
        // With the off-screen view cache set to zero, items scrolled back into view are rebound
        // through the adapter.
        cardList.setItemViewCacheSize(0)
        cardList.addItemDecoration(PeekingItemDecoration(requireContext(), cardWidth))

        val cardIndicator = requireView().findViewById<CarouselIndicatorDots>(R.id.card_selection_dots_indicator)

        if (cards.size >= 1) {
            cardIndicator.visibility = View.VISIBLE
            cardIndicator.setPages(cards.size)
            cardIndicator.setCurrentPage(0)
        } else {
            cardIndicator.visibility = View.GONE
        }

        // PagerSnapHelper settles the list on one card, so the snapped view marks the selected
        // card.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(cardList)

        cardList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = snapHelper.findSnapView(layoutManager)
                    // Once scrolling stops, the adapter position of the snapped view is taken, or
                    // 0 if there is none, and wrapped by the card count; for example, position 3
                    // with 3 cards gives 0.
                    val position = (if (snapView != null) recyclerView.getChildAdapterPosition(snapView) else 0) % cards.size
                    // The adapter, the selection and the indicator are updated only when the
                    // snapped card differs from the current selection.
                    if (cards[position] != selectedCardItem) {
                        adapter.setSelectedPosition(position)
                        adapter.notifyDataSetChanged()

                        // update selectedcard reference
                        selectedCardItem = cards[position]

                        // update page indicator
                        cardIndicator.setCurrentPage(position)
                    }
                }
            }
        })

        // reset content view
        val contentView = requireView().findViewById<ContentStateView>(R.id.wallet_content_state_view)
        // Clears the loading or error state the content view was showing, so the carousel is
        // visible.
        contentView.reset()
    }

    override fun onResumed() {
        // Tracks the view model's screen state each time the fragment resumes.
        trackState(viewModel.analyticsState)
    }

    private fun loadCards() {
        trackAction(viewModel.analyticsAction)
    }

    private fun showErrorState(title: String, message: String) {
        styleHeaderForError()

        // reuse content view for various states
        val contentView = requireView().findViewById<ContentStateView>(R.id.wallet_content_state_view)
        // No action title and no listener are set here, so this error screen has no retry button.
        contentView.showError(title, message, null, com.calrinor.nl.mobile.payments.R.drawable.core_view_errormessage, null)
    }

    private fun showAlertState(actionTitle: String?, title: String, message: String) {
        styleHeaderForError()

        // reuse content view for various states
        val contentView = requireView().findViewById<ContentStateView>(R.id.wallet_content_state_view)
        contentView.setListener(this)
        contentView.showError(title, message, null, com.calrinor.nl.mobile.payments.R.drawable.core_view_alertnowifi, actionTitle)
    }

    private fun showEmptyState(title: String, message: String) {
        // The empty state uses the error header style, with its own alert drawable.
        styleHeaderForError()

        // reuse content view for various states
        val contentView = requireView().findViewById<ContentStateView>(R.id.wallet_content_state_view)
        contentView.showError(title, message, null, com.calrinor.nl.mobile.payments.R.drawable.registration_view_alertmessage, null)
    }

    private fun setupHeader() {
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).setListener(object : HeaderBarListener {
            // left button navigates back
            override fun onLeftButtonClick() {
                requireActivity().onBackPressed()
            }

            // right button opens the Google Pay flow
            override fun onRightButtonClick() {
                // The host's result is set to canceled before the Google Pay flow is launched.
                requireActivity().setResult(Activity.RESULT_CANCELED)
                startActivity(GooglePayFlowActivity.createBundleIntent(requireActivity(), Bundle()))
            }
        })
    }

    private fun styleHeaderForError() {
        val header = requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header)
        header.visibility = View.VISIBLE
        header.setTitleStyle(true)
        header.configureLeftIcon(false)
        header.setRightIconResource(R.drawable.core_icon_cancelgreen_selector)
    }

    private fun styleHeaderForContent() {
        val header = requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header)
        header.visibility = View.VISIBLE
        header.setTitleStyle(false)
        header.configureLeftIcon(true)
        header.setRightIconResource(R.drawable.core_icon_cancelwhite_selector)
    }

    private fun showLoadingState() {
        // Loading hides the header entirely; both header style functions make it visible again.
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).visibility = View.GONE
        val contentView = requireView().findViewById<ContentStateView>(R.id.wallet_content_state_view)
        contentView.showLoading(getString(R.string.wallet_gp_label_loading), ContextCompat.getColor(application(), R.color.white))
    }

    override fun onClick(v: View) {
        // Any click dispatched to this listener navigates back.
        requireActivity().onBackPressed()
    }

    override fun onRetry() {
        // Retry loads the cards again with the existing observer and Google API client.
        gpApiClient?.let { viewModel.loadCards(GoogleTokenEligibility(it)) }
    }

    companion object {

        /**
         * The arguments set here are read by readExtraCard in onCreate.
         */
        fun newInstance(args: Bundle?): SelectCardsFragment {
            val fragment = SelectCardsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores the flag under "extra_card"; pass the result to newInstance.
         */
        fun createArguments(extraCard: Boolean): Bundle {
            val args = Bundle()
            args.putBoolean("extra_card", extraCard)
            return args
        }
    }
}

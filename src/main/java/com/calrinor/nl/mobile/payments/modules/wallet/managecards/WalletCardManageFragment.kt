/*
 * Shows the wallet cards in a horizontal snapping carousel and lets the user terminate the
 * selected card or start adding a new one. onCreate passes the arguments to the view model before
 * onViewCreated reads its cards, so the view model holds the card list, the selected index and the
 * isTerminating flag. When scrolling settles, the selection is pushed to the adapter, the
 * indicator dots and the view model. The delete button opens a dialog whose primary button asks
 * the view model to terminate, and its confirmation LiveData switches the content state view
 * between loading, success and error.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.managecards

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.wallet.googlepay.GooglePayFlowActivity
import com.calrinor.nl.mobile.payments.modules.wallet.selectcards.WalletCardSelectionActivity
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarListener
import com.eldevex.icelibs.ui.view.navigation.CarouselIndicatorDots
import org.koin.android.ext.android.inject
import util.carousel.PeekingItemDecoration
import util.extensions.getFadeInAnimator
import util.extensions.application
import util.infodialog.model.InformationDialogComponentData
import util.infodialog.ui.InformationDialogFragment
import util.log.Logger
import util.reload.Resource

class WalletCardManageFragment : BaseFragment(), View.OnClickListener, ManageCardsAdapter.AddCardListener,
        InformationDialogFragment.InformationDialogListener {

    /**
     * Resolved lazily by Koin from a factory binding, so each fragment instance gets a new view
     * model and rebuilds its state from the arguments in onCreate.
     */
    private val viewModel : WalletCardManageContract by inject()

    companion object {
        private const val TAG = "WalletCardManageFragment"

        // Arguments may be null; they are handed unchanged to viewModel.restoreState in onCreate.
        fun newInstance(args: Bundle?): WalletCardManageFragment {
            val fragment = WalletCardManageFragment()
            fragment.arguments = args
            return fragment
        }

        // Stores the cards under "extra_card" and the load-more flag under "hasMoreCards"; this
        // bundle reaches the view model through restoreState.
        fun createArguments(googlePayCards: ArrayList<WalletCardItemData>, canLoadMore: Boolean): Bundle {
            val args = Bundle()
            args.putParcelableArrayList("extra_card", googlePayCards)
            args.putBoolean("hasMoreCards", canLoadMore)
            return args
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.wallet_card_manage_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before onViewCreated, because setupContent reads viewModel.cards and
        // viewModel.canLoadMore().
        restoreState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    /**
     * Builds the carousel, wires the buttons, subscribes to termination results and finally resets
     * the header to its normal style.
     */
    private fun setupContent() {
        setupHeader()
        setupCards(viewModel.cards)
        for (card in viewModel.cards){
            Logger.debug(TAG," ===== cards===== "+card.cardHolderName)
        }
        requireView().findViewById<LinearLayout>(R.id.delete_button_container).apply {
            setOnClickListener(this@WalletCardManageFragment)
        }

        // The "next" action is shown and clickable only when more cards can be added; otherwise it
        // is removed from the layout.
        if (viewModel.canLoadMore()) {
            requireView().findViewById<TextView>(R.id.wallet_next).apply {
                visibility = View.VISIBLE
                setOnClickListener(this@WalletCardManageFragment)
            }
        } else {
            requireView().findViewById<TextView>(R.id.wallet_next).visibility = View.GONE
        }

        viewModel.observeConfirmation().observe(this, Observer {
            when (it) {
                is Resource.Success<*> -> showConfirmation()

                is Resource.Loading -> {
                    // A Loading value with isLoading false is ignored, so the screen keeps
                    // whatever state it already shows.
                    if (it.isLoading) {
                        showTerminating()
                    }
                }
                is Resource.Error -> {
                    // ErrorData derives a displayable title and message from the exception.
                    val errorData = ErrorData(requireActivity(), it.exception)
                    showError(errorData.title, errorData.message)
                }
            }
        })

        resetHeader()
    }

    private fun restoreState() {
        viewModel.restoreState(arguments)
    }

    private fun setupHeader() {
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).setListener(object : HeaderBarListener {
            override fun onLeftButtonClick() {
                requireActivity().onBackPressed()
            }

            override fun onRightButtonClick() {
                // isTerminating is set only by setHeaderForDetail, so the right button closes the
                // activity only after a success or error screen is shown.
                if (viewModel.isTerminating) {
                    requireActivity().finish()
                }
            }
        })
    }

    /**
     * The card width is 73% of the screen width, for example 1080 px gives (1080 * 0.73).toInt() =
     * 788 px. The adapter and PeekingItemDecoration both use this value, so neighbouring cards
     * peek in at the sides.
     */
    private fun setupCards(cards: MutableList<WalletCardItemData>) {
        val hasAddcard = viewModel.canLoadMore()
        val adapter = ManageCardsAdapter(hasAddcard,this@WalletCardManageFragment)
        var currentCard = cards[0]
        val screenWidth: Int = requireContext().resources.displayMetrics.widthPixels
        val itemWidth = (screenWidth*0.73).toInt()
        adapter.setMaxCardWidth(itemWidth)
        adapter.setItems(cards)
        val layoutManager= LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL,false)
        requireView().findViewById<RecyclerView>(R.id.wallet_card_list).layoutManager= layoutManager

        requireView().findViewById<RecyclerView>(R.id.wallet_card_list).adapter = adapter
        // With a cache size of 0, views scrolled off screen are not kept in the view cache and are
        // rebound when they return.
        requireView().findViewById<RecyclerView>(R.id.wallet_card_list).setItemViewCacheSize(0)
        requireView().findViewById<RecyclerView>(R.id.wallet_card_list).apply {
        addItemDecoration(PeekingItemDecoration(requireContext(),itemWidth))
        }

        // One dot per adapter item, starting at the first. The card details panel is shown first,
        // since the carousel starts on item 0.
        if (adapter.itemCount >= 1) {
            requireView().findViewById<CarouselIndicatorDots>(R.id.card_selection_dots_indicator).apply {
                visibility = View.VISIBLE
                setPages(adapter.itemCount)
                setCurrentPage(0)
            }
            toggleAddCardDetails(false)
        } else {
            requireView().findViewById<CarouselIndicatorDots>(R.id.card_selection_dots_indicator).visibility=View.GONE
        }

        val snapHelper = PagerSnapHelper()

        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener
        // is already set, so any existing one is cleared first.
        requireView().findViewById<RecyclerView>(R.id.wallet_card_list).onFlingListener = null

        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.wallet_card_list))

        requireView().findViewById<RecyclerView>(R.id.wallet_card_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Takes the adapter position of the view the snap helper centred, falling back
                    // to 0 when none is found. The modulo keeps the result below itemCount, for
                    // example a snapped position of 2 with 3 items stays 2.
                    var position: Int = (snapHelper.findSnapView(layoutManager)
                            ?.let { recyclerView.getChildAdapterPosition(it) } ?: 0) % adapter.itemCount

                    // When the snapped item is the load-more position, the add-card panel replaces
                    // the card details panel.
                    toggleAddCardDetails(viewModel.isLoadMorePosition(position))
                    adapter.setSelectedPosition(position)
                    // Rebinds every item so the previous selection loses its selected look as well
                    // as the new one gaining it.
                    adapter.notifyDataSetChanged()
                    requireView().findViewById<CarouselIndicatorDots>(R.id.card_selection_dots_indicator).setCurrentPage(position)
                    // Keeps the view model's selected index in sync, since terminateSelectedCard
                    // acts on it.
                    viewModel.setSelectedIndex(position)
                    // currentCard is updated only for real card positions, never for the load-more
                    // item.
                    if (!viewModel.isLoadMorePosition(position)&&cards[position] != currentCard) {
                        currentCard = cards[position]
                    }
                }
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Tracking happens first. The actual termination waits for the dialog's primary button
            // in onPrimaryButtonClicked.
            R.id.delete_button_container -> {
                // The tap is tracked first. The dialog's primary button then terminates the
                // selected card.
                viewModel.trackTerminateCardClick()
                showDeleteDialog()
            }
            R.id.wallet_next -> onNextClicked()
        }
    }

    /**
     * Tracks the tap, then starts the Google Pay flow with the card selection screen's start
     * intent as its next step, and closes this screen.
     */
    private fun onNextClicked() {
        viewModel.trackAddNewCardClick()
        val intent = GooglePayFlowActivity.createNextActivityIntent(application(),
                WalletCardSelectionActivity.createStartIntent(application(), true))
        startActivityForResult(intent, GooglePayFlowActivity.requestSignItemCode)
        requireActivity().finish()
    }


    /**
     * The adapter's add-card item leads to the same path as the "next" action.
     */
    override fun onAddCardClicked() {
        onNextClicked()
    }

    /**
     * Does nothing; back navigation runs through the header's left button, which calls the
     * activity's onBackPressed.
     */
    override fun onBackPressed() {
        // nothing
    }

    override fun onPrimaryButtonClicked() {
        // The outcome comes back through observeConfirmation, which drives the loading, success or
        // error state.
        viewModel.terminateSelectedCard()
    }

    override fun onSecondaryButtonClicked() {
        // nothing
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackManagementScreen()
    }

    /**
     * A confirmation dialog with the delete title, body and button text; its callbacks arrive in
     * onPrimaryButtonClicked and onSecondaryButtonClicked.
     */
    private fun showDeleteDialog() {
        val data = InformationDialogComponentData(getString(R.string.wallet_gp_dialog_delete_title),
                getString(R.string.wallet_gp_dialog_delete_body),
                getString(R.string.wallet_gp_dialog_button_delete), 0)
        InformationDialogFragment.newInstance(data).apply {
            show(requireActivity().supportFragmentManager, TAG)
        }
    }

    private fun showTerminating() {
        // The header is hidden while the loading message is shown over the content, so no header
        // button can be pressed during termination.
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).apply { visibility = View.GONE }
        requireView().findViewById<ContentStateView>(R.id.wallet_manage_content_state_view).showLoading(
                getString(R.string.wallet_gp_label_termination_loading), ContextCompat.getColor(application(), R.color.white))
    }

    private fun showConfirmation() {
        // Switches the header to its detail form, which sets isTerminating, then shows the success
        // image with the delete-confirmation texts.
        setHeaderForDetail()
        requireView().findViewById<ContentStateView>(R.id.wallet_manage_content_state_view).showEmptyImmediately(getString(R.string.wallet_gp_label_title_confirmation_delete), getString(R.string.wallet_gp_label_body_confirmation_delete), null, R.drawable.core_view_successmessage)
    }

    /**
     * Exactly one of the two panels is visible at a time; only the add-card panel fades in when
     * shown.
     */
    private fun toggleAddCardDetails(show: Boolean) {
        if (show) {
            requireView().findViewById<RelativeLayout>(R.id.add_card_details_container).apply {
                visibility = View.VISIBLE
                getFadeInAnimator(750).start()
            }
            requireView().findViewById<RelativeLayout>(R.id.card_details_container).apply {
                visibility = View.GONE
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.add_card_details_container).apply {
                visibility = View.GONE
            }
            requireView().findViewById<RelativeLayout>(R.id.card_details_container).apply {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Display error message with the given title and message.
     */
    private fun showError(title: String, message: String) {
        // As with success, the detail header sets isTerminating, so its right button finishes the
        // activity from the error screen.
        setHeaderForDetail()
        requireView().findViewById<ContentStateView>(R.id.wallet_manage_content_state_view).showError(title, message, null, R.drawable.core_view_errormessage, null)
    }

    /**
     * Hides the title and left icon, shows the cancel icon on the right and marks the screen as
     * terminating, which activates the right button's finish behaviour.
     */
    private fun setHeaderForDetail() {
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).apply { visibility = View.VISIBLE }
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).setTitleStyle(true)
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).getTitle().apply { visibility = View.INVISIBLE }
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).configureLeftIcon(false)
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).setRightIconResource(R.drawable.core_icon_cancelgreen_selector)
        viewModel.isTerminating = true
    }

    /**
     * Returns the header to its normal form: visible title, left icon shown and the gradient
     * background applied.
     */
    private fun resetHeader(){
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).apply { visibility = View.VISIBLE }
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).setTitleStyle(false)
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).configureLeftIcon(true)
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).getTitle().apply { visibility = View.VISIBLE
            requireView().findViewById<HeaderBarDetailedComponent>(R.id.wallet_header).setBackgroundResource(R.drawable.header_gradient_background)
        }
    }
}

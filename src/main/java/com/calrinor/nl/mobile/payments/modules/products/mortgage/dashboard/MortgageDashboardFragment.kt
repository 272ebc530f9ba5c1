/*
 * Shows a mortgage dashboard for the agreement passed in the fragment arguments, driven by a view
 * model resolved through Koin. The fragment observes two streams from that view model: states,
 * which pick between list content, a loading or error overlay, a proposal screen or a restart of
 * the launcher activity, and navigation actions, which stack new fragments or open URLs. Success
 * content is flattened into an ordered list of differently typed items for a ViewTypeAdapter. The
 * adapter maps each item class to a view factory, an optional binder and an optional click handler
 * that sends feed events back to the view model.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets.BuildingFundTile
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets.FeedCard
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets.MortgageNotification
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets.MortgageTile
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets.SavingsMortgageTile
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.ui.widget.AbnStyledContainer
import com.calrinor.nl.mobile.payments.shared.ui.widget.ContentBlockView
import com.calrinor.nl.mobile.payments.shared.ui.widget.TitleSubtitleView
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import util.adapter.ViewTypeAdapter
import util.buildingfund.BuildingFundFragment
import util.directactions.DirectActionsFragment
import util.extensions.exhaustive
import util.mortgage3.DashboardAction
import util.mortgage3.MortgageDashboardState
import util.mortgageoverview.MortgageOverviewFragment
import util.parcel.ContextUtils
import util.scroll.ActiveStateListener
import util.viewbinding.bindView
import util.viewmodel.BaseViewModel
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MortgageDashboardFragment : Fragment(), ActiveStateListener {

    /**
     * Views looked up by id through the bindView delegate; they are only read from onViewCreated
     * onward, after onCreateView has inflated the layout that holds these ids.
     */
    private val styledContainer: AbnStyledContainer by bindView(R.id.dashboard_abn_styled_container)
    private val recyclerView: RecyclerView by bindView(R.id.dashboard_recycler_view)
    private val contentStateView: ContentStateView by bindView(R.id.mortgage_dashboard_content_state)

    // Resolved by qualifier, with the activity and the agreement as parameters
    @Suppress("UNCHECKED_CAST")
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first access, which is in observeNavigation; LazyThreadSafetyMode.NONE skips
        // locking, so it must only be touched on the main thread. The cast to the generic type
        // cannot be checked at runtime, hence the suppression.
        getViewModel(BaseViewModel::class, org.koin.core.qualifier.named("NAME_MORTGAGE_DASHBOARD_VIEW_MODEL")) {
            // readAgreementArg throws when the arguments lack an Agreement, so creating the view
            // model fails for a fragment not built through newInstance.
            org.koin.core.parameter.parametersOf(requireActivity(), readAgreementArg())
        } as BaseViewModel<FeedEvent, MortgageDashboardState, DashboardAction>
    }

    /**
     * Items are matched to a registration by their class; each registration gives a factory that
     * builds a view from the parent ViewGroup, and optionally a binder and a click handler. Only
     * building fund, mortgage and feed item tiles react to clicks.
     */
    private val adapter = ViewTypeAdapter().apply {
        ViewTypeBuilder(AddressData::class.java, 0)
            .viewFactory { SharedTileCreator.createSharedTile(it) }
            .binder { tile: TitleSubtitleView, data: AddressData -> SharedTileBinder.bindSharedTile(tile, data) }
            .register()
        // Plain String items appear as info notifications with the string as title and an empty
        // body.
        ViewTypeBuilder(String::class.java, 0)
            .viewFactory { createNotification(it) }
            .binder { view: MortgageNotification, data: String -> NotificationBinder.bindNotification(view, data) }
            .register()
        // Title and content are string resources; only ERROR severity gets the error style, and
        // any other severity falls back to INFO.
        ViewTypeBuilder(Notification::class.java, 0)
            .viewFactory { createNotification(it) }
            .binder { view: MortgageNotification, data: Notification ->
                val title = getString(data.title)
                // The spread operator passes each element of contentArgs as a separate format
                // argument for the content string.
                val content = getString(data.content, *data.contentArgs)
                view.show(
                    title,
                    content,
                    if (data.severity == NotificationSeverity.ERROR) MortgageNotification.Type.ERROR else MortgageNotification.Type.INFO
                )
            }
            .register()
        // The click sends ContractOpened without the tile's data, so the view model must already
        // know which contract to open.
        ViewTypeBuilder(BuildingFundData::class.java, 0)
            .viewFactory { BuildingFundTileCreator.createBuildingFundTile(it) }
            .binder { tile: BuildingFundTile, data: BuildingFundData -> BuildingFundTileBinder.bindBuildingFundTile(tile, data) }
            .onClick { _: BuildingFundTile, _: BuildingFundData -> viewModel.dispatchEvent(FeedEvent.ContractOpened) }
            .register()
        ViewTypeBuilder(MortgageData::class.java, 0)
            .viewFactory { MortgageTileCreator.createMortgageTile(it) }
            .binder { tile: MortgageTile, data: MortgageData -> MortgageTileBinder.bindMortgageTile(tile, data) }
            .onClick { _: MortgageTile, _: MortgageData -> viewModel.dispatchEvent(FeedEvent.AgreementOpened) }
            .register()
        ViewTypeBuilder(MortgageSavingsData::class.java, 0)
            .viewFactory { SavingsTileCreator.createSavingsTile(it) }
            .binder { tile: SavingsMortgageTile, data: MortgageSavingsData -> SavingsTileBinder.bindSavingsTile(tile, data) }
            .register()
        // The three holder types are spacers with no data, so they register no binder.
        ViewTypeBuilder(EmptyDashboardHolder::class.java, 0)
            .viewFactory { SpaceCreator.createSpace(it) }
            .register()
        ViewTypeBuilder(EmptyStateHolder::class.java, 0)
            .viewFactory { SmallSpacerCreator.createSmallSpacer(it) }
            .register()
        ViewTypeBuilder(DefaultStateHolder::class.java, 0)
            .viewFactory { LargeSpacerCreator.createLargeSpacer(it) }
            .register()
        // Unlike the other clickable tiles, this one forwards the clicked item in the event.
        ViewTypeBuilder(FeedItem::class.java, 0)
            .viewFactory { ActionTileCreator.createActionTile(it) }
            .binder { tile: FeedCard, data: FeedItem -> ActionTileBinder.bindActionTile(tile, data) }
            .onClick { _: FeedCard, item: FeedItem -> viewModel.dispatchEvent(FeedEvent.FeedItemClicked(item)) }
            .register()
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mortgage_dashboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first so that the adapter and retry listener are in place before any
        // state or action reaches the observers.
        setupViews()
        observeNavigation()
        observeState()
    }

    private fun setupViews() {
        styledContainer.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // Opens direct actions for this fragment's own agreement contract, stacked above the
        // dashboard.
        styledContainer.setOnDirectActionButtonClick { replaceFragmentOf(DirectActionsFragment.newInstance(readAgreementArg().agreementId.contractId)) }

        contentStateView.setListener(object : ContentStateListener {
            override fun onRetry() {
                viewModel.dispatchEvent(FeedEvent.Reload)
            }
        })
        recyclerView.adapter = adapter
    }

    private fun observeNavigation() {
        // Calling exhaustive makes the when an expression, so adding a new action or state subtype
        // stops compilation until it is handled here.
        viewModel.eventSource.events.observe(this, Observer {
            when (it) {
                is DashboardAction.AgreementAction -> replaceFragmentOf(MortgageOverviewFragment.newInstance(it.agreement.agreementId.contractId))
                is DashboardAction.ContractAction -> replaceFragmentOf(BuildingFundFragment.newInstance(it.contractId))
                is DashboardAction.UrlAction -> ContextUtils.openUrl(requireActivity(), it.url)
            }.exhaustive
        })
    }

    private fun observeState() {
        viewModel.stateSource.states.observe(this, Observer {
            when (it) {
                is MortgageDashboardState.Success -> renderContent(it.data)
                is MortgageDashboardState.Failure -> renderMessage(it.error)
                is MortgageDashboardState.Loading -> showLoading()
                is MortgageDashboardState.Empty -> showHomeFragment()
                is MortgageDashboardState.Idle -> navigateToSaldo()
            }.exhaustive
        })
    }

    private fun showLoading() {
        contentStateView.showLoading(null, ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * Uses replace with no back stack entry, so the dashboard leaves the container and Back does
     * not return to it.
     */
    private fun showHomeFragment() {
        val fragmentTransaction = requireFragmentManager().beginTransaction()
        fragmentTransaction.replace(R.id.simple_fragment_container, MortgageProposalFragment())
        fragmentTransaction.commit()
    }

    private fun renderMessage(error: DashboardUiState.ErrorState) {
        contentStateView.showError(error.title, error.message, error.drawableRes, error.lottieAnimation, error.buttonText)
    }

    /**
     * Builds the list in a fixed order: address, then either a small spacer when neither
     * notification field has content, or the custom notification, the notifications and a large
     * spacer; then the optional building fund, the mortgage, the optional savings, the feed items
     * and a trailing space. Example: no notifications, no building fund, no savings gives address,
     * EmptyStateHolder, mortgage, feed items, EmptyDashboardHolder.
     */
    private fun renderContent(content: DashboardUiState.DashboardContent) {
        // Clears any loading or error overlay left by an earlier state.
        contentStateView.reset()
        styledContainer.setNavigationTitle(content.addressData.firstLine)
        // setItems starts from a fresh list, so repeated Success states do not pile items onto the
        // previous ones.
        adapter.setItems(listOf(content.addressData))
        if (content.customNotification.isNullOrEmpty() && content.notifications.isNullOrEmpty()) {
            adapter.add(EmptyStateHolder)
        }
        if (!content.customNotification.isNullOrEmpty()) {
            adapter.add(content.customNotification)
        }
        if (!content.notifications.isNullOrEmpty()) {
            adapter.add(content.notifications)
        }
        if (!content.customNotification.isNullOrEmpty() || !content.notifications.isNullOrEmpty()) {
            adapter.add(DefaultStateHolder)
        }
        content.buildingFundData?.let { adapter.add(it) }
        adapter.add(content.mortgageData)
        content.mortgageSavingsData?.let { adapter.add(it) }
        adapter.add(content.feedItems)
        adapter.add(EmptyDashboardHolder)
        // A full refresh once all items are added, since the adds above do not report individual
        // changes.
        adapter.notifyDataSetChanged()
    }

    /**
     * The Idle state leaves this screen entirely and starts the launcher activity, passing login
     * arguments with LOGOUT_NETWORK as the reason.
     */
    private fun navigateToSaldo() {
        val bundle = LoginFragment.createArguments(LogoutReason.LOGOUT_NETWORK)
        val intent = SaldoLauncherActivity.getStartIntentClearTask(requireActivity(), bundle)
        requireActivity().startActivity(intent)
    }

    /**
     * The safe cast means both a missing argument and one of the wrong type end in the same
     * IllegalArgumentException.
     */
    private fun readAgreementArg(): Agreement = (arguments?.get(EXTRA_PARAM_AGREEMENT) as? Agreement) ?: throw IllegalArgumentException("Agreement is required param")

    /**
     * Uses add rather than replace, so the dashboard stays underneath and Back pops the new
     * fragment to reveal it again.
     */
    private fun replaceFragmentOf(next: Fragment) {
        requireFragmentManager().beginTransaction()
            .add(R.id.simple_fragment_container, next)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Any call finishes the hosting activity and reports true.
     */
    override fun isActive(): Boolean {
        requireActivity().finish()
        return true
    }

    // Notification items are never recycled
    private inner class MortgageNotificationHolder(view: MortgageNotification) : RecyclerView.ViewHolder(view) {
        init {
            setIsRecyclable(false)
        }
    }

    /**
     * The creator and binder objects are thin wrappers so that each adapter registration reads as
     * one factory call and one bind call.
     */
    private object MortgageTileCreator {
        inline fun createMortgageTile(viewGroup: ViewGroup): MortgageTile = MortgageTile(viewGroup.context)
    }

    private object MortgageTileBinder {
        inline fun bindMortgageTile(tile: MortgageTile, data: MortgageData) = tile.bind(data)
    }

    private object SavingsTileCreator {
        inline fun createSavingsTile(viewGroup: ViewGroup): SavingsMortgageTile = SavingsMortgageTile(viewGroup.context)
    }

    private object SavingsTileBinder {
        inline fun bindSavingsTile(savingsTile: SavingsMortgageTile, savingsData: MortgageSavingsData) = savingsTile.bind(savingsData)
    }

    private object SpaceCreator {
        /**
         * Full-width gap with a height of space_1; RecyclerView.LayoutParams are needed because
         * the view is laid out as a recycler child.
         */
        fun createSpace(viewGroup: ViewGroup): Space {
            val space = Space(viewGroup.context)
            val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, space.resources.getDimensionPixelOffset(R.dimen.space_1))
            space.layoutParams = layoutParams
            return space
        }
    }

    private object SmallSpacerCreator {
        /**
         * Same height as the plain Space, but drawn as a ContentBlockView; shown when there are no
         * notifications.
         */
        fun createSmallSpacer(viewGroup: ViewGroup): ContentBlockView {
            val contentBlock = ContentBlockView(viewGroup.context)
            val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentBlock.resources.getDimensionPixelOffset(R.dimen.space_1))
            contentBlock.layoutParams = layoutParams
            return contentBlock
        }
    }

    private object LargeSpacerCreator {
        /**
         * Taller spacer, space_2 high, placed after the notifications when there are any.
         */
        fun createLargeSpacer(viewGroup: ViewGroup): ContentBlockView {
            val contentBlock = ContentBlockView(viewGroup.context)
            val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentBlock.resources.getDimensionPixelOffset(R.dimen.space_2))
            contentBlock.layoutParams = layoutParams
            return contentBlock
        }
    }

    private object ActionTileCreator {
        inline fun createActionTile(viewGroup: ViewGroup): FeedCard = FeedCard(viewGroup.context)
    }

    private object ActionTileBinder {
        inline fun bindActionTile(tile: FeedCard, action: FeedItem) = tile.bind(action)
    }

    private object SharedTileBinder {
        fun bindSharedTile(tile: TitleSubtitleView, data: AddressData) {
            tile.setTitle(data.firstLine)
            tile.setSubtitle(data.secondLine)
        }
    }

    private object NotificationBinder {
        fun bindNotification(view: MortgageNotification, data: String) {
            // The body is left empty because a bare String only carries a title.
            view.show(data, "", MortgageNotification.Type.INFO)
        }
    }

    private object SharedTileCreator {
        inline fun createSharedTile(viewGroup: ViewGroup): TitleSubtitleView = TitleSubtitleView(viewGroup.context)
    }

    private object BuildingFundTileCreator {
        fun createBuildingFundTile(viewGroup: ViewGroup): BuildingFundTile = BuildingFundTile(viewGroup.context)
    }

    private object BuildingFundTileBinder {
        fun bindBuildingFundTile(tile: BuildingFundTile, data: BuildingFundData) {
            // The second argument is fixed to true for every building fund tile on this screen.
            tile.bind(data, true)
        }
    }

    /**
     * Shared by the String and Notification registrations; WRAP_CONTENT lets the height follow the
     * text.
     */
    private fun createNotification(it: ViewGroup) = MortgageNotification(it.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        private const val EXTRA_PARAM_AGREEMENT = "EXTRA_PARAM_AGREEMENT"
        /**
         * Stores the agreement under the key readAgreementArg reads, so this factory is the way to
         * get a working instance.
         */
        fun newInstance(agreement: Agreement): MortgageDashboardFragment {
            val fragment = MortgageDashboardFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(EXTRA_PARAM_AGREEMENT, agreement)
            }
            return fragment
        }
    }
}

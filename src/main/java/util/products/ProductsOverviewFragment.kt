/*
 * Shows a self-service screen with two RecyclerView sections, a links list and an agreements list,
 * each headed by an inflated header view inside its own MergedAdapter. When the view is created,
 * the view model gets the arguments and a refresh request, the lists are built, and LiveData
 * observers then drive the screen. The view state switches between placeholder, error and bound
 * content, successful link results open URLs, and banner actions show a banner or a popup. Clicks
 * on links, agreements, debit cards and the request button go to the navigator, the link handler
 * or an activity start, and the view model is told about several of them. A fragment found by the
 * view model's title tag supplies the views that are reset on resume and stop.
 */
package util.products

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.activity.GooglePayOverviewActivity
import com.calrinor.nl.mobile.payments.modules.pim.overview.ui.PIMOverviewActivity
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.ActionViewProvider
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDebitCardsActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.models.data.result.AgreementCategory
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ViewLookup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.relevancebanner.BannerFragment
import util.drcbanner.DismissiblePopupFragment
import util.drcbanner.PopupFragment
import util.notification.SdmNotificationBuilder
import util.theme.enableLayoutTransitions
import util.reload.Resource
import util.extensions.doNothing
import util.extensions.launchUrl
import util.extensions.observeAndLaunch
import util.extensions.application
import util.extensions.resetViewsProperties
import util.relevance2.BannerAction
import util.relevance2.BannerViewModel
import util.merge.MergedAdapter

class ProductsOverviewFragment : ContentStateFragment(), View.OnClickListener, AgreementsAdapter.Listener,
    LinkAdapter.OnLinkClickListener {
    /**
     * The hosting activity is the view model's parameter, so requireActivity runs on first access;
     * onCreate is the first place that touches it.
     */
    private val viewModel: ProductsOverviewViewModel by inject { parametersOf(requireActivity()) }
    private val navigator: ProductNavigator by inject()
    /**
     * This injected object is a link handler: onLinkClicked passes URL links to it, and its events
     * LiveData delivers the Resource results observed in observeViewModels.
     */
    private val actionViewModel: AppToWebLinkHandler by inject()
    /**
     * These lazy adapters live as long as the fragment instance, not its view, which is why
     * setupLists clears them before adding a header again.
     */
    private val linksSectionAdapter: MergedAdapter by lazy(::MergedAdapter)
    private val productsSectionAdapter: MergedAdapter by lazy(::MergedAdapter)
    private val linksAdapter: LinkAdapter by lazy { LinkAdapter(this) }
    private val productsAdapter: AgreementsAdapter by lazy { AgreementsAdapter(this) }
    /**
     * Created with the SELF_SERVICE position as its parameter; its state LiveData feeds
     * handleBannerAction.
     */
    private val notificationViewModel: BannerViewModel by viewModel {
        parametersOf(DigitalRelevanceContent.Position.SELF_SERVICE)
    }
    private val sdmViewModel: SdmScreenViewModel by viewModel { parametersOf(SdmScreenCode.SELFSERVICE) }

    private val featureToggle: FeatureToggleChecker by inject()

    /**
     * Set only by addLinksHeader and addProductsHeader; if the matching RecyclerView is missing,
     * the field stays unset and bindHeaders would throw.
     */
    private lateinit var linksHeader: View
    private lateinit var productsHeader: View

    override fun getLayoutId(): Int {
        return R.layout.products_overview_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreated()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments hold the BUNDLE_EXTRA_DOCKING_TAG string put there by newInstance, and
        // they are handed over before the refresh is requested.
        viewModel.restoreState(arguments)
        viewModel.refresh()
        requireView().findViewById<LinearLayout>(R.id.products_overview_layout)
                .enableLayoutTransitions(false)
        // Must run before observeViewModels, because an OnShowProducts state reaches bindHeaders,
        // which reads linksHeader and productsHeader; these lateinit fields are only set here.
        setupLists()
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        // onStart runs here and again each time the fragment stops being hidden, so it can run
        // several times in one lifecycle.
        viewModel.onStart()
        // Resets the views of the fragment found by findSaldoFragment; nothing happens when no
        // such fragment exists.
        updateSaldoHeader()
    }

    override fun onStop() {
        super.onStop()
        // The same reset as in onResume, so those views and this fragment's root view go through
        // resetViewsProperties at both transitions.
        updateSaldoHeader()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the change to visible matters; hiding the fragment triggers nothing beyond the
        // superclass call.
        if (!hidden) viewModel.onStart()
    }

    override fun onLinkClicked(link: Link2) {
        // Native links open at once through the navigator; for URL links the URL is launched only
        // later, when the handler's events post a Resource.Success.
        when (link) {
            is Link2.Native -> navigator.openProductLink(link)
            is Link2.Url -> actionViewModel.openLink(link)
        }
    }

    override fun onAgreementClicked(agreement: Agreement?) {
        // Nothing runs when findSaldoFragment returns null, so no agreement is opened without that
        // fragment; the height and duration arguments go unused here.
        withSaldoFragment { _, _, _ ->
            navigator.openAgreement(requireActivity(), agreement)
            // A null agreement is still passed to openAgreement but never counts as a credit card
            // click.
            if (agreement?.category == AgreementCategory.CREDITCARDS) viewModel.onCreditCardClicked()
            // Passing 0 for both animations turns off the transition for the screen just opened.
            requireActivity().overridePendingTransition(0,0)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(dockingFragmentTag: String): ProductsOverviewFragment {
            return ProductsOverviewFragment().apply {
                arguments = Bundle().apply {
                    putString("BUNDLE_EXTRA_DOCKING_TAG", dockingFragmentTag)
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // setupLists attaches this listener to this button alone, so every other id falls
            // through.
            R.id.request_new_product_button -> { navigator.openDigitalShop(requireActivity()) }
            else -> doNothing()
        }
    }

    private fun setupLists() {
        // Registers the root view with ContentStateFragment before the observer's hideLoading,
        // showError and showPlaceholder calls can run.
        useStateView(R.id.products_overview_root)

        requireView().findViewById<RecyclerView>(R.id.links_recycler_view)?.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            // When the view is recreated, clearing prevents a second header and a second copy of
            // linksAdapter from being appended.
            linksSectionAdapter.clear()
            addLinksHeader()
            recycler.adapter = linksSectionAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.products_recycler_view)?.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            productsSectionAdapter.clear()
            addProductsHeader()
            recycler.adapter = productsSectionAdapter
        }

        // The request button lives in the docking fragment's view and is looked up by this
        // fragment's tag; without a docking fragment or view, the listener and the copy change are
        // skipped.
        findDockingFragment()?.findView(tag, R.layout.request_new_product_button_view)
            ?.findViewById<TextView>(R.id.request_new_product_button)?.also {
            it.setOnClickListener(this)
            // Otherwise the label from the layout stays as it is.
            if (viewModel.isNewCopyEnabled) {
                it.text = getString(R.string.myProducts_button_extraProduct_new)
            }
        }
        setupSdmPlaceholder()
    }

    private fun setupSdmPlaceholder() {
        // When the view model has no ui model, the placeholder is left untouched.
        sdmViewModel.uiModel?.also { sdmModel ->
            SdmNotificationBuilder(sdmModel)
                .setOnClick {
                    sdmViewModel.onMessageOpened()
                }
                .setOnPlaced {
                    sdmViewModel.onMessageShown()
                }.also { sdmBuilder ->
                    sdmBuilder.replacePlaceholder(requireView().findViewById(R.id.self_service_sdm_placeholder))
                }
        }
    }

    private fun addLinksHeader() {
        // The RecyclerView serves as parent only for layout params; attachToRoot is false because
        // MergedAdapter places the view itself.
        linksHeader = layoutInflater.inflate(R.layout.products_overview_header_layout,
                requireView().findViewById<RecyclerView>(R.id.links_recycler_view), false)
        linksSectionAdapter.addViews(linksHeader)
        linksSectionAdapter.addAdapter(linksAdapter)
    }

    private fun addProductsHeader() {
        productsHeader = layoutInflater.inflate(R.layout.products_overview_header_layout,
                requireView().findViewById<RecyclerView>(R.id.products_recycler_view), false)
        productsSectionAdapter.addViews(productsHeader)
        productsSectionAdapter.addAdapter(productsAdapter)
    }

    private fun bindHeaders(state: ProductsOverviewUiModel, isLinksAvailable: Boolean) {
        // Example: links [a, b] set both header labels and fill linksAdapter; null or empty links
        // remove the links adapter and both headers, leaving only the agreements.
        if (isLinksAvailable) {
            linksHeader.findViewById<TextView>(R.id.header_label)
                    .text = getString(state.linksHeaderResId)
            productsHeader.findViewById<TextView>(R.id.header_label)
                    .text = getString(state.productsHeaderResId)
            linksAdapter.setLinks(state.links)
        } else {
            linksSectionAdapter.also {
                it.removeAdapter(linksAdapter)
                it.removeView(linksHeader)
            }
            productsSectionAdapter.removeView(productsHeader)
        }
    }

    private fun bindState(state: ProductsOverviewUiModel) {
        // isNullOrEmpty treats a null links list like an empty one.
        bindHeaders(state, !state.links.isNullOrEmpty())
        productsAdapter.setAgreements(state.products, state.isGooglePayEnabled)
    }

    private fun observeViewModels() {
        // Tied to viewLifecycleOwner, so each observer ends with the view and is registered again
        // on the next onViewCreated.
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is SelfServiceState.OnShowProducts -> {
                    hideLoading()
                    bindState(it.productsUIModel)
                }
                is SelfServiceState.OnShowError -> {
                    showError(ErrorData(requireActivity(), it.exception))
                }
                is SelfServiceState.Loading -> {
                    showPlaceholder()
                }
            }
        })

        actionViewModel.events.also { urlResult ->
            urlResult.observe(viewLifecycleOwner, Observer<Resource<String>> {
                // Null values and any non-Success Resource are ignored; only Success carries the
                // URL string.
                if (it != null) {
                    when (it) {
                        is Resource.Success -> launchUrl(it.data)
                        else -> urlResult.doNothing()
                    }
                }
            })
        }

        navigator.navigationEvents.observeAndLaunch(this)

        notificationViewModel.state.observe(viewLifecycleOwner, Observer {
            handleBannerAction(it)
        })
    }

    private fun handleBannerAction(it: BannerAction) {
        when (it) {
            is BannerAction.ShowBanner -> showBanner(it.banner)
            is BannerAction.ShowPopup -> showRelevanceDialog(it.popup)
            else -> doNothing()
        }
    }

    private fun showBanner(banner: DigitalRelevanceContent.Banner) {
        // Added through childFragmentManager into the banner container, so the banner belongs to
        // this fragment.
        BannerFragment.show(childFragmentManager, R.id.container_banner_self_service, banner)
    }

    private fun showRelevanceDialog(popup: DigitalRelevanceContent.Popup) {
        // isDismissible picks the popup class, and both popup classes are shown on the parent
        // fragment manager, not the child one.
        if (popup.isDismissible) {
            DismissiblePopupFragment.show(requireFragmentManager(), popup)
        } else {
            PopupFragment.show(requireFragmentManager(), popup)
        }
    }

    private fun findSaldoFragment(): ActionViewProvider? {
        return try {
            // as? turns a fragment of another type into null, and a missing tag also gives null.
            requireFragmentManager().findFragmentByTag(viewModel.title) as? ActionViewProvider
        } catch (e: TypeCastException) {
            null
        }
    }

    private fun findDockingFragment(): ViewLookup? {
        return try {
            // Uses the same tag as findSaldoFragment, so one fragment can serve as both
            // ActionViewProvider and ViewLookup.
            requireFragmentManager().findFragmentByTag(viewModel.title) as? ViewLookup
        } catch (e: TypeCastException) {
            null
        }
    }

    private fun withSaldoFragment(action: (ActionViewProvider, height: Int, duration: Long) -> Unit) {
        findSaldoFragment()?.also {
            // The header height is read at call time and is 0 if that view has not been laid out
            // yet; the duration is fixed at 200.
            action(it, it.headerView.height, 200)
        }
    }

    private fun updateSaldoHeader() {
        findSaldoFragment()?.also {
            resetViewsProperties(it.headerView, it.footerView, it.contentView, it.buttonView, view)
        }
    }

    override fun onDebitCardClicked() {
        openDebitCardSettings()
        viewModel.onDebitCardClicked()
    }

    private fun openDebitCardSettings() {
        // The toggle picks one of two debit card screens, and both intents are built with the
        // application context.
        if (featureToggle.isPim()) {
            startActivity(PIMOverviewActivity.getStartIntent(application()))
        } else {
            startActivity(SettingsDebitCardsActivity.createIntent(application()))
        }
    }

    override fun onGooglePayClicked() {
        // The view model is notified before the activity starts, the reverse of the order in
        // onDebitCardClicked.
        viewModel.onGooglePayClicked()
        startActivity(GooglePayOverviewActivity.createIntent(requireContext()))
    }
}

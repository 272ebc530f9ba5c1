/*
 * Shared base screen for the contact list. It turns the contact view model's view states into a
 * loading view, an error view with retry, or a list inflated once into a stub, as either a simple
 * list or a tabbed list. It turns the view model's call actions into a confirmation dialog, a
 * bottom sheet or a menu screen. List rows report clicks through the listener interfaces this
 * class implements, which forward them to the presenter, and the presenter answers with the call
 * actions observed here. Action observing starts in onViewCreated, but view-state observing starts
 * only when a subclass calls observeDialogEvents.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.list.screen

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet.MoccaBottomSheetFragment
import com.calrinor.nl.mobile.payments.modules.mocca.list.widget.MoccaListCallbacks
import com.calrinor.nl.mobile.payments.modules.mocca.list.widget.MoccaSimpleRecyclerView
import com.calrinor.nl.mobile.payments.modules.mocca.list.widget.MoccaTabbedListView
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import kotlin.LazyThreadSafetyMode
import util.moccamodel.MoccaContactInfoUiModel
import util.moccamodel.MoccaRetailContactInfoUiModel
import util.moccamodel.MoccaDirectCallUiModel
import util.moccamodel.MoccaPocDirectCallUiModel
import util.contact.CallAction
import util.contact.ContactAvailability
import util.contact.ContactViewModel
import util.contact.MoccaNavigator
import util.extensions.doNothing
import util.extensions.observe
import util.state2.ImageSpec
import util.state2.UiText
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Implements the list, menu, point-of-contact and disturbance callbacks so the inflated list
 * widgets can take this fragment as their listener; it also receives the call dialog's button
 * results.
 */
abstract class MoccaBaseFragment : BaseFragment(),
    MoccaListCallbacks.ItemClickListener,
    MoccaListCallbacks.MenuClickListener,
    MoccaListCallbacks.PointOfContactClickListener,
    MoccaListCallbacks.ShortDisturbanceExpandListener,
    ButtonDialogFragment.DialogCallback {

    // View model resolved from the dependency container for this fragment
    protected val presenter: ContactViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ContactViewModel::class, null, null)
    }

    // Navigator resolved from the root scope of the dependency container
    private val callHelper: MoccaNavigator by lazy(LazyThreadSafetyMode.NONE) {
        get<MoccaNavigator>()
    }

    // Tab listener added by the latest tabbed list state
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * The call-action observer is registered before the IVR key is forwarded, so it already exists
     * when the presenter handles a preselected key.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        handleIvrKey()
    }

    private fun handleIvrKey() {
        // Missing arguments, a missing key or a blank string leave the presenter untouched; only a
        // non-blank key is passed to onIvrIdSelected.
        val key = arguments?.getString("IVR_KEY")
        if (!key.isNullOrBlank()) {
            presenter.onIvrIdSelected(key)
        }
    }

    override fun onShortDisturbanceExpand() {
        presenter.onShortDisturbanceExpanded()
    }

    override fun onMenuClick(ivrMenu: IvrData.IvrMenu) {
        presenter.onIvrMenuSelected(ivrMenu)
    }

    override fun onItemClick(ivrPhone: IvrData.IvrPhone) {
        presenter.onIvrPhoneSelected(ivrPhone)
    }

    override fun onPointOfContactClick(ivrPointOfContact: IvrData.IvrPointOfContact) {
        presenter.onPointOfContactSelected(resources, ivrPointOfContact.pointOfContactUiModel)
    }

    /**
     * Subclasses must call this to get any list, loading or error view, because onViewCreated here
     * does not. Each ContactAvailability state picks one of the show methods below.
     */
    protected fun observeDialogEvents() {
        observe(presenter.getViewState()) {
            when (it) {
                is ContactAvailability.Unavailable -> showLoading()
                is ContactAvailability.RetailAvailable -> showTabbedList(it.moccaRetailContactInfo)
                is ContactAvailability.NonRetailAvailable -> showSimpleList(it.moccaContactInfo)
                is ContactAvailability.Loading -> showError()
            }
        }
    }

    private fun observeEvents() {
        observe(presenter.getEvents()) {
            when (it) {
                is CallAction.InitiateDirectCall -> {
                    // Both call kinds store their model under the same ARG_DIRECT_CALL key, so
                    // only the request code tells onButtonClicked which model type to read back.
                    showCallDialog(
                        PRIVATE_DIALOG_CALL_REQUEST_CODE,
                        it.directCallUiModel.alertText,
                        Bundle().apply { putParcelable(ARG_DIRECT_CALL, it.directCallUiModel) }
                    )
                }
                is CallAction.InitiateMoccaCall -> showBottomSheet(it.ivrId)
                is CallAction.InitiatePocDirectCall -> {
                    showCallDialog(
                        PRIVATE_DIALOG_POC_CALL_REQUEST_CODE,
                        it.pocDirectCallUiModel.alertText,
                        Bundle().apply { putParcelable(ARG_DIRECT_CALL, it.pocDirectCallUiModel) }
                    )
                }
                is CallAction.InitiateMoccaMenu -> callHelper.openIvrMenu(requireActivity(), it.ivrMenu)
            }
        }
    }

    private fun showBottomSheet(ivrId: String) {
        // Shown on the activity's fragment manager with an empty tag rather than on this
        // fragment's child manager.
        MoccaBottomSheetFragment.newInstanceWithIvrId(ivrId).show(requireActivity().supportFragmentManager, "")
    }

    private fun showLoading() {
        // Scrolling is switched off first so the collapsing toolbar stays fixed while no list is
        // shown.
        collapseToolbar()
        requireView().findViewById<EmeraldContentStateLayout>(ViewIds.contentStateLayout).showLoading()
    }

    private fun showError() {
        collapseToolbar()
        // The retry button asks the presenter to refresh, and the outcome comes back through the
        // view-state observer.
        requireView().findViewById<EmeraldContentStateLayout>(ViewIds.contentStateLayout).showError(
            image = ImageSpec.DrawableResource(com.calrinor.nl.mobile.payments.R.drawable.registration_view_alertmessage),
            title = UiText.StringResourceText(R.string.help_error_title),
            subtitle = UiText.StringResourceText(R.string.help_error_text),
            retryButtonText = UiText.StringResourceText(R.string.help_error_button),
            onRetry = { presenter.refresh() },
        )
    }

    private fun showCallDialog(requestCode: Int, message: String, dialogData: Bundle) {
        // The bundle set as the dialog's arguments is the one onButtonClicked reads the call model
        // from, and this fragment is both host and callback.
        MessageBoxBuilder()
            .setMessage(message)
            .setTitle(R.string.core_dialog_callTitle)
            .setButtons(DialogButtonType.CALL_CANCEL)
            .setCancelable(true)
            .setArguments(dialogData)
            .show(this, requestCode, this)
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton, data: Bundle?) {
        // Any button other than CALL places no call.
        if (button == DialogButton.CALL) {
            when (requestCode) {
                // Request code 101 reads a direct-call model, and every other code goes to the
                // point-of-contact branch; the only other code shown here is 102. A missing model
                // throws IllegalArgumentException with the given message.
                PRIVATE_DIALOG_CALL_REQUEST_CODE -> requireNotNull<MoccaDirectCallUiModel>(data?.getParcelable(ARG_DIRECT_CALL)) {
                    "directCallUiModel should not be null"
                }.let { callHelper.openDirectCall(requireActivity(), it) }
                else -> requireNotNull<MoccaPocDirectCallUiModel>(data?.getParcelable(ARG_DIRECT_CALL)) {
                    "directPocCallUiModel should not be null"
                }.let { callHelper.openPocDirectCall(requireActivity(), it) }
            }
        }
    }

    /**
     * Dismissing the dialog needs no action, since nothing is stored between showing it and
     * getting its result.
     */
    override fun onCancelled(requestCode: Int) {}

    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

    /**
     * Turns on scroll, exit-until-collapsed and snap, so the toolbar collapses as the list scrolls
     * and settles fully open or closed. The params are assigned back so the view picks up the new
     * flags. The result is null when no collapsing toolbar is found and Unit otherwise.
     */
    protected fun expandToolbar(): Unit? {
        val toolbarContainer = requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbarLayout)
        return toolbarContainer?.run {
            (layoutParams as AppBarLayout.LayoutParams).apply {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }.also { layoutParams = it }
            Unit
        }
    }

    /**
     * Flags of 0 pin the toolbar in place. The cast throws if the toolbar's parent params are not
     * AppBarLayout params.
     */
    private fun collapseToolbar() {
        val toolbarContainer = requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbarLayout)
        toolbarContainer?.run {
            (layoutParams as AppBarLayout.LayoutParams).apply {
                scrollFlags = 0
            }.also { layoutParams = it }
        }
    }

    private fun showSimpleList(contactInfo: MoccaContactInfoUiModel) {
        // A ViewStub is removed from the hierarchy on its first inflate, after which this lookup
        // returns null. So the list layout is inflated once, and later states only rebind its
        // contents.
        if (requireView().findViewById<ViewStub>(ViewIds.moccaListViewStub) != null) {
            requireView().findViewById<ViewStub>(ViewIds.moccaListViewStub)
                .apply { layoutResource = R.layout.mocca_simple_list_layout }
                .inflate()
        }

        val recycler = requireView().findViewById<MoccaSimpleRecyclerView>(ViewIds.moccaSimpleRecyclerView)
        // This fragment becomes the listener before the items are bound, so row clicks reach
        // onItemClick and onPointOfContactClick.
        recycler.onMoccaItemClickListener = this
        recycler.onPointOfContactClickListener = this
        recycler.setItems(contactInfo.ivrList)
        // Toolbar scrolling comes back on and the content layout switches to success only after
        // the list has its items.
        expandToolbar()
        requireView().findViewById<EmeraldContentStateLayout>(ViewIds.contentStateLayout).showSuccess()
    }

    private fun showTabbedList(contactInfo: MoccaRetailContactInfoUiModel) {
        if (requireView().findViewById<ViewStub>(ViewIds.moccaListViewStub) != null) {
            requireView().findViewById<ViewStub>(ViewIds.moccaListViewStub)
                .apply { layoutResource = R.layout.mocca_tabbed_list_layout }
                .inflate()
        }

        requireView().findViewById<TabLayout>(ViewIds.moccaTabLayout)
            .setupWithViewPager(requireView().findViewById<MoccaTabbedListView>(ViewIds.moccaTabbedListView))
        // Removing the listener from the previous tabbed state first keeps only the latest one
        // from this method, so repeated states don't call onMenuResult several times per tab
        // change.
        tabSelectedListener?.let { requireView().findViewById<TabLayout>(ViewIds.moccaTabLayout).removeOnTabSelectedListener(it) }
        requireView().findViewById<TabLayout>(ViewIds.moccaTabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position, 0 for the first tab, goes to the presenter as the menu result.
                presenter.onMenuResult(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                doNothing()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                doNothing()
            }
        }.also { tabSelectedListener = it })

        // This fragment fills all three listener parameters of the tabbed view.
        requireView().findViewById<MoccaTabbedListView>(ViewIds.moccaTabbedListView).setTabs(
            contactInfo.retailIvrs,
            contactInfo.businessIvrs,
            this,
            this,
            this,
        )
        expandToolbar()
        requireView().findViewById<EmeraldContentStateLayout>(ViewIds.contentStateLayout).showSuccess()
    }

    companion object {
        /**
         * These codes tell the two call dialogs apart in onButtonClicked; 102 is handled by its
         * else branch.
         */
        private const val PRIVATE_DIALOG_CALL_REQUEST_CODE = 101
        private const val PRIVATE_DIALOG_POC_CALL_REQUEST_CODE = 102
        /**
         * The bundle key shared by both call models.
         */
        private const val ARG_DIRECT_CALL = "directCallUiModel"
    }
}

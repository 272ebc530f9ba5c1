/*
 * Shows the items of one IVR menu in a list under a collapsing toolbar. The menu is stored
 * serialized in the arguments built by createArguments. It is read lazily and fills the toolbar
 * title and the list when the view is created. The fragment acts as the list's listener for item,
 * menu and point-of-contact clicks. Toolbar navigation goes to the activity's back handling, and
 * each resume calls presenter.onChatClicked.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.list.screen

import android.os.Bundle
import android.view.View
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.modules.mocca.list.widget.MoccaSimpleRecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar

class SubMenuFragment : MoccaBaseFragment() {

    companion object {

        private const val ARGS_IVR_MENU = "ivrMenu"

        /**
         * args should come from createArguments. If the menu is missing, the non-null cast in
         * ivrMenu throws the first time the view is built.
         */
        fun newInstance(args: Bundle?): SubMenuFragment = SubMenuFragment().also { fragment ->
            fragment.arguments = args
        }

        /**
         * Stored as Serializable, so IvrData.IvrMenu and the items it holds must stay serializable
         * to survive saved state.
         */
        fun createArguments(ivrMenu: IvrData.IvrMenu): Bundle {
            return Bundle().also { bundle ->
                bundle.putSerializable(ARGS_IVR_MENU, ivrMenu)
            }
        }
    }

    /**
     * Read once, on first access during onViewCreated, so arguments must be set before the view is
     * created.
     */
    private val ivrMenu by lazy {
        arguments?.getSerializable(ARGS_IVR_MENU) as IvrData.IvrMenu
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the created view, because every lookup in handleIvrKey goes through requireView.
        handleIvrKey()
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun handleIvrKey() {
        val collapsingToolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        collapsingToolbarLayout.title = resources.getString(ivrMenu.titleResId)
        // The fragment registers itself for all three click kinds before the items are set.
        requireView().findViewById<MoccaSimpleRecyclerView>(R.id.mocca_list).onMoccaItemClickListener = this
        requireView().findViewById<MoccaSimpleRecyclerView>(R.id.mocca_list).onMoccaMenuClickListener = this
        requireView().findViewById<MoccaSimpleRecyclerView>(R.id.mocca_list).onPointOfContactClickListener = this
        // Items are set after the listeners, so rows created from this list already report clicks
        // to the fragment.
        requireView().findViewById<MoccaSimpleRecyclerView>(R.id.mocca_list).setItems(ivrMenu.items)

        expandToolbar()
    }

    override fun onResumed() {
        presenter.onChatClicked()
    }

    override fun getLayoutId(): Int {
        return R.layout.mocca_list_fragment_sub_menu
    }
}

/*
 * Shows a list of building fund declarations passed in through the fragment arguments. newInstance
 * stores the list in the arguments bundle. The view model is created lazily through Koin under a
 * named qualifier and is given that list, read back by getDeclarations. setupViews then hands the
 * view model's list to a view-type adapter that draws each entry as a claim row. Views are bound
 * by id, so they can only be used after onCreateView has inflated the layout.
 */
package util.buildingfund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import util.adapter.ViewTypeAdapter
import util.buildingfund2.BuildingFundDeclaration
import util.mortgage.BuildingFundClaimView
import util.viewbinding.bindView
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Fragment to show the Declarations list for the Building Fund
 */
class DeclarationsListFragment : Fragment() {

    private val toolbar: HeaderBarDetailedComponent by bindView(R.id.declarations_toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.declarations_recycler_view)
    private val contentStateView: ContentStateView by bindView(R.id.declarations_content_state)

    /**
     * First accessed in setupViews, which runs after the arguments are set. If the list is
     * missing, getDeclarations throws at that point.
     */
    private val viewModel: DeclarationsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(DeclarationsViewModel::class, named("NAME_BUILDING_FUND_DECLARATIONS_VIEW_MODEL")) {
            parametersOf(getDeclarations())
        }
    }
    /**
     * Built when the fragment is constructed and kept for its whole lifetime, so it outlives view
     * recreation; each new RecyclerView is attached to it in setupViews.
     */
    private val adapter: ViewTypeAdapter =
        ViewTypeAdapter().apply {
            // Registers the declaration row type (view type 0) with its creator and binder
            ViewTypeBuilder(BuildingFundDeclaration::class.java, 0)
                .viewFactory {
                    // Each row fills the list width and takes the height of its content.
                    BuildingFundClaimView(it.context)
                        .apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
                }
                .binder { widget: BuildingFundClaimView, data: BuildingFundDeclaration ->
                    widget.bind(data)
                }
                .register()
        }

    companion object {
        const val EXTRA_PARAM_DECLARATIONS_DATA = "EXTRA_PARAM_DECLARATIONS_DATA"

        fun newInstance(
            declarationList: List<BuildingFundDeclaration>
        ): DeclarationsListFragment = DeclarationsListFragment().also {
            // ArrayList(declarationList) copies the caller's list, and getDeclarations reads it
            // back under the same key.
            it.arguments = bundleOf(
                    EXTRA_PARAM_DECLARATIONS_DATA to ArrayList(declarationList)
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_building_fund_declarations_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        // The left header button triggers the activity's back navigation.
        toolbar.setDefaultCallbacks(
            onLeftButtonClicked = { requireActivity().onBackPressed() }
        )
        recyclerView.adapter = adapter
        // The rows come from the view model's list rather than straight from the arguments.
        showDeclarations(viewModel.declarations)
    }

    private fun showDeclarations(list: List<BuildingFundDeclaration>) {
        contentStateView.reset()
        adapter.setItems(list)
        // A full refresh with no diffing, so every row is rebound.
        adapter.notifyDataSetChanged()
    }

    /**
     * If the arguments or the key are absent, this throws IllegalArgumentException, which surfaces
     * on the first viewModel access.
     */
    private fun getDeclarations(): List<BuildingFundDeclaration> =
        arguments?.getParcelableArrayList(EXTRA_PARAM_DECLARATIONS_DATA) ?: throw IllegalArgumentException("Declarations data must be provided")
}

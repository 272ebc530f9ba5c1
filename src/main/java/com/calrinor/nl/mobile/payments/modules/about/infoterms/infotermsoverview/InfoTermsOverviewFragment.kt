/*
 * Lists the info and terms entries and opens the details screen for the one that is tapped.
 * onCreate builds the view model from the ItemStoreView obtained through Koin. onViewCreated then
 * wires the adapter, click handling and the observer, so the view model exists before the list is
 * set up. Each list the view model publishes replaces all of the adapter's items.
 */
package com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsoverview

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsdetails.InfoTermsDetailsActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import org.koin.android.ext.android.get
import util.extensions.observeNotNull
import util.extensions.application
import util.itemcache.ItemStoreView
import util.viewbinding.bindView

/**
 * A fragment containing an overview of the list of available info, terms and conditions.
 */
internal class InfoTermsOverviewFragment : BaseFragment() {

    private val recyclerView by bindView<RecyclerView>(R.id.info_terms_and_conditions_overview_recycler_view)

    private lateinit var viewModel: InfoTermsOverviewViewModel
    private lateinit var recyclerAdapter: InfoTermsOverviewAdapter

    companion object {
        @JvmStatic
        fun newInstance(arguments: Bundle?) = InfoTermsOverviewFragment().apply { this.arguments = arguments }
    }

    override fun getLayoutId() = R.layout.info_terms_and_conditions_overview_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val koin = get<ItemStoreView>()
        // The view model is created here because setupRecyclerView reads it. If the order were
        // reversed, the lateinit access would throw.
        viewModel = InfoTermsOverviewViewModelImpl(koin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        recyclerAdapter = InfoTermsOverviewAdapter()
        val linearLayoutManager = LinearLayoutManager(requireContext())
        recyclerView.apply {
            adapter = recyclerAdapter
            layoutManager = linearLayoutManager
        }

        // Clicks on anything other than an overview item are ignored. The details intent is built
        // from the application context and the wrapped entry.
        recyclerAdapter.setItemClickListener { _, _, item ->
            if (item is InfoTermsAndConditionsOverviewItem) {
                val intent = InfoTermsDetailsActivity.getStartIntent(application(), item.item, null)
                startActivity(intent)
            }
        }

        // The first this is the fragment, acting as lifecycle owner. Inside the lambda, this is
        // the list that was emitted.
        viewModel.items.observeNotNull(this) {
            recyclerAdapter.updateItems(this)
        }
    }
}

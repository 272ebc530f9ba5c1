/*
 * Shows the FAQ list and switches a content-state layout between loading, success and error as the
 * view model's faqs LiveData emits. On view creation it subscribes first, wires the adapter's
 * expand listener and the list, shows the header bar for the session state, and only then asks the
 * view model to fetch. A fetch posts Loading and later the use case outcome, which drives the same
 * observer. On success the view model groups the FAQs into sections for the adapter. Row taps
 * toggle expansion, and the adapter reports expansions back through onExpand so the list can
 * scroll.
 */
package com.calrinor.nl.mobile.payments.modules.help.prelogin

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import util.faq.Faq
import util.reload.Resource
import util.state2.ImageSpec
import util.state2.UiText
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FaqFragment : BaseFragment(), AdapterView.OnItemClickListener, FaqAdapter.ExpandListener {

    companion object {
        fun newInstance(bundle: Bundle?): FaqFragment {
            val fragment = FaqFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be first read on the main thread.
     * Koin resolves FaqViewModel for this fragment with no qualifier and no parameters.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(FaqViewModel::class, null, null)
    }

    private val adapter by lazy { FaqAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.info_faq_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        // Registered before the list gets its adapter, so expansions from the first tap reach
        // onExpand.
        adapter.setExpandListener(this)
        setupViews()
        viewModel.fetchFaq()
    }

    override fun onResumed() {
        viewModel.trackScreen()
    }

    private fun setupViews() {
        requireView().findViewById<ListView>(ViewIds.info_faq_list)?.apply {
            setOnItemClickListener(this@FaqFragment)
            adapter = this@FaqFragment.adapter
        }

        // Show the header bar that matches the session state
        val isLoggedIn = viewModel.isLoggedIn()
        if (isLoggedIn) {
            requireView().findViewById<FlowHeaderBarView>(ViewIds.info_faq_header_bar).apply {
                visibility = View.VISIBLE
            }
        } else if (!isLoggedIn) {
            requireView().findViewById<HeaderBarDetailed>(ViewIds.info_faq_header_bar_no_session).apply {
                visibility = View.VISIBLE
            }
        }
    }

    private fun observeState() {
        // Bound to viewLifecycleOwner so the observer goes away with the view. LiveData replays
        // its latest value, so a recreated view first shows the last result, then fetchFaq
        // replaces it with Loading.
        viewModel.faqs.observe(viewLifecycleOwner, { result ->
            when (result) {
                is Resource.Loading -> {
                    requireView().findViewById<EmeraldContentStateLayout>(ViewIds.info_faq_content_state).apply { showLoading() }
                }
                is Resource.Success -> {
                    requireView().findViewById<EmeraldContentStateLayout>(ViewIds.info_faq_content_state).apply { showSuccess() }
                    // data can be null; showFaqs then leaves the adapter untouched and the layout
                    // still shows success.
                    showFaqs(result.data)
                }
                is Resource.Error -> {
                    requireView().findViewById<EmeraldContentStateLayout>(ViewIds.info_faq_content_state).apply {
                        // Retry reruns fetchFaq, which emits Loading and then a new result through
                        // this same observer.
                        showError(
                            title = UiText.StringResourceText(R.string.help_error_title),
                            subtitle = UiText.StringResourceText(R.string.help_error_text),
                            retryButtonText = UiText.StringResourceText(R.string.help_error_button),
                            image = ImageSpec.DrawableResource(com.calrinor.nl.mobile.payments.R.drawable.registration_view_alertmessage),
                            onRetry = { viewModel.fetchFaq() }
                        )
                    }
                }
            }
        })
    }

    private fun showFaqs(list: List<Faq>?) {
        list?.let {
            // Counts raw FAQ items, not sections; e.g. five FAQs split into two sections give 5.
            adapter.maxCount = list.count()
            adapter.setSections(viewModel.mapToSections(list))
            adapter.notifyDataSetChanged()
        }
    }

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // ListView positions include header views but adapter indices do not; with one header, a
        // tap at position 3 toggles adapter item 2.
        this.adapter.toggleExpanded(position - requireView().findViewById<ListView>(ViewIds.info_faq_list).headerViewsCount)
    }

    override fun onExpand(position: Int) {
        val listView = requireView().findViewById<ListView>(ViewIds.info_faq_list)
        // Only scrolls when the expanded row is the last visible one, so its content, which opens
        // below the row, is brought into view.
        if (position == listView.lastVisiblePosition) {
            listView.smoothScrollToPosition(position)
        }
    }

    override fun getThemeResId(): Int {
        return R.style.Theme_Emerald_DayNight
    }
}

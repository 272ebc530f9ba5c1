/*
 * Shows one FAQ category, read from the "faqCategory" parcelable argument, as a back-arrow header
 * and a tappable list of its questions. The category is set in onCreate, so it is ready before
 * onViewCreated uses it for the title, the list contents and a tracking call. Tapping a question
 * sends a tracking call and then opens that question's answer screen. The header arrow and
 * isActive both finish the hosting activity.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.category

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.help.postlogin.answer.HelpAnswerActivity
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.FaqRecyclerView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import org.koin.android.ext.android.inject
import util.faq.Faq
import util.faq.FaqDataModel.FaqCategory
import util.faq2.FaqTracker

class HelpCategoryOverviewFragment : BaseFragment(), FaqRecyclerView.OnFaqClickListener {
    private lateinit var category: FaqCategory

    private val viewModel: FaqTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if newInstance got a null bundle, and the !! throws if the
        // bundle has no FaqCategory under this key.
        category = requireArguments().getParcelable<FaqCategory>("faqCategory")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupHeader(category.title)
        requireView().findViewById<FaqRecyclerView>(ViewIds.help_category_faq_list).setFaqs(category.faqs)

        // The tracker is called each time the view is created, not only on the first creation of
        // the fragment.
        viewModel.trackHelpTopicTapped(category)

        // Rows read this listener when tapped, not when bound, so setting it after setFaqs still
        // covers every row.
        requireView().findViewById<FaqRecyclerView>(ViewIds.help_category_faq_list).onFaqClickListener = this
    }



    override fun onFaqClicked(faq: Faq) {
        // The tracking call runs before the answer activity is started.
        viewModel.trackFaqRated(faq)
        (requireContext()).let {
            startActivity(HelpAnswerActivity.createIntent(it, faq))
        }
    }

    private fun setupHeader(title: String) {
        requireView().findViewById<ImageView>(ViewIds.header_bar_master_image_left).apply {
            visibility = View.VISIBLE
            setOnClickListener { navigateBack() }
        }
        // The same header view is looked up three times; the image and the accessibility label
        // make it a back button.
        requireView().findViewById<ImageView>(ViewIds.header_bar_master_image_left).setImageResource(com.calrinor.nl.mobile.payments.R.drawable.core_icon_arrowleftwhite)
        requireView().findViewById<ImageView>(ViewIds.header_bar_master_image_left).contentDescription = getString(R.string.core_button_back)
    }

    /**
     * Always finishes the activity and reports true, so this screen handles the request itself.
     */
    override fun isActive(): Boolean {
        navigateBack()
        return true
    }

    private fun navigateBack() = requireActivity().finish()

    override fun getLayoutId(): Int = R.layout.help_category_overview_fragment

    companion object {
        /**
         * The bundle must carry the category under "faqCategory" for onCreate to read it.
         */
        fun newInstance(bundle: Bundle?): HelpCategoryOverviewFragment = HelpCategoryOverviewFragment().apply {
            arguments = bundle
        }
    }
}

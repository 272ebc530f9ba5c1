/*
 * Fragment that displays the digital shop categories. When the view is created, it registers the
 * state view, sets up the list and welcome text, starts observing the view model and asks it to
 * load. Success fills the adapter and fades the views in, errors show the error state, and loading
 * shows a placeholder. Retry calls load again, and a card tap tracks analytics and then opens the
 * products screen for that category.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.categories

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.digitalshop.products.DigitalShopProductsActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import util.extensions.animateViewSequential
import util.extensions.getFadeInAnimator
import util.extensions.application
import util.reload.Resource

class DigitalShopCategoriesFragment : ContentStateFragment(), CategoryAdapter.OnCategoryClickListener{

    /**
     * Passes this fragment's activity to the Koin definition that builds the view model.
     */
    private val viewModel: CategoriesViewModel by inject {
        parametersOf(requireActivity())
    }
    /**
     * Created lazily with this fragment as the click listener.
     */
    private val adapter : CategoryAdapter by lazy { CategoryAdapter(this) }

    companion object {
        fun newInstance(args: Bundle?) = DigitalShopCategoriesFragment().apply { arguments = args }
        fun getArgsOrDefault(args: Bundle?): Bundle = args ?: Bundle()
    }

    override fun getLayoutId(): Int {
        return R.layout.digital_shop_categories_fragment
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state view must be registered before the observer can call showContent, showError or
        // showPlaceholder. setupViews attaches the adapter before the first result arrives.
        useStateView(R.id.ds_categories_content_state_view)
        setupViews()
        // Despite its name, onMessageHidden starts observing the categories state.
        onMessageHidden()
        loadCategories()
    }

    override fun onRetry() {
        super.onRetry()
        // Loading runs again only if the last published value was an error, because of the guard
        // in the view model.
        loadCategories()
    }

    override fun onCategoryClick(category: DigitalShopCategoryItemData) {
        trackCategory(category.analyticsKey)

        // The products screen is started with the application context and the tapped category.
        startActivity(DigitalShopProductsActivity.getStartIntent(application(), category))
    }

    /** Views */
    private fun setupViews(){
        view?.findViewById<TextView>(R.id.ds_categories_welcome_message)?.apply {
            // The format string gets the bold first name from the view model.
            text = viewModel.formatWelcomeMessage(resources.getString(R.string.digitalshop_label_welcomeMessage_format))
        }

        view?.findViewById<RecyclerView>(R.id.ds_categories_list)?.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@DigitalShopCategoriesFragment.adapter
        }
    }

    private fun showViews() {
        view?.findViewById<RecyclerView>(R.id.ds_categories_list)?.apply {
            visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.ds_categories_welcome_message)?.apply {
            visibility = View.VISIBLE
            // Fades in the welcome message after it is made visible.
            val fadeInAnimation = getFadeInAnimator(500)
            animateViewSequential(fadeInAnimation)
        }
    }

    private fun onMessageHidden() {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed and
        // is added again on the next onViewCreated.
        viewModel.categories.observe(viewLifecycleOwner, Observer { categories ->
            when (categories) {
                is Resource.Success -> {
                    adapter.setCategories(categories.data)
                    showViews()
                    showContent()
                }
                is Resource.Error -> showError(ErrorData(requireActivity(), categories.exception))
                is Resource.Loading -> {
                    // The placeholder is shown only while the loading resource reports isLoading.
                    if (categories.isLoading) {
                        showPlaceholder()
                    }
                }
            }
        })
    }

    private fun loadCategories() {
        viewModel.loadCategories()
    }


    /** Analytics */
    override fun onResumed() {
        // The screen view event is tracked on every resume.
        viewModel.buildScreenAnalytics().run{
            trackEvent(this)
        }
    }

    private fun trackCategory(analyticsKey: String){

        // The category's analytics key is appended to the category action key before the event is
        // tracked.
        viewModel.buildCategoryAnalytics(analyticsKey).run {
            trackEvent(this)
        }
    }
}

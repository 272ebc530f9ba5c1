package com.calrinor.nl.mobile.payments.modules.digitalshop.products

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.digitalshop.categories.DigitalShopCategoryItemData
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.extensions.openUrlSafely
import util.extensions.animateViewSequential
import util.extensions.getFadeInAnimator
import util.reload.Resource

/**
 * Displays products for the selected [DigitalShopCategoryItemData].
 */
class ProductsFragment : ContentStateFragment(), ProductCardAdapter.ProductCardListener {

    /**
     * Koin builds the view model with this fragment's activity as its parameter.
     */
    private val viewModel: ProductListViewModelContract by inject { parametersOf(requireActivity()) }

    /**
     * Lazy, so one adapter lives as long as the fragment. setupViews attaches it to each newly
     * created RecyclerView.
     */
    private val productAdapter by lazy { ProductCardAdapter(this) }

    /**
     * Provides the layout of this fragment.
     */
    override fun getLayoutId() = R.layout.digital_shop_products_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The selected category is restored from the arguments before any view exists, so the
        // header title and the load can read it.
        viewModel.restoreState(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. The content state view must be set before showPlaceholder or showError can
        // be used. The adapter must be attached before products arrive. The observer must be
        // registered before loading starts, so no emission is missed.
        useStateView(R.id.ds_products_content_state_view)
        setupViews()
        onMessageHidden()
        loadProducts()
    }

    override fun loadContent() {
        super.loadContent()
        loadProducts()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    /**
     * Called when clicked on action button in product card.
     */
    override fun onActionButtonClick(product: DigitalShopProductItemData) {
        // This sends the analytics from getProductItemActionAnalytics.
        trackInformation(product.analyticsKey)
        val url = product.actionButtonUrl
        // SSO links are first resolved through the view model. Other links open directly.
        if (product.actionButtonWithSso) {
            openUrl(url)
        } else {
            requireActivity().openUrlSafely(url)
        }
    }

    /**
     * Called when clicked on information button in product card.
     */
    override fun onInformationButtonClick(product: DigitalShopProductItemData) {
        // This sends the analytics from getProductItemInfoAnalytics.
        trackAction(product.analyticsKey)
        val url = product.informationButtonUrl
        if (product.informationButtonWithSso) {
            openUrl(url)
        } else {
            requireActivity().openUrlSafely(url)
        }
    }

    /**
     * Sets up the header title and the product list.
     */
    private fun setupViews() = view?.run {
        findViewById<FlowHeaderBarView>(R.id.digitalShopProductFlowHeader)?.setTitle(viewModel.getCategoryTitle())
        findViewById<RecyclerView>(R.id.digitalShopProductRecycler)?.let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            it.adapter = productAdapter
        }
    }

    /**
     * Shows all the product cards including credit warning if needed.
     */
    private fun revealContent() = view?.run {
        findViewById<RecyclerView>(R.id.digitalShopProductRecycler)?.visibility = View.VISIBLE
        val creditImageView = findViewById<ImageView>(R.id.digitalShopProductsCreditWarning)

        // The warning appears only if its view exists and the view model asks for it. It fades in
        // over 500 ms.
        if (creditImageView != null && viewModel.isCreditWarningShown()) {
            creditImageView.visibility = View.VISIBLE
            creditImageView.animateViewSequential(creditImageView.getFadeInAnimator(500L))
        }
    }

    /**
     * Observes the products state of the view model. Displays relevant views in response to its events.
     */
    private fun onMessageHidden() {
        viewModel.getProductsState().observe(viewLifecycleOwner, Observer {
            when (it) {
                is Resource.Success -> {
                    productAdapter.setProducts(it.data)
                    revealContent()
                    hideLoading()
                }
                is Resource.Error -> {
                    showError(ErrorData(requireActivity(), it.exception))
                }
                is Resource.Loading -> {
                    // A Loading state with loading false changes nothing.
                    if (it.isLoading) {
                        showPlaceholder()
                    }
                }
            }
        })
    }

    /**
     * Requests the products from the view model.
     */
    private fun loadProducts() {
        viewModel.loadProducts()
    }

    /**
     * Loads the web content for the given url through the view model and opens the resulting page.
     */
    private fun openUrl(url: String) {
        // Every call observes a new LiveData from the view model. The observer stays active until
        // the view is destroyed.
        viewModel.loadWebContent(url).observe(viewLifecycleOwner, Observer {
            when (it) {
                is Resource.Success -> {
                    hideLoading()
                    // Opens the page returned by the view model, not the original url.
                    it.data?.let { page -> requireActivity().openUrlSafely(page) }
                }
                is Resource.Error -> {
                    showError(ErrorData(requireActivity(), it.exception))
                }
                is Resource.Loading -> {
                    if (it.isLoading) {
                        showPlaceholder()
                    }
                }
            }
        })
    }

    /**
     * Tracks the products screen.
     */
    override fun onResumed() {
        // Runs on every resume, so the screen is tracked again each time it returns.
        trackEvent(viewModel.getProductsScreenAnalytics())
    }

    /**
     * Tracks the action analytics of the product with the given key.
     */
    private fun trackInformation(titleKey: String) = trackEvent(viewModel.getProductItemActionAnalytics(titleKey))

    /**
     * Tracks the information analytics of the product with the given key.
     */
    private fun trackAction(titleKey: String) = trackEvent(viewModel.getProductItemInfoAnalytics(titleKey))

    companion object {

        // A null bundle gives a fragment without arguments, and restoreState then receives null.
        fun newInstance(arguments: Bundle?) = ProductsFragment().apply { this.arguments = arguments }

        fun createArguments(category: DigitalShopCategoryItemData) = Bundle().apply {
            // The category is stored as a Parcelable under "EXTRA_CATEGORY", for use with
            // newInstance.
            putParcelable("EXTRA_CATEGORY", category)
        }
    }
}

/*
 * Shows the onboarding packages and forwards taps on the three package cards, the toolbar close
 * item and the back button to a view model. The view model's LiveData state drives the screen.
 * ShowProducts fills the cards, Navigate launches a navigation intent from the host activity, and
 * Idle changes nothing. Card images are decoded again and given rounded corners each time a
 * product entry is rendered.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProductCampaign
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.binding4.CustomerOnboardingProductSelectionBinding
import util.event.Event
import util.extensions.doNothing
import util.extensions.identity
import util.navigation6.NavigationIntent
import util.theme.unblockScrolling

/**
 * This fragment allows to select one of the products.
 */
internal class ProductSelectionFragment(
    private val onboardingData: OnboardingDataDomain,
) : Fragment(), View.OnClickListener {

    /**
     * Inflated with the activity's inflater and no parent container; onCreateView returns its root
     * directly.
     */
    private val binding by viewBinding {
        CustomerOnboardingProductSelectionBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    /**
     * The view model is resolved through Koin with the host activity and the onboarding payload as
     * parameters, in that order.
     */
    private val presenter by inject<ProductSelectionViewModel>(parameters = { parametersOf(requireActivity(), onboardingData) })
    /**
     * Turns the standard package price into the text placed in the second standard-package item.
     */
    private val formatter by inject<PriceFormatter>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns true only for the close item, which marks that click as consumed.
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_close -> {
                    presenter.onCloseClicked()
                    true
                }

                else -> false
            }
        }

        binding.collapsingToolbarLayout.unblockScrolling()
        binding.customeronboardingStandardproduct.setOnClickListener(this)
        binding.customeronboardingStudentproduct.setOnClickListener(this)
        binding.customeronboardingMedicalstudentproduct.setOnClickListener(this)

        binding.productInfoHeader.requestFocus()
        presenter.state.observeState()
        presenter.loadInitialData()

        // The callback is tied to viewLifecycleOwner, so it is removed with the view. It is
        // created enabled, so back presses go to the view model instead of the default handling.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // This method is called when back is pressed.
                presenter.onBackPressed()
            }
        })
    }

    /**
     * A click from any other view id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.customeronboarding_standardproduct -> presenter.onStandardPackageClick()
            R.id.customeronboarding_medicalstudentproduct -> presenter.onMedicalStudentPackageClick()
            R.id.customeronboarding_studentproduct -> presenter.onStudentPackageClick()
        }
    }

    private fun LiveData<PackagesOverviewState>.observeState() {
        // Calling identity() on the when makes it an expression, so the compiler requires every
        // state subtype to be handled.
        observe(viewLifecycleOwner) { state ->
            when (state) {
                is PackagesOverviewState.Idle -> doNothing()
                is PackagesOverviewState.ShowProducts -> renderItems(state.products)
                is PackagesOverviewState.Navigate -> navigate(state.to)
            }.identity()
        }
    }

    private fun navigate(event: Event<NavigationIntent<*>>) {
        // The navigation intent is launched from the host activity, not from the fragment.
        event.handle {
            it.navigateFrom(requireActivity())
        }
    }

    /**
     * Entries are applied in list order, and later ones overwrite earlier ones. For example, with
     * CampaignProduct followed by StandardPackages, the campaign image and texts are replaced by
     * the plain image, the footer resource and the formatted price. EmptyProduct only reveals the
     * two student cards.
     */
    private fun renderItems(list: List<Product>) {
        binding.customeronboardingProductsContainer.isVisible = true
        list.forEach {
            when (it) {
                is Product.EmptyProduct -> showStudentProducts()
                is Product.StandardPackages -> renderPackageDetails(it.data)
                is Product.CampaignProduct -> renderCampaign(it.campaign)
            }
        }
    }

    private fun showStudentProducts() {
        binding.customeronboardingStudentproduct.isVisible = true
        binding.customeronboardingMedicalstudentproduct.isVisible = true
    }

    /**
     * A null campaign leaves only the default images. A non-null campaign swaps in the campaign
     * image for the standard card and copies three texts from the campaign.
     */
    private fun renderCampaign(campaign: ProductCampaign?) {
        binding.standardProductImage.setImageDrawable(
            loadRoundedDrawable(R.drawable.registration_view_standardpackage)
        )
        binding.studentProductImage.setImageDrawable(
            loadRoundedDrawable(R.drawable.registration_view_studentpackage)
        )
        binding.medicalStudentProductImage.setImageDrawable(
            loadRoundedDrawable(R.drawable.registration_view_medicalstudentpackage)
        )
        campaign?.apply {
            binding.standardProductImage.setImageDrawable(
                loadRoundedDrawable(R.drawable.registration_view_standardpackagecampaign)
            )
            binding.customeronboardingStandardproductSubheader.text = productOverviewSubtitle
            binding.customeronboardingStandardproductItem1.text = productOverviewFooter
            binding.customeronboardingStandardproductItem2.text = productOverviewSubfooter
        }
    }

    private fun renderPackageDetails(packageDetails: StandardPackageData) {
        binding.standardProductImage.setImageDrawable(
            loadRoundedDrawable(R.drawable.registration_view_standardpackage)
        )
        binding.studentProductImage.setImageDrawable(
            loadRoundedDrawable(R.drawable.registration_view_studentpackage)
        )
        binding.medicalStudentProductImage.setImageDrawable(
            loadRoundedDrawable(R.drawable.registration_view_medicalstudentpackage)
        )

        // The footer is a string resource id, and the subfooter is a format resource filled with
        // the formatted price.
        binding.customeronboardingStandardproductItem1.text = getString(packageDetails.productOverviewFooter)
        binding.customeronboardingStandardproductItem2.text = getString(
            packageDetails.productOverviewSubfooter,
            formatter.formatPrice(packageDetails.price)
        )
    }

    private fun loadRoundedDrawable(@DrawableRes resourceId: Int): RoundedBitmapDrawable {
        val bitmap = BitmapFactory.decodeResource(resources, resourceId)
        val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
        // Eight dp is converted to pixels for the current display, so a density of 2.0 gives a 16
        // px corner radius.
        roundedDrawable.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            requireActivity().resources?.displayMetrics
        )
        return roundedDrawable
    }

}

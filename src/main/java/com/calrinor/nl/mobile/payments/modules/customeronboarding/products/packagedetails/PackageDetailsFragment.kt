/*
 * Shows the details of one onboarding package and moves the user on to the next onboarding step.
 * onCreate reads the onboarding data and an optional campaign from the fragment arguments and
 * passes them to the view model. onViewCreated wires the click listeners, observes the view
 * model's state and only then asks it to load; each state fills the same shared layout with one
 * package's drawables and strings, or with campaign text. Continue and info clicks are reported to
 * the view model, while navigation, the logout dialog and closing the host activity happen here.
 * The onboarding data kept from onCreate decides on continue whether the gift step or the contact
 * step comes next.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProductCampaign
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.COBDataEntryContactActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.selectgift.CustomerOnboardingMedicalStudentGiftActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.PriceFormatter
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.calrinor.nl.mobile.payments.shared.ui.widget.FloatingNotificationCard
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import util.extensions.exhaustive
import util.extensions.application
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.logoutdialog.LogoutDialogFragment

/**
 * This is the shared screen for the packages, depending on the chosen product the screen contents are hidden or shown.
 */
class PackageDetailsFragment : ContentStateFragment(), View.OnClickListener {

    /**
     * Factory used instead of a constructor argument, so the data survives fragment re-creation
     * through the arguments bundle.
     */
    companion object {
        /**
         * The bundle must hold an OnboardingDataDomain under "ONBOARDING_DATA_DOMAIN" and may hold
         * a ProductCampaign under "CAMPAIGN_DATA"; onCreate throws if the bundle or the onboarding
         * data is missing.
         */
        fun newInstance(args: Bundle?): PackageDetailsFragment {
            val packageDetailsFragment = PackageDetailsFragment()
            packageDetailsFragment.arguments = args
            return packageDetailsFragment
        }
    }

    /**
     * Set once in onCreate from the arguments and read only by proceedWithPackage to pick the next
     * screen and to pass the same data on to it.
     */
    private var onboardingDataDomain: OnboardingDataDomain? = null

    // Resolved from the root scope with this fragment as parameter.
    private val viewModel: COBPackageDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips synchronisation, so the view model must only be first
        // touched from the main thread; in practice that first access is the initialize call in
        // onCreate.
        get<COBPackageDetailsViewModel> { parametersOf(this) }
    }

    /**
     * Looked up eagerly while the fragment object is constructed, not lazily, so the Koin
     * container must already be started by then; it is used only to format the basic package
     * price.
     */
    private val priceFormatter: PriceFormatter = KoinJavaComponent.get(PriceFormatter::class.java)

    /**
     * Must run before onViewCreated because the view model has to be initialized with the
     * arguments before loadPackageDetails is called there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without newInstance, or given a null bundle, fails here with an
        // IllegalStateException rather than later with a null onboarding state.
        val arguments = arguments
                ?: throw IllegalStateException("Onboarding data is required for the screen")
        // The campaign is optional and may be null; the view model receives it as is and decides
        // whether a campaign state is produced.
        val productCampaign = arguments.getParcelable<ProductCampaign>("CAMPAIGN_DATA")
        val data = arguments
                .getParcelable<Parcelable>("ONBOARDING_DATA_DOMAIN")

        // A missing onboarding value is a hard error; a value that is present but not an
        // OnboardingDataDomain fails on the cast below with a ClassCastException.
        if (data == null) {
            throw IllegalArgumentException("Required value was null.")
        } else {
            // The view model is initialized before the field is stored, so an exception from
            // initialize leaves onboardingDataDomain null.
            this.viewModel.initialize(data as OnboardingDataDomain, productCampaign)
            this.onboardingDataDomain = data
        }
    }

    /**
     * Order matters here: listeners need the view to exist, the observer must be registered before
     * loadPackageDetails so that states emitted by the load reach the screen, and
     * viewLifecycleOwner stops updates once the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViewsListeners()
        // Each state drives one binding method; the package states overwrite the same shared
        // views, so the screen shows whichever state arrived last.
        viewModel.viewState.observe(
                viewLifecycleOwner,
                Observer { state ->
                    when (state) {
                        is PackageDetailsState.StudentPackageDetails -> showStudentPackageDetails()
                        is PackageDetailsState.MedicalStudentPackageDetails -> showMedicalStudentPackageDetails()
                        is PackageDetailsState.ShowBasicPaymentDetails -> showBasicPackageDetails(state)
                        is PackageDetailsState.StandardPaymentDetails -> showStandardPackageDetails()
                        is PackageDetailsState.StandardPackageCampaignDetails -> bindCampaign(state.campaign)
                        is PackageDetailsState.StartBrowser -> openUrl(state.url)
                        // These states need no UI work on this screen and are deliberately ignored
                        // so that the when still lists every case.
                        PackageDetailsState.Retry, PackageDetailsState.Cancelled, PackageDetailsState.Dismissed -> {}
                    }.exhaustive
                }
        )
        // Triggers the first state emission; without this call the layout keeps its default XML
        // content.
        this.viewModel.loadPackageDetails()
    }

    /**
     * The view model is told before the intent is started, so its state is updated even if the
     * browser launch then throws.
     */
    private fun openUrl(url : String) {
        this.viewModel.onBrowserOpened()
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Uri.parse does not validate the text; an unusable URL only shows up when startActivity
        // looks for a matching activity.
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Routes the four always-present buttons to onClick; the info views are wired separately in
     * bindCampaign, only when a campaign has a terms button.
     */
    private fun initializeViewsListeners() {
        val backButton = requireView().findViewById<View>(R.id.package_details_back_button)
        backButton.setOnClickListener(this)
        val cancelButton = requireView().findViewById<View>(R.id.package_details_cancel_button)
        cancelButton.setOnClickListener(this)
        val continuePackageLayout = requireView().findViewById<View>(R.id.ll_button_continue_package)
        continuePackageLayout.setOnClickListener(this)
        val continueButton = requireView().findViewById<View>(R.id.button_continue)
        continueButton.setOnClickListener(this)
    }

    /**
     * Supplies the shared layout that every package state rebinds.
     */
    override fun getLayoutId(): Int {
        return R.layout.customeronboarding_packagedetails_fragment
    }

    /**
     * The two continue views trigger the same action; the three info ids only receive this
     * listener from bindCampaign, so they can only reach here on the campaign screen. Any other id
     * is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_continue, R.id.ll_button_continue_package -> onContinueClicked()
            R.id.actionbar, R.id.infoIcon, R.id.infoUrl -> onInfoClicked()
            R.id.package_details_cancel_button -> onCancelClicked()
            R.id.package_details_back_button -> onBackClicked()
            else -> {}
        }
    }

    /**
     * Only forwards the click; any resulting browser launch comes back as a StartBrowser state and
     * is handled in openUrl.
     */
    private fun onInfoClicked() {
        this.viewModel.onInfoClicked()
    }

    /**
     * Cancel does not close the screen directly but asks for confirmation through the logout
     * dialog.
     */
    private fun onCancelClicked() {
        showLogoutDialog()
    }

    /**
     * Back finishes the whole host activity, not just this fragment.
     */
    private fun onBackClicked() {
        closeScreen()
    }

    /**
     * The view model is notified first, then navigation starts right away without waiting for any
     * state from it.
     */
    private fun onContinueClicked() {
        this.viewModel.onContinue()
        this.proceedWithPackage()
    }

    /**
     * The data is passed under the same key this fragment reads in onCreate, so the next screen
     * receives the same onboarding object unchanged.
     */
    private fun navigateToContact(packageData: OnboardingDataDomain?) {
        val arguments = Bundle()
        arguments.putParcelable("ONBOARDING_DATA_DOMAIN", packageData)
        startActivity(
                COBDataEntryContactActivity.createIntent(
                        application(),
                        arguments
                )
        )
    }

    /**
     * Same bundle contract as navigateToContact, used only for the medical student package.
     */
    private fun navigateToMedicalStudentGift(data: OnboardingDataDomain?) {
        val arguments = Bundle()
        arguments.putParcelable("ONBOARDING_DATA_DOMAIN", data)
        startActivity(
                CustomerOnboardingMedicalStudentGiftActivity.createIntent(
                        application(),
                        arguments
                )
        )
    }

    /**
     * Shown on the fragment manager this fragment is attached to, under the tag "onBackPressed".
     */
    private fun showLogoutDialog() {
        LogoutDialogFragment.newInstance()
                .show(requireFragmentManager(), "onBackPressed")
    }

    /**
     * Only MEDICAL_STUDENT_PACKAGE goes to the gift selection; every other product, and a null
     * onboarding object, goes straight to contact details.
     */
    private fun proceedWithPackage() {
        val product = onboardingDataDomain
        if (product?.selectedProduct == SelectedProduct.MEDICAL_STUDENT_PACKAGE) {
           navigateToMedicalStudentGift(product)
        } else {
            navigateToContact(product)
        }
    }

    /**
     * requireActivity throws if the fragment is no longer attached.
     */
    private fun closeScreen() {
        requireActivity().finish()
    }

    /**
     * Standard package without a campaign: every text comes from standard resources, and the "for
     * whom" section, which only the student packages use, is hidden.
     */
    private fun showStandardPackageDetails() {
        requireView().findViewById<ImageView>(R.id.package_details_image).background = ContextCompat.getDrawable(requireActivity(),
                R.drawable.registration_view_standardpackagecampaign)
        requireView().findViewById<TextView>(R.id.package_details_title)
                .setText(R.string.customeronboarding_label_standardProductDetails_title)
        requireView().findViewById<TextView>(R.id.package_details_info1)
                .setText(R.string.customeronboarding_label_standardProductDetails_header)
        requireView().findViewById<TextView>(R.id.package_details_info2)
                .setText(R.string.customeronboarding_label_standardProductDetails_subHeader)
        requireView().findViewById<TextView>(R.id.package_details_productItem1)
                .setText(R.string.customeronboarding_label_standardProductDetails_productItem1)
        requireView().findViewById<TextView>(R.id.package_details_productItem2)
                .setText(R.string.customeronboarding_label_standardProductDetails_productItem2)
        requireView().findViewById<TextView>(R.id.package_details_productItem3)
                .setText(R.string.customeronboarding_label_standardProductDetails_productItem3)
        requireView().findViewById<TextView>(R.id.package_details_info_title)
                .setText(R.string.customeronboarding_label_standardProductDetails_productInfoTitle)
        requireView().findViewById<TextView>(R.id.package_details_info_text)
                .setText(R.string.customeronboarding_label_standardProductDetails_productInfoText)
        // Both continue views get the same label because the layout has two continue controls that
        // trigger the same action.
        requireView().findViewById<TextView>(R.id.button_continue_package)
                .setText(R.string.customeronboarding_label_standardProductDetails_buttonContinue)
        requireView().findViewById<TextView>(R.id.button_continue)
                .setText(R.string.customeronboarding_label_standardProductDetails_buttonContinue)
        requireView().findViewById<TextView>(R.id.package_details_forwhom_title).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.package_details_forwhom_text).visibility = View.GONE
    }

    /**
     * Fills the standard screen from server campaign data instead of string resources; product
     * items are always hidden, while every other section is shown only when its campaign fields
     * are present.
     */
    private fun bindCampaign(productCampaign: ProductCampaign) {

        val bannertext = productCampaign.productCampaignBannerText
        val bannerColour = productCampaign.productCampaignBannerColor

        // The banner needs both fields: text without a colour, or a colour without text, leaves it
        // unchanged.
        if(bannertext != null && bannerColour != null) {
            showBanner(bannertext, bannerColour)
        }
        bindProductOverview(productCampaign)

        hideProductItems()

        // Each entry in productDetails becomes one inflated row in the info container; a null list
        // leaves that container as the layout defines it.
        productCampaign.productDetails?.let {
            showInfoSections(it)
        }

        // Title and text are bound only as a pair; if either one is missing, both views go through
        // setVisibleOrGone instead.
        if (productCampaign.productDetailsInfoTitle != null && productCampaign.productDetailsInfo != null) {
            val infoTitleTextView = requireView().findViewById<TextView>(R.id.package_details_info_title)
            infoTitleTextView.text = productCampaign.productDetailsInfoTitle
            val infoTextView = requireView().findViewById<TextView>(R.id.package_details_info_text)
            infoTextView.text = productCampaign.productDetailsInfo
        } else {
            requireView().findViewById<TextView>(R.id.package_details_info_title).setVisibleOrGone()
            requireView().findViewById<TextView>(R.id.package_details_info_text).setVisibleOrGone()

        }
        // The campaign button title is set only on button_continue_package; button_continue keeps
        // the text it already had.
        requireView().findViewById<TextView>(R.id.button_continue_package).text = productCampaign.productDetailsButtonTitle
        requireView().findViewById<TextView>(R.id.package_details_forwhom_text).setVisibleOrGone()
        // The terms container is only made visible when a terms list exists; an optional terms
        // title reuses the "for whom" title view as its heading.
        if (productCampaign.productDetailsTerms != null) {
            if (productCampaign.productDetailsTermsTitle != null) {
                showForWhomTitle(productCampaign.productDetailsTermsTitle)
            }
            requireView().findViewById<LinearLayout>(R.id.termsContainer).visibility = View.VISIBLE
            // Rows are appended to the container without clearing it, so binding the same campaign
            // twice would show every term twice.
            addTermsSections(productCampaign.productDetailsTerms)
        }
         // Only a non-empty button text shows the action bar and wires its three views to onClick,
         // where all of them lead to onInfoClicked.
         if (! productCampaign.productDetailsTermsButton.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.actionbar).show()
            val infoTermsImage = requireView().findViewById<View>(R.id.infoIcon)
            infoTermsImage.setOnClickListener(this)
            val termbutton = requireView().findViewById<TextView>(R.id.infoUrl)
            termbutton.text = productCampaign.productDetailsTermsButton
            val buttonAction = requireView().findViewById<View>(R.id.infoUrl)
            buttonAction.setOnClickListener(this)
            val ChoiceAction = requireView().findViewById<View>(R.id.actionbar)
            ChoiceAction.setOnClickListener(this)
        }

    }

    /**
     * Takes a nullable title because showForWhomTitle only sets text; the caller already checks
     * for null.
     */
    private fun showForWhomTitle(title: String?) {
        requireView().findViewById<TextView>(R.id.package_details_forwhom_title).show()
        requireView().findViewById<TextView>(R.id.package_details_forwhom_title).text = title
    }

    /**
     * Inflating with the container as parent but attachToRoot false gives each row the container's
     * layout params before it is added; the row layout's root must be a TextView, or the cast
     * fails.
     */
    private fun addTermsSections(terms: List<String>) {
        for (term in terms) {
            val termsView = layoutInflater.inflate(R.layout.customeronboarding_packagedetails_campagin_terms_section, requireView().findViewById(R.id.termsContainer), false)
            val termstext = termsView as TextView
            termstext.text = term
            requireView().findViewById<LinearLayout>(R.id.termsContainer).addView(termsView)
        }
    }

    /**
     * Makes the info container visible before filling it; like terms, rows are appended without
     * clearing earlier ones.
     */
    private fun showInfoSections(productDetailsList: List<String>) {
        requireView().findViewById<LinearLayout>(R.id.infoContainer).show()
        for (productDetail in productDetailsList) {
            val infoView = layoutInflater.inflate(R.layout.customeronboarding_packagedetails_campagin_info_section, requireView().findViewById(R.id.infoContainer), false)
            val infotext = infoView as TextView
            infotext.text = productDetail
            requireView().findViewById<LinearLayout>(R.id.infoContainer).addView(infoView)
        }
    }

    /**
     * Campaigns describe their content through productDetails, so the three fixed product item
     * rows are not used on this screen.
     */
    private fun hideProductItems() {
        requireView().findViewById<TextView>(R.id.package_details_productItem1).setVisibleOrGone()
        requireView().findViewById<TextView>(R.id.package_details_productItem2).setVisibleOrGone()
        requireView().findViewById<TextView>(R.id.package_details_productItem3).setVisibleOrGone()
    }

    /**
     * These three views are filled directly from the campaign; a null field sets the text to
     * empty.
     */
    private fun bindProductOverview(productCampaign: ProductCampaign) {
        requireView().findViewById<TextView>(R.id.package_details_title).text = productCampaign.productOverviewTitle
        requireView().findViewById<TextView>(R.id.package_details_info1).text = productCampaign.productOverviewFooter
        requireView().findViewById<TextView>(R.id.package_details_info2).text = productCampaign.productOverviewSubfooter
    }

    /**
     * The banner text is interpreted as HTML, so markup such as <b> in the campaign text is
     * rendered rather than shown literally.
     */
    private fun showBanner(bannerText: String, bannerColour: String) {
        val bannerTextView = requireView().findViewById<TextView>(R.id.roundedTextView)
        bannerTextView.text = Html.fromHtml(bannerText, Html.FROM_HTML_MODE_LEGACY)
        // The background must be a shape resource so that it can be cast to GradientDrawable and
        // recoloured; another drawable type makes the cast fail.
        requireView().findViewById<TextView>(R.id.roundedTextView).setBackgroundResource(R.drawable.oval_campain)
        val bannerViewBackground: Drawable? = requireView().findViewById<TextView>(R.id.roundedTextView).background
        // The colour arrives without a leading '#', e.g. "FF8800" becomes "#FF8800";
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // anything it cannot parse.
        val color: String = bannerColour
        (bannerViewBackground as GradientDrawable).setColor(Color.parseColor("#$color"))
    }

    /**
     * Basic package: most texts are fixed resources, but the sub header is a format string filled
     * with the formatted package price, and a price banner is shown through showNotification.
     */
    private fun showBasicPackageDetails(packageDetails: PackageDetailsState.ShowBasicPaymentDetails) {
        requireView().findViewById<ImageView>(R.id.package_details_image).background = ContextCompat.getDrawable(requireActivity(),
                R.drawable.registration_view_standardpackage)
        requireView().findViewById<TextView>(R.id.package_details_title)
                .setText(R.string.customeronboarding_label_basicProductDetails_title)
        requireView().findViewById<TextView>(R.id.package_details_info1)
                .setText(R.string.customeronboarding_label_basicProductDetails_header)
        // The price from the state is formatted by PriceFormatter and inserted into the resource
        // format string, so the currency text follows that formatter, not the resource.
        requireView().findViewById<TextView>(R.id.package_details_info2)
                .text = getString(R.string.customeronboarding_label_basicProductDetails_subHeader_variableValue,
                priceFormatter.formatPrice(packageDetails.packageDetails.price))
        requireView()
                .findViewById<TextView>(R.id.package_details_productItem1)
                .setText(R.string.customeronboarding_label_basicProductDetails_productItem1)
        requireView()
                .findViewById<TextView>(R.id.package_details_productItem2)
                .setText(R.string.customeronboarding_label_basicProductDetails_productItem2)
        requireView()
                .findViewById<TextView>(R.id.package_details_productItem3)
                .setText(R.string.customeronboarding_label_basicProductDetails_productItem3)
        // The basic package reuses the standard package info title; only the info text is
        // basic-specific.
        requireView()
                .findViewById<TextView>(R.id.package_details_info_title)
                .setText(R.string.customeronboarding_label_standardProductDetails_productInfoTitle)
        requireView()
                .findViewById<TextView>(R.id.package_details_info_text)
                .setText(R.string.customeronboarding_label_basicProductDetails_productInfoText)
        requireView()
                .findViewById<TextView>(R.id.button_continue_package)
                .setText(R.string.customeronboarding_label_basicProductDetails_buttonContinue)
        requireView()
                .findViewById<TextView>(R.id.button_continue)
                .setText(R.string.customeronboarding_label_basicProductDetails_buttonContinue)
        requireView().findViewById<TextView>(R.id.package_details_forwhom_title).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.package_details_forwhom_text).visibility = View.GONE

        // Called last, after all texts are set, so the notification card reflects the banner state
        // from the same emission.
        showNotification(packageDetails.priceBanner)
    }

    /**
     * The header text is set even when the banner is hidden, so the card already holds the text if
     * a later state makes it visible.
     */
    private fun showNotification(priceBannerViewState: PackageDetailsState.PriceBannerViewState) {
        requireView()
                .findViewById<FloatingNotificationCard>(R.id.package_details_notification)
                .headerText = priceBannerViewState.bannerText

        // isVisible alone decides between VISIBLE and GONE; GONE also frees the card's layout
        // space.
        requireView()
                .findViewById<FloatingNotificationCard>(R.id.package_details_notification).visibility =
                if (priceBannerViewState.isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Student package: like the standard screen, but the "for whom" title is made visible and both
     * "for whom" views get student texts; the "for whom" text view's visibility is not changed
     * here.
     */
    private fun showStudentPackageDetails() {
        requireView().findViewById<ImageView>(R.id.package_details_image).background = ContextCompat.getDrawable(requireActivity(),
                R.drawable.registration_view_studentpackage)
        requireView().findViewById<TextView>(R.id.package_details_title)
                .setText(R.string.customeronboarding_label_studentPackageDetails_title)
        requireView().findViewById<TextView>(R.id.package_details_info1)
                .setText(R.string.customeronboarding_label_studentPackageDetails_header)
        requireView().findViewById<TextView>(R.id.package_details_info2)
                .setText(R.string.customeronboarding_label_studentPackageDetails_subHeader)
        requireView().findViewById<TextView>(R.id.package_details_productItem1)
                .setText(R.string.customeronboarding_label_studentPackageDetails_productItem1)
        requireView().findViewById<TextView>(R.id.package_details_productItem2)
                .setText(R.string.customeronboarding_label_studentPackageDetails_productItem2)
        requireView().findViewById<TextView>(R.id.package_details_productItem3)
                .setText(R.string.customeronboarding_label_studentPackageDetails_productItem3)
        requireView().findViewById<TextView>(R.id.package_details_info_title)
                .setText(R.string.customeronboarding_label_studentPackageDetails_productInfoTitle)
        requireView().findViewById<TextView>(R.id.package_details_info_text)
                .setText(R.string.customeronboarding_label_studentPackageDetails_productInfoText)
        requireView().findViewById<TextView>(R.id.package_details_forwhom_title).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.package_details_forwhom_title)
                .setText(R.string.customeronboarding_label_studentPackageDetails_productForWhomTitle)
        requireView().findViewById<TextView>(R.id.package_details_forwhom_text)
                .setText(R.string.customeronboarding_label_studentPackageDetails_productForWhomText)
        requireView().findViewById<TextView>(R.id.button_continue_package)
                .setText(R.string.customeronboarding_label_studentPackageDetails_buttonContinue)
        requireView().findViewById<TextView>(R.id.button_continue)
                .setText(R.string.customeronboarding_label_studentPackageDetails_buttonContinue)
    }

    /**
     * Medical student package: its own title, header, info and "for whom" texts, but the three
     * product items reuse the student package strings.
     */
    private fun showMedicalStudentPackageDetails() {
        requireView().findViewById<ImageView>(R.id.package_details_image).background = ContextCompat.getDrawable(requireActivity(),
                R.drawable.registration_view_medicalstudentpackage)
        requireView().findViewById<TextView>(R.id.package_details_title)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_title)
        requireView().findViewById<TextView>(R.id.package_details_info1)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_header)
        requireView().findViewById<TextView>(R.id.package_details_info2)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_subHeader)
        requireView().findViewById<TextView>(R.id.package_details_productItem1)
                .setText(R.string.customeronboarding_label_studentPackageDetails_productItem1)
        requireView().findViewById<TextView>(R.id.package_details_productItem2)
                .setText(R.string.customeronboarding_label_studentPackageDetails_productItem2)
        requireView().findViewById<TextView>(R.id.package_details_productItem3)
                .setText(R.string.customeronboarding_label_studentPackageDetails_productItem3)
        requireView().findViewById<TextView>(R.id.package_details_info_title)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_productInfoTitle)
        requireView().findViewById<TextView>(R.id.package_details_info_text)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_productInfoText)
        requireView().findViewById<TextView>(R.id.package_details_forwhom_title).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.package_details_forwhom_title)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_productForWhomTitle)
        requireView().findViewById<TextView>(R.id.package_details_forwhom_text)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_productForWhomText)
        requireView().findViewById<TextView>(R.id.button_continue_package)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_buttonContinue)
        requireView().findViewById<TextView>(R.id.button_continue)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_buttonContinue)

        // A ViewStub can be inflated only once; after that it is replaced in the hierarchy, so a
        // second call of this method on the same view would find no stub.
        val layoutForWhomTitles = requireView().findViewById<ViewStub>(R.id.termsLayoutStub).inflate()
        // Items 1 to 5 get medical student texts here, while items 6 to 11 are only made visible
        // and keep whatever content the stub layout defines.
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem1).visibility = View.VISIBLE
        layoutForWhomTitles.findViewById<TextView>(R.id.medicalstudentpackage_forwhomitem1_text)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_productForWhomItem1)
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem2).visibility = View.VISIBLE
        layoutForWhomTitles.findViewById<TextView>(R.id.medicalstudentpackage_forwhomitem2_text)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_productForWhomItem2)
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem3).visibility = View.VISIBLE
        layoutForWhomTitles.findViewById<TextView>(R.id.medicalstudentpackage_forwhomitem3_text)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_productForWhomItem3)
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem4).visibility = View.VISIBLE
        layoutForWhomTitles.findViewById<TextView>(R.id.medicalstudentpackage_forwhomitem4_text)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_productForWhomItem4)
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem5).visibility = View.VISIBLE
        layoutForWhomTitles.findViewById<TextView>(R.id.medicalstudentpackage_forwhomitem5_text)
                .setText(R.string.customeronboarding_label_medicalStudentPackageDetails_productForWhomItem5)
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem6).visibility = View.VISIBLE
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem7).visibility = View.VISIBLE
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem8).visibility = View.VISIBLE
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem9).visibility = View.VISIBLE
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem10).visibility = View.VISIBLE
        layoutForWhomTitles.findViewById<LinearLayout>(R.id.medicalstudentpackage_forwhomitem11).visibility = View.VISIBLE
    }


    /**
     * Adds nothing to the base behaviour; view references are not held in fields, so there is
     * nothing here to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a swipeable series of onboarding introduction pages with a dot indicator, a continue
 * button and an optional secondary button, and moves on to document selection once the view model
 * reports success. On view creation it takes a router and an IntroductionViewModel from the
 * onboarding flow scope, hands each router navigation intent to the activity, and renders the view
 * model's states in the content-state layout. A page-change callback highlights the matching dot,
 * rebinds both buttons for the current page and registers analytics observers with the view model.
 * setupPager runs after viewModel is assigned, because the adapter and the listeners call into it.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.viewpager2.widget.ViewPager2
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.binding4.CobIntroductionFragmentBinding
import util.on.ErrorCode
import util.error2.populateErrorInfo
import util.errorstate.populateDomainError
import util.extensions.dPtoPx
import util.introduction.viewmodel.IntroductionState
import util.introduction.viewmodel.IntroductionViewModel
import util.onboardingscope.OnboardingScopeManager
import util.qridv.QrIdvModel
import util.qp.DocumentSelectionFlowContract
import util.scroll.ActiveStateListener
import util.state2.ColorSpec
import util.theme.usingEmeraldTheme

/**
 * Also acts as an ActiveStateListener, whose isActive call dismisses the flow through the router.
 */
class IntroductionFragment : Fragment(), ActiveStateListener {

    /**
     * Both lateinit fields are assigned in onViewCreated, so isActive and the click listeners must
     * not run before that.
     */
    private lateinit var viewModel: IntroductionViewModel
    private lateinit var router: DocumentSelectionFlowContract
    /**
     * One indicator dot per page, in page order; selectDot indexes this list by pager position.
     */
    private val dotViews = ArrayList<ImageView>()

    /**
     * Inflated from the activity's inflater wrapped with the Emerald theme, not from the inflater
     * passed to onCreateView.
     */
    private val binding: CobIntroductionFragmentBinding by viewBinding {
        CobIntroductionFragmentBinding.inflate(LayoutInflater.from(requireActivity()).usingEmeraldTheme())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): EmeraldContentStateLayout {
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes are observed with the view lifecycle, so navigation intents stop being handled
        // once the view is destroyed.
        router = get<OnboardingScopeManager>().flow.get<DocumentSelectionFlowContract>()
        router.routes.asLiveData().observe(viewLifecycleOwner) { navigationIntent ->
            navigationIntent.navigateFrom(requireActivity())
        }

        // The fragment itself is passed as a construction parameter of the view model.
        viewModel = get<OnboardingScopeManager>().flow.get<IntroductionViewModel> { parametersOf(this) }
        viewModel.init(arguments)
        // A message produced by init is forwarded to the router before any state is observed.
        viewModel.message?.let { router.handleSdmMessage(it) }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is IntroductionState.Loading -> binding.contentState.showLoading(
                    ColorSpec.DrawableResource(R.drawable.customeronboarding_gradient_background)
                )
                is IntroductionState.Success -> {
                    binding.contentState.reset()
                    // A data object passed in the arguments takes precedence over the loaded
                    // state; without it, the loaded state's data is used.
                    val introOnboardingData = arguments?.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")
                        ?: state.onboardingDataDomain
                    router.openDocumentSelection(introOnboardingData)
                }
                is IntroductionState.Failure -> binding.contentState.populateErrorInfo(ErrorData(requireActivity(), state.cafException)) {
                    binding.contentState.reset()
                    viewModel.onFailure(state)
                }
                is IntroductionState.Error -> showError(state.error)
            }
        }

        val intros = viewModel.pages
        setupPager(intros)
    }

    private fun setupPager(intros: List<IntroductionPage>) {
        val introCount = intros.count()
        // The adapter callback passes a value that is removed from the view model's analytics
        // observers.
        binding.viewPager.adapter = IntroItemsAdapter(intros) {
            viewModel.removeAnalyticsObserver(it)
        }
        binding.viewPager.adapter?.notifyDataSetChanged()
        addDots(introCount)

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The position comes from the pager, so it is always within the bounds of intros.
                val introductionPage = intros[position]
                selectDot(position, introCount)

                with(introductionPage) {
                    binding.bindSecondaryButton(intros, position, this)
                }

                with(binding.continueButton) {
                    text = getString(introductionPage.buttonTextId)
                }

                // The continue button is hidden on pages that don't show it, and already on the one before the last
                when {
                    // With four pages, position 2 without showButton hides and position 3 with
                    // showButton shows; either way the result depends only on showButton, which
                    // the later branches also cover.
                    introductionPage.showButton.not() && position == introCount - 2 -> hideNextButton()
                    introductionPage.showButton && position == introCount - 1 -> showNextButton()
                    introductionPage.showButton -> showNextButton()
                    else -> hideNextButton()
                }

                // A page-view observer is added each time a page is selected, including when the
                // user revisits a page.
                viewModel.addAnalyticsObserver(intros[position].pageViewAnalyticsEvent)
                // The listener is replaced on every page change, so a click always uses the
                // currently selected position.
                binding.continueButton.setOnClickListener {
                    viewModel.removeAnalyticsObserver(intros[position].buttonClickAnalyticsEvent)
                    viewModel.onContinueClicked()
                }
            }
        })

        binding.toolbar.setNavigationOnClickListener {
            router.dismiss()
        }
    }

    /**
     * Written as an extension on the binding so that secondaryButton refers to this layout's view.
     */
    private fun CobIntroductionFragmentBinding.bindSecondaryButton(
        intros: List<IntroductionPage>,
        position: Int,
        introductionPage: IntroductionPage
    ) {
        val title = introductionPage.secondaryButtonTextId
        // A page with no secondary button text hides the button and leaves its old click listener
        // attached but unreachable.
        if (title != null) {
            secondaryButton.text = getString(title)
            showSecondaryButton()
            secondaryButton.setOnClickListener {
                viewModel.removeAnalyticsObserver(intros[position].secondaryButtonClickAnalyticsEvent)
                viewModel.onPageError(introductionPage)
            }
        } else {
            hideSecondaryButton()
        }
    }

    /**
     * Both actions of the domain error view return the layout to its success content, so the pager
     * shows again.
     */
    private fun showError(errorCode: ErrorCode) {
        binding.contentState.populateDomainError(errorCode, {
            binding.contentState.showState(ContentState.Success())
        }, { binding.contentState.showState(ContentState.Success()) })
    }

    private fun addDots(introCount: Int) {
        // Dots are 8 dp square, with 6 dp margins on each side, so adjacent dots sit 12 dp apart.
        val dotViewSize = requireContext().dPtoPx(8)
        val params = LinearLayout.LayoutParams(dotViewSize, dotViewSize).apply {
            marginEnd = requireContext().dPtoPx(6)
            marginStart = requireContext().dPtoPx(6)
        }

        // Dots are appended to dotViews and to the indicator layout in the same order, keeping
        // list index and view order aligned.
        repeat(introCount) {
            dotViews.add(ImageView(requireContext()).apply {
                setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.cob_introduction_dot))
            }.also {
                binding.indicatorLayout.addView(it, params)
            })
        }
    }

    private fun selectDot(position: Int, introCount: Int) {
        // Every dot is redrawn on each selection, so only the dot at position shows the selected
        // drawable.
        repeat(introCount) {
            val selectedDotImageRes = if (it == position) R.drawable.cob_introduction_dot_selected
            else R.drawable.cob_introduction_dot
            dotViews[it].setImageDrawable(AppCompatResources.getDrawable(requireContext(), selectedDotImageRes))
        }
    }

    private fun showSecondaryButton() {
        val iVSecondary = binding.secondaryButton
        // The animation plays only when visibility actually changes, so moving between two pages
        // that both show the button does not replay it.
        if (iVSecondary.visibility == View.GONE) {
            iVSecondary.visibility = View.VISIBLE
            iVSecondary.startAnimation(AnimationUtils.loadAnimation(iVSecondary.context, R.anim.slide_in_up))
        }
    }

    private fun hideSecondaryButton() {
        val iVSecondary = binding.secondaryButton
        if (iVSecondary.visibility == View.VISIBLE) {
            iVSecondary.visibility = View.GONE
            iVSecondary.startAnimation(AnimationUtils.loadAnimation(iVSecondary.context, R.anim.slide_out_down))
        }
    }

    private fun showNextButton() {
        val iBNext = binding.continueButton
        // The continue button is toggled with INVISIBLE rather than GONE, so it keeps its layout
        // space and the surrounding views do not shift.
        if (iBNext.visibility == View.INVISIBLE) {
            iBNext.visibility = View.VISIBLE
            iBNext.startAnimation(AnimationUtils.loadAnimation(iBNext.context, R.anim.slide_in_up))
        }
    }

    private fun hideNextButton() {
        val iBNext = binding.continueButton
        if (iBNext.visibility == View.VISIBLE) {
            iBNext.visibility = View.INVISIBLE
            iBNext.startAnimation(AnimationUtils.loadAnimation(iBNext.context, R.anim.slide_out_down))
        }
    }

    companion object {

        /**
         * A null bundle is allowed; the arguments lookup in onViewCreated then falls back to the
         * loaded state.
         */
        fun newInstance(arguments: Bundle?): IntroductionFragment {
            val fragment = IntroductionFragment()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Creates the arguments bundle for this fragment from the QR model and the onboarding scope.
         */
        fun createArguments(model: QrIdvModel, customerOnboardingScope: CustomerOnboardingScope) = Bundle().apply {
            putParcelable("EXTRA_IDV_QR_MODEL", model)
            putSerializable("SCOPE_NAME_VIEWMODEL", customerOnboardingScope)
        }
    }

    /**
     * Dismisses the flow through the router and always returns true.
     */
    override fun isActive(): Boolean {
        router.dismiss()
        return true
    }
}

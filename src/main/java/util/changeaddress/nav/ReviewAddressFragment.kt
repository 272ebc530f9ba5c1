/*
 * Fragment for the review step of an address change. On view creation it first publishes its
 * arguments to Koin, then observes the view model's state and the navigator's route LiveData, then
 * wires the click handlers. Loading and error states go to the content-state layout. A content
 * state fills the icon, title, address or info text, the primary button and the optional secondary
 * entry. User actions become ReissueSummaryEvent values for the view model, and routes go to an
 * injected Observer.
 */
package util.changeaddress.nav

import org.koin.core.qualifier.named
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressChangeAction
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsReissueReviewAddressUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueSigningState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueSummaryEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsReviewAddressViewModel
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.changeaddress.viewmodel.ChangeAddressNavigator
import util.changeaddress.viewmodel.ChangeAddressNavigatorImpl
import util.extensions.exhaustive
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.extensions.showIf
import util.state2.ImageSpec
import util.state2.UiText

class ReviewAddressFragment : BaseFragment() {

    /**
     * All three are lazy delegates, so nothing is resolved until observeState first touches them,
     * which happens after bindArguments has declared the arguments.
     */
    private val viewModel: SettingsReviewAddressViewModel by viewModel()
    private val reviewModel: ChangeAddressNavigatorImpl by inject()
    /**
     * Not LiveData but an Observer from Koin; it receives every route that
     * reviewModel.getNavigation() emits while the view lifecycle is active.
     */
    private val stateLiveData: Observer<ChangeAddressNavigator.ChangeAddressRoute> by inject()

    override fun getLayoutId() = R.layout.settings_reissue_review_address_fragment
    override fun getThemeResId() = R.style.Theme_Emerald_DayNight

    companion object {
        /**
         * The bundle should come from createArguments, since bindArguments throws when any of its
         * three keys is missing.
         */
        fun newInstance(arguments: Bundle) =
            ReviewAddressFragment().apply {
                this.arguments = arguments
            }

        /**
         * These keys must match the ones read back with getParcelable in bindArguments; a renamed
         * key makes that lookup return null and throw.
         */
        fun createArguments(screen: AddressChangeAction, finishIntent: Intent, closeIntent: Intent) =
            bundleOf(
                "CHANGE_ADDRESS_SCREEN" to screen,
                "FINISH_INTENT" to finishIntent,
                "CLOSE_INTENT" to closeIntent
            )
    }

    // Makes the fragment and its arguments available as Koin properties
    private fun bindArguments() {
        val koin = getKoin()
        with(koin) {
            // requireArguments throws IllegalStateException when no bundle was set. A missing
            // single value throws IllegalArgumentException from onViewCreated.
            val screen = requireArguments().getParcelable<AddressChangeAction>("CHANGE_ADDRESS_SCREEN")?: throw IllegalArgumentException("ChangeAddressScreen should not be null")
            val finishIntent = requireArguments().getParcelable<Intent>("FINISH_INTENT")?: throw IllegalArgumentException("FinishIntent should not be null")
            val closeIntent = requireArguments().getParcelable<Intent>("CLOSE_INTENT")?: throw IllegalArgumentException("CloseIntent should not be null")
            // Declarations are global to the Koin instance. A later fragment's bindArguments
            // overrides these values.
            declare(this@ReviewAddressFragment, override = true)
            // The screen is declared by its type alone.
            declare(screen, override = true)
            // Both intents share the type Intent, so the FINISH_INTENT and CLOSE_INTENT qualifiers
            // are what keep the second declaration from replacing the first.
            declare(finishIntent, named("FINISH_INTENT"), override = true)
            declare(closeIntent, named("CLOSE_INTENT"), override = true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here: the declarations must exist before observeState resolves the lazily
        // injected objects, and listeners are attached last.
        bindArguments()
        observeState()
        setupListeners()
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // requireView in the render methods is not reached without a view. Since the when is used
        // as an expression through exhaustive, it must cover every ReissueSigningState subtype.
        viewModel.uiState.observe(viewLifecycleOwner, Observer { newState ->
            when (newState) {
                is ReissueSigningState.ReissueSigningDisplayContent -> {
                    renderUiModel(newState.uiModel)
                }
                is ReissueSigningState.ReissueSigningLoading -> showLoading()
                is ReissueSigningState.ReissueSigningError -> showErrorState(newState.error)
            }.exhaustive
        })
        // Routes are handed straight to the injected observer; this fragment does no navigation
        // itself.
        reviewModel.getNavigation().observe(viewLifecycleOwner, stateLiveData)
    }

    fun setupListeners() {
        // The toolbar's navigation icon sends ReissueSummaryConfirmClicked.
        requireView().findViewById<MaterialToolbar>(R.id.toolbar)
            .setNavigationOnClickListener {
                viewModel.onEvent(ReissueSummaryEvent.ReissueSummaryUiEvent.ReissueSummaryConfirmClicked)
            }

        requireView().findViewById<MaterialToolbar>(R.id.toolbar)
            .setOnMenuItemClickListener {
                // Only menu_close is reported as handled with true; any other item returns false
                // and is left unconsumed.
                when (it.itemId) {
                    R.id.menu_close -> {
                        viewModel.onEvent(ReissueSummaryEvent.ReissueSummaryUiEvent.ReissueSummaryEditClicked)
                        true
                    }
                    else -> false
                }
            }

        // The primary button sends ReissueSummaryCancelClicked.
        requireView().findViewById<MaterialButton>(R.id.review_address_primary_button)
            .setOnClickListener {
                viewModel.onEvent(ReissueSummaryEvent.ReissueSummaryUiEvent.ReissueSummaryCancelClicked)
            }

        // A tap anywhere on the row is forwarded as a checkbox click, which toggles it and fires
        // the checked-change listener below.
        requireView().findViewById<LinearLayout>(R.id.review_address_checkbox_container)
            .setOnClickListener {
                requireView().findViewById<CheckBox>(R.id.review_address_checkbox).performClick()
            }

        // This fires on every change, including those from the row's performClick. Unchecking
        // sends ReissueSummaryDoneClicked and checking sends ReissueSummaryHelpClicked.
        requireView().findViewById<CheckBox>(R.id.review_address_checkbox)
            .setOnCheckedChangeListener { _, value: Boolean ->
                if (value.not()) {
                    viewModel.onEvent(ReissueSummaryEvent.ReissueSummaryUiEvent.ReissueSummaryDoneClicked)
                } else {
                    viewModel.onEvent(ReissueSummaryEvent.ReissueSummaryUiEvent.ReissueSummaryHelpClicked)
                }
            }
    }

    private fun renderUiModel(uiModel: SettingsReissueReviewAddressUiModel) {
        // reset runs on the content-state layout before any views are filled, after any earlier
        // showLoading or showError call on that same layout.
        requireView().findViewById<EmeraldContentStateLayout>(R.id.review_address_content_state)
            .reset()

        requireView().findViewById<ImageView>(R.id.review_address_icon)
            .setImageResource(uiModel.drawableResId)

        requireView().findViewById<TextView>(R.id.review_address_title)
            .setText(uiModel.titleResId)

        // The order of the three render calls has no effect, because each one touches its own
        // views.
        renderAddress(uiModel)
        renderButton(uiModel)

        renderSecondary(uiModel)
    }


    private fun renderSecondary(uiModel: SettingsReissueReviewAddressUiModel) {
        // -1 marks that there is no secondary entry. The same test decides the container's
        // visibility and whether the title is filled. For example, a title of -1 hides the
        // container and leaves the EmeraldTitle untouched.
        requireView().findViewById<LinearLayout>(R.id.review_address_secondary)
            .showIf { uiModel.changeOtherAddressTitle != -1 }

        if (uiModel.changeOtherAddressTitle != -1) {
            requireView().findViewById<EmeraldTitle>(R.id.review_address_change_other)
                .apply {

                    setTitle(uiModel.changeOtherAddressTitle)
                    // Only the title is checked against -1, not the subtitle, which is set
                    // whenever the title is set.
                    setSubtitle(uiModel.changeOtherAddressSubTitle)
                }
        }
    }

    private fun renderButton(uiModel: SettingsReissueReviewAddressUiModel) {
        requireView().findViewById<MaterialButton>(R.id.review_address_primary_button)
            .apply {
                // -1 means there is no button. For example, buttonTextResId -1 hides the button,
                // while any other id sets its text and shows it.
                if (uiModel.buttonTextResId != -1) {
                    setText(uiModel.buttonTextResId)
                    show()
                } else {
                    setVisibleOrGone(false)
                }
            }
    }

    private fun renderAddress(uiModel: SettingsReissueReviewAddressUiModel) {
        // A null or empty address shows addressInfo instead. Each branch calls show() on one of
        // the two views and setVisibleOrGone(false) on the other.
        when (uiModel.dynamicContent.isNullOrEmpty()) {
            // The true branch covers both null and "", and shows uiModel.body in the info message
            // view.
            true -> {
                requireView().findViewById<TextView>(R.id.review_address_found_address)
                    .setVisibleOrGone(false)

                requireView().findViewById<TextView>(R.id.review_address_info_message)
                    .apply {
                        show()
                        setText(uiModel.body)
                    }
            }

            false -> {
                requireView().findViewById<TextView>(R.id.review_address_info_message)
                    .setVisibleOrGone(false)

                requireView().findViewById<TextView>(R.id.review_address_found_address)
                    .apply {
                        // In this branch dynamicContent is neither null nor empty, so the text set
                        // here is never blank.
                        setText(uiModel.dynamicContent)
                        show()
                    }
            }
        }
    }

    private fun showLoading() {
        requireView().findViewById<EmeraldContentStateLayout>(R.id.review_address_content_state)
            .showLoading()
    }

    private fun showErrorState(serverDataException: ServerDataException) {
        // The title and message derived from the exception are shown as plain text, beside a fixed
        // error drawable.
        val errorData = ErrorData(requireActivity(), serverDataException)
        requireView().findViewById<EmeraldContentStateLayout>(R.id.review_address_content_state)
            .showError(
                image = ImageSpec.DrawableResource(com.calrinor.nl.mobile.payments.R.drawable.core_view_errormessage),
                title = UiText.PlainText(errorData.title),
                subtitle = UiText.PlainText(errorData.message)
            )
    }
}

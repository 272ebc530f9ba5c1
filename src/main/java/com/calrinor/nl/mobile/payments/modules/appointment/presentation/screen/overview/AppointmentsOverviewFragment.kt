/*
 * Renders the appointments screen. The overview view model's AppointmentState chooses the content
 * state: loading, empty, the list, or error. Taps on list items and on the create button become
 * routes sent to the navigator, and successful urls from the navigator are opened through
 * ErrorMessageObserver. onViewCreated runs in a fixed order: views, then observers, then the sdm
 * announcement. Back either goes to settings or is handled by the activity, depending on a boolean
 * argument built by createArguments.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import util.binding4.AppointmentsOverviewBinding
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.BranchAppointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.ExtendedAppointment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import java.util.EnumSet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.lw.AppointmentItem
import util.lw.AppointmentState
import androidx.core.os.bundleOf
import util.extensions.isLandscape
import util.extensions.isPortrait
import util.extensions.observeAndLaunch
import util.extensions.observe
import util.extensions.setMargin
import util.extensions.show
import util.extensions.showIf
import util.md.AddToCalendarListener
import util.md.EditListener
import util.md.GetDirectionsListener
import util.md.GetPreparedListener
import util.md.JoinCallListener
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.blockScrolling
import util.theme.enableLayoutTransitions
import util.theme.unblockScrolling
import util.theme.unblockScrollingIf

class AppointmentsOverviewFragment : Fragment() {

    /**
     * Inflated with the fragment's own layoutInflater, so the inflater and container passed to
     * onCreateView are not used.
     */
    private val binding by viewBinding { AppointmentsOverviewBinding.inflate(layoutInflater) }
    private val overviewViewModel by viewModel<AppointmentOverviewViewModel>()
    /**
     * Obtained through Koin inject rather than the viewModel delegate. It receives every route
     * from this screen, and its intents and urls are observed in observeViewModels.
     */
    private val appointmentsViewModel by inject<AppointmentOverviewNavigator>()
    /**
     * Gets the screen code APPOINTMENTS_OVERVIEW, so the announcement and its shown and opened
     * reports belong to this screen.
     */
    private val sdmViewModel by viewModel<SdmScreenViewModel> { parametersOf(SdmScreenCode.APPOINTMENTS_OVERVIEW) }
    /**
     * Built when the fragment is constructed, before any view exists. The listeners only reach the
     * navigator when an item action is invoked.
     */
    private val adapter = createAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = createRootView(inflater, container, savedInstanceState)

    fun createRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observers, so the adapter and layout manager are attached before
        // the first state is rendered.
        setupViews()
        observeViewModels()
        showSdmAnnouncement(sdmViewModel.uiModel)
    }

    private fun setupViews() = with(binding) {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        toolbar.setNavigationOnClickListener { handleBack() }
        // Swipe refresh passes false to setShowLoading, while the error retry button passes true.
        // Each render path clears isRefreshing afterwards.
        swipeRefreshLayout.setOnRefreshListener { overviewViewModel.setShowLoading(false) }
        // A tap always sends CreateAppointment. When isFeatureEnabled is false, the button also
        // shows the go-to-web icon set below.
        createAppointmentButton.setOnClickListener {
            appointmentsViewModel.navigate(AppointmentOverviewNavigator.Route.CreateAppointment)
        }
        // 0 removes the icon
        createAppointmentButton.setIconResource(if (overviewViewModel.isFeatureEnabled()) 0 else R.drawable.sy_arrow_gotoweb)
    }

    /**
     * Each of the five listeners forwards the item to the matching navigator route. JoinCall only
     * accepts a BranchAppointment and GetDirections only an ExtendedAppointment.
     */
    private fun createAdapter() = AppointmentAdapter(
        object : EditListener {
            override fun onEdit(appointment: Appointment) = appointmentsViewModel.navigate(AppointmentOverviewNavigator.Route.Edit(appointment))
        },
        object : AddToCalendarListener {
            override fun onAddToCalendar(appointment: Appointment) =
                appointmentsViewModel.navigate(AppointmentOverviewNavigator.Route.AddToCalendar(appointment))
        },
        object : GetPreparedListener {
            override fun onGetPrepared(appointment: Appointment) = appointmentsViewModel.navigate(AppointmentOverviewNavigator.Route.GetPrepared(appointment))
        },
        object : JoinCallListener {
            override fun onJoinCall(appointment: BranchAppointment) = appointmentsViewModel.navigate(AppointmentOverviewNavigator.Route.JoinCall(appointment))
        },
        object : GetDirectionsListener {
            override fun onGetDirections(appointment: ExtendedAppointment) =
                appointmentsViewModel.navigate(AppointmentOverviewNavigator.Route.GetDirections(appointment))
        }
    )

    private fun observeViewModels() {
        // Every emitted AppointmentState goes through renderState.
        observe(overviewViewModel.uiState) { state -> renderState(state) }
        appointmentsViewModel.intents.observeAndLaunch(this)
        val urlMessage = appointmentsViewModel.urls
        // Observed with viewLifecycleOwner, so url messages stop being handled once the view is
        // destroyed.
        urlMessage.observe(viewLifecycleOwner, ErrorMessageObserver(this, urlMessage))
    }

    private fun renderState(state: AppointmentState) {
        // Button visibility is applied for every state before the branch below.
        binding.createAppointmentButton.showIf { state.isCreateAppointmentButtonVisible }

        // Hidden maps to loading, Shown to the empty state, WithAppointments to the list, and
        // Unavailable to the error view.
        when (state) {
            is AppointmentState.Hidden -> showLoading()
            is AppointmentState.Shown -> showEmptyState()
            is AppointmentState.WithAppointments -> showAppointments(state.appointments)
            is AppointmentState.Unavailable -> showError()
        }
    }

    private fun showLoading() = with(binding) {
        // No list is shown yet, so the collapsing toolbar must not scroll.
        collapsingToolbar.blockScrolling()
        swipeRefreshLayout.isRefreshing = false
        // Margin and elevation of the create button are not touched here, so they keep the values
        // from the last empty or list render.
        contentStateLayout.showState(
            ContentState.Loading(
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(R.string.core_announcement_loadingData),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle),
                ),
                titleAnimationDelay = 3000
            )
        )
    }

    private fun showEmptyState() = with(binding) {
        collapsingToolbar.blockScrolling()
        // The empty state uses margin space_2 and elevation space_0, and the list uses space_1 for
        // both. Setting them in each of these paths makes a switch between the two restore the
        // right look.
        createAppointmentButton.apply {
            setMargin(resources.getDimensionPixelSize(R.dimen.space_2))
            elevation = resources.getDimension(R.dimen.space_0)
        }
        swipeRefreshLayout.isRefreshing = false

        contentStateLayout.showState(
            ContentState.Empty(
                image = ImageSpec.DrawableResource(
                    drawableResId = R.drawable.pr_calender
                ),
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(R.string.profile_appointments_content_emptystate),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle),
                )
            )
        )
    }

    private fun showAppointments(appointments: List<AppointmentItem>) = with(binding) {
        collapsingToolbar.unblockScrolling()
        createAppointmentButton.apply {
            setMargin(resources.getDimensionPixelSize(R.dimen.space_1))
            elevation = resources.getDimension(R.dimen.space_1)
        }
        // The new list is submitted before ContentState.Success is shown, so the success view
        // appears with the current items.
        adapter.submitList(appointments)
        swipeRefreshLayout.isRefreshing = false
        contentStateLayout.showState(ContentState.Success())
    }

    private fun showError() = with(binding) {
        // Scrolling is released only in landscape. Portrait instead shows the Lottie alert, which
        // is left out in landscape.
        collapsingToolbar.unblockScrollingIf { isLandscape }
        swipeRefreshLayout.isRefreshing = false
        contentStateLayout.showState(
            ContentState.Error(
                image = if (isPortrait) ImageSpec.LottieAnimation(R.raw.feedback_alert) else ImageSpec.Empty,
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(R.string.profile_appointments_error_title),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle),
                ),
                subtitleSpec = EmeraldTextViewSpec(text = UiText.StringResourceText(R.string.profile_appointments_error_body)),
                buttonSpecPrimary = EmeraldButtonSpec(
                    text = UiText.StringResourceText(R.string.profile_appointments_button_errorTryAgain),
                    onClickAction = { overviewViewModel.setShowLoading(true) },
                ),
            )
        )
        // Collapses the app bar with animation so the error content is in view.
        appBar.setExpanded(false, true)
    }

    private fun showSdmAnnouncement(model: SdmUiModel?) {
        // With no model, nothing is shown and no shown or opened report is sent.
        if (model == null) return

        with(binding) {
            // Layout transitions are enabled before the notification is made visible, so its
            // appearance animates.
            appointmentsOverviewScrollingContainer.enableLayoutTransitions()
            sdmNotification.apply {
                title = model.header
                body = model.details
                // The accessibility text is the localized announcement label followed by the
                // header.
                contentDescription = "${getString(R.string.sdm_announcement_acc)}. ${model.header}"
                // onMessageOpened is reported only when the user expands the notification.
                setOnExpandListener { sdmViewModel.onMessageOpened() }
            }.show()
            // Called right after showing, so the shown report precedes any expand.
            sdmViewModel.onMessageShown()
        }
    }

    private fun handleBack() {
        // The flag comes from createArguments. Missing arguments or a missing key count as false
        // and fall back to the activity's back handling.
        if (isNavigateUpToSettings) {
            navigateToSettings()
        } else {
            requireActivity().onBackPressed()
        }
    }

    private val isNavigateUpToSettings get() = arguments?.getBoolean(NAVIGATE_UP_TO_SETTINGS) ?: false

    private fun navigateToSettings() {
        // Starts the dashboard with SELECT_SETTINGS_TAB as the after-login action.
        startActivity(
            DashboardMainActivity.getClearStackOrStartIntent(
                requireContext(),
                null,
                EnumSet.of(AfterLoginAction.SELECT_SETTINGS_TAB)
            )
        )
    }

    companion object {
        private const val NAVIGATE_UP_TO_SETTINGS = "navigateUpToSettings"

        /**
         * Accepts a null bundle, in which case back is handled by the activity.
         */
        fun newInstance(args: Bundle?) = AppointmentsOverviewFragment().apply { arguments = args }
        /**
         * Produces the bundle read by isNavigateUpToSettings. For example, true makes the toolbar
         * back button open the settings tab.
         */
        fun createArguments(navigateUpToSettings: Boolean) = bundleOf(NAVIGATE_UP_TO_SETTINGS to navigateUpToSettings)
    }
}

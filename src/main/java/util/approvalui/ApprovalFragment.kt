/*
 * Shows the outcome of an approval request that the view model sends as soon as it is created. One
 * content-state layout switches between loading, error and success as LiveData states arrive. The
 * view model gets the BC number from this fragment's arguments. Leaving the screen always goes
 * through a navigation view model shared with the host. The binding exists only between
 * onCreateView and onDestroyView, so every binding!! access assumes the view is alive.
 */
package util.approvalui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import kotlin.LazyThreadSafetyMode
import util.accessibility3.interruptAccessibilityAnnouncements
import util.binding4.PersonalDetailsApprovalConfirmationBinding
import util.extensions.withArguments
import util.navigation.NavigationTarget
import util.navigation.PersonalDetailsNavigationViewModel
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**********************************************************************************************
 * Fragment responsible for displaying the confirmation screen and handling user interactions.
 *
 **********************************************************************************************/
class ApprovalFragment : Fragment() {

    private var binding: PersonalDetailsApprovalConfirmationBinding? = null
    /**
     * Throws on first read if the arguments lack "BC_NUMBER", so the fragment must be built
     * through newInstance. The first read happens when approvalViewModel is created in
     * onViewCreated. NONE skips locking, which relies on main-thread-only access.
     */
    private val bcNumber by lazy(LazyThreadSafetyMode.NONE) { requireNotNull(requireArguments().getString("BC_NUMBER")) }

    /**
     * parametersOf hands bcNumber to the ApprovalViewModel constructor, whose init sends the
     * request. Creating it therefore starts the call. Because the ViewModel survives configuration
     * changes, rotation reuses it and does not resend.
     */
    private val approvalViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ApprovalViewModel::class, null) { org.koin.core.parameter.parametersOf(bcNumber) }
    }

    /**
     * Scoped to the host activity rather than this fragment, so the navigation target reaches an
     * object that outlives this screen.
     */
    private val softCloseViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(PersonalDetailsNavigationViewModel::class, null, null)
    }

    companion object {
        /**
         * Creates the fragment and passes the required BC number as an argument.
         */
        fun newInstance(bcNumber: String) = ApprovalFragment().withArguments(
            "BC_NUMBER" to bcNumber
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PersonalDetailsApprovalConfirmationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar passes withNewData = true just like the success button, even while the state
        // is still loading or showing an error.
        binding!!.toolbar.setNavigationOnClickListener { triggerSoftClose(withNewData = true) }

        binding!!.successButton.setOnClickListener {
            triggerSoftClose(withNewData = true)
        }

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, before
        // binding is cleared. On a new view, LiveData redelivers the latest state, so the screen
        // redraws without a new request.
        approvalViewModel.state.observe(viewLifecycleOwner) { renderState(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references. Any later binding!! access would throw.
        binding = null
    }

    private fun renderState(state: ApprovalState) {
        when (state) {
            is ApprovalState.Loading -> showLoading()
            is ApprovalState.Error -> showError(state)
            is ApprovalState.Success -> showSuccess()
        }
    }

    /**
     * Shows the loading placeholder inside the content state layout.
     */
    private fun showLoading() {
        binding!!.contentStateLayout.showState(ContentState.Loading())
    }

    /**
     * Displays the error state with a button that closes the flow without new data.
     */
    private fun showError(state: ApprovalState.Error) {
        // The title uses a theme colour attribute. The only button closes the flow with
        // withNewData = false, because the approval was not stored.
        val errorState = ContentState.Error(
            titleSpec = EmeraldTextViewSpec(
                text = state.title,
                textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
            ),
            subtitleSpec = EmeraldTextViewSpec(text = state.subtitle),
            buttonSpecPrimary = EmeraldButtonSpec(
                text = state.buttonText,
                onClickAction = { triggerSoftClose(withNewData = false) }
            )
        )

        binding!!.contentStateLayout.showState(errorState)
    }

    /**
     * Interrupts pending accessibility announcements and displays the success confirmation message.
     */
    private fun showSuccess() {
        // Joins the success title and subtitle with a single space, for example "Title Subtitle",
        // as the spoken announcement text.
        val announcement = "${getString(R.string.personalData_approval_confirmation_succes_title)} ${getString(R.string.personalData_approval_confirmation_succes_subTitle)}"
        val successState = ContentState.Success(announcement = UiText.PlainText(announcement))
        // Clears pending accessibility speech first, so the success announcement is not queued
        // behind earlier ones such as the loading state.
        requireContext().interruptAccessibilityAnnouncements()
        binding!!.contentStateLayout.showState(successState)
    }

    /**
     * Triggers a soft close by navigating to the personal details overview.
     */
    private fun triggerSoftClose(withNewData: Boolean) {
        // Forwards withNewData inside the PersonalDetailsOverview target to the shared navigation
        // view model.
        softCloseViewModel.handleNavigationTarget(NavigationTarget.PersonalDetailsOverview(withNewData))
    }
}

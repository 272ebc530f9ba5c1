/*
 * Shows the appointment introduction screen and switches a content-state view between loading,
 * success and error as the view model's state emits. Its view model is built around the
 * CreateAppointmentViewModel shared with the host activity, so both act on the same parent state.
 * The toolbar's navigation button finishes the whole activity. The create button and the error's
 * retry button call the view model, which forwards each to the parent.
 */
package util.appointment.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import util.binding4.AppointmentsIntroductionBinding
import util.extensions.observe
import org.koin.core.parameter.parametersOf
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice.ThemeAttribute
import util.state2.UiText.StringResourceText
import util.state2.EmeraldTextViewSpec
import util.theme.usingEmeraldDayNightTheme
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class IntroductionFragment : Fragment() {

    /**
     * NONE skips locking, so the first access must come from one thread, as it does in these view
     * callbacks and click handlers.
     */
    private val viewModel: IntroductionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(IntroductionViewModel::class, null) {
            // The parent is resolved inside the parameters block, so it is looked up only when
            // Koin first builds IntroductionViewModel and passes it in.
            val parentViewModel = getSharedViewModel(CreateAppointmentViewModel::class, null, null)
            parametersOf(parentViewModel)
        }
    }

    private val binding by viewBinding {
        // Inflates through usingEmeraldDayNightTheme rather than the plain layoutInflater, so the
        // layout's theme attributes resolve against the theme that call applies.
        AppointmentsIntroductionBinding.inflate(layoutInflater.usingEmeraldDayNightTheme())
    }

    /**
     * The given inflater and container are not used, because the binding delegate inflates the
     * root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Finishes the activity instead of popping the fragment, which leaves the whole
            // appointment flow.
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
            createAppointmentButton.setOnClickListener {
                viewModel.onContinueClick()
            }
        }

        // Observation starts after the listeners are set, and each emission replaces what the
        // content-state view shows.
        observeEvents()
    }

    private fun observeEvents() {
        observe(viewModel.state) {
            when (it) {
                is IntroductionEvent.LoadingEvent -> showLoading()
                is IntroductionEvent.ContentEvent -> showEmpty()
                is IntroductionEvent.ErrorEvent -> showError()
            }
        }
    }

    private fun showLoading() {
        binding.contentState.showState(ContentState.Loading())
    }

    private fun showEmpty() {
        binding.contentState.showState(ContentState.Success())
    }

    private fun showError() {
        // The retry button calls onRetry, which asks the shared parent to reload.
        binding.contentState.showState(
            ContentState.Error(
                titleSpec = EmeraldTextViewSpec(
                    text = StringResourceText(R.string.createAppointment_introductionError_title),
                    textColor = ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle),
                ),
                subtitleSpec = EmeraldTextViewSpec(
                    text = StringResourceText(R.string.createAppointment_introductionError_subtitle),
                ),
                buttonSpecPrimary = EmeraldButtonSpec(
                    text = StringResourceText(R.string.createAppointment_makingAppointment_errorGeneric_button),
                    onClickAction = { viewModel.onRetry() },
                ),
            ),
        )
    }
}

/*
 * Shows the end-of-flow screen for a questionnaire answer as bottom sheet content. It reads a
 * question id and an answer id from its arguments and passes them, with the shared
 * CreateAppointmentViewModel, to EndFlowViewModel. It then renders that model's end-flow title,
 * body and optional call-to-action button. The sheet title also comes from the view model, so
 * reading it creates the view model. A click on the button records the click before opening the
 * action's URL.
 */
package util.ma

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetContent
import com.calrinor.nl.mobile.payments.shared.deeplinks.UrlType
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.binding4.AppointmentsEndFlowBinding
import util.extensions.launchUrl
import util.extensions.showIf
import util.extensions.withArguments

class AppointmentEndFlowFragment : Fragment(), BottomSheetContent {
    /**
     * The cast throws if the argument is missing or is not a String, so instances must come from
     * newInstance.
     */
    private val questionId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().get(QUESTION_ID) as String
    }
    private val answerId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().get(ANSWER_ID) as String
    }

    /**
     * The parameters are positional and must match EndFlowViewModel's constructor order (question
     * id, answer id, shared model). The analytics tracker is resolved by Koin itself.
     */
    private val viewModel: EndFlowViewModel by viewModel {
        parametersOf(
            questionId,
            answerId,
            getSharedViewModel<CreateAppointmentViewModel>()
        )
    }

    private val binding: AppointmentsEndFlowBinding by viewBinding {
        AppointmentsEndFlowBinding.inflate(layoutInflater)
    }

    companion object {
        private const val QUESTION_ID = "question_id"
        private const val ANSWER_ID = "answer_id"

        fun newInstance(questionId: String, answerId: String) =
            AppointmentEndFlowFragment().withArguments(
                QUESTION_ID to questionId,
                ANSWER_ID to answerId
            )
    }

    override val title: String
        get() = viewModel.endFlowAction.title

    /**
     * Returns the root of the binding inflated from the fragment's own layoutInflater, so
     * container is not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindActionView()
    }

    private fun bindActionView() {
        val endFlow = viewModel.endFlowAction

        binding.title.text = endFlow.title
        binding.body.text = endFlow.text

        val callToAction = binding.callToAction

        // Visibility is set before the early return so the button stays hidden when there is no
        // call-to-action.
        callToAction.showIf { endFlow.callToAction != null }

        val action = endFlow.callToAction ?: return

        callToAction.text = action.title

        // Deep links get no icon, while either web domain type gets the go-to-web arrow.
        val icon = when (action.urlType) {
            UrlType.DEEP_LINK -> null
            UrlType.ABN_DOMAIN, UrlType.NON_ABN_DOMAIN ->
                ContextCompat.getDrawable(requireContext(), R.drawable.sy_arrow_gotoweb)
        }

        callToAction.icon = icon

        // For web links, screen readers hear the title followed by the leaving-app notice, for
        // example "Title. " plus that string.
        callToAction.contentDescription = when (action.urlType) {
            UrlType.DEEP_LINK -> endFlow.title
            UrlType.ABN_DOMAIN, UrlType.NON_ABN_DOMAIN ->
                "${endFlow.title}. ${getString(R.string.core_dialog_leavingApp)}"
        }

        callToAction.setOnClickListener {
            viewModel.trackClick()
            launchUrl(action.url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

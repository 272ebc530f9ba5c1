/*
 * Shows a pre-login help screen with two lists of help subjects and an app and OS version line,
 * driven by the view model's state LiveData. onViewCreated wires the toolbar close action, sets up
 * click handling on both lists, then observes state. Loading shows a loading layout. ShowContent
 * fills both section titles, both lists and the version text. ShowError shows error info whose
 * retry action calls loadData. Tapping an entry opens the answer activity with a position path
 * that starts with 0 for the help list or 1 for the info list.
 */
package util.loginhelp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderInstantAnswerType
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderSubjectType
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.PathfinderAnswerActivity
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import util.binding4.InformationBeforeLoginBinding
import util.device5.AppInstallation
import util.error2.populateErrorInfo
import util.help.HelpCategory
import util.scroll.ActiveStateListener
import util.theme.usingEmeraldTheme
import org.koin.androidx.viewmodel.ext.android.getViewModel

class InformationBeforeLoginFragment : Fragment(), ActiveStateListener {

    /**
     * Resolved through Koin on first access; LazyThreadSafetyMode.NONE does no locking, so first
     * access should happen on the main thread, as in onViewCreated.
     */
    private val viewModel: LoginHelpViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(LoginHelpViewModel::class, null, null)
    }

    /**
     * Inflated from the activity's inflater wrapped by usingEmeraldTheme, not from the inflater
     * given to onCreateView; requireActivity throws if the fragment is not attached.
     */
    private val binding: InformationBeforeLoginBinding by viewBinding {
        InformationBeforeLoginBinding.inflate(LayoutInflater.from(requireActivity()).usingEmeraldTheme())
    }

    /**
     * The bundle is stored as-is as the fragment arguments; passing null leaves the arguments
     * null.
     */
    companion object Factory {

        fun newInstance(bundle: Bundle?) = InformationBeforeLoginFragment().apply {
            arguments = bundle
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflateLayout(inflater, container, savedInstanceState)

    /**
     * The inflater, container and saved state are ignored; the returned view is always the
     * binding's root layout.
     */
    fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        return with(binding) {
            rootView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is told the screen is closing before the activity's back handling runs.
        binding.toolbar.setNavigationOnClickListener {
            viewModel.onScreenClosed()
            requireActivity().onBackPressed()
        }

        // Both lists get their subject type and click handling here, before the observer below can
        // call setList on them.
        setupFirstList()
        setupSecondList()

        viewModel.state.observe(viewLifecycleOwner, { state ->
            when (state) {
                is LoginHelpViewModel.ViewState.ShowContent -> {
                    binding.InfoBeforeLoginContentStateLayout.showState(ContentState.Success())

                    binding.appVersion.text = viewModel.formatVersionText(
                        labelAppVersion = resources.getString(R.string.login_label_appVersion_format),
                        labelOsVersion = resources.getString(R.string.login_label_deviceVersion_format_android),
                        appVersion = AppInstallation.getVersionName(requireActivity())
                    )

                    val helpSubject = state.helpSubject
                    binding.helpSectionTitleText.setText(helpSubject.title)
                    binding.helpRecyclerView.setList(helpSubject.children)

                    val infoSubject = state.infoSubject
                    binding.infoSectionTitleText.setText(infoSubject.title)
                    binding.infoRecyclerView.setList(infoSubject.children)
                }
                is LoginHelpViewModel.ViewState.Loading -> {
                    binding.InfoBeforeLoginContentStateLayout.showState(ContentState.Loading())
                }
                is LoginHelpViewModel.ViewState.ShowError -> {
                    binding.InfoBeforeLoginContentStateLayout.populateErrorInfo(
                        ErrorData(requireActivity(), state.cafException).apply {
                            title = getString(R.string.login_help_error_title)
                            message = getString(R.string.login_help_error_body)
                            actionText = getString(R.string.core_button_retry)
                            handled = false
                        }
                    ) {
                        viewModel.loadData()
                    }
                }
            }
        })
    }

    /**
     * A tap on the help list passes listOf(0) + position, so the answer screen receives a path
     * whose first element marks the help section.
     */
    private fun setupFirstList() {
        binding.helpRecyclerView.setup(
            subjectType = PathfinderSubjectType.CATEGORY,
            instantAnswerType = PathfinderInstantAnswerType.TOP_5,
            onInstantAnswerClickListener = { instantAnswer, position ->
                startActivity(
                    PathfinderAnswerActivity.createIntent(
                        requireContext(),
                        instantAnswer.pathfinderId,
                        listOf(0) + position,
                        HelpCategory.LoginHelpCategory
                    )
                )
            }
        )
    }

    /**
     * Same setup as the help list, but the path starts with 1 so taps in the info section can be
     * told apart.
     */
    private fun setupSecondList() {
        binding.infoRecyclerView.setup(
            subjectType = PathfinderSubjectType.CATEGORY,
            instantAnswerType = PathfinderInstantAnswerType.TOP_5,
            onInstantAnswerClickListener = { instantAnswer, position ->
                startActivity(
                    PathfinderAnswerActivity.createIntent(
                        requireContext(),
                        instantAnswer.pathfinderId,
                        listOf(1) + position,
                        HelpCategory.LoginHelpCategory
                    )
                )
            }
        )
    }

    /**
     * This screen always reports itself as inactive to the scroll state contract.
     */
    override fun isActive() = false
}

package util.onboarding4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.binding4.CobProgressFragmentBinding
import util.onboardingscope.OnboardingScopeManager
import util.state2.ColorSpec
import util.theme.usingEmeraldTheme

/**
 * Progress of a submitted customer (COB) or joint-account (JOINT) onboarding request, shown by
 * StartupRouterFragment in place of the welcome screen until the user skips it.
 */
class OnboardingFragments : Fragment() {

    private lateinit var viewModel: OnboardingProgressViewModel
    private lateinit var errorNavigator: OnboardingErrorNavigator

    private val binding: CobProgressFragmentBinding by viewBinding {
        CobProgressFragmentBinding.inflate(LayoutInflater.from(requireActivity()).usingEmeraldTheme())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): EmeraldContentStateLayout {
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scope = requireArguments().getParcelable<CustomerOnboardingScope>(SCOPE)!!
        val scopeManager = get<OnboardingScopeManager>()
        scopeManager.setScope(scope)
        viewModel = scopeManager.flow.get()
        errorNavigator = scopeManager.flow.get { parametersOf(scope) }
        errorNavigator.getNavigationFlow().asLiveData().observe(viewLifecycleOwner) { it.navigateFrom(this) }

        bindMessages(scopeManager.flow.get())
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                ProgressState.Loading -> binding.contentState.showLoading(
                    ColorSpec.DrawableResource(R.drawable.customeronboarding_gradient_background)
                )
                ProgressState.Success -> binding.contentState.reset()
                ProgressState.Unavailable -> startActivity(UnavailableActivity.createIntent(requireContext(), scope))
                is ProgressState.ErrorState -> {
                    viewModel.reportError(state.error)
                    errorNavigator.navigateOnError(state.error, requireContext())
                }
            }
        }
        viewModel.checkOnboardingStatus()
    }

    private fun bindMessages(messages: ProgressMessages) = with(binding) {
        topHeader.setText(messages.title)
        topSubHeader.setText(messages.subTitle)
        progressText1.setText(messages.bulletOneText)
        progressText2.setText(messages.bulletTwoText)
        progressText3.setText(messages.bulletThreeText)
        progressBottomHeader.setText(messages.bottomTittle)
        progressBottomSubHeader.setText(messages.bottomSubtitle)
        secondaryButton.setText(messages.leftButtonText)
        loginButton.setText(messages.rightButtonText)

        secondaryButton.setOnClickListener {
            viewModel.trackCancel()
            requireActivity().finish()
        }
        // Back to the launcher, which then skips this screen.
        loginButton.setOnClickListener {
            viewModel.trackContinue()
            startActivity(SaldoLauncherActivity.getStartIntentClearTask(requireContext(), bundleOf("SKIP_IN_PROGRESS_SCREEN" to true)))
        }
    }

    companion object {
        private const val SCOPE = "SCOPE_NAME_VIEWMODEL"

        fun create(arguments: Bundle?, scope: CustomerOnboardingScope) = OnboardingFragments().apply {
            this.arguments = Bundle(arguments ?: Bundle()).apply { putParcelable(SCOPE, scope) }
        }
    }
}

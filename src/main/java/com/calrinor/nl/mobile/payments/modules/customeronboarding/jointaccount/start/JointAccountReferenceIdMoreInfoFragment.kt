/*
 * Shows more information about the joint account reference id. The fragment passes the second body
 * paragraph and a link phrase from resources to the view model's loadText, which answers with a
 * TextReady state holding a SpannableString. That text is shown with link handling enabled. A
 * CallInternetBanking state opens the dialer with the internet banking number, and both the close
 * button and the toolbar's navigation finish the activity.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import util.binding4.JointAccountReferenceIdMoreInfoBinding
import util.extensions.doNothing
import util.extensions.identity
import util.onboardingscope.OnboardingScopeManager
import util.theme.usingEmeraldTheme
import org.koin.android.ext.android.get

class JointAccountReferenceIdMoreInfoFragment : Fragment() {

    companion object {

        fun newInstance() = JointAccountReferenceIdMoreInfoFragment()
    }

    private val binding: JointAccountReferenceIdMoreInfoBinding by viewBinding {
        // Inflated from the activity's inflater with the emerald theme applied, not from the
        // inflater that onCreateView receives.
        JointAccountReferenceIdMoreInfoBinding.inflate(LayoutInflater.from(requireActivity()).usingEmeraldTheme())
    }

    private lateinit var viewModel: ReferenceIdMoreInfoViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout = binding.rootView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolves the view model from the scope of the current onboarding flow
        val flowScope = get<OnboardingScopeManager>().flow
        // The fragment itself is passed as the Koin parameter when the view model is created.
        viewModel = flowScope.get<ReferenceIdMoreInfoViewModel>() { org.koin.core.parameter.parametersOf(this) }

        binding.closeButton.setOnClickListener {
            requireActivity().finish()
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // Calling identity() turns the when into an expression, so adding a MoreInfoState subclass
        // without a branch here fails to compile.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                MoreInfoState.Idle -> doNothing()
                is MoreInfoState.TextReady -> setMoreInfoText(state.text)

                MoreInfoState.CallInternetBanking -> dialInternetBanking()
            }.identity()
        }

        // The body text is read from the inflated layout and the phrase from resources, and
        // loadText receives both.
        val text = binding.bodyTextTwo.text.toString()
        val paragraphToSpan = getString(R.string.dkwonboarding_label_InviteCodeMoreInfoLink)

        viewModel.loadText(text, paragraphToSpan)
    }

    private fun setMoreInfoText(text: SpannableString) {
        binding.bodyTextTwo.apply {
            setText(text)
            // LinkMovementMethod makes the clickable spans in the text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun dialInternetBanking() {
        // ACTION_DIAL only fills in the dialer with a tel: number. No call permission is needed,
        // and the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", getString(R.string.customeronboarding_phonenumber_internet_banking), null))
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows the blocked screen during onboarding. The view model comes from the onboarding scope's
 * flow, and the message in the fragment arguments is pushed into it. The state it reports then
 * decides whether an error layout is drawn with the header, the info and a close button. Both that
 * button and the top close button finish the hosting activity. Each resume asks the view model to
 * refresh.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.extensions.doNothing
import util.extensions.exhaustive
import util.onboardingscope.OnboardingScopeManager
import util.scroll.ActiveStateListener
import util.state2.EmeraldButtonSpec
import util.state2.UiText
import util.theme.usingEmeraldTheme

internal class BlockedFragment : Fragment(), ActiveStateListener {

    /**
     * Assigned in onViewCreated, and onResume reads it; a fragment resumes only after its view has
     * been created here.
     */
    private lateinit var viewModel: BlockedViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The Emerald theme is applied to the inflater first. attachToRoot is false because the
        // fragment manager adds the returned view itself.
        return inflater
            .usingEmeraldTheme()
            .inflate(
                R.layout.customeronboarding_blocked_fragment,
                container,
                false
            )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // The view model lives in the onboarding scope and receives this fragment as parameter
        viewModel =
            get<OnboardingScopeManager>().flow.get { parametersOf(this) }
        // A LiveData observer gets the current value once it is started, so the initial Blocked
        // state arrives first and draws nothing, leaving the inflated layout as it is. Only the
        // state that carries a message draws something.
        viewModel
            .state
            .observe(
                viewLifecycleOwner
            ) { state ->
                when (state) {
                    is BlockedState.BlockedWithSdmMessage -> showMessage(
                        header = state.header,
                        info = state.info
                    )
                    is BlockedState.Blocked -> doNothing()
                }.exhaustive
            }
        view
            .findViewById<ImageButton>(R.id.blockedCloseButton)
            .setOnClickListener {
                close() }

        // Runs after the observer is attached, so the switch to BlockedWithSdmMessage reaches
        // showMessage once the view is started.
        loadMessageFromArguments()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the background; in BlockedViewModelImpl
        // this records the tracking event again.
        viewModel.refresh()
    }

    private fun loadMessageFromArguments() {
        // Any missing argument becomes an empty string. For example, a bundle holding only the
        // header gives id "" and details "".
        val message = SdmMessage(
            id = arguments?.get("SDM_MESSAGE_EXTRA_ID") as String?
                ?: "",
            header = arguments?.get("SDM_MESSAGE_EXTRA_HEADER") as String?
                ?: "",
            details = arguments?.get("SDM_MESSAGE_EXTRA_INFO") as String?
                ?: ""
        )
        viewModel.setMessage(message)
    }

    private fun showMessage(
        header: String?,
        info: String?
    ) {
        // Null title and subtitle become empty text. The spoken announcement uses the header
        // unless it is null, and the info after that.
        requireView()
            .findViewById<EmeraldContentStateLayout>(R.id.blockedContentStateLayout)
            .showErrorWithButton(
                title = UiText.PlainText(header.orEmpty()),
                subtitle = UiText.PlainText(info.orEmpty()),
                announcement = UiText.PlainText(header ?: info ?: ""),
                buttonSpec = EmeraldButtonSpec(
                    text = UiText.StringResourceText(R.string.dkwonboarding_label_SDM_Close_ButtonLabel),
                    onClickAction = ::close
                )
            )
    }

    /**
     * Finishes the whole activity rather than removing the fragment, whichever close control was
     * used.
     */
    private fun close() {
        requireActivity()
            .finish()
    }

    /**
     * Always reports itself as inactive to ActiveStateListener.
     */
    override fun isActive(): Boolean {
        return false
    }

    companion object Factory {
        /**
         * The bundle should hold the SDM_MESSAGE_EXTRA_ID, _HEADER and _INFO strings that
         * loadMessageFromArguments reads.
         */
        fun newInstance(args: Bundle): BlockedFragment {
            return BlockedFragment()
                .apply {
                    this.arguments = args
                }
        }
    }
}

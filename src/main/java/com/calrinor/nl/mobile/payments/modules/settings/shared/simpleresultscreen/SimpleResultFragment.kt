/*
 * Shows a result screen built from the SimpleResultContent in its arguments and leaves through the
 * finish intent also stored there. createArguments and newInstance set up the bundle.
 * onViewCreated reads it, binds the animation, title, subtitle and optional notification, and
 * wires the toolbar navigation and the next button. Both listeners and isActive hand the same
 * finish intent to launch, so back, next and isActive all end the screen the same way.
 */
package com.calrinor.nl.mobile.payments.modules.settings.shared.simpleresultscreen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import util.binding4.SimpleResultFragmentBinding
import util.extensions.launch
import util.extensions.playAnimationIfValidResourceId
import util.extensions.showIf
import util.extensions.showTextInViewIfValidResourceId
import util.scroll.ActiveStateListener
import util.theme.usingEmeraldDayNightTheme

class SimpleResultFragment : Fragment(), ActiveStateListener {

    /**
     * Inflated through the activity wrapped by usingEmeraldDayNightTheme instead of the inflater
     * given to onCreateView. requireActivity throws if this runs while the fragment is detached.
     */
    private val binding by viewBinding {
        SimpleResultFragmentBinding.inflate(LayoutInflater.from(requireActivity().usingEmeraldDayNightTheme()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            // Read at click time, so a missing FINISH_INTENT throws IllegalArgumentException only
            // when the button is tapped.
            val finishIntent = requireFinishIntent()
            launch { finishIntent }
        }
        binding.nextButton.setOnClickListener {
            val finishIntent = requireFinishIntent()
            launch { finishIntent }
        }

        val result = getResultContent()
        bindContent(result)
        bindNotification(result)
    }

    /**
     * Each call reads and launches the finish intent before reporting true.
     */
    override fun isActive(): Boolean {
        val finishIntent = requireFinishIntent()
        launch { finishIntent }
        return true
    }

    /**
     * A missing content entry throws IllegalArgumentException. A missing bundle throws
     * IllegalStateException from requireArguments first.
     */
    private fun getResultContent(): SimpleResultContent = requireArguments().getParcelable<SimpleResultContent>(
        "GENERIC_RESULT_CONTENT"
    ) ?: throw IllegalArgumentException("GenericResultContent is mandatory for the SigningResultFragment")

    private fun requireFinishIntent(): Intent = requireArguments().getParcelable<Intent>("FINISH_INTENT")
        ?: throw IllegalArgumentException("finishIntent should not be null")

    private fun bindContent(state: SimpleResultContent) {
        binding.animation.playAnimationIfValidResourceId(state.lottieResId)
        binding.title.showTextInViewIfValidResourceId(state.titleResId)
        binding.subtitle.showTextInViewIfValidResourceId(state.bodyResId)
    }

    private fun bindNotification(state: SimpleResultContent) {
        // Visibility and text both depend on notificationTitle alone; notificationBody is read
        // only when a title is present.
        binding.notification.showIf { state.notificationTitle != -1 }
        if (state.notificationTitle != -1) {
            binding.notification.title = getString(state.notificationTitle)
            binding.notification.body = getString(state.notificationBody)
        }
    }

    companion object {

        /**
         * A null bundle leaves the fragment without arguments, which makes onViewCreated throw.
         */
        fun newInstance(bundle: Bundle?): SimpleResultFragment {
            return SimpleResultFragment().apply {
                arguments = bundle
            }
        }

        /**
         * These keys must match the ones read by getResultContent and requireFinishIntent.
         */
        fun createArguments(simpleResultContent: SimpleResultContent, finishIntent: Intent): Bundle {
            return bundleOf(
                "GENERIC_RESULT_CONTENT" to simpleResultContent,
                "FINISH_INTENT" to finishIntent
            )
        }
    }
}

/*
 * Shows a single informational screen: a header with a title and an optional subtitle, and a
 * content state view in its error layout carrying a Lottie animation, a label, body text and an
 * optional button. All configuration travels in the arguments Bundle built by newInstance, and
 * private getters read it back once the view exists. Actions go to a FlowInfoActions
 * implementation that Koin resolves by the name passed in, with the page state and analytics event
 * as parameters. load runs once the views are bound, and onButtonClicked runs on a button tap and
 * when the animation ends.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.airbnb.lottie.LottieAnimationView
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import com.calrinor.nl.mobile.payments.R as AppResourceIds
import util.viewbinding.bindView

class FlowInfoFragment : androidx.fragment.app.Fragment() {

    /**
     * Resolved by bindView from the inflated layout, so it is read only after onCreateView.
     */
    private val headerBarView: FlowHeaderBarView by bindView(AppResourceIds.id.header_bar_view)

    private val contentStateView: ContentStateView by bindView(AppResourceIds.id.content_state_view)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(AppResourceIds.layout.fragment_flow_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are configured before load, so the actions object starts its work on a screen that
        // already shows its content.
        bindViews(view)
        viewModelOf().load()
    }

    private fun bindViews(view: View) {
        // A null subtitle comes through when the argument was omitted.
        headerBarView.run {
            setTitle(getTitleText())
            setSuperTitle(getSubtitle())
        }
        // Read once so that the listener and the button text decide the same way.
        val finishOnAnimationEnd = isFinishOnAnimationEnd()
        contentStateView.run {
            if (!finishOnAnimationEnd) {
                // Set only when a button is shown; a retry from the state view triggers the same
                // action as the animation end.
                setListener(object : ContentStateListener {
                    override fun onRetry() {
                        viewModelOf().onButtonClicked()
                    }
                })
            }
            // The error layout is reused as the content layout; imageRes is null because the
            // Lottie resource supplies the visual.
            showError(
                title = getLabel(),
                bodyText = getContentText(),
                lottieRes = getLottieAnimation(),
                imageRes = null,
                retryText = if (finishOnAnimationEnd) {
                    null
                } else {
                    getButtonText()
                }
            )
        }

        // The Lottie view is looked up in the fragment's view; its end is routed to the same
        // onButtonClicked as the button.
        view.findViewById<LottieAnimationView>(AppResourceIds.id.lottie_animation_view)
                .addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator) =
                            viewModelOf().onButtonClicked()

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {}
                })
    }

    /**
     * Throws IllegalStateException with this message when the name argument is missing, and every
     * viewModelOf call depends on it.
     */
    private fun getViewModelName(): String = checkNotNull(
            arguments?.getString(ARG_VIEW_MODEL_NAME)
    ) {
        "View model name must be provided and ViewModel have to be accessible through koin graph"
    }

    /**
     * newInstance always stores the title, so this reads the resource id that was passed in.
     */
    private fun getTitleText() = getString(arguments?.getInt(ARG_TITLE_RES) ?: 0)

    /**
     * newInstance leaves the key out for a null subtitle, so getInt returns 0 and takeIf turns
     * that into null instead of a resource lookup.
     */
    private fun getSubtitle(): String? =
            arguments?.getInt(ARG_SUBTITLE_RES, 0)?.takeIf {
                it != 0
            }?.let {
                getString(it)
            }

    @DrawableRes
    private fun getLottieAnimation(): Int? = arguments?.getInt(ARG_LOTTI_ANIMATION)

    /**
     * Like the title, the label is always stored by newInstance.
     */
    private fun getLabel(): String = getString(arguments?.getInt(ARG_LABEL_RES) ?: 0)

    private fun getContentText(): String {
        val contentText: String? = arguments?.getString(ARG_CONTENT_TEXT)
        val contentRes: Int? = arguments?.getInt(ARG_CONTENT_RES, 0)
        // Exactly one source must be set: blank text with resource 0, or text with a non-zero
        // resource, makes both sides equal and throws. Example: text "Done" and no resource gives
        // false versus true, so "Done" is returned.
        return if (contentText.isNullOrEmpty() == (contentRes == 0)) {
            throw IllegalArgumentException(
                    "Either $ARG_CONTENT_TEXT or $ARG_CONTENT_RES should be provided, not both"
            )
        } else {
            // Text wins when present; otherwise the non-zero resource id is resolved.
            contentText ?: getString(contentRes ?: 0)
        }
    }

    private fun getButtonText(): String = getString(getButtonTextRes())

    /**
     * An absent or zero id falls back to the shared OK label.
     */
    private fun getButtonTextRes() = arguments?.getInt(ARG_BUTTON_TITLE_RES)
            ?.takeIf { it != 0 }
            ?: AppResourceIds.string.RID_state_view_ok_cta

    /**
     * Defaults to false when there are no arguments, which shows the button.
     */
    private fun isFinishOnAnimationEnd(): Boolean =
            arguments?.getBoolean(ARG_FINISH_ON_ANIMATION_END)
                    ?: false

    /**
     * The page state and the analytics event are used only as Koin parameters in viewModelOf.
     */
    private fun getPageState(): String? = arguments?.getString(ARG_PAGE_STATE)

    private fun getAnalyticsEvent(): AnalyticsEvent? =
            arguments?.getParcelable(ARG_ANALYTICS_EVENT)

    companion object {
        private const val ARG_VIEW_MODEL_NAME = "ARG_VIEW_MODEL_NAME"
        private const val ARG_LOTTI_ANIMATION = "ARG_LOTTI_ANIMATION"
        private const val ARG_TITLE_RES = "ARG_TITLE_RES"
        private const val ARG_SUBTITLE_RES = "ARG_SUBTITLE_RES"
        private const val ARG_LABEL_RES = "ARG_LABEL_RES"
        private const val ARG_CONTENT_RES = "ARG_CONTENT_RES"
        private const val ARG_CONTENT_TEXT = "ARG_CONTENT_TEXT"
        private const val ARG_BUTTON_TITLE_RES = "ARG_BUTTON_TITLE_RES"
        private const val ARG_FINISH_ON_ANIMATION_END = "ARG_FINISH_ON_ANIMATION_END"
        private const val ARG_PAGE_STATE = "ARG_PAGE_STATE"
        private const val ARG_ACTION_BUTTON = "ARG_ACTION_BUTTON"
        private const val ARG_ANALYTICS_EVENT = "ARG_ANALYTICS_EVENT"

        // Nullable ints are put only when set, so readers see the default 0; strings are put even
        // when null. Callers must give exactly one of contentRes and contentText, or
        // getContentText throws once the view is created.
        fun newInstance(
                viewModelName: String,
                @DrawableRes lottieRes: Int,
                @StringRes title: Int,
                @StringRes subtitle: Int? = null,
                @StringRes labelRes: Int,
                @StringRes contentRes: Int? = null,
                contentText: String? = null,
                @StringRes buttonTitleRes: Int? = null,
                pageState: String? = null,
                actionButtonLabel: String? = null,
                finishOnAnimationEnd: Boolean = false,
                analyticsEvent: AnalyticsEvent? = null,
        ): FlowInfoFragment {
            return FlowInfoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VIEW_MODEL_NAME, viewModelName)
                    putInt(ARG_LOTTI_ANIMATION, lottieRes)
                    putInt(ARG_TITLE_RES, title)
                    if (subtitle != null) {
                        putInt(ARG_SUBTITLE_RES, subtitle)
                    }
                    putInt(ARG_LABEL_RES, labelRes)
                    if (contentRes != null) {
                        putInt(ARG_CONTENT_RES, contentRes)
                    }
                    putString(ARG_CONTENT_TEXT, contentText)
                    if (buttonTitleRes != null) {
                        putInt(ARG_BUTTON_TITLE_RES, buttonTitleRes)
                    }
                    putString(ARG_PAGE_STATE, pageState)
                    putString(ARG_ACTION_BUTTON, actionButtonLabel)
                    putBoolean(ARG_FINISH_ON_ANIMATION_END, finishOnAnimationEnd)
                    if (analyticsEvent != null) {
                        putParcelable(ARG_ANALYTICS_EVENT, analyticsEvent)
                    }
                }
            }
        }
    }

    /**
     * The lookup runs again on every call (load, retry and animation end), each time with the same
     * qualifier and parameters.
     */
    private fun viewModelOf(): FlowInfoActions {
        return get<FlowInfoActions>(named(getViewModelName())) {
            parametersOf(
                    getPageState(),
                    getAnalyticsEvent()
            )
        }
    }
}

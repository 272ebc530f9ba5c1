/*
 * Switches a FrameLayout between reserved state containers (loading, empty, error, inflated in
 * init) and the caller's content child. Each public show method packs its arguments into a
 * ContentState, and showState routes it to an apply method or the success path. Every path cancels
 * any running animation, returns early if the target is already the first visible child, stores a
 * fresh ContentStateHandler as the target's tag and cross-fades from the visible child. The
 * handlers in those tags decide how views appear and disappear; views without one are shown or
 * hidden directly. The add and remove overrides keep the reserved containers in place, and the
 * child count is checked on every layout.
 */
package com.calrinor.nl.emerald.widgets.contentstate

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import com.calrinor.nl.mobile.payments.R.attr as Attrs
import com.calrinor.nl.mobile.payments.R.layout as LayoutIds
import com.calrinor.nl.mobile.payments.R.raw as Raw
import com.calrinor.nl.mobile.payments.R.styleable as Styleable
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import util.extensions.hide
import util.extensions.isVisible
import util.theme.requireEmeraldTheme
import util.extensions.show
import util.viewgroup.childSequence

class EmeraldContentStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * First visible child in index order; if several are visible, the one with the lowest index
     * wins.
     */
    private val visibleContainer: View?
        get() = childSequence().firstOrNull { it.isVisible }

    /**
     * Last child whose id is not reserved, meaning the caller's content child; null when only the
     * reserved containers exist, which makes showSuccess throw.
     */
    private val successContainer: View?
        get() = childSequence().lastOrNull { it.id !in resourceIds }

    /**
     * The running cross-fade, kept so that a new state change or detachment can cancel it; it
     * still points at a finished set afterwards, and cancelling an ended set does nothing.
     */
    private var animatorSet: Animator? = null
    /**
     * Handler installed by the most recent show call that got past its early return.
     */
    private var stateTag: ContentStateHandler? = null
    /**
     * Copied into each handler's config at show time, so changing it only affects later
     * transitions; the XML attribute can override the default.
     */
    var childLayoutTransitionsEnabled = true

    init {
        context.requireEmeraldTheme()
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.EmeraldContentStateLayout, 0, 0)
        readAttributes(typedArray)
        // The TypedArray goes back to the system pool here and must not be read afterwards.
        typedArray.recycle()
        // Attaches the reserved containers during construction, before the inflater adds any
        // XML-declared children, which is why they take the lowest indices.
        inflate(context, LayoutIds.emerald_content_state_layout, this)
        disableNestedScrolling()
    }

    /**
     * Each lookup uses a safe call, so an id missing from the layout is skipped instead of
     * failing.
     */
    private fun disableNestedScrolling() {
        findViewById<View>(ViewIds.emerald_content_state_empty_container)?.isNestedScrollingEnabled = false
        findViewById<View>(ViewIds.emerald_content_state_scroll_view)?.isNestedScrollingEnabled = false
        findViewById<View>(ViewIds.emerald_content_state_loading_container)?.isNestedScrollingEnabled = false
    }

    /**
     * Cancelling runs the cancel callbacks, which restore the incoming view's alpha and pass the
     * outgoing view to revealView, so no half-faded pair outlives detachment.
     */
    override fun onDetachedFromWindow() {
        animatorSet?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Both index overloads are guarded because ViewGroup's shorter addView overloads funnel into
     * them, usually with index -1 to append.
     */
    override fun addView(child: View, index: Int) {
        checkIndex(index)
        super.addView(child, index)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        checkIndex(index)
        super.addView(child, index, params)
    }

    override fun addViewInLayout(child: View, index: Int, params: ViewGroup.LayoutParams): Boolean {
        checkIndex(index)
        return super.addViewInLayout(child, index, params)
    }

    override fun addViewInLayout(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams,
        preventRequestLayout: Boolean
    ): Boolean {
        checkIndex(index)
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }

    /**
     * Guarded by view id rather than by index, so a reserved container is refused wherever it
     * sits.
     */
    override fun removeView(view: View?) {
        checkViewNotReserved(view?.id)
        super.removeView(view)
    }

    override fun removeViewAt(index: Int) {
        checkIndex(index)
        super.removeViewAt(index)
    }

    override fun removeViewInLayout(view: View?) {
        checkViewNotReserved(view?.id)
        super.removeViewInLayout(view)
    }

    override fun removeViewsInLayout(start: Int, count: Int) {
        checkIndex(start)
        super.removeViewsInLayout(start, count)
    }

    /**
     * Only the start index is checked, so a range beginning at 3 is allowed.
     */
    override fun removeViews(start: Int, count: Int) {
        checkIndex(start)
        super.removeViews(start, count)
    }

    /**
     * Always throws, since clearing would also drop the reserved containers.
     */
    override fun removeAllViews() {
        throw UnsupportedOperationException("Removing all views is not allowed")
    }

    override fun removeAllViewsInLayout() {
        throw UnsupportedOperationException("Removing all views is not allowed")
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The count is validated after layout rather than on add, so an extra content child fails
        // at the next layout pass instead of at addView.
        checkChildCount()
    }

    /**
     * Title defaults to empty, and announcement follows title unless it is given. titleDelay is
     * forwarded unchanged as the state's titleAnimationDelay.
     */
    fun showLoading(
        background: ColorSpec = ColorSpec.ThemeAttribute(Attrs.contentStateBackground),
        image: ImageSpec = ImageSpec.LottieAnimation(Raw.loading_animation),
        title: UiText = UiText.EmptyText,
        announcement: UiText = title,
        titleDelay: Long = 5_000
    ) {
        showState(
            ContentState.Loading(
                background,
                image,
                EmeraldTextViewSpec(title, ColorChoice.ThemeAttribute(Attrs.contentStateTitleColor)),
                announcement,
                titleDelay
            )
        )
    }

    /**
     * The retry text and callback become the primary button, and the secondary button gets empty
     * text.
     */
    fun showError(
        background: ColorSpec = ColorSpec.ThemeAttribute(Attrs.contentStateBackground),
        image: ImageSpec = ImageSpec.LottieAnimation(Raw.error_animation),
        title: UiText = UiText.EmptyText,
        subtitle: UiText = UiText.EmptyText,
        announcement: UiText = title,
        retryButtonText: UiText = UiText.EmptyText,
        onRetry: (() -> Unit)? = null
    ) {
        showState(
            ContentState.Error(
                background,
                image,
                EmeraldTextViewSpec(title, ColorChoice.ThemeAttribute(Attrs.contentStateTitleColor)),
                EmeraldTextViewSpec(subtitle),
                announcement,
                EmeraldButtonSpec(
                    text = retryButtonText,
                    onClickAction = onRetry
                ),
                EmeraldButtonSpec(
                    text = UiText.EmptyText
                )
            )
        )
    }

    /**
     * Works like showError, but the caller supplies the whole primary button spec and may pass a
     * toolbar closing action, which showError never sets.
     */
    fun showErrorWithButton(
        background: ColorSpec = ColorSpec.ThemeAttribute(Attrs.contentStateBackground),
        image: ImageSpec = ImageSpec.LottieAnimation(Raw.error_animation),
        title: UiText = UiText.EmptyText,
        subtitle: UiText = UiText.EmptyText,
        announcement: UiText = title,
        buttonSpec: EmeraldButtonSpec,
        toolbarClosingAction: (() -> Unit)? = null
    ) {
        showState(
            ContentState.Error(
                background,
                image,
                EmeraldTextViewSpec(title, ColorChoice.ThemeAttribute(Attrs.contentStateTitleColor)),
                EmeraldTextViewSpec(subtitle),
                announcement,
                buttonSpec,
                EmeraldButtonSpec(
                    text = UiText.EmptyText
                ),
                toolbarClosingAction
            )
        )
    }

    /**
     * Unlike loading and error, the image defaults to ImageSpec.Empty.
     */
    fun showEmpty(
        background: ColorSpec = ColorSpec.ThemeAttribute(Attrs.contentStateBackground),
        image: ImageSpec = ImageSpec.Empty,
        title: UiText = UiText.EmptyText,
        subtitle: UiText = UiText.EmptyText,
        announcement: UiText = title
    ) {
        showState(
            ContentState.Empty(
                background,
                image,
                EmeraldTextViewSpec(title, ColorChoice.ThemeAttribute(Attrs.contentStateTitleColor)),
                EmeraldTextViewSpec(subtitle),
                announcement
            )
        )
    }

    fun showSuccess(announcement: UiText = UiText.EmptyText) {
        // Cancelling first lets the interrupted fade's callbacks settle visibility before
        // visibleContainer is read for the identity check.
        cancelAnimation()
        val successContainer =
            successContainer ?: throw IllegalStateException(
                "No child " +
                    "view acting as SUCCESS state container found"
            )
        // If the content is already showing, this returns before a new tag is built, so the
        // announcement passed here is dropped.
        if (successContainer === visibleContainer) return
        val config = ViewContentState.Config(childLayoutTransitionsEnabled, announcement)
        val tag = ViewContentState(config)
        successContainer.tag = tag
        stateTag = tag
        // If no child is visible, crossFade just hands the container to its handler, with no fade.
        crossFade(successContainer, visibleContainer)
    }

    fun showLayoutResource(layoutResId: Int, announcement: UiText) {
        removeOverlayView()
        // Inflated with this as parent only to build layout params, without attaching; showView
        // replaces them with MATCH_PARENT params.
        val view = LayoutInflater.from(context).inflate(layoutResId, this, false)
        showView(view, announcement)
    }

    fun showView(view: View, announcement: UiText) {
        removeOverlayView()
        // Index 3 is the first slot after the reserved ones, and removing the old child there
        // first keeps the count within four. Example: 3 reserved + old content = 4, remove gives
        // 3, add gives 4. The new view is then the last non-reserved child, so showSuccess picks
        // it.
        addView(view, 3, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        showSuccess(announcement)
    }

    fun showState(state: ContentState) {
        when (state) {
            is ContentState.Loading -> applyLoadingState(state)
            is ContentState.Empty -> applyEmptyState(state)
            is ContentState.Success -> showSuccess(state.announcement)
            is ContentState.SuccessWithLayoutId ->
                showLayoutResource(state.layoutResId, state.announcement)
            is ContentState.SuccessWithView -> showView(state.view, state.announcement)
            is ContentState.Error -> applyErrorState(state)
        }
    }

    private fun applyEmptyState(state: ContentState.Empty) {
        cancelAnimation()
        val emptyContainer: View = findViewById<View>(ViewIds.emerald_content_state_empty_container)
        // Repeat calls while the empty state is visible are ignored, even when the new state
        // carries different text or images.
        if (emptyContainer === visibleContainer) return
        val tag = DefaultContentStateRenderer(
            DefaultContentStateRenderer.Config(
                childLayoutTransitionsEnabled,
                state.background,
                state.image,
                state.titleSpec,
                state.subtitleSpec,
                state.announcement
            )
        )
        // The tag is set before crossFade because dismissView and revealView read it to decide how
        // to toggle the view.
        emptyContainer.tag = tag
        stateTag = tag
        crossFade(emptyContainer, visibleContainer)
    }

    private fun applyErrorState(state: ContentState.Error) {
        cancelAnimation()
        val errorContainer: View = findViewById<View>(ViewIds.emerald_content_state_error_container)
        // Same early return as the empty state, so an error shown over a visible error keeps the
        // earlier buttons and retry action.
        if (errorContainer === visibleContainer) return
        val config =
            ErrorContentState.Config(
                childLayoutTransitionsEnabled,
                state.background,
                state.image,
                state.titleSpec,
                state.subtitleSpec,
                state.announcement,
                state.buttonSpecPrimary,
                state.buttonSpecSecondary,
                state.toolbarClosingAction
            )
        val tag = ErrorContentState(config)
        errorContainer.tag = tag
        stateTag = tag
        crossFade(errorContainer, visibleContainer)
    }

    private fun applyLoadingState(state: ContentState.Loading) {
        cancelAnimation()
        val loadingContainer: View = findViewById<View>(ViewIds.emerald_content_state_loading_container)
        // Calling showLoading again while loading is visible leaves the first title, delay and
        // announcement in place.
        if (loadingContainer === visibleContainer) return
        val config =
            LoadingContentState.LoadingConfig(
                childLayoutTransitionsEnabled,
                state.background,
                state.image,
                state.titleSpec,
                state.announcement,
                state.titleAnimationDelay
            )
        val tag = LoadingContentState(config)
        loadingContainer.tag = tag
        stateTag = tag
        crossFade(loadingContainer, visibleContainer)
    }

    private fun readAttributes(typedArray: TypedArray) {
        childLayoutTransitionsEnabled =
            typedArray.getBoolean(Styleable.EmeraldContentStateLayout_childLayoutTransitionsEnabled, true)
    }

    /**
     * Both animators run together for 500 ms. On a normal end the outgoing view goes to
     * revealView; on cancel it is also revealed, and the incoming view snaps to full alpha so
     * neither stays half-faded.
     */
    private fun crossFade(incoming: View, outgoing: View?) {
        cancelAnimation()

        // If there is no outgoing view, just dismiss the provided view
        if (outgoing == null) {
            dismissView(incoming)
            return
        }

        // Fade out outgoing
        ObjectAnimator.ofFloat(outgoing, View.ALPHA, 1f, 0f).apply {
            // The outgoing view's alpha stays at 0 afterwards; if it later returns as the incoming
            // view, its fade-in animates it from 0 back to 1.
            doOnEnd { revealView(outgoing) }
            doOnCancel {
                revealView(outgoing)
                incoming.alpha = 1f
            }
        }.also { fadeOut ->
            // Fade in incoming
            ObjectAnimator.ofFloat(incoming, View.ALPHA, 0f, 1f).apply {
                // The incoming view is dismissed at the start (for a plain view, shown) so that it
                // is on screen while its alpha rises.
                doOnStart { dismissView(incoming) }
                doOnCancel { incoming.alpha = 1f }
            }.also { fadeIn ->
                animatorSet = AnimatorSet().apply {
                    playTogether(fadeOut, fadeIn)
                    duration = 500
                }.also { animatorSet -> animatorSet.start() }
            }
        }
    }

    private fun cancelAnimation() {
        animatorSet?.cancel()
    }

    // Three internal state containers plus at most one content child
    private fun checkChildCount() {
        // Example: three reserved containers plus two content children give 5 > 4, which throws.
        if (childCount > 4) {
            throw IllegalStateException("EmeraldContentStateLayout can host only one direct child")
        }
    }

    private fun checkIndex(index: Int) {
        // Throws for any index listed in indexes, which the message gives as 0, 1 and 2.
        if (index in indexes) {
            throw IllegalStateException(
                "Child views at indices 0, 1 " +
                    "and 2 are used internally and cannot be changed"
            )
        }
    }

    private fun checkViewNotReserved(viewId: Int?) {
        // The check is by id, so it holds even if a reserved container's index differs.
        if (viewId in resourceIds) {
            throw IllegalStateException("This view is used internally and cannot be changed")
        }
    }

    private fun removeOverlayView() {
        // getChildAt returns null for an out-of-range index, so this does nothing when only the
        // reserved children exist.
        if (getChildAt(3) != null) {
            removeViewAt(3)
        }
    }

    private fun dismissView(view: View) {
        // Every tag installed by this class is a ContentStateHandler, since each is also stored in
        // stateTag. The fallback covers children whose tag was never set, such as an XML content
        // child, and just shows them.
        if (view.tag is ContentStateHandler) {
            (view.tag as ContentStateHandler).dismiss(view)
        } else {
            view.show()
        }
    }

    private fun revealView(view: View) {
        if (view.tag is ContentStateHandler) {
            (view.tag as ContentStateHandler).reveal(view)
        } else {
            // For a view without a handler tag, this hides it, the counterpart of dismissView's
            // show.
            view.hide()
        }
    }

    fun reset() {
        // Same as showSuccess with an empty announcement, so it throws when there is no content
        // child.
        showSuccess()
    }
}

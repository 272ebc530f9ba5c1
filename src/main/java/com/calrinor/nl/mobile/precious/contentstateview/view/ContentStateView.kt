/*
 * A frame that lays state overlays over its content: a loading view, an error view and an empty
 * view. Each is inflated once in init and then added or removed as a full-size child using the
 * shared MATCH_PARENT params. Callers drive it through the DialogHost overrides showLoading and
 * showError, plus showEmpty, showEmptyImmediately and reset. The retry button in the error view
 * passes clicks to whichever ContentStateListener was set last. The loading background and title
 * colour come from XML attributes and are applied once during construction.
 */
package com.calrinor.nl.mobile.precious.contentstateview.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import util.dialog2.DialogHost
import com.calrinor.nl.mobile.payments.R

class ContentStateView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), DialogHost {

    /**
     * Shared by every addView here and returned by getParams, so both state views and children
     * added from outside fill the whole frame.
     */
    private val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    private var loadingView: View
    private var errorView: View
    private var emptyView: View
    private var customView: View? = null
    private var listener: ContentStateListener? = null

    init {
        val inflater = LayoutInflater.from(getContext())
        loadingView = inflater.inflate(R.layout.content_state_loading, this, false)
        // The error and empty views are separate inflations of the same layout, so texts and
        // animations set on one don't overwrite the other.
        errorView = inflater.inflate(R.layout.content_state_view, this, false)
        emptyView = inflater.inflate(R.layout.content_state_view, this, false)
        // Runs after inflation because it styles the already created loadingView.
        applyCustomStyle(context, attrs)
    }

    /**
     * This method can be used to retrieve the [LayoutParams] that are used by default when
     * adding a new child view.
     *
     * @return LayoutParams that are used to add new child views to this ContentStateView.
     */
    fun getParams(): FrameLayout.LayoutParams {
        return layoutParams
    }

    private fun applyCustomStyle(context: Context?, attrs: AttributeSet?) {
        // A null context or attribute set passes through as a null drawable and a null colour
        // list, which selects the fallback background and leaves the title colour alone.
        val styledAttributes = context?.obtainStyledAttributes(attrs, R.styleable.ContentStateView)
        val drawable = styledAttributes?.getDrawable(R.styleable.ContentStateView_loading_background)
        val textColorStateList = styledAttributes?.getColorStateList(R.styleable.ContentStateView_loading_textColor)

        setCustomBackground(drawable)
        setCustomTextColor(textColorStateList)
        styledAttributes?.recycle()
    }

    fun reset() {
        removeAllStateViews()
    }

    private fun removeAllStateViews() {
        removeView(errorView)
        removeView(loadingView)
        removeView(emptyView)
        customView?.let { removeView(customView) }
    }

    override fun showLoading(title: CharSequence?, backgroundColor: Int?, textColor: Int?, animate: Boolean?) {
        // Removing first lets a repeated call re-add the loading view as the last child, drawn on
        // top, instead of throwing because it already has a parent.
        removeView(loadingView)
        addView(loadingView, layoutParams)

        // A null title leaves the title's visibility, text and colour as the layout or an earlier
        // call left them; textColor and animate are then ignored.
        if (title != null) {
            findViewById<TextView>(R.id.content_state_loading_title).apply {
                setVisibility(View.VISIBLE)
                setText(title)
            }

            if (textColor != null) {
                findViewById<TextView>(R.id.content_state_loading_title).setTextColor(textColor)
            }

            fadeInTitle(animate)
        }

        if (backgroundColor != null) {
            findViewById<NestedScrollView>(R.id.view_content_state_container).setBackgroundColor(backgroundColor)
        }
    }

    private fun fadeInTitle(animate: Boolean?) {
        // Null and false both skip the fade. True fades the title from transparent to opaque over
        // 2000 ms, slowing toward the end, starting when the title is next drawn.
        animate?.let {
            if (animate) {
                val alphaAnimation = AlphaAnimation(0.0F, 1.0F).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 2000
                }
                findViewById<TextView>(R.id.content_state_loading_title).setAnimation(alphaAnimation)
            }
        }
    }

    override fun showError(title: CharSequence?, bodyText: CharSequence?, lottieRes: Int?, imageRes: Int?, retryText: CharSequence?) {
        // Only the error view is re-added here. Loading or empty views that are already attached
        // stay, and the error view is drawn above them as the last child.
        removeView(errorView)
        addView(errorView, layoutParams)

        lottieRes?.let {
            // Ids of 0 or below are ignored, so the layout's own animation stays.
            if (lottieRes > 0) {
                errorView.findViewById<LottieAnimationView>(R.id.view_content_state_lottie).apply {
                    setAnimation(lottieRes)
                    playAnimation()
                }
            }
        }
        // The image goes to the same view as the animation and is set after it.
        imageRes?.let {
            errorView.findViewById<LottieAnimationView>(R.id.view_content_state_lottie).setImageResource(imageRes)
        }
        title?.let {
            errorView.findViewById<TextView>(R.id.content_state_title_view).apply {
                text = title
            }
        }
        bodyText?.let {
            errorView.findViewById<TextView>(R.id.content_state_text_view).apply {
                text = bodyText
            }
        }
        // Without retryText, the retry button keeps its layout visibility and this call attaches
        // no click listener.
        retryText?.let {
            errorView.findViewById<TextView>(R.id.content_state_retry).apply {
                text = retryText
                visibility = View.VISIBLE
                setOnClickListener {
                    // The listener is read at click time, so one set after showError still
                    // receives retries; with none set, the click does nothing.
                    listener?.apply { onRetry() }
                }
            }
        }
    }

    fun showEmpty(title: CharSequence, bodyText: CharSequence, lottieRes: Int?, imageRes: Int?) {
        // Unlike showError, this removes every state view first, so the empty view is the only
        // overlay.
        removeAllStateViews()
        addView(emptyView, layoutParams)
        if (lottieRes != null) {
            setAndPlayLottie(lottieRes)
        }
        if (imageRes != null) {
            findViewById<LottieAnimationView>(R.id.view_content_state_lottie).setImageResource(imageRes)
        }

        emptyView.findViewById<TextView>(R.id.content_state_title_view).apply {
            text = title
        }
        emptyView.findViewById<TextView>(R.id.content_state_text_view).apply {
            text = bodyText
        }
    }

    fun showEmptyImmediately(title: CharSequence, bodyText: CharSequence, lottieRes: Int?, imageRes: Int?) {
        // Removes every child, including views added from outside, through removeAllViewsInLayout,
        // which skips the layout request that removeView makes; the addView below then requests
        // layout.
        removeAllViewsInLayout()
        addView(emptyView, layoutParams)
        if (lottieRes != null) {
            setAndPlayLottie(lottieRes)
        }
        if (imageRes != null) {
            findViewById<LottieAnimationView>(R.id.view_content_state_lottie).setImageResource(imageRes)
        }

        emptyView.findViewById<TextView>(R.id.content_state_title_view).apply {
            text = title
        }
        emptyView.findViewById<TextView>(R.id.content_state_text_view).apply {
            text = bodyText
        }
    }

    /**
     * This method is used to set a listener for the [ContentStateView].
     *
     * @param contentStateListener Custom implementation of the [ContentStateListener] interface.
     */
    fun setListener(contentStateListener: ContentStateListener) {
        this.listener = contentStateListener
    }

    /**
     * This method can be used instead of the [setListener] method. It enables the ability to
     * interact with the [ContentStateView] without having to create an object of the
     * [ContentStateListener] interface.
     *
     * @param block Lambda which will be invoked when the [ContentStateListener.onRetry] has been
     * triggered.
     */
    fun setListener(block: () -> Unit) {
        this.listener = BlockListener(block)
    }

    private fun setAndPlayLottie(id: Int) {
        // Ids of 0 or below are ignored and leave the current animation in place.
        if (id > 0) {
            findViewById<LottieAnimationView>(R.id.view_content_state_lottie).apply {
                setAnimation(id)
                playAnimation()
            }
        }
    }

    private fun setCustomTextColor(textColorStateList: ColorStateList?) {
        textColorStateList?.let {
            // The nullable lookup turns a loading layout without this title into a no-op.
            loadingView.findViewById<TextView?>(R.id.content_state_loading_title)?.setTextColor(textColorStateList)
        }
    }

    private fun setCustomBackground(drawable: Drawable?) {
        if (drawable != null) {
            loadingView.background = drawable
        } else {
            // Without a loading_background attribute, the loading view falls back to the
            // greenMarble colour resource.
            loadingView.setBackgroundColor(ContextCompat.getColor(context, R.color.greenMarble))
        }
    }

    /**
     * Simple instance of the ContentStateListener. It wraps the provided lambda.
     */
    private class BlockListener(private val block: () -> Unit) : ContentStateListener {
        override fun onRetry() {
            block.invoke()
        }
    }
}

/*
 * Base bottom sheet dialog that inflates a layout chosen by the subclass and puts screen content
 * into a container the subclass names. After content is added through setContent or
 * inflateContent, observeScrollState finds the first visible ScrollView or NestedScrollView in
 * that container. It then sets the header and footer visibility from that view's vertical scroll
 * ability, and checks again on every global layout and every scroll change. The subclass supplies
 * the layout id and the four views, so content can only be added once the fragment's view exists.
 */
package util.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrinor.nl.mobile.payments.R
import util.theme.firstViewOrNull
import util.theme.isVisibleRecursively
import util.extensions.showIf
import util.theme.usingTheme

abstract class ContentBottomSheet : BottomSheetDialogFragment() {

    protected abstract val closeButton: ImageButton
    protected abstract val headerView: View
    protected abstract val contentContainer: FrameLayout
    protected abstract val footerView: View

    protected abstract val layoutResId: Int

    override fun getTheme() = R.style.bottomSheet

    /**
     * Inflates [layoutResId]; the content is added to [contentContainer]
     * later through [setContent] or [inflateContent].
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(layoutResId, container, false)
    }

    /**
     * Adds a [view] to the sheet.
     *
     * ## Lifecycle
     *
     * This method must be called from [onViewCreated] or later.
     */
    protected fun setContent(
        view: View,
        params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ),
    ) {
        // Index 0 places the new view before any children the container already has.
        contentContainer.addView(view, 0, params)
        observeScrollState()
    }

    protected fun inflateContent(@LayoutRes contentLayout: Int) {
        // Passing contentContainer as the root attaches the inflated layout to it directly, so no
        // separate addView call is needed.
        FrameLayout.inflate(context?.usingTheme(theme), contentLayout, contentContainer)
        observeScrollState()
    }

    private fun observeScrollState() {
        // This is a captured var, not a val, so the layout listener can swap in a newer scroll
        // view that the scroll listener then reads.
        var contentView: View? = findContentViewOf(contentContainer)

        // Shows the header and footer only while the content can scroll towards them
        fun updateScrollViewFlags() {
            // A negative direction asks whether the content can scroll up and a positive one
            // whether it can scroll down; with no scroll view found, both give false.
            fun canScroll(direction: Int) = contentView?.canScrollVertically(direction) ?: false

            headerView.showIf(true) { canScroll(-1) }
            footerView.showIf(true) { canScroll(+1) }
        }

        contentContainer.viewTreeObserver?.run {
            // This runs after every layout pass, so contentView is refreshed before the next
            // scroll event reads it.
            addOnGlobalLayoutListener {
                // Locate the scrollable child again, the layout may have changed
                contentView = findContentViewOf(contentContainer)
                updateScrollViewFlags()
            }
            addOnScrollChangedListener { updateScrollViewFlags() }
        }
    }

    private fun findContentViewOf(group: ViewGroup): View? {
        // The match must be a ScrollView or NestedScrollView that also passes isVisibleRecursively
        // with depth 3; the result is null when nothing matches.
        return group.firstViewOrNull {
            (it is ScrollView || it is NestedScrollView) && it.isVisibleRecursively(depth = 3)
        }
    }

    private companion object
}

/*
 * A CoordinatorLayout that inflates a collapsing-toolbar layout into itself. It reads the header
 * image and the action button text from XML attributes. It then keeps the action button and the
 * toolbar title in step with how far the app bar has scrolled. Children added from XML go to index
 * 0, ahead of the inflated children, except for an AppBarLayout or a DirectActionButton. After
 * construction, callers supply the navigation title, the navigation click listener and the button
 * text.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import util.extensions.setGone
import util.extensions.setVisible
import com.calrinor.nl.mobile.payments.R
import util.viewbinding.bindView

/**
 * An extension of [CoordinatorLayout] that provides styling throughout the app's views..
 */
class AbnStyledContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {

    private val appBarLayout: AppBarLayout by bindView(R.id.collapsing_toolbar_app_bar)
    private val toolbar: Toolbar by bindView(R.id.collapsing_toolbar_toolbar)
    private val headerImage: ImageView by bindView(R.id.collapsing_toolbar_header)
    private val mCollapsingToolbar: CollapsingToolbarLayout by bindView(R.id.collapsing_toolbar_collapsing_toolbar)
    private val actionButton: DirectActionButton by bindView(R.id.collapsing_toolbar_action_button)

    /**
     * Gives callers read-only access to the private collapsing toolbar.
     */
    val collapsingToolbar: CollapsingToolbarLayout
        get() = mCollapsingToolbar

    /**
     * The title is only stored here. The offset listener copies it to the toolbar when the bar is
     * fully collapsed.
     */
    private var navigationTitle = ""

    init {
        // Inflation has to come first, because the header image and action button used below are
        // children of this layout.
        inflate(context, R.layout.collapsing_toolbar, this)

        context.obtainStyledAttributes(attrs, R.styleable.AbnStyledContainer).apply {
            try {
                // The default of 0 means the attribute was not set, so the header is hidden
                // instead of loading an image.
                val imageId = getResourceId(R.styleable.AbnStyledContainer_header_image, 0)
                if (imageId == 0) headerImage.visibility = View.GONE else {
                    headerImage.visibility = View.VISIBLE
                    headerImage.setImageResource(imageId)
                }
                // getString returns null when the attribute is absent, and setActionButtonText
                // then hides the button.
                setActionButtonText(getString(R.styleable.AbnStyledContainer_collapsing_toolbar_action_button_text))
            } finally {
                // The recycle call sits in finally, so the TypedArray is released even if loading
                // the image throws.
                recycle()
            }
        }

        // Fade the action button out while collapsing and show the title once fully collapsed
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            actionButton.alpha = 1 + i.toFloat() / appBarLayout.totalScrollRange

            // The offset runs from 0 (expanded) down to -totalScrollRange (collapsed). With a
            // range of 200, an offset of -100 gives alpha 0.5. An offset of -200 gives alpha 0 and
            // shows the title.
            if (-i >= appBarLayout.totalScrollRange) mCollapsingToolbar.title = navigationTitle
            else mCollapsingToolbar.title = ""
        })
    }

    fun setNavigationOnClickListener(clickListener: View.OnClickListener) {
        toolbar.setNavigationOnClickListener(clickListener)
    }

    fun applyNavigationDescription() {
        // The content description is not set at construction, so screens must call this to label
        // the navigation icon.
        toolbar.navigationContentDescription = resources.getString(R.string.accessibility_navigation_back_top_menu_bar)
    }

    fun setNavigationTitle(title: String) {
        // The new title appears only on the next offset change that reaches full collapse.
        navigationTitle = title
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // An AppBarLayout or DirectActionButton keeps the index it was given. Every other child
        // goes to index 0.
        if (child is DirectActionButton || child is AppBarLayout) super.addView(child, index, params)
        else super.addView(child, 0, params)
    }

    fun setOnDirectActionButtonClick(onClickListener: View.OnClickListener) {
        actionButton.setOnClickListener(onClickListener)
    }

    fun setActionButtonText(text: String?) {
        // Null removes the button with setGone. Any non-null text, even an empty string, shows it.
        if (text == null) actionButton.setGone()
        else {
            actionButton.setVisible()
            actionButton.setText(text)
        }
    }
}

/*
 * Builds a header bar with a title, an optional left icon and a right control that is either an
 * icon or a text button. It is configured from XML attributes and later through setters. The
 * constructor reads every attribute, inflates the layout and applies the light or dark style, then
 * sets up the left and right sides. Clicks on the left icon and on both right views go through one
 * stored HeaderBarListener, which setListener, setCallbacks or setDefaultCallbacks replace. Views
 * are looked up by id on each call rather than cached.
 */
package com.calrinor.nl.mobile.precious.headerbar.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.calrinor.nl.mobile.payments.R

class HeaderBarDetailedComponent : FrameLayout {

    /**
     * Every click handler reads this field when the click happens. Replacing it therefore takes
     * effect without rebinding, and while it is null, clicks do nothing.
     */
    private var listener: HeaderBarListener? = null

    /**
     * All attributes are read into locals first, then the layout is inflated; only after inflation
     * can the findViewById calls below find anything. The array is recycled in finally, so it is
     * released even if inflation throws.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderBarDetailedComponent)
        try {
            val title = typedArray.getText(
                R.styleable.HeaderBarDetailedComponent_title
            )
            val textButtonTypedArray = typedArray.getText(
                R.styleable.HeaderBarDetailedComponent_rightText
            )

            // -1 marks a missing rightIcon, since getResourceId returns the given default when the
            // attribute is absent.
            val compoundIcon = typedArray.getResourceId(
                R.styleable.HeaderBarDetailedComponent_rightIcon,
                -1
            )
            val hasLeftButton = typedArray.getBoolean(
                R.styleable.HeaderBarDetailedComponent_hasLeftButton, false
            )
            val titleLight = typedArray.getBoolean(
                R.styleable.HeaderBarDetailedComponent_titleLight, false
            )
            val contentDescriptionCompoundIcon = typedArray.getText(
                R.styleable.HeaderBarDetailedComponent_rightIconContentDescription
            )
            val leftButtonContentDescription = typedArray.getText(
                R.styleable.HeaderBarDetailedComponent_leftButtonContentDescription
            )

            LayoutInflater.from(context).inflate(R.layout.header_bar_detailed_component, this)

            // Must run after inflation. It sets the left icon image and the right text colors for
            // the chosen style, so later setup builds on those views.
            setTitleStyle(titleLight)

            configureLeftIcon(
                hasLeftButton,
                leftButtonContentDescription?.toString()
            )

            if (title != null) {
                findViewById<TextView>(R.id.headbar_title).text = title
            }

            // The icon takes precedence: when both rightIcon and rightText are set, the text is
            // ignored. When neither is set, no right-side click handlers are bound and the layout
            // defaults stay.
            if (compoundIcon != -1) {
                findViewById<ImageView>(
                    R.id.headbar_right_icon
                )
                    .setImageResource(compoundIcon)
                bindRightClicks()
                // A missing description leaves the one from the layout in place.
                contentDescriptionCompoundIcon?.let {
                    findViewById<ImageView>(
                        R.id.headbar_right_icon
                    ).contentDescription = it
                }
            } else if (textButtonTypedArray != null) {
                // Text-button path: shows the text view and hides the icon with GONE, so the icon
                // takes no space.
                findViewById<TextView>(
                    R.id.headbar_right_text
                ).text = textButtonTypedArray
                findViewById<TextView>(
                    R.id.headbar_right_text
                ).visibility = View.VISIBLE
                findViewById<ImageView>(
                    R.id.headbar_right_icon
                ).visibility = View.GONE
                bindRightClicks()
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Returns the title view itself, so callers can restyle it directly. setTitle and
     * setTitleStyle can later overwrite such changes.
     */
    fun getTitle(): TextView {
        return findViewById(
            R.id.headbar_title
        )
    }

    fun setTitle(@StringRes resId: Int) {
        findViewById<TextView>(R.id.headbar_title).text = context.getString(resId)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.headbar_title).text = title
    }

    /**
     * Switches the title color, left icon image, container background and right-text colors as one
     * set. The dark style reuses the color named headbar_light_background for its title and right
     * text.
     */
    fun setTitleStyle(isLight: Boolean) {
        if (isLight) {
            findViewById<TextView>(
                R.id.headbar_title
            ).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.headbar_light_title
                )
            )
            findViewById<ImageView>(R.id.headbar_left_icon).setImageResource(R.drawable.headbar_left_icon_light)
            findViewById<RelativeLayout>(
                R.id.headbar_container
            )
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.headbar_light_background
                    )
                )
            applyLightButtonColors()
        } else {
            findViewById<TextView>(
                R.id.headbar_title
            ).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.headbar_light_background
                )
            )
            findViewById<ImageView>(
                R.id.headbar_left_icon
            ).setImageResource(
                R.drawable.headbar_left_icon_dark
            )
            findViewById<RelativeLayout>(
                R.id.headbar_container
            )
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.headbar_dark_background
                    )
                )
            applyDarkButtonColors()
        }
    }

    private fun applyLightButtonColors() {
        // ColorStateList picks the first state spec that matches the view's current states, so an
        // enabled view always gets the first color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_pressed)
        )
        // The disabled color is the same base color with alpha set to 77 of 255, about 30 percent
        // opacity. For example, opaque white becomes 0x4DFFFFFF.
        val colors = intArrayOf(
            ContextCompat.getColor(
                context,
                R.color.headbar_light_button_text
            ),
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(
                    context,
                    R.color.headbar_light_button_text
                ),
                77
            ),
            ContextCompat.getColor(
                context,
                R.color.headbar_light_button_secondary_text
            )
        )
        val colorStateList = ColorStateList(states, colors)
        findViewById<TextView>(R.id.headbar_right_text)
            .setTextColor(colorStateList)
    }

    /**
     * Mirrors applyLightButtonColors with the dark palette; only the color resources differ.
     */
    private fun applyDarkButtonColors() {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_pressed)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(
                context,
                R.color.headbar_light_background
            ),
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(
                    context,
                    R.color.headbar_light_background
                ),
                77
            ),
            ContextCompat.getColor(
                context,
                R.color.headbar_dark_button_secondary_text
            )
        )
        val colorStateList = ColorStateList(states, colors)
        findViewById<TextView>(R.id.headbar_right_text)
            .setTextColor(colorStateList)
    }

    /**
     * Method to be used to set a RightIcon with the specific [resource]
     */
    fun setRightIconResource(resource: Int) {
        // Changes only the image and the click binding. An icon hidden by the constructor's
        // text-button path stays hidden until setRightButtonVisibility(true) is called.
        findViewById<ImageView>(
            R.id.headbar_right_icon
        ).setImageResource(resource)
        bindRightClicks()
    }

    /**
     * Method to be used to set a Visibility to the Right Icon
     */
    fun setRightButtonVisibility(showButton: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        findViewById<ImageView>(
            R.id.headbar_right_icon
        ).visibility = if (showButton) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Method to be used to set a LeftButton with the specific [resource]
     */
    fun setLeftIconResource(resource: Int) {
        // Leaves visibility untouched, so an icon hidden by configureLeftIcon(false) stays
        // invisible.
        findViewById<ImageView>(
            R.id.headbar_left_icon
        ).setImageResource(resource)
        bindLeftClick()
    }


    /**
     * Showing the icon also binds its click to onLeftButtonClick, so clicks work without a
     * separate setLeftIconResource call.
     */
    fun configureLeftIcon(
        hasLeftIcon: Boolean,
        contentDescription: String? = null
    ) {
        if (hasLeftIcon) {
            with(
                findViewById<ImageView>(
                    R.id.headbar_left_icon
                )
            ) {
                visibility = View.VISIBLE
                setOnClickListener { listener?.onLeftButtonClick() }
                // A null or empty description keeps the current one instead of clearing it.
                if (!contentDescription.isNullOrEmpty()) {
                    this.contentDescription = contentDescription
                }
            }
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the right
            // icon.
            findViewById<ImageView>(
                R.id.headbar_left_icon
            ).visibility = View.INVISIBLE
        }
    }

    fun setLeftIconAccessibilityString(
        label: String
    ) {
        // Unlike configureLeftIcon, this assigns the label unconditionally, including an empty
        // string.
        findViewById<ImageView>(
            R.id.headbar_left_icon
        ).contentDescription = label
    }

    /**
     * Method to define a listener that this View will be the delegate of the callbacks.
     */
    fun setListener(headerBarListener: HeaderBarListener) {
        listener = headerBarListener
    }

    /**
     * Bind the [View.OnClickListener] of the Right Icon and Text Button
     */
    private fun bindRightClicks() {
        // Binds both right views to the same callback, so either the icon or the text reports
        // onRightButtonClick.
        with(findViewById<ImageView>(R.id.headbar_right_icon)) {
            setOnClickListener {
                listener?.onRightButtonClick()
            }
        }
        with(findViewById<TextView>(R.id.headbar_right_text)) {
            setOnClickListener {
                listener?.onRightButtonClick()
            }
        }
    }

    /**
     * Bind the [View.OnClickListener] of the Left Icon
     */
    private fun bindLeftClick() {
        with(findViewById<ImageView>(R.id.headbar_left_icon)) {
            setOnClickListener {
                listener?.onLeftButtonClick()
            }
        }
    }

    // region helpers
    fun getRightTextButton(): View {
        // Returned as View, so callers must cast it to use TextView methods.
        return findViewById<TextView>(
            R.id.headbar_right_text
        )
    }
    // endregion

    /**
     * Sets a listener calling the given callbacks, unless a listener is already set.
     */
    fun setDefaultCallbacks(
        onLeftButtonClicked: () -> Unit = {},
        onRightButtonClicked: () -> Unit = {}
    ) {

        // Keeps an existing listener: after setListener(a), a later call here leaves a in place
        // and the given lambdas are never used.
        if (listener == null) {
            listener = object : HeaderBarListener {
                override fun onRightButtonClick() {
                    onRightButtonClicked.invoke()
                }

                override fun onLeftButtonClick() {
                    onLeftButtonClicked.invoke()
                }
            }
        }
    }

    /**
     * Replaces the listener with one calling the given callbacks.
     */
    fun setCallbacks(
        onLeftButtonClicked: () -> Unit = {},
        onRightButtonClicked: () -> Unit = {}
    ) {
        // Overwrites any listener. An omitted lambda defaults to a no-op, so clicks on that side
        // are ignored.
        listener = object : HeaderBarListener {
            override fun onRightButtonClick() {
                onRightButtonClicked.invoke()
            }

            override fun onLeftButtonClick() {
                onLeftButtonClicked.invoke()
            }
        }
    }

    companion object
}

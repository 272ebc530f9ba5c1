/*
 * Hosts a FeedbackRatingFragment inside a FrameLayout and keeps that fragment's FeedbackSettings
 * in step with the view. The constructor reads the styled attributes and finds a FragmentManager
 * by unwrapping the context. It then reuses the fragment already registered under this view's id,
 * or adds a new one. Finally it applies the optional featureName, askQuestion and rules
 * attributes. Every property setter builds a new settings copy and assigns it through
 * feedbackSettings, the one place that both stores it and pushes it to the fragment. Both
 * constructors require a non-null AttributeSet.
 */
package com.calrinor.nl.mobile.payments.shared.feedback.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackRules
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings
import util.extensions.hasAllFlags
import com.calrinor.nl.mobile.payments.R
import util.feedbackpresenter.FeedbackRatingFragment
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getIntOrThrow
import androidx.core.content.res.getStringOrThrow

public class FeedbackView : FrameLayout {

    /**
     * Starts as a default FeedbackSettings() and is only ever replaced as a whole through the
     * feedbackSettings setter.
     */
    private var settings = FeedbackSettings()
    private lateinit var fragment: FeedbackRatingFragment
    /**
     * Kept so that createFragment can pass the view's XML attributes to the new fragment's
     * onInflate.
     */
    private val attrs: AttributeSet

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Must be assigned before createFragment runs below, because createFragment reads attrs.
        this.attrs = attrs
        // Load attributes
        val a = context.obtainStyledAttributes(attrs, R.styleable.feedback_view, defStyleAttr, 0)
        val title = a.getText(R.styleable.feedback_view_feedback_view_title)
        // A missing attribute defaults to 0, which toIconsType maps to THUMBS. Any other stored
        // value throws during inflation.
        val iconsType = a.getInt(R.styleable.feedback_view_feedback_view_icons_type, 0).toIconsType()

        // reuse a fragment already registered under this view's id, else create one
        val fm = findFragmentManager(context)
        // fragment must be set before the attribute setters below run, because each of them ends
        // in the feedbackSettings setter that writes fragment.settings, and reading an unassigned
        // lateinit throws. A reused fragment keeps its own title and icon type; only the settings
        // reach it.
        fragment = (fm.findFragmentById(id) as FeedbackRatingFragment?)
            ?: createFragment(fm, title, iconsType)

        if (a.hasValue(R.styleable.feedback_view_feedback_view_featureName)) {
            featureName = a.getStringOrThrow(R.styleable.feedback_view_feedback_view_featureName)
        }
        if (a.hasValue(R.styleable.feedback_view_feedback_view_askQuestion)) {
            askQuestion = a.getBooleanOrThrow(R.styleable.feedback_view_feedback_view_askQuestion)
        }
        if (a.hasValue(R.styleable.feedback_view_feedback_view_rules)) {
            rules = a.getIntOrThrow(R.styleable.feedback_view_feedback_view_rules).buildRules()
        }
        // Recycled only after the last attribute read, since the TypedArray must not be used
        // afterwards.
        a.recycle()
    }

    /**
     * Single write path for settings: stores the new value and forwards it to the fragment.
     */
    var feedbackSettings: FeedbackSettings
        get() = settings
        set(value) {
            settings = value
            fragment.settings = settings
        }
    /**
     * This setter and the ones below each copy settings with one field changed and assign the
     * result through feedbackSettings, so the fragment receives every change.
     */
    var feature: FeedbackSettings.Feature
        get() = settings.feature
        set(value) {
            feedbackSettings = settings.copy(feature = value)
        }
    var featureName: String?
        get() = settings.feature.name
        set(value) {
            feedbackSettings = settings.copy(feature = settings.feature.copy(value))
        }

    var featureAdditionalAnalytics: Map<String, String>
        get() = settings.feature.additionalAnalytics
        set(value) {
            feedbackSettings = settings.copy(feature = settings.feature.copy(additionalAnalytics = value))
        }

    var askQuestion: Boolean
        get() = settings.askQuestion
        set(value) {
            feedbackSettings = settings.copy(askQuestion = value)
        }
    var rules: Map<Regex, String>
        get() = settings.rules
        set(value) {
            feedbackSettings = settings.copy(rules = value)
        }

    /**
     * Only 0 is accepted; for example, 1 throws IllegalArgumentException.
     */
    private fun Int.toIconsType(): FeedbackSettings.IconsType =
        when (this) {
            0 -> FeedbackSettings.IconsType.THUMBS
            else -> throw IllegalArgumentException("Unexpected value $this")
        }

    /**
     * The masks tested run from 1 shl 1 = 2 for flag 2 up to 1 shl 10 = 1024 for flag 11. Rule
     * sets are merged in flag order with putAll, so a key present in two sets keeps the value from
     * the higher flag.
     */
    private fun Int.buildRules(): Map<Regex, String> {
        // R.styleable.feedback_view_feedback_view_rules
        val result = mutableMapOf<Regex, String>()
        // adds the given rules when bit (flag - 1) is set in this value
        val add = { flag: Int, rules: Map<Regex, String> ->
            if (this.hasAllFlags(1 shl (flag - 1))) result.putAll(rules)
        }
        add(2, FeedbackRules.rulesForFlag2())
        add(3, FeedbackRules.rulesForFlag3())
        add(4, FeedbackRules.rulesForFlag4())
        add(5, FeedbackRules.rulesForFlag5())
        add(6, FeedbackRules.rulesForFlag6())
        add(7, FeedbackRules.rulesForFlag7())
        add(8, FeedbackRules.rulesForFlag8())
        add(9, FeedbackRules.rulesForFlag9())
        add(10, FeedbackRules.rulesForFlag10())
        add(11, FeedbackRules.rulesForFlag11())
        return result
    }

    private fun createFragment(fm: FragmentManager,title: CharSequence?,iconsType: FeedbackSettings.IconsType): FeedbackRatingFragment {
        // The id is both the key for finding an existing fragment and the container the new
        // fragment is added to.
        if (id == View.NO_ID) error("FeedbackView must have an android:id")
        val feedbackFragment = FeedbackRatingFragment.newInstance(title,iconsType)
        feedbackFragment.onInflate(context, attrs, null)
        val ft = fm.beginTransaction()
        return feedbackFragment.also{
            // commitAllowingStateLoss does not throw once state has been saved, and the add is
            // applied asynchronously. The instance is returned at once so the constructor can use
            // it straight away.
            ft.setReorderingAllowed(true).add(id, it).commitAllowingStateLoss()
        }
    }

    /**
     * Follows baseContext through platform and AppCompat theme wrappers until it reaches an
     * AppCompatActivity. A chain that ends without one fails with IllegalStateException.
     */
    @Suppress("RecursivePropertyAccessor")
    private fun findFragmentManager(context: Context): FragmentManager = when (context) {
        is AppCompatActivity -> context.supportFragmentManager
        is ContextThemeWrapper -> findFragmentManager(context.baseContext)
        is androidx.appcompat.view.ContextThemeWrapper -> findFragmentManager(context.baseContext)
        else -> error("FragmentManager needed")
    }
}

/*
 * Builds a themed card that shows a savings goal as an optional icon, single-row text, a two-row
 * title and subtitle, error text and a donut progress chart, all held in an inflated item layout.
 * The constructor inflates the layout and styles the stroke and elevation. It then pushes XML
 * attributes through the same public setters callers use, so attribute values and later code
 * updates take one path. Text setters hide their view for UiText.EmptyText, and the accessibility
 * role is read from a property by a delegate that is reinstalled on each change.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.card.MaterialCardView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import util.binding4.SavingsGoalCardItemBinding
import util.extensions.doNothing
import util.extensions.setMargins
import util.extensions.showIf
import util.extensions.showUnless
import androidx.core.content.res.ResourcesCompat
import util.state2.ColorChoice
import util.state2.UiText
import util.theme.setText
import util.theme.setTint
import util.theme.usingEmeraldDayNightTheme

class SavingsGoalCardView(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs) {

    /**
     * Assigned in init before applyAttributes runs; every setter below touches it, so none of them
     * may be called before inflation.
     */
    private val binding: SavingsGoalCardItemBinding

    /**
     * The getter wraps whatever text is displayed in PlainText, so a StringResourceText set here
     * reads back as plain text, not as the original resource; the same holds for the three text
     * properties below.
     */
    var singleRowContentBody: UiText
        get() = UiText.PlainText(binding.singleRowContentTitle.text)
        set(value) {
            // Hidden only for UiText.EmptyText; any other value, even a blank PlainText, keeps the
            // view shown.
            binding.singleRowContentTitle.showUnless { value == UiText.EmptyText }
            binding.singleRowContentTitle.setText(value)
        }

    var doubleRowContentTitle: UiText
        get() = UiText.PlainText(binding.doubleRowContentTitle.text)
        set(value) {
            binding.doubleRowContentTitle.showUnless { value == UiText.EmptyText }
            binding.doubleRowContentTitle.setText(value)
        }

    var doubleRowContentSubTitle: UiText
        get() = UiText.PlainText(binding.doubleRowContentSubtitle.text)
        set(value) {
            binding.doubleRowContentSubtitle.showUnless { value == UiText.EmptyText }
            binding.doubleRowContentSubtitle.setText(value)
        }

    var errorContentBody: UiText
        get() = UiText.PlainText(binding.errorContentBody.text)
        set(value) {
            binding.errorContentBody.showUnless { value == UiText.EmptyText }
            binding.errorContentBody.setText(value)
        }

    var icon: Drawable?
        get() = binding.icon.drawable
        set(value) {
            binding.icon.setImageDrawable(value)
            binding.icon.showIf { value != null }
        }

    /**
     * The initializer stores ColorChoice.Empty in the field without running the setter, so no tint
     * reaches the icon until a value is assigned, as applyAttributes does.
     */
    var iconTint: ColorChoice = ColorChoice.Empty
        set(value) {
            field = value
            binding.icon.setTint(value)
        }

    /**
     * A negative value keeps the chart hidden, as the -1 default does. For 30 the chart gets 70
     * inactive and 30 active; at 100 or above the inactive share is clamped to 0, so 120 becomes 0
     * and 120.
     */
    var piechartValue: Float = -1.0f
        set(value) {
            field = value
            binding.piechart.showIf { value >= 0 }

            //refresh the value
            binding.piechart.setChartValues(
                if (value >= 100f) 0f else 100f - value,
                value
            )

        }

   //Content description shall be added for the dynamic texts used inside cards
   //UiText needs to be translated to proper content description to make it available for accessibility.
    fun setSavingsGoalViewContentDescription(text: UiText) {
        // StringResourceText is formatted with its arguments spread as format args; EmptyText
        // clears the description; any other UiText kind leaves it unchanged.
        when (text) {
            is UiText.PlainText -> this.contentDescription = text.text
            is UiText.StringResourceText -> this.contentDescription = this.resources.getString(
                text.stringResId,
                *text.arguments.toTypedArray()
            )
            is UiText.EmptyText -> this.contentDescription = null
            else -> doNothing()
        }
    }

    fun setIconMargins(@DimenRes marginDimensionId: Int) {
        // The same pixel size goes to left, right and bottom; no top margin is passed.
        val margin = resources.getDimensionPixelSize(marginDimensionId)
        binding.icon.setMargins(left = margin, right = margin, bottom = margin)
    }

    /**
     * Declared above init, so this default is in place before applyAttributes may overwrite it;
     * the delegate is installed only when the setter runs.
     */
    var accessibilityTrait: String = "Button"
        set(value) {
            field = value
            updateAccessibility()
        }

    init {
        // Inflation uses the themed context so that the layout's attributes resolve against that
        // theme.
        val ctx = context.usingEmeraldDayNightTheme()
        val inflater = LayoutInflater.from(ctx)
        binding = SavingsGoalCardItemBinding.inflate(inflater, this, true)

        // The stroke color resolves against the constructor context's theme, not the themed
        // context used for inflation.
        strokeColor = resolveThemeAttribute(context, R.attr.emeraldColorN55)
        strokeWidth = resources.getDimensionPixelSize(R.dimen.savings_goal_card_stroke_width)
        cardElevation = resources.getDimension(R.dimen.savings_goal_card_stroke_elevation)

        // Recycled right after reading, so the TypedArray must not be used past that point.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SavingsGoalCardView)
        applyAttributes(typedArray)
        typedArray.recycle()

    }

    /**
     * Resolves theme attributes inside the drawable with this view's context theme.
     */
    fun loadThemeDrawable(@DrawableRes drawableId: Int): Drawable? =
        ResourcesCompat.getDrawable(resources, drawableId, context.theme)

    private fun updateAccessibility() {
        ViewCompat.setAccessibilityDelegate(
            this,
            object : AccessibilityDelegateCompat() {
                // Reads accessibilityTrait each time node info is built, so the role reflects the
                // value stored at that moment.
                override fun onInitializeAccessibilityNodeInfo(
                    v: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(v, info)
                    info.roleDescription = accessibilityTrait
                }
            }
        )
    }

    // Reads the attributes by their index in the styleable array
    private fun applyAttributes(typedArray: TypedArray) {
        typedArray.getDrawable(4)?.let {
            icon = it
        }
        // getColor falls back to transparent, so iconTint is assigned here even when the attribute
        // is absent.
        typedArray.getColor(5, Color.TRANSPARENT)
            .let { iconTint = ColorChoice.Color(it) }
        typedArray.getString(7)?.let {
            singleRowContentBody = UiText.PlainText(it)
        }

        typedArray.getString(1)?.let {
            doubleRowContentSubTitle = UiText.PlainText(it)
        }

        typedArray.getString(2)?.let {
            doubleRowContentTitle = UiText.PlainText(it)
        }

        typedArray.getString(3)?.let {
            errorContentBody = UiText.PlainText(it)
        }

        // When the attribute is absent, the -1 default keeps the chart hidden.
        piechartValue = typedArray.getFloat(6, -1.0f)

        typedArray.getString(0)?.let {
            accessibilityTrait = it
        }
    }
    private fun resolveThemeAttribute(
        context: Context,
        attr: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
    ): Int {
        // The Boolean result is ignored; if the theme lacks the attribute, the data of the fresh
        // TypedValue is returned.
        context.theme.resolveAttribute(attr, typedValue, resolveRefs)
        return typedValue.data
    }

    companion object
}

/*
 * A card view that inflates its own layout, keeps references to the child views and exposes them
 * read-only so callers can fill and wire them. It has two display modes. setIconResource shows the
 * small icon and colors the text and controls from theme attributes. setIconDrawable shows the
 * large image and uses one flat color, neutral_50 in night mode and white otherwise. Each call
 * recolors everything, so the last icon call decides both which image shows and the color scheme.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.card.MaterialCardView
import util.binding4.SettingsEditableProductTileBinding
import util.extensions.hide
import util.extensions.show
import util.theme.getThemeAttributeValue
import util.theme.isNightModeOn

class SettingsEditableProductTile(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this card
     * itself.
     */
    private val binding: SettingsEditableProductTileBinding

    private val accountsImage: ImageView
    private val tileIcon: ImageView
    private val tileTextContainer: ConstraintLayout
    private val tilePencil: ImageButton
    private val tileMoveHandle: ImageView
    private val tileCheckbox: CheckBox
    private val tileTitle: TextView
    private val tileDescription: TextView
    private val tileValue: TextView

    /**
     * Each cached field is set once here from the binding and points at the same view object as
     * the matching binding property.
     */
    init {
        binding = SettingsEditableProductTileBinding.inflate(LayoutInflater.from(context), this, true)

        accountsImage = binding.image
        tileIcon = binding.icon
        tileTextContainer = binding.textContainer
        tilePencil = binding.pencil
        tileMoveHandle = binding.moveHandle
        tileCheckbox = binding.checkBox
        tileTitle = binding.title
        tileDescription = binding.description
        tileValue = binding.value
    }

    /**
     * These read-only properties hand out the live views, so callers can change text, visibility
     * or listeners directly.
     */
    val settingsAccountsTileTextContainer: ConstraintLayout get() = tileTextContainer

    val settingsAccountsTilePencil: ImageButton get() = tilePencil

    val settingsAccountsTileMoveHandle: ImageView get() = tileMoveHandle

    val settingsAccountsTileCheckbox: CheckBox get() = tileCheckbox

    val settingsAccountsTileTitle: TextView get() = tileTitle

    val settingsAccountsTileDescription: TextView get() = tileDescription

    val settingsAccountsTileValue: TextView get() = tileValue


    /**
     * Both images are reset to transparent placeholders first, so an image from an earlier call
     * does not stay loaded in the view that gets hidden.
     */
    fun setIconResource(resourceId: Int) {
        accountsImage.setImageResource(R.drawable.transparent240)
        tileIcon.setImageResource(R.drawable.transparent48)

        accountsImage.hide(true)
        tileIcon.show()

        tileIcon.setImageResource(resourceId)

        // Theme colors suit the small-icon layout; switching back from setIconDrawable undoes its
        // flat color here.
        applyThemeColors()
    }

    fun setIconDrawable(drawable: Drawable) {
        tileIcon.hide(true)
        accountsImage.show()

        accountsImage.setImageDrawable(drawable)

        // In large-image mode all text, the pencil, the move handle and the unchecked checkbox
        // share one color.
        applyTileColors()
    }

    private fun applyTileColors() {
        // For example, with night mode on, title, description and value all become neutral_50; in
        // day mode they become white.
        val color = if (context.isNightModeOn()) {
            val theme = context.theme
            resources.getColor(R.color.neutral_50, theme)
        } else {
            val theme = context.theme
            resources.getColor(R.color.white, theme)
        }

        binding.title.setTextColor(color)
        binding.description.setTextColor(color)
        binding.value.setTextColor(color)

        binding.pencil.setColorFilter(color)
        binding.moveHandle.setColorFilter(color)

        // A state list keeps the checked box on emeraldColorG300 while only the unchecked state
        // takes the flat color.
        tintCheckBox(binding.checkBox, color)
    }

    private fun applyThemeColors() {
        binding.title.setTextColor(
            context.theme.getThemeAttributeValue(R.attr.emeraldColorG400AlternativeTitle)
        )
        binding.description.setTextColor(
            context.theme.getThemeAttributeValue(R.attr.emeraldColorGM300Alternative)
        )
        binding.value.setTextColor(
            context.theme.getThemeAttributeValue(R.attr.emeraldColorGM300Alternative)
        )

        binding.pencil.setColorFilter(
            context.theme.getThemeAttributeValue(R.attr.emeraldColorG300)
        )
        binding.moveHandle.setColorFilter(
            context.theme.getThemeAttributeValue(R.attr.emeraldColorN100)
        )

        // Unlike tintCheckBox, this gives one tint for every state, so checked and unchecked look
        // the same color.
        binding.checkBox.buttonTintList = ColorStateList.valueOf(
            context.theme.getThemeAttributeValue(R.attr.emeraldColorG300)
        )
    }

    /**
     * ColorStateList picks the first spec that matches, and a negative attribute matches when that
     * state is absent. So an unchecked box gets color and a checked box gets emeraldColorG300; the
     * two specs never overlap.
     */
    private fun tintCheckBox(checkBox: CheckBox, color: Int) {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),  // unchecked
            intArrayOf(android.R.attr.state_checked)      // checked
        )

        val colors = intArrayOf(
            color,
            checkBox.context.theme.getThemeAttributeValue(R.attr.emeraldColorG300)
        )

        val myList = ColorStateList(states, colors)
        checkBox.buttonTintList = myList
    }
}

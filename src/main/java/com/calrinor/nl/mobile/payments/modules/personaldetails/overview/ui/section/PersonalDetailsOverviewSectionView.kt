/*
 * Renders a section header made of a title and an edit button, inflated from a view binding into
 * this frame. Callers set the title and button text, the button's content description and
 * visibility, and a click callback. Text changes request a new layout. After each layout pass, the
 * button is moved below the title when the two overlap, so a long title pushes the button onto its
 * own line.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.button.MaterialButton
import util.binding4.PersonalDetailsOverviewSectionHeaderBinding
import util.accessibility3.markAsExternalWebPageLink
import util.extensions.setMargins

class PersonalDetailsOverviewSectionView
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        // Inflated with attachToParent true, so the binding's root becomes this frame's child; the
        // binding is left public.
        val viewBinding = PersonalDetailsOverviewSectionHeaderBinding
            .inflate(LayoutInflater.from(context), this, true)
        private val titleTextView: TextView = viewBinding.personalDetailsOverviewSectionTitleText
        private val editionButton: MaterialButton = viewBinding.personalDetailsOverviewSectionEditionBtn

        // Invoked by the listener set in init; while it is null, taps do nothing.
        var onButtonClick: (() -> Unit)? = null

        var titleText: String
            get() = titleTextView.text.toString()
            set(value) {
                titleTextView.text = value
                // A new text width can change whether title and button overlap, so a layout pass
                // is requested to rerun the arrangement in onLayout.
                requestLayout()
            }

        var buttonText: String
            get() = editionButton.text.toString()
            set(value) {
                editionButton.text = value
                requestLayout()
            }

        var buttonContentDescription: String?
            get() = editionButton.contentDescription?.toString()
            set(value) {
                editionButton.contentDescription = value
            }

        fun setButtonVisible(value: Boolean) {
            // INVISIBLE rather than GONE keeps the button in the layout, so its left edge still
            // takes part in the overlap check.
            editionButton.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

        init {
            editionButton.setOnClickListener {
                onButtonClick?.invoke()
            }
        }

        fun applyEditionButtonStyle() {
            // Marks the edit button as an external web page link; the view never calls this
            // itself, so its owner decides when it applies.
            editionButton.markAsExternalWebPageLink()
        }

        override fun onLayout(
            changed: Boolean,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
        ) {
            super.onLayout(changed, left, top, right, bottom)
            // Runs after the children are positioned, because the overlap test reads the title's
            // right edge and the button's left edge from this pass.
            arrangeButtonLayout()
        }

        // Moves the button below the title when the two overlap, and back onto the title's baseline otherwise.
        private fun arrangeButtonLayout() {
            // Touching edges count as overlap: a title right of 300 and a button left of 300 gives
            // true.
            val overlapsButton = titleTextView.right >= editionButton.left
            // getRule returns 0 when the rule is absent, so non-zero means the button already sits
            // below the title; the cast requires the button's parent to be a RelativeLayout.
            val isBelowTitle = (editionButton.layoutParams as RelativeLayout.LayoutParams).getRule(RelativeLayout.BELOW) != 0
            // The float dimension is truncated to whole pixels.
            val spaceSize = resources.getDimension(R.dimen.space_2).toInt()
            // Params change only when overlap and placement disagree, so a pass whose state
            // already matches does not reassign them and trigger yet another layout.
            if (overlapsButton && !isBelowTitle) {
                // Bottom margin 0 so the button below follows the title directly.
                titleTextView.setMargins(spaceSize, spaceSize, spaceSize, 0)
                // Swaps baseline alignment for BELOW and end alignment for start; reassigning
                // layoutParams schedules another layout pass.
                editionButton.layoutParams = (editionButton.layoutParams as RelativeLayout.LayoutParams).apply {
                    removeRule(RelativeLayout.ALIGN_BASELINE)
                    addRule(RelativeLayout.BELOW, titleTextView.id)
                    removeRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                }
            } else if (!overlapsButton && isBelowTitle) {
                titleTextView.setMargins(spaceSize)
                // Restores the side-by-side placement: aligned to the title's baseline and pinned
                // to the parent's end.
                editionButton.layoutParams = (editionButton.layoutParams as RelativeLayout.LayoutParams).apply {
                    removeRule(RelativeLayout.BELOW)
                    addRule(RelativeLayout.ALIGN_BASELINE, titleTextView.id)
                    removeRule(RelativeLayout.ALIGN_PARENT_START)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                }
            }
        }
    }

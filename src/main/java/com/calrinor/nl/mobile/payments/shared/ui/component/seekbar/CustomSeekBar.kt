/*
 * A compound view that inflates a layout holding a SeekBar and start, middle and end dot images,
 * and listens to its own SeekBar. On each progress change it picks the middle dot drawable from
 * the progress and reports the thumb's centre x. It then clamps the progress into 0..maxIndex,
 * stores it as the current index and reports values[index] to the listener. Releasing the thumb
 * reports that same value as committed. Until setValues supplies values, the index is NO_INDEX and
 * no value callbacks fire.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import util.binding.CustomSeekbarBinding
import com.calrinor.nl.mobile.payments.R as AppResourceIds

/**
 * Seek bar with start, middle and end dots that maps its progress to an index in a list of values.
 */
class CustomSeekBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        ConstraintLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {
    /**
     * attachToRoot is true, so the child views join this layout here; this initializer runs before
     * the init block, which depends on it.
     */
    private val binding: CustomSeekbarBinding = CustomSeekbarBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )

    /**
     * Upper clamp for the index, taken from setValues; 0 until then.
     */
    private var maxIndex: Int = 0
    private var listener: SeekBarListener? = null
    /**
     * setValues appends to this list, so each call adds to the values already held.
     */
    private val values = mutableListOf<Int>()
    /**
     * Marks the no-values state; both notify methods skip it.
     */
    private val NO_INDEX = -1

    val seekBar: SeekBar
        get() = binding.seekbar

    /**
     * Replays the current progress at once, so a new listener gets the thumb position and current
     * value without waiting for a move.
     */
    fun setListener(listener: SeekBarListener) {
        this.listener = listener
        onProgressChanged(null, binding.seekbar.progress, false)
    }

    var mCurrentIndex = 0
        private set

    /**
     * A listener cleared here is not restored on reattach; setListener must be called again.
     */
    override fun onDetachedFromWindow() {
        listener = null
        super.onDetachedFromWindow()
    }

    init {
        binding.seekbar.setOnSeekBarChangeListener(this)
        updateIcon(binding.seekbar.progress, context)
    }


    /**
     * The icon uses the bound SeekBar's progress and the index uses the parameter. Example: values
     * [10,20,30], maxIndex 2, progress 5 gives index 2 and onValueChanged(30).
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val localProgress = binding.seekbar.progress
        updateIcon(localProgress, context)
        updateThumb()
        setCurrentIndex(progress)
    }

    private fun updateThumb() {
        listener?.onThumbPositionChanged(binding.seekbar.thumb.bounds.exactCenterX())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Commits the index stored by the last onProgressChanged.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        notifyValueCommitted(mCurrentIndex)
    }

    private fun updateIcon(fixedProgress: Int, context: Context) {
        // Progress 49 shows the low drawable; 50 and above show the high one.
        if (fixedProgress < 50) {
            binding.middleDotSeekbar.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            AppResourceIds.drawable.middleDotLowProgress
                    )
            )
        } else {
            binding.middleDotSeekbar.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            AppResourceIds.drawable.middleDotHighProgress
                    )
            )
        }
    }

    /**
     * Sets the index to 0, or NO_INDEX for an empty list, then applies minimumValue as progress,
     * which reaches onProgressChanged when it changes the progress.
     */
    fun setValues(maximumValue: Int, minimumValue: Int, newValues: List<Int>) {
        values.addAll(newValues)
        maxIndex = maximumValue
        updateCurrentIndex()

        binding.seekbar.progress = minimumValue
    }

    fun setHighlighted(checked: Boolean) {
        if (checked) {
            binding.middleDotSeekbar.visibility = View.INVISIBLE
            binding.finalDot.visibility = View.INVISIBLE
            binding.startDot.visibility = View.INVISIBLE
            binding.seekbar.progressDrawable = ContextCompat.getDrawable(context, AppResourceIds.drawable.seekbarProgressHighlighted)
            binding.seekbar.thumb = ContextCompat.getDrawable(context, AppResourceIds.drawable.seekbarThumbHighlighted)
            binding.seekbar.splitTrack = false
        } else {
            binding.middleDotSeekbar.visibility = View.VISIBLE
            binding.finalDot.visibility = View.VISIBLE
            binding.startDot.visibility = View.VISIBLE
            binding.seekbar.progressDrawable = ContextCompat.getDrawable(context, AppResourceIds.drawable.seekbarProgress)
            binding.seekbar.thumb = ContextCompat.getDrawable(context, AppResourceIds.drawable.seekbarThumb)
        }
    }

    private fun updateCurrentIndex() {
        mCurrentIndex = if (values.size == 0) NO_INDEX else 0
    }

    private fun setCurrentIndex(progress: Int) {
        var requestedIndex = progress

        // With no values every progress maps to NO_INDEX; otherwise, with maxIndex 3, progress -2
        // gives 0 and 9 gives 3.
        if (values.size == 0) {
            requestedIndex = NO_INDEX
        } else {
            if (requestedIndex > maxIndex) {
                requestedIndex = maxIndex
            } else if (requestedIndex < 0) {
                requestedIndex = 0
            }
        }

        mCurrentIndex = requestedIndex

        notifyValueChanged(requestedIndex)
    }

    private fun notifyValueChanged(value: Int) {
        if (value != NO_INDEX) {
            // Looks the value up by index, so the listener receives the list entry, not the raw
            // progress.
            listener?.onValueChanged(values[value])
        }
    }

    private fun notifyValueCommitted(value: Int) {
        if (value != NO_INDEX) {
            listener?.onValueCommitted(values[value])
        }
    }

}

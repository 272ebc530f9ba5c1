/*
 * Tracks how many passcode digits have been entered, from 0 to 5, and publishes each change on
 * state. Digit events raise the count up to 5, where Completed is posted. From then on, further
 * additions and deletions are ignored until reset. complete() posts Cleared on the separate
 * stepLiveData, which the fragment watches to start verification.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class PinStepViewModel : ViewModel(), PinStepInput {

    private var digitCount = 0
    private val stateLiveData = MutableLiveData<PinStep>()
    /**
     * Kept apart from state, so the fragment reacts only to complete() and not to every digit.
     */
    val stepLiveData = MutableLiveData<PinStep>()

    override fun nextDigit() {
        // Calls after the fifth digit leave both the count and the state unchanged.
        if (digitCount < 5) {
            when (++digitCount) {
                1 -> stateLiveData.value = PinStep.Digit1Entered
                2 -> {
                    stateLiveData.value = PinStep.Digit2Entered
                }
                3 -> {
                    stateLiveData.value = PinStep.Digit3Entered
                }
                4 -> {
                    stateLiveData.value = PinStep.Digit4Entered
                }
                5 -> {
                    stateLiveData.value = PinStep.Completed
                }
                else -> {
                }
            }
        }
    }

    override val state: LiveData<PinStep>
        get() = stateLiveData

    override fun reset() {
        digitCount = 0
        stateLiveData.value = PinStep.Reset
    }

    override fun deleteDigit() {
        // Nothing is deleted from an empty entry or from a completed one.
        if (this.digitCount == 0 || this.digitCount == 5) {
            return
        }

        if (this.digitCount > 0) {
            --this.digitCount
        }

        // After the guard the count is 1 to 4, so it is now 0 to 3 and every case is covered. For
        // example, 3 becomes 2 and posts BackState(Digit2Entered).
        when (digitCount) {
            0 -> {
                stateLiveData.value = PinStep.BackState(PinStep.Initial)
            }
            1 -> {
                stateLiveData.value = PinStep.BackState(PinStep.Digit1Entered)
            }
            2 -> {
                stateLiveData.value = PinStep.BackState(PinStep.Digit2Entered)
            }
            3 -> {
                stateLiveData.value = PinStep.BackState(PinStep.Digit3Entered)
            }
        }
    }

    override fun complete() {
        // Leaves digitCount as it is, so a completed count stays at 5 until reset.
        stepLiveData.value = PinStep.Cleared
    }

    companion object
}

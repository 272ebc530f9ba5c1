/*
 * Holds the first accepted passcode and checks each later entry against it. While nothing is
 * stored, an entry is validated for length, repeated digits and straight runs. A valid entry is
 * kept and Confirm is posted, otherwise WeakPincode is posted. Once an entry is stored, the next
 * one is compared char by char, posting Success or DifferentPincode. Reset empties the store.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.password.SecureCharBuffer
import java.util.Arrays

internal open class CreatePinViewModelImpl : ViewModel(), CreatePinViewModel {

    override val state = MutableLiveData<CreatePinState>()
    /**
     * An empty array marks the first-entry stage, and verifyPasscode branches on it.
     */
    private var passcodeChars: CharArray = "".toCharArray()

    /**
     * An entry fails once any digit occurs this many times or more, so with five digits at most
     * three equal digits pass.
     */
    private val maxRepeatedDigits = 4

    override fun reset() {
        passcodeChars = "".toCharArray()
    }

    override fun verifyPasscode(yPasscode: SecureCharBuffer) {
        if (passcodeChars.isEmpty()) {
            if (isValidPasscode(yPasscode)) {
                passcodeChars = yPasscode.toCharArray()
                state.value = CreatePinState.Confirm
            } else {
                state.value = CreatePinState.WeakPincode
            }
        } else {
            // A mismatch leaves the stored entry in place. The fragment calls reset when it
            // receives DifferentPincode.
            if (Arrays.equals(passcodeChars, yPasscode.toCharArray())) {
                state.value = CreatePinState.Success
            } else {
                state.value = CreatePinState.DifferentPincode
            }
        }
    }

    @Throws(NumberFormatException::class)
    fun isValidPasscode(password: SecureCharBuffer): Boolean {
        var chars: CharArray? = null
        try {
            chars = password.toCharArray()
            return isLengthValid(password) and
                hasNoTooManyRepeats(chars!!) and
                isAscendingSequence(chars) and
                isDescendingSequence(chars)
        } finally {
            SecureCharBuffer.wipe(chars)
        }
    }

    private fun isLengthValid(password: SecureCharBuffer): Boolean {
        // Counted on the buffer itself rather than on the copied array.
        return password.size() == 5
    }

    @Throws(NumberFormatException::class)
    private fun hasNoTooManyRepeats(chars: CharArray): Boolean {
        val length = chars.size
        for (i in 0 until length) {
            val currentDigit: Int = chars.digitAt(i)
            var identicalDigitCount = 0
            for (j in 0 until length) {
                if (currentDigit == chars.digitAt(j)) {
                    identicalDigitCount++
                }
            }
            if (identicalDigitCount >= maxRepeatedDigits)
                return false
        }
        return true
    }

    // True when the digits do not form an ascending run (9 wraps to 0)
    private fun isAscendingSequence(chars: CharArray): Boolean {
        val length = chars.size
        var previousDigit = 0
        for (i in 0 until length) {
            val currentDigit: Int = chars.digitAt(i)
            // A step from 9 to 0 is accepted as part of a run; otherwise the pre-increment checks
            // for previous plus one. 89012 never breaks the run and yields false, while 13579
            // returns true at its second digit.
            if (i != 0 && ((previousDigit != 9 || currentDigit != 0) && ++previousDigit != currentDigit)) {
                return true
            }
            previousDigit = currentDigit
        }
        return false
    }

    // True when the digits do not form a descending run (0 wraps to 9)
    private fun isDescendingSequence(chars: CharArray): Boolean {
        val length = chars.size
        var previousDigit = 0
        for (i in 0 until length) {
            val currentDigit: Int = chars.digitAt(i)
            // Mirrors the ascending check, with 0 to 9 counted as a step. 10987 therefore yields
            // false and the entry is rejected.
            if (i != 0 && ((previousDigit != 0 || currentDigit != 9) && --previousDigit != currentDigit)) {
                return true
            }
            previousDigit = currentDigit
        }
        return false
    }

    @Throws(NumberFormatException::class)
    private fun CharArray.digitAt(index: Int): Int {
        val char = this[index]
        // getNumericValue returns a negative value for chars that have no non-negative integer
        // value, and those chars are rejected.
        val numericValue = Character.getNumericValue(char)
        return if (numericValue < 0) {
            throw NumberFormatException("Expected a digit but got a character: $char")
        } else numericValue
    }
}

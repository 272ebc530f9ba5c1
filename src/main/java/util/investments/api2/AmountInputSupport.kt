/*
 * Shared default helpers that every order gateway interface inherits. They parse typed amounts
 * into Long or BigDecimal, decide how many decimal places an instrument accepts, check that a
 * fragment is attached, and wire an on-screen keyboard to an amount field. The methods share no
 * state. The only state lives in the listener closure that bindKeyboardInput installs.
 */
package util.investments.api2

import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FinancialInstrument
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.InvestmentsAmountEditText
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.OnKeyDownListener
import java.math.BigDecimal

interface AmountInputSupport {

    /**
     * Returns 0 when the instrument reports no maximum or a maximum of zero, and otherwise one
     * more than its maximum, so a reported 2 yields 3. Implementations may override this.
     */
    fun getMaxDecimalPlaces(financialMarketInstrument: FinancialInstrument): Int {
        val maxNumberOfDecimals = financialMarketInstrument.getMaxNumberOfDecimals()
        if (maxNumberOfDecimals == null || maxNumberOfDecimals == 0) {
            return 0
        }
        return maxNumberOfDecimals + 1
    }

    /**
     * Returns null instead of throwing for null, empty or non-numeric text, so "12" gives 12 and
     * "1.5" gives null.
     */
    fun parseLongOrNull(value: String?): Long? {
        if (value == null || value.isEmpty()) return null
        try {
            return value.toLong()
        } catch (ignore: NumberFormatException) {
        }
        return null
    }

    /**
     * Same null-on-failure contract as parseLongOrNull, but yields a BigDecimal, and malformed
     * text gives null.
     */
    fun parseDecimal(value: String?): BigDecimal? {
        if (value == null || value.isEmpty()) return null
        try {
            return BigDecimal(value.replace("", ""))
        } catch (ignore: NumberFormatException) {
        }
        return null
    }

    /**
     * True only for a non-null fragment that is currently added.
     */
    fun isAttached(fragment: Fragment?): Boolean {
        return fragment != null && fragment.isAdded
    }

    /**
     * The view must be an InvestmentsAmountEditText, or the cast throws ClassCastException. Keys
     * from the keyboard view are written into the field as if typed at the cursor.
     */
    fun bindKeyboardInput(view: View, keyboardView: KeyboardView) {
        val editText = view as InvestmentsAmountEditText
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        editText.setTextIsSelectable(true)
        editText.setCursorVisible(true)
        // Created once and captured by the listener below, so every later key press writes through
        // this single connection.
        val inputConnection = editText.onCreateInputConnection(EditorInfo())
        keyboardView.setOnKeyDownListener(object : OnKeyDownListener {
            override fun onDigit(digit: Char) {
                inputConnection!!.commitText(digit.toString(), 1)
            }

            override fun onDelete() {
                if (inputConnection != null) {
                    // With no selection, this deletes the one character before the cursor; with a
                    // selection, committing empty text replaces it.
                    if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                        inputConnection.deleteSurroundingText(1, 0)
                    } else {
                        inputConnection.commitText("", 1)
                    }
                }
            }

            // Inserts a comma through the same path as a digit.
            override fun onCustomKey() {
                onDigit(',')
            }
        })
    }
}

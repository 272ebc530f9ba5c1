/*
 * An EditText that keeps the entered IBAN digits in its own digits string and redraws the whole
 * visible text from them through an IbanTextInputModel. setup must be called first: until a model
 * is set, digit, delete, cursor and selection handling all do nothing. A key from the keyboard
 * arrives at onDigit or onDelete, which map the cursor to a digit index with toDigitIndex, edit
 * digits, rebuild the text with formatDigits and put the cursor back with toDisplayIndex. A paste
 * reads the clipboard, keeps only digits and feeds them one by one to onDigit.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.keyboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText

/**
 * IbanTextInputEditText is a custom EditText for IBANs, supporting both typing and paste,
 * and always displaying a formatted IBAN.
 *
 * It takes raw input from the user, and updates the EditText text by applying the mask.
 *
 * We also support custom paste handling by using `onTextContextMenuItem`.
 */
class IbanTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr), OnKeyDownListener {

    private var ibanModel: IbanTextInputModel? = null
    /**
     * Holds only the entered digits, with no letters or separators; each edit overwrites the text
     * from it, so text set from elsewhere is not copied back into it.
     */
    private var digits = ""

    init {
        setTextIsSelectable(false)
    }

    fun setup(ibanModel: IbanTextInputModel) {
        this.ibanModel = ibanModel
        // Assigning a new array replaces any input filters set earlier; the text is capped at
        // totalLength.
        filters = arrayOf(InputFilter.LengthFilter(ibanModel.totalLength))
    }

    fun moveCursorToEnd() {
        ibanModel?.let { ibanModel ->
            text?.let { text ->
                val cappedText = text.subSequence(
                    0,
                    minOf(text.length, ibanModel.firstLetters.length + ibanModel.firstDigitAmount)
                ).toString()
                val firstNonNumericalCharacter = cappedText.indexOf("")
                val index = if (firstNonNumericalCharacter == -1) null else firstNonNumericalCharacter
                setSelection(index ?: text.length)
            }
        }
    }

    /**
     * Each setSelection here calls this method again with the corrected position. With
     * firstLetters of length 2 and firstDigitAmount 2 and one digit entered, a tap at position 5
     * moves the cursor to 3.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        ibanModel?.let { ibanModel ->
            if (selStart < ibanModel.firstLetters.length) {
                val safeIndex = minOf(ibanModel.firstLetters.length, text.toString().length)
                setSelection(safeIndex)
            } else if (selStart > ibanModel.firstLetters.length + digits.length && digits.length < ibanModel.firstDigitAmount) {
                // Puts the cursor just after the last entered first-group digit, so the first
                // group is filled without gaps.
                setSelection(ibanModel.firstLetters.length + digits.length)
            } else if (ibanModel.digitRange.contains(selStart)) {
                // A cursor inside the secondLetters block is moved past it and the following
                // separator.
                val safeIndex = minOf(ibanModel.digitRange.last + ibanModel.separator.length, text.toString().length)
                setSelection(safeIndex)
            }

            // Passing selStart for both ends reports the selection as a plain cursor.
            super.onSelectionChanged(selStart, selStart)
        }
    }

    override fun onDigit(digit: Char) {
        ibanModel?.let { ibanModel ->
            if (digits.length < ibanModel.firstDigitAmount + ibanModel.secondDigitAmount) {
                val index = ibanModel.toDigitIndex(selectionStart)
                // Inserting at the cursor's digit index shifts the following digits one place
                // right.
                digits = StringBuilder(digits).insert(index, digit).toString()
                text?.replace(0, text?.length ?: 0, ibanModel.formatDigits(digits))
                setSelection(ibanModel.toDisplayIndex(index + 1))
            }
        }
    }

    override fun onDelete() {
        ibanModel?.let { ibanModel ->
            val index = ibanModel.toDigitIndex(selectionStart)
            // A digit index of 0 means no digit lies before the cursor, so nothing is deleted.
            if (index > 0) {
                digits = StringBuilder(digits).deleteCharAt(index - 1).toString()
                text?.replace(0, text?.length ?: 0, ibanModel.formatDigits(digits))
                setSelection(ibanModel.toDisplayIndex(index - 1))
            }
        }
    }

    override fun onCustomKey() {
        // Do nothing
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        when (id) {
            android.R.id.paste,
            android.R.id.pasteAsPlainText -> pasteFromClipboard()
            else -> return super.onTextContextMenuItem(id)
        }
        // Paste is handled here and false is returned, while every other menu item gets super's
        // result.
        return false
    }

    private fun pasteFromClipboard() {
        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        val clip: ClipData? = clipboard?.primaryClip
        if (clip == null || clip.itemCount == 0) return
        // Only the first clip item is used, and all non-digits are dropped, so letters and spaces
        // in a pasted IBAN are lost; onDigit inserts each digit at the moving cursor and stops at
        // the digit limit.
        val pastedText: String? = clip.getItemAt(0)?.coerceToText(context)?.toString()?.replace(Regex("[^0-9]"), "")
        pastedText?.forEach {
            onDigit(it)
        }
    }
}

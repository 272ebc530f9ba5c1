/*
 * Callbacks for keypad presses: a digit character, delete, or the custom key.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.keyboard;

public interface OnKeyDownListener {

    void onDigit(char digit);

    void onDelete();

    void onCustomKey();

}

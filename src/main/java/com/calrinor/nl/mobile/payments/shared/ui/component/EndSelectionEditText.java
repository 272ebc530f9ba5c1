package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Re-sets the selection in the edit text when the selection is changed so that there is only a cursor.
 */
public class EndSelectionEditText extends EditText {
    private BackListener backListener;

    public EndSelectionEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public interface BackListener {
        void onBack(View view);
    }

    @Override
    protected void onSelectionChanged(int selectionStart, int selectionEnd) {
        // Any selection collapses to a caret at the end of the text, so ranges and mid-text
        // cursors are not kept.
        setSelection(getText().length());
    }

    /**
     * Check for pressing the "back" button on soft keyboard.
     *
     * @param keyCode Key code.
     * @param event   Key event.
     * @return results.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener fires once, on the up event. The event is still passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // user has pressed back button
            if (backListener != null) {
                backListener.onBack(EndSelectionEditText.this);
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Overrides the default behaviour of requesting focus to a disabled view.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public View focusSearch(int direction) {
        View newFocusView = super.focusSearch(direction);
        if (newFocusView != null) {
            if (newFocusView.isEnabled()) {
                return newFocusView;
            } else {
                // A disabled result is not returned directly. The search goes on from that view in
                // the same direction.
                return newFocusView.focusSearch(direction);
            }
        } else {
            return null;
        }
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}

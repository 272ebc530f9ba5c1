/*
 * Edit text that keeps the cursor at the end of its text, passes focus over a disabled neighbour,
 * and reports the back key to an optional listener before the keyboard acts on it.
 */
package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Edit text that sets the selection to the end of its content each time something is selected inside.
 */
public class EndSelectionEditText extends EditText {

    private BackListener backListener;

    public EndSelectionEditText(Context context) {
        super(context);
    }

    public EndSelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndSelectionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View focusSearch(int direction) {
        // Only one disabled view is skipped. The search restarts from that view, and whatever it
        // finds next is returned, even if that view is disabled too.
        View nextFocus = super.focusSearch(direction);
        if (nextFocus != null && !nextFocus.isEnabled()) {
            nextFocus = nextFocus.focusSearch(direction);
        }
        return nextFocus;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the key before the input method, so the listener hears back even while
        // the soft keyboard is open. Only the key-up fires it, once per press. The event still
        // goes on to super, so normal back handling is unchanged.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backListener != null) {
                backListener.onBackPressed(this);
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        //put the cursor at the end of the string regardless of the selection
        setSelection(getText().length());
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public interface BackListener {
        void onBackPressed(View view);
    }
}

package com.calrinor.nl.mobile.payments.modules.payment.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * Notifies registered listeners on delete key events.
 */
public class DeleteEventEditText extends EditText {

    private OnDeleteKeyListener deleteKeyListener;

    public DeleteEventEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDeleteKeyListener(OnDeleteKeyListener l) {
        deleteKeyListener = l;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);

        // The connection is wrapped only when the superclass provides one; null is returned
        // unchanged.
        if (inputConnection != null) {
            inputConnection = new DeleteKeyInputConnection(inputConnection, true);
        }

        return inputConnection;
    }

    /**
     * Notifies clients via a callback when the delete key (backspace) is pressed.
     */
    public interface OnDeleteKeyListener {

        /**
         * Notifies this listener of a delete key event.
         *
         * @return {@code true} if the event has been handled and is to be consumed; {@code false} otherwise.
         */
        boolean onDeleteKey();
    }

    /**
     * Soft keyboards may delete through deleteSurroundingText instead of sending a DEL key event,
     * so both paths ask the listener. A true answer swallows the deletion.
     */
    private class DeleteKeyInputConnection extends InputConnectionWrapper {

        public DeleteKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only ACTION_DOWN consults the listener, so one key press asks it once; the matching
            // ACTION_UP passes through.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (deleteKeyListener != null && deleteKeyListener.onDeleteKey()) {
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // The listener is asked for every surrounding-text deletion, whatever the lengths.
            if (deleteKeyListener != null && deleteKeyListener.onDeleteKey()) {
                return true;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

}

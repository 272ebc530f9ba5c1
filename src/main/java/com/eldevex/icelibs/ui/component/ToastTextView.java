package com.eldevex.icelibs.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text line with a leading icon, shown on top of a screen for a while after an action
 * succeeded, as long as the shared toast message shows (3000 ms).
 */
public class ToastTextView extends TextView {

    private static final int SHOW_DURATION = 3000;

    private final Runnable hide = () -> setVisibility(GONE);

    public ToastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void show(String text, int iconResId) {
        removeCallbacks(hide);
        setText(text);
        setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        setVisibility(VISIBLE);
        postDelayed(hide, SHOW_DURATION);
    }
}

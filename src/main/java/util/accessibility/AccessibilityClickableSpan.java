/*
 * Clickable span that, when clicked, performs its stored action id on the node it was built with,
 * passing its own span id in a new arguments bundle.
 */
package util.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * An {@link ClickableSpan} attached to an {@link AccessibilityNodeInfoCompat}.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {
    private final int spanId;

    private final AccessibilityNodeInfoCompat callback;

    private final int actionId;

    public AccessibilityClickableSpan(final int spanId,
            final AccessibilityNodeInfoCompat callback, final int actionId) {
        this.spanId = spanId;
        this.callback = callback;
        this.actionId = actionId;
    }

    @Override
    public void onClick(final View widget) {
        // The clicked widget is ignored; the outcome depends only on the three fields fixed at
        // construction.
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        callback.performAction(actionId, arguments);
    }
}

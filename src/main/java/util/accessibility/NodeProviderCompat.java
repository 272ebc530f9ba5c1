package util.accessibility;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for accessing features in
 * {@link android.view.accessibility.AccessibilityNodeProvider} in a
 * backwards compatible fashion.
 */
public class NodeProviderCompat {

    private final Object impl;

    /**
     * Instantiates a platform dependent
     * {@link android.view.accessibility.AccessibilityNodeProvider}.
     */
    public NodeProviderCompat() {
        // Api19Impl is checked first because it extends Api16Impl, adding findFocus while keeping
        // the other overrides. Below API 16, impl stays null and getImpl returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            impl = new Api19Impl(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new Api16Impl(this);
        } else {
            impl = null;
        }
    }

    /**
     * Instantiates a {@link NodeProviderCompat} instance using the given implementation
     * {@code impl} provided by an API-specific implementation
     *
     * @param impl The provided implementation
     */
    public NodeProviderCompat(final Object impl) {
        // Takes an implementation made elsewhere as is; it is not checked against the SDK level.
        this.impl = impl;
    }

    /**
     * Returns the platform-specific implementation of this object.
     *
     * @return The object instantiated by this instance.
     */
    public Object getImpl() {
        return impl;
    }

    /**
     * Finds the View nodes that have the specified text.
     *
     * @param text The searched text.
     * @param virtualViewId A virtual view id to limit the search.
     * @return A list of node info.
     */
    public List<AccessibilityNodeInfoCompat> findByText(final String text,
            final int virtualViewId) {
        // Base behaviour finds nothing. The platform wrapper passes this null on rather than
        // turning it into an empty list.
        return null;
    }

    /**
     * Creates a new {@link AccessibilityNodeInfoCompat} for the provided {@code virtualViewId}.
     *
     * @param virtualViewId The id of the node to report.
     * @return An info for the node, or {@code null} if none exists.
     */
    public AccessibilityNodeInfoCompat createNodeInfo(final int virtualViewId) {
        // Base behaviour reports no node for any id. The wrapper passes the null to the platform.
        return null;
    }

    /**
     * Performs an accessibility action on the view.
     *
     * @param virtualViewId The id of the node.
     * @param action The action to perform.
     * @param arguments Optional arguments for the action.
     * @return Whether the action was handled.
     */
    public boolean performAction2(final int virtualViewId, final int action,
            final Bundle arguments) {
        // Base behaviour handles no action, so the platform wrapper returns false.
        return false;
    }

    /**
     * Finds the accessibility focused node.
     *
     * @param accessibilityFocus The focus to find.
     * @return The node info of the focused view or null.
     */
    public AccessibilityNodeInfoCompat findFocus2(final int accessibilityFocus) {
        // Only Api19Impl forwards to this. On API 16 to 18 the platform findFocus is never routed
        // here.
        return null;
    }

    static class Api19Impl extends Api16Impl {
        Api19Impl(final NodeProviderCompat o) {
            super(o);
        }

        @Override
        public AccessibilityNodeInfo findFocus(final int focus) {
            // A null focus result stays null instead of being converted.
            AccessibilityNodeInfoCompat result = owner.findFocus2(focus);
            if (result == null) {
                return null;
            }
            return result.unwrap();
        }
    }

    static class Api16Impl extends AccessibilityNodeProvider {
        final NodeProviderCompat owner;

        Api16Impl(final NodeProviderCompat o) {
            owner = o;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(final int virtualViewId) {
            AccessibilityNodeInfoCompat result = owner.createNodeInfo(virtualViewId);
            if (result == null) {
                return null;
            }
            return result.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
                final String text, final int virtualViewId) {
            List<AccessibilityNodeInfoCompat> result = owner.findByText(text, virtualViewId);
            if (result == null) {
                return null;
            }
            // A fresh list is built on every call. The order of the list from findByText is kept,
            // and an empty list gives an empty list.
            List<AccessibilityNodeInfo> convertedResult = new ArrayList<>();
            final int n = result.size();
            for (int i = 0; i < n; i++) {
                // Elements must be non-null; a null element makes a() throw NullPointerException.
                convertedResult.add(result.get(i).unwrap());
            }
            return convertedResult;
        }

        @Override
        public boolean performAction(final int virtualViewId, final int action,
                final Bundle arguments) {
            return owner.performAction2(virtualViewId, action, arguments);
        }
    }
}

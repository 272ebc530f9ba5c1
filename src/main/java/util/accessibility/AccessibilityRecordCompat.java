package util.accessibility;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityRecord;

/**
 * Helper for accessing features in
 * {@link android.view.accessibility.AccessibilityRecord} in a
 * backwards compatible fashion.
 */
public class AccessibilityRecordCompat {
    private AccessibilityRecord record;

    /**
     * Sets the source to be a virtual descendant of the host View.
     * <p>
     * This is needed only if a sub-tree of a standard Views hierarchy is a virtual hierarchy.
     * </p>
     *
     * @param root The root of the virtual subtree.
     * @param virtualDescendantId The id of the virtual descendant.
     */
    public static void setSource(final AccessibilityRecord record, final View root,
                                 final int virtualDescendantId) {
        // Below API 16 this does nothing, so the record keeps its previous source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            record.setSource(root, virtualDescendantId);
        }
    }

    /**
     * Sets the max scroll offset of the source left edge in pixels.
     *
     * @param maxScrollX The max scroll.
     */
    public static void setMaxScrollX(final AccessibilityRecord record, final int maxScrollX) {
        // Below API 15 the value is dropped without error. setMaxScrollY follows the same rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            record.setMaxScrollX(maxScrollX);
        }
    }

    /**
     * Sets the max scroll offset of the source top edge in pixels.
     *
     * @param maxScrollY The max scroll.
     */
    public static void setMaxScrollY(final AccessibilityRecord record, final int maxScrollY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            record.setMaxScrollY(maxScrollY);
        }
    }

    @Override
    @Deprecated
    public int hashCode() {
        // Matches equals: every wrapper with a null record hashes to 0.
        return (null == record) ? 0 : record.hashCode();
    }

    @Deprecated
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityRecordCompat)) {
            return false;
        }
        AccessibilityRecordCompat other = (AccessibilityRecordCompat) obj;
        // Two wrappers are equal when both records are null or the records are equal. The
        // wrapper's identity is not part of this.
        if (null == record) {
            if (null != other.record) {
                return false;
            }
        } else if (!record.equals(other.record)) {
            return false;
        }
        return true;
    }

}

package util.callback5;

/**
 * A callback for selectable items.
 */

public interface Toggleable
{
    /**
     * Paired callbacks; an implementation should let onPrevious undo what onNext did.
     */
    void onNext();

    void onPrevious();
}

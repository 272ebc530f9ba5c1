package util.callback5;

/**
 * A callback for selectable items.
 */

public interface Toggleable
{
    /**
     * Paired callbacks; an implementation should let onDeselected undo what onSelected did.
     */
    void onSelected();

    void onDeselected();
}

package util.callback5;

/**
 * Dismiss callback.
 */

public interface Dismissible
{
    /**
     * The action classes in util.action2 call this as their closing step.
     */
    void dismiss();
}

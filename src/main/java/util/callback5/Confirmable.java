package util.callback5;

/**
 * Confirm callback.
 */

public interface Confirmable
{
    /**
     * FinishAndDismissAction casts its host to this type and calls confirm before dismissing.
     */
    void confirm();
}

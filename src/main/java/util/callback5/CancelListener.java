package util.callback5;

/**
 * Called when the user cancels an action of the given type.
 */
public interface CancelListener
{
    void onCancelled(int type);
}

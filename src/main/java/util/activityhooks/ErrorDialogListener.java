package util.activityhooks;

/**
 * Receives the action of the button pressed in an error dialog or an error state view.
 */
public interface ErrorDialogListener {

    void onRegister(int errorCode);

    void onLogout(int errorCode);

    void onCustom(int errorCode);

    void onRetry();

    void onIgnore(int errorCode);
}

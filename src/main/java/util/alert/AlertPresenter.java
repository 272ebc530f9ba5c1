package util.alert;

/**
 * An in-app alert on the accounts overview: its texts and icon, the analytics of its buttons, and what its
 * buttons do. The tertiary action runs when the alert is dismissed.
 */
public interface AlertPresenter {
    String getTitle();

    String getBody();

    int getPrimaryButtonLabelRes();

    int getSecondaryButtonLabelRes();

    int getIconRes();

    void trackScreenView();

    void trackPrimaryAction();

    void trackSecondaryAction();

    void onPrimaryAction();

    void onSecondaryAction();

    void onTertiaryAction();
}

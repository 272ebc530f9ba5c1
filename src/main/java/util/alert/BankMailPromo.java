package util.alert;

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;

/**
 * Alert backed by a bank mail message, with a single button label and a fixed URL.
 */
public interface BankMailPromo {
    /**
     * Returns the title of the alert
     *
     * @return title of the alert
     */
    String getTitle();

    /**
     * Returns the body of the alert
     *
     * @return the body of the alert
     */
    String getBody();

    /**
     * Returns the URL that we want to display
     *
     * @return the URL of the alert as a String
     */
    String getUrl();

    /**
     * Returns the string resource identifier for the label of a button.
     *
     * @return the label of the button
     */
    int getButtonLabelRes();

    void onPrimaryAction();

    void onSecondaryAction();

    void onTertiaryAction();

    void onDismiss();

    /**
     * Replaces the message that later title, body and mark-as-read calls read from.
     */
    void setMessage(BankMailMessage message);
}

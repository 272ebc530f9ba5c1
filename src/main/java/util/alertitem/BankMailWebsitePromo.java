/*
 * Presents a bank mail message as a one-button promotion whose text comes from the held message
 * and whose URL and button label are constants. setMessage swaps the message that later getters
 * and the tertiary action use. Primary, secondary and dismiss events go only to the analytics
 * tracker, while the tertiary action marks the current message read.
 */
package util.alertitem;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import util.alert.BankMailPromo;
import util.analytics18.AnalyticsTracker;
import util.bankmailalert.BankMailAlertSource;

public class BankMailWebsitePromo implements BankMailPromo {
    /**
     * Mutable through setMessage; no copy is kept, so markAsRead receives the object last set.
     */
    private BankMailMessage message;
    private BankMailAlertSource bankMailAlertSource;
    private AnalyticsTracker analytics;

    public BankMailWebsitePromo(BankMailMessage message, BankMailAlertSource bankMailAlertSource, AnalyticsTracker analytics) {
        this.message = message;
        this.bankMailAlertSource = bankMailAlertSource;
        this.analytics = analytics;
    }

    @Override
    public String getTitle() {
        // The title is taken from the attachment URL of the message.
        return message.getAttachmentUrl();
    }

    @Override
    public String getBody() {
        return message.getBody();
    }

    @Override
    public String getUrl() {
        return "https://www.bank.example/";
    }

    @Override
    public int getButtonLabelRes() {
        return R.string.alerts_button_goToBankmail;
    }

    @Override
    public void setMessage(BankMailMessage message){
        this.message = message;
    }

    /**
     * Primary logs a screen view, secondary logs the primary-action event, and dismiss logs the
     * secondary-action event.
     */
    @Override
    public void onPrimaryAction() {
        analytics.trackScreenView();
    }

    @Override
    public void onSecondaryAction() {
        analytics.trackPrimaryAction();
    }

    @Override
    public void onTertiaryAction() {
        // The only handler that acts on the alert source.
        bankMailAlertSource.markAsRead(message);
    }

    @Override
    public void onDismiss() {
        analytics.trackSecondaryAction();
    }

}

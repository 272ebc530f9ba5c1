/*
 * Shows a bank mail message as a one-button promotion. The title and body are read from the
 * current message on every call, while the URL and button label are fixed. The primary, secondary
 * and dismiss events only feed the analytics tracker, and the tertiary action marks the current
 * message read through the alert source.
 */
package util.alertitem;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import util.alert.BankMailPromo;
import util.analytics18.AnalyticsTracker;
import util.bankmailalert.BankMailAlertSource;

public class BankMailLinkPromo implements BankMailPromo {
    /**
     * Replaced by setMessage, so the getters and onTertiaryAction always use whichever message is
     * current when they run.
     */
    private BankMailMessage message;
    private BankMailAlertSource bankMailAlertSource;
    private AnalyticsTracker analytics;

    public BankMailLinkPromo(BankMailMessage message, BankMailAlertSource bankMailAlertSource, AnalyticsTracker analytics) {
        this.message = message;
        this.bankMailAlertSource = bankMailAlertSource;
        this.analytics = analytics;
    }

    @Override
    public String getTitle() {
        // The title text is the message's attachment URL.
        return message.getAttachmentUrl();
    }

    @Override
    public String getBody() {
        return message.getBody();
    }

    @Override
    public String getUrl() {
        // A fixed address, the same for every message.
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
     * Event mapping: primary records a screen view, secondary records the primary-action event,
     * and dismiss records the secondary-action event.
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
        // Only this handler changes message state; the others only report analytics.
        bankMailAlertSource.markAsRead(message);
    }

    @Override
    public void onDismiss() {
        analytics.trackSecondaryAction();
    }
}

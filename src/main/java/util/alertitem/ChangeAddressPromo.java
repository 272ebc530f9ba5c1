/*
 * Alert presenter that turns a bank mail message into a two-button change-address prompt with the
 * go-to-web icon. The title and body are read from the message held since construction. Button
 * presses go to the supplied callbacks, the three track methods pass straight to the analytics
 * tracker, and the tertiary action marks that same message read through the alert source.
 */
package util.alertitem;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import util.alert.AlertPresenter;
import util.alert.PromoCallbacks;
import util.analytics18.AnalyticsTracker;
import util.bankmailalert.BankMailAlertSource;

public class ChangeAddressPromo implements AlertPresenter {
    /**
     * Set only in the constructor; this class has no setter, so every getter and markAsRead use
     * this message.
     */
    private BankMailMessage message;
    private PromoCallbacks callbacks;
    private BankMailAlertSource bankMailAlertSource;
    private AnalyticsTracker analytics;

    /**
     * onButtonsCallbacks receives button presses; the tracker is called only through the track
     * methods.
     */
    public ChangeAddressPromo(BankMailMessage message, PromoCallbacks onButtonsCallbacks, BankMailAlertSource bankMailAlertSource, AnalyticsTracker analytics) {
        this.message = message;
        this.callbacks = onButtonsCallbacks;
        this.bankMailAlertSource = bankMailAlertSource;
        this.analytics = analytics;
    }

    @Override
    public String getTitle() {
        // The title text is the attachment URL of the message.
        return message.getAttachmentUrl();
    }

    @Override
    public String getBody() {
        return message.getBody();
    }

    @Override
    public int getPrimaryButtonLabelRes() {
        // The primary button label is fixed; the secondary one is the "later" label.
        return R.string.alerts_button_changeAddress;
    }

    @Override
    public int getSecondaryButtonLabelRes() {
        return R.string.alerts_button_later;
    }

    @Override
    public int getIconRes() {
        return com.calrinor.nl.mobile.payments.R.drawable.core_icon_gotowebgreen;
    }

    /**
     * Each tracking method forwards one event with no conditions or deduplication, so repeated
     * calls report repeated events.
     */
    @Override
    public void trackScreenView() {
        analytics.trackScreenView();
    }

    @Override
    public void trackPrimaryAction() {
        analytics.trackPrimaryAction();
    }

    @Override
    public void trackSecondaryAction() {
        analytics.trackSecondaryAction();
    }

    /**
     * The button handlers do no tracking, so a press is reported only if trackPrimaryAction or
     * trackSecondaryAction is also called.
     */
    @Override
    public void onPrimaryAction() {
        callbacks.onPrimary();
    }

    @Override
    public void onSecondaryAction() {
        callbacks.onSecondary();
    }

    @Override
    public void onTertiaryAction() {
        // Marks the message passed at construction as read; the buttons never do this themselves.
        bankMailAlertSource.markAsRead(message);
    }
}

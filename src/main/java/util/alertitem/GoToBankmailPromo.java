/*
 * Alert presenter that shows a bank mail message with a go-to-bankmail button and a done button.
 * The title and body come from the message given at construction. Button presses are handed to the
 * callbacks, tracking calls are forwarded unchanged to the analytics tracker, and the tertiary
 * action marks the message read in the alert source. No icon resource is supplied.
 */
package util.alertitem;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import util.alert.AlertPresenter;
import util.alert.PromoCallbacks;
import util.analytics18.AnalyticsTracker;
import util.bankmailalert.BankMailAlertSource;

public class GoToBankmailPromo implements AlertPresenter {
    /**
     * Fixed for the presenter's life because no setter exists; the text getters and markAsRead
     * share it.
     */
    private BankMailMessage message;
    private PromoCallbacks callbacks;
    private BankMailAlertSource bankMailAlertSource;
    private AnalyticsTracker analytics;

    public GoToBankmailPromo(BankMailMessage message, PromoCallbacks onButtonsCallbacks, BankMailAlertSource bankMailAlertSource, AnalyticsTracker analytics) {
        this.message = message;
        this.callbacks = onButtonsCallbacks;
        this.bankMailAlertSource = bankMailAlertSource;
        this.analytics = analytics;
    }

    @Override
    public String getTitle() {
        // The title shown is the message's attachment URL.
        return message.getAttachmentUrl();
    }

    @Override
    public String getBody() {
        return message.getBody();
    }

    @Override
    public int getPrimaryButtonLabelRes() {
        return R.string.alerts_button_goToBankmail;
    }

    @Override
    public int getSecondaryButtonLabelRes() {
        // The secondary button uses the generic "done" label rather than a dismiss-specific one.
        return R.string.core_button_done;
    }

    @Override
    public int getIconRes() {
        // 0 is not a valid Android resource id, so this names no drawable, unlike the icon
        // returned by ChangeAddressPromo.
        return 0;
    }

    /**
     * The three track methods only forward to the tracker, so whoever shows the alert decides when
     * each event is reported.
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
     * Presses are only delegated; no tracking and no read-marking happens on either button.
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
        // Only the tertiary action changes message state.
        bankMailAlertSource.markAsRead(message);
    }
}

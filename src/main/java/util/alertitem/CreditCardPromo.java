package util.alertitem;

import android.content.res.Resources;

import com.calrinor.nl.mobile.payments.R;
import util.alert.AlertPresenter;
import util.alert.PromoCallbacks;
import util.analytics18.AnalyticsTracker;
import util.creditcards.view.CreditCardsView;

/**
 * Add-credit-card alert. Button presses go to the callbacks, the tertiary action marks it handled through
 * the credit cards view, and all tracking goes to the injected tracker.
 */
public class CreditCardPromo implements AlertPresenter {
    private Resources resources;
    private PromoCallbacks callbacks;
    private CreditCardsView navigator;
    private AnalyticsTracker analytics;

    public CreditCardPromo(Resources resources, PromoCallbacks onAddCreditCardListener, CreditCardsView navigator, AnalyticsTracker analytics) {
        this.resources = resources;

        this.callbacks = onAddCreditCardListener;
        this.navigator = navigator;
        this.analytics = analytics;
    }

    @Override
    public String getTitle() {
        return resources.getString(R.string.creditcard_label_addCreditcard);
    }

    @Override
    public String getBody() {
        // This alert has no body text, so callers get null and must handle it.
        return null;
    }

    @Override
    public int getPrimaryButtonLabelRes() {
        return R.string.creditcard_button_addCreditcard;
    }

    @Override
    public int getSecondaryButtonLabelRes() {
        return R.string.core_button_notNow;
    }

    @Override
    public int getIconRes() {
        // 0 is never a valid Android resource id, so this alert supplies no icon.
        return 0;
    }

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
        // The tertiary action marks the promotion as handled and does not touch the button callbacks.
        navigator.isAvailable();
    }
}

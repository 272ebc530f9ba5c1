/*
 * Decides whether two instant-payment tooltips may be shown, one for the payment summary and one
 * for mutation details, and counts in SharedPreferences how often each was started. Each needs its
 * switch in settings to be on (default off) and its counter to be below 2. After two increments of
 * its counter a tooltip stops qualifying.
 */
package util.payment;

import android.content.SharedPreferences;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;

import util.paymentservice2.PaymentEligibilityListener;
import util.text2.Translations;

public class InstantPaymentTooltips implements PaymentEligibilityListener {
    private final SharedPreferences preferences;
    private final Translations settings;

    public InstantPaymentTooltips(SharedPreferences preferences, Translations settings) {
        this.preferences = preferences;
        this.settings = settings;
    }

    @Override
    public boolean isPaymentEligible(PaymentDraft draft) {
        // For example, counter 1 passes; after onStarted has run twice the counter is 2 and this
        // returns false.
        return settings.getBoolean("TOOLTIP_INSP_SUMMARY", false) && draft.isUrgent() && draft.isEnabled()
                && draft.isInstant() && draft.isApproved()
                && preferences.getInt("INSTANT_PAYMENT_SUMMARY_COUNTER", 0) < 2;
    }

    @Override
    public void onStarted() {
        incrementCounter("INSTANT_PAYMENT_SUMMARY_COUNTER");
    }

    @Override
    public boolean isAccountEligible(MutationItem account) {
        return settings.getBoolean("TOOLTIP_INSP_MUTATION", false) && account.isApprovedPayment()
                && preferences.getInt("INSTANT_PAYMENT_MUTATIONDETAILS_COUNTER", 0) < 2;
    }

    @Override
    public void onFinished() {
        incrementCounter("INSTANT_PAYMENT_MUTATIONDETAILS_COUNTER");
    }

    private void incrementCounter(final String name) {
        // Read, add one and write back; apply updates the in-memory preferences at once and writes
        // to disk later.
        int instantPaymentTooltipCounter = preferences.getInt(name, 0);
        preferences.edit()
                .putInt(name, instantPaymentTooltipCounter + 1)
                .apply();
    }
}

/*
 * Notified when an eligibility check starts and finishes, and asked whether a given account and
 * payment draft qualify.
 */
package util.paymentservice2;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;

public interface PaymentEligibilityListener
{
	void onStarted();
	void onFinished();
	boolean isAccountEligible(MutationItem account);
	boolean isPaymentEligible(PaymentDraft paymentDraft);
}

/*
 * Callbacks for a buy or sell indication and its confirmation or dismissal, passed to
 * FundViewRenderer.addFooter.
 */
package util.listeners;

import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;

public interface BuySellListener {
    void onIndication(IndicationBuySell indication);

    void onConfirm();

    void onDismiss();
}

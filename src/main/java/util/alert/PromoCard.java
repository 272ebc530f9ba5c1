/*
 * Contract for a promotion card: it supplies an icon, an analytics state case and yes/no action
 * cases, and it receives dismiss, acknowledge and both button events.
 */
package util.alert;

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;

public interface PromoCard {
    int getIconRes();

    AnalyticsStateCase getStateCase();

    AnalyticsActionCase getYesActionCase();

    AnalyticsActionCase getNoActionCase();

    void onDismiss();

    void onAcknowledged();

    void onPrimaryAction();

    void onSecondaryAction();
}

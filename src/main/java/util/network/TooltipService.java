/*
 * Tracks tooltips by key name, with operations to show, hide and reset one and to query whether it
 * has been shown.
 */
package util.network;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.TooltipKeyNames;

public interface TooltipService {

    public void showTooltip(TooltipKeyNames name);

    public boolean isTooltipShown(TooltipKeyNames name);

    public void hideTooltip(TooltipKeyNames name);

    public void resetTooltip(TooltipKeyNames name);
}

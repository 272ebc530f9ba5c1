/*
 * Picks the header layout for a SigningFlowHeaderType: FLOW_HEADER_BAR gets the flow header layout
 * and every other value gets the detailed one.
 */
package util.signing.header;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;

public class SigningHeaderLayoutProvider {

    public int getHeaderLayout(SigningFlowHeaderType signingFlowHeaderType) {
        // Switching on a null enum throws NullPointerException.
        switch (signingFlowHeaderType) {
            case FLOW_HEADER_BAR:
                return R.layout.signing_flow_flow_header;
            default:
                return R.layout.signing_flow_detailed_header;
        }
    }
}

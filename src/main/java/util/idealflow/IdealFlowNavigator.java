/*
 * Declares navigation for a flow described by IdealFlowModel: opening it, dismissing it, and
 * building an Android Intent for a screen from a server error and screen code.
 */
package util.idealflow;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;

public interface IdealFlowNavigator {

    void openFlow(final IdealFlowModel flowModel);

    void dismiss();

    Intent buildScreenIntent(Context context, IdealFlowModel flowModel, AbnServerError error, SdmScreenCode sdmScreenCode);
}

/*
 * Declares what a contract-handling view offers: opening a flow model, formatting text, reporting
 * login status, loading merchant info for a transaction and contract with a refresh flag through a
 * FragmentTaskHandler, building an Android Intent from a flow model and merchant info, setting a
 * transaction by LogoKey, exposing LogoManager state, and cancel and session-clearing hooks.
 */
package util.idealflow;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealMerchantInfo;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import util.handler.FragmentTaskHandler;
import util.manager.LogoManager;

public interface IdealContractView {

    void openFlow(final IdealFlowModel flowModel);

    String formatMessage(String text);

    boolean isLoggedIn();

    void loadContract(
            final IdealTransactionRef transactionRef,
            final Contract contract,
            final boolean refresh,
            final FragmentTaskHandler<IdealMerchantInfo> resultData);

    Intent buildIntent(
            Context context,
            IdealFlowModel flowModel,
            IdealMerchantInfo ref
    );

    void setTransaction(final LogoKey logoKey);

    LogoManager getState();

    void onCancel();

    void clearSession();
}

/*
 * Declares the contract for driving a payment flow. A transaction can be loaded from a Uri or
 * requested by issuer and IBAN, and one is started from an IdealTransactionRef with an account, a
 * SecureCharBuffer and a device type, with results arriving through handler callbacks. Account and
 * device selection, step, busy and finished queries, and cancel, finish and reset complete the
 * contract.
 */
package util.idealflow;

import android.net.Uri;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionBundle;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef;

import util.handler.FragmentTaskHandler;
import util.handler.StandardResultHandler;
import util.password.SecureCharBuffer;
import util.manager.LogoManager;

public interface IdealFlowView {

    void loadFromUri(final Uri uri, final StandardResultHandler<IdealTransaction> result);

    void requestPayment(
            final String issuer,
            final String iban,
            boolean isOptionChange,
            final StandardResultHandler<IdealTransaction> result
    );

    /**
     * The secret input is passed as a SecureCharBuffer rather than a String, and the outcome is an
     * IdealTransactionBundle delivered through a FragmentTaskHandler.
     */
    void startPayment(
            final IdealTransactionRef transactionRef,
            final UserProfile userProfile,
            final SecureCharBuffer buffer,
            final DeviceType selectedDevice,
            final FragmentTaskHandler<IdealTransactionBundle> result
    );

    boolean canSelectAccount(UserProfile userProfile);

    void onAccountSelected(final UserProfile account);

    void finishFlow();

    void resetFlow();

    boolean isBusy();

    boolean isFinished();

    int getStep();

    void onDeviceSelected(final DeviceType deviceType);

    UserProfile getSelectedAccount();

    void cancel();

    LogoManager getState();
}

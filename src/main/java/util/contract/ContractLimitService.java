/*
 * Declares loading and saving of a contract's saving target as MutationAmountInfo. Loading comes
 * as a handler-based call and as a blocking getter; both take a refresh flag and declare
 * ServerDataException. Saving reports through a handler, and one variant adds a createNotification
 * flag. clearCache, clearNotifications and setFlag manage extra state.
 */
package util.contract;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import util.handler.StandardResultHandler;

public interface ContractLimitService {

    void clearCache();

    void loadSavingTarget(Contract contract, boolean refresh, StandardResultHandler<MutationAmountInfo> resultHandler) throws ServerDataException;

    MutationAmountInfo getSavingTarget(Contract contract, boolean refresh) throws ServerDataException;

    void saveSavingTarget(Contract contract, MutationAmountInfo savingTargetMutation, StandardResultHandler<Void> resultHandler);

    void saveSavingTargetWithFlag(Contract contract, MutationAmountInfo savingTargetMutation, boolean createNotification, StandardResultHandler<Void> resultHandler);

    Boolean clearNotifications();

    void setFlag(Boolean b);
}

/*
 * Receives loaded contracts split into savings, credit cards and recently used updates, or the
 * server data error raised instead.
 */
package util.contracts2;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;

public interface ContractsCallback {

    void onContractsLoaded(List<Contract> savings, List<Contract> creditCards, List<ContractUpdate> recentlyUsed);

    void onContractsError(ServerDataException error);
}

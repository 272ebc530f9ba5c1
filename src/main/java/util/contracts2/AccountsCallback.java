/*
 * Receives the result of loading accounts: either a mutation page with its balance information and
 * a change flag, or a server data error.
 */
package util.contracts2;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage;
import com.eldevex.framework.error.exception.ServerDataException;

public interface AccountsCallback {

    void onAccountsLoaded(MutationPage accountData, MutationAmountInfo balanceInfo, boolean anyChanges);

    void onError(ServerDataException error);
}

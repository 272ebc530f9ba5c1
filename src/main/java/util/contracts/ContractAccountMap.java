/*
 * Keeps one MutationPage per contract in memory, keyed by a ContractKey built from that contract,
 * so any Contract yielding an equal key reaches the same stored page; clearing drops every entry
 * at once.
 */
package util.contracts;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractKey;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import util.contract.ContractDataStore;

import java.util.HashMap;
import java.util.Map;

public class ContractAccountMap implements ContractDataStore {
    /**
     * A lookup returns null for a contract never stored or stored before a clear; storing again
     * under an equal key replaces the earlier page.
     */
    private final Map<ContractKey, MutationPage> accountsByContract = new HashMap<>();

    @Override
    public MutationPage getContractData(Contract contract) {
        return accountsByContract.get(new ContractKey(contract));
    }

    @Override
    public void setContractData(Contract contract, MutationPage mutationPage) {
        accountsByContract.put(new ContractKey(contract), mutationPage);
    }

    @Override
    public void clearContractData() {
        accountsByContract.clear();
    }
}

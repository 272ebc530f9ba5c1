package util.contracts;

import com.calrinor.nl.mobile.payments.shared.models.Contract;
import util.contract.ContractCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The store holds all Contract-objects in memory.
 * Two kinds of objects are kept:
 *      <li>base contract list that acts as a cache for contracts
 *      <li>updated contract list that contains the latest data on contracts
 */
public class ContractStore implements ContractCache {

    private final ArrayList<Contract> baseContracts;
    private final ArrayList<Contract> updatedContracts;

    private boolean updatedSet;
    private boolean baseSet;

    public ContractStore() {
        baseContracts = new ArrayList<>();
        updatedContracts = new ArrayList<>();
        updatedSet = false;
        baseSet = false;
    }

    /**
     * @param updated : set to true to get updated contracts, false for base contracts
     * @return ArrayList with Contracts
     */
    @Override
    public synchronized ArrayList<Contract> getContracts(boolean updated) {
        // Returns a copy of the internal list, so callers can read it safely outside this lock.
        if (updated)
            return new ArrayList<>(updatedContracts);
        return new ArrayList<>(baseContracts);
    }

    /**
     * @param updated : set to true to set updated contracts, false for base contracts
     * @param contracts : list of contracts that is set
     */
    @Override
    public synchronized void setContracts(List<Contract> contracts, boolean updated) {
        if (updated) {
            updatedContracts.clear();
            updatedContracts.addAll(contracts);
            updatedSet = true;

            // initialize base contracts
            if (!baseSet) {
                // The same Contract instances now sit in both lists, while baseSet stays false, so
                // hasContracts(false) still reports false.
                baseContracts.clear();
                baseContracts.addAll(contracts);
            } else if (baseContracts.size() > 0) {
                // put updated values in base contracts
                for (Contract contractUpdate : updatedContracts)
                    for (Contract contractBase : baseContracts)
                        // if similar then copy values into base contract
                        if (Contract.isSameContract(contractBase, contractUpdate))
                            Contract.copyFields(contractUpdate, contractBase);
            }
        } else { // !updated => base contracts
            // Replacing base contracts leaves the updated list and its flag untouched.
            baseContracts.clear();
            baseContracts.addAll(contracts);
            baseSet = true;
        }
    }

    /**
     * Special case for initializing both updated and base contracts
     */
    @Override
    public synchronized void updateContracts(List<Contract> baseContracts, List<Contract> updatedContracts) {
        // Both lists are replaced outright, with no merging of updated values into base.
        this.updatedContracts.clear();
        this.updatedContracts.addAll(updatedContracts);
        this.updatedSet = true;

        this.baseContracts.clear();
        this.baseContracts.addAll(baseContracts);
        this.baseSet = true;
    }

    /**
     * @param updated : set to true to check updated contracts, false for base contracts
     * @return true if set, false otherwise
     */
    @Override
    public synchronized boolean hasContracts(boolean updated) {
        if (updated)
            return updatedSet;
        return baseSet;
    }

    /**
     * Empty all stuff
     */
    @Override
    public synchronized void clearContracts() {
        updatedSet = false;
        baseSet = false;
        baseContracts.clear();
        updatedContracts.clear();
    }
}

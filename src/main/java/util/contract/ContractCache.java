/*
 * Declares a store for the Contract list. Reads are split by a blocked flag, and setContracts also
 * takes a flag for creating notifications.
 */
package util.contract;

import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.ArrayList;
import java.util.List;

public interface ContractCache {

    void clearContracts();

    void setContracts(List<Contract> contractsList, boolean createNotifications);

    boolean hasContracts(boolean isBlocked);

    void updateContracts(List<Contract> currentList, List<Contract> updatedList);

    ArrayList<Contract> getContracts(boolean isBlocked);
}

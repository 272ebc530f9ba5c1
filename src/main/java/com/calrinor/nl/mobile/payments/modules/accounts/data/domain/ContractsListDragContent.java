/*
 * Holds the editing state of a contract list that the user can select, deselect and reorder by
 * dragging. It is built from a ContractsSelection and keeps selected and unselected lists, a
 * snapshot of the starting selection, and the profile-fund-settings contracts whose selection was
 * toggled. Each changing method rebuilds a flat list of header and contract rows for display. The
 * state is Parcelable, with five lists written and read in one fixed order.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.Contract;
import util.parcel.ParcelUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ContractsListDragContent implements Parcelable {

    /**
     * The selected and unselected fields take the selection's own list objects, so changes made
     * here also show through the passed ContractsSelection. The original list is a new copy, which
     * keeps it as a fixed snapshot for hasSelectionChanged.
     */
    public ContractsListDragContent(ContractsSelection contractsSelection) {
        contractWrappers = buildWrappers(contractsSelection.selectedContracts, contractsSelection.unselectedContracts);
        selectedContracts = contractsSelection.selectedContracts;
        unselectedContracts = contractsSelection.unselectedContracts;
        originalSelectedContracts = new ArrayList<Contract>(contractsSelection.selectedContracts);
        updatedContracts = new ArrayList<Contract>();
    }

    public ArrayList<ContractWrapper> getContractWrappers() {
        return contractWrappers;
    }

    /**
     * Selecting appends the contract to the end of the selected list, and deselecting inserts it
     * at the top of the unselected list. ArrayList.add has no duplicate check, so selecting an
     * already selected contract lists it twice.
     */
    public void setContractSelected(Contract contract, boolean isSelected) {
        if (isSelected) {
            selectedContracts.add(contract);
            unselectedContracts.remove(contract);
            // For profile-fund-settings contracts, re-selecting one that was deselected earlier
            // removes its entry, while selecting one that was not in the original selection adds
            // an entry.
            if (contract.isProfileFundSettings() && updatedContracts.contains(contract)) {
                updatedContracts.remove(contract);
            } else if (contract.isProfileFundSettings() && !originalSelectedContracts.contains(contract)) {
                updatedContracts.add(contract);
            }
        } else {
            unselectedContracts.add(0, contract);
            selectedContracts.remove(contract);
            if (contract.isProfileFundSettings()) {
                updatedContracts.add(contract);
            }
        }
        contractWrappers = buildWrappers(selectedContracts, unselectedContracts);
    }

    /**
     * @param start with the assumption this is correct, start with 1
     * @param end   with the assumption this is correct, start with 1, end with selected.size()
     */
    public void reorderSelected(int start, int end) {
        // start and end are 1-based positions. end is clamped to the last 0-based index, and delta
        // is the signed distance to move. Example with 4 selected: start=4 and end=2 give
        // endLimit=1 and delta=-2, so the swaps (3,2) and (2,1) move the item up to index 1.
        // start=1 and end=10 give endLimit=3, so the item moves to the end.
        int endLimit = Math.min((getSelectedCount() - 1), end - 1);
        int delta = endLimit - (start - 1);

        if (delta <= 0) {
            for (int i = (start - 1); i > endLimit; --i) {
                int localSize = getSelectedCount();
                // Skips every swap when the start index or endLimit is out of range. For example,
                // start=0 gives index -1, and end=0 gives endLimit=-1.
                if ((start - 1) < localSize && (start - 1) >= 0 && endLimit < localSize && endLimit >= 0) {
                    Collections.swap(selectedContracts, i, i - 1);
                }
            }
        } else if (delta > 0) {
            for (int i = (start - 1); i < endLimit; ++i) {
                int localSize = getSelectedCount();
                if ((start - 1) < localSize && (start - 1) >= 0 && endLimit < localSize && endLimit >= 0) {
                    Collections.swap(selectedContracts, i, i + 1);
                }
            }
        }

        contractWrappers = buildWrappers(selectedContracts, unselectedContracts);
    }

    public boolean hasSelectedContracts() {
        return !selectedContracts.isEmpty();
    }

    public int getSelectedCount() {
        return selectedContracts.size();
    }

    public ArrayList<Contract> getSelectedContracts() {
        return selectedContracts;
    }

    /**
     * ArrayList.equals compares elements in order, so reordering alone counts as a change.
     */
    public boolean hasSelectionChanged() {
        return !originalSelectedContracts.equals(selectedContracts);
    }

    /**
     * Returns true only when the original selection had at least one credit card or payment
     * service contract and the current selection has none. If the original had none, it returns
     * false at once.
     */
    public boolean isFlaggedContractRemoved() {
        boolean isAtLeastOneSelectedContractFlagged = false;
        for (Contract contract : originalSelectedContracts) {
            if (contract.isCreditCardOrPaymentService()) {
                isAtLeastOneSelectedContractFlagged = true;
                break;
            }
        }

        if (!isAtLeastOneSelectedContractFlagged) {
            return false;
        }

        int count = 0;
        for (Contract contract : selectedContracts) {
            if (contract.isCreditCardOrPaymentService()) {
                count++;
            }
        }

        return (count == 0);
    }

    /**
     * A header row is added only for a non-empty list. For example, 2 selected and 0 unselected
     * give HEADER_SELECTED, SELECTED, SELECTED.
     */
    private ArrayList<ContractWrapper> buildWrappers(ArrayList<Contract> selected, ArrayList<Contract> unselected) {
        ArrayList<ContractWrapper> wrapperList = new ArrayList<ContractWrapper>();
        if (selected.size() > 0) {
            wrapperList.add(new ContractWrapper(ContractWrapper.ContactWrapperType.HEADER_SELECTED, null));
        }
        for (Contract contract : selected) {
            wrapperList.add(new ContractWrapper(ContractWrapper.ContactWrapperType.SELECTED, contract));
        }
        if (unselected.size() > 0) {
            wrapperList.add(new ContractWrapper(ContractWrapper.ContactWrapperType.HEADER_UNSELECTED, null));
        }
        for (Contract contract : unselected) {
            wrapperList.add(new ContractWrapper(ContractWrapper.ContactWrapperType.UNSELECTED, contract));
        }
        return wrapperList;
    }

    private ArrayList<Contract> selectedContracts;
    private ArrayList<Contract> unselectedContracts;
    private ArrayList<Contract> originalSelectedContracts;
    /**
     * Profile-fund-settings contracts whose selection state was toggled, filled by
     * setContractSelected.
     */
    private ArrayList<Contract> updatedContracts;

    private ArrayList<ContractWrapper> contractWrappers;

    /**
     * One row of the displayed list. Header rows carry a null contract.
     */
    public static class ContractWrapper implements Parcelable {

        public enum ContactWrapperType {
            HEADER_SELECTED,
            SELECTED,
            HEADER_UNSELECTED,
            UNSELECTED,
        }

        public ContractWrapper(ContactWrapperType type, Contract contract) {
            this.contract = contract;
            this.type = type;
        }

        public ContactWrapperType getType() {
            return type;
        }

        public Contract getContract() {
            return contract;
        }

        private final Contract contract;
        private final ContactWrapperType type;

        // Parcelable implementation
        protected ContractWrapper(Parcel in) {
            // Reads the contract first and then the type, which must mirror the order in
            // writeToParcel.
            contract = in.readParcelable(Contract.class.getClassLoader());
            type = ParcelUtils.readEnum(in, ContactWrapperType.class);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(contract, flags);
            ParcelUtils.writeEnum(dest, type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ContractWrapper> CREATOR = new Creator() {

            @Override
            public ContractWrapper createFromParcel(Parcel source) {
                return new ContractWrapper(source);
            }

            @Override
            public ContractWrapper[] newArray(int size) {
                return new ContractWrapper[size];
            }
        };
    }

    // Parcelable implementation
    protected ContractsListDragContent(Parcel in) {
        // The read order must match writeToParcel exactly. The wrapper list is read back as
        // written rather than rebuilt.
        selectedContracts = ParcelUtils.readList(in, Contract.class);
        unselectedContracts = ParcelUtils.readList(in, Contract.class);
        originalSelectedContracts = ParcelUtils.readList(in, Contract.class);
        contractWrappers = ParcelUtils.readList(in, ContractWrapper.class);
        updatedContracts = ParcelUtils.readList(in, Contract.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeList(dest, selectedContracts);
        ParcelUtils.writeList(dest, unselectedContracts);
        ParcelUtils.writeList(dest, originalSelectedContracts);
        ParcelUtils.writeList(dest, contractWrappers);
        ParcelUtils.writeList(dest, updatedContracts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A raw Creator whose createFromParcel and newArray overrides delegate to the typed helper
     * methods.
     */
    public static final Creator<ContractsListDragContent> CREATOR = new Creator() {
        public ContractsListDragContent createContract(Parcel in) {
            return new ContractsListDragContent(in);
        }

        public ContractsListDragContent[] createContracts(int size) {
            return new ContractsListDragContent[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createContract(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createContracts(size);
        }
    };

}

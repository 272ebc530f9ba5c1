/*
 * Static helpers that narrow, deduplicate, reorder and label lists of Contract models.
 * filterUnique and the three filter methods keep or drop contracts by predicates defined on
 * Contract itself. filterByDashboard rebuilds the list in dashboard order and creates credit card
 * contracts from dashboard ids. applyLabels and filterByDashboard both copy label text into
 * productNumber, keyed by contractId. Several methods edit the Contract objects they receive
 * instead of copying them, so callers see those changes on their own instances.
 */
package util.mapper5;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem;

import util.device5.CheckedCodes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContractFilter {

    /**
     * Keeps the first contract seen for each contractId, in input order, and drops later
     * duplicates. A later duplicate that is variable savings instead passes its productGroup to
     * the kept contract, unless isSameContract rejects the pair. Example: A(payment) followed by
     * A(variable savings, group G) yields a single A whose productGroup is G. A null list gives
     * null.
     */
    public static ArrayList<Contract> filterUnique(List<Contract> contracts, boolean isPrivate, boolean filterNonAvailablePrt){
        if(contracts == null) return null;

        ArrayList<Contract> filteredContracts = new ArrayList<>();
        Set<String> existingContractId = new HashSet<>();

        for(Contract contract : contracts){

            if (!contract.isAllowed(isPrivate)){
                continue;
            }

            // An empty IBAN on a payment, credit or savings contract is built from the contract
            // number by CheckedCodes. This happens before the duplicate check, so duplicates that
            // are dropped are still updated.
            if (contract.isPaymentCreditOrSavings() && TextUtils.isEmpty(contract.contractIban)) {
                contract.contractIban = CheckedCodes.buildCheckedCode(String.valueOf(contract.contractNumber));
            }

            if (existingContractId.contains(contract.contractId)){
                if (contract.isVariableSavings()){
                    for (Contract filteredContract: filteredContracts){
                        if (isSameContract(filteredContract,contract,filterNonAvailablePrt)){
                            filteredContract.productGroup = contract.productGroup;
                            break;
                        }
                    }
                }
            }
            else {
                filteredContracts.add(contract);
                existingContractId.add(contract.contractId);
            }
        }

        return filteredContracts;
    }

    /**
     * Matches on equal contractId. When the flag is set, a kept payment account for which
     * isProductCode413 is true never matches, so it keeps its own productGroup.
     */
    private static Boolean isSameContract(Contract filteredContract, Contract contract, boolean filterNonAvailablePrtAccount){
        return filteredContract.contractId.equals(contract.contractId) &&
                (!filterNonAvailablePrtAccount || !filteredContract.isPaymentAccount() || !filteredContract.isProductCode413());
    }

    /**
     * Returns contracts in dashboard item order and keeps only those whose id the dashboard lists.
     * A null contracts list gives null, and a null dashboard gives an unfiltered copy.
     */
    public static ArrayList<Contract> filterByDashboard(
        List<Contract> contracts, 
        Collection<DashboardItem> dashboardItems, 
        Map<String, String> label
    ) {
        if(contracts == null) return null;
        if(dashboardItems == null) return new ArrayList<>(contracts);

        ArrayList<Contract> filteredContracts = new ArrayList<>();

        HashMap<String, Contract> contractMap = new HashMap<>();
        for (Contract contract : contracts) {
            // When contractIds repeat, the last contract in the list wins.
            contractMap.put(contract.contractId, contract);
        }

        for(DashboardItem di : dashboardItems) {
            String id = di.getId();

            if(di.getType()== DashboardItem.DashboardItemType.CREDITCARD){
                try {
                    // A credit card id must split into exactly three parts. For "X_123_C" the
                    // contract gets id "X_123", number 123 and product code "C". Ids with another
                    // part count are skipped, and the catch below skips ids whose middle part is
                    // not a number.
                    String[] items = id.split("_");
                    if(items.length == 3){
                        Contract contract = new Contract();
                        contract.contractId = items[0]+"_"+items[1];
                        contract.productGroup = Contract.ProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL;
                        contract.contractNumber = Long.parseLong(items[1]);
                        contract.productCode = items[2];
                        if (label!=null && label.containsKey(contract.contractId)) {
                            contract.productNumber = label.get(contract.contractId);
                        }
                        filteredContracts.add(contract);
                    }
                } catch (Exception e) {
                    continue;
                }
            } else {
                Contract c = contractMap.get(id);
                if (c != null) {
                    filteredContracts.add(c);
                }
            }
        }

        return filteredContracts;
    }

    /**
     * Writes labels into productNumber in place and returns the same list object, keeping the
     * caller's list type. Contracts without a label keep their current productNumber.
     */
    public static <T extends List<Contract>> T applyLabels(T contracts, Map<String, String> labels) {
        if(contracts == null) return null;
        if (labels==null) return contracts;

        for (Contract contract : contracts) {
            if (labels.containsKey(contract.contractId)) {
                contract.productNumber = labels.get(contract.contractId);
            }
        }

        return contracts;
    }

    public static ArrayList<Contract> filterEnabled(List<Contract> contracts){
        ArrayList<Contract> filteredContracts = new ArrayList<>();
        // Unlike filterUnique, a null list gives an empty list here.
        if(contracts == null) return filteredContracts;
        for(Contract contract : contracts){
            if(contract.isSignableEuroAccount()){
                filteredContracts.add(contract);
            }
        }
        return filteredContracts;
    }

    /**
     * Same as filterEnabled but filtering also savings accounts.
     */
    public static ArrayList<Contract> filterEnabledNotHidden(List<Contract> contracts){
        ArrayList<Contract> filteredContracts = new ArrayList<>();
        if(contracts == null) return filteredContracts;
        for(Contract contract : contracts){
            if(contract.isSignableEuroAccount() && !contract.isSavings()) {
                filteredContracts.add(contract);
            }
        }
        return filteredContracts;
    }

    public static ArrayList<Contract> filterEligible(List<Contract> contracts){
        ArrayList<Contract> filteredContracts = new ArrayList<>();
        if(contracts == null) return filteredContracts;
        for(Contract contract : contracts){
            if(contract.isEuroAccountNotExpired()) {
                filteredContracts.add(contract);
            }
        }
        return filteredContracts;
    }
}

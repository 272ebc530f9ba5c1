/*
 * Converts the server contract list response into Contract models and merges accrued interest data
 * into an existing Contract. toContracts calls toContract for each entry, and toContract uses the
 * private helpers for balance, product group, actions and transfer options. ServerDataException
 * from amount parsing reaches the caller, while malformed numeric strings raise
 * NumberFormatException.
 */
package util.mapper5;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import util.debitcard.AccruedInterestResult;
import util.debitcard.ContractListResult;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class ContractMapper {

    /**
     * Entries without contract info are skipped, so the result can be shorter than contractList.
     */
    public static ArrayList<Contract> toContracts(ContractListResult result) throws ServerDataException {
        ArrayList<Contract> contracts = new ArrayList<>();
        for (ContractListResult.ContractEntry c : result.contractList) {
            Contract contract = toContract(c);
            if (contract!=null) {
                contracts.add(contract);
            }
        }
        return contracts;
    }

    /**
     * Builds a new Contract field by field. lastActivityTime starts at 0, productType stays null,
     * and productCode is the decimal text of the numeric product id.
     */
    public static Contract toContract(ContractListResult.ContractEntry c) throws ServerDataException {
        ContractListResult.ContractInfo ci = c.contract;
        if (ci==null) {
            return null;
        }
        Contract c2 = new Contract();

        c2.lastActivityTime = 0;

        c2.productType = null;

        c2.contractId = ci.id;
        c2.contractIban = ci.accountNumber;
        // contractNumber must be a base-10 number that fits in a long, or NumberFormatException is
        // thrown.
        c2.contractNumber = Long.parseLong(ci.contractNumber, 10);

        c2.blocked = ci.isBlocked;

        c2.status = Contract.ContractStatus.fromApiValue(ci.status);

        c2.balanceAmount = toAmount(ci.balance);

        c2.productName = ci.product.name;
        c2.productGroup = toProductGroup(ci.product);


        c2.openedTime = ci.product.buildingBlockId;
        c2.accountHolderName = ci.customer.interpayName;

        c2.closedTime = Long.parseLong(ci.customer.bcNumber, 10);

        c2.actions = toActions(ci.actions);

        c2.transferOptions = toTransferOptions(ci.product.transferOptions);

        c2.productCode = String.valueOf(ci.product.id);

        return c2;
    }

    /**
     * Product id 2151 maps to GARNISHMENT_ACCOUNTS whatever productGroup the server sends; every
     * other id uses the server value.
     */
    static Contract.ProductGroup toProductGroup(ContractListResult.ProductInfo product) {
        if (product.id==2151)
            return Contract.ProductGroup.GARNISHMENT_ACCOUNTS;
        else
            return Contract.ProductGroup.fromApiValue(product.productGroup);
    }

    /**
     * A null list gives null while an empty list gives an empty set; repeated values collapse into
     * one entry.
     */
    private static EnumSet<Contract.ContractTransferOption> toTransferOptions(List<String> transferOptions) {
        if (transferOptions==null)
            return null;
        EnumSet<Contract.ContractTransferOption> options = EnumSet.noneOf(Contract.ContractTransferOption.class);
        for (String s : transferOptions) {
            options.add(Contract.ContractTransferOption.fromApiValue(s));
        }
        return options;
    }

    private static EnumSet<Contract.ContractAction> toActions(List<ContractListResult.ActionInfo> actions) {
        if (actions==null)
            return null;
        EnumSet<Contract.ContractAction> actoinOptions = EnumSet.noneOf(Contract.ContractAction.class);
        for (ContractListResult.ActionInfo s : actions) {
            actoinOptions.add(Contract.ContractAction.fromApiValue(s.name));
        }
        return actoinOptions;
    }

    private static Amount toAmount(ContractListResult.BalanceInfo balance) throws ServerDataException {
        if (balance==null)
            return null;

        return Amount.parse(balance.amount, balance.currencyCode);
    }

    /**
     * Changes and returns the given contract: creditLimit gets the parsed accrued interest amount
     * and sequenceNumber gets the calculation date. A null contract is returned as null without
     * reading the result.
     */
    public static Contract applyAccruedInterest(Contract contract, AccruedInterestResult accruedInterestResult) throws ServerDataException {
        if (contract!=null) {
            AccruedInterestResult.AccruedInterest info = accruedInterestResult.accruedInterest;
            contract.creditLimit = Amount.parse(info.accruedInterestAmountCurrentProduct, info.currencyCode);
            contract.sequenceNumber = info.calculationDate;
        }

        return contract;
    }
}

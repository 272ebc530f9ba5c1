/*
 * Server result for a contract list. Each entry wraps a ContractInfo, which nests customer,
 * product, optional actions and a balance. Fields marked @NotNull are the required ones, and
 * contractList also marks its elements; unmarked fields may be absent.
 */
package util.debitcard;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;

public class ContractListResult extends BaseAbnServerResult {


    public static final class ContractEntry extends ValidatedObjectKt {
        @NotNull
        public ContractInfo contract;
    }

    public static final class CustomerInfo extends ValidatedObjectKt {
        @NotNull
        public String bcNumber;
        @NotNull
        public String interpayName;
    }

    public static final class ProductInfo extends ValidatedObjectKt {
        @NotNull
        public String name;
        @NotNull
        public String productGroup;
        public String resourceType;
        public List<String> transferOptions;
        /**
         * Both ids are primitive longs, so they default to 0 rather than null.
         */
        public long id;
        public long buildingBlockId;
    }

    public static final class ActionInfo extends ValidatedObjectKt {
        @NotNull
        public String name;
    }

    public static final class BalanceInfo extends ValidatedObjectKt {
        /**
         * The amount stays a String next to its currency code and is not parsed to a number here.
         */
        @NotNull
        public String amount;
        @NotNull
        public String currencyCode;
    }

    public static final class ContractInfo extends ValidatedObjectKt {
        @NotNull
        public String id;
        @NotNull
        public String contractNumber;
        @NotNull
        public Boolean isBlocked;
        public String accountNumber;
        public int sequenceNumber;
        public String status;
        @NotNull
        public CustomerInfo customer;
        public List<ActionInfo> actions;
        public BalanceInfo balance;
        @NotNull
        public ProductInfo product;
    }

    /**
     * Marks both the list and each entry in it as required.
     */
    @NotNull
    @NotNullElements
    public List<ContractEntry> contractList;

}

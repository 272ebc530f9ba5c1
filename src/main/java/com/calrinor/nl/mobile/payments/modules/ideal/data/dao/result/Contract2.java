package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

/**
* The authenticated customer's contract information.
*/
public class Contract2 extends ValidatedObjectKt {
    /**
     * Product details of this contract. The primitive fields sequenceNumber and isBlocked default
     * to 0 and false when not set, so an absent value cannot be told apart from those values.
     */
    public ProductInfo product;

    /**
    * The balance the user has on this contract.
    */
    public MoneyAmount balance;

    /**
    * The contract id.
    */
    public String id;

    /**
    * The contract number.
    */
    public String contractNumber;

    /**
    * The contract sequence number.
    */
    public int sequenceNumber;

    /**
    * The contract's account number.
    */
    public String accountNumber;

    /**
    * The customer's CHID.
    */
    public String chid;

    /**
    * The customer for which this contract is defined.
    */
    public Customer2 customer;

    /**
    * Indicates whether the contract is blocked.
    */
    public boolean isBlocked;

    /**
    * The status of the contract.
    */
    public String status;

    /**
    * What the information in the contract is about.
    */
    public String concerning;

    /**
    * The possible actions that can be performed on a contract.
    */
    public List<String> actions;

    /**
     * The resource type of this object.
     */
    public String resourceType;

    /**
     * The parent contract this contract belongs to.
     */
    public ContractReference parentContract;

    /**
     * Refers to the parent contract by id only.
     */
    public static final class ContractReference extends ValidatedObjectKt {
        public String id;
    }

    /**
     * Product description nested in the contract. The id and buildingBlockId fields are primitive
     * ints and read 0 when not set.
     */
    public static final class ProductInfo extends ValidatedObjectKt {
        /**
        *  The id of the product for this contract.
        */
        public int id;

        /**
        * The resource type of this object.
        */
        public String resourceType;

        /**
        * The building block id of the product for this contract.
        */
        public int buildingBlockId;

        /**
        * The name of this product.
        */
        public String name;

        /**
        * The account type for this product.
        */
        public String accountType;

        /**
        * The product group for this product.
        */
        public String productGroup;

        /**
        * Indicates whether this is a credit account.
        */
        public boolean creditAccount;

        /**
        * The possible bank transfer options for this contract.
        */
        public List<String> transferOptions;
    }
}

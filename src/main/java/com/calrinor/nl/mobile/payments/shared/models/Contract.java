package com.calrinor.nl.mobile.payments.shared.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency;
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;
import com.calrinor.nl.mobile.payments.shared.models.data.result.AgreementCategory;
import com.calrinor.nl.mobile.payments.shared.models.data.result.AgreementId;
import com.calrinor.nl.mobile.payments.shared.models.data.result.Product2;

import java.util.EnumSet;
import java.util.Objects;

import util.parcel.ParcelUtils;

/**
 * A mutable, parcelable account model with public fields. Unset long fields hold -1 and unset
 * object fields hold null, as set by reset().
 */
public class Contract implements Parcelable
{
    /**
     * Compare two contracts for identity
     *
     * This will treat CREDIT_CARDS_PRIVATE_AND_RETAIL and PAYMENT_SERVICES as equal when their contract ids are the
     * same apart from the last five characters.
     *
     * @param contract1 The first contract to compare
     * @param contract2 The second contract to compare
     * @return <code>true</code> if the contracts are identical, otherwise <code>false</code>
     */
    public static boolean isSameContract(final Contract contract1, final Contract contract2)
    {
        // Two null contracts count as the same contract.
        if (contract1 == null)
        {
            return contract2 == null;
        }
        if (contract2 == null)
        {
            return false;
        }

        // When both ids are null the contracts count as the same, whatever their other fields
        // hold.
        if (contract1.contractId == null)
        {
            return contract2.contractId == null;
        }
        if (contract2.contractId == null)
        {
            return false;
        }

        // The suffix is ignored only when both contracts are credit cards or payment services. If
        // only one of them is, the full ids are compared.
        if (contract1.isCreditCardOrPaymentService() && contract2.isCreditCardOrPaymentService())
        {
            final int length1 = contract1.contractId.length();
            final int length2 = contract2.contractId.length();

            // Math.max keeps the end index at zero or above, so an id shorter than five characters
            // becomes empty instead of throwing. For example, "ABC12345" and "abc67890" both
            // become "ABC"/"abc" and match, since the comparison ignores case. Any two ids of five
            // characters or fewer match each other.
            final String contract1Id = contract1.contractId.substring(0, Math.max(0, length1 - 5));
            final String contract2Id = contract2.contractId.substring(0, Math.max(0, length2 - 5));

            return contract1Id.equalsIgnoreCase(contract2Id);
        }
        else
        {
            return contract1.contractId.equalsIgnoreCase(contract2.contractId);
        }
    }

    /**
     * Check if contract matches the contract number and/or iban number
     * @param contract contract to check
     * @param iban iban to check, null for no iban
     * @param contractNumber contract number to check, negative for no contract number
     * @return true if contract matches
     */
    public static boolean matchesIdentifier(final Contract contract, final String iban, final long contractNumber)
    {
        if (contract == null)
        {
            // A null contract matches only when no identifier is given, meaning a null iban and a
            // negative number.
            return iban == null && contractNumber < 0;
        }

        // The iban takes precedence. When the contract has one, contractNumber is never consulted,
        // even if it would match.
        if (contract.contractIban != null)
        {
            return iban != null && contract.contractIban.equalsIgnoreCase(iban);
        }
        else
        {
            // The number must be strictly positive, so 0 never matches, and neither does the -1
            // "unset" value.
            return contractNumber > 0 && contract.contractNumber == contractNumber;
        }
    }

    /**
     * Enum that contains the known values for a {@link ContractStatus}
     *
     */
    public static enum ContractStatus
    {
        /**
         * An active contract
         */
        ACTIVE("ACTIVE"),

        /**
         * An expired contract
         */
        EXPIRED("EXPIRED"),

        /**
         * An unknown contract status
         */
        UNKNOWN("");

        public final String apiValue;

        private ContractStatus(final String apiValue) {
            this.apiValue = apiValue;
        }

        /**
         * The lookup compares apiValue exactly, case included. A null or unlisted value returns
         * UNKNOWN.
         */
        public static ContractStatus fromApiValue(String apiValue) {
            for(ContractStatus e:values()){
                if(e.apiValue.equals(apiValue)){
                    return e;
                }
            }
            return UNKNOWN;
        }

    }

    /**
     * Enum that contains the known values for an {@link ContractAction}
     *
     */
    public static enum ContractAction
    {
        /**
         * View payment
         * */
        VIEW_PAYMENTS,


        /**
         * Manage domestic payments
         */
        MANAGE_DOMESTIC_PAYMENTS,

        /**
         * Sign domestic payments
         */
        SIGN_DOMESTIC_PAYMENTS,

        /**
         * View wealth overview
         */
        VIEW_WEALTH_OVERVIEW,

        /**
         * View portfolio overview
         */
        VIEW_PORTFOLIO_OVERVIEW,

        /**
         * Manage investment orders
         */
        MANAGE_INVESTMENT_ORDERS,

        /**
         * Manage option orders
         */
        MANAGE_OPTION_ORDERS,

        /**
         * View order status
         */
        VIEW_ORDER_STATUS,

        /**
         * View profile fund settings
         */
        VIEW_PROFILE_FUND_SETTINGS,

        /**
         * Unknown contract action,
         */
        UNKNOWN;

        /**
         * The lookup matches the constant name exactly, case included. A null or unlisted value
         * returns UNKNOWN.
         */
        public static ContractAction fromApiValue(final String apiValue) {
            for(ContractAction e : values()){
                if(e.name().equals(apiValue)){
                    return e;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Enum that contains the known values for an {@link ProductGroup}
     *
     */
    public static enum ProductGroup
    {
        /**
         * Checking account
         */
        PAYMENT_ACCOUNTS,

        /**
         * Savings account
         */
        SAVINGS_ACCOUNTS,

        /**
         * Garnishment account
         */
        GARNISHMENT_ACCOUNTS,

        /**
         * Variable savings with pay out flat
         */
        VARIABLE_SAVINGS_TOR_FLAT,

        /**
         * Variable savings with pay out bonus
         */
        VARIABLE_SAVINGS_TOR_BONUS,

        /**
         * Investment account
         */
        INVESTMENTS,

        /**
         * Profile fund settings
         */
        PROFILE_FUND_SETTINGS,

        /**
         * Revolving credits
         */
        CREDITS_MAHUKO_REVOLVING,

        /**
         * ACBS credits
         */
        CREDITS_ACBS,

        /**
         * Non-revolving credits
         */
        CREDITS_MAHUKO_NON_REVOLVING_AAB,

        /**
         * Credit cards
         */
        CREDIT_CARDS_PRIVATE_AND_RETAIL,

        /**
         * Payment services
         */
        PAYMENT_SERVICES,

        /**
         * Mortgage
         */
        MORTGAGE,

        /**
         * Unknown product group
         */
        UNKNOWN;

        /**
         * The lookup matches the constant name exactly. A null or unlisted value returns UNKNOWN.
         */
        public static ProductGroup fromApiValue(final String apiValue) {
            for(ProductGroup e : values()){
                if(e.name().equals(apiValue)){
                    return e;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Enum that contains the known values for an {@link ContractTransferOption}
     *
     */
    public static enum ContractTransferOption
    {
        /**
         * Transfer
         */
        TRANSFER_DEBIT("TRANSFER_DEBIT"),

        /**
         * Urgent transfer
         */
        URGENT_TRANSFER_DEBIT("URGENT_TRANSFER_DEBIT"),

        /**
         * International transfer
         */
        INTERNATIONAL_TRANSFER_DEBIT("INTERNATIONAL_TRANSFER_DEBIT"),

        /**
         * Direct debits
         */
        DIRECT_DEBIT("DIRECT_DEBIT"),

        /**
         * Accept giro
         */
        ACCEPT_GIRO_DEBIT("ACCEPT_GIRO_DEBIT"),

        /**
         * Intra customer transfer
         * @deprecated
         */
        @Deprecated
        TRANSFER_DEBIT_INTRA_CUSTOMER("TRANSFER_DEBIT_INTRA_CUSTOMER"),

        /**
         * Limited transfer
         */
        LIMITED_TRANSFER_DEBIT("LIMITED_TRANSFER_DEBIT"),

        /**
         * Unknown transfer option
         */
        UNKNOWN("");

        public final String apiValue;

        private ContractTransferOption(final String apiValue) {
            this.apiValue = apiValue;
        }

        /**
         * The lookup compares apiValue exactly. A null or unlisted value, including the deprecated
         * constant's name spelled differently, returns UNKNOWN.
         */
        public static ContractTransferOption fromApiValue(final String apiValue) {
            for(ContractTransferOption e : values()){
                if(e.apiValue.equals(apiValue)){
                    return e;
                }
            }
            return UNKNOWN;
        }
    }

    public String contractId;

    public String contractIban;

    public long contractNumber;

    public boolean blocked;

    public ContractStatus status;

    public Amount balanceAmount;

    public String productName;

    public ProductGroup productGroup;

    public String accountHolderName;

    public long openedTime;

    public long closedTime;

    public long lastActivityTime;

    public String productType;

    public EnumSet<ContractAction> actions;

    public EnumSet<ContractTransferOption> transferOptions;
    
    public String productNumber;
    
    public Amount creditLimit;
    
    public long sequenceNumber;
    
    public String productCode;

    public String logoUrl;

    public Contract()
    {
        reset();
    }

    /**
     * Amounts are copied into new instances, but the actions and transferOptions sets are shared
     * with the source. Mutating one contract's set therefore changes the other's.
     */
    public Contract(Contract contract)
    {
        this();
        copyFields(contract, this);
    }

    /**
     * These sentinels (-1 for longs, null for objects) are what the rest of the class treats as
     * "not set".
     */
    private void reset()
    {
        contractId = null;
        contractIban = null;
        contractNumber = -1L;
        blocked = false;
        status = null;
        balanceAmount = null;
        productName = null;
        productGroup = null;
        accountHolderName = null;
        openedTime = -1L;
        closedTime = -1L;
        lastActivityTime = -1L;
        productType = null;
        actions = null;
        transferOptions = null;
        productNumber = null;
        creditLimit = null;
        sequenceNumber = -1L;
        productCode = null;
        logoUrl = null;
    }

    /**
     * Every target field is overwritten. Only balanceAmount and creditLimit get new instances; the
     * EnumSets are shared by reference. A null source or target throws NullPointerException.
     */
    public static void copyFields(Contract sourceContract, Contract targetContract)
    {
        targetContract.contractId = sourceContract.contractId;
        targetContract.contractIban = sourceContract.contractIban;
        targetContract.contractNumber = sourceContract.contractNumber;
        targetContract.blocked = sourceContract.blocked;
        targetContract.status = sourceContract.status;
        targetContract.balanceAmount = sourceContract.balanceAmount == null ? null : new Amount(sourceContract.balanceAmount);
        targetContract.productName = sourceContract.productName;
        targetContract.productGroup = sourceContract.productGroup;
        targetContract.accountHolderName = sourceContract.accountHolderName;
        targetContract.openedTime = sourceContract.openedTime;
        targetContract.closedTime = sourceContract.closedTime;
        targetContract.lastActivityTime = sourceContract.lastActivityTime;
        targetContract.productType = sourceContract.productType;
        targetContract.actions = sourceContract.actions;
        targetContract.transferOptions = sourceContract.transferOptions;
        targetContract.productNumber = sourceContract.productNumber;
        targetContract.creditLimit = sourceContract.creditLimit == null ? null : new Amount(sourceContract.creditLimit);
        targetContract.sequenceNumber = sourceContract.sequenceNumber;
        targetContract.productCode = sourceContract.productCode;
        targetContract.logoUrl = sourceContract.logoUrl;
    }

    /**
     * logoUrl is left out of equality, so updateLogoUrl() never changes whether two contracts are
     * equal. Keep this field list identical to the one in hashCode().
     */
    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other == null || getClass() != other.getClass())
        {
            return false;
        }

        Contract that = (Contract) other;

        return !(this.contractNumber != that.contractNumber || this.blocked != that.blocked ||
            this.openedTime != that.openedTime || this.closedTime != that.closedTime ||
            this.lastActivityTime != that.lastActivityTime || this.sequenceNumber != that.sequenceNumber ||
            !Objects.equals(this.contractId, that.contractId) ||
            !Objects.equals(this.contractIban, that.contractIban) || this.status != that.status ||
            !Objects.equals(this.balanceAmount, that.balanceAmount) ||
            !Objects.equals(this.productName, that.productName) || this.productGroup != that.productGroup ||
            !Objects.equals(this.accountHolderName, that.accountHolderName) ||
            !Objects.equals(this.productType, that.productType) || !Objects.equals(this.actions, that.actions) ||
            !Objects.equals(this.transferOptions, that.transferOptions) ||
              !Objects.equals(this.productNumber, that.productNumber) ||
              !Objects.equals(this.creditLimit, that.creditLimit) ||
              !Objects.equals(this.productCode, that.productCode));
    }

    /**
     * This must use exactly the fields compared in equals(); logoUrl is excluded from both.
     */
    @Override
    public int hashCode()
    {
        return Objects
            .hash(contractId, contractIban, contractNumber, blocked, status, balanceAmount, productName, productGroup, accountHolderName,
                openedTime, closedTime, lastActivityTime, productType, actions, transferOptions, productNumber,
                creditLimit, sequenceNumber, productCode);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order is the wire format. It must match the read order in Contract(Parcel) field
     * for field, or every later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(contractId);
        dest.writeString(contractIban);
        dest.writeLong(contractNumber);
        // blocked is written as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(blocked ? 1 : 0);
        ParcelUtils.writeEnum(dest, status);
        ParcelUtils.writeAmount(dest, balanceAmount);
        dest.writeString(productName);
        ParcelUtils.writeEnum(dest, productGroup);
        dest.writeString(accountHolderName);
        dest.writeLong(openedTime);
        dest.writeLong(closedTime);
        dest.writeLong(lastActivityTime);
        dest.writeString(productType);
        ParcelUtils.writeEnumSet(dest, actions);
        ParcelUtils.writeEnumSet(dest, transferOptions);
        dest.writeString(productNumber);
        ParcelUtils.writeAmount(dest, creditLimit);
        dest.writeLong(sequenceNumber);
        dest.writeString(productCode);
        dest.writeString(logoUrl);
    }

    /**
     * Parcelable requires this public static field to be named CREATOR.
     */
    public static final Parcelable.Creator<Contract> CREATOR = new Creator<Contract>()
    {
        @Override
        public Contract createFromParcel (Parcel source)
        {
            return new Contract(source);
        }

        @Override
        public Contract[] newArray (int size)
        {
            return new Contract[size];
        }
    };

    /**
     * This reads fields in exactly the order writeToParcel writes them. this() resets everything
     * first, and every field is then overwritten.
     */
    public Contract(Parcel source)
    {
        this();

        contractId = source.readString();
        contractIban = source.readString();
        contractNumber = source.readLong();
        blocked = source.readInt() == 1;
        status = ParcelUtils.readEnum(source, ContractStatus.class);
        balanceAmount = ParcelUtils.readAmount(source);
        productName = source.readString();
        productGroup = ParcelUtils.readEnum(source,ProductGroup.class);
        accountHolderName = source.readString();
        openedTime = source.readLong();
        closedTime = source.readLong();
        lastActivityTime = source.readLong();
        productType = source.readString();
        actions = ParcelUtils.readEnumSet(source, ContractAction.class);
        transferOptions = ParcelUtils.readEnumSet(source, ContractTransferOption.class);
        productNumber = source.readString();
        creditLimit = ParcelUtils.readAmount(source);
        sequenceNumber = source.readLong();
        productCode = source.readString();
        logoUrl = source.readString();
    }

    @Override
    public String toString()
    {
        // Only four fields are printed; the other fields never appear in logs built from this.
        return "Contract [contractId=" + contractId + ", contractIban=" + contractIban + ", contractNumber=" + contractNumber + ", balanceAmount="
            + balanceAmount + "]";
    }

    /**
     * Updates the logo URL
     *
     * @param newMediaServerBaseUrl The new base media server URL to use
     */
    public void updateLogoUrl(String newMediaServerBaseUrl)
    {
        // The iban is appended as is, so a null contractIban produces a URL ending in "null". A
        // base ending in "/" produces a double slash.
        logoUrl = newMediaServerBaseUrl + "/logos/user/ACCOUNTS/" + contractIban;
    }

    /**
     * Checks if a contract has the passed action
     *
     * @param action The action to check against the contract
     * @return True if the contract has the action, otherwise false
     */
    public boolean hasAction(ContractAction action)
    {
        // A null action set is treated as having no actions at all.
        if (actions == null)
        {
            return false;
        }
        return actions.contains(action);
    }

    /**
     * Checks if a contract has the passed transfer option
     *
     * @param transferOption The transfer option to check against the contract
     * @return True if the contract has the transfer option, otherwise false
     */
    public boolean hasTransferOption(ContractTransferOption transferOption)
    {
        // A null option set is treated as having no transfer options.
        if (transferOptions == null)
        {
            return false;
        }
        return transferOptions.contains(transferOption);
    }

    /**
     * Checks if a contract has the DomesticPayment and the SignDomesticPayment actions
     *
     * @return True if the contract has the DomesticPayment and the SignDomesticPayment actions otherwise false
     */
    public boolean canManageAndSignDomesticPayments()
    {
        return hasAction(ContractAction.MANAGE_DOMESTIC_PAYMENTS) && hasAction(ContractAction.SIGN_DOMESTIC_PAYMENTS);
    }

    /**
     * Checks whether the contract is expired
     * 
     * @return True if contract expired, false otherwise
     */
    public boolean isExpired()
    {
        // A null or UNKNOWN status is neither expired nor active.
        return ContractStatus.EXPIRED == status;
    }

    /**
     * Checks whether the contract is active
     * 
     * @return True if contract is active, false otherwise
     */
    public boolean isActive()
    {
        return ContractStatus.ACTIVE == status;
    }

    /**
     * Checks whether this contract has a euro balance
     * 
     * @return <code>true</code> if the contract has a euro balance
     */
    public boolean hasEuroBalance()
    {
        if (balanceAmount == null)
        {
            return false;
        }
        return this.balanceAmount.getCurrency() == Currency.EURO;
    }

    /**
     * Checks whether the contract is payment, credit or savings
     * 
     * @return True if account is payment, credit or savings, false otherwise
     */
    public boolean isPaymentCreditOrSavings()
    {
        return isPaymentAccount() || isCredit() || isSavings();
    }

    /**
     * Checks whether the contract is a payment account
     * 
     * @return True if contract is payment account, false otherwise
     */
    public boolean isPaymentAccount()
    {
        return productGroup == ProductGroup.PAYMENT_ACCOUNTS;
    }

    /**
     * This is an exact string comparison, so a null productCode gives false. The same applies to
     * the other product-code checks.
     */
    public boolean isProductCode413()
    {
        return "413".equals(productCode);
    }

    /**
     * Checks whether the contract is credit
     * 
     * @return True if contract is credit, false otherwise
     */
    public boolean isCredit()
    {
        return productGroup == ProductGroup.CREDITS_ACBS
            || productGroup == ProductGroup.CREDITS_MAHUKO_NON_REVOLVING_AAB
            || productGroup == ProductGroup.CREDITS_MAHUKO_REVOLVING;
    }

    /**
     * Checks whether the contract is savings
     * 
     * @return True if contract is savings, false otherwise
     */
    public boolean isSavings()
    {
        return productGroup == ProductGroup.SAVINGS_ACCOUNTS || productGroup == ProductGroup.VARIABLE_SAVINGS_TOR_BONUS
            || productGroup == ProductGroup.VARIABLE_SAVINGS_TOR_FLAT;
    }

    /**
     * Check if the contract is investments or profile fund settings
     * 
     * @return True if contract is investments or profile fund settings, false otherwise
     */
    public boolean isInvestment()
    {
        return productGroup == ProductGroup.INVESTMENTS || productGroup == ProductGroup.PROFILE_FUND_SETTINGS;
    }

    /**
     * Checks whether the contract is pure investment (an investment that is not profile fund settings)
     * 
     * @return True if contract is pure investment, false otherwise
     */
    public boolean isPureInvestment()
    {
        // Because isProfileFundSettings() also requires the VIEW_PROFILE_FUND_SETTINGS action, a
        // PROFILE_FUND_SETTINGS group contract without that action counts as a pure investment.
        if (!isProfileFundSettings() && isInvestment())
        {
            return true;
        }

        return false;
    }
    
    /**
     * Check whether the contract can manage orders (MANAGE_INVESTMENT_ORDERS)
     * @return True if contract can manage orders (MANAGE_INVESTMENT_ORDERS), false otherwise
     */
    public boolean canManageInvestmentOrders()
    {
    	return this.hasAction(ContractAction.MANAGE_INVESTMENT_ORDERS);
    }
    
    /**
     * Checks whether the contract is profile fund settings
     * 
     * @return True if contract is profile fund settings, false otherwise
     */
    public boolean isProfileFundSettings()
    {
        // The product group alone is not enough here. An INVESTMENTS contract that has the action
        // also counts as profile fund settings.
        if (isInvestment() && hasAction(ContractAction.VIEW_PROFILE_FUND_SETTINGS))
        {
            return true;
        }

        return false;
    }

    /**
     * Checks whether the contract is garnishment
     * 
     * @return True if contract is garnishment, false otherwise
     */
    public boolean isGarnishment()
    {
        return productGroup == ProductGroup.GARNISHMENT_ACCOUNTS;
    }

    /**
     * Checks whether the contract is credit card or payment service
     * 
     * @return True if contract is credit card or payment service, false otherwise
     */
    public boolean isCreditCardOrPaymentService()
    {
        return productGroup == ProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL
            || productGroup == ProductGroup.PAYMENT_SERVICES;
    }

    /**
     * Checks whether the contract is mortgage
     * 
     * @return True if contract is mortgage, false otherwise
     */
    public boolean isMortgage()
    {
        return productGroup == ProductGroup.MORTGAGE;
    }

    /**
     * Converts contract to an agreement
     *
     * @return Contract converted to an agreement
     */
    public Agreement toAgreement()
    {
        final Agreement agreement = new Agreement();
        final AgreementId agreementId = new AgreementId();
        // The numeric contractNumber is used here, not contractId. An unset number becomes the
        // string "-1".
        agreementId.setContractId(String.valueOf(contractNumber));
        agreement.setAgreementId(agreementId);
        final Product2 product2 = new Product2();
        product2.setProductName(productName);
        agreement.setProduct(product2);
        // Only mortgages get a category; every other contract leaves the Agreement's category as
        // it was.
        if (productGroup != null && productGroup.equals(ProductGroup.MORTGAGE))
        {
            agreement.setCategory(AgreementCategory.MORTGAGES);
        }
        agreement.setAgreementHolderName(accountHolderName);
        return agreement;
    }

    /**
     * Check whether the contract is an active savings contract in EURO
     * 
     * @return True if the contract is an active savings contract in EURO, false otherwise
     */
    public boolean isActiveSavingsInEuro()
    {
        return isSavings() && isActive() && hasEuroBalance();
    }

    /**
     * Checks whether the contract is allowed
     * 
     * @param isShadowIdentity
     *            If the authorization grant type is shadowidentity
     * @return True if the contract is allowed, false otherwise
     */
    public boolean isAllowed(boolean isShadowIdentity)
    {
        // Credit cards, payment services and garnishment accounts skip every later check,
        // including status, balance and the shadow-identity restriction.
        if (isCreditCardOrPaymentService() || isGarnishment())
        {
            return true;
        }

        // If contract is payment, credit or savings without the view payments action for a shadow identity
        if (isPaymentsRestricted(isShadowIdentity))
        {
            return false;
        }

        // If contract is Active with no balance or is not Active or Expired
        if (isUnavailable())
        {
            return false;
        }

        // if contract has no product group
        if (hasUnknownProductGroup())
        {
            return false;
        }

        // Only show Investments that do allow viewing portfolio, wealth or profile settings
        if (isInvestment() && !hasAction(ContractAction.VIEW_PORTFOLIO_OVERVIEW)
            && !hasAction(ContractAction.VIEW_WEALTH_OVERVIEW) && !hasAction(ContractAction.VIEW_PROFILE_FUND_SETTINGS))
        {
            return false;
        }

        return true;
    }

    /**
     * The restriction applies only to shadow identities, and only to payment, credit and savings
     * contracts.
     */
    private boolean isPaymentsRestricted(boolean isShadowIdentity)
    {
        return isShadowIdentity && isPaymentCreditOrSavings() && !hasAction(ContractAction.VIEW_PAYMENTS);
    }

    /**
     * With && binding tighter than ||, a null or UNKNOWN status always counts as unavailable. An
     * expired contract passes this check even with a null balance.
     */
    private boolean isUnavailable()
    {
        // If contract is Active with no balance or is not Active or Expired
        return isActive() && balanceAmount == null || !isExpired() && !isActive();
    }

    /**
     * Both a missing group and an unrecognised API value (mapped to UNKNOWN) are rejected.
     */
    private boolean hasUnknownProductGroup()
    {
        // if contract has no product group
        return productGroup == null || productGroup.equals(ProductGroup.UNKNOWN);
    }

    /**
     * Checks whether the contract is signable and is in EUR.
     * 
     * @return True if account is payment, credit or savings
     *         and is not expired
     *         and has EUR as balance currency
     *         and if the contract has the DomesticPayment and the SignDomesticPayment actions,
     *         otherwise false
     */
    public boolean isSignableEuroAccount(){
        // hasEuroBalance() is false for a null balance, so a contract with no balance is never
        // signable.
        return isPaymentCreditOrSavings() && canManageAndSignDomesticPayments() && !isExpired() && hasEuroBalance();
    }

    /**
     * Checks whether the contract is a not expired account in EUR.
     * 
     * @return True if account is payment, credit or savings
     *         and is not expired
     *         and has EUR as balance currency,
     *         otherwise false
     */
    public boolean isEuroAccountNotExpired(){
        return isPaymentCreditOrSavings() && !isExpired() && hasEuroBalance();
    }

    public boolean isProductCode437Or3758()
    {
        return "437".equals(productCode) || "3758".equals(productCode);
    }

    public boolean isProductCode3782()
    {
        return "3782".equals(productCode);
    }
    
    public boolean isProductCode423()
    {
        return "423".equals(productCode);
    }

    /**
     * This is a subset of isSavings(); plain SAVINGS_ACCOUNTS is excluded.
     */
    public boolean isVariableSavings()
    {
        return productGroup == ProductGroup.VARIABLE_SAVINGS_TOR_BONUS
            || productGroup == ProductGroup.VARIABLE_SAVINGS_TOR_FLAT;
    }
    
}

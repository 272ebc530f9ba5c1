package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationPaymentStatus;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;

import java.util.List;
import java.util.Map;

import util.network.DashboardService;
import org.koin.java.KoinJavaComponent;
import util.iban.IbanValidator;
import util.masking.AccountKeys;
import util.parcel.ParcelUtils;

/**
 * <p>Domain object for a mutation</p>
 */
public class MutationItem implements Parcelable {

	/**
	 * Code identifying the type of mutation
	 */
	public String mutationCode;

	/**
	 * The transaction date
	 */
	public String transactionDate;

	/**
	 * The amount of the Mutation
	 */
	public Amount amount;

	/**
	 * Currency code of the mutation amount
	 */
	public String currencyCode;

	/**
	 * Debit/Credit indicator
	 */
	public MutationTxType debitCredit;

	/**
	 * Source Enquiry number
	 */
	public String sourceEnquiryNumber;

	/**
	 * Name of the counter party
	 */
	public String nameCollector;

	/**
	 * Counter account number
	 */
	@Deprecated
	public long accountNumberCollector;

	/**
	 * IBAN of the counter account
	 */
	public String ibanNumberCollector;

	/**
	 * Account number of the account to which the transaction belongs
	 */
	public String accountNumber;

	/**
	 * Whether the mutation has a digital invoice
	 */
	public Boolean indicationDigitalInvoice;

	/**
	 * Description lines of the mutation
	 */
	public String descriptionLines;


	/**
	 * Actions available for this transaction
	 */
	public List<MutationActionName> actions;

	/**
	 * The key to use to get the next page
	 */
	public String lastMutationKey;

	/**
	 * Does the client need to clear local cache
	 */
	public Boolean clearCacheIndicator;

	/**
	 * See {@link Contract#contractId} (it is resolved by {@link #linkContracts(List)})
	 */
	public String contractId;

	/**
	 * Balance after this mutation
	 */
	public Amount balanceAfter;

	/**
	 *	Payment status for this mutation
	 */
	public MutationPaymentStatus paymentStatus;

	/**
	 * Sequence number of the payment
	 */
	public long sequenceNumber;

	/**
	 * Moment the payment reached the receiver, in epoch milliseconds
	 */
	public long atReceiverDate;

	public MutationItem() {
	}

	/**
	 * Is the mutation accountless, this is determined if the accountnumbercollector <= 0
	 * and the ibannumbercollector is null
	 *
	 * @return boolean
	 */
	public boolean isAccountless() {
		// Only a null IBAN counts as missing here, so an empty IBAN string still makes the
		// mutation not accountless. Zero and negative account numbers both count as missing.
		return accountNumberCollector <= 0 && ibanNumberCollector == null;
	}

	/**
	 * Is the mutation a BEA mutation ?
	 *
	 * @return boolean
	 */
	public boolean isBeaMutation() {
		// The && means the mutation code is only read for accountless mutations. For those, a null
		// mutationCode throws a NullPointerException.
		return isAccountless() && (mutationCode.equals(MutationCode.BEA_MUTATION_CODE_1.getCode())
				|| mutationCode.equals(MutationCode.BEA_MUTATION_CODE_2.getCode()));
	}

	/**
	 * Is the mutation an SDD mutation ?
	 *
	 * @return boolean
	 */
	public boolean isSddMutation() {
		// mutationCode must be non-null, or this throws a NullPointerException.
		return mutationCode.equals(MutationCode.SDD_MUTATION_CODE.getCode());
	}

	/**
	 * Is the mutation a debit mutation ?
	 *
	 * @return boolean
	 */
	public boolean isDebit() {
		return debitCredit == MutationTxType.DEBIT;
	}

	/**
	 * Is the mutation a credit mutation ?
	 *
	 * @return boolean
	 */
	public boolean isCredit() {
		return debitCredit == MutationTxType.CREDIT;
	}

	/**
	 * Is this an "SDD" or "SDD B2B" type of mutation?
	 *
	 * @return true, if it is a SDD or SDD B2B mutationCode
     */
	public boolean isSddOrB2b() {
		// mutationCode must be non-null. Both the plain SDD code and the B2B code match.
		return mutationCode.equals(MutationCode.SDD_MUTATION_CODE.getCode()) || mutationCode.equals(MutationCode.SDD_B2B_MUTATION_CODE.getCode());
	}

	@Deprecated
	public String getDisplayName() {
		// A non-empty alias from the session wins over nameCollector. contractId is only set by
		// linkContracts, so without that call this always falls back to nameCollector.
		SessionData session = KoinJavaComponent.get(DashboardService.class).clearNotifications();
		if (session != null) {
			Map<String, String> aliasMap = session.getContractAliases();
			if (contractId != null && aliasMap != null) {
				String alias = aliasMap.get(contractId);
				if (!TextUtils.isEmpty(alias)) {
					return alias;
				}
			}
		}
		return nameCollector;
	}

	public boolean isDisplayable() {
		// A mutation is shown when it has a counter account. Accountless mutations are shown only
		// if they are BEA.
		return !isAccountless() || isBeaMutation();
	}

	public LogoKey getMutationKey() {
		String logoName;
		// Keys are tried in a fixed order: IBAN, then account number, then BEA, then amount tier.
		// Only the last path reads amount, which must then be non-null.
		if (ibanNumberCollector != null) {
			return AccountKeys.ofIban(ibanNumberCollector);
		} else if (accountNumberCollector > 0) {
			return AccountKeys.ofAccountNumber(accountNumberCollector);
		} else if (isBeaMutation()) {
			return new LogoKey("MUTATIONBEA", transactionDate);
		}
		// The sign is dropped, so debits and credits share tiers. For example, -3000 cents becomes
		// 3000, which gives MUTATIONMEDIUM.
		long amountCents = Math.abs(amount.getCents());
		logoName = toAmountTier(amountCents);
		return new LogoKey(logoName, mutationCode);
	}

	/**
	 * Sets {@link #contractId} from the contract matching the counter account.
	 *
	 * @param contracts
	 */
	public void linkContracts(List<Contract> contracts) {
		// A null list leaves contractId unchanged, and so does a list with no match. With several
		// matches, the last one wins.
		if (contracts != null) {
			for (Contract contract : contracts) {
				if (Contract.matchesIdentifier(contract, ibanNumberCollector, accountNumberCollector)) {
					contractId = contract.contractId;
				}
			}
		}
	}

	/**
	 * Is the mutation a mfg-mutation?
	 *
	 * @return boolean
	 */
	public boolean isMfgMutation() {
		return mutationCode.equals(MutationCode.MFG_MUTATION_DEPOSIT.getCode()) || mutationCode.equals(MutationCode.MFG_MUTATION_WITHDRAWAL.getCode());
	}

	/**
	 * Clears the counter account number of mfg mutations.
	 *
	 */
	public void clearAccountNumberIfMfg() {
		// With a null IBAN, clearing the number makes the mutation accountless. That changes
		// isDisplayable and getMutationKey.
		if (isMfgMutation()) {
			accountNumberCollector = 0;
		} 
	}

	/**
	 * Does this mutation represent an approved payment?
	 *
	 * @return true, if status = APPROVED and sequence number > 0
     */
	public boolean isApprovedPayment() {
		// An approved status without a positive sequence number does not count.
		return paymentStatus == MutationPaymentStatus.APPROVED && sequenceNumber > 0;
	}

	/**
	 * Is this mutation for payment, that got rejected?
	 *
	 * @return true, if status == REJECTED
     */
	public boolean isRejected() {
		return paymentStatus == MutationPaymentStatus.REJECTED;
	}

	/**
	 * Does mutation have payment status set?
	 *
	 * @return false, if paymentStatus == null or DEFAULT
     */
	public boolean hasPaymentStatus() {
		return paymentStatus != null && paymentStatus != MutationPaymentStatus.DEFAULT;
	}

	/**
	 * Is this mutation pending?
	 *
	 * @return true, if status == PENDING | INITIAL
     */
	public boolean isPending() {
		return paymentStatus == MutationPaymentStatus.PENDING || paymentStatus == MutationPaymentStatus.INITIAL;
	}
	
	/**
	 * Check if mutation has a non empty and non null ibanNumberCollector
	 * 
	 * @return
	 */
	public boolean hasIbanNumber() {
		// Empty counts as no IBAN here, unlike isAccountless, which only checks for null.
		return (this.ibanNumberCollector != null && !TextUtils.isEmpty(this.ibanNumberCollector));
	}

	/**
	 * @return true if IBAN is valid, otherwise false
	 */
	public boolean isValidIban() {
		return IbanValidator.isValid(ibanNumberCollector);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in MutationItem(Parcel) exactly. A new field
		// has to be added at the same position in both.
		dest.writeString(mutationCode);
		dest.writeString(transactionDate);
		ParcelUtils.writeAmount(dest, amount);
		dest.writeString(currencyCode);
		ParcelUtils.writeEnum(dest, debitCredit);
		dest.writeString(sourceEnquiryNumber);
		dest.writeString(nameCollector);
		dest.writeLong(accountNumberCollector);
		dest.writeString(ibanNumberCollector);
		dest.writeString(accountNumber);
		ParcelUtils.writeBoolean(dest, indicationDigitalInvoice);
		dest.writeString(descriptionLines);
		ParcelUtils.writeEnumList(dest, actions);
		dest.writeString(lastMutationKey);
		ParcelUtils.writeBoolean(dest, clearCacheIndicator);
		dest.writeString(contractId);
		ParcelUtils.writeAmount(dest, balanceAfter);
		ParcelUtils.writeEnum(dest, paymentStatus);
		dest.writeLong(sequenceNumber);
		dest.writeLong(atReceiverDate);
	}

	public MutationItem(Parcel in) {
		this();
		// Fields are read in exactly the order writeToParcel writes them.
		mutationCode = in.readString();
		transactionDate = in.readString();
		amount = ParcelUtils.readAmount(in);
		currencyCode = in.readString();
		debitCredit = ParcelUtils.readEnum(in, MutationTxType.class);
		sourceEnquiryNumber = in.readString();
		nameCollector = in.readString();
		accountNumberCollector = in.readLong();
		ibanNumberCollector = in.readString();
		accountNumber = in.readString();
		indicationDigitalInvoice = ParcelUtils.readBoolean(in);
		descriptionLines = in.readString();
		actions = ParcelUtils.readEnumList(in, MutationActionName.class);
		lastMutationKey = in.readString();
		clearCacheIndicator = ParcelUtils.readBoolean(in);
		contractId = in.readString();
		balanceAfter = ParcelUtils.readAmount(in);
		paymentStatus = ParcelUtils.readEnum(in, MutationPaymentStatus.class);
		sequenceNumber = in.readLong();
		atReceiverDate = in.readLong();
	}

	public static final Creator CREATOR = new Creator() {
		@Override
		public MutationItem createFromParcel(Parcel in) {
			return new MutationItem(in);
		}

		@Override
		public MutationItem[] newArray(int size) {
			return new MutationItem[size];
		}
	};

	@Override
	public String toString() {
		// paymentStatus and sequenceNumber are not included.
		return "Mutation [mutationCode=" + mutationCode + ", transactionDate=" + transactionDate + ", amount=" + amount + ", currencyCode=" + currencyCode + ", " + "debitCredit=" + debitCredit
				+ ", sourceEnquiryNumber=" + sourceEnquiryNumber + ", nameCollector=" + nameCollector + ", accountNumberCollector=" + accountNumberCollector + ", ibanNumberCollector="
				+ ibanNumberCollector + ", accountNumber=" + accountNumber + ", indicationDigitalInvoice=" + indicationDigitalInvoice + ", descriptionLines=" + descriptionLines
				+ ", action=" + actions + ", lastMutationKey=" + lastMutationKey +
				", clearCacheIndicator=" + clearCacheIndicator + " contractId=" + contractId + ", balanceAfter=" + balanceAfter +"]";
	}

	/**
	 * Limits are in cents, so 2500 is 25.00 and 5000 is 50.00.
	 */
	private static final long TYPICAL_SMALL_MUTATION_LIMIT = 2500;
	private static final long TYPICAL_MEDIUM_MUTATION_LIMIT = 5000;

	/**
	 * Used to determine which logo to show for given mutation amount. There are tiers - low amount, medium amount and large amount.
	 *
	 * @param amountCents
	 *            amount in cents
	 * @return amount-tier as string
	 */
	private String toAmountTier(long amountCents) {
		// Each upper bound is exclusive: 2499 gives LOW, 2500 gives MEDIUM, 4999 gives MEDIUM and
		// 5000 gives HIGH.
		if (amountCents < TYPICAL_SMALL_MUTATION_LIMIT) {
			return "MUTATIONLOW";
		} else if (amountCents < TYPICAL_MEDIUM_MUTATION_LIMIT) {
			return "MUTATIONMEDIUM";
		}
		return "MUTATIONHIGH";
	}

}

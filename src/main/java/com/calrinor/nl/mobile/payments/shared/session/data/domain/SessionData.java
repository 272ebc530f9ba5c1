/*
 * A mutable value object that carries a user's profile name, a contract alias map, dashboard and
 * payment-request collections, last-seen transaction and order lists, and several boolean flags,
 * alongside the messages and errors it inherits from BaseAbnServerResult. It is passed between
 * Android components as a Parcelable: writeToParcel and the Parcel constructor must read and write
 * the same fields in the same order. equals and hashCode compare by value over the fields declared
 * here, and copy gives a shallow duplicate of them.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnApiServerError;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnApiServerMessage;

import util.parcel.ParcelUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionData extends BaseAbnServerResult implements Parcelable {

	private String userProfileName;

	/**
	 * Starts empty rather than null, so a freshly constructed instance hands callers an empty map;
	 * the Parcel constructor and the setter replace it wholesale.
	 */
	private Map<String, String> contractAliases = new HashMap<>();

	/**
	 * Typed as Collection, but writeToParcel casts it to List, so any value passed to the setter
	 * must be a List for parcelling to work; the same holds for groupPaymentItems.
	 */
	private Collection<DashboardItem> dashboardItems = new ArrayList<>();

	private Collection<PaymentRequest> groupPaymentItems = new ArrayList<>();

	private boolean hasCheckedCreditCards;
	private boolean hasInteractedCreditCards;
	private boolean hasGivenApprovalCreditCards;

	private boolean hasToShownTotalAmount;

	/**
	 * This flag has no getter or setter; it is only carried through the Parcel constructor,
	 * writeToParcel, equals, hashCode and copy.
	 */
	private boolean hasInteractedGuidedInvestment;

	private List<ContractTransaction> lastSeenMutationsPerContractId = new ArrayList<>();
	private List<ContractSeen> lastSeenInvestmentsOrders = new ArrayList<>();

	private boolean hasSignedEdLimitCampaign;

	public SessionData() {
		super();
	}

	/**
	 * Reads the inherited messages and errors first, then each session field in exactly the
	 * sequence writeToParcel writes them; reordering either side without the other makes values
	 * land in the wrong fields, for example swapping two boolean reads silently swaps those flags.
	 */
	protected SessionData(Parcel parcel) {
		messages = ParcelUtils.readList(parcel, AbnApiServerMessage.class);
		errors = ParcelUtils.readList(parcel, AbnApiServerError.class);

		userProfileName = parcel.readString();
		contractAliases = ParcelUtils.readMap(parcel, String.class, String.class);
		dashboardItems = ParcelUtils.readList(parcel, DashboardItem.class);
		groupPaymentItems = ParcelUtils.readList(parcel, PaymentRequest.class);
		hasCheckedCreditCards = ParcelUtils.readBoolean(parcel);
		hasInteractedCreditCards = ParcelUtils.readBoolean(parcel);
		hasGivenApprovalCreditCards = ParcelUtils.readBoolean(parcel);
		hasToShownTotalAmount = ParcelUtils.readBoolean(parcel);
		hasInteractedGuidedInvestment = ParcelUtils.readBoolean(parcel);
		lastSeenMutationsPerContractId = ParcelUtils.readList(parcel, ContractTransaction.class);
		lastSeenInvestmentsOrders = ParcelUtils.readList(parcel, ContractSeen.class);
		hasSignedEdLimitCampaign = ParcelUtils.readBoolean(parcel);
	}

	public String getUserProfileName() {
		return userProfileName;
	}

	public void setUserProfileName(String userProfileName) {
		this.userProfileName = userProfileName;
	}

	public Map<String, String> getContractAliases() {
		return contractAliases;
	}

	public void setContractAliases(Map<String, String> contractAliases) {
		this.contractAliases = contractAliases;
	}

	/**
	 * Returns the live collection, not a copy, so changes made by the caller show up in this
	 * object and in any instance created from it with copy.
	 */
	public Collection<DashboardItem> getDashboardItems() {
		return dashboardItems;
	}

	public void setDashboardItems(Collection<DashboardItem> dashboardItems) {
		this.dashboardItems = dashboardItems;
	}

	public Collection<PaymentRequest> getGroupPaymentItems() {
		return groupPaymentItems;
	}

	public void setGroupPaymentItems(Collection<PaymentRequest> groupPaymentItems) {
		this.groupPaymentItems = groupPaymentItems;
	}

	public boolean hasCheckedCreditCards() {
		return hasCheckedCreditCards;
	}

	public void setHasCheckedCreditCards(boolean hasCheckedCreditCards) {
		this.hasCheckedCreditCards = hasCheckedCreditCards;
	}

	public boolean hasInteractedCreditCards() {
		return hasInteractedCreditCards;
	}

	public void setHasInteractedCreditCards(boolean hasInteractedCreditCards) {
		this.hasInteractedCreditCards = hasInteractedCreditCards;
	}

	public boolean hasGivenApprovalCreditCards() {
		return hasGivenApprovalCreditCards;
	}

	public void setHasGivenApprovalCreditCards(boolean hasGivenApprovalCreditCards) {
		this.hasGivenApprovalCreditCards = hasGivenApprovalCreditCards;
	}

	/**
	 * Reads the field hasToShownTotalAmount; the accessor and field names differ but refer to the
	 * same value.
	 */
	public boolean hasToShowTotalAmount() {
		return hasToShownTotalAmount;
	}

	public void setHasToShowTotalAmount(boolean hasToShownTotalAmount) {
		this.hasToShownTotalAmount = hasToShownTotalAmount;
	}

	public List<ContractTransaction> getLastSeenMutationsPerContractId() {
		return lastSeenMutationsPerContractId;
	}

	public List<ContractSeen> getLastInvestmentsOrders(){
		return lastSeenInvestmentsOrders;
	}

	public void setLastSeenInvestmentsOrders(List<ContractSeen> lastSeenInvestmentsOrders){
		this.lastSeenInvestmentsOrders = lastSeenInvestmentsOrders;
	}

	/**
	 * Sets the same list that getLastSeenMutationsPerContractId returns, despite the different
	 * name.
	 */
	public void setLastVisibleMutationsPerContract(List<ContractTransaction> lastSeenMutationsPerContractId) {
		this.lastSeenMutationsPerContractId = lastSeenMutationsPerContractId;
	}

	public boolean hasSignedEdLimitCampaign() {
		return hasSignedEdLimitCampaign;
	}

	public void setHasSignedEdLimitCampaign(boolean hasSignedEdLimitCampaign) {
		this.hasSignedEdLimitCampaign = hasSignedEdLimitCampaign;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeList(dest, messages);
		ParcelUtils.writeList(dest, errors);

		dest.writeString(userProfileName);
		ParcelUtils.writeMap(dest, contractAliases);
		// Throws ClassCastException if dashboardItems or groupPaymentItems was set to a Collection
		// that is not a List.
		ParcelUtils.writeList(dest, (List<DashboardItem>) dashboardItems);
		ParcelUtils.writeList(dest, (List<PaymentRequest>) groupPaymentItems);
		ParcelUtils.writeBoolean(dest, hasCheckedCreditCards);
		ParcelUtils.writeBoolean(dest, hasInteractedCreditCards);
		ParcelUtils.writeBoolean(dest, hasGivenApprovalCreditCards);
		ParcelUtils.writeBoolean(dest, hasToShownTotalAmount);
		ParcelUtils.writeBoolean(dest, hasInteractedGuidedInvestment);
		ParcelUtils.writeList(dest, lastSeenMutationsPerContractId);
		ParcelUtils.writeList(dest, lastSeenInvestmentsOrders);
		ParcelUtils.writeBoolean(dest, hasSignedEdLimitCampaign);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SessionData that = (SessionData) o;

		if (hasCheckedCreditCards != that.hasCheckedCreditCards) return false;
		if (hasInteractedCreditCards != that.hasInteractedCreditCards) return false;
		if (hasGivenApprovalCreditCards != that.hasGivenApprovalCreditCards) return false;
		if (hasToShownTotalAmount != that.hasToShownTotalAmount) return false;
		if (hasInteractedGuidedInvestment != that.hasInteractedGuidedInvestment) return false;
		if (hasSignedEdLimitCampaign != that.hasSignedEdLimitCampaign) return false;
		if (userProfileName != null ? !userProfileName.equals(that.userProfileName) : that.userProfileName != null) return false;
		if (contractAliases != null ? !contractAliases.equals(that.contractAliases) : that.contractAliases != null) return false;
		if (dashboardItems != null ? !dashboardItems.equals(that.dashboardItems) : that.dashboardItems != null) return false;
		if (groupPaymentItems != null ? !groupPaymentItems.equals(that.groupPaymentItems) : that.groupPaymentItems != null) return false;
		if (lastSeenMutationsPerContractId != null ? !lastSeenMutationsPerContractId.equals(that.lastSeenMutationsPerContractId) : that.lastSeenMutationsPerContractId != null) {
			return false;
		}
		return lastSeenInvestmentsOrders != null ? lastSeenInvestmentsOrders.equals(that.lastSeenInvestmentsOrders) : that.lastSeenInvestmentsOrders == null;

	}

	@Override
	public int hashCode() {
		int result = userProfileName != null ? userProfileName.hashCode() : 0;
		result = 31 * result + (contractAliases != null ? contractAliases.hashCode() : 0);
		result = 31 * result + (dashboardItems != null ? dashboardItems.hashCode() : 0);
		result = 31 * result + (groupPaymentItems != null ? groupPaymentItems.hashCode() : 0);
		result = 31 * result + (hasCheckedCreditCards ? 1 : 0);
		result = 31 * result + (hasInteractedCreditCards ? 1 : 0);
		result = 31 * result + (hasGivenApprovalCreditCards ? 1 : 0);
		result = 31 * result + (hasToShownTotalAmount ? 1 : 0);
		result = 31 * result + (hasInteractedGuidedInvestment ? 1 : 0);
		result = 31 * result + (lastSeenMutationsPerContractId != null ? lastSeenMutationsPerContractId.hashCode() : 0);
		result = 31 * result + (lastSeenInvestmentsOrders != null ? lastSeenInvestmentsOrders.hashCode() : 0);
		result = 31 * result + (hasSignedEdLimitCampaign ? 1 : 0);
		return result;
	}

	/**
	 * Shallow copy: the new instance shares the same map, collection and list objects as the
	 * original, so mutating one is seen through the other. Inherited messages and errors are not
	 * copied.
	 */
	public static SessionData copy(SessionData original) {
		SessionData copy = new SessionData();

		copy.userProfileName = original.userProfileName;
		copy.contractAliases = original.contractAliases;
		copy.dashboardItems = original.dashboardItems;
		copy.groupPaymentItems = original.groupPaymentItems;
		copy.hasCheckedCreditCards = original.hasCheckedCreditCards;
		copy.hasInteractedCreditCards = original.hasInteractedCreditCards;
		copy.hasGivenApprovalCreditCards = original.hasGivenApprovalCreditCards;
		copy.hasToShownTotalAmount = original.hasToShownTotalAmount;
		copy.hasInteractedGuidedInvestment = original.hasInteractedGuidedInvestment;
		copy.lastSeenMutationsPerContractId = original.lastSeenMutationsPerContractId;
		copy.lastSeenInvestmentsOrders = original.lastSeenInvestmentsOrders;
		copy.hasSignedEdLimitCampaign = original.hasSignedEdLimitCampaign;

		return copy;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcelable contract requires this static CREATOR; Android uses it to rebuild instances
	 * through the Parcel constructor.
	 */
	public static final Parcelable.Creator<SessionData> CREATOR = new Creator<SessionData>() {
		@Override
		public SessionData createFromParcel(Parcel source) {
			return new SessionData(source);
		}

		@Override
		public SessionData[] newArray(int size) {
			return new SessionData[size];
		}
	};
}

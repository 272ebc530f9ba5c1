/*
 * Gson-mapped response listing the policies under which a user may send mail. The data nests as
 * sendBankmailPolicyList, then sendBankmailPolicies. Each wrapper holds one sendBankmailPolicy
 * with a destination display name, a customer with bcNumber and short name, an slaMessageKey
 * string and a subject-selectable flag.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

import java.util.List;

public class BankMailPolicyResult extends BaseAbnServerResult {
	@NotNull
	private PolicyListDao sendBankmailPolicyList;

	public PolicyListDao getSendBankmailPolicyList() {
		return sendBankmailPolicyList;
	}

	public void setSendBankmailPolicyList( PolicyListDao sendBankmailPolicyList ) {
		this.sendBankmailPolicyList = sendBankmailPolicyList;
	}

	/**
	 * Has no setter, so its list is filled only through Gson's field reflection; the JSON key
	 * follows the field name sendBankmailPolicies, not the getter name getBankmailPolicies.
	 */
	public static class PolicyListDao extends ValidatedObjectKt {
		@NotNull
		private List< PolicyWrapperDao > sendBankmailPolicies;

		public List< PolicyWrapperDao > getBankmailPolicies() {
			return sendBankmailPolicies;
		}

		public static class PolicyWrapperDao extends ValidatedObjectKt {
			public static class PolicyDao extends ValidatedObjectKt {
				public static class PolicyDestinationDao extends ValidatedObjectKt {
					private String displayName;

					public String getDisplayName() {
						return displayName;
					}

					public void setDisplayName( String displayName ) {
						this.displayName = displayName;
					}
				}

				public static class PolicyCustomerDao extends ValidatedObjectKt {
					/**
					 * A long that stays 0 when absent, while ConcerningCustomerDao in
					 * BankMailMessagesResult holds bcNumber as a String.
					 */
					private long bcNumber;

					private String shortName;

					public long getBcNumber() {
						return bcNumber;
					}

					public void setBcNumber( long bcNumber ) {
						this.bcNumber = bcNumber;
					}

					public String getShortName() {
						return shortName;
					}

					public void setShortName( String shortName ) {
						this.shortName = shortName;
					}
				}


				private String slaMessageKey;
				/**
				 * Read from the JSON key isSubjectSelectable and false when absent.
				 */
				private boolean isSubjectSelectable;
				private PolicyDestinationDao destination;
				@NotNull
				private PolicyCustomerDao customer;

				public String getSlaMessageKey() {
					return slaMessageKey;
				}

				public void setSlaMessageKey( String slaMessageKey ) {
					this.slaMessageKey = slaMessageKey;
				}

				public boolean isSubjectSelectable() {
					return isSubjectSelectable;
				}

				public void setSubjectSelectable( boolean subjectSelectable ) {
					isSubjectSelectable = subjectSelectable;
				}

				public PolicyDestinationDao getDestination() {
					return destination;
				}

				public PolicyCustomerDao getCustomer() {
					return customer;
				}

				public void setCustomer( PolicyCustomerDao customer ) {
					this.customer = customer;
				}

				public void setDestination( PolicyDestinationDao destinationDao ) {
					this.destination = destinationDao;
				}
			}

			@NotNull
			private PolicyDao sendBankmailPolicy;

			public PolicyDao getSendBankmailPolicy() {
				return sendBankmailPolicy;
			}

			public void setSendBankmailPolicy( PolicyDao sendBankmailPolicy ) {
				this.sendBankmailPolicy = sendBankmailPolicy;
			}
		}
	}
}

/*
 * Names the user preference entries the app exchanges with the server and maps each one to the
 * string key the server uses. getParam turns one constant into its key. getCommaSeparatedParams
 * joins the keys of several constants into one comma-separated list.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain.server.preferences;

public enum UserPreferenceItem {

	PROFILE_NAME,

	DASHBOARD_ITEMS,

	CONTRACT_ALIAS,

	GROUP_PAYMENT_ITEMS,

	CREDIT_CARDS,

	TOTAL_AMOUNT_VISIBLE,

	TIMESTAMP_PER_CONTRACT,

	LAST_SEEN_ORDER_STATUSES,

	GUIDED_INVESTMENT_INTERACTION,

	ED_LIMIT_CAMPAIGN;

	/**
	 * Each constant has its own case, so the null default is reached only by a constant added
	 * later without a matching case.
	 */
	public String getParam() {
		switch (this) {

			case PROFILE_NAME:
				return PROFILE_NAME_PARAM;

			case DASHBOARD_ITEMS:
				return DASHBOARD_ITEMS_PARAM;

			case CONTRACT_ALIAS:
				return CONTRACT_ALIAS_PARAM;

			case GROUP_PAYMENT_ITEMS:
				return GROUP_PAYMENT_ITEMS_PARAM;

			case CREDIT_CARDS:
				return CREDIT_CARDS_PARAM;

			case TOTAL_AMOUNT_VISIBLE:
				return TOTAL_AMOUNT_VISIBLE_PARAM;

			case TIMESTAMP_PER_CONTRACT:
				return TIMESTAMP_PER_CONTRACT_PARAM;

			case LAST_SEEN_ORDER_STATUSES:
				return LAST_SEEN_ORDER_STATUSES_PARAM;

			case GUIDED_INVESTMENT_INTERACTION:
				return GUIDED_INVESTMENT_INTERACTION_PARAM;

			case ED_LIMIT_CAMPAIGN:
				return ED_LIMIT_CAMPAIGN_PARAM;

			default:
				return null;
		}
	}

	/**
	 * Returns null for a null array and an empty string for an empty array. Keys are joined with a
	 * bare comma, so {PROFILE_NAME, CREDIT_CARDS} yields "userProfileName,creditCards". A null
	 * element throws NullPointerException when getParam is called on it.
	 */
	public static String getCommaSeparatedParams(final UserPreferenceItem[] pUserPreferenceItemArray) {

		if (pUserPreferenceItemArray == null) {
			return null;
		}

		final StringBuilder returnString = new StringBuilder();
		int index = 0;

		for ( final UserPreferenceItem userPreferenceItem : pUserPreferenceItemArray ) {

			// index only serves to suppress the comma before the first key.
			if (index != 0) {
				returnString.append(',');
			}

			returnString.append(userPreferenceItem.getParam());
			index++;
		}

		return returnString.toString();
	}

	private static final String PROFILE_NAME_PARAM = "userProfileName";

	private static final String DASHBOARD_ITEMS_PARAM = "dashboardItems";

	private static final String CONTRACT_ALIAS_PARAM = "contractAliases";

	private static final String GROUP_PAYMENT_ITEMS_PARAM = "groupPaymentItems";

	private static final String CREDIT_CARDS_PARAM = "creditCards";

	private static final String TOTAL_AMOUNT_VISIBLE_PARAM = "totalAccountBalanceVisible";

	private static final String TIMESTAMP_PER_CONTRACT_PARAM = "lastSeenMutations";

	private static final String LAST_SEEN_ORDER_STATUSES_PARAM = "lastSeenOrderStatuses";

	/**
	 * These two keys are public, so other code can refer to them without going through getParam.
	 */
	public static final String GUIDED_INVESTMENT_INTERACTION_PARAM = "hasInteractedGuidedInvestment";

	public static final String ED_LIMIT_CAMPAIGN_PARAM = "edLimitCampaignSigned";

}

/*
 * Pairs a set of account ids with the product groups used to filter contracts. When no groups are
 * given, it falls back to a built-in list of ten groups.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.Set;

public class ProductGroupFilter
{
	private static final Contract.ProductGroup[] DEFAULT_PRODUCT_GROUPS = {
			Contract.ProductGroup.PAYMENT_ACCOUNTS,
			Contract.ProductGroup.SAVINGS_ACCOUNTS,
			Contract.ProductGroup.CREDITS_MAHUKO_REVOLVING,
			Contract.ProductGroup.CREDITS_ACBS,
			Contract.ProductGroup.CREDITS_MAHUKO_NON_REVOLVING_AAB,
			Contract.ProductGroup.VARIABLE_SAVINGS_TOR_FLAT,
			Contract.ProductGroup.VARIABLE_SAVINGS_TOR_BONUS,
			Contract.ProductGroup.INVESTMENTS,
			Contract.ProductGroup.PROFILE_FUND_SETTINGS,
			Contract.ProductGroup.MORTGAGE
	};

	public ProductGroupFilter(final Set<String> accountIds, Contract.ProductGroup[] productGroups)
	{
		this.accountIds = accountIds;
		// A null or empty array selects the defaults. Any other array is stored as is, and
		// getProductGroups returns that same array object, which may be the shared default.
		this.productGroups = (productGroups == null || productGroups.length == 0) ? DEFAULT_PRODUCT_GROUPS : productGroups;
	}

	public ProductGroupFilter(final Set<String> accountIds)
	{
		// Passes null so that the default product groups are used.
		this(accountIds, null);
	}

	public Set<String> getAccountIds()
	{
		return accountIds;
	}

	public Contract.ProductGroup[] getProductGroups()
	{
		return productGroups;
	}

	private Set<String> accountIds;
	private Contract.ProductGroup[] productGroups;
}

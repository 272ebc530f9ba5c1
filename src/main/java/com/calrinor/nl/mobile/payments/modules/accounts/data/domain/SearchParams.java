package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import util.parcel.ParcelUtils;

public class SearchParams implements Parcelable, Cloneable
{
	public SearchParams()
	{
		// The account defaults to an empty string, not null.
		this("");
	}

	public SearchParams(String account)
	{
		this.account = account;
	}

	/**
	 * Dates are held as nullable Longs, so null means no date filter. The setters take a
	 * primitive, so a date can be set but never cleared.
	 */
	public String getDateFrom()
	{
		return dateFrom != null ? String.valueOf(dateFrom) : null;
	}

	public void setDateFrom(long dateTime)
	{
		dateFrom = dateTime;
	}



	public String getDateTo()
	{
		return dateTo != null ? String.valueOf(dateTo) : null;
	}

	public void setDateTo(long dateTime)
	{
		dateTo = dateTime;
	}

	public Amount amountFrom;
	public Amount amountTo;
	public String account;
	public String searchText;
	public MutationTxType creditTransaction;
	private Long dateFrom;
	private Long dateTo;

	/**
	 * Fields are read in the same order writeToParcel writes them, starting with the account
	 * passed to the other constructor.
	 */
	public SearchParams(Parcel in)
	{
		this(in.readString());
		searchText = in.readString();
		amountFrom = ParcelUtils.readAmount(in);
		amountTo = ParcelUtils.readAmount(in);
		creditTransaction = ParcelUtils.readEnum(in, MutationTxType.class);
		dateFrom = ParcelUtils.readNullableLong(in);
		dateTo = ParcelUtils.readNullableLong(in);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public SearchParams createSearchParams(Parcel in)
		{
			return new SearchParams(in);
		}

		public SearchParams[] createSearchParamsArray(int count)
		{
			return new SearchParams[count];
		}


		@Override
		public Object createFromParcel(Parcel source)
		{
			return createSearchParams(source);
		}

		@Override
		public Object[] newArray(int size)
		{
			return createSearchParamsArray(size);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(account);
		dest.writeString(searchText);
		ParcelUtils.writeAmount(dest, amountFrom);
		ParcelUtils.writeAmount(dest, amountTo);
		ParcelUtils.writeEnum(dest, creditTransaction);
		ParcelUtils.writeNullableLong(dest, dateFrom);
		ParcelUtils.writeNullableLong(dest, dateTo);
	}


	/**
	 * Creates a copy of the given {@link SearchParams} object.
	 * The amounts are copied, the other values are shared with the original.
	 *
	 * @param originalSearchParams the search parameters to copy
	 */
	public SearchParams(SearchParams originalSearchParams)
	{
		copyFields(originalSearchParams, this);
	}

	/**
	 * The amounts are deep-copied. Strings, the enum and the boxed dates are immutable, so sharing
	 * them is harmless.
	 */
	private static void copyFields(final SearchParams original, final SearchParams other)
	{
		other.account = original.account;
		other.searchText = original.searchText;
		other.amountFrom = original.amountFrom == null ? null : new Amount(original.amountFrom);
		other.amountTo = original.amountTo == null ? null : new Amount(original.amountTo);
		other.creditTransaction = original.creditTransaction;
		other.dateFrom = original.dateFrom;
		other.dateTo = original.dateTo;
	}

	/**
	 * @return True if a search text, an amount or a date is set in the search parameters.
	 */
	public boolean hasFilters()
	{
		// The account and the credit/debit type do not count as filters. An empty search text
		// still counts, because only null is checked.
		return	   searchText != null
				|| amountFrom != null
				|| amountTo != null
				|| dateFrom != null
				|| dateTo != null;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Every field compared in equals contributes to the hash, with 0 for null.
		result = prime * result + ( (account == null)      ? 0 : account.hashCode()      );
		result = prime * result + ( (amountFrom == null)   ? 0 : amountFrom.hashCode()   );
		result = prime * result + ( (amountTo == null)     ? 0 : amountTo.hashCode()     );
		result = prime * result + ( (creditTransaction == null)  ? 0 : creditTransaction.hashCode()  );
		result = prime * result + ( (searchText == null)   ? 0 : searchText.hashCode()   );
		result = prime * result + ( (dateFrom == null)   ? 0 : dateFrom.hashCode()   );
		result = prime * result + ( (dateTo == null)   ? 0 : dateTo.hashCode()   );   
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!getClass().equals(obj.getClass()))
			return false;
		
		SearchParams other = (SearchParams) obj;

		if (account == null)
		{
			if (other.account != null)
				return false;
		}
		else if (!account.equals(other.account))
			return false;
		if (creditTransaction == null)
		{
			if (other.creditTransaction != null)
				return false;
		}
		else if (other.creditTransaction == null || creditTransaction.ordinal() != other.creditTransaction.ordinal()) 
			return false;

		if ((amountTo == null) && (other.amountTo != null)) 
			return false;	

		if ((amountFrom == null) && (other.amountFrom != null)) 
			return false;	

		if (amountTo != null && !amountTo.equals(other.amountTo)) 
			return false;	

		if (amountFrom != null &&  !amountFrom.equals(other.amountFrom)) 
			return false;
		if (dateFrom == null ? other.dateFrom != null : !dateFrom.equals(other.dateFrom))
			return false;
		if (dateTo == null ? other.dateTo != null : !dateTo.equals(other.dateTo))
			return false;
		if (searchText == null)
		{
			if (other.searchText != null)
				return false;
		}
		else if (!searchText.equals(other.searchText))
			return false;
		return true;
	}

	
	@Override
	public String toString()
	{
		return "SearchParams [account=" + account + ", searchText=" + searchText + ", amountFrom=" + amountFrom
				+ ", amountTo=" + amountTo + ", creditTransaction=" + creditTransaction
				+ ", isExtended()=" + hasFilters() +", dateFrom="+ dateFrom+ ", dateTo="+ dateTo+"]";
	}


	/**
	 * Determines the filter from the amount fields that are filled in.
	 *
	 * If both amountFrom and amountTo are filled with the same amount the filter is ExactAmount
	 * If both amountFrom and amountTo are filled with different amounts the filter is Range
	 * If only the amountTo is filled in the filter is LesserThan
	 * If only the amountFrom is filled in the filter is GreaterThan
	 * Otherwise the filter is TextSearch
	 * @return One of the five filters
	 */
	public SearchFilter getSearchFilter(){
		// Amounts are compared with Amount.equals, so the exact-amount result depends on how that
		// method treats scale or currency.
		if(amountTo != null && amountFrom != null) {
			if (amountTo.equals(amountFrom))
				return SearchFilter.EXACT_AMOUNT;
			else
			    return SearchFilter.RANGE;
		}

		if (amountTo != null){
			return SearchFilter.LESSER_THAN;
		}
		else if (amountFrom != null){
			return SearchFilter.GREATER_THAN;
		} else
			return SearchFilter.TEXT_SEARCH;

	}


	public static enum SearchFilter{
		EXACT_AMOUNT,
		RANGE,
		GREATER_THAN,
		LESSER_THAN,
		TEXT_SEARCH
	}

}

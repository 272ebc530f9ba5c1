/*
 * Option instrument subtype of FinancialInstrument, with the call or put side mapped by Gson
 * names. It adds expiry, underlying instrument and quote data, margin per contract, flags for the
 * allowed price and duration order types, and nested EBI info. The check methods either combine
 * the flags in pairs or test one field for null, and isEbiInfoValid relies on
 * EBIInfoResult.getStatus. Parcel reads and writes follow one fixed field order after the
 * superclass fields.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import util.bak.annotations.NotNull;
import util.parcel.ParcelUtils;

public class FMIOption extends FinancialInstrument {
	
	public boolean					indicationOITFund;
	public Long 					expirationDate;
	@NotNull
	public CallPutIndication 		callPutIndication;
	public String					underlyingFinancialMarketInstrumentOption;
	public Double					executionPrice;
	public String					optionMarginPerContract;
	public boolean					atBestAllowed;
	public boolean					priceLimitAllowed;
	public boolean					dayOrderAllowed;
	public boolean					timeLimitAllowed;
	public Double					underlyingLastTradeQuoteValue;
	public String					underlyingCurrencyCode;
	public Long						underlyingLastTradeQuoteTimestamp;
	public EBIInfoResult			ebiInfo;

	public enum CallPutIndication {
		@SerializedName(value = "CALL")
		CALL,

		@SerializedName(value = "PUT")
		PUT
	}

	/**
	 * True when at least one price type is allowed; for example atBest false and priceLimit true
	 * gives true, and only both false fails.
	 */
	public boolean hasValidPriceLimitConfiguration() {
		return atBestAllowed || priceLimitAllowed;
	}

	/**
	 * True when a day order, a time-limited order or both are allowed; only both false fails.
	 */
	public boolean hasValidDurationConfiguration() {
		return dayOrderAllowed || timeLimitAllowed;
	}

	/**
	 * Only tests for null, so an empty string still counts as valid.
	 */
	public boolean isValidMarginPerContract() {
		return (optionMarginPerContract != null);
	}

	/**
	 * A null test only; any string, empty included, passes.
	 */
	public boolean isValidUnderlyingValue() {
		return (underlyingFinancialMarketInstrumentOption != null);
	}

	// region PARCELABLE
	public FMIOption() {
	}

	/**
	 * The field order must match writeToParcel exactly; a new field needs a read and a write at
	 * the same position on both sides.
	 */
	protected FMIOption(Parcel in) {
		super(in);
		indicationOITFund = ParcelUtils.readBoolean(in);
		expirationDate = ParcelUtils.readNullableLong(in);
		callPutIndication = ParcelUtils.readEnum(in, CallPutIndication.class);
		underlyingFinancialMarketInstrumentOption = in.readString();
		executionPrice = ParcelUtils.readNullableDouble(in);
		optionMarginPerContract = in.readString();
		atBestAllowed = ParcelUtils.readBoolean(in);
		priceLimitAllowed = ParcelUtils.readBoolean(in);
		dayOrderAllowed = ParcelUtils.readBoolean(in);
		timeLimitAllowed = ParcelUtils.readBoolean(in);
		underlyingLastTradeQuoteValue = ParcelUtils.readNullableDouble(in);
		underlyingCurrencyCode = in.readString();
		underlyingLastTradeQuoteTimestamp = ParcelUtils.readNullableLong(in);
		// Passes EBIInfoResult's class loader so the nested Parcelable can be rebuilt; it is the
		// last item written by writeToParcel.
		ebiInfo = in.readParcelable(EBIInfoResult.class.getClassLoader());
	}

	public boolean isEbiInfoValid() {
		// Only EXTENDED counts, so info that has just a URL (BASIC) is not valid. ebiInfo must be
		// non-null, because getStatus is called on it directly.
		return ebiInfo.getStatus() == EBIInfoResult.EBIStatus.EXTENDED;
	}

	public EBIInfoResult getEbiInfo() {
		return ebiInfo;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Superclass fields go first, then this class's fields in the same order the parcel
		// constructor reads them.
		super.writeToParcel(dest, flags);
		ParcelUtils.writeBoolean(dest, indicationOITFund);
		ParcelUtils.writeNullableLong(dest, expirationDate);
		ParcelUtils.writeEnum(dest, callPutIndication);
		dest.writeString(underlyingFinancialMarketInstrumentOption);
		ParcelUtils.writeNullableDouble(dest, executionPrice);
		dest.writeString(optionMarginPerContract);
		ParcelUtils.writeBoolean(dest, atBestAllowed);
		ParcelUtils.writeBoolean(dest, priceLimitAllowed);
		ParcelUtils.writeBoolean(dest, dayOrderAllowed);
		ParcelUtils.writeBoolean(dest, timeLimitAllowed);
		ParcelUtils.writeNullableDouble(dest, underlyingLastTradeQuoteValue);
		dest.writeString(underlyingCurrencyCode);
		ParcelUtils.writeNullableLong(dest, underlyingLastTradeQuoteTimestamp);
		dest.writeParcelable(ebiInfo, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<FMIOption> CREATOR = new Creator<FMIOption>() {
		@Override
		public FMIOption createFromParcel(Parcel in) {
			return new FMIOption(in);
		}

		@Override
		public FMIOption[] newArray(int size) {
			return new FMIOption[size];
		}
	};
	// endregion
}

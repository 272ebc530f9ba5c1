/*
 * Holds one debit card's state, its limits, geographic profiles and validation data, and passes it
 * between Android components as a Parcelable, with Gson names on its enums. A card's identity
 * rests only on account and card number, compared without regard to case, and equals, hashCode and
 * getCardKey all use that pair. Each Parcelable type writes its fields in a fixed order, and its
 * CREATOR must read them back in the same order. The copy constructors rebuild Limit, GeoProfile
 * and DateRange objects, so changing a copy's limits leaves the source untouched.
 */
package com.calrinor.nl.mobile.payments.shared.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.google.gson.annotations.SerializedName;
import com.calrinor.nl.mobile.payments.R;
import util.device5.CheckedCodes;
import util.parcel.ParcelUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("NullableProblems")
public class DebitCard implements Parcelable
{
	public String accountNumber;
	public String cardNumber;
	public String ibanNumber;
	public CardStatus cardStatus;
	public String productCode;
	public String cardOwnerName;
	/**
	 * Each kind of change needs two flags to be true: its own *ChangeAllowed flag and the matching
	 * manage*Authorised flag. See isChangeAllowed.
	 */
	public boolean atmLimitChangeAllowed;
	public boolean posLimitChangeAllowed;
	public boolean geoProfileChangeAllowed;
	public boolean manageLimitAuthorised;
	public boolean manageGeoProfileAuthorised;
	public Limit atmLimit;
	public Limit futureAtmLimit;
	public Limit posLimit;
	public Limit futurePosLimit;
	public GeoProfile geoProfile;
	public GeoProfile futureGeoProfile;
	public Contract contract;
	public long lastMutationDate;
	public long lastReissueDate;
	public long lastBlockDate;
	public ValidationData validationData;
	public String productName;

	/**
	 * Only account and card number take part, and case is ignored. Two instances that differ in
	 * status, limits or anything else are still equal. For example, card "ab12" equals card "AB12"
	 * on the same account.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}

		final DebitCard debitCard = (DebitCard) obj;

		return accountNumber.equalsIgnoreCase(debitCard.accountNumber) &&
				cardNumber.equalsIgnoreCase(debitCard.cardNumber);
	}

	@Override
	public int hashCode()
	{
		// Lower-cases with the fixed Locale.US, so the hash matches the case-insensitive equals
		// whatever the device locale is. A null field contributes 0.
		int result = 31 + (accountNumber == null ? 0 : accountNumber.toLowerCase(Locale.US).hashCode());
		result = 31 * result + (cardNumber != null
				? cardNumber.toLowerCase(Locale.US).hashCode()
				: 0);
		return result;
	}

	/**
	 * Returns the IBAN, falling back to one derived from the account number.
	 */
	public String getIban()
	{
		// A null or empty stored IBAN falls back to CheckedCodes.buildCheckedCode applied to the
		// account number. When the account number is also null or empty, the result is null.
		if (TextUtils.isEmpty(ibanNumber))
		{
			if (TextUtils.isEmpty(accountNumber))
			{
				return null;
			}
			return CheckedCodes.buildCheckedCode(accountNumber);
		}
		return ibanNumber;
	}

	/**
	 * A blocked card still counts as active. Only INACTIVE, UNKNOWN or a null status give false.
	 */
	public boolean isActive()
	{
		return cardStatus == CardStatus.ACTIVE || cardStatus == CardStatus.BLOCKED;
	}

	public boolean isBlocked()
	{
		return cardStatus == CardStatus.BLOCKED;
	}

	/**
	 * Maps each editable view type to its permission check, and every other view type is never
	 * changeable. Switching on a null argument throws NullPointerException.
	 */
	public boolean isChangeAllowed(DebitCardViewType debitCardViewType)
	{
		switch (debitCardViewType)
		{
			case ATM_LIMIT:
				return canChangeAtmLimit();
			case POS_LIMIT:
				return canChangePosLimit();
			case GEO_PROFILE:
				return canChangeGeoProfile();
			default:
				return false;
		}
	}

	@Override
	public String toString()
	{
		return "DebitCard{" + "accountNumber='" + accountNumber + '\'' + ", cardNumber='" + cardNumber + '\'' + ", ibanNumber='" + ibanNumber + '\'' + ", cardStatus=" + cardStatus + ", productCode='" + productCode + '\'' + ", cardOwnerName='" + cardOwnerName + '\'' + ", isATMLimitChangeAllowed=" + atmLimitChangeAllowed + ", isPOSLimitChangeAllowed=" + posLimitChangeAllowed + ", isGeoProfileChangeAllowed=" + geoProfileChangeAllowed + ", isManageLimitAuthorised=" + manageLimitAuthorised + ", isManageGeoProfileAuthorised=" + manageGeoProfileAuthorised + ", atmLimit=" + atmLimit + ", futureAtmLimit=" + futureAtmLimit + ", posLimit=" + posLimit + ", futurePosLimit=" + futurePosLimit + ", geoProfile=" + geoProfile + ", futureGeoProfile=" + futureGeoProfile + ", lastMutationDate=" + lastMutationDate + ", validationData=" + validationData + ", contract=" + contract + ", lastReissueDate=" + lastReissueDate + ", lastBlockDate=" + lastBlockDate + ", productName='" + productName + '\'' + '}';
	}

	private boolean canChangePosLimit()
	{
		return posLimitChangeAllowed && manageLimitAuthorised;
	}

	private boolean canChangeAtmLimit()
	{
		return atmLimitChangeAllowed && manageLimitAuthorised;
	}

	private boolean canChangeGeoProfile()
	{
		return geoProfileChangeAllowed && manageGeoProfileAuthorised;
	}

	public DebitCard()
	{
	}

	/**
	 * Limits and geo profiles get new objects, and nulls stay null. Contract and validationData
	 * are assigned by reference, so the copy shares them with the source.
	 */
	public DebitCard(DebitCard debitCard)
	{
		accountNumber = debitCard.accountNumber;
		cardNumber = debitCard.cardNumber;
		ibanNumber = debitCard.ibanNumber;
		cardStatus = debitCard.cardStatus;
		productCode = debitCard.productCode;
		cardOwnerName = debitCard.cardOwnerName;
		atmLimitChangeAllowed = debitCard.atmLimitChangeAllowed;
		posLimitChangeAllowed = debitCard.posLimitChangeAllowed;
		geoProfileChangeAllowed = debitCard.geoProfileChangeAllowed;
		manageLimitAuthorised = debitCard.manageLimitAuthorised;
		manageGeoProfileAuthorised = debitCard.manageGeoProfileAuthorised;
		this.atmLimit = debitCard.atmLimit != null ? new Limit(debitCard.atmLimit) : null;
		this.futureAtmLimit = debitCard.futureAtmLimit != null ? new Limit(debitCard.futureAtmLimit) : null;
		this.posLimit = debitCard.posLimit != null ? new Limit(debitCard.posLimit) : null;
		this.futurePosLimit = debitCard.futurePosLimit != null ? new Limit(debitCard.futurePosLimit) : null;
		this.geoProfile = debitCard.geoProfile != null ? new GeoProfile(debitCard.geoProfile) : null;
		this.futureGeoProfile = debitCard.futureGeoProfile != null ? new GeoProfile(debitCard.futureGeoProfile) : null;
		contract = debitCard.contract;
		this.lastMutationDate = debitCard.lastMutationDate;
		this.lastReissueDate = debitCard.lastReissueDate;
		this.lastBlockDate = debitCard.lastBlockDate;
		this.validationData = debitCard.validationData;
		this.productName = debitCard.productName;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * A Parcel is read by position, so this order must match createFromParcel exactly. A new field
	 * has to be added at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(this.accountNumber);
		out.writeString(this.cardNumber);
		out.writeString(this.ibanNumber);
		ParcelUtils.writeEnum(out, this.cardStatus);
		out.writeString(this.productCode);
		out.writeString(this.cardOwnerName);
		ParcelUtils.writeBoolean(out, this.atmLimitChangeAllowed);
		ParcelUtils.writeBoolean(out, this.posLimitChangeAllowed);
		ParcelUtils.writeBoolean(out, this.geoProfileChangeAllowed);
		ParcelUtils.writeBoolean(out, this.manageLimitAuthorised);
		ParcelUtils.writeBoolean(out, this.manageGeoProfileAuthorised);
		out.writeParcelable(this.atmLimit, flags);
		out.writeParcelable(this.futureAtmLimit, flags);
		out.writeParcelable(this.posLimit, flags);
		out.writeParcelable(this.futurePosLimit, flags);
		out.writeParcelable(this.geoProfile, flags);
		out.writeParcelable(this.futureGeoProfile, flags);
		out.writeLong(this.lastMutationDate);
		out.writeLong(this.lastReissueDate);
		out.writeLong(this.lastBlockDate);
		out.writeParcelable(this.validationData, flags);
		out.writeParcelable(this.contract, flags);
		out.writeString(productName);
	}

	/**
	 * Joins the two identity fields with ';'. For example, account "123" and card "45" give
	 * "123;45". A null part appears as the text null.
	 */
	public String getCardKey()
	{
		return accountNumber + ";" + cardNumber;
	}

	/**
	 * Rebuilds a card by reading fields in the order writeToParcel wrote them. Each nested
	 * Parcelable is read with its own class's loader so the framework can find its CREATOR.
	 */
	public static final Parcelable.Creator<DebitCard> CREATOR = new Parcelable.Creator<DebitCard>()
	{
		@Override
		public DebitCard createFromParcel(Parcel in)
		{
			DebitCard debitCard = new DebitCard();
			debitCard.accountNumber = in.readString();
			debitCard.cardNumber = in.readString();
			debitCard.ibanNumber = in.readString();
			// Paired with ParcelUtils.writeEnum in writeToParcel. The status must be read here,
			// between ibanNumber and productCode.
			debitCard.cardStatus = ParcelUtils.readEnum(in, CardStatus.class);
			debitCard.productCode = in.readString();
			debitCard.cardOwnerName = in.readString();
			debitCard.atmLimitChangeAllowed = ParcelUtils.readBoolean(in);
			debitCard.posLimitChangeAllowed = ParcelUtils.readBoolean(in);
			debitCard.geoProfileChangeAllowed = ParcelUtils.readBoolean(in);
			debitCard.manageLimitAuthorised = ParcelUtils.readBoolean(in);
			debitCard.manageGeoProfileAuthorised = ParcelUtils.readBoolean(in);
			debitCard.atmLimit = in.readParcelable(Limit.class.getClassLoader());
			debitCard.futureAtmLimit = in.readParcelable(Limit.class.getClassLoader());
			debitCard.posLimit = in.readParcelable(Limit.class.getClassLoader());
			debitCard.futurePosLimit = in.readParcelable(Limit.class.getClassLoader());
			debitCard.geoProfile = in.readParcelable(GeoProfile.class.getClassLoader());
			debitCard.futureGeoProfile = in.readParcelable(GeoProfile.class.getClassLoader());
			debitCard.lastMutationDate = in.readLong();
			debitCard.lastReissueDate = in.readLong();
			debitCard.lastBlockDate = in.readLong();
			debitCard.validationData = in.readParcelable(ValidationData.class.getClassLoader());
			debitCard.contract = in.readParcelable(Contract.class.getClassLoader());
			debitCard.productName = in.readString();
			return debitCard;
		}

		@Override
		public DebitCard[] newArray(int size)
		{
			return new DebitCard[size];
		}
	};

	/**
	 * Gson maps each JSON string to the constant annotated with it. UNKNOWN is bound to an empty
	 * value.
	 */
	public enum CardStatus
	{
		@SerializedName(value = "ACTIVE")
		ACTIVE,
		@SerializedName(value = "INACTIVE")
		INACTIVE,
		@SerializedName(value = "BLOCKED")
		BLOCKED,
		@SerializedName(value = "")
		UNKNOWN
	}

	/**
	 * Each constant carries the string resource used as its label. UNKNOWN carries 0, which is not
	 * a valid Android resource id, so check for it before resolving the label.
	 */
	public enum DurationType
	{
		@SerializedName(value = "PERMANENT")
		PERMANENT(R.string.profile_label_paySettingPermanent),
		@SerializedName(value = "TEMPORARY")
		TEMPORARY(R.string.profile_label_paySettingTemporary),
		@SerializedName(value = "")
		UNKNOWN(0);

		private int stringCode;

		DurationType(int strCode)
		{
			stringCode = strCode;
		}

		public int getStringCode()
		{
			return stringCode;
		}
	}

	public enum GeoProfileType
	{
		@SerializedName(value = "EUROPE")
		EUROPE,
		@SerializedName(value = "WORLD")
		WORLD,
		@SerializedName(value = "")
		UNKNOWN;

		/**
		 * Resolves the label resource for EUROPE and WORLD. UNKNOWN yields an empty string rather
		 * than null.
		 */
		public String getString(Context context)
		{
			if (equals(EUROPE))
			{
				return context.getResources().getString(R.string.profile_label_geoProfileEurope);
			}
			else if (equals(WORLD))
			{
				return context.getResources().getString(R.string.profile_label_geoProfileWorld);
			}

			return "";
		}
	}

	public enum LimitType
	{
		@SerializedName(value = "POS")
		POS,
		@SerializedName(value = "ATM")
		ATM,
		@SerializedName(value = "")
		UNKNOWN
	}

	/**
	 * An amount together with the date range it applies to. Equality and hashing use both fields,
	 * and each field is compared in a null-safe way.
	 */
	public static class Limit implements Parcelable
	{
		public Limit()
		{
		}

		/**
		 * A null source gives an empty Limit. Otherwise validity and amount are rebuilt as new
		 * instances built from the source's values.
		 */
		public Limit(Limit limit)
		{
			if (limit == null)
			{
				return;
			}
			if (limit.validity != null)
			{
				this.validity = new DateRange(limit.validity);
			}
			if (limit.amount != null)
			{
				this.amount = new Amount(limit.amount);
			}
		}

		public DateRange validity;
		public Amount amount;

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			// The amount is written through ParcelUtils rather than writeParcelable, so the
			// CREATOR must read it with ParcelUtils.readAmount at the same position.
			out.writeParcelable(this.validity, flags);
			ParcelUtils.writeAmount(out, this.amount);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null || getClass() != obj.getClass())
			{
				return false;
			}

			final Limit limit = (Limit) obj;

			return (validity != null
					? validity.equals(limit.validity)
					: limit.validity == null) && (amount != null
					? amount.equals(limit.amount)
					: limit.amount == null);
		}

		@Override
		public int hashCode()
		{
			// Built from the same two fields as equals, so equal limits hash alike.
			int result = validity != null
					? validity.hashCode()
					: 0;
			result = 31 * result + (amount != null
					? amount.hashCode()
					: 0);
			return result;
		}

		public static final Parcelable.Creator<Limit> CREATOR = new Parcelable.Creator<Limit>()
		{
			@Override
			public Limit createFromParcel(Parcel in)
			{
				Limit limit = new Limit();
				limit.validity = in.readParcelable(DateRange.class.getClassLoader());
				limit.amount = ParcelUtils.readAmount(in);
				return limit;
			}

			@Override
			public Limit[] newArray(int size)
			{
				return new Limit[size];
			}
		};
	}

	/**
	 * A profile type plus its validity range. The copy constructor reuses the enum constant,
	 * rebuilds the range, and requires a non-null source.
	 */
	public static class GeoProfile implements Parcelable
	{
		public GeoProfile()
		{
		}

		public GeoProfile(GeoProfile geoProfile)
		{
			this.geoProfileType = geoProfile.geoProfileType;
			this.validity = geoProfile.validity != null ? new DateRange(geoProfile.validity) : null;
		}

		public GeoProfileType geoProfileType;
		public DateRange validity;

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			ParcelUtils.writeEnum(out, this.geoProfileType);
			out.writeParcelable(this.validity, flags);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null || getClass() != obj.getClass())
			{
				return false;
			}

			final GeoProfile geoProfile = (GeoProfile) obj;

			return geoProfileType == geoProfile.geoProfileType && (validity != null
					? validity.equals(geoProfile.validity)
					: geoProfile.validity == null);
		}

		@Override
		public int hashCode()
		{
			int result = geoProfileType != null
					? geoProfileType.hashCode()
					: 0;
			result = 31 * result + (validity != null
					? validity.hashCode()
					: 0);
			return result;
		}

		public static final Parcelable.Creator<GeoProfile> CREATOR = new Parcelable.Creator<GeoProfile>()
		{
			@Override
			public GeoProfile createFromParcel(Parcel in)
			{
				GeoProfile geoProfile = new GeoProfile();
				geoProfile.geoProfileType = ParcelUtils.readEnum(in, GeoProfileType.class);
				geoProfile.validity = in.readParcelable(DateRange.class.getClassLoader());
				return geoProfile;
			}

			@Override
			public GeoProfile[] newArray(int size)
			{
				return new GeoProfile[size];
			}
		};
	}

	/**
	 * A start and an end instant in epoch milliseconds, plus a duration type. When both instants
	 * are 0, isUnset reports the range as unset.
	 */
	@SuppressWarnings("MagicNumber")
	public static class DateRange implements Parcelable
	{
		public DateRange()
		{
			this.startMillis = 0;
			this.endMillis = 0;
		}

		public DateRange(DateRange dateRange)
		{
			this.startMillis = dateRange.startMillis;
			this.endMillis = dateRange.endMillis;
			this.durationType = dateRange.durationType;
		}

		public boolean isUnset()
		{
			return this.startMillis == 0 && this.endMillis == 0;
		}

		public long startMillis;
		public long endMillis;
		public DurationType durationType;

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			out.writeLong(this.startMillis);
			out.writeLong(this.endMillis);
			ParcelUtils.writeEnum(out, this.durationType);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null || getClass() != obj.getClass())
			{
				return false;
			}

			final DateRange dateRange = (DateRange) obj;

			// Compares days, not instants: both ends are first cut to local midnight. For example,
			// 09:00 and 17:30 on the same day compare equal.
			return getStartDate() == dateRange.getStartDate() && getEndDate() == dateRange.getEndDate() && durationType == dateRange.durationType;
		}

		public long getStartDate()
		{
			return toStartOfDay(startMillis);
		}

		public long getEndDate()
		{
			return toStartOfDay(endMillis);
		}

		/**
		 * Uses the device's default time zone, so the result depends on that zone. For example,
		 * instant 0 in a UTC+1 zone is 01:00 local time and truncates to -3600000, one hour
		 * earlier.
		 */
		private long toStartOfDay(long timeInMillis)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timeInMillis);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			return calendar.getTimeInMillis();
		}

		@Override
		public int hashCode()
		{
			// Hashes the same midnight-truncated values that equals compares, so ranges that are
			// equal by day hash alike. Each long is folded into an int by XOR of its high and low
			// halves.
			long startDate = getStartDate();
			long endDate = getEndDate();
			int result = (int) (startDate ^ (startDate >>> 32));
			result = 31 * result + (int) (endDate ^ (endDate >>> 32));
			result = 31 * result + (durationType != null
					? durationType.hashCode()
					: 0);
			return result;
		}

		public static final Parcelable.Creator<DateRange> CREATOR = new Parcelable.Creator<DateRange>()
		{
			@Override
			public DateRange createFromParcel(Parcel in)
			{
				DateRange dateRange = new DateRange();
				dateRange.startMillis = in.readLong();
				dateRange.endMillis = in.readLong();
				dateRange.durationType = ParcelUtils.readEnum(in, DurationType.class);
				return dateRange;
			}

			@Override
			public DateRange[] newArray(int size)
			{
				return new DateRange[size];
			}
		};
	}

	/**
	 * Holds a list of geo profile types and four amounts. It overrides no equals, so instances
	 * compare by identity.
	 */
	public static class ValidationData implements Parcelable
	{
		public List<GeoProfileType> geoProfileTypes;
		public Amount firstAmount;
		public Amount secondAmount;
		public Amount thirdAmount;
		public Amount fourthAmount;

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			// The list and the amounts go through ParcelUtils helpers, and createFromParcel reads
			// them back in this same order.
			ParcelUtils.writeEnumList(out, this.geoProfileTypes);
			ParcelUtils.writeAmount(out, this.firstAmount);
			ParcelUtils.writeAmount(out, this.secondAmount);
			ParcelUtils.writeAmount(out, this.thirdAmount);
			ParcelUtils.writeAmount(out, this.fourthAmount);
		}

		public static final Parcelable.Creator<ValidationData> CREATOR = new Parcelable.Creator<ValidationData>()
		{
			@Override
			public ValidationData createFromParcel(Parcel in)
			{
				ValidationData validationData = new ValidationData();
				validationData.geoProfileTypes = ParcelUtils.readEnumList(in, GeoProfileType.class);
				validationData.firstAmount = ParcelUtils.readAmount(in);
				validationData.secondAmount = ParcelUtils.readAmount(in);
				validationData.thirdAmount = ParcelUtils.readAmount(in);
				validationData.fourthAmount = ParcelUtils.readAmount(in);
				return validationData;
			}

			@Override
			public ValidationData[] newArray(int size)
			{
				return new ValidationData[size];
			}
		};
	}
}

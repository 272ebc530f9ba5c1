/*
 * Parcelable holder of EBI link data: a URL, an active flag, a label and an isEbi flag, with
 * equals and hashCode over all four fields. getStatus ranks the data: EXTENDED needs a URL, a
 * label and active set; BASIC needs only a URL; anything else is NOT_AVAILABLE.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

import util.parcel.ParcelUtils;

public class EBIInfoResult implements Parcelable {

	public String URL;
	public boolean active;
	public String label;
	public boolean isEbi;

	/**
	 * The two-argument form leaves active false and label null, so getStatus can return at most
	 * BASIC for it.
	 */
	public EBIInfoResult(String ebiURL, boolean ebiIsEbi) {
		URL = ebiURL;
		isEbi = ebiIsEbi;
	}

	public EBIInfoResult(String ebiURL, boolean ebiActive, String ebiLabel, boolean ebiIsEbi) {
		URL = ebiURL;
		active = ebiActive;
		label = ebiLabel;
		isEbi = ebiIsEbi;
	}

	public EBIStatus getStatus(){
		// TextUtils.isEmpty treats null and "" alike. For example, URL "a", label "" and active
		// true give BASIC, because the empty label fails the first test.
		if (!TextUtils.isEmpty(URL) && !TextUtils.isEmpty(label) && active) {
			return EBIStatus.EXTENDED;
		} else if (!TextUtils.isEmpty(URL)) {
			return EBIStatus.BASIC;
		}else{
			return EBIStatus.NOT_AVAILABLE;
		}
	}

	public enum EBIStatus{
		BASIC,
		EXTENDED,
		NOT_AVAILABLE
	}

	// region PARCELABLE
	protected EBIInfoResult(Parcel in) {
		// The read order mirrors writeToParcel field for field: URL, active, label, isEbi.
		URL = in.readString();
		active = ParcelUtils.readBoolean(in);
		label = in.readString();
		isEbi = ParcelUtils.readBoolean(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(URL);
		ParcelUtils.writeBoolean(dest, active);
		dest.writeString(label);
		ParcelUtils.writeBoolean(dest, isEbi);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<EBIInfoResult> CREATOR = new Creator<EBIInfoResult>() {
		@Override
		public EBIInfoResult createFromParcel(Parcel in) {
			return new EBIInfoResult(in);
		}

		@Override
		public EBIInfoResult[] newArray(int size) {
			return new EBIInfoResult[size];
		}
	};
	// endregion

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		EBIInfoResult that = (EBIInfoResult) o;
		// Objects.equals lets two instances with null URL or label still compare equal.
		return active == that.active && isEbi == that.isEbi && Objects.equals(URL, that.URL) && Objects.equals(label, that.label);
	}

	@Override
	public int hashCode() {
		return Objects.hash(URL, active, label, isEbi);
	}
}

package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import util.inject.ViewId;

/**
 * A customized View responsible for displaying a security detail. It has a single column
 * showing a header, a value and a sub value
 */
public class SecurityDetailSingleColumnRow extends LinearLayout {

	@ViewId(id = R.id.investment_row_header_text)
	private TextView header;

	@ViewId(id = R.id.investment_row_text)
	private TextView value;
	
	@ViewId(id = R.id.investment_row_date_text)
	private TextView subValue;

	public SecurityDetailSingleColumnRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The layout is attached to this view, so injection can find its children by id.
		LayoutInflater.from(getContext()).inflate(R.layout.investment_security_details_single_column_row, this, true);
		// Fills the annotated fields; setHeaderText below depends on it.
		ViewInjector.injectInto(this, this, SecurityDetailSingleColumnRow.class.getSuperclass());

		//set the value for the header of the column
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SecurityDetailSingleColumnRow);
		// An unset header attribute gives null and an empty header.
		setHeaderText(attributes.getString(R.styleable.SecurityDetailSingleColumnRow_header));
		// Recycle only after the last read from the TypedArray.
		attributes.recycle();
	}

	private void setHeaderText(String headerText) {
		header.setText(headerText);
	}

	/**
	 * Sets the secondary value of the row and makes it visible.
	 */
	public void setSubValueText(String value) {
		// Any call shows the sub value, even with null or empty text; nothing in this class hides
		// it again.
		subValue.setVisibility(View.VISIBLE);
		subValue.setText(value);
	}
	
	/**
	 * Sets the main value of the row.
	 */
	public void setValueText(String value) {
		this.value.setText(value);	
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable parcelable = super.onSaveInstanceState();
		SecurityDetailSingleColumnRowState savedState = new SecurityDetailSingleColumnRowState(parcelable);
		savedState.header = header.getText().toString();
		// The sub value text is saved even when it was never set, in which case it is empty.
		savedState.subValue = subValue.getText().toString();
		savedState.value = value.getText().toString();

		return savedState;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The state must be the one built by onSaveInstanceState; super gets only the unwrapped
		// base state.
		SecurityDetailSingleColumnRowState savedState = (SecurityDetailSingleColumnRowState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.setHeaderText(savedState.header);
		// Only a non-empty sub value goes through setSubValueText, so restoring never makes an
		// unset sub value visible.
		if (!TextUtils.isEmpty(savedState.subValue)) {
			this.setSubValueText(savedState.subValue);
		}
		
		this.setValueText(savedState.value);
	}

	// Only this view's own state is saved; the child views are not
	// saved separately.
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		dispatchFreezeSelfOnly(container);
	}

	// Only this view's own state is restored; the child views are not
	// restored separately.
	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		dispatchThawSelfOnly(container);
	}

	/**
	 * Carries header, sub value and value. The Parcel constructor must read them in the order
	 * writeToParcel writes them.
	 */
	public static class SecurityDetailSingleColumnRowState extends BaseSavedState {
		@SuppressWarnings("rawtypes")
		public static final Parcelable.Creator<SecurityDetailSingleColumnRowState> CREATOR = new Parcelable.Creator() {
			public SecurityDetailSingleColumnRowState createFromParcel(Parcel in) {
				return new SecurityDetailSingleColumnRowState(in);
			}

			public SecurityDetailSingleColumnRowState[] newArray(int size) {
				return new SecurityDetailSingleColumnRowState[size];
			}
		};

		private String header;
		private String subValue;
		private String value;		

		SecurityDetailSingleColumnRowState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The base state comes first in the Parcel, matching super(in) in the reading
			// constructor.
			super.writeToParcel(dest, flags);

			dest.writeString(header);
			dest.writeString(subValue);
			dest.writeString(value);

		}

		/**
		 * Same order as writeToParcel; a null string round-trips as null.
		 */
		private SecurityDetailSingleColumnRowState(Parcel in) {
			super(in);
			this.header = in.readString();
			this.subValue = in.readString();
			this.value = in.readString();
		}
	}	
}

package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import util.inject.ViewId;

/**
 * A customized view responsible for displaying a security detail. It has a left and a right column
 * each one showing a header, a value and a sub value
 */
public class SecurityDetailRow extends LinearLayout {

	@ViewId(id = R.id.investment_detail_row_left_header)
	private TextView leftHeader;

	@ViewId(id = R.id.investment_detail_row_left_quote)
	private TextView leftValue;	
	
	@ViewId(id = R.id.investment_detail_row_left_time)
	private TextView leftSubValue;	

	@ViewId(id = R.id.investment_detail_row_right_header)
	private TextView rightHeader;
	
	@ViewId(id = R.id.investment_detail_row_right_quote)
	private TextView rightValue;
	
	@ViewId(id = R.id.investment_detail_row_right_time)
	private TextView rightSubValue;

	public SecurityDetailRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Inflating with attachToRoot true makes the layout's views children of this row, so the
		// injection on the next line can find them by id.
		LayoutInflater.from(getContext()).inflate(R.layout.investment_security_details_row, this, true);
		// Fills the @ViewId fields; every setter, including the header setters just below, needs
		// this to have run first.
		ViewInjector.injectInto(this, this, SecurityDetailRow.class.getSuperclass());

		//set the values for the headers of the columns
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SecurityDetailRow);
		// An attribute that isn't set gives null, which leaves the header empty.
		setLeftHeaderText(attributes.getString(R.styleable.SecurityDetailRow_leftHeader));
		setRightHeaderText(attributes.getString(R.styleable.SecurityDetailRow_rightHeader));
		// Recycle only after the last getString; the TypedArray must not be read afterwards.
		attributes.recycle();
	}

	private void setLeftHeaderText(String headerText) {
		leftHeader.setText(headerText);
	}

	private void setRightHeaderText(String headerText) {
		rightHeader.setText(headerText);
	}

	/**
	 * Sets the main value for the left side of the row.
	 */
	public void setLeftValueText(String value) {
		leftValue.setText(value);	
	}
	
	/**
	 * Sets the main value for the right side of the row.
	 */
	public void setRightValueText(String value) {
		rightValue.setText(value);	
	}

	/**
	 * Sets the secondary value for the left side of the row.
	 */
	public void setLeftSubValueText(String value) {
		leftSubValue.setText(value);	
	}	
	
	/**
	 * Sets the secondary value for the right side of the row.
	 */
	public void setRightSubValueText(String value) {
		rightSubValue.setText(value);	
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		// The base View state is wrapped so it is kept alongside the six texts.
		Parcelable parcelable = super.onSaveInstanceState();
		SecurityDetailRowState savedState = new SecurityDetailRowState(parcelable);
		// Texts are stored as plain strings, so any spans or styling on them are not kept.
		savedState.leftHeader = leftHeader.getText().toString();
		savedState.rightHeader = rightHeader.getText().toString();
		savedState.leftSubValue = leftSubValue.getText().toString();
		savedState.rightSubValue = rightSubValue.getText().toString();
		savedState.leftValue = leftValue.getText().toString();
		savedState.rightValue = rightValue.getText().toString();

		return savedState;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The state must be the one built by onSaveInstanceState above. Super gets the unwrapped
		// base state, not the wrapper.
		SecurityDetailRowState savedState = (SecurityDetailRowState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.setLeftHeaderText(savedState.leftHeader);
		this.setRightHeaderText(savedState.rightHeader);
		this.setLeftSubValueText(savedState.leftSubValue);
		this.setRightSubValueText(savedState.rightSubValue);
		this.setLeftValueText(savedState.leftValue);
		this.setRightValueText(savedState.rightValue);
	}

	// Only this view's own state is saved; the child views are not
	// saved separately.
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		// Because the children are not saved, the texts survive only through
		// SecurityDetailRowState.
		dispatchFreezeSelfOnly(container);
	}

	// Only this view's own state is restored; the child views are not
	// restored separately.
	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		dispatchThawSelfOnly(container);
	}

	/**
	 * Carries the six texts of a row. The constructor must read fields in exactly the order
	 * writeToParcel writes them.
	 */
	public static class SecurityDetailRowState extends BaseSavedState {
		@SuppressWarnings("rawtypes")
		public static final Parcelable.Creator<SecurityDetailRowState> CREATOR = new Parcelable.Creator() {
			public SecurityDetailRowState createFromParcel(Parcel in) {
				return new SecurityDetailRowState(in);
			}

			public SecurityDetailRowState[] newArray(int size) {
				return new SecurityDetailRowState[size];
			}
		};

		private String leftHeader;
		private String rightHeader;
		private String leftSubValue;
		private String rightSubValue;
		private String leftValue;
		private String rightValue;
		

		SecurityDetailRowState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The base state is written first, so the Parcel constructor must call super(in)
			// before reading any text.
			super.writeToParcel(dest, flags);

			// For each side, the order is header, then sub value, then value. A null string is
			// written and read back as null.
			dest.writeString(leftHeader);
			dest.writeString(rightHeader);

			dest.writeString(leftSubValue);
			dest.writeString(rightSubValue);
			
			dest.writeString(leftValue);
			dest.writeString(rightValue);

		}

		/**
		 * Reads in write order. Moving one line would give every later field the wrong text.
		 */
		private SecurityDetailRowState(Parcel in) {
			super(in);
			this.leftHeader = in.readString();
			this.rightHeader = in.readString();
			this.leftSubValue = in.readString();
			this.rightSubValue = in.readString();
			this.leftValue = in.readString();
			this.rightValue = in.readString();
		}
	}	
}

package com.calrinor.nl.mobile.payments.modules.payment.ui.component.monthexception;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;

/**
 * Layout for a single month option.
 */
public class MonthOptionLayout extends LinearLayout
{
	private TextView exceptionText;

	public MonthOptionLayout(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MonthOptionLayout(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// exceptionText stays null until inflation finishes, so setMonthName must not be called
		// before this point.
		exceptionText = (TextView) findViewById(R.id.exception_text);
	}

	/**
	 * Sets the month name that is shown in this layout.
	 *
	 * @param monthName The month name
	 */
	public void setMonthName(final String monthName)
	{
		exceptionText.setText(monthName);
	}

	// Only the state of this layout itself is saved and restored, not that of its children
	@Override
	protected void dispatchSaveInstanceState(final SparseArray<Parcelable> container)
	{
		// Child views keep their layout ids, so if this layout appears more than once in a
		// hierarchy, their entries would collide in the shared container.
		dispatchFreezeSelfOnly(container);
	}

	@Override
	protected void dispatchRestoreInstanceState(final SparseArray<Parcelable> container)
	{
		dispatchThawSelfOnly(container);
	}
}

/*
 * Limits alias input to 30 characters and to what PaymentInputFilter accepts, and lets callers
 * check the two-character minimum.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.ui.component;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calrinor.nl.mobile.payments.modules.payment.ui.filter.PaymentInputFilter;

/**
 * Input field for entering the contact alias, giving a minimum length constraint.
 *
 */
public class ContactAliasEditText extends EditText
{
	private static final InputFilter lengthFilter = new InputFilter.LengthFilter(30);
	private static final InputFilter characterFilter = new PaymentInputFilter();

	public ContactAliasEditText(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		// setFilters replaces any filters set from XML attributes, such as a maxLength, with these
		// two.
		setFilters(new InputFilter[] { lengthFilter, characterFilter });
	}

	public boolean isTooShort()
	{
		// Trimming first means "  a " counts as length 1 and is too short, while "ab" passes.
		return getText().toString().trim().length() < 2;
	}
}

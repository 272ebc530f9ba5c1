/*
 * A numeric edit field that keeps input within an integer limit and a decimal limit. A text
 * watcher snapshots the text before each change and strips leading zeros after it. When an integer
 * limit is set, the watcher also undoes the change by restoring the snapshot if the new text
 * breaks a limit or contains a repeated comma. Each change is then reported, together with the
 * view's id, to an optional listener. The limits come from XML attributes and can be changed later
 * through setters.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrinor.nl.mobile.payments.R;

import util.callbacks.NamedValueListener;
import util.input.NumberInputValidator;

public class InvestmentsAmountEditText extends AppCompatEditText
{

    private NumberInputValidator formatter;

    /**
     * With -1, afterTextChanged skips enforceLimits entirely, so neither limit is applied.
     */
    private int maxInteger = -1;

    /**
     * Passed to decimalPartExceeds as the decimal limit. The setter ignores negative values and
     * keeps the old limit.
     */
    private int maxDecimalWithSeparator = 5;

    /**
     * While true, beforeTextChanged may take snapshots. enforceLimits lowers the flag during its
     * own rollback.
     */
    private boolean ignoreChanges = true;

    /**
     * The text restored when a change breaks a limit.
     */
    private CharSequence previousText;

    private NamedValueListener textChangedListener;

    public InvestmentsAmountEditText(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        final TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                                                                         R.styleable.InvestmentsAmountEditText);
        maxInteger = attributeArray.getInt(R.styleable.InvestmentsAmountEditText_maxInteger, maxInteger);
        maxDecimalWithSeparator = attributeArray.getInt(R.styleable.InvestmentsAmountEditText_maxDecimalWithSeparator, maxDecimalWithSeparator);
        attributeArray.recycle();

        initFormatter();
    }

    private void initFormatter()
    {
        formatter = new NumberInputValidator();
        addTextChangedListener(textWatcher);
    }

    private void applyFormat(final Editable editable)
    {
        formatter.stripLeadingZeros(editable);
    }

    private void enforceLimits(final Editable editable)
    {
        // The single | operator runs all three checks even when an earlier one has already failed.
        boolean reset = formatter.isOverLimit(editable, maxInteger)
                        | formatter.decimalPartExceeds(editable, maxDecimalWithSeparator)
                        | formatter.hasRepeatedChar(editable, ',');

        if (reset)
        {
            // Lowered so the clear below is not recorded as a new snapshot in beforeTextChanged.
            ignoreChanges = false;
            editable.clear();
            editable.append(previousText);
            // Puts the cursor at the end of the restored text.
            setSelection(getText().length());
        }
        // Raised again whether or not a rollback happened, so the next edit is snapshotted.
        ignoreChanges = true;
    }

    public void setTextChangedListener(final NamedValueListener textChangedListener)
    {
        this.textChangedListener = textChangedListener;
    }

    private void notifyTextChanged(final Editable editable)
    {
        if (textChangedListener != null)
        {
            textChangedListener.onValueChanged(getId(), editable.toString());
        }
    }

    public int getMaxInteger()
    {
        return maxInteger;
    }

    public void setMaxInteger(final int maxInteger)
    {
        this.maxInteger = maxInteger;
    }

    public int getMaxDecimalWithSeparator()
    {
        return maxDecimalWithSeparator;
    }

    public void setMaxDecimalWithSeparator(final int maxDecimalWithSeparator)
    {
        if (maxDecimalWithSeparator > -1)
        {
            this.maxDecimalWithSeparator = maxDecimalWithSeparator;
        }
    }

    private final TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
        {
            // Only texts no longer than the two limits combined are snapshotted: with maxInteger 2
            // and the default 5, that is up to 7 characters. Longer text keeps the older snapshot.
            if (s.length() <= maxDecimalWithSeparator + maxInteger && ignoreChanges)
            {
                previousText = s.toString();
            }
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
        }

        @Override
        public void afterTextChanged(final Editable s)
        {
            // Leading zeros are stripped before the limits are checked, so the checks see the
            // stripped text.
            applyFormat(s);
            if (maxInteger >= 0)
            {
                enforceLimits(s);
            }
            // The listener receives the final text, after any zero stripping or rollback.
            notifyTextChanged(s);
        }
    };
}

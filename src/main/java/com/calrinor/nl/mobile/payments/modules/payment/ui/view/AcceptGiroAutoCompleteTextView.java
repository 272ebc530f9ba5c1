package com.calrinor.nl.mobile.payments.modules.payment.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import java.util.regex.Pattern;

/**
 * A textview which implements special logic for accept giro references.
 */
public class AcceptGiroAutoCompleteTextView extends GroupedAutoCompleteTextView
{

    /**
     * matches() needs the whole text to fit. Accepted forms: "R", "RF" with up to two digits or
     * spaces, "RF" plus two digits or spaces followed by digits, spaces and capitals, or only
     * digits and spaces (empty included). Example: "RF12 AB" passes, "RX" fails.
     */
    private static final Pattern allowedPattern = Pattern.compile("^[R]|^[R][F][ 0-9]{0,2}|[R][F][ 0-9]{2}[ 0-9A-Z]*|^[ 0-9]*");
    /**
     * the value of the text before it is changed used to replace with when the entered text is not valid.
     */
    private String previousText;


    public AcceptGiroAutoCompleteTextView( Context context, AttributeSet attrs )
    {
        super(context, attrs);
        // The visible password variation without suggestions keeps the keyboard from
        // autocorrecting or suggesting words in a reference.
        setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        applyInputFilters();
    }


    /**
     * @return true if the value starts with RF or with a beginning of it (case sensitive)
     */
    public boolean isRfReference()
    {
        String fullValue = getAbsoluteText();
        // Only the first two characters at most are compared, case-sensitively. So empty text and
        // "R" also count as RF references.
        int subStringLen = Math.min(fullValue.length(), 2);
        if (fullValue.subSequence(0, subStringLen).equals(("RF").subSequence(0, subStringLen)))
        {
            return true;
        }
        return false;
    }


    /**
     * Applies an InputFilter.AllCaps and a length filter based on the input text
     */
    private void applyInputFilters()
    {
        // The length limit depends on the current text, so the filters are rebuilt after each
        // accepted change.
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLengthFor(getAbsoluteText()))});
    }


    /**
     * Override to grab the previous text before the change
     */
    @Override
    protected void onBeforeTextChanged( CharSequence charSequence, int start, int count, int after )
    {
        super.onBeforeTextChanged(charSequence, start, count, after);
        // The text is saved before every change, so an edit that fails the pattern can be
        // reverted.
        previousText = charSequence.toString();
    }


    @Override
    protected void formatText( Editable editable )
    {
        // A non-matching edit is undone by restoring the saved text. Filters and grouping run only
        // on accepted text.
        if (!allowedPattern.matcher(editable).matches())
        {
            replaceText(previousText);
        }
        else
        {
            applyInputFilters();
            super.formatText(editable);
            int maxLength = maxLengthFor(getAbsoluteText());
            if (editable.length() > maxLength)
            {
                editable.delete(maxLength, editable.length());
            }
        }
    }

    /**
     * Returns the max length of the field depending on the input
     */
    @Override
    protected int maxLengthFor( String formattedText )
    {
        int defaultMaxLength = groupedIndex(16);
        int rfMaxLength = groupedIndex(25);

        // RF references, including empty or "R" text, get the 25 limit instead of 16.
        if (isRfReference())
        {
            return rfMaxLength;
        }
        return defaultMaxLength;
    }


    /**
     * Return the number of groups to split values in
     */
    @Override
    protected int getGroupCount()
    {
        return 4;
    }


    /**
     * Returns the separator (spaces) between groups of 4;
     */
    @Override
    protected char getGroupSeparator()
    {
        return ' ';
    }
}

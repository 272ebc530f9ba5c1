/*
 * IBAN entry field built on the grouped view, with groups of four split by spaces. It is also its
 * own InputFilter, which removes every character that is not a letter, digit or space. That filter
 * runs after an upper-casing filter and a length filter whose limit depends on whether the text
 * starts with the country code from IbanValidator. After each rewrite it collects the bank codes
 * that match the text after the first group and passes that list to an optional BanksListListener.
 * setText removes spaces and resets the filters before handing on to the base class. Validity and
 * completeness checks work on the text without spaces.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import util.add.BankCodes;
import util.callbacks.BanksListListener;
import util.iban.IbanValidator;

public class IbanAutoCompleteTextView extends GroupedAutoCompleteTextView implements InputFilter
{

    private final List<String> bankNames;
    private final List<String> bankCodes;

    private final static String countryPrefix = IbanValidator.getCountryCode();
    private final static int prefixedLength = IbanValidator.getBbanLength();
    private final static int defaultLength = IbanValidator.getMaxLength();

    /**
     * One list is cleared and refilled on each rewrite, and that same instance is handed to the
     * listener.
     */
    private final List<String> matchingBanks;

    private BanksListListener banksListener;

    public IbanAutoCompleteTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // In the layout editor preview the bank lists are not loaded and stay null.
        if ( !isInEditMode() )
        {
            bankNames = BankCodes.getBankCodes();
            bankCodes = BankCodes.getPreferredSmallBankCodes();
        }
        else
        {
            bankNames = null;
            bankCodes = null;
        }


        matchingBanks = new ArrayList<>();

        // The visible-password variation together with the no-suggestions flag keeps the keyboard
        // from offering word suggestions.
        setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_CLASS_TEXT);
        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        updateFilters();
    }

    public void setBanksAvailableListener(BanksListListener listener)
    {
        banksListener = listener;
    }

    @Override
    protected int getGroupCount()
    {
        return 4;
    }

    @Override
    protected char getGroupSeparator()
    {
        return ' ';
    }

    /**
     * Compares only as many leading characters as both strings have. A text holding just the first
     * letter of the country code already counts as prefixed, and empty text returns false.
     */
    public boolean hasCountryPrefix()
    {
        String text = getAbsoluteText();
        int textLength = text != null ? text.length() : 0;

        int min = Math.min(textLength, countryPrefix.length());
        return (textLength > 0) && (text.subSequence(0, min).equals(countryPrefix.subSequence(0, min)));
    }

    /**
     * The length limit is worked out again from the current text each time. Upper-casing runs
     * first, then the length cap, then this class's own character filter.
     */
    private void updateFilters()
    {
        setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter( maxLengthFor(getAbsoluteText()) ),
                this
        });
    }

    /**
     * Returning null accepts the input as typed. Otherwise the kept characters are returned, so
     * "AB-12" becomes "AB12".
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // Keep only letters, digits and spaces; null leaves the input unchanged
        StringBuilder replacementBuilder = new StringBuilder();
        boolean replaced = false;
        for ( int i = start; i < end; i++ )
        {
            char c = source.charAt(i);
            if ( !Character.isLetterOrDigit(c) && (c != ' ') )
                replaced = true;
            else
                replacementBuilder.append(c);
        }
        if ( replaced )
            return replacementBuilder.toString();
        else
            return null;

    }

    @Override
    protected void formatText(Editable editable)
    {
        // The filters are refreshed before the base rewrite so the length cap follows whether the
        // country prefix is present.
        updateFilters();
        super.formatText(editable);

        int length    = editable.length();
        int selection = getSelectionEnd();

        // Banks are looked up only while both the cursor and the text length lie between 4 and 8,
        // which is within the second group. The text from index 4 to the end is used as the bank
        // code part.
        if ( (selection >= 4) && (selection <= 8) && (length >= 4) && (length <= 8) && hasCountryPrefix() )
        {
            CharSequence bankCode = editable.subSequence(4, editable.length());
            matchingBanks.clear();
            matchingBanks.addAll(BankCodes.filterBankCodes(bankCodes, bankNames, bankCode));
        }
        else
            matchingBanks.clear();


        if ( banksListener != null )
            banksListener.onBanksListChanged(matchingBanks);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        if ( text != null )
        {
            // Separators are removed first, so the limits below count only characters.
            text = text.toString().replaceAll(String.valueOf(getGroupSeparator()), "");

            int textLength = text.length();
            int prefixMax  = Math.min(textLength, countryPrefix.length());

            int maxLength = defaultLength;
            // Unlike hasCountryPrefix, this needs the whole country code to be present. These
            // limits are lengths without separators.
            if ( (textLength > 0) && text.subSequence(0, prefixMax).equals(countryPrefix) )
                maxLength = prefixedLength;

            setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(maxLength),
                    this
            });
        }
        super.setText(text, type);
    }

    public boolean isValidIban()
    {
        return IbanValidator.isValid( getAbsoluteText() );
    }

    public boolean hasFullLength()
    {
        return getAbsoluteText().length() == (hasCountryPrefix() ? prefixedLength : defaultLength);
    }

    /**
     * Decides from the view's current text through hasCountryPrefix, not from the argument, and
     * returns lengths that include separators through groupedIndex.
     */
    @Override
    protected int maxLengthFor(String text)
    {
        int prefixMax = groupedIndex(prefixedLength);
        int maxLength = groupedIndex(defaultLength);

        if ( hasCountryPrefix() )
            return prefixMax;
        else
            return maxLength;
    }
}

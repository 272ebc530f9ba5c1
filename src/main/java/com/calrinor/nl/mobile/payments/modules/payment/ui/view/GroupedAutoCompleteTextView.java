/*
 * Auto-complete text field that, after every edit, rewrites its text into fixed-size groups split
 * by a separator character and keeps the cursor on the same typed character. Subclasses supply the
 * group size, the separator and the maximum formatted length. A private TextWatcher runs the
 * before-change hook and, after each change, formatText. formatText removes that watcher while it
 * writes the rebuilt text back, so its own edit does not start another pass. It then reports the
 * result and the view id to an optional NamedValueListener.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import util.callbacks.NamedValueListener;

public abstract class GroupedAutoCompleteTextView extends AutoCompleteTextView
{

    private NamedValueListener changeListener;

    /**
     * Held in a field so that the same watcher object can be removed and added again around the
     * rewrite in formatText.
     */
    private final TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            onBeforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            formatText(s);
        }
    };

    public GroupedAutoCompleteTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        addTextChangedListener(textWatcher);
    }

    public void setTextChangedListener(NamedValueListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Removes every separator character, so "NL12 ABCD" with a space separator gives "NL12ABCD".
     */
    public String getAbsoluteText()
    {
        return getText().toString().replace(String.valueOf(getGroupSeparator()), "");
    }

    protected abstract int getGroupCount();

    protected abstract char getGroupSeparator();

    protected abstract int maxLengthFor(String text);


    protected void onBeforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    /**
     * Builds the new text one character at a time. A separator the user typed is kept only where a
     * group boundary falls; anywhere else it is dropped, and the cursor moves back one if it was
     * after it. A character that lands on a boundary gets a separator in front of it, and the
     * cursor moves forward one if it was after that spot.
     */
    protected void formatText(Editable editable)
    {
        final int length       = editable.length();
        final int selectionEnd = getSelectionEnd();
        int selection          = selectionEnd;

        StringBuilder formatBuilder = new StringBuilder();

        // Rebuild the text with a separator between groups, shifting the cursor accordingly
        for ( int i = 0; i < length; i++ )
        {
            int last  = formatBuilder.length();
            char c = editable.charAt(i);

            boolean isBlank = c == getGroupSeparator();
            // The boundary test uses the length built so far, so positions follow the rebuilt text
            // and not the original.
            boolean atBoundary = isGroupBoundary(last);

            if ( isBlank )
            {
                if ( atBoundary )
                    formatBuilder.append(c);
                else if ( i < selectionEnd )
                    selection--;
            }
            else
            {
                if ( atBoundary )
                {
                    formatBuilder.append( getGroupSeparator() );
                    if ( i < selectionEnd )
                        selection++;
                }
                formatBuilder.append(c);
            }
        }

        // trim drops whitespace at either end, such as a trailing space separator left after the
        // last full group.
        String formatted = formatBuilder.toString().trim();

        if ( !formatted.equals( editable.toString() ) )
        {
            int unformattedLength = formatBuilder.length();
            int formattedLength   = formatted.length();
            // Moves the cursor back by the characters trim removed; a builder holding "NL12 " (5)
            // that trims to "NL12" (4) moves the cursor back by 1.
            selection += formattedLength - unformattedLength;
            selection = Math.min(selection, formattedLength);

            removeTextChangedListener(textWatcher);
            replaceText(formatted);

            int max = maxLengthFor(formatted);
            // Also caps the cursor at the formatted maximum length supplied by the subclass.
            selection = selection > max ? max : selection;

            setSelection(selection);
            addTextChangedListener(textWatcher);
        }

        // The listener is called after every pass, including passes where the text was already
        // formatted.
        if ( changeListener != null )
            changeListener.onValueChanged(getId(), formatted);
    }

    protected void replaceText(CharSequence text)
    {
        getText().clear();
        append(text);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        super.onSelectionChanged(selStart, selEnd);
    }

    private boolean isGroupBoundary(int index)
    {
        // With groups of 4 the test is (index + 1) % 5 == 0, so separators sit at indexes 4, 9, 14
        // and so on.
        return (index > 0) && ( (index + 1) % (getGroupCount() + 1) == 0 );
    }

    // Converts a length without separators into the length including separators
    protected int groupedIndex(int absoluteIndex)
    {
        // 18 characters in groups of 4 give 18 + 17 / 4 = 22, which is four separators; 16 give 16
        // + 15 / 4 = 19; 0 gives 0.
        return absoluteIndex + Math.max(0, absoluteIndex - 1) / getGroupCount();
    }

}

/*
 * Autosuggest adapter that can put one extra row holding up to four bank-name chips in front of
 * the filtered contacts. Every index mapping (count, id, item, view type) shifts the contact
 * positions down by one while bank suggestions exist. Clicking a chip hands its text to the bank
 * listener, and each contact row shows a logo, a name and the IBAN in groups of four.
 */
package com.calrinor.nl.mobile.payments.modules.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;

import java.util.ArrayList;
import java.util.List;

import util.adapter2.FilterableAdapter;
import util.adapter2.SectionedItems;
import util.accents.CoreContactConverter;

/**
 * Adapter for contacts showed in autosuggest
 */
public class AddressBookAutosuggestListAdapter extends FilterableAdapter implements Filterable {

    /**
     * View type for in the list showing banks name
     */
    private enum ViewType {

        ADDRESS_BOOK,

        BANKS
    }

    /**
     * bank suggestions
     */
    private final List<String> bankSuggestions = new ArrayList<>();

    /**
     * May be null, in which case chip clicks do nothing.
     */
    private BankSelectionListener bankSelectedListener;

    @Override
    public Object getItem(int position) {
        // Returns null for the bank row, since it delegates to getContactAt.
        return getContactAt(position);
    }

    public AddressBookAutosuggestListAdapter(SectionedItems items) {
        super(items);
    }

    public interface BankSelectionListener {
        void onBankSelected(String bankSelected);
    }

    public void setBankSelectedListener(BankSelectionListener listener) {
        this.bankSelectedListener = listener;
    }

    public void setBankSuggestions(List<String> bankSuggestions) {
        // The list is copied, so later changes to the caller's list do not show here.
        this.bankSuggestions.clear();
        this.bankSuggestions.addAll(bankSuggestions);
    }

    @Override
    public int getCount() {
        // All bank suggestions share one row, so any non-empty list adds exactly one to the count.
        final int bankSuggests = bankSuggestions.isEmpty() ? 0 : 1;
        return super.getCount() + bankSuggests;
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(final int position) {
        return getViewType(position).ordinal();
    }

    @Override
    public long getItemId(final int position) {
        // With suggestions present, position 0 gives id -1 and position 3 gives id 2, matching the
        // contact's filtered index.
        final int offset = bankSuggestions.isEmpty() ? 0 : 1;
        return position - offset;
    }

    private ViewType getViewType(final int position) {
        // Only position 0 can be the bank row, and only when suggestions exist.
        if (!bankSuggestions.isEmpty() && position == 0) {
            return ViewType.BANKS;
        }
        return ViewType.ADDRESS_BOOK;
    }

    /**
     * Returns the {@link AddressBookContact} at the given position, or null for the bank suggestions row.
     *
     * @param position position in the list.
     */
    public AddressBookContact getContactAt(int position) {
        final ViewType viewType = getViewType(position);
        switch (viewType) {
            case BANKS:
                return null;
            case ADDRESS_BOOK:
                // The position is shifted past the bank row before reading the filtered items. For
                // example, position 2 with suggestions reads item 1.
                return (AddressBookContact) super.getItem(position - (bankSuggestions.isEmpty() ? 0 : 1));
            default:
                return null;
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ViewType viewType = getViewType(position);
        switch (viewType) {
            case BANKS:
                return getBankSuggestView(convertView, parent);
            case ADDRESS_BOOK:
                return getAddressBookView(position, convertView, parent);
            default:
                return null;
        }
    }

    public View getBankSuggestView(final View convertView, final ViewGroup parent) {
        final Context context = parent.getContext();
        final int banks = bankSuggestions.size();
        ViewGroup flowSuggest;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.payment_bank_suggest_row, parent, false);
            flowSuggest = (ViewGroup) view.findViewById(R.id.payment_bank_suggest_items);
            // set on click listener for max amount of suggestions
            for (int i = 0; i < 4; i++) {
                final TextView suggest = (TextView) flowSuggest.getChildAt(i);
                suggest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String bankSelected = suggest.getText().toString();
                        if (bankSelectedListener != null) {
                            bankSelectedListener.onBankSelected(bankSelected);
                        }
                    }
                });
            }
        } else {
            view = convertView;
            flowSuggest = view.findViewById(R.id.payment_bank_suggest_items);
        }

        // Every rebind touches all four chips. Names beyond the fourth are not shown.
        for (int i = 0; i < 4; i++) {
            TextView suggest = (TextView) flowSuggest.getChildAt(i);
            if (i < banks) {
                suggest.setText(bankSuggestions.get(i));
                suggest.setVisibility(View.VISIBLE);
            } else {
                // Unused chips are made INVISIBLE, not GONE, so they keep their space. With two
                // banks, chips 2 and 3 are hidden.
                suggest.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    public View getAddressBookView(final int position, final View convertView, final ViewGroup parent) {
        final Context context = parent.getContext();
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.payment_autosuggest_item, parent, false);
        } else {
            view = convertView;
        }

        final AddressBookContact contact = getContactAt(position);
        LogoView logo = (LogoView) view.findViewById(R.id.contact_logo);
        logo.setLogo(CoreContactConverter.toCoreContact(contact));

        TextView nameView = (TextView) view.findViewById(R.id.autosuggest_item_name_textview);
        nameView.setText(contact.name);

        TextView ibanView = (TextView) view.findViewById(R.id.autosuggest_item_iban_textview);
        final StringBuilder displayIban = new StringBuilder();

        // A space goes before every fourth character except the first. For example, "ABCDEFGHIJ"
        // becomes "ABCD EFGH IJ".
        for (int i = 0; i < contact.iban.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                displayIban.append(' ');
            }
            displayIban.append(contact.iban.charAt(i));
        }
        ibanView.setText(displayIban.toString());
        return view;
    }
}

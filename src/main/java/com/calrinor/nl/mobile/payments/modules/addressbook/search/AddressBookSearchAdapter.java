/*
 * Renders each AddressBookContact held by a BaseListAdapter into the shared address book item row,
 * showing the alias, the name, the formatted account number and a logo.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;

import util.accents.CoreContactConverter;
import util.adapter2.BaseListAdapter;

public class AddressBookSearchAdapter extends BaseListAdapter<AddressBookContact> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();

		// A recycled row is reused without being inflated again. It must come from the same item
		// row layout, because the lookups below are cast without checks.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.address_book_list_item_row, parent, false);
		}

		AddressBookContact contact = getItem(position);

		LogoView logo =  (LogoView) convertView.findViewById(R.id.contact_logo);
		TextView tvParty = (TextView) convertView.findViewById(R.id.contact_alias);
		TextView tvLabel = (TextView) convertView.findViewById(R.id.contact_name);
		TextView tvIban = (TextView) convertView.findViewById(R.id.contact_account_number);

		tvParty.setText(contact.alias);
		tvLabel.setText(contact.name);
		// The account number is passed through CardNumberFormatter.groupInFours. The logo is set
		// directly from the converted contact, unlike the placeholder call in the overview
		// adapter.
		tvIban.setText(CardNumberFormatter.groupInFours(contact.accountNumber));
		logo.setLogo(CoreContactConverter.toCoreContact(contact));

		return convertView;
	}
}

/*
 * Binds address book contacts grouped under ContactKey headers and exposes the groups as a
 * SectionIndexer. The base SectionAdapter supplies rows and sections. getItemView and getTitleView
 * cast each row object to AddressBookContact or ContactKey and hand it to the matching binder. The
 * index methods assume a flat row list in which each section is one header row followed by its
 * items.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.overview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.ContactKey;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.eldevex.icelibs.ui.adapter.section.Section;
import com.eldevex.icelibs.ui.adapter.section.SectionRow;

import java.util.List;

import util.accents.CoreContactConverter;
import util.accountcard.ContractViewBinder;
import util.section.SectionAdapter;

/**
 * Adapter for address in sections.
 * 
 */
public class AddressBookSectionAdapter extends SectionAdapter implements SectionIndexer {

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent, Object item) {

		return bindItemView(position, convertView, parent, (AddressBookContact) item);
	}

	@Override
	protected View getTitleView(int position, View convertView, ViewGroup parent, Object header) {

		return bindHeaderView(position, convertView, parent, (ContactKey) header);
	}

	/**
	 * Reuses convertView when it is present and otherwise inflates the header row layout. The
	 * title text is the header key's value.
	 */
	protected View bindHeaderView(int position, View convertView, ViewGroup parent, ContactKey item) {

		Context context = parent.getContext();

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.address_book_list_header_row, parent, false);
		}

		TextView tvHeaderTitle = (TextView) convertView.findViewById(R.id.address_book_section_title);
		tvHeaderTitle.setText(item.getValue());

		return convertView;
	}

	/**
	 * A recycled view is reused as it is, so it must come from the item row layout. The looked-up
	 * views are cast without null checks.
	 */
	protected View bindItemView(int position, View convertView, ViewGroup parent, AddressBookContact item) {

		Context context = parent.getContext();

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.address_book_list_item_row, parent, false);
		}

		LogoView logo = (LogoView) convertView.findViewById(R.id.contact_logo);
		TextView tvParty = (TextView) convertView.findViewById(R.id.contact_alias);
		TextView tvLabel = (TextView) convertView.findViewById(R.id.contact_name);
		TextView tvIban = (TextView) convertView.findViewById(R.id.contact_account_number);

		tvParty.setText(item.alias);
		tvLabel.setText(item.name);
		tvIban.setText(CardNumberFormatter.groupInFours(item.accountNumber));
		// The logo gets a placeholder built from the account number and the name, together with
		// the contact converted by CoreContactConverter.
		logo.loadLogoPlaceholder(ContractViewBinder.bigLogo(context.getResources(), item.accountNumber, item.name), CoreContactConverter.toCoreContact(item));

		return convertView;
	}

	@Override
	public Object[] getSections() {
		// Labels follow section order, so label i matches the section index given to
		// getPositionForSection. A null from getSections2 is returned as null.
		List<Section<ContactKey, AddressBookContact>> sections = getSections2();

		if (sections == null) {
			return null;
		}

		String[] labels = new String[sections.size()];
		int i = 0;
		for (Section<ContactKey, AddressBookContact> section : sections) {
			labels[i++] = section.getHeader().getValue();
		}

		return labels;
	}

	@Override
	public int getPositionForSection(int section) {
		List<SectionRow> allRows = getRows();
		List<Section<ContactKey, AddressBookContact>> sections = getSections2();

		// Example: with sections of 3 and 2 items, section 0 maps to row 0, section 1 to 3+1 = 4,
		// and section 2 to 4+2+1 = 7, one past the last row. Null rows or null sections give 0.
		int resultPos = 0;
		if (allRows != null && sections != null) {

			// each preceding section takes its items plus one header row
			int sectionIndex = 0;
			for (Section<ContactKey, AddressBookContact> currentSection : sections) {
				if ((sectionIndex++) < section) {
					resultPos += currentSection.getItems().size() + 1;
				} else {
					break;
				}
			}

		}
		return resultPos;
	}

	@Override
	public int getSectionForPosition(int position) {
		List<SectionRow> allRows = getRows();
		List<Section<ContactKey, AddressBookContact>> sections = getSections2();

		if (allRows != null && sections != null) {
			// Returns the row's own section index. The position must lie inside the row list, or
			// List.get throws; null rows or sections give 0.
			SectionRow row = allRows.get(position);
			return row.getSectionIndex();
		} else {
			return 0;
		}
	}

}

/*
 * Renders info-page rows in a list. It picks a top or bottom row layout by position so that rows
 * form groups, then fills each row with the item's label, icon and app-to-web marker.
 * getItemViewType drives both the layout choice and view recycling, and getViewTypeCount declares
 * its range.
 */
package com.calrinor.nl.mobile.payments.modules.about.infopage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;

import util.adapter2.BaseListAdapter;

public class InfoPageAdapter extends BaseListAdapter<InfoItem> {

	/**
	 * The ordinals double as view type ids, so reordering these constants changes which layout
	 * each position inflates.
	 */
	private enum RowType {
		FIRST_ITEM_TYPE, MIDDLE_ITEM_TYPE, LAST_ITEM_TYPE
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final Context context = parent.getContext();

		if (convertView == null) {
			// Inflation happens only when no recycled view is passed in. The list reuses views of
			// the same type, so a recycled view already has the right layout.
			final RowType rowType = RowType.values()[getItemViewType(position)];
			switch (rowType) {
				case FIRST_ITEM_TYPE:
				case MIDDLE_ITEM_TYPE:
					convertView = LayoutInflater.from(context).inflate(R.layout.info_page_list_row_top, parent, false);
					break;
				case LAST_ITEM_TYPE:
					convertView = LayoutInflater.from(context).inflate(R.layout.info_page_list_row_bottom, parent, false);
					break;
			}
		}

		// All three ids must exist in both row layouts, since either layout may reach this point.
		final TextView name = (TextView) convertView.findViewById(R.id.info_page_item_name);
		final ImageView icon = (ImageView) convertView.findViewById(R.id.info_page_item_logo);
		final ImageView appToWebIcon = (ImageView) convertView.findViewById(R.id.app_to_web_icon);

		final InfoItem item = getItem(position);
		name.setText(parent.getResources().getString(item.getLabelResId()));

		icon.setImageResource(item.getIconResId());
		// Visibility is set on every bind, in both directions, because a recycled row may still
		// carry the previous item's state.
		appToWebIcon.setVisibility(InfoItem.InfoItemType.isAppToWeb(item.getType()) ? View.VISIBLE : View.GONE);

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// This returns 3, which covers every ordinal getItemViewType can return.
		return RowType.values().length;
	}

	// Rows 0 and 3 start a group; row 2 and the last row end one.
	@Override
	public int getItemViewType(final int position) {
		// The checks run in order. With 8 items, positions 0 and 3 are first, 2 and 7 are last,
		// and 1, 4, 5 and 6 are middle. With one item, position 0 stays first.
		if (position == 0 || position == 3) {
			return RowType.FIRST_ITEM_TYPE.ordinal();
		}
		if (position == 2 || position == getCount() - 1) {
			return RowType.LAST_ITEM_TYPE.ordinal();
		}
		return RowType.MIDDLE_ITEM_TYPE.ordinal();
	}
}

/*
 * Binds a list of strings to rows of the confirmation item layout, reusing a recycled row when one
 * is passed in and putting the string at each position into the row's text view.
 */
package util.confirmation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;

import util.adapter2.BaseListAdapter;

public class ConfirmationItemAdapter extends BaseListAdapter<String> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.tasklist_confirmation_item, parent, false);
		}
		TextView titleView = (TextView) view.findViewById(R.id.confirmation_item_text);
		titleView.setText(getItem(position));

		// The top divider is hidden only for position 0, so dividers appear only between rows and
		// never above the first one.
		view.findViewById(R.id.top_divider).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		return view;
	}
}

/*
 * Renders a list of CheckedCosigner objects as a header plus one CosignerRow per cosigner.
 * setCosigners picks a plural header from the list size, clears the old rows and appends new ones
 * in list order. Calling it again therefore replaces the rows rather than adding to them.
 */
package com.calrinor.nl.mobile.payments.modules.signing.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.CheckedCosigner;

import java.util.List;

public class CosignersLayout extends LinearLayout
{
	private TextView headerText;
	private LinearLayout rowsContainer;

	public CosignersLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflateViews();
	}

	private void inflateViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.component_cosigners_layout, this, true);

		headerText = (TextView) findViewById(R.id.cosigner_header_text);
		rowsContainer = (LinearLayout) findViewById(R.id.cosigner_rows_container);
	}

	public void setCosigners(List<CheckedCosigner> cosigners)
	{
		// The list size picks the plural form of the header, so a list of one cosigner gets the
		// singular text.
		headerText.setText(getContext().getResources().getQuantityString(R.plurals.tasklist_overdraft_warningCoSigningTitle, cosigners.size()));

		// Clearing first stops repeated calls from stacking duplicate rows under the header.
		rowsContainer.removeAllViews();
		for (CheckedCosigner cosigner : cosigners)
		{
			CosignerRow row = new CosignerRow(getContext());
			row.setCosignerName(cosigner.getCosignerName());
			row.setChecked(cosigner.isChecked());

			// The content description announces the signing state, with the cosigner name as the
			// format argument; a checked cosigner gets the already-signed text and an unchecked
			// one the can-sign text.
			int stringResId = cosigner.isChecked() ? R.string.directSigning_cosignerState_alreadySigned : R.string.directSigning_cosignerState_canSign;
			row.setContentDescription(getResources().getString(stringResId, cosigner.getCosignerName()));

			rowsContainer.addView(row);
		}
	}
}

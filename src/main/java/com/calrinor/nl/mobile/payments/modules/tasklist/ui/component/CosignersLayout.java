/*
 * Shows a pluralised header and one CosignerRow per cosigner inside an inflated container. Each
 * constructor inflates the layout into this view and caches the header and the container, so
 * setCosigners can be called any number of times afterwards.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.CosignerInfo;

import java.util.List;

/**
 * Simple Layout for representing multiple CosignerRows
 *
 */
public class CosignersLayout extends LinearLayout {

	private TextView headerText;

	private LinearLayout rowsContainer;

	public CosignersLayout(Context context) {
		super(context);
		initViews();
	}

	public CosignersLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CosignersLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// Attaching to this layout (third argument true) makes the inflated views its children, so
		// the findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.component_cosigners_layout, this, true);
		headerText = (TextView) findViewById(R.id.cosigner_header_text);
		rowsContainer = (LinearLayout) findViewById(R.id.cosigner_rows_container);
	}

	public void setCosigners(List<CosignerInfo> cosigners) {
		// cosigners must not be null, because size() is read here. The count picks the plural
		// form; in English, one entry selects the "one" form and three select the "other" form.
		headerText.setText(getContext().getResources().getQuantityString(R.plurals.tasklist_overdraft_warningCoSigningTitle, cosigners.size()));
        // Clearing the old rows first keeps repeated calls from stacking rows. An empty list
        // leaves only the header.
        rowsContainer.removeAllViews();
        for (CosignerInfo cosigner : cosigners) {
            CosignerRow cosignerRow = new CosignerRow(getContext());
            cosignerRow.setCosignerName(cosigner.getName());
            cosignerRow.setChecked(cosigner.isChecked());
            rowsContainer.addView(cosignerRow);
        }
	}
}

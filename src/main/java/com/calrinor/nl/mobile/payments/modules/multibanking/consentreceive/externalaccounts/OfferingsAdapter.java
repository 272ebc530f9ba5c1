/*
 * Lists OfferingInfo items as radio rows with at most one selection: selectedPosition holds the
 * chosen index, -1 meaning none, and checkedRadio points at the radio currently shown as checked
 * so a new choice can clear it directly. Each bind sets the radio from selectedPosition, and each
 * click updates both fields and passes the picked offering to SelectBankListener.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank.SelectBankListener;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingInfo;
import com.appdynamics.eumagent.runtime.c_2;

import util.adapter2.BaseListAdapter;

/*
 *     List Adapter to render a collection of OfferingInfo objects
 */
public class OfferingsAdapter extends BaseListAdapter<OfferingInfo> {

    private RadioButton checkedRadio;
    private SelectBankListener selectBankListener;
    private int selectedPosition = -1;

    public OfferingsAdapter(SelectBankListener listener) {
        selectBankListener = listener;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        OfferingViewHolder holder;
        View row = convertView;
        if (row == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            row = layoutInflater.inflate(R.layout.multibanking_offerings_item_layout, parent, false);
            holder = new OfferingViewHolder();
            holder.radioButton = (RadioButton) row.findViewById(R.id.multibanking_offering_radio_button);
            holder.itemLayout = (ConstraintLayout) row.findViewById(R.id.multibanking_offering_item_layout);
            row.setTag(holder);
        } else {
            holder = (OfferingViewHolder) row.getTag();
        }
        final OfferingInfo offering = getItem(position);
        // A new listener is made on every bind so it captures this row's current position and
        // offering rather than what a recycled row showed before.
        c_2.a(holder.itemLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing another position unchecks the previous radio; the radio is then looked
                // up beneath the clicked view, so it must sit inside the item layout.
                if (position != selectedPosition) {
                    if (checkedRadio != null) {
                        checkedRadio.setChecked(false);
                    }
                }
                selectedPosition = position;
                checkedRadio = (RadioButton) v.findViewById(R.id.multibanking_offering_radio_button);
                checkedRadio.setChecked(true);

                selectBankListener.onOfferingSelected(offering);
            }
        });

        // For the selected position a recycled row's radio may differ from checkedRadio, so the
        // reference moves to the radio now on screen; a still-null checkedRadio is left unset.
        if (selectedPosition != position) {
            holder.radioButton.setChecked(false);
        } else {
            holder.radioButton.setChecked(true);
            if (checkedRadio != null && holder.radioButton != checkedRadio) {
                checkedRadio = holder.radioButton;
            }
        }
        holder.radioButton.setText(offering.getSubtitle());
        return row;
    }

    private class OfferingViewHolder {
        private ConstraintLayout itemLayout;
        private RadioButton radioButton;
    }
}

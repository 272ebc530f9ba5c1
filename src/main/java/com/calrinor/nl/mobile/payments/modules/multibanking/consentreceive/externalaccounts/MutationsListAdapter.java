/*
 * Builds views for a sectioned mutation list: getTitleView casts its section to SectionHeader and
 * getItemView casts its item to Mutation, so the section data must hold those types. Both reuse
 * recycled views through holders; headers show the section value with a top gap, and mutation rows
 * show the category, or a no-name label, with a signed coloured amount.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.SectionHeader;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Mutation;

import util.section.SectionAdapter;

/*
 * List view layout adapter for mutations
 */
public class MutationsListAdapter extends SectionAdapter {

    /**
     * Shared by all rows; its null result for a null mutation or context leaves the amount view
     * empty.
     */
    private MutationValueFormatter formatter = new MutationValueFormatter();

    @Override
    protected View getItemView(int aI, View aView, ViewGroup aViewGroup, final Object aItem) {
        return buildMutationRow(aI, aView, aViewGroup, (Mutation) aItem );
    }

    @Override
    protected View getTitleView(int aI, View aView, ViewGroup aViewGroup, Object aSection) {
        return buildHeaderRow(aI, aView, aViewGroup, (SectionHeader) aSection );
    }

    protected View buildHeaderRow(int aI, View aView, ViewGroup aViewGroup, SectionHeader aSectionHeader) {
        final Context context = aViewGroup.getContext();
        HeaderRowHolder headerRowHolder;
        // Lookups happen only when a view is inflated; a recycled view must come from this same
        // method, since its tag is cast to HeaderRowHolder.
        if (aView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            aView = layoutInflater.inflate(R.layout.mutations_external_header_list_row, aViewGroup, false);
            headerRowHolder = new HeaderRowHolder();
            headerRowHolder.sectionTitleView = (TextView) aView.findViewById(R.id.external_mutation_section_title);
            headerRowHolder.topMarginView = aView.findViewById(R.id.external_mutation_section_top_margin);
            aView.setTag(headerRowHolder);
        } else {
            headerRowHolder = (HeaderRowHolder) aView.getTag();
        }
        // don't display top margin view if the section title is at the top of the list
        if (aI == 0) {
            // Visibility is set in both branches because a recycled header view may carry the
            // other state.
            headerRowHolder.topMarginView.setVisibility(View.GONE);
        } else {
            headerRowHolder.topMarginView.setVisibility(View.VISIBLE);
        }
        headerRowHolder.sectionTitleView.setText(aSectionHeader.getValue());
        return aView;
    }

    protected View buildMutationRow(int aI, View aView, ViewGroup aViewGroup, final Mutation aMutation) {
        final Context context = aViewGroup.getContext();
        MutationRowHolder mutationRowHolder;
        if (aView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            aView = layoutInflater.inflate(R.layout.mutations_external_list_row, aViewGroup, false);
            mutationRowHolder = new MutationRowHolder();
            mutationRowHolder.mutationNameView = (TextView) aView.findViewById(R.id.mutation_external_text);
            mutationRowHolder.mutationAmountView = (TextView) aView.findViewById(R.id.mutation_external_amount);
            aView.setTag(mutationRowHolder);
        } else {
            mutationRowHolder = (MutationRowHolder) aView.getTag();
        }
        // A null or empty category falls back to the same no-account-name label the details screen
        // uses.
        String categoryText = aMutation.getCategory();
        if (TextUtils.isEmpty(categoryText)) {
            categoryText = context.getString(R.string.multiBanking_label_noAccountName);
        }
        mutationRowHolder.mutationNameView.setText(categoryText);
        // Uses signedColoredAmount, while the details screen uses coloredAmountWithSymbol from the
        // same AmountSpanFormatter.
        mutationRowHolder.mutationAmountView.setText(formatter.formatAmount(context, aMutation));

        return aView;
    }

    private class HeaderRowHolder {
        private TextView sectionTitleView;
        private View topMarginView;
    }

    private class MutationRowHolder {
        private TextView mutationNameView;
        private TextView mutationAmountView;
    }
}

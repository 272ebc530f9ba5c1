/*
 * Lists the direct and indirect costs of an investment order in a ListView. The constructor lets
 * CostLabelFormatter turn four input lists into CostRow items once. getItemViewType maps each
 * row's layout type to an index through the formatter, and getView inflates and binds the matching
 * layout. The formatter also produces every label, amount and percentage text. The only action is
 * the info icon on the direct-cost header, which reports to the ViewStringCallback.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.ViewStringCallback;
import com.calrinor.nl.mobile.payments.shared.models.data.result.ChargeDetails;
import com.calrinor.nl.mobile.payments.shared.models.data.result.FeeMessage;

import java.util.ArrayList;
import java.util.List;

import util.investments.impl.CostLabelFormatter;

/**
 * Generic {@link android.widget.BaseAdapter} implementation to show combination of direct and indirect costs.
 */
public class CostAdapter extends BaseAdapter {

    /**
     * Listener for view action.
     */
    private final ViewStringCallback listener;

    /**
     * The data to show in the list view.
     */
    private List<CostRow> items = new ArrayList<CostRow>();

    /**
     * Application resources.
     */
    private final Resources resources;

    /**
     * Builder class for row labels.
     */
    private final CostLabelFormatter rowBuilder;

    /**
     * ViewHolder class for rows disambiguation.
     */
    private class ViewHolder {
        /**
         * Only the fields for the row's layout are set. The three cost layouts fill label, amount
         * and percentage. The headers fill headerLabel, plus infoIcon for the direct header. The
         * fee-message row fills label.
         */
        private TextView headerLabel;
        private TextView label;
        private TextView amount;
        private TextView percentage;
        private ImageView infoIcon;
    }

    /**
     * Constructor, processing arguments.
     *
     * @param directCharges Direct charges.
     * @param directFees    Direct fees.
     * @param indirectCharges   Indirect charges.
     * @param indirectFees  Indirect fees.
     * @param resources The {@link Resources} instance.
     * @param listener The view click listener.
     */
    public CostAdapter(List<ChargeDetails> directCharges, List<FeeMessage> directFees, List<ChargeDetails> indirectCharges, 
        List<FeeMessage> indirectFees, Resources resources, ViewStringCallback listener) {
        this.resources = resources;
        this.listener = listener;
        this.rowBuilder = new CostLabelFormatter(resources);
        // Rows are built here once; nothing else in the adapter adds or removes items, so getCount
        // stays constant afterwards.
        items.addAll(rowBuilder.buildCostRows(directCharges, directFees, indirectCharges, indirectFees));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Context context = viewGroup.getContext();
        int itemViewType = getItemViewType(i);
        // The view type is used as an index into InvestmentCostLayoutType.values. The formatter's
        // layoutTypeOrdinal must therefore return a value in the enum's declaration order, from 0
        // to 5.
        final InvestmentCostLayoutType type = InvestmentCostLayoutType.values[itemViewType];
        final CostRow row = getItemAt(i);

        final ViewHolder holder;
        // A new row gets a holder filled only for its own layout. A recycled view reuses its tag,
        // which works because ListView only passes back views that were created for the same view
        // type.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            holder = new ViewHolder();

            switch (type) {
                case COST_GRAY_BG:
                    view = LayoutInflater.from(context).inflate(R.layout.investments_cost_row_core_background_gray, viewGroup, false);
                    initCostRow(view, holder);
                    break;
                case COST_CORE_BG:
                    view = LayoutInflater.from(context).inflate(R.layout.investments_cost_row_core_background, viewGroup, false);
                    initCostRow(view, holder);
                    break;
                case DIRECT_COST_TOTAL:
                    view = LayoutInflater.from(context).inflate(R.layout.investments_cost_row_total, viewGroup, false);
                    initCostRow(view, holder);
                    break;
                case DIRECT_COST_HEADER:
                    view = inflater.inflate(R.layout.investments_order_summary_fee_header_direct, viewGroup, false);
                    holder.headerLabel = (TextView) view.findViewById(R.id.order_summary_cost_header_label);
                    holder.infoIcon = (ImageView) view.findViewById(R.id.order_summary_cost_info);
                    break;
                case INDIRECT_COST_HEADER:
                    view = inflater.inflate(R.layout.investments_order_summary_fee_header_indirect, viewGroup, false);
                    holder.headerLabel = (TextView) view.findViewById(R.id.order_summary_cost_header_label);
                    break;
                case FEE_MESSAGE:
                    view = inflater.inflate(R.layout.investments_order_summary_fee_message, viewGroup, false);
                    holder.label = (TextView) view.findViewById(R.id.order_summary_fee_label);
                    break;
                default:
                    break;
            }
            // The default branch inflates nothing and leaves view null, so there is no tag to set.
            if (view != null) {
                view.setTag(holder);
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Binding runs on every call, for new and recycled views alike, so a reused row always
        // shows the current item's data.
        switch (type) {
            case COST_GRAY_BG:
            case COST_CORE_BG:
            case DIRECT_COST_TOTAL:
                bindCostRow(holder, row.getFeeResult());
                break;
            case DIRECT_COST_HEADER:
                holder.headerLabel.setText(rowBuilder.directCostsLabel(row.getFeeResult()));
                final ViewHolder header = holder;
                // A new listener object is created on each bind and handed over with the info
                // icon. On click, it reports that icon and the fees-info string from resources to
                // the callback.
                com.appdynamics.eumagent.runtime.c_2.a(holder.infoIcon, new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                        listener.onViewTagSelected(header.infoIcon, resources.getString(R.string.investments_dialog_feesInfo));
                    }
                });
                break;
            case INDIRECT_COST_HEADER:
                holder.headerLabel.setText(rowBuilder.indirectCostsLabel(row.getFeeResult()));
                break;
            case FEE_MESSAGE:
                // Fee-message rows read the FeeMessage from getCostResult, while every other row
                // type reads the ChargeDetails from getFeeResult.
                holder.label.setText(rowBuilder.feeMessageLabel(row.getCostResult()));
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        InvestmentCostLayoutType layoutType = items.get(position).getLayoutType();
        return rowBuilder.layoutTypeOrdinal(layoutType);
    }

    @Override
    public int getViewTypeCount() {
        // Returns 6, one per enum constant, so ListView keeps a separate recycle pool for each
        // layout.
        return InvestmentCostLayoutType.values().length;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Get fee item for list index if the list has an element for them index, <code>null</code> otherwise.
     *
     * @param index  item to get fee for.
     * @return Get fee for the item at index.
     */
    public CostRow getItemAt(int index) {
        // An index at or past the end returns null instead of throwing, while a negative index
        // still throws from List.get. For example, with 4 rows, index 4 gives null.
        if (index < items.size()) {
            return items.get(index);
        } else {
            return null;
        }
    }

    /**
     * Looks up the three text views shared by the gray, core and total layouts. Each of those
     * layouts must contain these ids, or the fields stay null.
     */
    private void initCostRow(View view, ViewHolder holder) {
        holder.percentage = (TextView) view.findViewById(R.id.investment_cost_percentage);
        holder.label = (TextView) view.findViewById(R.id.investment_cost_label);
        holder.amount = (TextView) view.findViewById(R.id.investment_cost_amount);
    }

    /**
     * Bind data to view holder.
     *
     * @param holder View holder to fill.
     * @param charge Charge to fill in the view.
     */
    private void bindCostRow(ViewHolder holder, ChargeDetails charge) {
        // All three texts are produced by the formatter from the same charge.
        holder.label.setText(rowBuilder.chargeLabel(charge));
        holder.amount.setText(rowBuilder.amountText(charge));
        holder.percentage.setText(rowBuilder.percentageText(charge));
    }
}

/*
 * Lays out app entries as a vertical stack of horizontal rows, two entries per row, and passes
 * their taps to one outside listener. setGroupedAppsData inflates a ConstellationMiniAppsItem for
 * each AppGroup and makes this layout its click listener. It then hands the item to addItem, which
 * fills the last row or opens a new one. A tap comes back through onItemClick and goes out as
 * onAppClick.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.AppEntry;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.AppGroup;
import com.eldevex.icelibs.util.DisplayUtils;

import java.util.List;

public class ConstellationGroupedAppsLayout extends LinearLayout implements ConstellationMiniAppsItem.MiniAppClickListener
{

    private GroupedAppClickListener listener;

    private Context context;

    public interface GroupedAppClickListener
    {
        void onAppClick(AppEntry app);
    }

    public ConstellationGroupedAppsLayout(Context context)
    {
        this(context, null, 0);
    }

    public ConstellationGroupedAppsLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ConstellationGroupedAppsLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        this.context = context;
    }

    private void addItem(View v)
    {
        // Check Incompleted Row
        LinearLayout lastRow = (LinearLayout) getChildAt(getChildCount() - 1);
        if (lastRow != null && lastRow.getChildCount() < 2)
        {
            addItemToRow(v, lastRow);
        }
        else
        {
            LinearLayout newRow = new LinearLayout(getContext());
            newRow.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A weight sum of 2, with each item weighted 1, gives every entry half the row; five
            // entries give rows of 2, 2 and 1, and the lone last entry takes only the left half.
            newRow.setWeightSum(2f);
            newRow.setOrientation(HORIZONTAL);
            addView(newRow);
            addItemToRow(v, newRow);
        }
    }

    private void addItemToRow(View v, LinearLayout row)
    {
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // The count is read before adding, so 1 means the right-hand entry, which gets only the
        // 8dp top margin; the left-hand entry also gets 8dp on its right as the gap between the
        // two.
        if (row.getChildCount() == 1) lp.setMargins(0, DisplayUtils.dpToPx(getContext(), 8), 0, 0);
        else
        {
            int tempMargin = DisplayUtils.dpToPx(getContext(), 8);
            lp.setMargins(0, tempMargin, tempMargin, 0);
        }
        //set layout params;
        v.setLayoutParams(lp);
        row.addView(v);
    }

    @Override public void onItemClick(AppEntry app)
    {
        if (listener != null && app != null) listener.onAppClick(app);
    }

    public void setGroupedAppsData(List<AppGroup> data)
    {
        ConstellationMiniAppsItem groupedItem;
        // data must not be null; nothing is removed first, so a second call appends and fills a
        // half-empty last row before opening new ones.
        for (AppGroup itemData : data)
        {
            //Create grouped item
            groupedItem = (ConstellationMiniAppsItem) inflate(getContext(), R.layout.constellation_list_row_minified_item, null);
            groupedItem.setContent(itemData.getApp());
            groupedItem.setGroupedItemClickListener(this);
            addItem(groupedItem);
        }
    }

    public void setOnGroupedAppClickListener(GroupedAppClickListener newListener)
    {
        listener = newListener;
    }
}

/*
 * Lays out tool entries as a vertical stack of horizontal rows, four entries per row, and passes
 * their taps to one outside listener. setGroupedAppsData inflates a ToolsMiniAppsItem for each
 * AppGroup and gives it equal-weight, centred params. It sets the item's content, makes this
 * layout its click listener and hands it to addItemToRow. A tap comes back as onItemClick and goes
 * out as onItemSelected.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.AppEntry;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.AppGroup;

import java.util.List;

public class ToolsGroupedAppsLayout extends LinearLayout implements ToolsMiniAppsItem.ToolsMiniAppClickListener
{

    private ToolsGroupedAppClickListener listener;

    public interface ToolsGroupedAppClickListener
    {
        void onItemSelected(AppEntry item);
    }

    public ToolsGroupedAppsLayout(Context context)
    {
        this(context, null, 0);
    }

    public ToolsGroupedAppsLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ToolsGroupedAppsLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    private void addItemToRow(View v)
    {
        // Check Incompleted Row
        LinearLayout lastRow = (LinearLayout) getChildAt(getChildCount() - 1);
        if (lastRow != null && lastRow.getChildCount() < 4)
        {
            lastRow.addView(v);
        }
        else
        {
            LinearLayout newRow = new LinearLayout(getContext());
            newRow.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A weight sum of 4 with items weighted 1 makes each entry a quarter of the row; six
            // entries give rows of 4 and 2, and the two in the last row leave its right half
            // empty.
            newRow.setWeightSum(4f);
            newRow.setOrientation(HORIZONTAL);
            newRow.addView(v);
            addView(newRow);
        }
    }

    @Override public void onItemClick(AppEntry item)
    {
        // Null items and a missing listener are dropped silently.
        if (listener != null && item != null) listener.onItemSelected(item);
    }

    public void setGroupedAppsData(List<AppGroup> data)
    {
        ToolsMiniAppsItem groupedItem;
        // data must not be null; items are appended after any existing rows, since nothing is
        // removed first.
        for (AppGroup itemData : data)
        {
            //Create grouped item
            groupedItem = (ToolsMiniAppsItem) inflate(getContext(), R.layout.tools_list_row_minified_item, null);
            // The layout is inflated with a null parent, so its root params are not applied; these
            // params set the quarter width instead.
            groupedItem.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            groupedItem.setGravity(Gravity.CENTER);
            groupedItem.setContent(itemData.getApp());
            groupedItem.setGroupedItemClickListener(this);
            addItemToRow(groupedItem);
        }
    }

    public void setOnGroupedAppClickListener(ToolsGroupedAppClickListener newListener)
    {
        listener = newListener;
    }
}

/*
 * Wraps a copied list of ready-made views for a ListView; each position returns its own view and
 * has its own view type.
 */
package util.adapter5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListAdapter over a fixed list of views, each row being one of the views. Rows are disabled,
 * see MergeAdapter's EnabledViewListAdapter for enabled ones.
 */
public class ViewListAdapter extends BaseAdapter {

    private final List<View> views;

    /**
     * Copied, so later changes to the caller's list do not change the rows.
     */
    public ViewListAdapter(List<View> viewList) {
        views = new ArrayList<>(viewList);
    }

    boolean containsView(View view) {
        return views.contains(view);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return views.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps the list from passing one row's view as convertView for
        // another row.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; the stored view is returned as it is.
        return views.get(position);
    }
}

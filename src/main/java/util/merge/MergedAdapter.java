/*
 * Joins child adapters end to end, in list order, into one RecyclerView adapter. Each child gets a
 * ForwardingObserver when inserted, and the observer is unregistered on removal or clear. Merged
 * positions are resolved by walking the entries and summing their counts. View types and item ids
 * are translated through per-entry tables. The merged numbers come from counters shared by all
 * entries, so two children never receive the same merged number. Plain views are wrapped in a
 * ViewListAdapter.
 */
package util.merge;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An adapter that merges other adapters. It can clear itself and remove adapters from itself.
 */

public class MergedAdapter extends RecyclerView.Adapter {

    /**
     * List order is display order; each entry's items follow those of the entries before it.
     */
    private List<AdapterEntry> items;
    /**
     * Last merged view type handed out; it is incremented before use, so merged types start at 1.
     */
    private int nextViewType;
    /**
     * Last merged item id handed out; incremented before use, so ids start at 1.
     */
    private long nextItemId;

    public MergedAdapter() {
        this.items = new ArrayList<>();
        this.nextViewType = 0;
        this.nextItemId = 0;
    }

    public void addAdapter(RecyclerView.Adapter adapter) {
        insertAdapter(items.size(), adapter);
    }

    public void addViews(View... views) {
        addViewList(Arrays.asList(views));
    }

    public void removeAdapter(RecyclerView.Adapter adapter) {
        // Walks backwards so removing an entry does not shift the unvisited ones; every entry
        // whose adapter equals the argument is removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            AdapterEntry entry = items.get(i);
            if (entry.getAdapter().equals(adapter)) {
                removeAt(items.indexOf(entry));
            }
        }
    }

    private void removeAt(int position) {
        AdapterEntry entry = items.get(position);
        // Unregistering stops the detached adapter from sending events into this one.
        entry.getAdapter().unregisterAdapterDataObserver(entry.getObserver());
        items.remove(entry);
    }

    public void removeView(View view) {
        for (AdapterEntry entry : items) {
            RecyclerView.Adapter adapter = entry.getAdapter();
            if (adapter instanceof ViewListAdapter) {
                ViewListAdapter list = ((ViewListAdapter) adapter);
                if (list.containsView(view)) {
                    // The ViewListAdapter notifies its own removal, and the forwarding observer
                    // shifts it to the merged position.
                    list.removeView(view);
                }
            }
        }
    }

    public void clear() {
        for (AdapterEntry entry : items) {
            entry.getAdapter().unregisterAdapterDataObserver(entry.getObserver());
        }
        items.clear();
    }

    private void insertAdapter(int position, RecyclerView.Adapter adapter) {
        ForwardingObserver observer = new ForwardingObserver(this, adapter);
        items.add(position, new AdapterEntry(adapter, observer));
        // The entry is added before registering, so findOffset can find the adapter as soon as
        // events arrive.
        adapter.registerAdapterDataObserver(observer);
    }

    private void addViewList(List<View> views) {
        addAdapter(new ViewListAdapter(views));
    }

    private ItemPosition locate(int position) {
        // Example with entries of 3 and 4 items at position 5: the first bound is 3, so offset
        // becomes 3; the second bound is 7, giving (second entry, 2). Positions at or past the
        // total return null.
        int offset = 0;
        for (AdapterEntry entry : items) {
            int entryCount = entry.getAdapter().getItemCount() + offset;
            if (position < entryCount) {
                return new ItemPosition(entry, position - offset);
            }
            offset = entryCount;
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (AdapterEntry entry : items) {
            // A merged type is stored in one entry's table only, so the first hit is the owner; -1
            // means not in this table, so child types must be non-negative.
            int realType = entry.getViewTypes().get(viewType, -1);
            if (realType >= 0) {
                return entry.getAdapter().onCreateViewHolder(parent, realType);
            }
        }
        return null;
    }

    /**
     * Sum of the item counts of the entries before the first entry holding this adapter; -1 if
     * there is none.
     */
    int findOffset(RecyclerView.Adapter adapter) {
        int offset = 0;
        for (AdapterEntry entry : items) {
            RecyclerView.Adapter currentAdapter = entry.getAdapter();
            if (currentAdapter.equals(adapter)) {
                return offset;
            }
            offset += currentAdapter.getItemCount();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemPosition itemPosition = locate(position);
        if (itemPosition != null) {
            itemPosition.getAdapter().onBindViewHolder(holder, itemPosition.getPosition());
        }
    }

    @Override
    public int getItemViewType(int position) {
        ItemPosition itemPosition = locate(position);
        if (itemPosition != null) {
            int realType = itemPosition.getAdapter().getItemViewType(itemPosition.getPosition());
            // indexOfValue is a linear search of this entry's table for a merged number already
            // assigned to the child's type.
            int index = itemPosition.getViewTypes().indexOfValue(realType);
            if (index >= 0) {
                return itemPosition.getViewTypes().keyAt(index);
            }
            // First time this child type is seen: allocate the next merged number, for example 1
            // on the first call, and record it.
            nextViewType++;
            itemPosition.getViewTypes().append(nextViewType, realType);
        }
        return nextViewType;
    }

    @Override
    public long getItemId(int position) {
        ItemPosition itemPosition = locate(position);
        if (itemPosition != null) {
            long realId = itemPosition.getAdapter().getItemId(itemPosition.getPosition());
            // NO_ID is passed through unmapped so stable ids stay absent.
            if (RecyclerView.NO_ID == realId) {
                return realId;
            }
            // -1 marks an unmapped id; for example, child id 42 in two different entries maps to 1
            // and 2, so the ids stay distinct.
            long newId = itemPosition.getEntry().getItemIds().get(realId, (long) -1);
            if (-1 == newId) {
                nextItemId++;
                newId = nextItemId;
                itemPosition.getEntry().getItemIds().put(realId, newId);
            }
            return newId;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call from the children's current counts.
        int size = 0;
        for (AdapterEntry entry : items) {
            size += entry.getAdapter().getItemCount();
        }
        return size;
    }

}

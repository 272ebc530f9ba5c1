/*
 * Bookkeeping for one child adapter inside MergedAdapter: the adapter, the observer registered on
 * it, a table from merged view types to the child's own types, and a table from the child's item
 * ids to merged ids.
 */
package util.merge;

import android.util.LongSparseArray;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.RecyclerView;

class AdapterEntry {

    private final RecyclerView.Adapter adapter;
    private SparseIntArray viewTypes;
    private LongSparseArray<Long> itemIds;
    private ForwardingObserver observer;

    AdapterEntry(RecyclerView.Adapter adapter, ForwardingObserver observer) {
        this.adapter = adapter;
        this.viewTypes = new SparseIntArray();
        this.itemIds = new LongSparseArray<>();
        this.observer = observer;
    }

    RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    SparseIntArray getViewTypes() {
        return viewTypes;
    }

    LongSparseArray<Long> getItemIds() {
        return itemIds;
    }

    ForwardingObserver getObserver() {
        return observer;
    }

}

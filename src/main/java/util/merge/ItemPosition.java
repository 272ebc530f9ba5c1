/*
 * Result of MergedAdapter.locate: the entry that holds a merged position, plus that position
 * translated into the entry adapter's own index.
 */
package util.merge;

import android.util.SparseIntArray;

import androidx.recyclerview.widget.RecyclerView;

class ItemPosition {

    private final AdapterEntry entry;
    private final int position;

    ItemPosition(AdapterEntry entry, int position) {
        this.entry = entry;
        this.position = position;
    }

    AdapterEntry getEntry() {
        return entry;
    }

    RecyclerView.Adapter getAdapter() {
        return entry.getAdapter();
    }

    SparseIntArray getViewTypes() {
        return entry.getViewTypes();
    }

    int getPosition() {
        return position;
    }

}

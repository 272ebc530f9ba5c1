/*
 * Forwards change events from one child adapter to its MergedAdapter. Each position is shifted by
 * the child's offset, which is the item count of the entries before it.
 */
package util.merge;

import androidx.recyclerview.widget.RecyclerView;

class ForwardingObserver extends RecyclerView.AdapterDataObserver {

    private MergedAdapter owner;
    private RecyclerView.Adapter adapter;

    ForwardingObserver(MergedAdapter owner, RecyclerView.Adapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // No range is known, so the whole merged list is refreshed.
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        int offset = owner.findOffset(adapter);
        // Example: if earlier adapters hold 5 items, a change at child position 2 becomes merged
        // position 7.
        owner.notifyItemRangeChanged(offset + positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        int offset = owner.findOffset(adapter);
        owner.notifyItemRangeInserted(offset + positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        int offset = owner.findOffset(adapter);
        // Reported as a single-item move; itemCount is not passed on.
        owner.notifyItemMoved(fromPosition + offset, offset + toPosition);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        int offset = owner.findOffset(adapter);
        owner.notifyItemRangeRemoved(offset + positionStart, itemCount);
    }

}

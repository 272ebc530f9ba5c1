/*
 * Shows a fixed list of views, one per row, copied into its own list on construction. Each
 * position is its own view type, so onCreateViewHolder receives the index of the view to show.
 * Binding does nothing because the view is already the content.
 */
package util.merge;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ViewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<View> views;

    ViewListAdapter(List<View> viewList) {
        views = new ArrayList<>();
        views.addAll(viewList);
    }

    @Override
    public int getItemCount() {
        return views.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position returned by getItemViewType, so it indexes the view
        // directly.
        return new RecyclerView.ViewHolder(views.get(viewType)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    void removeView(View view) {
        if (views.contains(view)) {
            // The index is read before removal so the notification reports where the view was.
            int index = views.indexOf(view);
            views.remove(view);
            notifyItemRemoved(index);
        }
    }

    boolean containsView(View view) {
        return views.contains(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}

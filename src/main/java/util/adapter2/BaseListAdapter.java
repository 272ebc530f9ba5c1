/*
 * Keeps a list of items for an Android list adapter, with the list size as the count and each
 * position as its id; setItems2 and addItems change the list and then refresh attached views.
 */
package util.adapter2;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    
    private List<T> items;
    
    public void setItems2(final List<T> items) {
    	this.items = items;
	    notifyDataSetChanged();
    }

	/**
	 * If no list is held yet, the given list object itself becomes the backing list, so later
	 * additions go into it.
	 */
	public void addItems(final List<T> _items) {
        if (items == null) {
        	items = _items;
        } else {
        	items.addAll(_items);
        }
	    notifyDataSetChanged();
    }
    
    public List<T> getItems() {
        return items;
    }
    
    @Override
    public int getCount() {
        return getItemCount();
    }

    protected int getItemCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public T getItem(final int position) {
        return position < items.size() ? items.get(position) : null;
    }
    
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
	public long getItemId(int position) {
	    return position;
	}
}

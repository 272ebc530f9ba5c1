package util.adapter5;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter that merges several ListAdapters and views into one list, including
 * their section indexes.
 */
public class MergeAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Entries are kept in insertion order. Hidden entries keep their place and reappear there when
	 * enabled again.
	 */
	protected AdapterRegistry groups = new AdapterRegistry();

	/**
	 * Adds new ListAdapter to the MergeAdapter.
	 * 
	 * @param adapter
	 *            ListAdapter to add
	 */
	public void addAdapter(ListAdapter adapter) {
		groups.add(adapter);
		// Forwards the child's change and invalidation events to this adapter's observers.
		adapter.registerDataSetObserver(new AdapterDataObserver());
	}

	/**
	 * Adds a new View to the MergeAdapter
	 * 
	 * @param view
	 *            View to add
	 */
	public void addView(View view) {
		addView(view, false);
	}

	/**
	 * Adds a new View to the MergeAdapter
	 * 
	 * @param view
	 *            View to add
	 * @param enabled
	 *            false if views are disabled, true if enabled
	 */
	public void addView(View view, boolean enabled) {
		ArrayList<View> v = new ArrayList<View>(1);

		v.add(view);
		addViews(v, enabled);
	}

	/**
	 * Adds a list of views to the MergeAdapter
	 * 
	 * @param views
	 *            List of views to add
	 * @param enabled
	 *            false if views are disabled, true if enabled
	 */
	public void addViews(List<View> views, boolean enabled) {
		// Each call adds one new entry. With enabled set, the subclass used reports every row as
		// enabled.
		if (enabled) {
			addAdapter(new EnabledViewListAdapter(views));
		} else {
			addAdapter(new ViewListAdapter(views));
		}
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 * 
	 * @param position
	 *            Position of the item whose data we want within the adapter's data set.
	 * @return The data at the specified position.
	 */
	@Override
	public Object getItem(int position) {
		// Positions are mapped by subtracting each visible adapter's count. With counts 3 and 5,
		// position 4 is the second adapter's position 1.
		for (ListAdapter piece : getActiveAdapters()) {
			int size = piece.getCount();

			if (position < size) {
				return piece.getItem(position);
			}

			position -= size;
		}

		// The position is past the last row.
		return (null);
	}

	/**
	 * How many items are in the data set represented by this Adapter.
	 * 
	 * @return Count of items.
	 */
	@Override
	public int getCount() {
		int total = 0;

		for (ListAdapter piece : getActiveAdapters()) {
			total += piece.getCount();
		}

		return (total);
	}

	/**
	 * Returns the number of types of Views that will be created by getView().
	 * 
	 * @return Count of the number of types of views.
	 */
	@Override
	public int getViewTypeCount() {
		int total = 0;

		// Hidden adapters are counted too, so the number stays fixed when visibility changes.
		// ListView reads this value once per adapter set.
		for (AdapterEntry entry : groups.getEntries()) {
			total += entry.adapter.getViewTypeCount();
		}

		// Never below 1, even with no adapters, because the platform requires at least one type.
		return (Math.max(total, 1));
	}

	/**
	 * Get the type of View that will be created by getView() for the specified item.
	 * 
	 * @param position
	 *            Position of the item whose data we want within the adapter's data set.
	 * @return Integer constant representing the type of View. Two Views should share the same type if one can be converted to the other in
	 *         getView().
	 */
	@Override
	public int getItemViewType(int position) {
		// Each adapter's types are shifted by the total of the ones before it. With 2 types in the
		// first adapter, the second's type 1 becomes 3.
		int typeOffset = 0;
		int result = IGNORE_ITEM_VIEW_TYPE;

		for (AdapterEntry entry : groups.getEntries()) {
			if (entry.visible) {
				int size = entry.adapter.getCount();
				if (position < size) {
					result = typeOffset + entry.adapter.getItemViewType(position);
					break;
				}

				position -= size;
			}
			// view types of hidden adapters are counted as well
			typeOffset += entry.adapter.getViewTypeCount();
		}

		// IGNORE_ITEM_VIEW_TYPE is returned when position is past the end.
		return (result);
	}

	/**
	 * Are all items in this Adapter enabled? If yes it means all items are selectable and clickable.
	 * 
	 * @return Always false.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Child adapters may contain disabled rows, so all-enabled is never claimed.
		return (false);
	}

	/**
	 * Is the item at the specified position enabled? If yes it means the item is selectable and clickable.
	 * 
	 * @param position
	 *            Position of the item whose data we want within the adapter's data set.
	 * @return True if the item is enabled, false otherwise
	 */
	@Override
	public boolean isEnabled(int position) {
		for (ListAdapter piece : getActiveAdapters()) {
			int size = piece.getCount();

			if (position < size) {
				return (piece.isEnabled(position));
			}

			position -= size;
		}

		return (false);
	}

	/**
	 * Get a View that displays the data at the specified position in the data set.
	 * 
	 * @param position
	 *            Position of the item whose data we want within the adapter's data set.
	 * @param convertView
	 *            View to recycle
	 * @param parent
	 *            ViewGroup from which this view will descend
	 * @return The view corresponding to the data at the specified position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (ListAdapter piece : getActiveAdapters()) {
			int size = piece.getCount();

			if (position < size) {
				return (piece.getView(position, convertView, parent));
			}

			position -= size;
		}

		return (null);
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 * 
	 * @param position
	 *            Position of the item whose data we want within the adapter's data set.
	 * @return The id of the item at the specified position.
	 */
	@Override
	public long getItemId(int position) {
		for (ListAdapter piece : getActiveAdapters()) {
			int size = piece.getCount();

			if (position < size) {
				return (piece.getItemId(position));
			}

			position -= size;
		}

		return (-1);
	}

	/**
	 * Get the starting position of a section across all active adapters.
	 * 
	 * @param section
	 *            Index of the section
	 * @return Position of the first item of the section, or 0 if not found
	 */
	@Override
	public int getPositionForSection(int section) {
		// Section numbers run across all indexers in order. Adapters that are not indexers add
		// rows but no sections. Example: if the first indexer has 4 sections in 10 rows, section 5
		// is the next indexer's section 1, offset by 10.
		int offset = 0;

		for (ListAdapter subAdapter : getActiveAdapters()) {
			if (subAdapter instanceof SectionIndexer) {
				SectionIndexer subIndexer = (SectionIndexer) subAdapter;
				Object[] sections = subIndexer.getSections();
				int count = 0;

				if (sections != null) {
					count = sections.length;
				}

				if (section < count) {
					return offset + subIndexer.getPositionForSection(section);
				}

				if (sections != null) {
					section -= count;
				}
			}

			offset += subAdapter.getCount();
		}

		// An unknown section maps to the top of the list.
		return 0;
	}

	/**
	 * Get the section of a position across all active adapters.
	 * 
	 * @param position
	 *            Position of the item
	 * @return Index of the section
	 */
	@Override
	public int getSectionForPosition(int position) {
		int sectionOffset = 0;

		for (ListAdapter subAdapter : getActiveAdapters()) {
			int size = subAdapter.getCount();

			if (position < size) {
				if (subAdapter instanceof SectionIndexer) {
					return sectionOffset + ((SectionIndexer) subAdapter).getSectionForPosition(position);
				} else {
					// Rows of an adapter that is not a SectionIndexer report section 0.
					return 0;
				}
			}

			if (subAdapter instanceof SectionIndexer) {
				Object[] sections = ((SectionIndexer) subAdapter).getSections();

				if (sections != null) {
					sectionOffset += sections.length;
				}
			}

			position -= size;
		}

		return 0;
	}

	/**
	 * Fetches and returns all of the section objects.
	 * 
	 * @return The section objects of all active adapters that are SectionIndexers.
	 */
	@Override
	public Object[] getSections() {
		ArrayList<Object> sections = new ArrayList<Object>();

		for (ListAdapter subAdapter : getActiveAdapters()) {
			if (subAdapter instanceof SectionIndexer) {
				Object[] subSections = ((SectionIndexer) subAdapter).getSections();

				if (subSections != null) {
					Collections.addAll(sections, subSections);
				}
			}
		}

		// Returns an empty array, never null, when no sections exist.
		if (sections.size() == 0) {
			return new String[0];
		}

		return sections.toArray(new Object[0]);
	}

	/**
	 * Disable/enable an adapter
	 * 
	 * @param adapter
	 *            Adapter you wish to disable/enable
	 * @param enabled
	 *            false if views are disabled, true if enabled
	 */
	public void setAdapterEnabled(ListAdapter adapter, boolean enabled) {
		// Matches by identity and changes only the first match. Observers are notified even when
		// nothing matched.
		groups.setAdapterEnabled(adapter, enabled);
		notifyDataSetChanged();
	}

	/**
	 * Disable/enable a view
	 * 
	 * @param view
	 *            View you wish to disable/enable
	 * @param enabled
	 *            false if views are disabled, true if enabled
	 */
	public void setViewEnabled(View view, boolean enabled) {
		groups.setViewEnabled(view, enabled);
		notifyDataSetChanged();
	}

	protected List<ListAdapter> getActiveAdapters() {
		return groups.getActiveAdapters();
	}

	private class AdapterDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	}

	private static class AdapterEntry {
		private ListAdapter adapter;
		private boolean visible = true;

		AdapterEntry(ListAdapter adapter, boolean visible) {
			this.adapter = adapter;
			this.visible = visible;
		}
	}

	private static class AdapterRegistry {
		protected ArrayList<AdapterEntry> views = new ArrayList<AdapterEntry>();
		protected ArrayList<ListAdapter> cachedActive = null;

		void add(ListAdapter adapter) {
			views.add(new AdapterEntry(adapter, true));
			cachedActive = null;
		}

		void setAdapterEnabled(ListAdapter adapter, boolean enabled) {
			for (AdapterEntry entry : views) {
				if (entry.adapter == adapter) {
					entry.visible = enabled;
					cachedActive = null;
					break;
				}
			}
		}

		/**
		 * Set the 'enabled' state of a view.
		 * 
		 * @param view
		 *            the view to change.
		 * @param enabled
		 *            whether the view should be visible (true) or invisible (false).
		 */
		void setViewEnabled(View view, boolean enabled) {
			for (AdapterEntry entry : views) {
				// Hides or shows the whole entry holding the view, including other views added in
				// the same addViews call.
				if ((entry.adapter instanceof ViewListAdapter) && ((ViewListAdapter) entry.adapter).containsView(view)) {
					entry.visible = enabled;
					cachedActive = null;
					break;
				}
			}
		}

		List<AdapterEntry> getEntries() {
			return this.views;
		}

		/**
		 * Built lazily and reused until a visibility change clears it. Callers share this list and
		 * must not modify it.
		 */
		List<ListAdapter> getActiveAdapters() {
			if (cachedActive == null) {
				cachedActive = new ArrayList<ListAdapter>();
				for (AdapterEntry entry : views) {
					if (entry.visible) {
						cachedActive.add(entry.adapter);
					}
				}
			}
			return cachedActive;
		}
	}

	// Used by addViews() to wrap static views in a ListAdapter whose items
	// are all enabled
	private static class EnabledViewListAdapter extends ViewListAdapter {
		public EnabledViewListAdapter(List<View> views) {
			super(views);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return (true);
		}

		@Override
		public boolean isEnabled(int position) {
			return (true);
		}
	}
}

/*
 * Holds one name-value set that callers add to, clear, and read back either whole or as display
 * text. Every method is synchronized on the instance.
 */
package util.bundle;

import util.formdata.NameValueContainer;
import util.formdata.ParcelableNameValueSet;

public class ItemSet implements NameValueContainer {

	private final ParcelableNameValueSet items;

	public ItemSet() {
		this.items = new ParcelableNameValueSet();
	}

	@Override
	public synchronized void add(final ParcelableNameValueSet items) {
		// A null set is ignored rather than added.
		if (items != null) {
			this.items.addAll(items);
		}
	}

	@Override
	public synchronized void clear() {
		items.clear();
	}

	@Override
	public synchronized ParcelableNameValueSet getItems() {
		return items;
	}

	@Override
	public synchronized String toFormString() {
		return items.toDisplayString();
	}
}

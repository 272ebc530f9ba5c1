/*
 * Keeps transactions in one private list guarded by the instance lock, so reads, replacements and
 * clears never interleave with one another.
 */
package util.itemcache;

import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;

import java.util.ArrayList;
import java.util.List;

public class ItemStoreImpl implements ItemStore {

    final private ArrayList<Transaction> items;

    public ItemStoreImpl() {
        items = new ArrayList<>();
    }

    @Override
    synchronized public ArrayList<Transaction> getItems() {
        // Returns a new list each time, so callers can change what they get without touching the
        // stored items.
        return new ArrayList<>(items);
    }

    @Override
    synchronized public void clearItems() {
        items.clear();
    }

    @Override
    synchronized public void setItems(List<Transaction> accounts) {
        // Clearing before addAll makes this a full replacement rather than an append, and both
        // steps run under the same lock.
        items.clear();
        items.addAll(accounts);
    }

}

/*
 * Holds a list of transactions that callers can read, replace as a whole, or empty.
 */
package util.itemcache;

import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;

import java.util.ArrayList;
import java.util.List;

public interface ItemStore {

    ArrayList<Transaction> getItems();

    void setItems(final List<Transaction> items);

    void clearItems();
}

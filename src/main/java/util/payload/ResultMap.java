package util.payload;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import java.util.HashMap;

import util.bak.annotations.NotNull;

/**
 * An object representing a map of key-value entries.
 * Meant to be used to convert JSON objects of the form
 *
 *   {
 *   "key1": "value1",
 *   "key2": "value2",
 *   }
 *
 * to a simple mapping
 *
 *   key1 -> value1
 *   key2 -> value2
 *
 */
public class ResultMap extends BaseAbnServerResult {

    /**
     * Entry collection
     */
    @NotNull
    private HashMap<String, String> entries;

    /**
     * A repeated key replaces the earlier value.
     */
    public void putEntry(String key, String value) {
        ensureEntries();
        entries.put(key, value);
    }

    /**
     * The map is created on the first put with an initial capacity of 1000, so getEntries returns
     * null until an entry is added.
     */
    private void ensureEntries() {
        if (entries == null) {
            entries = new HashMap<String, String>(1000);
        }
    }

    /**
     * Get entries
     *
     * @return the entries
     */
    public HashMap<String, String> getEntries() {
		return entries;
	}
}

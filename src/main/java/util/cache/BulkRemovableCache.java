package util.cache;

import java.util.List;

/**
 * A cache that adds the ability
 * to remove a collection of entries from the cache.
 */

public interface BulkRemovableCache<T> extends Cache<String, T> {

	/**
	 * Remove the specified entries from the cache.
	 */
	void removeAll(List<String> urls);

    /**
     * Returns the file for the given key
     */
    String fileFor(String key);
}

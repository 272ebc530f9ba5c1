package util.cache;

/**
 * A cache that is aware of stale entries which should be removed when new entries should be stored.
 * One example would be a per-URL cached image, where new images for the same URL should overwrite old images.
 *
 * @param <T> The type of object stored in the cache.
 */
public interface StaleAwareCache<T> extends Cache<String, T> {

    /**
     * Removes stale entries from the cache.
     * This method removes parts of the cache which have a key which is similar to the given key but which are not the same.
     * The part that is not to be removed should be specified using the second argument
     * @param prefix the key prefix to search for when removing cache entries
     * @param keep the part of the key that should not be removed
     */
    void removeStale(String prefix, String keep);

}

package util.cache;

/**
 * A cache of values stored by key.
 */
public interface Cache<Key, T> {

    /**
     * Caches the specified content
     */
    void put(Key key, T value);

    /**
     * Indicates whether an entry for the given key is present in the cache.
     */
    boolean contains(Key key);

    /**
     * Returns the value stored for the key; the shown implementations return null when there is no
     * entry.
     */
    T get(Key key);

    /**
     * Remove the specified entry from the cache.
     */
    void remove(Key key);
}

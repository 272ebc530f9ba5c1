package util.storage;

/**
 * A key-value store for simple string values.
 */
public interface KeyValueStore {

    /**
     * Stores a string value under the key.
     */
    void put(String key, String value);

    /**
     * Returns whether the removal succeeded.
     */
    boolean remove4(String key);

    String get(String key);
}

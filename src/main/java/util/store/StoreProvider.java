package util.store;

/**
 * Provides the shared store.
 */
public final class StoreProvider {
    private static DataStore instance;

    /**
     * Get the global store instance.
     *
     * @return a DataStore implementation
     */
    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new SqlBlobStore();
        }
        return instance;
    }
}

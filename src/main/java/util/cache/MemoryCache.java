package util.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.util.LruCache;

import util.log.Logger;

/**
 * Use this class as a generic implementation of a {@link Cache} which stores its records on the fixed size memory only.
 * Individual implementations define the size of their values.
 */
public abstract class MemoryCache<Key, T> implements Cache<Key, T> {

    private final LruCache<Key, T> lruCache;

    public MemoryCache(Context context) {

        final int maxSize = computeMaxSize(context);
        // Entry sizes come from sizeOfValue, so maxSize is measured in bytes, not in entry count.
        lruCache = new LruCache<Key, T>(maxSize) {

            @Override
            protected int sizeOf(Key key, T value) {
                return sizeOfValue(value);
            }
        };
    }

    @Override
    public boolean contains(Key key) {

        // LruCache rejects null keys, so a null key is answered here instead.
        if(key == null) {
            return false;
        }

        // get also marks the entry as recently used, so calling contains changes eviction order.
        return lruCache.get(key) != null;
    }

    @Override
    public T get(Key key) {

        if(key == null) {
            return null;
        }

        return lruCache.get(key);
    }

    @Override
    public void put(Key key, T value) {

        if (key == null || value == null) {
            Logger.warn("MemoryCacheManager", "Trying to put key == null || value == null. Check if JSON contains correct URLs");
            return;
        }

        lruCache.put(key, value);
    }

    @Override
    public void remove(Key key) {

        if (key != null) {
            lruCache.remove(key);
        }
    }

    /**
     * Calculates maxSize of LRUCache dynamically based on @Context avaliable memory
     * @return a tenth of the memory class in bytes
     */
    public int computeMaxSize(Context context) {
        // Example: a memory class of 64 gives 67,108,864 bytes and a limit of 6,710,886 bytes.
        final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        final int maxMemory = 1024 * 1024 * memClass;
        return (int) (maxMemory * 0.1);
    }

    protected abstract int sizeOfValue(T value);

}

package util.cache;

import android.content.Context;
import android.os.StatFs;

import util.log.Logger;
import util.serializer.Serializer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * A file-based cache for serializable objects.
 */
public abstract class FileCache<T> implements Cache<String, T> {

    private static final String TAG = "FileCacheManager";

    /**
     * Size of this cache in bytes
     */
    private long size;

    /**
     * Cache directory
     */
    private final File cacheDir;

    /**
     * Holds hashed file names, not caller keys. It is filled from the directory listing at start
     * and rebuilt after makeSpace.
     */
    private Set<String> keys;

    private final Serializer<T> serializer;

    @Override
    public void put(String key, T value) {
        writeEntry(key, value);
    }

    @Override
    public boolean contains(String key) {
        return isCached(key);
    }

    @Override
    public T get(String key) {
        return readEntry(key);
    }

    @Override
    public void remove(String key) {
        removeEntry(key);
    }

    /**
     * An existing directory is adopted as it is: every file name becomes a key, and size starts as
     * the sum of the file lengths.
     */
    public FileCache(Context context, String cacheSubdir, Serializer<T> serializer) throws Exception {
        this.serializer = serializer;
        cacheDir = openCacheDir(context, cacheSubdir);
        Logger.debug(TAG, "Cache dir: " + cacheDir.getPath());

        if (!cacheDir.exists()) {
            boolean result = cacheDir.mkdirs();
            if (!result) {
                Logger.debug(TAG, "Error creating cache. Do you have the WRITE_EXTERNAL_STORAGE permission?");
                throw new Exception("Unable to create the cache dir");
            }
            keys = Collections.synchronizedSet(new HashSet<String>());
            size = 0;
        } else {
            keys = Collections.synchronizedSet(new HashSet<>(Arrays.asList(cacheDir.list())));
            size = directorySize(cacheDir);
        }
    }

    protected Set<String> getKeys() {
        return keys;
    }

    /**
     * Indicates the total size in bytes of the cache.
     */
    private long directorySize(File directory) {

        int directorySize = 0;
        File[] filesList = directory.listFiles();

        if (filesList != null) {
            int fileSize = 0;
            // Only plain files directly inside the directory count; subdirectories are skipped.
            for (File file : filesList) {
                if (file != null) {
                    if (!file.isDirectory()) {
                        fileSize = (int) file.length();
                        directorySize += fileSize;
                    }
                }
            }
        }

        return directorySize;
    }

    /**
     * Determine whether or not an key is present in the cache
     *
     * @param key Key to search for
     * @return True if an key is found
     * @throws NullPointerException if key is null
     */
    public synchronized boolean isCached(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        // Keys are stored hashed, so the lookup must hash too.
        return keys.contains(hashKey(key));
    }

    /**
     * Retrieve an object from the cache.
     *
     * @param key Key to search for
     * @return The object, if it is found, null otherwise
     * @throws NullPointerException if key is null
     */
    public synchronized T readEntry(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        if (!isCached(key)) {
            return null;
        }

        File cacheFile = fileFor(key);

        try {
            BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(cacheFile.getPath()), 2048);
            T object;
            try {
                object = serializer.read(inputStream);
            } finally {
                inputStream.close();
            }

            // Reading refreshes the modification time, which makeSpace sorts by.
            cacheFile.setLastModified(System.currentTimeMillis());
            return object;
        } catch (FileNotFoundException fileNotFound) {
            Logger.error(TAG, "File in cache does not exist while the cache entries list think it does");

            // we're out of sync, remove the record so that next time we won't end up here again
            keys.remove(hashKey(key));
        } catch (IOException ioException) {
            Logger.errorWithThrowable(TAG, "IOException", ioException);
        }

        // Also reached after an IOException; in that case the key stays in the set.
        return null;
    }

    /**
     * A null key or value is ignored with a warning. An existing entry is removed first so its
     * bytes leave size before the new file is counted.
     */
    public synchronized void writeEntry(String key, T record) {
        if (key == null || record == null) {
            Logger.warn(TAG, "Putting cache item, but key or value is null");
            return;
        }

        Logger.info(TAG, "Putting file in cache. " + "Key: " + hashKey(key));

        BufferedOutputStream outputStream = null;
        File file = fileFor(key);

        // If file exists, delete it so it can be overwritten
        if (file.exists()) {
            removeEntry(key);
        }

        // The estimate from sizeOf decides whether the item fits; size later grows by the actual
        // file length instead.
        long size = sizeOf(record);
        Logger.verbose(TAG, "Trying to add object of size: " + size);

        // totalCapacity treats the bytes this cache already holds as reclaimable, so an item that
        // fits only after eviction is still accepted.
        if (size > totalCapacity()) {
            Logger.warn(TAG, "The file does not fit into the cache. File is " + size + " bytes");
            return;
        }

        if (size > remainingQuota()) {
            Logger.debug(TAG, "Not enough space in cache for new item. Cleaning older cache items");
            makeSpace(size);
        }

        try {
            file.createNewFile();
            outputStream = new BufferedOutputStream(new FileOutputStream(file), 2048);
            serializer.write(outputStream, record);
            outputStream.flush();
            // The key and size are recorded only if serialization finishes without an IOException.
            keys.add(hashKey(key));
            this.size += file.length();
        } catch (FileNotFoundException fnf) {
            Logger.errorWithThrowable(TAG, "Error while adding cache item: file not found", fnf);
        } catch (IOException ioe) {
            Logger.errorWithThrowable(TAG, "Error while adding cache item: IO Exception", ioe);
        } finally {
            // Flushing and closing here releases the stream on every path.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    protected abstract int sizeOf(T value);

    /**
     * Example: with 5 MB free on disk, 3 MB held and a 20 MB maximum, capacity is min(5 + 3, 20) =
     * 8 MB.
     */
    private long totalCapacity() {
        return Math.min(availableBytes() + size, maxSize());
    }

    protected abstract long maxSize();

    /**
     * With the same numbers, quota is min(5, 20 - 3) = 5 MB. If StatFs fails, availableBytes is
     * -1, so every write calls makeSpace first.
     */
    private long remainingQuota() {
        return Math.min(availableBytes(), maxSize() - size);
    }

    public synchronized void removeEntry(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        if (!isCached(key)) {
            return;
        }
        deleteFile(key);
        keys.remove(hashKey(key));
    }

    /**
     * Lowers size by the file's length, then deletes the file unless it is a directory. The key is
     * hashed through fileFor.
     */
    protected void deleteFile(String key) {
        File file = fileFor(key);
        size -= file.length();
        if (!file.isDirectory()) file.delete();
    }

    /**
     * Make space for cache elements. Delete oldest elements when adding new elements
     *
     * @param space: needed space for adding new elements
     */
    public synchronized void makeSpace(long space) {
        File[] files = cacheDir.listFiles();

        if (files == null) {
            Logger.info(TAG, "makeSpace() called, but no files in cache");
            return;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareNewestFirst((File) o1, (File) o2);
            }

            public int compareNewestFirst(File lhs, File rhs) {
                // Compares lhs to rhs, so files sort by ascending lastModified.
                return Long.valueOf(lhs.lastModified()).compareTo(rhs.lastModified());
            }
        });

        int deleted = 0;
        int i = 0;
        // A file counts toward the freed total even when its deletion fails.
        while (deleted < space && i < files.length) {
            File delete = files[i++];
            deleted += delete.length();
            boolean deleteSucceeded = delete.delete();
            if (!deleteSucceeded) {
                Logger.warn(TAG, "Deleting cache file failed [" + delete.getAbsolutePath() + "]");
            }
        }
        keys = Collections.synchronizedSet(new HashSet<>(Arrays.asList(cacheDir.list())));
        size = directorySize(cacheDir);
    }

    /**
     * Generates a hashed key for the filename
     *
     * @param key the key to be hashed
     * @return hashedKey
     */
    protected String hashKey(String key) {

        try {

            // The digest is printed as an unsigned hex number. Leading zero digits are dropped, so
            // names can be shorter than 40 characters.
            MessageDigest mDigest = MessageDigest.getInstance("SHA1");
            // getBytes uses the platform default charset.
            BigInteger i = new BigInteger(1, mDigest.digest(key.getBytes()));

            return i.toString(16);

        } catch (NoSuchAlgorithmException e) {
            Logger.errorWithThrowable(TAG, "Could not find digest algorithm", e);
            // Falls back to the raw key as the file name if SHA1 is unavailable.
            return key;
        }
    }

    /**
     * Open the directory where cached files are stored.
     *
     * @param context the context
     * @param cacheSubdir the cache sub dir
     * @return the file
     */
    private File openCacheDir(Context context, String cacheSubdir) throws Exception {
        return new File(buildCacheDir(context, cacheSubdir));
    }

    protected abstract String buildCacheDir(Context context, String cacheSubdir) throws Exception;

    /**
     * Returns a file for the given key
     *
     * @return file which describes where record is stored
     */
    private File fileFor(String key) {
        return new File(cacheDir.getPath(), hashKey(key));
    }

    private long availableBytes() {

        long availableBytes = -1;
        try {

            // Available blocks times block size; for example, 1000 blocks of 4096 bytes gives
            // 4,096,000 bytes. The result stays -1 if StatFs throws.
            StatFs stat = new StatFs(cacheDir.getPath());
            availableBytes = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            Logger.logStackTrace(e);
        }

        return availableBytes;
    }
}

/*
 * Base for file caches stored in a named subdirectory of the app's cache directory, which
 * FileCache creates if it is missing.
 */
package util.cache;

import android.content.Context;

import util.serializer.Serializer;

import java.io.File;

public abstract class CacheDirFileCache<T> extends FileCache<T> {

    public CacheDirFileCache(Context context, String cacheSubdir, Serializer<T> serializer) throws Exception {
        super(context, cacheSubdir, serializer);
    }

    @Override
    protected String buildCacheDir(Context context, String cacheSubdir) throws Exception {
        return context.getCacheDir().getPath() + File.separator + cacheSubdir;
    }
}

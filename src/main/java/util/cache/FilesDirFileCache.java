/*
 * Base for file caches kept in a named subdirectory of the app's internal files directory, which
 * FileCache creates when absent.
 */
package util.cache;

import android.content.Context;

import util.serializer.Serializer;

import java.io.File;

public abstract class FilesDirFileCache<T> extends FileCache<T> {

    public FilesDirFileCache(Context context, String cacheSubdir, Serializer<T> serializer) throws Exception {
        super(context, cacheSubdir, serializer);
    }

    @Override
    protected String buildCacheDir(Context context, String cacheSubdir) throws Exception {
        return context.getFilesDir().getPath() + File.separator + cacheSubdir;
    }
}

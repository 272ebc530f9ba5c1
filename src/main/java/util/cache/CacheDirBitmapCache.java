/*
 * Disk cache of bitmaps in the app cache directory, keyed by plain file names so that older
 * entries sharing a key prefix can be dropped.
 */
package util.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Iterator;

public class CacheDirBitmapCache extends CacheDirFileCache<Bitmap> implements StaleAwareCache<Bitmap> {

    public CacheDirBitmapCache(Context context, String imageTag, BitmapSerializer serializer) throws Exception {
        super(context, imageTag, serializer);
    }

    @Override
    protected int sizeOf(Bitmap bitmap) {
        // Estimates 4 bytes per pixel, e.g. 100x50 charges 20000 bytes against the 20 MB limit.
        return bitmap.getWidth() * bitmap.getHeight() * 4;
    }

    @Override
    protected long maxSize() {
        return 1024 * 1024 * 20; // 20Mb
    }

    @Override
    public synchronized void removeStale(String prefix, String keep) {

        Iterator<String> iterator = getKeys().iterator();

        while (iterator.hasNext()) {

            String key = iterator.next();
            // With identity hashing, prefix "logo_" and keep "logo_2" delete "logo_1" but spare
            // "logo_2" and "icon".
            if (key.startsWith(hashKey(prefix)) && !key.equals(hashKey(keep))) {

                deleteFile(key);
                iterator.remove();
            }
        }
    }

    @Override
    protected String hashKey(String key) {
        return key;
    }
}

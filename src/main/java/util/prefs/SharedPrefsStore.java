/*
 * Stores string values under string keys in a private SharedPreferences file named at
 * construction.
 */
package util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import util.storage.KeyValueStore;

public class SharedPrefsStore implements KeyValueStore {

    protected final SharedPreferences prefs;

    public SharedPrefsStore(final Context ctx, final String storeName) {
        this.prefs = ctx.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    @Override
    public boolean remove4(final String storeKey) {
        // commit writes synchronously and returns whether the change reached storage; put ignores
        // that result.
        return prefs.edit().remove(storeKey).commit();
    }

    @Override
    public String get(final String storeKey) {
        return prefs.getString(storeKey, null);
    }

    @Override
    public void put(final String key, final String value) {
        prefs.edit().putString(key, value).commit();
    }
}

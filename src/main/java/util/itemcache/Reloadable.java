/*
 * Observer type with one no-argument method, registered through ItemStoreView.
 */
package util.itemcache;

public interface Reloadable {

    void reload();
}

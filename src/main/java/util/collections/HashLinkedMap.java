package util.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link LinkedMap} that keeps a hash index of its nodes for fast key lookup.
 */
public class HashLinkedMap<K, V> extends LinkedMap<K, V> {

    /** Key to node index */
    private HashMap<K, Node<K, V>> index = new HashMap<>();

    /**
     * Constant-time lookup in place of the base scan; every add and remove must keep the index in
     * step.
     */
    @Override
    protected Node<K, V> findNode(K key) {
        return index.get(key);
    }

    @Override
    public V put(K key, V value) {
        // Find a node
        Node<K, V> node = findNode(key);
        if(node != null) {
            // Existing entry
            return node.value;
        }

        // Add to index
        index.put(key, appendNode(key, value));
        return null;
    }

    @Override
    public V remove(K key) {
        // Base remove looks the node up through this index, so the index entry is dropped only
        // afterwards.
        V value = super.remove(key);
        index.remove(key);
        return value;
    }

    public boolean containsKey(K key){
        return index.containsKey(key);
    }

    /**
     * Returns the entry that precedes the entry stored under the given key
     * @param key key to look up
     * @return the preceding entry, or null if the key is absent or its entry is the first one
     */
    public Map.Entry<K, V> getEntry(K key) {
        if(containsKey(key)) {
            return index.get(key).prev;
        }

        return null;
    }
}

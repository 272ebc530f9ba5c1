package util.collections;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.WeakHashMap;

/**
 * A doubly linked map that keeps insertion order.
 * <p/>
 * Iterators created by this map are notified of removals, so entries may be removed during iteration:
 * <ul>
 * <li>if the removed item is the current item of a {@link #safeIterator() safe iterator}, the iterator
 * is set to the previous item;</li>
 * <li>if the removed item is the next or the last item of a forward or reverse iterator, the iterator
 * skips it.</li>
 * </ul>
 */
public class LinkedMap<K, V> implements Iterable<Entry<K, V>> {

    Node<K, V> head;
    private Node<K, V> tail;
    /**
     * Weak keys drop iterators that are no longer referenced, so callers never unregister them.
     */
    private WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();
    private int size = 0;

    /**
     * Attempt to find node using a supplied key
     * @param key key to search
     * @return null if node not found, node otherwise
     */
    protected Node<K, V> findNode(K key) {
        Node<K, V> next = head;
        while(next != null) {
            // Linear scan; stored keys must be non-null since their equals is called.
            if(next.key.equals(key)) {
                // Return existing value
                return next;
            }

            next = next.next;
        }

        return null;
    }

    /**
     * Unlike java.util.Map, an existing key is never overwritten: its stored value is returned and
     * the new value dropped. Null means a new entry was appended.
     */
    public V put(K key, V value) {
        // Find a node
        Node<K, V> node = findNode(key);

        if(node != null) {
            // Existing entry
            return node.value;
        }

        // Create a new entry
        appendNode(key, value);
        return null;
    }

    /**
     * Append a node to the end of the list
     * @param key key of the node
     * @param value value of the node
     * @return added node
     */
    protected Node<K, V> appendNode(K key, V value) {
        // Does not check for duplicates; callers look the key up first, otherwise the same key is
        // stored twice.
        Node<K, V> node = new Node<>(key, value);

        // Append to list
        ++size;
        if(tail == null) {
            head = node;
            tail = node;
        } else {
            tail.next = node;
            node.prev = tail;
            tail = node;
        }

        return node;
    }

    public V remove(K key) {
        Node<K, V> node = findNode(key);
        if(node == null) {
            return null;
        }

        // Notify listeners (safe iterators for example) about pending removal
        --size;
        // Listeners run before unlinking so iterators can still follow the removed node's prev and
        // next links to move off it.
        if(!listeners.isEmpty()) {
            for(RemovalListener<K, V> listener: listeners.keySet()) {
                listener.onRemove(node);
            }
        }

        // Unlink from the list
        if(node.prev != null) {
            node.prev.next = node.next;
        } else {
            head = node.next;
        }
        if(node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }

        // Make node floating
        node.prev = null;
        // A detached node keeps no links, so anything still holding it reaches nothing in the
        // list.
        node.next = null;
        return node.value;
    }

    public int size() {
        return size;
    }

    @Override
    public Iterator<Entry<K, V>> iterator() {
        // Each iterator registers for removals. Its bounds are fixed now: entries appended later
        // lie past its last node and are not visited.
        ForwardIterator<K, V> iterator = new ForwardIterator<>(head, tail);
        listeners.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public Iterator<Entry<K, V>> reverseIterator() {
        ReverseIterator<K, V> iterator = new ReverseIterator<>(tail, head);
        listeners.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * Returns a safe iterator which allows removing the current element during iteration
     *
     * @return a reference to a safe iterator
     */
    public SafeIterator safeIterator() {
        SafeIterator iterator = new SafeIterator();
        listeners.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * A list node that also serves as the map entry holding both key and value
     */
    static class Node<K, V> implements Entry<K, V> {

        Node<K, V> next;
        Node<K, V> prev;
        final K key;
        final V value;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V object) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object object) {
            if(object == this) {
                return true;
            }

            if((object instanceof Node) == false) {
                return false;
            }

            Node<?, ?> node = (Node<?, ?>)object;
            return key.equals(node.key) && (value == null ? node.value == null : value.equals(node.value));
        }

        @Override
        public int hashCode() {
            return (key.hashCode() ^ (value == null ? 0 : value.hashCode()));
        }
    }

    /**
     * Notified before a node is unlinked from the map.
     */
    static interface RemovalListener<K, V>
    {

        /**
         * Called when a node gets removed: allows iterators to adjust their position
         *
         * @param node node that is currently being removed
         */
        void onRemove(Node<K, V> node);

    }

    /**
     * An iterator that tracks its position and stays valid when its current entry is removed
     */
    private class SafeIterator implements Iterator<Entry<K, V>>, RemovalListener<K, V> {

        private Node<K, V> current;
        /**
         * True before the first next() and again after the head was removed while current, so
         * next() then starts at the new head.
         */
        private boolean atStart = true;

        @Override
        public boolean hasNext() {
            if (atStart) {
                return head != null;
            }

            return current != null && current.next != null;
        }

        @Override
        public Entry<K, V> next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                // Move next if possible
                current = current != null ? current.next : null;
            }

            // Returns null, not NoSuchElementException, once past the end.
            return current;
        }

        @Override
        public void onRemove(Node<K, V> node) {
            // Check if current object gets removed
            if (node == current) {
                // Set current to previous object
                current = current.prev;
                // With A, B, C: removing current B moves back to A, so next() gives C; removing
                // current A leaves no previous node, so next() restarts at B.
                atStart = current == null;
            }
        }
    }

    /**
     * An iterator that iterates forwards
     */
    static class ForwardIterator<K, V> extends LinkedIterator<K, V> {

        ForwardIterator(Node<K, V> first, Node<K, V> last) {
            super(first, last);
        }

        @Override
        Node<K, V> successor(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> predecessor(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * An iterator that iterates backwards
     */
    private static class ReverseIterator<K, V> extends LinkedIterator<K, V> {

        ReverseIterator(Node<K, V> last, Node<K, V> first) {
            super(last, first);
        }

        @Override
        Node<K, V> successor(Node<K, V> node) {
            return node.prev;
        }

        @Override
        Node<K, V> predecessor(Node<K, V> node) {
            return node.next;
        }
    }

    /** Abstract doubly linked iterator for the linked map */
    private static abstract class LinkedIterator<K, V> implements Iterator<Entry<K, V>>, RemovalListener<K, V> {

        /**
         * next is the node the next call returns; last is the final node to visit, in iteration
         * direction.
         */
        Node<K, V> last;
        Node<K, V> next;

        LinkedIterator(Node<K, V> first, Node<K, V> last) {
            this.last = last;
            this.next = first;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Entry<K, V> next() {
            return nextEntry();
        }

        @Override
        public void onRemove(Node<K, V> node) {
            // Notify iterator that the "last" object gets removed
            if(last == node && last == next) {
                // Iteration ends here
                last = null;
                next = null;
            }
            if(last == node) {
                // Move ending node back on pending removal
                last = predecessor(last);
            }
            if(next == node) {
                // Swap node to next available
                next = advance();
            }
        }

        private Node<K, V> advance() {
            // Stops after returning last; a null last means iteration has been cut off.
            if(next != last && last != null) {
                return successor(next);
            }

            return null;
        }

        public Entry<K, V> nextEntry() {
            // Returns null when exhausted instead of throwing.
            Node<K, V> result = next;
            next = advance();

            return result;
        }

        abstract Node<K, V> successor(Node<K, V> node);

        abstract Node<K, V> predecessor(Node<K, V> node);
    }

    /**
     * Returns the first item of the map in insertion order
     * @return first (head) entry of the map
     */
    public Entry<K, V> first() {
        // Null when the map is empty.
        return head;
    }

    /**
     * Returns the last item of the map in insertion order
     * @return last (tail) entry of the map
     */
    public Entry<K, V> last() {
        return tail;
    }

    @Override
    public boolean equals(Object object) {
        if(object == this) {
            return true;
        }
        if((object instanceof LinkedMap<?, ?>) == false) {
            return false;
        }

        // Order counts: [a=1, b=2] and [b=2, a=1] are not equal.
        LinkedMap<K, V> another = (LinkedMap<K, V>)object;
        // Check counts
        if(size() != another.size()) {
            return false;
        }

        // Check elements
        Iterator<Entry<K, V>> thisIterator = iterator();
        Iterator<Entry<K, V>> thatIterator = another.iterator();
        while(thisIterator.hasNext() && thatIterator.hasNext()) {
            Entry<?, ?> thisObject = thisIterator.next();
            Object thatObject = thatIterator.next();
            // NULL check
            if((thisObject == null && thatObject != null) ||
                    (thisObject != null && !thisObject.equals(thatObject))) {
                return false;
            }
        }
        return !(thisIterator.hasNext() || thatIterator.hasNext());
    }

    @Override
    public int hashCode() {
        // A sum of entry hashes ignores order, so maps differing only in order share a hash, which
        // equals permits.
        int hash = 0;
        for(Entry<K, V> entry : this) {
            hash += entry.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        // Iterate over the collection
        Iterator<Entry<K, V>> iterator = iterator();
        while(iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if(iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}

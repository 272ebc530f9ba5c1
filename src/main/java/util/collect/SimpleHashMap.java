/*
 * A chained hash map whose bucket count is always a power of two, with the null key kept in its
 * own entry outside the table. Lookups and inserts mix the key's hashCode through hash and mask it
 * with table.length - 1 to choose a bucket, and new entries go to the head of that bucket's chain.
 * Because threshold starts at -1, the first non-null put always resizes, replacing the shared
 * two-slot EMPTY_TABLE with four slots. Entry.toString places between key and value a text built
 * from packed ints by KeyedBlockCipher and unmask.
 */
package util.collect;

import android.view.ViewConfiguration;

import java.util.Arrays;

import util.crypto4.KeyedBlockCipher;

public class SimpleHashMap<K,V> {
    private static final Entry[] EMPTY_TABLE;
    private static final int MAXIMUM_CAPACITY = 1 << 30;
    /**
     * Starts as the shared EMPTY_TABLE, so lookups on a new map scan two empty buckets; put swaps
     * in a private table through resize before it inserts.
     */
    transient Entry<K,V>[] table = (Entry<K,V>[]) EMPTY_TABLE;
    transient int size;
    /**
     * Because this starts at -1, the first new key always triggers resize.
     */
    private transient int threshold = -1;
    /**
     * Rises only when an entry is added or the map is cleared, not when an existing value is
     * replaced.
     */
    transient int modCount;
    transient Entry<K, V> nullKeyEntry;

    static {
        initCharBuffer();
        EMPTY_TABLE = new SimpleHashMap.Entry[2];
    }

    public boolean isEmpty() {
        return (size == 0) ^ false;
    }

    public V get(Object key) {
        if(key== null) {
            return (nullKeyEntry != null) ? nullKeyEntry.value : null;
        }
        int hash = hash(key.hashCode());
        for (Entry<K,V> e = table[hash & (table.length - 1)]; e != null; e = e.next) {
            Object eKey = e.key;
            // A key that is the same object matches at once; otherwise both the mixed hash and
            // equals must agree.
            if(eKey != key && (e.hash != hash || !key.equals(eKey))) continue;
            return e.value;
        }
        return null;
    }

    public V put(K key, V value) {
        if (key== null) return putNullKey(value);
        int hash = hash(key.hashCode());
        int i = (hash & (table.length - 1));
        for(Entry<K,V> e = table[i]; e!= null; e = e.next) {
            if (e.hash == hash && key.equals(e.key)) {
                V oldValue = e.value;
                e.value = value;
                return  oldValue;
            }
        }
        modCount++;
        // The test uses size before the increment: with four buckets (threshold 3), sizes 0 to 3
        // insert directly, while size 4 resizes to eight buckets, and the index is masked again
        // because i was taken from the old length.
        insertEntry(key, value, hash, size++ > threshold ? (hash & (resize().length - 1)) : i);
        return null;
    }

    /**
     * The null key counts toward size, and so toward resizing, although it never occupies a
     * bucket.
     */
    private V putNullKey(V value) {
        Entry<K,V> e = nullKeyEntry;
        if (e == null) {
            setNullKey(value);
            size++;
            modCount++;
        } else {
            V oldValue = e.value;
            e.value = value;
            return oldValue;
        }
        return null;
    }

    void insertEntry(K key, V value,  int hash, int index) {
        // Pushes the entry onto the head of the chain, so the newest key in a bucket is found
        // first.
        table[ index ] = new Entry<K,V>(key, value, hash, table[index]);
    }

    void setNullKey(V value) {
        nullKeyEntry = new Entry<K,V>(null, value, 0, null);
    }

    private Entry<K,V>[] newTable(int n) {
        table = (Entry<K, V>[]) new Entry[n];
        // Three quarters of n, for example 4 gives 2 + 1 = 3 and 8 gives 6.
        threshold = (n >> 1) + (n >> 2); // resized if puts more than n*0.75

        return table;
    }

    private Entry<K,V>[] resize() {
        Entry<K,V>[] oldTable = table;
        int oldCapacity = oldTable.length;
        // At MAXIMUM_CAPACITY the table stays as it is and chains simply grow longer.
        if ((oldCapacity) == MAXIMUM_CAPACITY) {
            return oldTable;
        }
        Entry<K,V>[] newTable = newTable(oldCapacity << 1);
        if (size == 0) {
            return newTable;
        }
        // each old bucket j is split between new buckets j and j + oldCapacity
        for (int j = 0; j < oldCapacity; j++) {
            Entry<K,V> e = oldTable[j];
            if (e == null) {
                continue;
            }
            // Doubling adds one mask bit, so hash & oldCapacity alone decides whether an entry
            // stays at j or moves to j + oldCapacity.
            int highBit = e.hash & oldCapacity;
            newTable[j | highBit] = e;
            // lastRun holds the tail of the run just left behind, which belongs to the other
            // bucket; when the bit flips back, that tail is linked to n, so each bucket keeps the
            // original order.
            Entry<K,V> lastRun = null;
            Entry<K,V> nextRun = e.next;
            for (Entry<K,V> n = nextRun; n != null; n = n.next) {
                int nextHighBit = n.hash & oldCapacity;
                if (nextHighBit != highBit) {
                    if (lastRun == null) {
                        newTable[j | nextHighBit] = n;
                    } else {
                        lastRun.next = n;
                    }
                    // Example with oldCapacity 4: chain A(0), B(4), C(0) puts A in bucket 0 and B
                    // in bucket 4 with lastRun A; C then sets A.next = C and lastRun becomes B.
                    lastRun = e;
                    highBit = nextHighBit;
                }
                e = n;
            }
            if (lastRun != null) {
                // The last tail left behind still points into the other bucket's run, so it is cut
                // here.
                lastRun.next = null;
            }

        }
        return newTable;
    }

    public void clear() {
        if (size!= 0) {
            // The table keeps its grown length after clearing.
            Arrays.fill(table, null);
            nullKeyEntry = null;
            modCount++;
            size = 0;
        }
    }

    public boolean containsKey(Object key) {
        if(key== null) {
            return (nullKeyEntry != null);
        }

        int hash = hash(key.hashCode());
        for (Entry<K,V> e = table[hash & (table.length - 1)]; e != null; e = e.next) {
            Object eKey = e.key;
            if (eKey == key || (e.hash == hash && key.equals(eKey))) {
                return true;
            }
        }
        return false;
    }

    // spreads the higher bits of the hash code into the lower ones
    private static int hash(int h) {
        h ^= (h >>> 20) ^ (h >>> 12);
        return h ^ (h >>> 7) ^ (h >>> 4);
    }
    private static char[] charBuffer;

    /**
     * Called from the static block before EMPTY_TABLE is created.
     */
    static void initCharBuffer() {
        charBuffer = new char[]{};
    }

    static class Entry<K,V> {
        private static int[] decodeTable;

        final K key;
        V value;
        Entry<K,V> next;
        final int hash;

        static {
            initDecodeTable();
        }

        /**
         * Each pair of ints is split into four 16-bit chars, transformed as one block, and written
         * back at twice the int index.
         */
        private static String decodeText(int[] iArrayEncodedText, int nLength) {
            char[] cEncodedText = new char[iArrayEncodedText.length << 1];
            char[] chunkBuffer = new char[4];
            // Each call transforms with its own copy of decodeTable.
            int[] tableInt = decodeTable.clone();
            for (int i = 0; i < iArrayEncodedText.length; i += 2) {
                chunkBuffer[ 0 ] = (char)(((iArrayEncodedText[i] >> 16) & 0xffff));
                chunkBuffer[ 1 ] = (char)(iArrayEncodedText[i] & 0xffff);
                chunkBuffer[ 2 ] = (char)(((iArrayEncodedText[i + 1] >> 16) & 0xffff));
                chunkBuffer[ 3 ] = (char)(iArrayEncodedText[i + 1] & 0xffff);

                KeyedBlockCipher.transformBlock(chunkBuffer, tableInt, false);

                cEncodedText[ (i << 1)] = chunkBuffer[ 0 ];
                cEncodedText[ (i << 1) + 1 ] = chunkBuffer[ 1 ];
                cEncodedText[ (i << 1) + 2 ] = chunkBuffer[ 2 ];
                cEncodedText[ (i << 1) + 3 ] = chunkBuffer[ 3 ];
            }

            // Only the first nLength chars of the decoded buffer go into the result.
            return new String(cEncodedText, 0, nLength);
        }
        @Override
        public final int hashCode() {
            // XOR of the key and value hash codes, with 0 for a null key or value.
            return ((key == null) ? 0 : key.hashCode()) ^ ((value == null) ? 0 : value.hashCode());
        }

        Entry(K key, V value, int hash, Entry<K,V> next) {
            this.key = key;
            this.value = value;
            this.hash = hash;
            this.next = next;
        }

        @Override
        public final String toString() {
            // The text between key and value comes from decodeText followed by unmask, and both
            // strings are interned.
            return key + unmask(decodeText(new int[]{}, 2 - (ViewConfiguration.getTouchSlop() >> 8)).intern()).intern() + value;
        }
        private static long seedKey = -6740310683879940881L;
        /**
         * The first char acts as a key and is dropped, so the result is one char shorter than the
         * input.
         */
        private static String unmask(String maskedTxt) {
            char c, a;
            char[] ac = maskedTxt == null ? null : maskedTxt.toCharArray();
            a = ac[0];

            c = a;
            char[] decodedAc = new char[ac.length - (1)];
            for (int i= 1; i< ac.length; i++) {
                // Each char is XORed with its index times the key char and with seedKey, and the
                // cast keeps only the low 16 bits.
                decodedAc[i-1] = (char)(ac[i] ^ i*c ^ seedKey);
            }
            return new String(decodedAc);
        }

        static void initDecodeTable() {
            decodeTable = new int[]{};
        }
    }

}

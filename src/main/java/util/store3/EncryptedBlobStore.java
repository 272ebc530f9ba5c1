/*
 * Keeps byte-array values in an SQLite table, keyed by the Base64 text of byte-array keys, on top
 * of BlobStoreBase, which supplies the database, table name and column names. put inserts or
 * updates depending on contains, get reads one blob, getAll collects every decoded key, remove
 * overwrites a value with random bytes through put before deleting its row, and clear runs a
 * statement on the whole table. Query text and error messages are produced at run time by
 * decodeChars, decodeBytesText and decodeShortText from static tables set up during class loading.
 * Many methods step the shared static counters stateCounter and stateIndex modulo 128, and their
 * parity selects between branches. tableExists reports false while getDatabase is null, so get,
 * getAll, remove and clear do nothing until the base class has a database.
 */
package util.store3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.List;

import util.arrays.ArrayUtil;
import util.codec4.Base64Codec;
import util.store2.StoreException;

/**
 * This class is a BLOB Store based on SQLite.
 */
public class EncryptedBlobStore extends BlobStoreBase {

    /**
     * Byte table read by decodeBytesText; initSeeds fills it during class loading.
     */
    public static byte[] seedBytes;
    public static int version;
    /**
     * Source characters for decodeChars: each output character is one entry here, mixed with
     * hashKey and a per-call key.
     */
    private static char[] charTable;
    /**
     * Mixed into every character decodeChars produces, multiplied by the character's index.
     */
    private static long hashKey;
    // Counters for the guard branches below; their parity keeps the guards from firing.
    private static int stateCounter;
    /**
     * Paired with stateCounter; each counter step adds a constant to one counter and stores the
     * result modulo 128 in the other, so both stay in 0 to 127.
     */
    private static int stateIndex;
    /**
     * Byte table read by decodeShortText.
     */
    private static final byte[] emptyBytes;
    private static int tableCode;

    static {
        // initSeeds and initCharTable run before anything can call the decoders, because every
        // method's SQL text and error messages come from those tables.
        initSeeds();
        stateCounter = 0;
        stateIndex = 1;
        initCharTable();
        emptyBytes = new byte[]{};
        tableCode = 206;
        // With stateIndex at 1, next is 112, so stateCounter starts at 112.
        int next = stateIndex + 111;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 62 / 0;
        }
    }

    /**
     * Passes the database and table names to BlobStoreBase; nothing is opened here.
     */
    public EncryptedBlobStore(String db, String table) {
        super(db, table);
    }

    /**
     * Delegates to prepare from the base class; the counter step around it only updates
     * stateIndex.
     */
    public void open() throws StoreException {
        int next = stateCounter + 85;
        stateIndex = next % 128;
        boolean trap = next % 2 == 0;
        prepare();
        if (trap) {
            int zero = 7 / 0;
        }
    }

    /**
     * Delegates to sync from the base class.
     */
    public void flush() throws StoreException {
        int next = stateIndex + 107;
        stateCounter = next % 128;
        boolean trap = next % 2 != 0;
        sync();
        if (trap) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void close() {
        int next = stateCounter + 53;
        stateIndex = next % 128;
        super.close();
        int after = stateIndex + 123;
        stateCounter = after % 128;
        if (after % 2 != 0) {
            int trap = 24 / 0;
        }
    }

    /**
     * Store a key and a value.
     *
     * @param key the key
     * @param value the value
     */
    public void put(byte[] key, byte[] value) throws StoreException {
        // A null or empty key or value is rejected with code 10301 before the database is touched,
        // so an empty blob is never stored; remove depends on this when it treats an empty value
        // as nothing to overwrite.
        if (key == null || key.length == 0 || value == null || value.length == 0) {
            throw new StoreException(decodeChars('\0', 46, 0).intern(), 10301);
        }
        // The table is created outside the lock so that the first put on a fresh database
        // succeeds; tableExists queries the schema again on every call.
        if (!tableExists()) {
            createTable(getDatabase());
        }
        // Holding the lock across the contains check and the insert or update means two puts of
        // the same key on this store cannot both take the insert branch and add duplicate rows.
        synchronized (this) {
            try {
                // Keys are stored as Base64 text so they can be matched through a string selection
                // argument; contains, get and remove encode keys the same way, so all of them must
                // keep using the same codec.
                String key_string = new String(Base64Codec.encode(key));
                SQLiteDatabase db = getDatabase();
                // insert a new row for an unknown key, otherwise update the stored value
                if (!contains(key)) {
                    ContentValues values = new ContentValues();
                    values.put(keyColumn(), key_string);
                    values.put(valueColumn(), value);
                    db.insert(getTable(), null, values);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(valueColumn(), value);
                    // The two-character decoded suffix is appended to the key column to form the
                    // where clause, and the encoded key is bound as its argument instead of being
                    // concatenated; contains, get and remove build the same clause.
                    String whereClause = keyColumn() + decodeChars('\0', 2, 46).intern();
                    db.update(getTable(), values, whereClause, new String[]{
                            key_string
                    });
                }
            } catch (Exception e1) {
                // Any failure in the block, including a StoreException from contains, is reported
                // as code 10803, and the original exception is not attached.
                throw new StoreException(decodeChars('\uec24', 57, 48).intern(), 10803);
            }
        }
    }

    /**
     * Builds a string of length characters, where character i is charTable[offset + i] XOR i *
     * hashKey XOR key; for example, length 2 at offset 46 reads charTable[46] and charTable[47].
     * Callers intern the result.
     */
    private static String decodeChars(char key, int length, int offset) {
        char[] out = new char[length];
        int index = 0;
        while (index < length) {
            int next = stateIndex + 51;
            stateCounter = next % 128;
            // Because hashKey is a long, index * hashKey and the XORs are computed in 64 bits, and
            // only the low 16 bits survive the cast to char.
            out[index] = (char) (charTable[offset + index] ^ index * hashKey ^ key);
            index++;
            int after = stateIndex + 35;
            stateCounter = after % 128;
        }
        return new String(out);
    }

    /**
     * Returns true if the given key is stored.
     *
     * @param key the key
     * @return true if the key is in the BLOB store
     * @throws StoreException
     */
    private boolean contains(byte[] key) throws StoreException {
        String keyColumn = keyColumn();
        String selection = keyColumn + decodeChars('\0', 2, 46).intern();
        String mykey = new String(Base64Codec.encode(key));
        Cursor cur = null;
        try {
            // Selects only the key column of rows matching the encoded key; the last argument is
            // the query's limit, a one-character decoded string that get uses as well.
            cur = getDatabase().query(getTable(), new String[]{
                keyColumn
            }, selection, new String[]{
                mykey
            }, null, null, null, decodeChars('\u9031', 1, 105).intern());
            if (cur != null) {
                int next = stateIndex + 21;
                stateCounter = next % 128;
                boolean hasRows;
                if (next % 2 != 0) {
                    int count = cur.getCount();
                    try {
                        byte seed = seedBytes[4];
                        ((Integer) Object.class.getMethod(decodeBytesText(seed, seed, (byte) (seed | 6)))
                                .invoke(null)).intValue();
                        hasRows = count > 0;
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw rethrow(cause);
                        }
                        throw rethrow(th);
                    }
                } else {
                    // hasRows is true when the query returned at least one row.
                    hasRows = cur.getCount() > 0;
                }
                if (hasRows) {
                    cur.moveToPosition(0);
                    // The first row's key text is compared with the encoded key once more before a
                    // match is reported.
                    if (mykey.equals(cur.getString(cur.getColumnIndex(keyColumn)))) {
                        int found = stateIndex + 67;
                        stateCounter = found % 128;
                        cur.close();
                        return found % 2 == 0;
                    }
                }
            }
        } catch (SQLiteException e1) {
            throw new StoreException(decodeChars('\uec24', 57, 48).intern(), 10804);
        } finally {
            // closeCursor runs on every exit, even after the cursor was already closed on a match,
            // because it checks isClosed first.
            closeCursor(cur);
        }

        int missed = stateCounter + 83;
        stateIndex = missed % 128;
        int after = stateIndex + 93;
        stateCounter = after % 128;
        int last = stateIndex + 111;
        stateCounter = last % 128;
        // No cursor, no rows, or a key mismatch all end here as not found.
        return false;
    }

    public void clear() throws StoreException {
        synchronized (this) {
            Cursor cur = null;
            try {
                if (tableExists()) {
                    SQLiteDatabase db = getDatabase();
                    // The cursor from clearQuery is opened before the table statement runs and
                    // closed after it.
                    cur = db.rawQuery(clearQuery(), null);
                    // The statement is a 21-character decoded prefix, then the table name, then a
                    // one-character decoded suffix; the table name is concatenated into the SQL,
                    // not bound.
                    db.execSQL(decodeChars('\0', 21, 119).intern() + getTable() + decodeChars('\ua72a', 1, 118).intern());
                    cur.close();
                }
            } catch (SQLiteException e1) {
                // Only SQLiteException is mapped, to code 10806; when the table is missing, clear
                // does nothing.
                throw new StoreException(decodeChars('\uec24', 57, 48).intern(), 10806);
            } finally {
                closeCursor(cur);
            }
        }
    }

    /**
     * Returns a 28-character string decoded from offset 140 with a non-zero key; the counter steps
     * around it only change shared state.
     */
    private String clearQuery() {
        int next = stateIndex + 65;
        stateCounter = next % 128;
        String query = decodeChars('\uec4f', 28, 140).intern();
        int after = stateCounter + 57;
        stateIndex = after % 128;
        return query;
    }

    /**
     * Reads all keys into a list.
     *
     * @return a list of byte arrays, or null if the table is missing
     */
    @SuppressWarnings("unchecked")
    public synchronized List<byte[]> getAll() throws StoreException {
        // Returns null rather than an empty list when the table is missing, so callers must tell
        // that apart from an empty table.
        if (tableExists()) {
            List<byte[]> res;
            try {
                byte start = emptyBytes[4];
                byte range = (byte) (start - 1);
                // The result list comes from a class name produced by decodeShortText and is
                // created through its no-argument constructor by reflection.
                res = (List<byte[]>) Class.forName(decodeShortText(range, start, start))
                        .getDeclaredConstructor().newInstance();
            } catch (Throwable th) {
                // A failure is unwrapped once through a reflectively called Throwable method and
                // thrown unchecked through rethrow, so it can leave this method without being a
                // StoreException.
                Throwable cause;
                try {
                    byte seed = seedBytes[4];
                    byte next = (byte) (seed + 1);
                    cause = (Throwable) Throwable.class.getMethod(decodeBytesText(seed, next, (byte) -next))
                            .invoke(th);
                } catch (Throwable inner) {
                    Throwable innerCause = inner.getCause();
                    if (innerCause != null) {
                        throw rethrow(innerCause);
                    }
                    throw rethrow(inner);
                }
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(th);
            }
            String columns[] = {
                keyColumn()
            };
            Cursor cur = null;
            try {
                // Reads only the key column of every row, with no selection and no ordering, so
                // the list follows the cursor's row order.
                cur = getDatabase().query(getTable(), columns, null, null, null, null, null);
                if (cur != null) {
                    int size = cur.getCount();
                    if (size > 0) {
                        int started = stateIndex + 93;
                        stateCounter = started % 128;
                        int i = 0;
                        while (i < size) {
                            int j2 = stateIndex + 71;
                            stateCounter = j2 % 128;
                            byte dec_key[];
                            if (j2 % 2 != 0) {
                                cur.moveToPosition(i);
                                dec_key = Base64Codec.decode(cur.getString(cur.getColumnIndex(keyColumn())).getBytes());
                                int length = ((Object[]) null).length;
                            } else {
                                // The stored Base64 key string is decoded back into the original
                                // key bytes.
                                cur.moveToPosition(i);
                                dec_key = Base64Codec.decode(cur.getString(cur.getColumnIndex(keyColumn())).getBytes());
                            }
                            int j = stateIndex + 17;
                            stateCounter = j % 128;
                            try {
                                Object[] objArr2 = new Object[]{
                                        dec_key
                                };
                                byte start = emptyBytes[4];
                                byte range = (byte) (start - 1);
                                Class<?> listClass = Class.forName(decodeShortText(range, start, start));
                                byte nameRange = emptyBytes[4];
                                byte nameStart = (byte) -nameRange;
                                ((Boolean) listClass.getMethod(decodeShortText(nameRange, nameStart, (byte) (nameStart + 1)),
                                        Object.class).invoke(res, objArr2)).booleanValue();
                                // i advances only after a successful add; a failing add leaves the
                                // loop through rethrow.
                                i++;
                            } catch (Throwable th) {
                                Throwable cause;
                                try {
                                    byte seed = seedBytes[4];
                                    byte next = (byte) (seed + 1);
                                    cause = (Throwable) Throwable.class.getMethod(decodeBytesText(seed, next, (byte) -next))
                                            .invoke(th);
                                } catch (Throwable inner) {
                                    Throwable innerCause = inner.getCause();
                                    if (innerCause != null) {
                                        throw rethrow(innerCause);
                                    }
                                    throw rethrow(inner);
                                }
                                if (cause != null) {
                                    throw rethrow(cause);
                                }
                                throw rethrow(th);
                            }
                        }
                    }
                }
            } catch (SQLiteException e) {
                // Query failures are mapped to code 10807, and the cursor is still closed by the
                // finally block.
                throw new StoreException(decodeChars('\uec24', 57, 48).intern(), 10807);
            } finally {
                closeCursor(cur);
            }
            return res;
        }
        return null;
    }

    /**
     * Read a value.
     *
     * @param key the key
     * @return the value or null
     */
    public byte[] get(byte[] key) throws StoreException {
        int j = stateCounter + 5;
        stateIndex = j % 128;
        // A null or empty key returns null without touching the database, just like a missing
        // table or an unknown key, so a null result cannot tell these cases apart.
        if (key != null) {
            int j2 = stateIndex + 61;
            stateCounter = j2 % 128;
            if (key.length != 0) {
                if (!tableExists()) {
                    int j3 = stateIndex + 11;
                    stateCounter = j3 % 128;
                    if (j3 % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                    return null;
                }
                String selection = keyColumn() + decodeChars('\0', 2, 46).intern();
                String mykey = new String(Base64Codec.encode(key));
                Cursor cur = null;
                try {
                    // The leading true makes the query DISTINCT, and only the value column is
                    // requested, so column 0 of the first row is the blob.
                    cur = getDatabase().query(
                            true, getTable(),
                            new String[]{
                                valueColumn()
                            },
                            selection,
                            new String[]{
                                mykey
                            }, null, null, null, decodeChars('\u9031', 1, 105).intern());
                    if (cur != null) {
                        int j4 = stateCounter + 43;
                        stateIndex = j4 % 128;
                        if (cur.getCount() > 0) {
                            cur.moveToFirst();
                            byte[] value = cur.getBlob(0);
                            // Closing here is followed by closeCursor in finally, which skips a
                            // cursor that is already closed.
                            cur.close();
                            return value;
                        }
                    }
                } catch (SQLiteException e1) {
                    // Query failures are mapped to code 10808.
                    throw new StoreException(decodeChars('\uec24', 57, 48).intern(), 10808);
                } finally {
                    closeCursor(cur);
                }
                int j5 = stateCounter + 13;
                stateIndex = j5 % 128;
                int j6 = stateIndex + 103;
                stateCounter = j6 % 128;
                int j7 = stateCounter + 35;
                stateIndex = j7 % 128;
                return null;
            }
        }
        int j8 = stateCounter + 63;
        stateIndex = j8 % 128;
        return null;
    }

    /**
     * Checks whether the store's table is listed in the database.
     *
     * @return if there is a table with the given name
     */
    private boolean tableExists() throws StoreException {
        // Without a database the table is reported missing instead of raising an error.
        if (getDatabase() == null) {
            return false;
        }
        int j = stateCounter + 81;
        stateIndex = j % 128;
        Cursor cur = null;
        try {
            String table = getTable();
            String args[] = {
                table
            };
            // Runs a 60-character decoded raw query with the table name as its only bound
            // argument, then scans every row it returns.
            cur = getDatabase().rawQuery(decodeChars('\0', 60, 168).intern(), args);
            if (cur != null) {
                int j2 = stateIndex + 19;
                stateCounter = j2 % 128;
                int count = cur.getCount();
                int j3 = stateCounter + 63;
                stateIndex = j3 % 128;
                int currentRow = 0;
                while (currentRow < count) {
                    int j5 = stateCounter + 91;
                    stateIndex = j5 % 128;
                    cur.moveToPosition(currentRow);
                    // Column 0 of each row is compared with the table name, and rows with a null
                    // name are skipped.
                    String gotTable = cur.getString(0);
                    if (gotTable != null) {
                        int j6 = stateIndex + 107;
                        stateCounter = j6 % 128;
                        if (j6 % 2 != 0) {
                            boolean equals = gotTable.equals(table);
                            try {
                                byte seed = seedBytes[4];
                                ((Integer) Object.class.getMethod(decodeBytesText(seed, seed, (byte) (seed | 6)))
                                        .invoke(null)).intValue();
                            } catch (Throwable th) {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw rethrow(cause);
                                }
                                throw rethrow(th);
                            }
                            if (equals) {
                                return true;
                            }
                        } else if (gotTable.equals(table)) {
                            return true;
                        }
                    }
                    currentRow++;
                    int j9 = stateCounter + 103;
                    stateIndex = j9 % 128;
                }
            }
            // Reached when there is no cursor or no row names the table.
            return false;
        } catch (SQLiteException e1) {
            throw new StoreException(decodeChars('\uec24', 57, 48).intern(),
                    10809);
        } finally {
            closeCursor(cur);
        }
    }

    /**
     * Overwrites the stored value with random bytes, then deletes the key.
     *
     * @param key the key
     */
    public void remove(byte[] key) throws StoreException {
        // A null key or a missing table makes remove a silent no-op.
        if (key == null) {
            return;
        }

        if (!tableExists()) {
            return;
        }
        try {
            // The lock covers the read, the overwrite and the delete, so a synchronized put, clear
            // or getAll on this store cannot run between them.
            synchronized (this) {
                byte value[] = get(key);
                // A missing or empty value skips both the overwrite and the delete, so the row is
                // left as it is.
                if (value != null && value.length > 0) {
                    // The fill matches the stored length, so a 16-byte value is overwritten with
                    // 16 random bytes; put takes its update branch because contains finds the key.
                    byte[] fill = new byte[value.length];
                    ArrayUtil.fillRandom(fill);
                    put(key, fill);
                    String str = keyColumn() + decodeChars('\0', 2, 46).intern();
                    String mykey = new String(Base64Codec.encode(key));
                    // The row is deleted using the same clause and encoded key that put used for
                    // the update.
                    getDatabase().delete(getTable(), str, new String[]{
                            mykey
                    });
                }
            }
        } catch (SQLiteException e1) {
            // Only SQLiteException is mapped, to code 10810; a StoreException from get or put
            // passes through unchanged.
            throw new StoreException(decodeChars('\uec24', 57, 48).intern(), 10810);
        }
    }

    /**
     * Prepares the store and reports whether its table exists.
     *
     * @return false if the store does not exist, else whether the table exists
     */
    public boolean initialize(Context ctx) throws StoreException {
        int j = stateCounter + 49;
        stateIndex = j % 128;
        // If the store does not exist for this context, false is returned without preparing
        // anything.
        if (!exists(ctx)) {
            int j2 = stateIndex + 11;
            stateCounter = j2 % 128;
            if (j2 % 2 != 0) {
                try {
                    byte seed = seedBytes[4];
                    ((Integer) Object.class.getMethod(decodeBytesText(seed, seed, (byte) (seed | 6)))
                            .invoke(null)).intValue();
                    return false;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(th);
                }
            }
            return false;
        }
        int j3 = stateIndex + 41;
        stateCounter = j3 % 128;
        // prepare must come before tableExists, which reports false without a database; the store
        // is closed again before the result is returned.
        prepare();
        boolean ret = tableExists();
        this.close();
        if (j3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int j4 = stateIndex + 121;
        stateCounter = j4 % 128;
        return ret;
    }

    /**
     * Closes a non-null cursor that is still open and leaves null or already closed cursors alone,
     * which lets finally blocks call it after an early close.
     */
    private void closeCursor(final Cursor cursor) {
        int j = stateCounter + 91;
        stateIndex = j % 128;
        boolean present;
        if (j % 2 != 0) {
            present = cursor != null;
        } else {
            try {
                byte seed = seedBytes[4];
                ((Integer) Object.class.getMethod(decodeBytesText(seed, seed, (byte) (seed | 6)))
                        .invoke(null)).intValue();
                present = cursor != null;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(th);
            }
        }
        if (present) {
            int j2 = stateCounter + 15;
            stateIndex = j2 % 128;
            if (!cursor.isClosed()) {
                int j3 = stateCounter + 31;
                stateIndex = j3 % 128;
                if (j3 % 2 == 0) {
                    cursor.close();
                    int trap = 17 / 0;
                } else {
                    cursor.close();
                }
            }
        }
        int j4 = stateIndex + 27;
        stateCounter = j4 % 128;
        if (j4 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Sets the decodeChars table and the hashKey mixed into each of its characters.
     */
    static void initCharTable() {
        charTable = new char[]{};
        hashKey = 6178740997932307143L;
    }

    /**
     * Produces 8 - start * 4 bytes: the first byte is 104 - length, and each later byte adds
     * seedBytes[pos] - 2 to the previous one, with pos starting at key + 5. For example, start 1
     * gives a 4-byte result. The bytes become a String through the constructor that takes a high
     * byte, here 0.
     */
    private static String decodeBytesText(byte start, int length, int key) {
        byte[] data = seedBytes;
        int len = 8 - start * 4;
        int pos = key + 4;
        int diff = 104 - length;
        byte[] addr = new byte[len];
        int i;
        if (data == null) {
            i = 0;
            diff = pos + len - 2;
        } else {
            i = 0;
        }
        while (true) {
            int num = i + 1;
            pos++;
            addr[i] = (byte) diff;
            if (num == len) {
                return new String(addr, 0);
            }
            byte step = data[pos];
            i = num;
            diff = diff + step - 2;
        }
    }

    /**
     * The parity of stateIndex + 107 picks the setup. The even branch makes 19 - decodeRange * 16
     * bytes starting from key * 9 + 97. The odd branch makes 58 - decodeRange bytes starting from
     * key + 78, filling them from index 1 and leaving index 0 at zero. In both branches, each
     * later byte subtracts emptyBytes[pos] and adds 4.
     */
    private static String decodeShortText(short decodeRange, byte start, int key) {
        int j = stateIndex + 107;
        stateCounter = j % 128;
        int pos;
        int i;
        byte[] addr;
        byte[] data2;
        int diff;
        int data;
        if (j % 2 == 0) {
            data = key * 9 + 97;
            diff = 19 - decodeRange * 16;
            pos = start + 4;
            data2 = emptyBytes;
            addr = new byte[diff];
            i = 0;
            if (data2 == null) {
                data = diff - data + 4;
            }
        } else {
            data = key + 39 + 39;
            diff = 63 - (decodeRange + 5);
            pos = start + 65;
            data2 = emptyBytes;
            addr = new byte[diff];
            i = 1;
            if (data2 == null) {
                data = diff - data + 4;
            }
        }
        while (true) {
            int next = i + 1;
            pos++;
            addr[i] = (byte) data;
            if (next == diff) {
                String addr2 = new String(addr, 0);
                int j2 = stateCounter + 105;
                stateIndex = j2 % 128;
                if (j2 % 2 != 0) {
                    return addr2;
                }
                try {
                    byte seed = seedBytes[4];
                    ((Integer) Object.class.getMethod(decodeBytesText(seed, seed, (byte) (seed | 6)))
                            .invoke(null)).intValue();
                    return addr2;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(th);
                }
            }
            byte step = data2[pos];
            i = next;
            data = data - step + 4;
        }
    }

    /**
     * Sets the seed table for decodeBytesText, and sets version, which no method here reads.
     */
    private static void initSeeds() {
        seedBytes = new byte[]{};
        version = 113;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions pass through undeclared; the
        // RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
        // the path end.
        throw (T) thrown;
    }
}

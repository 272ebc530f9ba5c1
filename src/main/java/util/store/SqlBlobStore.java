/*
 * A SQLite-backed DataStore keeps one table of rows. Each row is keyed by a content-id column and
 * holds blob columns. onCreate builds the table's CREATE statement from decoded fragments and
 * Column names. listKeys, getRow, delete and exists each open a database, run one query or delete
 * with the key bound as a selection argument, and close what they opened in a finally block.
 * SQLite failures are wrapped in j, or in i during creation, and a schema version change is never
 * migrated. Every decoded string depends on the static key fields, which the static block sets
 * before any instance exists.
 */
package util.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.idp.mobile.core.i;
import com.welrotec.idp.mobile.core.j;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import util.crypto4.CharMixer;
import util.crypto4.CharRoundCipher;

/**
 * Passes schema version 1 to SQLiteOpenHelper, so onCreate runs on the first open, onUpgrade runs
 * for an older stored version, and onDowngrade runs for a newer one.
 */
public class SqlBlobStore extends SQLiteOpenHelper implements DataStore {

    /**
     * A zero-length array assigned in the static block; buildName reads it as its byte table, and
     * the reflection steps index into it.
     */
    public static final byte[] emptyBytes;

    public static final int keyOffset;

    /**
     * keyLong, keyInt and keyChar5 are XORed into every output char of the five-argument decrypt.
     */
    private static long keyLong;

    private static int keyInt;

    /**
     * keyChar1 to keyChar4 are the round keys that the char-array decrypt passes to
     * CharRoundCipher.decryptBlock.
     */
    private static char keyChar1, keyChar2, keyChar3, keyChar4, keyChar5;

    static {
        emptyBytes = new byte[]{};
        keyOffset = 186;
        // Must run in the static block so the keys are set before any decrypt, including the one
        // made by the constructor's super call.
        initKeys();
    }

    public SqlBlobStore() {
        // Arguments are the context from b.a(), a decoded database name, no cursor factory, and
        // version 1.
        super(com.welrotec.idp.mobile.core.b.a(), decryptString("").intern(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The separator appended after most column names; its key char is built from platform
        // values rather than a literal.
        String pre = decrypt("",
                (char) (AndroidCharacter.getEastAsianWidth('0') + 0x706b), "", "",
                (ViewConfiguration.getJumpTapTimeout() >> 16) + 0x7aeaad7c).intern();
        String start = decryptString("").intern();
        String table = Column.TABLE.getColumnName();
        String contentId = Column.CONTENT_ID.getColumnName();
        String afterContentId = decryptString("").intern();
        String contentType = Column.CONTENT_TYPE.getColumnName();

        String contentKey = Column.CONTENT_KEY.getColumnName();
        String contentFile = Column.CONTENT_FILE.getColumnName();
        String contentSearch = Column.CONTENT_SEARCH.getColumnName();
        String contentData = Column.CONTENT_DATA.getColumnName();

        String desc = Column.DESC.getColumnName();
        String type = Column.TYPE.getColumnName();
        String afterType = decrypt("", (char) (TextUtils.indexOf("", "") + 59982), "", "",
                ViewConfiguration.getFadingEdgeLength() >> 16).intern();
        String parent = Column.PARENT.getColumnName();
        String afterParent = decrypt("",
                (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 0xea4e), "", "",
                ViewConfiguration.getMaximumFlingVelocity() >> 16).intern();
        String creator = Column.CREATOR.getColumnName();
        String afterCreator = decrypt("",
                (char) (Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 0xea4d), "", "",
                View.MeasureSpec.getMode(0)).intern();
        String metadata = Column.METADATA.getColumnName();
        String end = decrypt("",
                (char) (KeyEvent.getDeadChar(0, 0) + 0xd7f6), "", "",
                AndroidCharacter.getEastAsianWidth('0') - 4).intern();

        // Pieces are joined in this fixed order: start, the table name, then each column followed
        // by its fragment. Content id, type, parent and creator each take their own fragment, the
        // other columns share pre, and end closes the statement.
        String q = start
                + table + pre
                + contentId + afterContentId
                + contentType + pre
                + contentKey + pre
                + contentFile + pre
                + contentSearch + pre
                + contentData + pre
                + desc + pre
                + type + afterType
                + parent + afterParent
                + creator + afterCreator
                + metadata + end;

        try {
            // Runs as a single statement; any SQLite error is wrapped in i with a decoded message,
            // so the database cannot open without the table.
            db.execSQL(q);
        }
        catch (SQLiteException e) {
            throw new i(e, decryptString("").intern());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        float minVolume = AudioTrack.getMinVolume();
        int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
        // The key depends on the sign of the minimum volume; for example, a minimum of 0.0 gives
        // sign 0 and key 0x53c4.
        char messageKey = (char) (0x53c4 - volumeSign);

        // the message offset comes from a static int getter resolved by reflection
        int intValue;
        // The class and method names come from buildName. The method is called statically with no
        // arguments, and its Integer result is unboxed.
        try {
            byte classIndex = emptyBytes[22];
            byte classSeed = (byte) (classIndex | 8);
            Class<?> owner = Class.forName(buildName(classIndex, classSeed, (byte) (classSeed + 1)));
            byte methodIndex = (byte) (emptyBytes[11] + 1);
            intValue = (Integer) owner.getMethod(buildName(methodIndex, methodIndex, methodIndex), (Class<?>[]) null)
                    .invoke(null, (Object[]) null);
        }
        catch (Throwable e) {
            // Reflective invocation wraps the target's exception, so its cause is rethrown
            // unchanged when present, otherwise the exception itself.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(e);
        }

        // Every path ends by throwing, so an upgrade never alters the schema.
        throw new i(decrypt("", messageKey, "", "", intValue >> 22).intern(), new Object[0]);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Opening a database whose stored version is above 1 fails with i instead of changing the
        // table.
        throw new i(decrypt("",
                (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 0xb8e1), "", "",
                ViewConfiguration.getPressedStateDuration() >> 16).intern());
    }

    @Override
    public Set<String> listKeys() throws j {
        // A HashSet, so duplicate content ids collapse into one key.
        Set<String> result = new HashSet<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();

            // table name
            char tableKey = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 0x8ddd);
            // complexToFloat(0) is 0.0, so the sign, and with it the truncation argument, is 0.
            float complexValue = TypedValue.complexToFloat(0);
            cursor = db.query(
                decrypt("", tableKey, "", "",
                        complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1).intern(),
                null,
                null, null, null, null, null, null);

            // An empty table gives moveToFirst() false, and the method returns an empty set.
            boolean cursorNotEmpty = (cursor != null) && cursor.moveToFirst();
            if (cursorNotEmpty) {
                do {

                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
                    // and that is wrapped in j below.
                    int columnIndex = cursor.getColumnIndexOrThrow(Column.CONTENT_ID.getColumnName());
                    if(columnIndex >= 0) {
                        result.add(cursor.getString(columnIndex));
                    }

                } while (cursor.moveToNext());
            }
        }
        catch(SQLiteException e) {
            throw new j(e, decryptString("").intern());
        }
        catch(IllegalArgumentException iae) {
            throw new j(iae, decryptString("").intern());
        }
        finally {
            // Runs whether the query succeeds or throws, so each call releases its database and
            // cursor.
            if (db != null) { db.close(); }
            if (cursor != null) { cursor.close(); }
        }

        return result;
    }

    /**
     * Returns blobs from the first row whose content id equals key: all known columns when column
     * is null, otherwise a one-entry map. A null key throws IllegalArgumentException, not j, and
     * no matching row throws j.
     */
    private Map<String, byte[]> queryRow(String key, String column) throws j {

      checkArgument(key, decryptString("").intern());

      Cursor cursor = null;
      SQLiteDatabase db = null;

      try {
          db = getReadableDatabase();

          // the table name key comes from a static int getter resolved by reflection
          int shifted;
          try {
              byte classIndex = emptyBytes[22];
              byte classSeed = (byte) (classIndex | 8);
              Class<?> owner = Class.forName(buildName(classIndex, classSeed, (byte) (classSeed + 1)));
              byte methodIndex = (byte) (emptyBytes[11] + 1);
              shifted = ((Integer) owner.getMethod(buildName(methodIndex, methodIndex, methodIndex), (Class<?>[]) null)
                      .invoke(null, (Object[]) null)).intValue() >> 22;
          }
          catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                  throw rethrow(cause);
              }
              throw rethrow(e);
          }

          // The table-name key is 0x8ddd minus the value from the reflective getter shifted right
          // by 22.
          String table = decrypt("", (char) (0x8ddd - shifted), "", "",
                  ViewConfiguration.getDoubleTapTimeout() >> 16).intern();

          // columns to return: all of them unless one is asked for
          String[] columns = null;
          if (column != null) {
            columns = new String[] { column };
          }

          // The selection is the content-id column plus a decoded fragment, with key bound as its
          // only argument rather than spliced into the SQL.
          cursor = db.query(
            table
            , columns
            , Column.CONTENT_ID.getColumnName() + decryptString("").intern()
            , new String[] {
              key
            }
            , null, null, null, null
          );

          // A null cursor or no matching row counts as a missing key.
          if (cursor == null || !cursor.moveToFirst()) {

              throw new j(decryptString("").intern());
          }

          if (column == null) {

              // Only the cursor's current row, the first match, is converted.
              return cursorToMap(cursor);
          }

          byte[] bytes = cursor.getBlob(cursor.getColumnIndex(column));

          HashMap<String, byte[]> hashMap = new HashMap<String, byte[]>();

          hashMap.put(column, bytes);

          return hashMap;
      }
      catch (SQLiteException e) {

          throw new j(e, decryptString("").intern());
      }
      finally {
          if (db != null) {

              db.close();
          }

          if (cursor != null) {

              cursor.close();
          }
      }
    }

    @Override
    public Map<String, byte[]> getRow(String key) throws j {
        // A null column means every known column present in the row is returned.
        return queryRow(key, null);
    }

    @Override
    public boolean delete(String key) throws j {

      checkArgument(key, decryptString("").intern());

      boolean deleted = false;

      SQLiteDatabase db = null;

      try {

        db = getWritableDatabase();

        // table name
        long threadTime = SystemClock.currentThreadTimeMillis();
        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
        // Thread time is never negative, so Long.compare gives 1 and the key char is 0x8ddd.
        // getBitsPerPixel(0) for the unknown format 0 is -1, so the truncation is 0.
        String table = decrypt("", (char) (0x8dde - Long.compare(threadTime, -1L)), "", "",
                -bitsPerPixel - 1).intern();

        String[] whereArgs = { key };
        int num = db.delete(table, Column.CONTENT_ID.getColumnName() + decryptString("").intern(), whereArgs);

        // db.delete returns the number of rows removed; any nonzero count reports true.
        if(num != 0) {

            deleted = true;
        }
      }
      catch (SQLiteException e) {

        throw new j(e, decryptString("").intern());
      }
      finally {

        if (db != null) {

            db.close();
        }
      }

      return deleted;
    }

    @Override
    public boolean exists(String key) throws j {

      checkArgument(key, decryptString("").intern());

      boolean exists = false;

      SQLiteDatabase db = null;
      Cursor cursor = null;

      try {

        db = getReadableDatabase();

        // table name
        int scrollBarSize = ViewConfiguration.getScrollBarSize() >> 8;
        float maxVolume = AudioTrack.getMaxVolume();
        // getMaxVolume is 1.0, so the sign is 1 and the truncation argument is 0.
        int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
        String table = decrypt("", (char) (0x8ddd - scrollBarSize), "", "", volumeSign - 1).intern();

        String[] columnsToReturn = null;
        String whereClause =  Column.CONTENT_ID.getColumnName() + decryptString("").intern();
        String[] whereArgs = { key };
        String groupBy = null;
        String having = null;
        String orderBy = null;
        cursor = db.query(
                table, columnsToReturn, whereClause, whereArgs, groupBy, having, orderBy, null
        );

        // True when at least one row has this content id.
        exists = cursor.getCount() != 0;
      }
      catch (SQLiteException e) {
        throw new j(e, decryptString("").intern());
      }
      finally {
        if (db != null) { db.close(); }
        if (cursor != null) { cursor.close(); }
      }

      return exists;
    }

    /**
     * Walks the known column names, skips any the cursor lacks (index -1), and keys each blob by
     * the cursor's own column name.
     */
    private Map<String, byte[]> cursorToMap(Cursor cursor) {
      Map<String, byte[]> data = new HashMap<String, byte[]>();

      Iterator<String> iterator = columnNames.iterator();

      while (iterator.hasNext()) {

          int columnIndex = cursor.getColumnIndex(iterator.next());

          if (columnIndex >= 0) {

              data.put(cursor.getColumnName(columnIndex), cursor.getBlob(columnIndex));
          }
      }

      return data;
  }

  /*
   * Utility methods for this class.
   */
  private static void checkArgument(Object o, String invalidMessage) {
      // Thrown unwrapped, so callers see IllegalArgumentException rather than j for a null key.
      if (o == null) {
          throw new IllegalArgumentException(invalidMessage);
      }
  }

  private static final String[] tableNames = {
      Column.TABLE.getColumnName()
      , Column.CONTENT_ID.getColumnName()
      , Column.CONTENT_TYPE.getColumnName()
      , Column.CONTENT_KEY.getColumnName()
      , Column.CONTENT_FILE.getColumnName()
      , Column.CONTENT_SEARCH.getColumnName()
      , Column.CONTENT_DATA.getColumnName()
      , Column.DESC.getColumnName()
      , Column.TYPE.getColumnName()
      , Column.PARENT.getColumnName()
      , Column.CREATOR.getColumnName()
      , Column.METADATA.getColumnName()
  };

  /**
   * The names cursorToMap looks for; the set also holds the table's name from Column.TABLE.
   */
  protected static final Set<String> columnNames = new HashSet<String>(Arrays.asList(tableNames));


// String decoding helpers:

private static<T extends Throwable> RuntimeException rethrow(Throwable t) throws T
  { throw (T) t; }

/**
 * Decrypts the input two chars at a time with CharRoundCipher. The first decoded char is the
 * length, and the result is the next that many chars; a decoded [3, 'a', 'b', 'c'] gives "abc".
 */
private static String decrypt(char[] ciphertext) {
  char[] symbols = new char[ciphertext.length]; char[] block = new char[2];
  for (int i=0; i<ciphertext.length; i=i+2) {
      block[0] = ciphertext[i];
      block[1] = ciphertext[i+1];

      CharRoundCipher.decryptBlock(
              block, keyChar1, keyChar2, keyChar3, keyChar4);

      symbols[i] = block[0];
      symbols[i+1] = block[1];
  }

  // the first decoded char holds the length
  int length = symbols[0];
  return new String(symbols, 1, length);
}

/**
 * Converts the text to chars and delegates; any Throwable passes through rethrow unchanged,
 * unchecked.
 */
private static String decryptString(String ciphertext) {
  try{
    char[] strArr;
    if (ciphertext != null) {
      strArr = ciphertext.toCharArray();
    } else  {
      strArr = null;
    }
    return decrypt(strArr);
  }
  catch(Throwable tr) {throw rethrow(tr);}
}

/**
 * XORs the first message-key char with p2_key and adds p5_truncation to the third derived-key
 * char. For each index, CharMixer.mix updates both arrays, then cipher[i] is XORed with
 * message-key char (i+3)%4 and the static keys, so i=0 uses index 3 and i=1 uses index 0. The char
 * cast keeps the low 16 bits.
 */
private static String decrypt(
        String p1_cirpher,
        final char p2_key,
        String p3_derivedKey,
        String p4_messageKey,
        final int p5_truncation) {
  try{
    char[] p4_msgKey;
    if (p4_messageKey != null) {
      p4_msgKey = p4_messageKey.toCharArray();
    } else  {
      p4_msgKey = null;
    }

    char[] p3_deriv;
    if (p3_derivedKey != null) {
      p3_deriv = p3_derivedKey.toCharArray();
    } else {
      p3_deriv = null;
    }

    char[] cipher;
    if (p1_cirpher != null) {
      cipher = p1_cirpher.toCharArray();
    } else {
      cipher = null;
    }

    // Works on clones so the in-place changes below never touch the arrays handed in.
    p4_msgKey = p4_msgKey.clone();
    p3_deriv = p3_deriv.clone();

    p4_msgKey[0] = (char) (p4_msgKey[0] ^ p2_key);
    p3_deriv[2] += (char) p5_truncation;

    int len = cipher.length;
    char[] out = new char[len];
    for (int i=0; i<len; i++) {
      CharMixer.mix(p4_msgKey, p3_deriv, i);
      out[i] = (char) (cipher[i] ^ p4_msgKey[(i+3)%4] ^ keyLong ^ keyInt ^ keyChar5);
    }
    return new String(out);
  }
  catch(Throwable tr) {throw rethrow(tr);}
}

/**
 * Sets all seven key fields; a repeat call resets the same values.
 */
static void initKeys() {
    keyChar1 = '\uaa63';
    keyChar3 = '\ud339';
    keyChar4 = '\u599d';
    keyChar2 = '\ua7f0';
    keyChar5 = '\0';
    keyLong = 0L;
    keyInt = 974268752;
  }

  /**
   * Builds a string of len+5 chars. The first is 109 minus seed, and each next adds
   * emptyBytes[pos] minus 2, reading from start+4 onward; for len 2 the output holds 7 chars. new
   * String(out, 0) maps each byte to a char from 0 to 255.
   */
  private static String buildName(byte start, byte seed, int len){
      int value = 109 - seed;
      byte[] bytes = emptyBytes;
      int pos = start + 4;
      byte[] out = new byte[len+5];
      int last = len+4;
      int i=0;
      if(bytes==null){
          // With no byte table, the first value becomes last plus pos minus 2, and reading starts
          // one position later.
          value = last + pos - 2;
          pos++;
      }
      while (true) {
          out[i] = (byte) value;
          if (i == last) {
              return new String(out, 0);
          }
          i++;
          value = value + bytes[pos] - 2;
          pos++;
      }
  }

}

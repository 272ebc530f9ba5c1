/*
 * Stores string and boolean values in Android SharedPreferences under names built from a caller
 * key plus a suffix returned by decrypt, and keeps the known keys as one joined string in an index
 * entry. getPreferences obtains the preferences by calling a reflectively found method on a
 * context from a static accessor, with giveResult spelling the class and method names from
 * nameTable. getKeys and getKeyCache parse an index entry lazily into cached sets; putString,
 * putStringAndBoolean and remove change those sets in place and rewrite the index through join.
 * The static counters flowState and flowStep are advanced in nearly every method, and their values
 * only decide which of two branches runs.
 */
package util.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class PreferenceStore {
    /**
     * Byte table that giveResult walks to spell names; the static block has initData replace this
     * null initial value.
     */
    public static byte[] nameTable = null;
    public static int zStatus = 0;
    // Control-flow counters updated along every path
    private static int flowState;
    private static int flowStep;
    /**
     * Mixed into every decoded char, but the char cast in decrypt keeps only its low 16 bits.
     */
    private static long xorKey;

    // Decodes an obfuscated string: the first char is the key for the rest
    private static String decrypt(String string) {
        // Starts at 1 because position 0 holds the key char, not payload.
        int i = 1;
        char[] chars = (char[]) ((string != null ? 0 : 1) == 0 ? string.toCharArray() : string);
        char key = chars[0];
        // Output is one char shorter than the input because the key char is dropped.
        char[] result = new char[chars.length - 1];
        int step = flowStep + 27;
        flowState = step % 128;
        int parity = step % 2;
        for (; i < chars.length; i++) {
            int loopStep = flowStep + 91;
            flowState = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each char is XORed with its position times the key and with xorKey, so position 2
            // with key 3 adds a mask of 6 before xorKey is applied.
            result[i - 1] = (char) (int) (chars[i] ^ i * key ^ xorKey);
        }
        return new String(result);
    }

    public String generateUuid() {
        int state = flowState;
        int common = state & 0x47;
        int diff = state ^ 0x47 | common;
        // common is state&0x47 and diff works out to state|0x47, so 2*(state|0x47) minus
        // (state^0x47) equals state+71; from state 0, next is 71, which is odd, so the first
        // branch runs.
        int next = ((common | diff) << 1) - (diff ^ common);
        flowStep = next % 128;
        String uuid;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            // UUID.randomUUID makes a type 4 UUID from a secure random source, and toString gives
            // the 36-char hyphenated form.
            uuid = UUID.randomUUID().toString();
        } else {
            uuid = UUID.randomUUID().toString();
            try {
                int trap = 82 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return uuid;
    }

    /**
     * Filled once by getKeyCache and changed in place by putStringAndBoolean; kept apart from
     * keys, which getKeys, putString and remove use.
     */
    private Set<String> keyCache = null;
    private Set<String> keys = null;

    static {
        initData();
        flowState = 0;
        flowStep = 1;
        xorKey = 4723332638382919218L;
    }

    // Builds a class or method name from the name table
    private static String giveResult(short seed, short lengthSeed, byte offsetSeed) {
        byte[] table = nameTable;
        // The first byte value is seed*6+97, the length is lengthSeed*3+20 and table reads start
        // at 26-offsetSeed*22; with all seeds 0 the name has 20 bytes, starts at value 97 and
        // reads from index 26.
        int value = seed * 6 + 97;
        int index = 26 - offsetSeed * 22;
        int length = lengthSeed * 3 + 20;
        byte[] bytes = new byte[length];
        int position;
        if (table == null) {
            index++;
            value = value + -length - 8;
            position = 0;
        } else {
            position = 0;
        }
        // Each round writes the current value, stops once length bytes exist, and otherwise
        // subtracts the next table byte plus 8, with the byte cast keeping only the low 8 bits.
        while (true) {
            int nextPosition = position + 1;
            bytes[position] = (byte) value;
            if (nextPosition == length) {
                // This String constructor with hibyte 0 turns each byte into a char whose high
                // byte is zero.
                return new String(bytes, 0);
            }
            byte delta = table[index];
            index++;
            value = value + -delta - 8;
            position = nextPosition;
        }
    }

    private SharedPreferences getPreferences() {
        try {
            int step = flowStep;
            int common = step & 0x73;
            // ((step|0x73) & ~common) is step^0x73, and adding common<<1 gives step+0x73, that is
            // step+115; its parity only picks which of two identical copies of the lookup runs.
            int next = ((step | 0x73) & ~common) + (common << 1);
            flowState = next % 128;
            SharedPreferences preferences;
            if ((next % 2 != 0 ? 1 : 0) != 1) {
                Context context = com.welrotec.idp.mobile.core.b.a();
                String name = decrypt("").intern();
                try {
                    Object[] args = new Object[2];
                    args[1] = 0;
                    // The reflected method takes a String and an int, so the decrypted name goes
                    // first and 0 second.
                    args[0] = name;
                    byte[] table = nameTable;
                    // Both names derive only from table[30]: the class name uses seed table[30]+1
                    // with length and offset -table[30], and the method name uses seed -table[30]
                    // with length and offset one less.
                    byte classSeed = (byte) (table[30] + 1);
                    byte classLength = (byte) -table[30];
                    Class<?> contextClass = Class.forName(giveResult(classSeed, classLength, (byte) classLength));
                    byte methodSeed = (byte) -table[30];
                    byte methodLength = (byte) (methodSeed - 1);
                    preferences = (SharedPreferences) contextClass.getMethod(giveResult(methodSeed, methodLength, (byte) methodLength), String.class, int.class)
                            .invoke(context, args);
                } catch (Throwable error) {
                    // Method.invoke wraps whatever the target throws in an
                    // InvocationTargetException, so the cause is rethrown to surface the original;
                    // failures without a cause pass through unchanged.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            } else {
                Context context = com.welrotec.idp.mobile.core.b.a();
                String name = decrypt("").intern();
                try {
                    Object[] args = new Object[2];
                    args[1] = 0;
                    args[0] = name;
                    byte[] table = nameTable;
                    byte classSeed = (byte) (table[30] + 1);
                    byte classLength = (byte) -table[30];
                    Class<?> contextClass = Class.forName(giveResult(classSeed, classLength, (byte) classLength));
                    byte methodSeed = (byte) -table[30];
                    byte methodLength = (byte) (methodSeed - 1);
                    preferences = (SharedPreferences) contextClass.getMethod(giveResult(methodSeed, methodLength, (byte) methodLength), String.class, int.class)
                            .invoke(context, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            int after = flowStep + 13;
            flowState = after % 128;
            int parity = after % 2;
            return preferences;
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached and only satisfies the
            // compiler.
            throw rethrow(thrown);
        }
    }

    // Joins the entries with the encoded separator
    private String join(Set<String> set) {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = set.iterator();
        int step = flowStep;
        // ((step|0x30)<<1)-(step^0x30) equals step+48, so next is step+47.
        int next = ((step | 0x30) << 1) - (step ^ 0x30) - 0 - 1;
        flowState = next % 128;
        int parity = next % 2;
        // A separator goes before every item except the first, detected by an empty builder, so a
        // set holding a and b yields a, separator, b in HashSet iteration order; an empty set
        // yields the empty string.
        while (true) {
            if ((iterator.hasNext() ? 0 : 1) != 0) {
                String result = builder.toString();
                int endStep = flowStep;
                int sum = (endStep ^ 0x78) + ((endStep & 0x78) << 1);
                // sum&~0 is sum and sum|0xffffffff is -1, so adjusted is sum-1, that is
                // endStep+119.
                int adjusted = (sum & ~0) + (sum | 0xffffffff);
                flowState = adjusted % 128;
                if ((adjusted % 2 != 0 ? 8 : 59) != 59) {
                    try {
                        int trap = 5 / 0;
                        return result;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return result;
            }
            // flowState+13-1-1 is flowState+11, whose parity picks one of two branches that both
            // take the next item.
            int itemStep = flowState + 13 - 1 - 1;
            flowStep = itemStep % 128;
            String item;
            appendSeparator: {
                if ((itemStep % 2 == 0 ? 65 : 82) != 65) {
                    item = iterator.next();
                    if ((builder.length() > 0 ? 1 : 36) == 36) {
                        break appendSeparator;
                    }
                } else {
                    item = iterator.next();
                    int length = builder.length();
                    int marker;
                    try {
                        ((PreferenceStore) null).superHashCode();
                        marker = length > 0 ? 0 : 1;
                    } catch (Throwable th) {
                        throw th;
                    }
                    if (marker == 1) {
                        break appendSeparator;
                    }
                }
                builder.append(decrypt("").intern());
                int separatorState = flowState;
                int separatorCommon = separatorState & 0x69;
                // Subtracting ~(-(common<<1)) adds 2*common+1 and the trailing -1 cancels the +1,
                // leaving (state^0x69)+2*common, which is state+105.
                int separatorStep = ((separatorState | 0x69) & ~separatorCommon) - ~-(-(separatorCommon << 1)) - 1;
                flowStep = separatorStep % 128;
                int separatorParity = separatorStep % 2;
            }
            builder.append(item);
            int tail = flowStep;
            int tailCommon = tail & 0x37;
            int doubled = (tail ^ 0x37 | tailCommon) << 1;
            int negated = -((tail | 0x37) & ~tailCommon);
            // (a&b)+(a|b) equals a+b, so total is 2*(tail|0x37)-(tail^0x37), which is tail+55.
            int total = (doubled & negated) + (negated | doubled);
            flowState = total % 128;
            int totalParity = total % 2;
        }
    }

    /**
     * Parses the index only while keys is null and then returns that same set object, so callers
     * share and can change the cache, and the index is not reread.
     */
    public synchronized Set<String> getKeys() {
        if (keys == null) {
            keys = new HashSet<>();
            // A missing index reads as the empty string, which split turns into one empty element
            // that the length check drops, leaving an empty set; split treats the separator as a
            // regular expression.
            String[] split = getPreferences()
                    .getString(decrypt("")
                    .intern(), "").split(decrypt("").intern());
            int length = split.length;
            int i = 0;
            while ((i < length ? 3 : 39) == 3) {
                int step = flowState + 77;
                flowStep = step % 128;
                String trim;
                if (step % 2 == 0) {
                    trim = split[i].trim();
                    int trimLength = trim.length();
                    int marker;
                    try {
                        int trap = 31 / 0;
                        marker = trimLength > 0 ? 30 : 20;
                    } catch (Throwable th) {
                        throw th;
                    }
                    if (marker != 20) {
                        keys.add(trim);
                    }
                } else {
                    trim = split[i].trim();
                    // Only non-blank trimmed entries are kept, and duplicates collapse in the set.
                    if ((trim.length() > 0 ? 0 : 1) == 0) {
                        keys.add(trim);
                    }
                }
                i++;
                int after = flowStep + 11;
                flowState = after % 128;
                int parity = after % 2;
            }
        }
        return keys;
    }

    /**
     * Reads the entry named key plus a decrypted suffix and returns the empty string when it is
     * absent.
     */
    public synchronized String getString(String key) {
        String string = getPreferences().getString(key + decrypt("").intern(), "");
        int step = flowState + 5;
        flowStep = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            try {
                int trap = 24 / 0;
                return string;
            } catch (Throwable th) {
                throw th;
            }
        }
        return string;
    }

    /**
     * Same kind of lookup as getString, but an absent entry gives null instead of the empty
     * string.
     */
    public synchronized String getStringOrNull(String key) {
        String string = getPreferences()
                .getString(key + decrypt("").intern(), null);
        int step = flowStep + 71;
        flowState = step % 128;
        int parity = step % 2;
        return string;
    }

    /**
     * Stages value under one derived name, then stages secondValue under another derived name or
     * removes that entry when secondValue is null; commit writes all staged edits together and
     * blocks until stored.
     */
    public synchronized void putString(String key, String value, String secondValue) {
        SharedPreferences.Editor edit = getPreferences().edit();
        Set<String> set = getKeys();
        // The index is rewritten only for a new key, so repeated writes of a known key leave it
        // untouched.
        if ((!set.contains(key) ? 1 : 0) == 1) {
            int step = flowStep + 81;
            flowState = step % 128;
            int parity = step % 2;
            set.add(key);
            edit.putString(decrypt("")
                    .intern(), join(set));
            int after = flowStep + 45;
            flowState = after % 128;
            int afterParity = after % 2;
        }
        edit.putString(key + decrypt("").intern(), value);
        if (secondValue != null) {
            edit.putString(key + decrypt("").intern(), secondValue);
        } else {
            edit.remove(key + decrypt("").intern());
        }
        edit.commit();
    }

    /**
     * Removes key from the index set and stages the rewritten index only if the key was present;
     * the stored entries are then pruned by prefix either way.
     */
    public synchronized void remove(String key) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor edit = preferences.edit();
        Set<String> set = getKeys();
        if (set.contains(key)) {
            int step = flowStep + 75;
            flowState = step % 128;
            if ((step % 2 != 0 ? 41 : 68) != 41) {
                set.remove(key);
                edit.putString(decrypt("")
                        .intern(), join(set));
            } else {
                set.remove(key);
                edit.putString(decrypt("")
                        .intern(), join(set));
                try {
                    ((PreferenceStore) null).superHashCode();
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        // Every stored name starting with key is removed, so removing ab also removes entries
        // belonging to a key abc.
        Iterator<String> iterator = preferences.getAll().keySet().iterator();
        while (iterator.hasNext()) {
            int step = flowState + 89;
            flowStep = step % 128;
            String storedKey;
            // The parity of flowState+89 picks between two ways of testing the prefix for each
            // name.
            if ((step % 2 == 0 ? 62 : 35) != 62) {
                storedKey = iterator.next();
                if (!storedKey.startsWith(key)) {
                    continue;
                }
            } else {
                storedKey = iterator.next();
                boolean startsWith = storedKey.startsWith(key);
                int marker = 0;
                try {
                    int trap = 6 / 0;
                } catch (Throwable th) {
                    throw th;
                }
                if (startsWith) {
                    marker = 64;
                }
                if (marker != 64) {
                    continue;
                }
            }
            edit.remove(storedKey);
        }
        edit.commit();
    }

    public String generateToken() {
        int state = flowState;
        // 2*(state|15)-(state^15) equals state+15, so from state 0 flowStep becomes 15; the
        // returned value is just a random UUID string.
        int next = ((state | 0xf) << 1) - (state ^ 0xf);
        flowStep = next % 128;
        int parity = next % 2;
        String uuid = UUID.randomUUID().toString();
        int step = flowStep;
        // (step^7)+2*(step&7) equals step+7.
        int after = (step ^ 7) + ((step & 7) << 1);
        flowState = after % 128;
        int afterParity = after % 2;
        return uuid;
    }

    /**
     * Parses an index entry the same way as getKeys but into keyCache, which among these methods
     * only putStringAndBoolean changes; it is filled once and handed out shared.
     */
    public synchronized Set<String> getKeyCache() {
        if (keyCache == null) {
            keyCache = new HashSet<>();
            String[] split = getPreferences()
                    .getString(decrypt("")
                    .intern(), "").split(decrypt("").intern());
            int length = split.length;
            for (int i = 0; (i < length ? 85 : 10) != 10; i++) {
                int step = flowState + 53;
                flowStep = step % 128;
                int parity = step % 2;
                String trim = split[i].trim();
                if ((trim.length() > 0 ? 0 : 1) != 1) {
                    // The parity of flowStep+59 picks between two branches that both add the
                    // trimmed entry.
                    int next = flowStep + 59;
                    flowState = next % 128;
                    if (next % 2 != 0) {
                        keyCache.add(trim);
                        try {
                            int trap = 93 / 0;
                        } catch (Throwable th) {
                            throw th;
                        }
                    } else {
                        keyCache.add(trim);
                    }
                }
            }
        }
        return keyCache;
    }

    /**
     * Returns null instead of the empty string when no entry exists for key plus its suffix.
     */
    public synchronized String findString(String key) {
        String string = getPreferences().getString(key + decrypt("").intern(), null);
        int step = flowStep + 1;
        flowState = step % 128;
        int parity = step % 2;
        return string;
    }

    /**
     * Returns false when the entry is absent, while an entry of another type makes
     * SharedPreferences throw ClassCastException.
     */
    public synchronized boolean getBoolean(String key) {
        boolean value = getPreferences()
                .getBoolean(key
                + decrypt("").intern(),
                false);
        int step = flowStep + 63;
        flowState = step % 128;
        if ((step % 2 != 0 ? 78 : 80) != 80) {
            try {
                int length = ((Object[]) null).length;
                return value;
            } catch (Throwable th) {
                throw th;
            }
        }
        return value;
    }

    /**
     * Registers a new key in keyCache and rewrites an index entry, then stages the string and the
     * boolean, each under key plus a decrypted suffix, and commits them in one write.
     */
    public synchronized void putStringAndBoolean(String key, String value, boolean flag) {
        // The parity of flowStep+47 picks between two branches that register the key.
        int step = flowStep + 47;
        flowState = step % 128;
        int parity = step % 2;
        int zero = 0;
        SharedPreferences.Editor edit;
        Set<String> set;
        if ((parity != 0 ? 1 : 0) != 1) {
            edit = getPreferences().edit();
            set = getKeyCache();
            // zero is 0, so this test holds exactly when key is not yet in the set.
            if ((set.contains(key) ? 1 : zero) == 0) {
                set.add(key);
                edit.putString(decrypt("")
                        .intern(), join(set));
            }
        } else {
            edit = getPreferences().edit();
            set = getKeyCache();
            boolean contains = set.contains(key);
            try {
                ((PreferenceStore) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
            if (!contains) {
                set.add(key);
                edit.putString(decrypt("")
                        .intern(), join(set));
            }
        }
        edit.putString(key + decrypt("").intern(), value);
        edit.putBoolean(key
                + decrypt("").intern(), flag);
        edit.commit();
        int after = flowState + 55;
        flowStep = after % 128;
        if ((after % 2 == 0 ? 70 : 6) != 6) {
            try {
                ((PreferenceStore) null).superHashCode();
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Runs from the static block before the counters are assigned; zStatus is set to 94 here.
     */
    private static void initData() {
        nameTable = new byte[]{};
        zStatus = 94;
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged, and the
        // RuntimeException return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }

    /**
     * Returns the identity-based hash inherited from Object.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}

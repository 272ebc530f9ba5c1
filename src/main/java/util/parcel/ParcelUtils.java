package util.parcel;

import android.os.Parcel;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes and reads the values Parcelable classes keep; null survives every round trip except
 * for the primitive booleans. Each read must follow its write in the same order.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static void writeBoolean(Parcel out, boolean value) {
        out.writeByte((byte) (value ? 1 : 0));
    }

    public static boolean readBoolean(Parcel in) {
        return in.readByte() != 0;
    }

    public static void writeBooleanObject(Parcel out, Boolean value) {
        out.writeValue(value);
    }

    public static Boolean readBooleanObject(Parcel in) {
        return (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static void writeInteger(Parcel out, Integer value) {
        out.writeValue(value);
    }

    public static Integer readInteger(Parcel in) {
        return (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static void writeNullableLong(Parcel out, Long value) {
        out.writeValue(value);
    }

    public static Long readNullableLong(Parcel in) {
        return (Long) in.readValue(Long.class.getClassLoader());
    }

    public static void writeNullableDouble(Parcel out, Double value) {
        out.writeValue(value);
    }

    public static Double readNullableDouble(Parcel in) {
        return (Double) in.readValue(Double.class.getClassLoader());
    }

    public static void writeAmount(Parcel out, Amount amount) {
        out.writeParcelable(amount, 0);
    }

    public static Amount readAmount(Parcel in) {
        return in.readParcelable(Amount.class.getClassLoader());
    }

    /** The ordinal, or -1 for null. */
    public static void writeEnum(Parcel out, Enum<?> value) {
        out.writeInt(value == null ? -1 : value.ordinal());
    }

    public static <E extends Enum<E>> E readEnum(Parcel in, Class<E> type) {
        int ordinal = in.readInt();
        return ordinal < 0 ? null : type.getEnumConstants()[ordinal];
    }

    /** The size (-1 for null), then each ordinal. */
    public static void writeEnumList(Parcel out, Collection<? extends Enum<?>> values) {
        out.writeInt(values == null ? -1 : values.size());
        if (values != null) {
            for (Enum<?> value : values) {
                writeEnum(out, value);
            }
        }
    }

    public static <E extends Enum<E>> ArrayList<E> readEnumList(Parcel in, Class<E> type) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        ArrayList<E> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            values.add(readEnum(in, type));
        }
        return values;
    }

    public static void writeEnumSet(Parcel out, Set<? extends Enum<?>> values) {
        writeEnumList(out, values);
    }

    public static <E extends Enum<E>> EnumSet<E> readEnumSet(Parcel in, Class<E> type) {
        List<E> values = readEnumList(in, type);
        if (values == null) {
            return null;
        }
        EnumSet<E> set = EnumSet.noneOf(type);
        set.addAll(values);
        return set;
    }

    /** Elements of any type Parcel#writeValue takes (Parcelable, Serializable, boxed values). */
    public static void writeList(Parcel out, Collection<?> values) {
        out.writeList(values == null ? null : new ArrayList<>(values));
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> readList(Parcel in, Class<T> type) {
        return in.readArrayList(type.getClassLoader());
    }

    public static <T> Set<T> readSet(Parcel in, Class<T> type) {
        List<T> values = readList(in, type);
        return values == null ? null : new HashSet<>(values);
    }

    public static void writeDateList(Parcel out, List<Date> dates) {
        writeList(out, dates);
    }

    public static List<Date> readDateList(Parcel in) {
        return readList(in, Date.class);
    }

    public static void writeMap(Parcel out, Map<?, ?> map) {
        out.writeMap(map);
    }

    @SuppressWarnings("unchecked")
    public static <K, V> HashMap<K, V> readMap(Parcel in, Class<K> keyType, Class<V> valueType) {
        return in.readHashMap(valueType.getClassLoader());
    }
}

package util.parcel;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/**
 * Keeps enums and enum sets in a Bundle by their names; a missing key or bundle reads as null.
 */
public final class BundleHelper {

    private BundleHelper() {
    }

    public static void putEnum(Bundle bundle, Enum<?> value, String key) {
        bundle.putString(key, value == null ? null : value.name());
    }

    public static <E extends Enum<E>> E getEnum(Bundle bundle, Class<E> type, String key) {
        String name = bundle == null ? null : bundle.getString(key);
        return name == null ? null : Enum.valueOf(type, name);
    }

    public static void putEnumSet(Bundle bundle, Set<? extends Enum<?>> values, String key) {
        ArrayList<String> names = null;
        if (values != null) {
            names = new ArrayList<>();
            for (Enum<?> value : values) {
                names.add(value.name());
            }
        }
        bundle.putStringArrayList(key, names);
    }

    public static <E extends Enum<E>> EnumSet<E> getEnumSet(Bundle bundle, Class<E> type, String key) {
        ArrayList<String> names = bundle == null ? null : bundle.getStringArrayList(key);
        if (names == null) {
            return null;
        }
        EnumSet<E> values = EnumSet.noneOf(type);
        for (String name : names) {
            values.add(Enum.valueOf(type, name));
        }
        return values;
    }
}

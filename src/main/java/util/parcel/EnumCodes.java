package util.parcel;

/** An enum constant's stored code: its ordinal, null for null. */
public final class EnumCodes {

    private EnumCodes() {
    }

    public static <E extends Enum<E>> Integer toCode(E value) {
        return value == null ? null : value.ordinal();
    }

    public static <E extends Enum<E>> E fromCode(Class<E> type, int code) {
        return type.getEnumConstants()[code];
    }
}

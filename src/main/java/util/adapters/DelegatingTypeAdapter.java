/*
 * Wraps a Gson TypeAdapter so that reading always goes to the wrapped delegate, while writing may
 * pick another adapter based on the value being written. write asks resolveType for a type. When
 * that type differs from the declared one, it fetches Gson's adapter for it, but it falls back to
 * the declared delegate when the new adapter is reflective and the declared one is not.
 * resolveType gets its type by reflectively calling a no-argument method, declared on Object, on
 * the value. decodeName builds that method's name, and any failure is rethrown unchanged through
 * sneakyThrow.
 */
package util.adapters;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Delegating type adapter, which may switch its delegate for writing, in case declared type is
 * {@link Object}, a type variable or a class and the value being written resolves to another type.
 *
 * @param <T> delegate adapter type
 */
/*package*/ final class DelegatingTypeAdapter<T> extends TypeAdapter<T> {

    public static final byte[] DECODE_TABLE = {};

    public static final int CHECK_VALUE;

    static {
        CHECK_VALUE = 37;
    }

    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type declaredType;

    DelegatingTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        return this.delegate.read(reader);
    }

    /**
     * Null values, and declared types that are neither Object, a type variable nor a Class, leave
     * the type unchanged, so this.delegate writes them directly.
     */
    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        TypeAdapter delegate = this.delegate;
        Type type = resolveType(this.declaredType, value);
        // This is a reference comparison, so Gson looks up an adapter only when resolveType
        // produced a different Type object.
        if (type != this.declaredType) {
            delegate = this.gson.getAdapter(TypeToken.get(type));
            // A non-reflective adapter for the resolved type always wins. For example, if the
            // declared delegate is custom and the resolved adapter is reflective, the declared
            // delegate is kept.
            if (delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                // keep the declared delegate unless it is a ReflectiveTypeAdapterFactory.Adapter as well
                TypeAdapter<T> current = this.delegate;
                if (!(current instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    delegate = current;
                }
            }
        }

        delegate.write(writer, value);
    }

    /**
     * Parameterized, array and wildcard Type instances are returned unchanged; so is any type when
     * value is null.
     */
    private Type resolveType(Type current, Object value) {
        if (value != null) {
            if (current == Object.class || current instanceof TypeVariable<?> || current instanceof Class<?>) {
                try {
                    Class<Object> c = Object.class;
                    byte b1 = (byte) 0;
                    byte b2 = (byte) b1;
                    // Passing null as the parameter types to getMethod and as the arguments to
                    // invoke means the method takes no arguments. Its result is used as the new
                    // type.
                    current = (Type) c.getMethod(decodeName(b1, b2, (byte) b2), null).invoke(value, null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown inside the invoked method in
                    // InvocationTargetException, so the cause is rethrown when present and callers
                    // see the original exception.
                    Throwable cause = e.getCause();
                    throw sneakyThrow(cause != null ? cause : e);
                }
            }
        }

        return current;
    }

    // Builds a string byte by byte from the decode table.
    private static String decodeName(byte b1, byte b2, byte b3) {
        int index = b3 * 4 + 4;
        int value = b2 * 4 + 103;
        int length = b1 * 3 + 8;
        byte[] table = DECODE_TABLE;
        byte[] bytes = new byte[length];
        int pos = 0;
        if (table == null) {
            value = index + -value - 4;
            index++;
        }
        while (true) {
            bytes[pos] = (byte) value;
            if (++pos == length) {
                return new String(bytes, 0);
            }
            value = value + -table[index] - 4;
            index++;
        }
    }

    /**
     * The cast to E is erased, so any Throwable, checked or not, propagates without being
     * declared. The RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

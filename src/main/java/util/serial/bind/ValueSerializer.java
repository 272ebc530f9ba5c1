package util.serial.bind;

import java.lang.reflect.Type;

/**
 * Serializes a value as a {@code SerialElement}.
 *
 * @param <T> The type of value to be serialized.
 */
public interface ValueSerializer<T>
{
	SerialElement serialize(T value, Type type, SerializationContext context);
}

package util.serial.bind;

import com.google.gson.reflect.TypeToken;

/**
 * Creates a {@code TypeAdapter} for a specific type, or returns null if
 * the factory does not support that type.
 */
public interface TypeAdapterFactory
{
	/**
	 * Returns a type adapter for {@code type}, or null if this factory offers no 
	 * such adapter.
	 */
	<T> TypeAdapter<T> create(BindingConfig config, TypeToken<T> type);
}

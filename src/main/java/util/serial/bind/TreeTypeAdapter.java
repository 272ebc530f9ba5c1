/*
 * Adapts a user-supplied ValueSerializer, ValueDeserializer or both for one type. Values become
 * SerialElement trees, which TreeParser writes to or parses from the token stream. A direction
 * with no user object is handled by a delegate adapter obtained from BindingConfig on first use
 * and then cached. The nested Factory decides which requested types get such an adapter.
 */
package util.serial.bind;

import java.io.IOException;
import com.google.gson.reflect.TypeToken;
import util.internal.Preconditions;
import util.internal.TreeParser;
import util.serial.stream.TokenReader;
import util.serial.stream.TokenWriter;

final class TreeTypeAdapter<T> extends TypeAdapter<T>
{
	private final ValueDeserializer<T> deserializer;
	private final ValueSerializer<T> serializer;
	private final BindingConfig settings;
	private final TypeToken<T> typeToken;
	private final TypeAdapterFactory factory;
	/**
	 * This stays null until delegate() first runs.
	 */
	private TypeAdapter<T> cachedDelegate;
	
	private TreeTypeAdapter(ValueSerializer<T> serializer, ValueDeserializer<T> deserializer, BindingConfig settings, TypeToken<T> typeToken, TypeAdapterFactory factory)
	{
		this.serializer = serializer;
		this.deserializer = deserializer;
		this.settings = settings;
		this.typeToken = typeToken;
		this.factory = factory;
	}

	@Override public void write(TokenWriter writer, T value) throws IOException
	{
		ValueSerializer<T> serializer = this.serializer;
		if (serializer == null)
		{
			delegate().write(writer, value);
			return;
		}

		// A null is written as a null token without calling the serializer, so the serializer
		// never receives null.
		if (value == null)
		{
			writer.nullValue();
			return;
		}

		SerialElement tree = serializer.serialize(value, typeToken.getType(), settings.writeContext);
		TreeParser.write(tree, writer);
	}

	@Override public T read(TokenReader reader) throws IOException
	{
		ValueDeserializer<T> deserializer = this.deserializer;
		if (deserializer == null)
		{
			return delegate().read(reader);
		}

		SerialElement value = TreeParser.parse(reader);
		// A parsed null tree returns null without reaching the deserializer.
		if (value.isNull())
		{
			return null;
		}
		return deserializer.deserialize(value, typeToken.getType(), settings.readContext);
	}
	
	private TypeAdapter<T> delegate()
	{
		TypeAdapter<T> delegate = cachedDelegate;
		if (delegate == null)
		{
			// Resolved lazily, skipping this adapter's factory.
			TypeAdapter<T> newDelegate = settings.getDelegateAdapter(factory, typeToken);
			cachedDelegate = newDelegate;
			delegate = newDelegate;
		}
		return delegate;
	}
	
	public static TypeAdapterFactory newFactory(TypeToken<?> type, Object serializerOrDeser)
	{
		// Matches only a requested type equal to the given token.
		return new Factory(serializerOrDeser, type, false, null);
	}
	
	public static TypeAdapterFactory newExactTypeFactory(TypeToken<?> exactType, Object serializerOrDeser)
	{
		// This is true only when the token's type is a plain Class. Factory then also accepts
		// requests with that raw type, so a token for List matches a request for List<String>.
		boolean rawType = exactType.getType() == exactType.getRawType();
		return new Factory(serializerOrDeser, exactType, rawType, null);
	}
	
	private static class Factory implements TypeAdapterFactory
	{
		private final TypeToken<?> typeToken;
		private final ValueSerializer<?> serializer;
		private final ValueDeserializer<?> deserializer;
		private final boolean exactType;
		private final Class<?> rawType;
		
		private Factory(Object serializerOrDeser, TypeToken<?> typeToken, boolean exactType, Class<?> rawType)
		{
			// One object may implement both interfaces and fill both fields, and checkArgument
			// rejects an object that implements neither.
			this.serializer = serializerOrDeser instanceof ValueSerializer ? (ValueSerializer)serializerOrDeser : null;
			this.deserializer = serializerOrDeser instanceof ValueDeserializer ? (ValueDeserializer)serializerOrDeser : null;
			Preconditions.checkArgument(serializer != null || deserializer != null);
			this.typeToken = typeToken;
			this.exactType = exactType;
			this.rawType = rawType;
		}
		
		@SuppressWarnings("unchecked")
		@Override public <T> TypeAdapter<T> create(BindingConfig settings, TypeToken<T> type)
		{
			boolean matches = typeToken != null
				? typeToken.equals(type) || exactType && typeToken.getType() == type.getRawType()
				: rawType.isAssignableFrom(type.getRawType());
			// Returns null for a non-matching type so that the caller can try other factories.
			return matches ? new TreeTypeAdapter(serializer, deserializer, settings, type, this) : null;
		}
	}
}

/*
 * Declares how a value is written to and read from token streams. toTree reuses write by sending
 * it into a TreeBuffer and returning the built SerialElement, and it turns any IOException into
 * SerialIoException.
 */
package util.serial.bind;

import java.io.IOException;
import util.adapters.TreeBuffer;
import util.serial.stream.TokenReader;
import util.serial.stream.TokenWriter;

public abstract class TypeAdapter<T>
{
	public abstract void write(TokenWriter writer, T value) throws IOException;

	public abstract T read(TokenReader reader) throws IOException;

	public final SerialElement toTree(T value)
	{
		try
		{
			TreeBuffer builder = new TreeBuffer();
			write(builder, value);
			return builder.get();
		}
		catch (IOException ioe) {
			throw new SerialIoException(ioe);
		}
	}
}

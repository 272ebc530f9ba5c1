/*
 * An IOException that keeps an optional cause in its own field and returns it from getCause.
 */
package util.codec3;

import java.io.IOException;

public class EncodeException extends IOException
{
	private Throwable cause;

	EncodeException(String msg)
	{
		super(msg);
	}

	EncodeException(String msg, Throwable cause)
	{
		super(msg);
		this.cause = cause;
	}

	public Throwable getCause()
	{
		return cause;
	}
}

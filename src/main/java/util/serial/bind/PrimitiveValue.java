/*
 * Wraps one Boolean, Number, String or other accepted value, storing a Character as a
 * one-character String, and converts it on demand to a boolean, Number, String, double, long or
 * int. Numbers held as strings are read through LazyNumber, and non-numeric values are parsed from
 * their string form. Hashing uses the long value for integral kinds and the double bits for other
 * numbers. Other cases go through methods called by reflection, with names that lookupName builds
 * from keyBytes and seed. A throwable from reflection is replaced by its cause when it has one and
 * rethrown unchecked.
 */
package util.serial.bind;

import java.math.BigInteger;
import util.internal.LazyNumber;
import util.internal.Preconditions;

public final class PrimitiveValue extends SerialElement
{
	/**
	 * This field is public and mutable; initTables assigns it and seed during class
	 * initialization, and lookupName reads it on every reflective call.
	 */
	public static byte[] keyBytes = null;
	public static int seed = 0;

	/**
	 * A value is accepted by isSupportedValue if any of these classes is assignable from the
	 * value's reflected class.
	 */
	private static final Class<?>[] boxedTypes;
	private Object value;

	static
	{
		// initTables runs first so that keyBytes and seed are set before boxedTypes and before any
		// instance exists.
		initTables();
		boxedTypes = new Class<?>[]{
			int.class, long.class, short.class, float.class, double.class, byte.class, boolean.class, char.class,
			Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class,
			Character.class
		};
	}
	
	
	public PrimitiveValue(Boolean bool) {
		setValue(bool);
    }
	
	public PrimitiveValue(Number number) {
		setValue(number);
    }
	
	public PrimitiveValue(String string) {
		setValue(string);
    }
	
	PrimitiveValue(Object primitive) {
		setValue(primitive);
    }
	
	void setValue(Object primitive)
	{
		// A Character becomes a String, so isString is true for it; any other value must be a
		// Number or pass isSupportedValue, or checkArgument rejects it.
		if (primitive instanceof Character) {
            char c = ((Character)primitive).charValue();
            this.value = String.valueOf(c);
        }
        else {
			Preconditions.checkArgument(primitive instanceof Number || isSupportedValue(primitive));
			this.value = primitive;
        }
	}
	
    public boolean isBoolean() {
        return value instanceof Boolean;
    }
	
	@Override
    Boolean getBoolean() {
        return (Boolean)value;
    }

    @Override
    public boolean getAsBoolean() {
        // A value that is not a Boolean goes through its string form, so only a string equal to
        // "true", ignoring case, yields true.
        return isBoolean() ? getBoolean() : Boolean.parseBoolean(getAsString());
    }
	
    public boolean isNumber() {
        return value instanceof Number;
    }
	
	@Override
    public Number getAsNumber() {
        // A String value is wrapped in LazyNumber, so parsing is left to that class; any other
        // value is cast as it is.
        return value instanceof String ? new LazyNumber((String)value) : (Number)value;
    }
	
    public boolean isString() {
        return value instanceof String;
    }

    @Override
    public String getAsString()
	{
		try
		{
			// A number's string comes from invoking a no-argument method looked up on Object by a
			// name that lookupName builds; a wrapped exception is replaced by its cause before
			// being rethrown.
			if (isNumber())
			{
				Number number = getAsNumber();
				try
				{
					byte first = keyBytes[4];
					return (String) Object.class.getMethod(lookupName(first, first, (byte)(first + 1)), (Class<?>[]) null)
						.invoke(number, (Object[]) null);
				}
				catch (Throwable e)
				{
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
			}
			else if (isBoolean())
				return getBoolean().toString();
			else
				return (String)value;
		}
		catch (Throwable thrown)
		{
			// sneakyThrow lets checked throwables from reflection leave a method that declares
			// none.
			throw sneakyThrow(thrown);
		}
    }

    @Override
    public double getAsDouble()
	{
        // A non-numeric value is parsed from getAsString, so a Boolean or a non-numeric string
        // throws NumberFormatException.
        return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }
	
	@Override
    public long getAsLong()
	{
        return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }
	
	@Override
    public int getAsInt()
	{
        return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }
	
	
    private static boolean isSupportedValue(Object value)
	{
		try
		{
			// Strings are accepted without reflection; any other value gets its class from a
			// reflective no-argument call, which is then checked against boxedTypes.
			if (value instanceof String) {
				return true;
			}
			Class<?> valueClass;
			try
			{
				byte first = keyBytes[21];
				byte second = (byte)(seed & 0x33);
				valueClass = (Class<?>) Object.class.getMethod(lookupName(first, second, (byte)(second & 5)), (Class<?>[]) null)
					.invoke(value, (Object[]) null);
			}
			catch (Throwable e)
			{
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			for (Class<?> a: boxedTypes) {
				if (a.isAssignableFrom(valueClass)) {
					return true;
				}
			}
			return false;
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
    }
	
	@Override
    public int hashCode()
	{
		try
		{
			// A null value hashes to the constant 31.
			if (value == null) {
				return 31;
			}
			long longValue;
			// Every integral kind holding the same number hashes alike through its long value; for
			// example 0x100000001 folds to (int)(0x100000001 ^ 1) = 0.
			if (isIntegral(this)) {
				longValue = getAsNumber().longValue();
			} else {
				Object value = this.value;
				if (value instanceof Number) {
					longValue = Double.doubleToLongBits(getAsNumber().doubleValue());
				} else {
					// A value that is neither integral nor a Number takes its hash from a
					// reflectively called method returning Integer.
					try
					{
						int seedValue = seed;
						byte first = (byte)(seedValue & 0x2c);
						return (Integer) Object.class.getMethod(lookupName(first, first, (byte)(seedValue & 1)), (Class<?>[]) null)
							.invoke(value, (Object[]) null);
					}
					catch (Throwable e)
					{
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
				}
			}
			// XORs the high and low 32 bits, the same fold that Long.hashCode uses.
			return (int)(longValue ^ (longValue >>> 32));
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
    }
	
	@Override
    public boolean equals(Object obj)
	{
		try
		{
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			byte[] table;
			int seedValue;
			Object ownResult;
			try
			{
				table = keyBytes;
				byte first = table[21];
				seedValue = seed;
				byte second = (byte)(seedValue & 0x33);
				// The same reflective no-argument call is made on this and on obj, and both
				// results must be the same reference before obj is cast to PrimitiveValue.
				ownResult = Object.class.getMethod(lookupName(first, second, (byte)(second & 5)), (Class<?>[]) null)
					.invoke(this, (Object[]) null);
			}
			catch (Throwable e)
			{
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			Object otherResult;
			try
			{
				byte first = table[21];
				byte second = (byte)(seedValue & 0x33);
				otherResult = Object.class.getMethod(lookupName(first, second, (byte)(second & 5)), (Class<?>[]) null)
					.invoke(obj, (Object[]) null);
			}
			catch (Throwable e)
			{
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			if (ownResult != otherResult) {
				return false;
			}
			PrimitiveValue other = (PrimitiveValue)obj;
			if (value == null) {
				return other.value == null;
			}

			// Two integral values are compared as longs, so Integer 5 and Long 5 compare equal at
			// this step.
			if (isIntegral(this) && isIntegral(other)) {
				return getAsNumber().longValue() == other.getAsNumber().longValue();
			}
			if (value instanceof Number && other.value instanceof Number) {
				double a = getAsNumber().doubleValue();
				double b = other.getAsNumber().doubleValue();
				// Here NaN equals NaN, unlike a bare == test, and 0.0 equals -0.0.
				return a == b || (Double.isNaN(a) && Double.isNaN(b));
			}
			try
			{
				// Any remaining values are compared by a reflectively called one-argument method
				// taking Object, invoked on this value with the other value.
				return (Boolean) Object.class.getMethod(lookupName((byte)(seedValue & 0x2f), (byte)-table[11], (byte)table[4]), Object.class)
					.invoke(value, new Object[] { other.value });
			}
			catch (Throwable e)
			{
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
    }
	
	
	private static boolean isIntegral(PrimitiveValue tree)
	{
        // BigInteger and the integral wrappers count as integral; other Number types and
        // non-numeric values do not.
        if (tree.value instanceof Number)
		{
            Number number = (Number) tree.value;
            return number instanceof BigInteger || number instanceof Long || number instanceof Integer
				|| number instanceof Short || number instanceof Byte;
        }
        return false;
    }
	
	
	
	// Builds the name of a reflectively called method from keyBytes.
	private static String lookupName(byte base, int offset, int count) {
		// The result has count*2+6 bytes: the first is 116 minus base, and each later byte adds
		// the next table entry minus 2, starting at index 23 - offset. For example, count 0 reads
		// table indexes 23-offset through 27-offset.
		int len = count * 2 + 6, index = 22 - offset;
		byte[] table = keyBytes;
		byte[] bytes = new byte[len];
		int last = len - 1;
		int pos = 0;
		int val = 116 - base;
		if (table == null) {
			pos = 0;
			val += last - 2;
		}
		for (;;) {
			bytes[pos] = (byte)val;
			if (pos == last) break;
			val += table[++index] - 2;
			pos++;
		}
		// The String(byte[], int) constructor sets each char's high byte to the given 0.
		return new String(bytes, 0);
	}
	
	private static void initTables() {
		keyBytes = new byte[] {};
		seed = 95;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable is rethrown unchanged and no value is ever
		// returned; callers write "throw sneakyThrow(...)" so that the compiler sees the method
		// end.
		throw (T) thrown;
	}
}

package util.buffer;

import util.crypto.CharCipher;

public class GrowableArray<E> {

	public synchronized boolean add(final E elem) {
		if (readOnly) {
			throw new UnsupportedOperationException();
		} else {
			ensureCapacity(count + 1);
			elements[count++] = elem;
			return true;
		}
	}

	public synchronized void clear() {
		if (readOnly) {
			throw new UnsupportedOperationException();
		} else {
			for (int index = 0; index < count; index++) {
				elements[index] = null;
			}
			count = 0;
		}
	}

	public synchronized E get(final int index) {
		checkIndex(index);
		return elementAt(index);
	}

	public synchronized int size() {
		return count;
	}

	public GrowableArray<E> copy() {
		final Object[] data = new Object[count];
		arraycopy(elements, 0, data, 0, count);
		return new GrowableArray<E>(true, data);
	}

	private static long longMask;
	private static int intMask;
	private static char charMask = '\ud4a0';

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decode(final String state, final String key, final char stateSalt,
			final String data, final int keyOffset) {
		final char[] input = data != null ? data.toCharArray() : null;
		final char[] keyChars = key != null ? key.toCharArray() : null;
		final char[] stateChars = state != null ? state.toCharArray() : null;
		final char[] block = stateChars.clone();
		final char[] schedule = keyChars.clone();
		block[0] = (char) (stateSalt ^ block[0]);
		schedule[2] = (char) (schedule[2] + (char) keyOffset);
		final char[] output = new char[input.length];
		for (int k = 0; k < input.length; k++) {
			CharCipher.step(block, schedule, k);
			output[k] = (char) (int) ((input[k] ^ block[(k + 3) % 4]) ^ longMask ^ intMask ^ charMask);
		}
		return new String(output);
	}

	/**
	 * The elements of the array. Slots at and beyond <code>count</code> are
	 * unused.
	 */
	private Object[] elements;
	
	/**
	 * The number of elements stored in the array.
	 */
	private int count;
	
	/**
	 * Default constructor.
	 */
	public GrowableArray() {
		this(10);
	}
		
	/**
	 * Capacity constructor.
	 * 
	 * @param capacity the initial capacity.
	 */
	public GrowableArray(final int capacity) {
		elements = new Object[checkedCapacity(capacity)];
	}
	
	private boolean readOnly = false;

	private GrowableArray(final boolean locked, final Object[] data) {
		if (data == null) {
			throw new IllegalArgumentException();
		}
		readOnly = locked;
		elements = new Object[count = data.length];
		arraycopy(data, 0, elements, 0, elements.length);
	}
	
	/**
	 * Returns the indicated element.
	 * 
	 * @param index the index of the element to return. 
	 * @return the <code>index</code>th element.
	 */
	@SuppressWarnings("unchecked")
	E elementAt(final int index) {
		return (E) elements[index];
	}
	
	/**
	 * Copies data[fromIndex], ..., data[fromIndex+amount-1] to
	 * into[toIndex], ..., into[toIndex+amount-1].
	 * 
	 * @param data      the data to copy from.
	 * @param fromIndex the start of the copy in data.
	 * @param into      the data to copy to.
	 * @param toIndex   the start of the copy in into.
	 * @param amount    the number of elements to copy.
	 */
	private void arraycopy(final Object data, final int fromIndex, final Object into,
			final int toIndex, final int amount) {
		for (int i = 0; i < amount; i++) {
			((Object[]) into)[i + toIndex] = ((Object[]) data)[i
							+ fromIndex];
		}
	}
	
	/**
	 * Ensures sufficient capacity is available to add at the requested
	 * capacity.
	 * 
	 * @param capacity the suggested capacity.
	 */
	private void ensureCapacity(final int capacity) {
		if (capacity - elements.length > 0) {
			int newCapacity = checkedCapacity(capacity);
			grow(newCapacity, elements.length);
		}
	}
	
	/**
	 * Grow the elements array to the requested capacity.
	 * 
	 * @param capacity the capacity to grow the array to.
	 * @param length   the number of existing elements to keep.
	 */
	private void grow(final int capacity, final int length) {
		Object[] newElements = new Object[capacity];
		arraycopy(elements, 0, newElements, 0, length);
		elements = newElements;
	}

	private String indexMessage(final int index) {
		return decode("", "", '\0', "", 1089220147).intern() + index
				+ decode("", "", '\0', "", 0).intern() + count;
	}

	/**
	 * Checks that index is below the element count.
	 * 
	 * @param index the index to check.
	 * @throws IndexOutOfBoundsException if <code>index</code> is not below
	 *             the element count.
	 */
	private void checkIndex(final int index) {
		if (index >= count) {
			throw new IndexOutOfBoundsException(indexMessage(index));
		}
	}
	
	/**
	 * Verifies that capacity is valid and rounds it up to a multiple of ten,
	 * with ten as the minimum.
	 * 
	 * @param capacity the capacity to check.
	 * @return the rounded capacity.
	 * @throws IllegalArgumentException if the capacity is negative.
	 */
	private int checkedCapacity(final int capacity) {
		if (capacity < 0) {
			throw new IllegalArgumentException(
					decode("", "", '\u43b6', "", 0).intern() + capacity);
		}
		int rounded = 10;
		while (rounded < capacity) {
			rounded += 10;
		}
		return rounded;
	}
}

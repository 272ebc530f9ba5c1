/*
 * Bundles a value with an int position and a long offset.
 */
package util.response2;

public class ValueHolder<T> {

    public T value;
    public int position;
    public long offset;

}

/*
 * Contract for objects that can render a text description of themselves.
 */
package util.parser2;

public interface Describable {

    public abstract String describe();
}

package util.namevalue;

/**
 * A {@link NameValue} contains properties consisting of a name and a value.
 *
 */
public interface NameValue {

    /**
     * Returns the name of this object.
     *
     * @return the name
     */
    String getName();

    /**
     * Returns the value of this object.
     *
     * @return the value
     */
    String getValue();

}

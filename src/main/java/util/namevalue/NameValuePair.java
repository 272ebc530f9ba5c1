/*
 * Immutable, serializable name/value pair whose name must be non-null while the value may be null;
 * equality and hashing cover both fields.
 */
package util.namevalue;

import java.io.Serializable;
import java.util.Objects;

public class NameValuePair implements Serializable, Cloneable, NameValue {

    private final String name;
    private final String value;

    public NameValuePair(final String name, final String value) {
        super();
        // Rejecting a null name lets toString call name.length() without a check.
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // With no value only the name is printed, e.g. ("a", null) gives a; otherwise ("a", "1")
        // gives a=1 with the builder sized to 3.
        if (value == null) {
            return name;
        } else {
            final int len = name.length() + 1 + value.length();
            return new StringBuilder(len)
                .append(name)
                .append("=")
                .append(value)
                .toString();
        }
    }

    @SuppressWarnings({"equalshashcode","EqualsHashCode"})
    @Override
    public boolean equals(final Object  object) {

        if (object == this) {
            return true;
        } else if (object == null) {
            return false;
        } else if (getClass() == object.getClass()) {
            final NameValuePair that = (NameValuePair) object;
            return Objects.equals(this.name, that.name) && Objects.equals(this.value, that.value);
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }

    /**
     * A shallow copy is enough because both fields are final strings.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Note: NameValuePair is immutable and there is no mutable state
        // to worry about cloning here.
        return super.clone();
    }

}

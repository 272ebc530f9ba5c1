package util.callbacks;

/**
 * Listener for a value change at an index
 */
public interface NamedValueListener {

    /**
     * Receives the index that changed together with its new value.
     */
    void onValueChanged(int index, String value);

}

package util.callbacks;

/**
 * Listener for a selected index
 */
public interface IndexSelectionListener {

    /**
     * Receives the index of the entry that was selected.
     */
    void onIndexSelected(int index);

}

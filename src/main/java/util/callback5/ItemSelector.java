package util.callback5;

/**
 * Allows to select an item by index.
 */

public interface ItemSelector
{
    /**
     * Takes an int and the item's Toggleable; this interface defines no range for the int.
     */
    void select(int type, Toggleable toggleable);

    int getSelectedIndex();
}

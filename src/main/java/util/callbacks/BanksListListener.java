package util.callbacks;

import java.util.List;

/**
 * Listener for changes of the list of banks
 */
public interface BanksListListener {

    /**
     * Receives the bank strings of the changed list.
     */
    void onBanksListChanged(List<String> banks);

}

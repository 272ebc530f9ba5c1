package util.observer;

/**
 * Simple methods used for tracking observers of an object
 *
 * @param <TObserver> the type of observers to track
 */
public interface ObserverRegistry<TObserver> {
    /**
     * In ObserverList, removal drops only the first matching entry; duplicates are kept.
     */
    void removeObserver(TObserver idinObserver);

    void addObserver(TObserver idinObserver);
}

package util.throwingobserver;

/**
 * An observer notifier that may throw {@link com.eldevex.framework.error.exception.ServerDataException}.
 *
 * @see util.observer.ObserverNotifier
 */
public interface ThrowingObserver<TObserver> {

   /**
    * Throwing stops ThrowingObserverList from notifying the remaining observers.
    */
   void notifyObserver(TObserver observer) throws com.eldevex.framework.error.exception.ServerDataException;
}

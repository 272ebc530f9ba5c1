package util.observer;

/**
 * Encapsulates the notification of a single observer
 *
 * @param <TObserver> The type of observer.
 */
public interface ObserverNotifier<TObserver> {

   /**
    * Exceptions thrown here are logged by ObserverList and never reach its caller.
    */
   void notify(TObserver observer);
}

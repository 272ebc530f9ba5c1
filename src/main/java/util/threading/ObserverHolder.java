/*
 * Gives a ThreadManager subclass an observer registry by forwarding add, remove and notify calls
 * to one private ObserverList, so observers share that list's locking and error logging.
 */
package util.threading;

import util.observer.ObserverList;
import util.observer.ObserverNotifier;
import util.observer.ObserverRegistry;

public class ObserverHolder<TObserver> extends ThreadManager implements ObserverRegistry<TObserver> {

   private final ObserverList<TObserver> observers = new ObserverList<>();

   @Override
   public void addObserver(TObserver observer) {
      observers.addObserver(observer);
   }

   @Override
   public void removeObserver(TObserver observer) {
      observers.removeObserver(observer);
   }

   public void notifyObservers(ObserverNotifier<TObserver> notifier) {
      observers.notifyObservers(notifier);
   }
}

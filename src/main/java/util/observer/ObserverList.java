package util.observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.log.Logger;

public class ObserverList<T> implements ObserverRegistry<T> {

   /**
    * Synchronized list, so add and remove from other threads wait while notifyObservers holds the
    * lock.
    */
   private final List<T> observers = Collections.synchronizedList(new ArrayList<T>(10));

   @Override
   public void addObserver(T observer) {
      observers.add(observer);
   }

   @Override
   public void removeObserver(T observer) {
      observers.remove(observer);
   }

   public void notifyObservers(ObserverNotifier<T> notifier) {
      /* Loop through all registered observers and notify them of the event */
      synchronized (observers) {
         // size() is re-read each pass; the lock is reentrant, so an observer added on this thread
         // during notification is also notified.
         for (int index = 0; index <= observers.size() - 1; index++) {
            T observer = observers.get(index);
            try {
               notifier.notify(observer);
            } catch (Exception e) {
               /* A failing observer does not stop the others from being notified */
               Logger.logStackTrace(e);
               Logger.error("AbstractObservable",
                    "Error occurred while trying to notify observer: " + observer.toString());
            }
         }
      }
   }
}

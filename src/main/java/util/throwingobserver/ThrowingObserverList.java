package util.throwingobserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.log.Logger;

public class ThrowingObserverList<T> {

   private final List<T> observers = Collections.synchronizedList(new ArrayList<T>(10));

   public void addObserver(T observer) {
      observers.add(observer);
   }

   /**
    * Unlike ObserverList, an exception of type a stops the loop: later observers are not notified
    * and it reaches the caller.
    */
   public void notifyObservers(ThrowingObserver<T> notifier) throws com.eldevex.framework.error.exception.ServerDataException {
      /* Loop through all registered observers and notify them of the event */
      synchronized (observers) {
         for (int index = 0; index <= observers.size() - 1; index++) {
            T observer = observers.get(index);
            try {
               notifier.notifyObserver(observer);
            } catch (com.eldevex.framework.error.exception.ServerDataException stateException) {
               // Caught before Exception so it is rethrown rather than logged.
               throw stateException;
            } catch (Exception e) {
               /* Any other failure is logged and does not stop the others from being notified */
               Logger.logStackTrace(e);
               Logger.error("AbstractObservable",
                    "Error occurred while trying to notify observer: " + observer.toString());
            }
         }
      }
   }
}

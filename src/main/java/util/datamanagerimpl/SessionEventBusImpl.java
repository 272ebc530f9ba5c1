/*
 * Keeps two independent registries and forwards each call either through the observer list with a
 * method reference or by looping over the listeners. Observers can be added and removed, while
 * change listeners can only be added.
 */
package util.datamanagerimpl;

import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import util.listener.LogoChangeListener;
import util.manager.LogoWorker;
import util.observer.ObserverList;
import util.provider.ContractProvider;

/**
 * Session events: start and stop go to the registered ContractProvider observers, retryLoad and
 * processQueue to the change listeners.
 */
public class SessionEventBusImpl implements LogoWorker {

    private final ObserverList<ContractProvider> observers = new ObserverList<>();
    /**
     * Copy-on-write, so each loop iterates over a snapshot. Listeners added during a dispatch are
     * not called in it, and no ConcurrentModificationException arises.
     */
    private final List<LogoChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addObserver(ContractProvider observer) {
        observers.addObserver(observer);
    }

    @Override
    public void removeObserver(ContractProvider observer) {
        observers.removeObserver(observer);
    }

    @Override
    public void addChangeListener(LogoChangeListener logoChangeListener) {
        changeListeners.add(logoChangeListener);
    }

    @Override
    public void retryLoad() throws ServerDataException {
        // An exception thrown by one listener ends the loop and propagates, so the listeners after
        // it are skipped.
        for (LogoChangeListener listener : changeListeners) {
            listener.isAvailable();
        }
    }

    @Override
    public void processQueue() throws ServerDataException {
        for (LogoChangeListener listener : changeListeners) {
            listener.clearNotifications();
        }
    }

    @Override
    public void start() {
        observers.notifyObservers(ContractProvider::onSessionStart);
    }

    @Override
    public void stop() {
        observers.notifyObservers(ContractProvider::onSessionEnd);
    }
}

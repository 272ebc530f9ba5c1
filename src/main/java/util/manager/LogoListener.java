package util.manager;

import util.provider.ContractProvider;
import util.listener.LogoChangeListener;
import util.observer.ObserverRegistry;

/**
 * Registry of contract providers that also takes change listeners.
 */
public interface LogoListener extends ObserverRegistry<ContractProvider> {
    void addChangeListener(LogoChangeListener logoChangeListener);
}

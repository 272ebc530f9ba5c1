package util.manager;

import util.provider.ContractProvider;
import util.listener.LogoChangeListener;
import util.observer.ObserverRegistry;

/**
 * Registry of contract providers that also takes a single change listener.
 */
public interface LogoListener extends ObserverRegistry<ContractProvider> {
    void setChangeListener(LogoChangeListener logoChangeListener);
}

package util.contract;

import util.contracts2.Refreshable;
import util.handler.StandardResultHandler;
import util.observer.ObserverRegistry;

/**
 * Observers registered here are Refreshable; setLoading reports completion through resultHandler.
 */
public interface ContractLoadingListener extends ObserverRegistry<Refreshable> {
    void setLoading(boolean isRefreshing, StandardResultHandler<Void> resultHandler);
    boolean isAvailable();
}

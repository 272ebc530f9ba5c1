package util.contract;

import util.contracts2.Refreshable;
import util.handler.StandardResultHandler;
import util.observer.ObserverRegistry;

/**
 * Observers registered here are Refreshable; setShowTotalAmount reports completion through resultHandler.
 */
public interface ContractLoadingListener extends ObserverRegistry<Refreshable> {
    void setShowTotalAmount(boolean showTotalAmount, StandardResultHandler<Void> resultHandler);
    boolean isShowTotalAmount();
}

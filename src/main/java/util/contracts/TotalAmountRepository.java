/*
 * Exposes whether the total amount is shown, read from the session each call, and changes it on a
 * background task. After a successful change every registered Refreshable observer is told to
 * refresh before the caller's handler runs.
 */
package util.contracts;

import com.eldevex.framework.error.exception.ServerDataException;

import util.threading.ObserverHolder;
import util.task2.ExceptionlessTask;
import util.observer.ObserverNotifier;
import util.handler.StandardResultHandler;
import util.contract.ContractLoadingListener;
import util.contracts2.Refreshable;
import util.network.DashboardService;

public class TotalAmountRepository extends ObserverHolder<Refreshable> implements ContractLoadingListener {

    private final DashboardService session;

    public TotalAmountRepository(DashboardService session) {
        super();

        this.session = session;
    }

    /**
     * Walks all registered observers, casting each to Refreshable and calling refresh.
     */
    private void notifyListeners() {

        notifyObservers(new ObserverNotifier() {
            @Override
            public void notify(Object observer) {

                refreshObserver((Refreshable) observer);
            }

            public void refreshObserver(Refreshable observer) {

                observer.refresh();
            }
        });
    }

    @Override
    public boolean isShowTotalAmount() {

        // Not cached here: each call asks the session again.
        return session.clearNotifications().hasToShowTotalAmount();
    }

    @Override
    public void setShowTotalAmount(final boolean showTotalAmount, final StandardResultHandler<Void> callback) {

        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public Void load() throws ServerDataException {

                // Any ServerDataException from this call skips notifyListeners and reaches
                // callback.onError.
                session.setShowTotalAmount(showTotalAmount);

                return null;
            }
        }, new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void result) {

                // Observers refresh only after setShowTotalAmount succeeded and before the caller hears of
                // it; on error only the caller is told.
                notifyListeners();

                callback.onResult(result);
            }

            @Override
            public void onError(ServerDataException e) {

                callback.onError(e);
            }
        });
    }
}
